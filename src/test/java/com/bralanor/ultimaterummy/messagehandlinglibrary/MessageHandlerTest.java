/*
 * Runs MessageHandler against a loopback ServerSocket that plays the server. Each test accepts the
 * client's connection, reads the frames the client sends with BinaryFrameDecoder, and writes
 * frames built with BinaryFrameEncoder. The handler's receiver callback feeds two blocking queues,
 * one for messages and one for signal states, and the tests poll them with timeouts. The
 * connection callback counts down latches for connect and loss. setUp registers the receiver
 * callback before any test calls connect, and tearDown clears the singleton so the next test gets
 * a new handler.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic.SignalStrengthStates;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.BinaryFrameDecoder;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.BinaryFrameEncoder;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.Frame;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.SocketData;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Drop;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.HandShakeResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.HeartBeatRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.HeartBeatResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MessageFactory;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MessageHandler against a local server socket: messages travel as frames both ways, heartbeats
 * rate the signal, and a closed server is noticed and connected again.
 */
public class MessageHandlerTest {

    private static HeadlessApplication app;

    private ServerSocket server;
    /**
     * A blocking queue lets the test thread wait with poll(timeout) for messages that the
     * handler's callback adds.
     */
    private final BlockingQueue<AbstractMessage> received = new LinkedBlockingQueue<>();
    private final BlockingQueue<SignalStrengthStates> signals = new LinkedBlockingQueue<>();
    /**
     * Only connectionLost counts this down, and one count is enough to release the waiter in the
     * heartbeat test.
     */
    private final CountDownLatch lost = new CountDownLatch(1);

    @BeforeClass
    public static void startApp() {
        app = new HeadlessApplication(new ApplicationAdapter() {});
    }

