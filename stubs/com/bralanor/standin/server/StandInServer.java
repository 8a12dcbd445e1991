/*
 * Stand-in for the game's server, NOT the real server. A plain loopback server for its clients so
 * the client's own code can run its server-backed jobs: login, lobby, store and codes, tables
 * against computer players, and the messages only a server starts (typed on its console).
 */
package com.bralanor.standin.server;

import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.BinaryFrameEncoder;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.Frame;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.*;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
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
 * Reads the clients' frames (a thread for each connection), answers login and lobby requests and
 * hands table requests to the player's {@link Table}; the console's commands (see HELP) send what
 * only a server starts. Everything else runs on one game thread.
 * Start: {@code java -cp <class path> com.bralanor.standin.server.StandInServer [port=9443] [computer turn ms=1500] [feature=value ...]},
 * each feature an ABFeatures key (e.g. isMergeStake=true); placeholder images ({@link Images}) are served on port + 1.
 */
public class StandInServer {

	static final String HELP = String.join("\n", "Console commands (each for the players online now, unless it says logins):",
			"  downtime <minutes>          logins get the downtime page for that long (0 ends it)",
			"  update closable|forced|off  logins get the update popup",
			"  popup rate|invite|video     a popup in the answer to the next PopupRequest (on entering the lobby)",
			"  popup referral <chips>      the referral bonus popup; its chips are added when it is sent",
			"  popup friends <chips> <name ...>  the friends-joined bonus popup; its chips are added when it is sent",
			"  adhoc details|link|close <label ...>  the ad-hoc message, at once and at each login until answered",
			"  adhoc buy <product> <label ...>       the same with a Buy button for a store product (1-3); adhoc off: none",
			"  deal <product> <minutes> <extra %>    a contextual deal for a store product",
			"  sale <minutes> <extra %>    a storewide sale (0 minutes ends it)");

	/** Codes the stand-in accepts once per player: referral codes (VerifyCode) and scratch-card codes */
	static final List<String> REFERRAL_CODES = List.of("FRIEND50", "WELCOME7"), SCRATCH_CODES = List.of("SCRATCH100", "SCRATCH500");
	static final long START_CHIPS = 20000, BONUS_CHIPS = 1000, CODE_CHIPS = 1000, ADS_CHIPS = 500, INVITE_CHIPS = 500, DAY_MS = 24 * 3600 * 1000L;
	/** Games at a play-now or high-stakes ante that earn its bonus (high-stakes super bonus): 40 x the ante */
	static final int HS_GAMES = 3, HS_BONUS_ANTES = 40;
	/** Templates: id, ante (point value, min buy-in = 80 x ante), table type (fixedLimit; 8 = bet stake choice), players */
	static final int[][] TEMPLATES = { { 101, 10, 1, 2 }, { 102, 10, 1, 5 }, { 201, 50, 2, 2 }, { 202, 50, 2, 5 }, { 203, 100, 2, 2 },
			{ 204, 100, 2, 5 }, { 205, 500, 2, 2 }, { 206, 500, 2, 5 }, { 401, 25, 4, 2 }, { 402, 25, 4, 5 }, { 411, 25, 8, 2 },
			{ 412, 100, 8, 2 }, { 413, 100, 8, 5 }, { 501, 25, 5, 2 }, { 601, 25, 6, 2 } };
	/** Store products: id, chips, price in whole currency units (the client shows it as an int) */
	static final int[][] PRODUCTS = { { 1, 10000, 99 }, { 2, 60000, 499 }, { 3, 150000, 999 } };

	/** A player the stand-in knows */
	static class Account {
		final long id;
		String name = "";
		long chips = START_CHIPS, nextClaim;
		final Set<String> usedCodes = new HashSet<>();
		final List<Table> tables = new ArrayList<>();
		/** The client has been told of its high-stakes tables */
		boolean multi;
		/** The connection the player is logged in on, null when away */
		Connection connection;
		/** Popups for the answer to the next PopupRequest */
		final List<AbstractPopup> popups = new ArrayList<>();
		/** The ad-hoc message, sent at each login until the player gives details */
		AdhocMessageResponse adhoc;
		/** Games played at each ante since its high-stakes bonus was claimed */
		final Map<Integer, Integer> hsGames = new HashMap<>();
		final long since = System.currentTimeMillis();
		long nextInviteBonus;

