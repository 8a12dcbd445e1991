package com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.socket.SocketConnection;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.SocketData;

/**
 * Watches the heartbeats of the socket. Too many unanswered ones in a row close the socket and
 * report the connection lost. A lost connection is connected again, every RECONNECT_DELAY
 * seconds, while SocketData auto-reconnect is on
 */
public class DisconnectionHandler {

	/**
	 * Seconds between a lost connection and the next connect attempt
	 */
	public static final float RECONNECT_DELAY = 3;

	private static DisconnectionHandler myInstance = null;

	private boolean monitoring = false;
	private int maxMissed = 0;
	private int missedInRow = 0;

	/**
	 * ID of the heartbeat still waiting for its answer, -1 when none
	 */
	private int pendingID = -1;
	private long pendingSentTime = 0;

	private Timer.Task reconnectTask = null;

	public static synchronized DisconnectionHandler getInstance() {
		if (myInstance == null)
			myInstance = new DisconnectionHandler();
		return myInstance;
	}

	public static synchronized void clearInstance() {
		if (myInstance != null) {
			myInstance.stop();
			myInstance = null;
		}
	}

	/**
	 * Starts counting heartbeats; maxMissed unanswered in a row mean the connection is lost
	 */
	public synchronized void startMonitoring(int maxMissed) {
		this.maxMissed = maxMissed;
		missedInRow = 0;
		pendingID = -1;
		monitoring = true;
	}

	public synchronized void stopMonitoring() {
		monitoring = false;
		pendingID = -1;
	}

	/**
	 * Stops monitoring and drops a planned reconnect (the socket was closed on purpose)
	 */
	public synchronized void stop() {
		stopMonitoring();
		cancelReconnect();
	}

	/**
	 * Records the heartbeat about to be sent. One still unanswered counts as missed. Returns false
	 * (and closes the socket and reports it lost) when maxMissed were missed in a row
	 */
	public boolean heartBeatSent(int msgID) {
		SignalStrengthLogic.SignalStrengthStates state;
		int missed;
		synchronized (this) {
			if (!monitoring)
				return false;
			if (pendingID != -1)
				missedInRow++;
			missed = missedInRow;
			pendingID = msgID;
			pendingSentTime = System.currentTimeMillis();
			state = SignalStrengthLogic.getSignalStrength(0, missedInRow, maxMissed);
			if (state == SignalStrengthLogic.SignalStrengthStates.DISCONNECTED)
				stopMonitoring();
		}
		if (state == SignalStrengthLogic.SignalStrengthStates.DISCONNECTED) {
			SocketConnection.getInstance().closeSocket();
			// Also reports DISCONNECTED as the signal strength
			SocketConnection.getInstance().connectionLost();
			return false;
		}
		if (missed > 0)
			SocketConnection.getInstance().setSignalStrength(state);
		return true;
	}

	/**
	 * Records the answer to a heartbeat and reports the signal strength on the render thread. A
	 * late answer to an earlier heartbeat still shows the connection is alive (rated POOR), so it
	 * clears the misses; answers when nothing is pending are ignored
	 */
	public void heartBeatReceived(int msgID) {
		final SignalStrengthLogic.SignalStrengthStates state;
		synchronized (this) {
			if (!monitoring || pendingID == -1 || msgID > pendingID)
				return;
			long delay = Long.MAX_VALUE;
			if (msgID == pendingID) {
				delay = System.currentTimeMillis() - pendingSentTime;
				pendingID = -1;
			}
			missedInRow = 0;
			state = SignalStrengthLogic.getSignalStrength(delay, missedInRow, maxMissed);
		}
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				SocketConnection.getInstance().setSignalStrength(state);
			}
		});
	}

	/**
	 * Called when the connection was lost: plans the next connect attempt if auto-reconnect is on
	 */
	public synchronized void connectionLost() {
		stopMonitoring();
		if (SocketData.isAutoReconnect())
			scheduleReconnect(RECONNECT_DELAY);
	}

	/**
	 * Called when the socket connected: no reconnect is needed any more
	 */
	public synchronized void socketConnected() {
		cancelReconnect();
	}

	/**
	 * Turns auto-reconnect on and connects at once
	 */
	public synchronized void startAutoReconnect() {
		SocketData.setAutoReconnect(true);
		scheduleReconnect(0);
	}

	private void scheduleReconnect(float delay) {
		cancelReconnect();
		// Timer tasks run on the render thread
		reconnectTask = Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				synchronized (DisconnectionHandler.this) {
					if (reconnectTask != this)
						return;
					reconnectTask = null;
				}
				if (SocketData.isAutoReconnect()) {
					SocketConnection.getInstance().closeSocket();
					SocketConnection.getInstance().connectSocket();
				}
			}
		}, delay);
	}

	private void cancelReconnect() {
		if (reconnectTask != null) {
			reconnectTask.cancel();
			reconnectTask = null;
		}
	}
}
