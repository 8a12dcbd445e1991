/*
 * Stand-in for the game's server, NOT the real server. A plain loopback server for one client at a
 * time so the client's own code can run its server-backed jobs: login, lobby, store and codes, and
 * tables against computer players.
 */
package com.bralanor.standin.server;

import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.BinaryFrameEncoder;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.Frame;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.*;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Reads the client's frames, answers login and lobby requests and hands table requests to the
 * player's {@link Table}. Everything runs on one game thread.
 * Start: {@code java -cp <class path> com.bralanor.standin.server.StandInServer [port=9443] [computer turn ms=1500]}
 */
public class StandInServer {

	/** Codes the stand-in accepts once per player: referral codes (VerifyCode) and scratch-card codes */
	static final List<String> REFERRAL_CODES = List.of("FRIEND50", "WELCOME7"), SCRATCH_CODES = List.of("SCRATCH100", "SCRATCH500");
	static final long START_CHIPS = 20000, BONUS_CHIPS = 1000, CODE_CHIPS = 1000, ADS_CHIPS = 500, DAY_MS = 24 * 3600 * 1000L;
	/** Templates: id, ante (point value, min buy-in = 80 x ante), table type (fixedLimit; 8 = bet stake choice), players */
	static final int[][] TEMPLATES = { { 101, 10, 1, 2 }, { 102, 10, 1, 5 }, { 201, 50, 2, 2 }, { 202, 50, 2, 5 }, { 203, 100, 2, 2 },
			{ 204, 100, 2, 5 }, { 205, 500, 2, 2 }, { 206, 500, 2, 5 }, { 401, 25, 4, 2 }, { 402, 25, 4, 5 }, { 411, 25, 8, 2 },
			{ 412, 100, 8, 2 }, { 501, 25, 5, 2 }, { 601, 25, 6, 2 } };
	/** Store products: id, chips, price in whole currency units (the client shows it as an int) */
	static final int[][] PRODUCTS = { { 1, 10000, 99 }, { 2, 60000, 499 }, { 3, 150000, 999 } };

	/** A player the stand-in knows */
	static class Account {
		final long id;
		String name = "";
		long chips = START_CHIPS, nextClaim;
		final Set<String> usedCodes = new HashSet<>();
		final List<Table> tables = new ArrayList<>();
		/** The client has been told of two tables at once */
		boolean multi;

		Account(long id) {
			this.id = id;
		}
	}

