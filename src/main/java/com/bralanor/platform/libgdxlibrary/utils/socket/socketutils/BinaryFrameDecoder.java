package com.bralanor.platform.libgdxlibrary.utils.socket.socketutils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cuts a byte stream into the frames BinaryFrameEncoder writes. Bytes of an unfinished frame are
 * kept until the rest arrives
 */
public class BinaryFrameDecoder {

	private static BinaryFrameDecoder myInstance = null;

	/**
	 * Received bytes not yet returned as a frame
	 */
	private byte[] pending = new byte[0];

	public static synchronized BinaryFrameDecoder getInstance() {
		if (myInstance == null)
			myInstance = new BinaryFrameDecoder();
		return myInstance;
	}

	/**
	 * Adds the received bytes and returns every frame completed by them
	 */
	public synchronized List<Frame> decode(byte[] data, int length) {
		byte[] all = Arrays.copyOf(pending, pending.length + length);
		System.arraycopy(data, 0, all, pending.length, length);
		List<Frame> frames = new ArrayList<Frame>();
		ByteBuffer buffer = ByteBuffer.wrap(all);
		while (true) {
			int start = buffer.position();
			if (buffer.remaining() < 15)
				break;
			boolean jumbo = (buffer.get() & BinaryFrameEncoder.JUMBO_FLAG) != 0;
			int classID = buffer.getInt();
			long receiverID = buffer.getLong();
			if (jumbo && buffer.remaining() < 4) {
				buffer.position(start);
				break;
			}
			int payloadLength = jumbo ? buffer.getInt() : buffer.getShort();
			if (buffer.remaining() < payloadLength) {
				buffer.position(start);
				break;
			}
			byte[] payload = new byte[payloadLength];
			buffer.get(payload);
			frames.add(new Frame(classID, receiverID, payload));
		}
		pending = Arrays.copyOfRange(all, buffer.position(), all.length);
		return frames;
	}

	/**
	 * Drops the bytes of an unfinished frame
	 */
	public synchronized void clearData() {
		pending = new byte[0];
	}
}
