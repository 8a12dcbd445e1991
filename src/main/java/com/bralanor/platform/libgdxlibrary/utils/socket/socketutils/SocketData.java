package com.bralanor.platform.libgdxlibrary.utils.socket.socketutils;

/**
 * Connection settings and flags of the game socket
 */
public class SocketData {

	private static String host = null;
	private static int port = 0;

	/**
	 * When on, a lost connection is connected again
	 */
	private static volatile boolean autoReconnect = true;

	/**
	 * Set when the connection was dropped because a frame did not fit in memory
	 */
	private static volatile boolean outOfMemoryDisconnect = false;

	public static String get_host() {
		return host;
	}

	public static void set_host(String host) {
		SocketData.host = host;
	}

	public static int get_port() {
		return port;
	}

	public static void set_port(int port) {
		SocketData.port = port;
	}

	public static boolean isAutoReconnect() {
		return autoReconnect;
	}

	public static void setAutoReconnect(boolean autoReconnect) {
		SocketData.autoReconnect = autoReconnect;
	}

	public static boolean isOutOfMemoryDisconnect() {
		return outOfMemoryDisconnect;
	}

	public static void setOutOfMemoryDisconnect(boolean outOfMemoryDisconnect) {
		SocketData.outOfMemoryDisconnect = outOfMemoryDisconnect;
	}
}
