package com.bralanor.ultimaterummy.messagehandlinglibrary;

import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.utils.socket.SocketConnection;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.DisconnectionHandler;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.Frame;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.SocketData;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.HeartBeatRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.HeartBeatResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MessageFactory;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Singleton between the game and SocketConnection: it turns messages into frames and back, and runs
 * the heartbeat. Received messages are delivered on the socket reader thread.
 */
public class MessageHandler implements SocketConnection.SocketCallback {

    private final String CLASSNAME = getClass().getSimpleName();

    private static MessageHandler myInstance = null;

    private volatile MessageReceiverCallback messageReceiverCallback = null;
    private SocketConnectionCallback socketConnectionCallback = null;

    private Timer.Task heartBeatTask = null;
    private int heartBeatID = 0;

    public static synchronized MessageHandler getInstance() {
        if (myInstance == null)
            myInstance = new MessageHandler();
        return myInstance;
    }

    /**
     * Stops the heartbeat, drops the callbacks and clears the socket
     */
    public static synchronized void clearInstance() {
        if (myInstance != null) {
            myInstance.stopHeartBeat();
            myInstance.messageReceiverCallback = null;
            myInstance.socketConnectionCallback = null;
            myInstance = null;
        }
        SocketConnection.clearInstance();
    }

    /**
     * Stores the server address and connects; callback hears about connects and losses. The port
     * is read as an unsigned 16-bit number
     */
    public void initializeSocketData(String host, short port, SocketConnectionCallback callback) {
        socketConnectionCallback = callback;
        SocketData.set_host(host);
        SocketData.set_port(port & 0xFFFF);
        SocketConnection.getInstance().setCallback(this);
        SocketConnection.getInstance().connectSocket();
    }

    /**
     * Sends the message as the UTF-8 JSON payload of a frame
     */
    public void sendMessage(AbstractMessage message) {
        try {
            byte[] payload = message.toJSON().toString().getBytes(StandardCharsets.UTF_8);
            SocketConnection.getInstance().sendMessage(new Frame(message.getClassID(), message.getReceiverID(), payload));
        } catch (IOException e) {
            LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : sendMessage : Exception = " + e.getMessage());
        }
    }

    /**
     * The receiver of every incoming message (null drops them)
     */
    public void setMessageReceiverCallback(MessageReceiverCallback callback) {
        messageReceiverCallback = callback;
    }

    /**
     * Sends a HeartBeatRequest every interval seconds, the first at once. maxMissed unanswered in
     * a row close the socket and report the connection lost
     */
    public synchronized void startHeartBeat(short interval, short maxMissed) {
        stopHeartBeat();
        DisconnectionHandler.getInstance().startMonitoring(maxMissed);
        heartBeatTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                int id;
                synchronized (MessageHandler.this) {
                    // A run posted before stopHeartBeat is dropped
                    if (heartBeatTask != this)
                        return;
                    id = ++heartBeatID;
                }
                if (DisconnectionHandler.getInstance().heartBeatSent(id))
                    sendMessage(new HeartBeatRequest(0, LoggedInUserData.getInstance().getPlayerID(), id));
                else
                    cancel();
            }
        }, 0, interval);
    }

    public synchronized void stopHeartBeat() {
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }
        DisconnectionHandler.getInstance().stopMonitoring();
    }

    /**
     * Turns auto-reconnect on and connects again at once
     */
    public void startAutoReconnect() {
        DisconnectionHandler.getInstance().startAutoReconnect();
    }

    /**
     * Closes the socket on purpose: the heartbeat stops and no reconnect follows
     */
    public void closeSocket() {
        stopHeartBeat();
        DisconnectionHandler.getInstance().stop();
        SocketConnection.getInstance().closeSocket();
    }

    /**
     * As closeSocket, but the socket closes once the messages sent before it have been written
     */
    public void closeSocketAfterSending() {
        stopHeartBeat();
        DisconnectionHandler.getInstance().stop();
        SocketConnection.getInstance().closeSocketAfterSending();
    }

    @Override
    public void messageReceived(Frame frame) {
        try {
            AbstractMessage message = MessageFactory.createMessage(frame.getMessageClassID(),
                    new String(frame.getPayload(), StandardCharsets.UTF_8));
            if (message instanceof HeartBeatResponse) {
                DisconnectionHandler.getInstance().heartBeatReceived(((HeartBeatResponse) message).getMsgIdResponse());
                return;
            }
            MessageReceiverCallback callback = messageReceiverCallback;
            if (message != null && callback != null)
                callback.messageReceived(message);
        } catch (IOException e) {
            LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : messageReceived : Exception = " + e.getMessage());
        }
    }

    @Override
    public void connectionLost() {
        if (socketConnectionCallback != null)
            socketConnectionCallback.connectionLost();
        // After the game's callback, which closes the socket
        DisconnectionHandler.getInstance().connectionLost();
    }

    @Override
    public void socketConnected() {
        DisconnectionHandler.getInstance().socketConnected();
        if (socketConnectionCallback != null)
            socketConnectionCallback.socketConnected();
    }

    @Override
    public void setSignalStrength(SignalStrengthLogic.SignalStrengthStates currentStrength) {
        MessageReceiverCallback callback = messageReceiverCallback;
        if (callback != null)
            callback.signalStrength(currentStrength);
    }

    /**
     * Receives the messages from the server and the signal strength
     */
    public interface MessageReceiverCallback {

        void messageReceived(AbstractMessage message);

        void signalStrength(SignalStrengthLogic.SignalStrengthStates states);
    }

    /**
     * Hears when the socket connects and when the connection is lost
     */
    public interface SocketConnectionCallback {

        void socketConnected();

        void connectionLost();
    }
}
