/*
 * Receives Firebase Cloud Messaging data messages and copies the known keys into fields. It then
 * hands them to a CreateNotification task, which builds and posts the notification on a background
 * thread. The "alert" key supplies the message and "type" supplies chipsType; "url", "ref",
 * "chips", "code" and "title" fill the field of matching meaning.
 */
package com.bralanor.Notifications;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {



    private static final String TAG ="MyFirebaseMsgService";
    public static final int NOTIFICATION_ID = 1;
    Context context;
    String msg ="";
    String url_link = "";
    String ref="";
    String Title = "";
    String chipsVal = null;
    String chipsType = null;
    String code = null;
    public MyFirebaseMessagingService()
    {
        this.context = this;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        System.out.println("Nsks onMessageReceived");

        if (message.getData()!= null)
        {
            // Every field is reset for each message, so a key absent from it takes no earlier
            // message's value.
            msg = url_link = ref = Title = "";
            chipsVal = chipsType = code = null;
            // Each key is read only when present, so an absent key keeps the reset value: "" for
            // the strings and null for the chips and code fields.
            if(message.getData().get("alert")!=null)
                msg = message.getData().get("alert");

            if(message.getData().get("url")!=null)
            {
                url_link =message.getData().get("url");
                System.out.println("Nsks url: "+url_link);
            }
            if(message.getData().get("ref")!=null)
            {
                ref =message.getData().get("ref");

            }
            if(message.getData().get("chips")!=null)
            {
                chipsVal =message.getData().get("chips");
            }
            if(message.getData().get("code")!=null)
            {
                code =message.getData().get("code");
            }
            // "type" becomes chipsType and reaches the activity as the "chipsType" extra.
            if(message.getData().get("type")!=null)
            {
                chipsType =message.getData().get("type");
            }

            if(message.getData().get("title")!=null)
            {
                Title =message.getData().get("title");
            }



            sendNotification(msg);
        }

    }



    /**
     * A new task is made for each message because an AsyncTask instance can be executed only once.
     */
    private void sendNotification(String message)
    {

        // Passes the application context so the task does not hold this service object.
        CreateNotification task = new CreateNotification(getApplicationContext());
        // The header is passed as "", and the order of arguments must match setData's parameter
        // list.
        task.setData("",message, url_link,ref,chipsVal,chipsType,code,Title);
        task.execute();

    }

}
