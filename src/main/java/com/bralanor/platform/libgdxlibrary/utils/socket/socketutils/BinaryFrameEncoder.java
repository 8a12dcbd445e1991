package com.bralanor.platform.libgdxlibrary.utils.socket.socketutils;

import java.nio.ByteBuffer;

/**
 * Writes a frame in the layout SocketConnection reads: a flag byte (0x80 = jumbo), int32 class ID,
 * int64 receiver ID, the payload length (int32 for jumbo, else int16) and the payload. Payloads are
 * never compressed
 */
public class BinaryFrameEncoder {

	/**
	 * Flag bit of a frame whose length is an int32
	 */
	public static final int JUMBO_FLAG = 0x80;

	public static byte[] encode(Frame frame) {
		byte[] payload = frame.getPayload();
		// A length above a signed short needs the jumbo layout
		boolean jumbo = payload.length > Short.MAX_VALUE;
		ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + 8 + (jumbo ? 4 : 2) + payload.length);
		buffer.put((byte) (jumbo ? JUMBO_FLAG : 0));
		buffer.putInt(frame.getMessageClassID());
		buffer.putLong(frame.getReceiverID());
		if (jumbo)
			buffer.putInt(payload.length);
		else
			buffer.putShort((short) payload.length);
		buffer.put(payload);
		return buffer.array();
	}
}
