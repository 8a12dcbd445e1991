package com.bralanor.platform.libgdxlibrary.utils.socket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.DisconnectionHandler;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.BinaryFrameDecoder;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.BinaryFrameEncoder;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.Frame;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.SocketData;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * This class is for the socket connection with the nuj servers. This class uses
 * singleton design pattern. Outgoing messages are handed to a thread pool,
 * which writes them to the connected socket
 * 
 * 
 */
public class SocketConnection {

	/**
	 * The class name of the implementation class
	 */
	private final String CLASSNAME = getClass().getSimpleName();

	/**
	 * The variable holding the instance of the class, which is used by everyone
	 * to perform the operations
	 */
	private static SocketConnection myInstance = null;

	/**
	 * This socket gives the connection for the socket, and can be used to read
	 * and write the data to the connected socket
	 */
	private Socket socket = null;

	/**
	 * This socket is used to give the response to the consumer of this class
	 */
	private SocketCallback socketCallback = null;

	/** For decoding the data received from the socket */
	private Inflater decompressor = new Inflater();

	/**
	 * ExecutorService for the threads used to send the messages to the socket
	 * server
	 */
	private ExecutorService executorService = null;

	/**
	 * Protected socket connection
	 */
	protected SocketConnection() {
		// One thread, so that frames are written in the order they are sent
		executorService = Executors.newSingleThreadExecutor();
	}

	/**
	 * This will return the instance of this class
	 * 
	 * @return
	 */
	public static SocketConnection getInstance() {
		if (myInstance == null)
			myInstance = new SocketConnection();

		return myInstance;
	}

	/**
	 * This function is intended to be used in case any exception comes, and the
	 * instance of this class needs to be removed. All internal members of this
	 * class will be flushed off from the class, so that fresh connection can be build
	 * with the remote socket
	 */
	public static void clearInstance() {
		if (myInstance != null) {
			myInstance.closeSocket();
			myInstance.executorService.shutdownNow();
			myInstance.socketCallback = null;
			myInstance = null;
		}

		DisconnectionHandler.clearInstance();
	}

	/**
	 * Setter for the callback
	 * 
	 * @param callback
	 */
	public void setCallback(SocketCallback callback) {
		this.socketCallback = callback;
	}

	/**
	 * This method is for connecting with the socket on the nuj server
	 */
	public void connectSocket() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SocketHints hints = new SocketHints();
					// false value for nagleOff makes packet delay and batching
					// possible.
					hints.tcpNoDelay = false;
					// Socket will time out in 10000 milliseconds
					hints.connectTimeout = 10000;
					socket = Gdx.net.newClientSocket(Net.Protocol.TCP, SocketData.get_host(), SocketData.get_port(), hints);