	final ScheduledExecutorService game = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "stand-in game");
		thread.setDaemon(true);
		return thread;
	});
	final Random random = new Random();
	/** How long a computer player takes for a turn, ms; the other waits are multiples of it */
	final long delay;
	/** When set, the player's next hands hold these cards (for tests) */
	volatile List<String> presetHand;
	/** The player of the connected client, null before login */
	Account me;
	long nextBot = 9001;
	private final Map<Long, Account> accounts = new HashMap<>();
	/** Player id by Facebook id or device id */
	private final Map<String, Long> identities = new HashMap<>();
	private long nextPlayer = 1000, nextTable = 5001;
	private OutputStream out;

	public StandInServer(long delay) {
		this.delay = delay;
	}

	/** As StandInServer(delay), the player's hands always holding these 13 cards (for tests) */
	public StandInServer(long delay, List<String> hand) {
		this(delay);
		presetHand = hand;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9443;
		System.out.println("Stand-in game server on 127.0.0.1:" + port + "; referral codes " + REFERRAL_CODES + ", scratch codes "
				+ SCRATCH_CODES);
		new StandInServer(args.length > 1 ? Long.parseLong(args[1]) : 1500).start(port).join();
	}

	/** Binds 127.0.0.1:port, then serves one client after the other on a (daemon) thread of its own */
	public Thread start(int port) throws IOException {
		ServerSocket serverSocket = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = serverSocket.accept()) {
					serve(socket);
				} catch (IOException e) {
					System.out.println("connection ended: " + e);
				}
			}
		}, "stand-in server");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** Reads frames in the client's layout: flag byte (0x80 jumbo), int32 class id, int64 receiver id, int16/int32 length, JSON */
	private void serve(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		setOut(socket.getOutputStream());
		try {
			while (true) {
				boolean jumbo = (in.readUnsignedByte() & 0x80) != 0;
				int classId = in.readInt();
				in.readLong();
				byte[] payload = new byte[jumbo ? in.readInt() : in.readShort()];
				in.readFully(payload);
				try {
					AbstractMessage m = MessageFactory.createMessage(classId, new String(payload, StandardCharsets.UTF_8));
					if (m == null)
						System.out.println("ignored unknown class " + classId);
					else
						game.execute(() -> {
							try {
								handle(m);
							} catch (RuntimeException e) {
								e.printStackTrace();
							}
						});
				} catch (Exception e) {
					System.out.println("unreadable message " + classId + ": " + e);
				}
			}
		} catch (EOFException e) {
			System.out.println("client left");
		} finally {
			setOut(null);
			game.execute(() -> me = null);
		}
	}

	private synchronized void setOut(OutputStream out) {
		this.out = out;
	}

	synchronized void send(AbstractMessage m) {
		if (out == null)
			return;
		try {
			byte[] json = m.toJSON().toString().getBytes(StandardCharsets.UTF_8);
			out.write(BinaryFrameEncoder.encode(new Frame(m.getClassID(), m.getReceiverID(), json)));
			out.flush();
		} catch (IOException e) {
			System.out.println("send failed: " + e);
		}
	}

	private void handle(AbstractMessage m) {
		if (!(m instanceof HeartBeatRequest))
			System.out.println("<- " + m);
		long p = me == null ? 0 : me.id;
		Table table = null;
		if (me != null)
			for (Table t : me.tables)
				if (t.id == m.getReceiverID())
					table = t;
		if (m instanceof HeartBeatRequest h) {
			send(new HeartBeatResponse(0, p, h.getMsgId()));
		} else if (m instanceof GetUserIDRequest r) {
			login(r);
		} else if (m instanceof HandShake) {
			send(new HandShakeResponse(0, p, true));
		} else if (m instanceof AccountDetail) {
			accountDetail();
		} else if (me == null) {
			System.out.println("ignored before login: " + m);
		} else if (m instanceof GetAllTemplate) {
			send(new GetAllTemplateResponse(0, p, templates(1, 2, 4)));
		} else if (m instanceof NLBootRequest r) {
			List<TemplateDetailResponse> list = r.isIsBetRummy() ? templates(8) : templates(2);
			List<Integer> ids = new ArrayList<>(), images = new ArrayList<>();
			for (TemplateDetailResponse t : list) {
				ids.add(t.getTemplateID());
				images.add(images.size() + 1);
			}
			send(new NLBootResponse(0, p, list, ids, false, r.isIsBetRummy(), images, false, r.isIsMultipleTable()));
		} else if (m instanceof FindMeAGame f) {
			findMeAGame(f.getTemplateID());
		} else if (m instanceof SwitchTable s) {
			if (table != null)
				close(table);
			findMeAGame(s.getTemplateID());
		} else if (m instanceof LeaveTable && table != null) {
			leave(table, false);
		} else if (table != null) {
			// A multi-table switch rebuilds the mini tables from the list of tables, before the table
			if (m instanceof Setup s && s.isMultiTableSwitch())
				tablesChanged();
			table.request(m);
		} else if (m instanceof Setup || m instanceof LeaveTable) {
			// A table the player no longer sits at
			send(new TakeToLobby(m.getReceiverID(), p, p, 0, false, false, false));
		} else if (m instanceof Claim) {
			boolean due = System.currentTimeMillis() >= me.nextClaim;
			if (due) {
				me.chips += BONUS_CHIPS;
				me.nextClaim = System.currentTimeMillis() + DAY_MS;
			}
			send(new ClaimDetailResponse(0, p, due ? BONUS_CHIPS : 0, 0));
			sendAccount();
		} else if (m instanceof PopupRequest) {
			send(new PopupList(0, p, new ArrayList<>()));
		} else if (m instanceof TournamentRequest r) {
			int type = r.isKnockOut() ? 2 : 1;
			int[] t = template(type == 1 ? 501 : 601);
			RummyTournamentDet row = new RummyTournamentDet(-1, p, t[0], List.of(t[3] * t[1] * 80L * 9 / 10), t[3],
					type == 1 ? Table.DEALS : 0, t[1] * 80, type);
			send(new TournamentResponse(-1, p, 2, type, 1, List.of(row)));
		} else if (m instanceof PaymentShopRequest) {
			List<PaymentShopDetails> shop = new ArrayList<>();
			for (int[] product : PRODUCTS)
				shop.add(new PaymentShopDetails(0, p, 1, product[1], product[2], 0, 0, product[0], 2, 1, 0, "", 0, false, 1));
			send(new PaymentShopResponse(0, p, shop, 0));
		} else if (m instanceof PaymentInitRequest r) {
			int[] product = product(r.getProductId());
			send(new PaymentInitResponse(0, p, "order" + System.currentTimeMillis(), product[1], product[2], product[0]));
		} else if (m instanceof PaymentCompleteRequest r) {
			// No payment can be made here, so every purchase answers unpaid
			send(new PaymentCompleteResponse(0, p, r.getOrderId(), 2, 0, 0, 1, "Payment not received", 0, 1, false, 0, 0, false,
					r.getProductId(), 0, false, false));
		} else if (m instanceof VerifyCode v) {
			// A valid code gives its chips once; used again it answers claimed before (no chips)
			boolean valid = REFERRAL_CODES.contains(v.getCode()), fresh = valid && redeem(v.getCode());
			send(new VerifyCodeResponse(0, p, v.getCode(), fresh ? (int) CODE_CHIPS : 0, valid ? 1 : 2, 0));
		} else if (m instanceof ScratchCodeRequest s) {
			boolean ok = SCRATCH_CODES.contains(s.getScratchCode()) && redeem(s.getScratchCode());
			send(new ScratchCodeReponse(0, p, ok ? 1 : 2, s.getScratchCode(), ok ? "" : "This code is not valid", 2, ok ? CODE_CHIPS : 0, 1));
		} else if (m instanceof EarnChipsRequest) {
			send(new EarnChipsResponse(0, p, "R" + p, 1, "na", "Play rummy with me", "Join me with my code", "na"));
		} else if (m instanceof VideoToShowReq) {
			send(new VideoToShowResponse(0, p, true));
		} else if (m instanceof AdvVideoCompleteRequest) {
			me.chips += ADS_CHIPS;
			send(new AdvVideoCompleteResponse(0, p, ADS_CHIPS, true));
			sendAccount();
		} else {
			System.out.println("ignored: " + m);
		}
	}

	/** A new player id for id 0 on a first run, the same id on return (known by Facebook id, else device id) */
	private void login(GetUserIDRequest r) {
		long id = r.getPlayerID();
		String identity = r.getFbUid() > 0 ? "fb" + r.getFbUid() : r.getDeviceId();
		if (id <= 0)
			id = identities.getOrDefault(identity, 0L);
		if (id <= 0) {
			do
				id = ++nextPlayer;
			while (accounts.containsKey(id));
		}
		identities.put(identity, id);
		boolean first = !accounts.containsKey(id);
		me = accounts.computeIfAbsent(id, Account::new);
		me.name = r.getName();
		send(new UserIDResponse(-1, id, first, me.name, new ArrayList<>(), 1, false));
	}

	/**
	 * The login data: features on for every table kind the lobby offers, for the lobby's video-ad button
	 * and for rate-us (1-3 stars give feedback, 4-5 rate the app), lobby items, languages, then
	 * the table the player still sits at (0 = lobby) and the account
	 */
	private void accountDetail() {
		long p = me.id;
		send(new ABFeatures(0, p, false, true, 2, true, true, false, false, false, true, 1, 0, false, "", false, 0, false, 0, 0, ADS_CHIPS,
				0, false, false, 1, 0, 1, false, true, 4, true, "", true, false, 0, 0, 0, false, true, true, false, false, false, false, 0,
				false, false, true, false, false, false, false, false, -1, false, false, false, 0, 0, 0, 0));
		send(new LobbyItemList(0, p, List.of(1, 2, 3, 4, 5)));
		send(new LanguageDetailsList(0, p, List.of(new LanguageDetails(0, p, 1, "English"), new LanguageDetails(0, p, 2, "Hindi"))));
		// The client keeps the negation of this flag: false turns its language choice on
		send(new MLSupport(0, p, false));
		send(new UserPrefResponse(0, p, new ArrayList<>(), 1));
		send(new RummyHSCondList(0, p, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0));
		send(new MultiTableConfig(0, p, 3, 3, 3, 3));
		send(new GameConfiguration(0, p, 3000, 10000));
		List<Long> ids = tableIds();
		if (ids.size() > 1)
			send(new CurrentMultiTableInfo(0, p, ids));
		send(new CurrentTableInfo(0, p, ids.isEmpty() ? 0 : ids.get(0)));
		sendAccount();
	}

	void sendAccount() {
		long wait = Math.max(0, me.nextClaim - System.currentTimeMillis());
		send(new AccountDetailResponse(0, me.id, me.chips, 1, 0, wait, 0, false, "Beginner", 0, 0, 0, "Amateur", 0, false, 0, 0f, 0, 0,
				false, false, true, 0, 0, 0));
	}

	/**
	 * Seats the player at a new table of the template, or fails when the chips are below its minimum
	 * buy-in. A second high-stakes table joins the first (multi-table play); otherwise the old table
	 * is left
	 */
	private void findMeAGame(int templateId) {
		int[] t = template(templateId);
		if (t == null || me.chips < t[1] * 80L) {
			send(new PlayNowFailure(0, me.id, t == null ? 1 : 2));
			return;
		}
		if (!(t[2] == 2 && me.tables.size() == 1 && me.tables.get(0).kind == 2))
			for (Table old : new ArrayList<>(me.tables))
				close(old);
		Table table = new Table(this, me, nextTable++, t);
		me.tables.add(0, table);
		table.join();
		tablesChanged();
	}

	void leave(Table table, boolean bootout) {
		close(table);
		tablesChanged();
		send(new TakeToLobby(table.id, me.id, me.id, 0, bootout, false, false));
	}

	private void close(Table table) {
		table.close();
		me.tables.remove(table);
	}

	/** Tells the client its tables once it has had two at once */
	private void tablesChanged() {
		if (me.tables.size() > 1 || me.multi) {
			send(new ActiveMultiTableInfo(0, me.id, tableIds()));
			me.multi = !me.tables.isEmpty();
		}
	}

	private List<Long> tableIds() {
		List<Long> ids = new ArrayList<>();
		for (Table table : me.tables)
			ids.add(table.id);
		return ids;
	}

	/** Adds the code's chips unless the player has used it before */
	private boolean redeem(String code) {
		if (!me.usedCodes.add(code))
			return false;
		me.chips += CODE_CHIPS;
		sendAccount();
		return true;
	}

	private static int[] template(int id) {
		for (int[] t : TEMPLATES)
			if (t[0] == id)
				return t;
		return null;
	}

	private static int[] product(int id) {
		for (int[] product : PRODUCTS)
			if (product[0] == id)
				return product;
		return PRODUCTS[0];
	}

	/** The templates of the given table types */
	private List<TemplateDetailResponse> templates(int... types) {
		List<TemplateDetailResponse> list = new ArrayList<>();
		for (int[] t : TEMPLATES)
			if (Arrays.stream(types).anyMatch(type -> type == t[2]))
				list.add(new TemplateDetailResponse(0, me.id, t[0], t[1], t[1] * 80, t[1] * 800, t[2], false, t[3]));
		return list;
	}
}