    @AfterClass
    public static void stopApp() {
        app.exit();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which connect reads back with getLocalPort. The
        // backlog of 1 fits the single client, and the socket listens on loopback only.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // accept throws SocketTimeoutException after 8 s, so a client that never connects fails
        // the test instead of hanging it.
        server.setSoTimeout(8000);
        // The heartbeat test depends on this: after the server side closes, it expects the client
        // to connect a second time.
        SocketData.setAutoReconnect(true);
        MessageHandler.getInstance().setMessageReceiverCallback(new MessageHandler.MessageReceiverCallback() {
            @Override
            public void messageReceived(AbstractMessage message) {
                received.add(message);
            }

            @Override
            public void signalStrength(SignalStrengthStates states) {
                signals.add(states);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        MessageHandler.clearInstance();
        server.close();
    }

    /** Connects like LoginUtility (which closes the socket when the connection is lost). */
    private Socket connect(final CountDownLatch connected) throws Exception {
        MessageHandler.getInstance().initializeSocketData("127.0.0.1", (short) server.getLocalPort(),
                new MessageHandler.SocketConnectionCallback() {
                    @Override
                    public void socketConnected() {
                        connected.countDown();
                    }

                    @Override
                    public void connectionLost() {
                        // Closes the client's socket before releasing the latch, so a waiter woken
                        // by lost sees the socket already closed.
                        MessageHandler.getInstance().closeSocket();
                        lost.countDown();
                    }
                });
        // Blocks until the client's connection arrives or the 8 s accept timeout expires. The
        // returned socket is the server's end of the link.
        Socket peer = server.accept();
        // Reads on the server end throw after 5 s instead of blocking forever.
        peer.setSoTimeout(5000);
        return peer;
    }

    /**
     * A new decoder is made per call, so if a frame arrives split over several reads, the decoder
     * must hold the partial bytes between decode calls. Only the first decoded frame is returned.
     * Any further frames from the same reads are dropped.
     */
    private static Frame readFrame(InputStream in) throws Exception {
        BinaryFrameDecoder decoder = new BinaryFrameDecoder();
        byte[] buffer = new byte[4096];
        while (true) {
            int count = in.read(buffer);
            List<Frame> frames = decoder.decode(buffer, count);
            if (!frames.isEmpty())
                return frames.get(0);
        }
    }

    /**
     * Builds the wire bytes of one frame, with 0 in the Frame's second argument and the JSON as a
     * UTF-8 payload.
     */
    private static byte[] frameOf(int classID, String json) {
        return BinaryFrameEncoder.encode(new Frame(classID, 0, json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void messagesTravelBothWaysAsFrames() throws Exception {
        CountDownLatch connected = new CountDownLatch(1);
        Socket peer = connect(connected);
        // socketConnected may run after accept has already returned, so the test waits for it
        // explicitly.
        assertTrue(connected.await(5, TimeUnit.SECONDS));

        Drop drop = new Drop(77L, 1322L);
        MessageHandler.getInstance().sendMessage(drop);
        Frame frame = readFrame(peer.getInputStream());
        // The class ID and receiver ID read from the frame must match the Drop. Parsing the
        // payload back through MessageFactory must also give the same toString.
        assertEquals(drop.getClassID(), frame.getMessageClassID());
        assertEquals(77L, frame.getReceiverID());
        String payload = new String(frame.getPayload(), StandardCharsets.UTF_8);
        assertEquals(drop.toString(), MessageFactory.createMessage(frame.getMessageClassID(), payload).toString());

        // A normal frame, then one whose payload needs the jumbo (int32) length
        String json = new HandShakeResponse(0, 1322L, true).toJSON().toString();
        // Each "{" gains a field of 40000 characters, so the payload is longer than 32767, the
        // largest signed 16-bit length.
        String padded = json.replace("{", "{\"pad\":\"" + "x".repeat(40000) + "\",");
        peer.getOutputStream().write(frameOf(1048581, json));
        peer.getOutputStream().write(frameOf(1048581, padded));
        // Both frames must arrive as HandShakeResponse with connStatus true, each within 5 s.
        for (int i = 0; i < 2; i++) {
            AbstractMessage message = received.poll(5, TimeUnit.SECONDS);
            assertTrue(message instanceof HandShakeResponse);
            assertTrue(((HandShakeResponse) message).isConnStatus());
        }

        // The server stops sending halfway through a frame: the client closes its end
        peer.getOutputStream().write(Arrays.copyOf(frameOf(1048581, json), 7));
        peer.shutdownOutput();
        assertEquals(-1, peer.getInputStream().read());
    }

    @Test
    public void heartBeatsRateTheSignalAndAClosedServerIsReconnected() throws Exception {
        // Two counts are needed: one for the first connection and one for the reconnect after the
        // loss.
        CountDownLatch connected = new CountDownLatch(2);
        Socket peer = connect(connected);
        MessageHandler.getInstance().startHeartBeat((short) 1, (short) 1);

        // The first frame the client sends must be a heartbeat request, or the cast fails.
        Frame frame = readFrame(peer.getInputStream());
        HeartBeatRequest request = (HeartBeatRequest) MessageFactory.createMessage(frame.getMessageClassID(),
                new String(frame.getPayload(), StandardCharsets.UTF_8));
        // The response carries the request's msgId back to the client.
        peer.getOutputStream().write(frameOf(1048584,
                new HeartBeatResponse(0, 0, request.getMsgId()).toJSON().toString()));
        // After the response, the handler must report GOOD on the signals queue within 5 s.
        assertEquals(SignalStrengthStates.GOOD, signals.poll(5, TimeUnit.SECONDS));
        // The heartbeat response must not be passed on to messageReceived.
        assertTrue(received.isEmpty());

        // Closing the server end ends the client's stream. connectionLost then closes the client
        // socket and counts down lost.
        peer.close();
        assertTrue(lost.await(5, TimeUnit.SECONDS));
        // Auto-reconnect is on, so the client connects again
        server.accept().close();
        assertTrue(connected.await(8, TimeUnit.SECONDS));
    }
}
