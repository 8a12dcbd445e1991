package com.bralanor.platform.libgdxlibrary.utils.socket.socketutils;

/**
 * One message on the socket: its class ID, the receiver ID and the payload bytes
 */
public class Frame {

	private final int messageClassID;
	private final long receiverID;
	private final byte[] payload;

	public Frame(int messageClassID, long receiverID, byte[] payload) {
		this.messageClassID = messageClassID;
		this.receiverID = receiverID;
		this.payload = payload;
	}

	public int getMessageClassID() {
		return messageClassID;
	}

	public long getReceiverID() {
		return receiverID;
	}

	public byte[] getPayload() {
		return payload;
	}
}