		Account(long id) {
			this.id = id;
		}

		void send(AbstractMessage m) {
			if (connection != null)
				connection.send(m);
		}
	}

	/** A client's connection and, once logged in, its player */
	static class Connection {
		private OutputStream out;
		Account account;

		Connection(OutputStream out) {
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

		synchronized void close() {
			out = null;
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
	long nextBot = 9001;
	/** The features sent at login: these defaults, then the start's settings */
	final ABFeatures features;
	private final Map<Long, Account> accounts = new HashMap<>();
	/** Player id by Facebook id or device id */
	private final Map<String, Long> identities = new HashMap<>();
	private long nextPlayer = 1000, nextTable = 5001;
	/** Set on the console: the downtime, the update popup, the storewide sale */
	private long downtimeStart, downtimeEnd, saleEnd;
	private int salePercent, nextDeal;
	private VersionUpdateResponse update;

	public StandInServer(long delay) {
		this.delay = delay;
		// Features on for every table kind the lobby offers, for the lobby's video-ad button and for
		// rate-us (1-3 stars give feedback, 4-5 rate the app)
		features = new ABFeatures(0, 0, false, true, 2, true, true, false, false, false, true, 1, 0, false, "", false, 0, false, 0, 0,
				ADS_CHIPS, 0, false, false, 1, 0, 1, false, true, 4, true, "", true, false, 0, 0, 0, false, true, true, false, false, false,
				false, 0, false, false, true, false, false, false, false, false, -1, false, false, false, 0, 0, 0, 0);
	}

	/** As StandInServer(delay), the player's hands always holding these 13 cards (for tests) */
	public StandInServer(long delay, List<String> hand) {
		this(delay);
		presetHand = hand;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9443;
		StandInServer server = new StandInServer(args.length > 1 ? Long.parseLong(args[1]) : 1500);
		for (int i = 2; i < args.length; i++)
			server.setFeature(args[i]);
		Images.start(port + 1);
		System.out.println("Stand-in game server on 127.0.0.1:" + port + ", images on 127.0.0.1:" + (port + 1) + "; referral codes "
				+ REFERRAL_CODES + ", scratch codes " + SCRATCH_CODES + "\n" + HELP);
		Thread thread = server.start(port);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			String[] words = line.trim().split("\\s+");
			server.game.execute(() -> {
				try {
					server.command(words);
				} catch (RuntimeException e) {
					System.out.println(e + "\n" + HELP);
				}
			});
		}
		thread.join();
	}

	/** Sets a feature of the login's ABFeatures, "key=value" with the key of its JSON */
	void setFeature(String setting) throws IOException {
		String[] pair = setting.split("=", 2);
		JSONObject json = features.toJSON();
		// Throws for a key that ABFeatures lacks
		json.getString(pair[0]);
		json.put(pair[0], pair[1]);
		features.fromJSON(json.toString());
	}

	/** Binds 127.0.0.1:port, then serves each client on a (daemon) thread of its own */
	public Thread start(int port) throws IOException {
		ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Socket socket = serverSocket.accept();
					Thread client = new Thread(() -> serve(socket), "stand-in client");
					client.setDaemon(true);
					client.start();
				} catch (IOException e) {
					System.out.println("accept failed: " + e);
				}
			}
		}, "stand-in server");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** Reads frames in the client's layout: flag byte (0x80 jumbo), int32 class id, int64 receiver id, int16/int32 length, JSON */
	private void serve(Socket socket) {
		Connection connection = null;
		try (socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			Connection c = connection = new Connection(socket.getOutputStream());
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
								handle(c, m);
							} catch (RuntimeException e) {
								e.printStackTrace();
							}
						});
				} catch (Exception e) {
					System.out.println("unreadable message " + classId + ": " + e);
				}
			}
		} catch (EOFException e) {
			// After the lines of the messages read before the close, which the game thread prints
			game.execute(() -> System.out.println("client left"));
		} catch (IOException e) {
			System.out.println("connection ended: " + e);
		} finally {
			Connection c = connection;
			if (c != null) {
				c.close();
				game.execute(() -> {
					if (c.account != null && c.account.connection == c)
						c.account.connection = null;
				});
			}
		}
	}

	private void handle(Connection c, AbstractMessage m) {
		if (!(m instanceof HeartBeatRequest))
			System.out.println("<- " + m);
		Account me = c.account;
		long p = me == null ? 0 : me.id;
		Table table = null;
		if (me != null)
			for (Table t : me.tables)
				if (t.id == m.getReceiverID())
					table = t;
		if (m instanceof HeartBeatRequest h) {
			c.send(new HeartBeatResponse(0, p, h.getMsgId()));
		} else if (m instanceof GetUserIDRequest r) {
			login(c, r);
		} else if (m instanceof HandShake) {
			// The handshake names its player: a client that logged in on another of its connections goes on on this one
			if (me == null && accounts.containsKey(m.getPlayerID())) {
				c.account = accounts.get(m.getPlayerID());
				c.account.connection = c;
			}
			c.send(new HandShakeResponse(0, m.getPlayerID(), true));
		} else if (me == null) {
			System.out.println("ignored before login: " + m);
		} else if (m instanceof AccountDetail) {
			accountDetail(me);
		} else if (m instanceof GetAllTemplate) {
			me.send(new GetAllTemplateResponse(0, p, templates(p, 1, 2, 4)));
		} else if (m instanceof NLBootRequest r) {
			List<TemplateDetailResponse> list = r.isIsBetRummy() ? templates(p, 8) : templates(p, 2);
			List<Integer> ids = new ArrayList<>(), images = new ArrayList<>();
			for (TemplateDetailResponse t : list) {
				ids.add(t.getTemplateID());
				images.add(images.size() + 1);
			}
			me.send(new NLBootResponse(0, p, list, ids, false, r.isIsBetRummy(), images, false, r.isIsMultipleTable()));
		} else if (m instanceof FindMeAGame f) {
			findMeAGame(me, f.getTemplateID());
		} else if (m instanceof SwitchTable s) {
			if (table != null)
				close(me, table);
			findMeAGame(me, s.getTemplateID());
		} else if (m instanceof LeaveTable && table != null) {
			leave(me, table, false);
		} else if (table != null) {
			// A multi-table switch rebuilds the mini tables from the list of tables, before the table
			if (m instanceof Setup s && s.isMultiTableSwitch())
				tablesChanged(me);
			table.request(m);
		} else if (m instanceof Setup || m instanceof LeaveTable) {
			// A table the player no longer sits at
			me.send(new TakeToLobby(m.getReceiverID(), p, p, 0, false, features.getLoobyAdsDisplay() != 0, false));
		} else if (m instanceof Claim) {
			boolean due = System.currentTimeMillis() >= me.nextClaim;
			if (due) {
				me.chips += BONUS_CHIPS;
				me.nextClaim = System.currentTimeMillis() + DAY_MS;
			}
			me.send(new ClaimDetailResponse(0, p, due ? BONUS_CHIPS : 0, 0));
			sendAccount(me);
		} else if (m instanceof PopupRequest) {
			// The popups typed on the console; a bonus popup's chips are added as it is sent
			me.send(new PopupList(0, p, new ArrayList<>(me.popups)));
			for (AbstractPopup popup : me.popups)
				if (popup instanceof InviteFriendBonusPopup b)
					me.chips += b.getBonusAmt();
			if (!me.popups.isEmpty())
				sendAccount(me);
			me.popups.clear();
		} else if (m instanceof PopupUpdate u) {
			System.out.println("popup " + u.getPopupType() + " answered: action " + u.getPopupAction());
		} else if (m instanceof AdhocPlayerDetails) {
			// Details given: the ad-hoc message has been answered
			me.adhoc = null;
			me.send(new AdhocPlayerDetailsResponse(0, p));
		} else if (m instanceof TournamentRequest r) {
			int type = r.isKnockOut() ? 2 : 1;
			int[] t = template(type == 1 ? 501 : 601);
			RummyTournamentDet row = new RummyTournamentDet(-1, p, t[0], List.of(t[3] * t[1] * 80L * 9 / 10), t[3],
					type == 1 ? Table.DEALS : 0, t[1] * 80, type);
			me.send(new TournamentResponse(-1, p, 2, type, 1, List.of(row)));
		} else if (m instanceof PaymentShopRequest) {
			// In a sale each product has its extra chips, the usual count struck out, and the sale's message follows
			boolean sale = saleEnd > System.currentTimeMillis();
			List<PaymentShopDetails> shop = new ArrayList<>();
			for (int[] product : PRODUCTS)
				shop.add(new PaymentShopDetails(0, p, 1, product[1] * (100L + (sale ? salePercent : 0)) / 100, product[2], 0,
						sale ? product[1] : 0, product[0], 2, 1, sale ? salePercent : 0, "", 0, false, 1));
			me.send(new PaymentShopResponse(0, p, shop, 0));
			if (sale)
				me.send(promotion(p));
		} else if (m instanceof PaymentInitRequest r) {
			int[] product = product(r.getProductId());
			me.send(new PaymentInitResponse(0, p, "order" + System.currentTimeMillis(), product[1], product[2], product[0]));
		} else if (m instanceof PaymentCompleteRequest r) {
			// No payment can be made here, so every purchase answers unpaid
			me.send(new PaymentCompleteResponse(0, p, r.getOrderId(), 2, 0, 0, 1, "Payment not received", 0, 1, false, 0, 0, false,
					r.getProductId(), 0, false, false));
		} else if (m instanceof VerifyCode v) {
			// A valid code gives its chips once; used again it answers claimed before (no chips)
			boolean valid = REFERRAL_CODES.contains(v.getCode()), fresh = valid && redeem(me, v.getCode());
			me.send(new VerifyCodeResponse(0, p, v.getCode(), fresh ? (int) CODE_CHIPS : 0, valid ? 1 : 2, 0));
		} else if (m instanceof ScratchCodeRequest s) {
			boolean ok = SCRATCH_CODES.contains(s.getScratchCode()) && redeem(me, s.getScratchCode());
			me.send(new ScratchCodeReponse(0, p, ok ? 1 : 2, s.getScratchCode(), ok ? "" : "This code is not valid", 2, ok ? CODE_CHIPS : 0, 1));
		} else if (m instanceof EarnChipsRequest) {
			me.send(new EarnChipsResponse(0, p, "" + p, 1, "invite", "Play rummy with me", "Join me with my code", "na"));
		} else if (m instanceof InviteBounsRequest) {
			// Inviting gives its bonus once a day
			boolean due = System.currentTimeMillis() >= me.nextInviteBonus;
			if (due) {
				me.chips += INVITE_CHIPS;
				me.nextInviteBonus = System.currentTimeMillis() + DAY_MS;
			}
			me.send(new InviteBounsResponse(0, p, due ? INVITE_CHIPS : 0));
			sendAccount(me);
		} else if (m instanceof ClaimNoLimitBonus b) {
			// The high-stakes bonus of the ante once its games are played
			int played = me.hsGames.getOrDefault(b.getPointValue(), 0);
			long chips = played >= HS_GAMES ? (long) HS_BONUS_ANTES * b.getPointValue() : 0;
			if (chips > 0) {
				me.hsGames.remove(b.getPointValue());
				me.chips += chips;
			}
			me.send(hsBonus(me, b.getPointValue(), chips));
			sendAccount(me);
		} else if (m instanceof VideoToShowReq) {
			me.send(new VideoToShowResponse(0, p, true));
		} else if (m instanceof AdvVideoCompleteRequest) {
			me.chips += ADS_CHIPS;
			me.send(new AdvVideoCompleteResponse(0, p, ADS_CHIPS, true));
			sendAccount(me);
		} else {
			System.out.println("ignored: " + m);
		}
	}

	/**
	 * A new player id for id 0 on a first run, the same id on return (known by Facebook id, else
	 * device id). A new player's list of bonuses has the welcome bonus: the starting chips. A second
	 * login of the player logs the first connection out. In a downtime only the downtime page answers
	 */
	private void login(Connection c, GetUserIDRequest r) {
		if (downtimeEnd > System.currentTimeMillis()) {
			c.send(new DownTimePage(-1, 0, downtimeStart, downtimeEnd - downtimeStart));
			return;
		}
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
		Account me = accounts.computeIfAbsent(id, Account::new);
		me.name = r.getName();
		if (me.connection != null && me.connection != c) {
			me.connection.send(new DisconnectPlayer(0, id));
			me.connection.account = null;
		}
		me.connection = c;
		c.account = me;
		List<BonusInfo> bonuses = new ArrayList<>();
		if (first)
			bonuses.add(new BonusInfo(-1, id, 2, 1, (int) START_CHIPS, 0));
		me.send(new UserIDResponse(-1, id, first, me.name, bonuses, 1, false));
		if (update != null)
			me.send(update);
	}

	/**
	 * The login data: the features (the sale's flag set while a sale runs), lobby items, languages,
	 * the high-stakes bonus conditions, the ad-hoc message if any, then the table the player still
	 * sits at (0 = lobby) and the account
	 */
	private void accountDetail(Account me) {
		long p = me.id;
		features.setSaleAnimation(saleEnd > System.currentTimeMillis());
		me.send(features);
		me.send(new LobbyItemList(0, p, List.of(1, 2, 3, 4, 5)));
		me.send(new LanguageDetailsList(0, p, List.of(new LanguageDetails(0, p, 1, "English"), new LanguageDetails(0, p, 2, "Hindi"))));
		// The client keeps the negation of this flag: false turns its language choice on
		me.send(new MLSupport(0, p, false));
		me.send(new UserPrefResponse(0, p, new ArrayList<>(), 1));
		me.send(hsConditions(me));
		me.send(new MultiTableConfig(0, p, 3, 3, 3, 3));
		me.send(new GameConfiguration(0, p, 3000, 10000));
		if (me.adhoc != null)
			me.send(me.adhoc);
		List<Long> ids = tableIds(me);
		if (ids.size() > 1)
			me.send(new CurrentMultiTableInfo(0, p, ids));
		me.send(new CurrentTableInfo(0, p, ids.isEmpty() ? 0 : ids.get(0)));
		sendAccount(me);
	}

	void sendAccount(Account me) {
		long wait = Math.max(0, me.nextClaim - System.currentTimeMillis());
		me.send(new AccountDetailResponse(0, me.id, me.chips, 1, 0, wait, 0, false, "Beginner", 0, 0, 0, "Amateur", 0, false, 0, 0f, 0, 0,
				false, false, true, 0, 0, 0));
	}

	/**
	 * The high-stakes bonus: for each play-now and high-stakes ante, HS_GAMES games played there
	 * earn HS_BONUS_ANTES x the ante, within a day's window from the player's first login; each
	 * ante's condition holds for players with its minimum buy-in. None while the bonus is off.
	 */
	private RummyHSCondList hsConditions(Account me) {
		List<RummyHSCondDet> conditions = new ArrayList<>();
		for (int[] t : TEMPLATES)
			if (features.isIsHSBonusEnable() && (t[2] == 1 || t[2] == 2) && conditions.stream().noneMatch(c -> c.getTableType() == t[1]))
				conditions.add(new RummyHSCondDet(0, me.id, t[1], 0, t[1] * 80L, -1, 0, -1, false, true, HS_GAMES, me.hsGames.getOrDefault(t[1], 0),
						(long) HS_BONUS_ANTES * t[1], "betSelectChip" + (conditions.size() + 1)));
		return new RummyHSCondList(0, me.id, conditions, List.of(DAY_MS), List.of(hsTimeLeft(me)), 1);
	}

	private long hsTimeLeft(Account me) {
		return DAY_MS - (System.currentTimeMillis() - me.since) % DAY_MS;
	}

	/** The games played at the ante and the bonus chips given now */
	private ClaimNoLimitBonusResponse hsBonus(Account me, int ante, long chips) {
		return new ClaimNoLimitBonusResponse(0, me.id, me.hsGames.getOrDefault(ante, 0), chips, 1, true, false, true, true, ante,
				List.of(DAY_MS), List.of(hsTimeLeft(me)), HS_GAMES);
	}

	/** A game the player finished at a table of the ante; with the bonus on, the client's count follows */
	void hsGamePlayed(Account me, int ante) {
		me.hsGames.merge(ante, 1, Integer::sum);
		if (features.isIsHSBonusEnable())
			me.send(hsBonus(me, ante, 0));
	}

	/** The id of the high-stakes template of the ante for that many players, 0 if none */
	static int hsTemplate(long ante, int players) {
		for (int[] t : TEMPLATES)
			if (t[2] == 2 && t[1] == ante && t[3] == players)
				return t[0];
		return 0;
	}

	/** The storewide sale's message: its images, the time left, the popup shown once */
	private PromotionalStoreMessage promotion(long p) {
		return new PromotionalStoreMessage(0, p, "saleHeader", "saleBody", 5000, saleEnd - System.currentTimeMillis(), 1, "", "", 1, "na",
				"saleSticker");
	}

	/**
	 * A console command (see HELP) for the players online now; "downtime" and "update" are for
	 * the logins that follow
	 */
	void command(String[] w) {
		long now = System.currentTimeMillis();
		List<Account> online = new ArrayList<>();
		for (Account a : accounts.values())
			if (a.connection != null)
				online.add(a);
		switch (w[0]) {
			case "downtime" -> {
				downtimeStart = now;
				downtimeEnd = now + Long.parseLong(w[1]) * 60000;
			}
			case "update" -> update = w[1].equals("off") ? null
					: new VersionUpdateResponse(-1, 0, true, "Update available", "A new version of the game is out.",
							w[1].equals("closable") ? "Update now, or later." : "Update to go on playing.", "Update", "", w[1].equals("closable"));
			case "popup" -> {
				for (Account a : online)
					a.popups.add(popup(a, w));
			}
			case "adhoc" -> {
				for (Account a : online) {
					if (w[1].equals("off")) {
						a.adhoc = null;
						continue;
					}
					boolean buy = w[1].equals("buy");
					String label = String.join(" ", Arrays.copyOfRange(w, buy ? 3 : 2, w.length));
					// The button: GiveDetails, Buy (its action the product), Link or Close
					String button = w[1].equals("details") ? "GiveDetails" : w[1].substring(0, 1).toUpperCase() + w[1].substring(1);
					a.adhoc = new AdhocMessageResponse(0, a.id, "vip", button, "", buy ? "" + product(Integer.parseInt(w[2]))[0] : "na", 1, 1,
							"na", label, "", true);
					a.send(a.adhoc);
				}
			}
			case "deal" -> {
				int[] product = product(Integer.parseInt(w[1]));
				int extra = Integer.parseInt(w[3]);
				long ms = Long.parseLong(w[2]) * 60000;
				nextDeal++;
				for (Account a : online)
					a.send(new DealList(0, a.id, List.of(new DealContextConfig(0, a.id, nextDeal, 1, "Special deal", extra + "% more chips, now only",
							1, product[1] * (100L + extra) / 100, 0, product[2], product[2], extra + "%", (int) ms, 2, true, product[0], ms)), true));
			}
			case "sale" -> {
				saleEnd = now + Long.parseLong(w[1]) * 60000;
				salePercent = saleEnd > now ? Integer.parseInt(w[2]) : 0;
				features.setSaleAnimation(saleEnd > now);
				for (Account a : online) {
					a.send(features);
					if (saleEnd > now)
						a.send(promotion(a.id));
				}
			}
			case "help" -> System.out.println(HELP);
			default -> throw new IllegalArgumentException("no command " + w[0]);
		}
		System.out.println("done: " + String.join(" ", w) + " (" + online.size() + " players online)");
	}

	/** A popup of the console's popup command, with the player's bonus chips */
	private AbstractPopup popup(Account a, String[] w) {
		float priority = a.popups.size() + 1;
		return switch (w[1]) {
			case "rate" -> new RatePopup(0, a.id, 1, priority);
			case "invite" -> new InviteFriendPopUpStatus(0, a.id, 1, priority, 1, INVITE_CHIPS);
			case "video" -> new VideoAdsAutoPopup(0, a.id, 1, priority, 1, 1);
			// Type 1: the player's referral has been taken; other types: friends who joined
			case "referral" -> new InviteFriendBonusPopup(0, a.id, 1, priority, Integer.parseInt(w[2]), new ArrayList<>(), 1);
			case "friends" -> new InviteFriendBonusPopup(0, a.id, 2, priority, Integer.parseInt(w[2]),
					new ArrayList<>(Arrays.asList(w).subList(3, w.length)), 1);
			default -> throw new IllegalArgumentException("no popup " + w[1]);
		};
	}

	/**
	 * Seats the player at a new table of the template, or fails when the chips are below its minimum
	 * buy-in. A second high-stakes table joins the first (multi-table play); otherwise the old table
	 * is left
	 */
	private void findMeAGame(Account me, int templateId) {
		int[] t = template(templateId);
		if (t == null || me.chips < t[1] * 80L) {
			me.send(new PlayNowFailure(0, me.id, t == null ? 1 : 2));
			return;
		}
		if (!(t[2] == 2 && me.tables.size() == 1 && me.tables.get(0).kind == 2))
			for (Table old : new ArrayList<>(me.tables))
				close(me, old);
		Table table = new Table(this, me, nextTable++, t);
		me.tables.add(0, table);
		table.join();
		tablesChanged(me);
	}

	void leave(Account me, Table table, boolean bootout) {
		close(me, table);
		tablesChanged(me);
		// The lobby's video-ad button stays while the lobby ads are on
		me.send(new TakeToLobby(table.id, me.id, me.id, 0, bootout, features.getLoobyAdsDisplay() != 0, false));
	}

	private void close(Account me, Table table) {
		table.close();
		me.tables.remove(table);
	}

	/** Tells the client its tables on every change while multiple tables are on for it: the feature on and a high-stakes table */
	private void tablesChanged(Account me) {
		boolean multi = features.isIsMultiTableEnable() && me.tables.stream().anyMatch(t -> t.kind == 2);
		if (multi || me.multi)
			me.send(new ActiveMultiTableInfo(0, me.id, tableIds(me)));
		me.multi = multi;
	}

	private List<Long> tableIds(Account me) {
		List<Long> ids = new ArrayList<>();
		for (Table table : me.tables)
			ids.add(table.id);
		return ids;
	}

	/** Adds the code's chips unless the player has used it before */
	private boolean redeem(Account me, String code) {
		if (!me.usedCodes.add(code))
			return false;
		me.chips += CODE_CHIPS;
		sendAccount(me);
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
	private List<TemplateDetailResponse> templates(long p, int... types) {
		List<TemplateDetailResponse> list = new ArrayList<>();
		for (int[] t : TEMPLATES)
			if (Arrays.stream(types).anyMatch(type -> type == t[2]))
				list.add(new TemplateDetailResponse(0, p, t[0], t[1], t[1] * 80, t[1] * 800, t[2], false, t[3]));
		return list;
	}
}
