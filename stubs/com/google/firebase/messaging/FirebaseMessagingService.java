// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that receives push messages; nothing delivers messages here, so onMessageReceived
 * runs only when called directly.
 */
public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    /**
     * Called with each data message
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