					// Notify on the render thread
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {

							socketConnected();
							setMessageReceiver();
						}
					});
				} catch (GdxRuntimeException e) {
					Gdx.app.error(LibraryData.TAG, CLASSNAME + " : connectSocket : Exception = " + e.getMessage());
					// Notify on the render thread
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							connectionLost();
						}
					});
				}

			}
		}).start();
	}

	/**
	 * This method will be used to disconnect the connected socket with the nuj
	 * server
	 */
	public void closeSocket() {
		BinaryFrameDecoder.getInstance().clearData();
		if (socket != null) {
			socket.dispose();
			socket = null;
		}
	}

	/**
	 * Closes the socket once the frames handed to sendMessage before have been written, unless a
	 * newer connection has replaced it by then
	 */
	public void closeSocketAfterSending() {
		final Socket sendingSocket = socket;
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				if (socket == sendingSocket)
					closeSocket();
			}
		});
	}

	/**
	 * This method will be used to notify the socket callback for the connected
	 * status of the socket
	 */
	private void socketConnected() {
		if (socketCallback != null) {
			socketCallback.socketConnected();
		}
	}

	/**
	 * Connection has been lost, so notify the registered callback for this
	 */
	public void connectionLost() {
		if (socketCallback != null) {
			socketCallback.setSignalStrength(SignalStrengthLogic.SignalStrengthStates.DISCONNECTED);
			socketCallback.connectionLost();
		}
	}

	/**
	 * This is to change the current signal strength
	 * 
	 * @param currentStrength
	 */
	public void setSignalStrength(SignalStrengthLogic.SignalStrengthStates currentStrength) {
		if (socketCallback != null) {
			socketCallback.setSignalStrength(currentStrength);
		}
	}

	/**
	 * This method will be used to read the data received from the socket, and
	 * then call the process the message from that inform the registered
	 * callbacks in this class
	 */
	private void setMessageReceiver() {
		// A reader that ends after a newer connection was made leaves that socket open
		final Socket readSocket = socket;
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (socket != null) {
					BufferedInputStream reader = new BufferedInputStream(socket.getInputStream());
					boolean connectionOpen = true;
					while (connectionOpen) {
						try {
							readMessage(reader);
						} catch (IOException e) {
							e.printStackTrace();
							connectionOpen = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (socket == readSocket)
					closeSocket();
			}
		}).start();
	}

	private void readMessage(BufferedInputStream reader) throws Exception {
		byte[] firstByte = new byte[1];
		// First byte of the frame:
		// MSB - 1/0 : Jumbo/Normal frame
		// Second MSB - 1/0 : Compression on/off
		if (reader.read(firstByte) < 0)
			throw new IOException();

		// MSB
		boolean isJumboFrame = (firstByte[0] & 128) != 0;
		// MSB Second
		boolean isCompressedPayload = (firstByte[0] & 64) != 0;
		/*
		 * 14 byte header is : - 4 byte classId - 8 byte senderId/receiverId - 2 byte
		 * length of the frame
		 */
		int headerLength = 0;
		if (!isJumboFrame && !isCompressedPayload)
			headerLength = 14;
		else if (isJumboFrame && isCompressedPayload)
			headerLength = 20;
		else if (isJumboFrame || isCompressedPayload)
			headerLength = 16;

		byte[] headerBytes = readBytes(reader, headerLength);
		ByteBuffer headerBuffer = ByteBuffer.wrap(headerBytes);

		/* The class id of frame */
		int messageClassID = headerBuffer.getInt();
		/* Receiver id */
		long receiverID = headerBuffer.getLong();
		/* Payload size */
		int payloadLength = 0;

		if (isJumboFrame)
			payloadLength = headerBuffer.getInt();
		else
			payloadLength = headerBuffer.getShort();

		if (payloadLength < 0)
			throw new IOException("Invalid payload length : " + payloadLength);

		byte[] payloadBytes;
		try {
			payloadBytes = new byte[payloadLength];
		} catch (OutOfMemoryError e) {
			String log = "\n";
			log += "First Byte : " + firstByte[0] + "\n";
			log += "isCompressed : " + isCompressedPayload + "\n";
			log += "isJumbo : " + isJumboFrame + "\n";
			log += "headerLength : " + headerLength + "\n";
			log += "headerBuffer : " + headerBuffer.toString() + "\n";

			log += "messageClassID : " + messageClassID + "\n";
			log += "payloadLength : " + payloadLength + "\n";
			LibraryUtils.showLog(SocketConnection.class.getSimpleName(), "OUT OF MEMORY ERROR" + log);
			SocketData.setOutOfMemoryDisconnect(true);
			throw new IOException();
		}

		if (isCompressedPayload) {
			int compressedLength;
			if (isJumboFrame)
				compressedLength = headerBuffer.getInt();
			else
				compressedLength = headerBuffer.getShort();

			if (compressedLength < 0)
				throw new IOException("Invalid compressed length : " + compressedLength);

			byte[] readBytes;
			try {
				readBytes = readBytes(reader, compressedLength);
			} catch (OutOfMemoryError e) {
				LibraryUtils.showLog(SocketConnection.class.getSimpleName(), "OUT OF MEMORY ERROR\ncompressedLength : " + compressedLength + "\n");
				SocketData.setOutOfMemoryDisconnect(true);
				throw new IOException();
			}
			decompressor.setInput(readBytes);
			int inflaterBytes = 0;
			try {
				inflaterBytes = decompressor.inflate(payloadBytes);
			} catch (DataFormatException e) {
				e.printStackTrace();
			} finally {
				// reset that decompressor before fetching the next frame
				decompressor.reset();
			}
			if (inflaterBytes != payloadLength) {
				System.err.println("Inflated byte array size does not match with the count on Frame header for Message Class - " + messageClassID);
				return;
			}
		} else
			payloadBytes = readBytes(reader, payloadLength);

		Frame frame = new Frame(messageClassID, receiverID, payloadBytes);

		// now inform its callback that we got the message from the socket
		messageReceived(frame);
	}

	private byte[] readBytes(BufferedInputStream reader, int length) throws Exception {
		// Make a return object that is exactly this big
		byte[] totalReadBytes = new byte[length];

		int startingPos = 0;
		while (length > 0) {
			int available = reader.available();

			if (available > 0) {
				int readableBytes = length;

				// We want to read Math.min(available, length) bytes
				if (available < length)
					readableBytes = available;

				byte[] availableBytes = new byte[readableBytes];
				reader.read(availableBytes);

				// Place bytes in our assembly buffer
				System.arraycopy(availableBytes, 0, totalReadBytes, startingPos, readableBytes);
				// Place pointer at the end of all that we just followed
				length -= readableBytes;
				startingPos += readableBytes;
			} else {
				// Nothing buffered, so block until the next byte or the end of the stream
				int nextByte = reader.read();
				if (nextByte < 0)
					throw new IOException();
				totalReadBytes[startingPos] = (byte) nextByte;
				length--;
				startingPos++;
			}
		}

		return totalReadBytes;
	}

	/**
	 * This method is to asynchronously send the message to the connected socket
	 * channel.
	 * 
	 * @param frame
	 */
	public void sendMessage(Frame frame) {
		MessageDispatcher pool = new MessageDispatcher();
		pool.messageQueue.add(frame);
		executorService.submit(pool);
	}

	/**
	 * Inform the listeners with the callback that we got the message from the
	 * socket connection
	 * 
	 * @param frame
	 */
	public void messageReceived(Frame frame) {
		if (LibraryData.SHOW_RAW_SOCKET_LOG && (frame.getMessageClassID() != 1048584)) {
			try {
				String payload = new String(frame.getPayload(), "UTF-8");
				if (frame.getPayload().length < 15) {
					LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : Payload is empty");
				} else if (payload.isEmpty()) {
					LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : Payload became empty with some frames");
				} else {
					LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : onSocket Raw Message = " + payload);
				}
			} catch (UnsupportedEncodingException e) {
				LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : Raw Message error = " + e.getMessage());
			}
		}
		socketCallback.messageReceived(frame);
	}

	/**
	 * This class is implemented for the messages which are to be sent to the
	 * server.
	 * 
	 * 
	 */
	public static class MessageDispatcher implements Runnable {

		private final BlockingQueue<Frame> messageQueue = new LinkedBlockingQueue<Frame>();

		@Override
		public void run() {

			synchronized (messageQueue) {
				for (Frame frame : messageQueue) {
					try {
						Socket sendingSocket = SocketConnection.getInstance().socket;
						if (sendingSocket != null) {
							byte[] encodedData = BinaryFrameEncoder.encode(frame);
							sendingSocket.getOutputStream().write(encodedData);
							sendingSocket.getOutputStream().flush();
						}
					} catch (IOException e) {
						e.printStackTrace();
						Gdx.app.error(LibraryData.TAG,
								SocketConnection.getInstance().CLASSNAME + " : sendingSocketMessage IOError : "
										+ e.getMessage());

						SocketConnection.getInstance().connectionLost();
					}
				}
			}
		}
	}

	/**
	 * Callback, which will be used to notify the consumer of SocketConnection
	 * about the incoming and outgoing events
	 * 
	 * 
	 */
	public interface SocketCallback {

		/**
		 * This will be used to inform the callback for the incoming message
		 * from the socket
		 * 
		 * @param frame
		 */
		public void messageReceived(Frame frame);

		/**
		 * This is to notify the callback that socket has been disconnected
		 */
		public void connectionLost();

		/**
		 * This is to notify the consumer that socket has been connected
		 */
		public void socketConnected();

		/**
		 * This method set's the signal strength to the provided strength
		 * 
		 * @param currentStrength
		 */
		public void setSignalStrength(SignalStrengthLogic.SignalStrengthStates currentStrength);
	}

}
