/*
 * Plain stand-in for the QuizBouts game server, which is another program that cannot be had here.
 * It listens on loopback only and speaks the project's own protocol through the project's own
 * messaging classes (MsgParseUtil frames, MessagingManager and MessageFactoryImpl bodies):
 * - HandshakeRequest -> HandshakeResponse (status 0, a fresh session key, params texturl, topics.v,
 *   home.v, strings.v, sn, app.v, dvc_id) and a ServersList naming this server; Ping -> Ping.
 * - LoginRequest, Registration and ExternalLogin sign a player in against accounts held in memory
 *   (addAccount seeds one); Logout forgets the connection's player.
 * - The quiz games (Games), the online friends and friend challenges (Challenges), and
 *   RankingRequest -> RankingData (Rankings). Anything else is logged and ignored.
 * It also serves the files of the folder stubs/www (or the system property gameserver.www) over
 * HTTP on loopback: those are the files the handshake's texturl points at.
 *
 * Run: java -cp target/classes gameserver.GameServer [tcpPort (2222)] [httpPort (0 = any free)]
 *      [email password screenName of a demo account]
 * In tests: new GameServer(0, 0), start(), getPort(), getHttpPort(), stop().
 */
package gameserver;

import com.belvovo.messaging.MsgParseUtil;
import com.belvovo.messaging.tcpclient.impl.MessageFactoryImpl;
import com.belvovo.messaging.tcpclient.impl.MessagingManager;
import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.ExternalLogin;
import com.belvovo.messaging.tcpclient.messages.client.HandshakeRequest;
import com.belvovo.messaging.tcpclient.messages.client.LoginRequest;
import com.belvovo.messaging.tcpclient.messages.client.Logout;
import com.belvovo.messaging.tcpclient.messages.client.Ping;
import com.belvovo.messaging.tcpclient.messages.client.RankingRequest;
import com.belvovo.messaging.tcpclient.messages.client.Registration;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;
import com.belvovo.messaging.tcpclient.messages.core.Frame;
import com.belvovo.messaging.tcpclient.messages.server.HandshakeResponse;
import com.belvovo.messaging.tcpclient.messages.server.LoginResponse;
import com.belvovo.messaging.tcpclient.messages.server.RegistrationResponse;
import com.belvovo.messaging.tcpclient.messages.server.Server;
import com.belvovo.messaging.tcpclient.messages.server.ServersList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {

	public static final String QUIZBOUTS = "quizbouts";
	public static final String WWW_PROPERTY = "gameserver.www";

	/** Its name in the handshake (sn) and in the ServersList. */
	final String serverName = "localhost";
	private final InetAddress loopback = InetAddress.getLoopbackAddress();

	private int port;
	private int httpPort;
	private Path www;
	private ServerSocket serverSocket;
	private HttpServer httpServer;
	private Thread acceptThread;

	/** email -> account of a QuizBouts sign-in. */
	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** account id -> profile (and friends) sent by an ExternalLogin. */
	final Map<String, UserProfileMsg> profiles = new ConcurrentHashMap<String, UserProfileMsg>();
	/** account id -> connection of every signed-in player. */
	final Map<String, Client> players = new ConcurrentHashMap<String, Client>();
	/** account id -> XP earned in the games this server played; the rankings rank by it. */
	public final Map<String, Long> xp = new ConcurrentHashMap<String, Long>();
	/** The quiz games this server plays. */
	final Games games = new Games(this);
	/** Friends and their challenges. */
	final Challenges challenges = new Challenges(this);
	private final Set<Client> clients = ConcurrentHashMap.newKeySet();

	private static class Account {
		String password;
		String screenName;

		Account(String password, String screenName) {
			this.password = password;
			this.screenName = screenName;
		}
	}

	/**
	 * @param tcpPort  port of the game protocol, 0 = any free port
	 * @param httpPort port of the texturl files, 0 = any free port
	 */
	public GameServer(int tcpPort, int httpPort) {
		this.port = tcpPort;
		this.httpPort = httpPort;
	}

	public static void main(String[] args) throws Exception {
		int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 2222;
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		GameServer server = new GameServer(tcpPort, httpPort);
		if (args.length > 4) {
			server.addAccount(args[2], args[3], args[4]);
		}
		server.start();
		System.out.println("game server on " + server.loopback.getHostAddress() + ":" + server.getPort());
		System.out.println("texturl " + server.getTextUrl() + " (files of " + server.www + ")");
		server.acceptThread.join();
	}

	/**
	 * Adds (or replaces) a QuizBouts account; the password is the one typed in the app.
	 */
	public void addAccount(String email, String password, String screenName) {
		accounts.put(email, new Account(password, screenName));
	}

	/** email -> screen name of every QuizBouts account. */
	Map<String, String> accountNames() {
		Map<String, String> names = new HashMap<String, String>();
		for (Map.Entry<String, Account> e : accounts.entrySet()) {
			names.put(e.getKey(), e.getValue().screenName);
		}
		return names;
	}

	public void start() throws IOException {
		www = Paths.get(System.getProperty(WWW_PROPERTY, "stubs" + File.separator + "www")).toAbsolutePath().normalize();
		serverSocket = new ServerSocket(port, 50, loopback);
		port = serverSocket.getLocalPort();

		httpServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		httpServer.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serveFile(exchange);
			}
		});
		httpServer.start();
		httpPort = httpServer.getAddress().getPort();

		acceptThread = new Thread(new Runnable() {

			@Override
			public void run() {
				acceptClients();
			}
		}, "gameserver-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		httpServer.stop(0);
		for (Client client : clients) {
			client.close();
		}
	}

	/** Whether a player with this account id is signed in on one of the connections. */
	public boolean isSignedIn(String accountId) {
		return players.containsKey(accountId);
	}

	public int getPort() {
		return port;
	}

	public int getHttpPort() {
		return httpPort;
	}

	/** The handshake's texturl: base of the HTTP files, ending in "/". */
	public String getTextUrl() {
		return "http://" + loopback.getHostAddress() + ":" + httpPort + "/";
	}

	private void acceptClients() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Client client = new Client(socket);
				clients.add(client);
				Thread thread = new Thread(client, "gameserver-client-" + socket.getPort());
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		Path file = www.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(www) || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] content = Files.readAllBytes(file);
		String name = file.getFileName().toString();
		if (name.endsWith(".json")) {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		} else if (name.endsWith(".html")) {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		} else if (name.endsWith(".png")) {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		}
		exchange.sendResponseHeaders(200, content.length);
		OutputStream out = exchange.getResponseBody();
		out.write(content);
		out.close();
	}

	/**
	 * The "version" (a JSON string holding an integer) of one of the www files.
	 */
	private String fileVersion(String fileName) throws IOException {
		String json = new String(Files.readAllBytes(www.resolve(fileName)), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("\"version\"\\s*:\\s*\"(\\d+)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Turns a frame made by MsgParseUtil.generateFrameBytes into a server frame: header bit 7 set
	 * and the 2 bytes that MsgParseUtil.readFrame skips for server frames inserted after the class
	 * id (and the receiver id when there is one).
	 */
	static byte[] toServerFrame(byte[] frame) {
		int header = frame[0] & 0xff;
		int pos = 1 + ((header & 0xc) >>> 2) + 1; // header, then the length field
		int version = (header >>> 4) & 0x7;
		if (version == 1 || version == 3) {
			pos += 2; // uncompressed size of a zipped frame
		} else if (version == 4) {
			pos += 4;
		}
		pos += 3; // class id
		if ((header & 0x2) != 0) {
			pos += 4; // receiver id
		}
		byte[] out = new byte[frame.length + 2];
		System.arraycopy(frame, 0, out, 0, pos);
		System.arraycopy(frame, pos, out, pos + 2, frame.length - pos);
		out[0] |= 0x80;
		return out;
	}

	private static String md5Hex(String text) {
		StringBuilder hex = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hex.toString();
	}

	/**
	 * One client connection, read on its own thread.
	 */
	class Client implements Runnable, IMessageDispatcher {

		private final Socket socket;
		private final MessagingManager messagingManager = new MessagingManager(new MessageFactoryImpl(), false);
		private String sessionKey;
		/** Account id of the player signed in on this connection, or null. */
		String accountId;

		Client(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			System.out.println("gameserver: client connected " + socket.getRemoteSocketAddress());
			try {
				InputStream in = socket.getInputStream();
				while (true) {
					Frame frame = MsgParseUtil.readFrame(in);
					if (frame != null) {
						messagingManager.dispatch(frame, 1, 1, this);
					}
				}
			} catch (IOException e) {
				System.out.println("gameserver: client gone " + socket.getRemoteSocketAddress() + " (" + e.getMessage() + ")");
			} finally {
				signOut();
				close();
				clients.remove(this);
			}
		}

		/**
		 * Sends a message to the client, to be dispatched there as "SimpleName#receiver".
		 */
		synchronized void send(Message msg, int receiver) {
			try {
				msg.setReqServerPeerId(receiver);
				byte[] body = messagingManager.getByteArrayForMessage(msg);
				Frame frame = new Frame(body, messagingManager.getClassIdforClass(msg.getClass()), receiver);
				OutputStream out = socket.getOutputStream();
				out.write(toServerFrame(MsgParseUtil.generateFrameBytes(frame)));
				out.flush();
			} catch (IOException e) {
				System.out.println("gameserver: cannot send " + msg._getMessageName() + ": " + e.getMessage());
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void dispatch(Message m) {
			if (m instanceof HandshakeRequest) {
				handleHandshake((HandshakeRequest) m);
			} else if (m instanceof Ping) {
				send(new Ping(((Ping) m).getClientTime()), 0);
			} else if (m instanceof LoginRequest) {
				handleLogin((LoginRequest) m);
			} else if (m instanceof Registration) {
				handleRegistration((Registration) m);
			} else if (m instanceof ExternalLogin) {
				handleExternalLogin((ExternalLogin) m);
			} else if (m instanceof Logout) {
				signOut();
			} else if (games.take(this, m)) {
				// a quiz message, taken by Games
			} else if (challenges.take(this, m)) {
				// a friends or challenge message, taken by Challenges
			} else if (m instanceof RankingRequest) {
				Rankings.answer(GameServer.this, this, (RankingRequest) m);
			} else {
				System.out.println("gameserver: ignored " + m._getMessageName() + "#" + m.getReqServerPeerId() + " " + m);
			}
		}

		private void handleHandshake(HandshakeRequest req) {
			sessionKey = UUID.randomUUID().toString();
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("texturl", getTextUrl());
			try {
				params.put("topics.v", fileVersion("topics.json"));
				params.put("home.v", fileVersion("homeconfig.json"));
				params.put("strings.v", fileVersion("messages.json"));
			} catch (IOException e) {
				System.out.println("gameserver: cannot read the www files in " + www + ": " + e);
			}
			params.put("sn", serverName);
			params.put("app.v", "1.0");
			String deviceId = req.getParams().get("DEVICEID");
			params.put("dvc_id", deviceId != null && deviceId.length() > 0 ? deviceId : UUID.randomUUID().toString());

			HandshakeResponse res = new HandshakeResponse();
			res.setHandshakeStatus(0);
			res.setStatusType(0);
			res.setHandshakeType(req.getHandshakeType());
			res.setSessionKey(sessionKey);
			res.setParams(params);
			send(res, 0);

			Server self = new Server();
			self.setHostName(serverName);
			self.setHostIP(loopback.getHostAddress());
			self.setPort(port);
			Vector<Server> servers = new Vector<Server>();
			servers.add(self);
			ServersList list = new ServersList();
			list.setServers(servers);
			send(list, 0);
		}

		/**
		 * The app sends the typed password (QuizBoutsLogin) or the stored sign-on, which is the MD5
		 * hex of the password when it was saved right after a registration: both are accepted.
		 */
		private void handleLogin(LoginRequest req) {
			Account account = req.getAccountId() != null ? accounts.get(req.getAccountId()) : null;
			LoginResponse res = new LoginResponse();
			if (account != null && req.getPassword() != null
					&& (req.getPassword().equals(account.password) || req.getPassword().equals(md5Hex(account.password)))) {
				signIn(req.getAccountId());
				send(quizboutsProfile(req.getAccountId(), account), 0);
				res.setSsoKey(sessionKey);
				res.setLoginStatus(LoginResponse.LOGIN_SUCCESS);
			} else {
				res.setLoginStatus(LoginResponse.LOGIN_FAIL);
			}
			send(res, 0);
		}

		private void handleRegistration(Registration req) {
			RegistrationResponse res = new RegistrationResponse();
			if (req.getEmail() == null || accounts.containsKey(req.getEmail())) {
				res.setSuccessful(false);
				res.setFailType(1);
				res.setDisplayMessage("This email is already registered");
			} else {
				Account account = new Account(req.getPassword(), req.getScreenName());
				accounts.put(req.getEmail(), account);
				signIn(req.getEmail());
				send(quizboutsProfile(req.getEmail(), account), 0);
				res.setSuccessful(true);
			}
			send(res, 0);
		}

		private void handleExternalLogin(ExternalLogin req) {
			UserProfileMsg profile = req.getProfile();
			profiles.put(profile.getAccountID(), profile);
			signIn(profile.getAccountID());
			send(profile, 0);
			LoginResponse res = new LoginResponse();
			res.setSsoKey(sessionKey);
			res.setLoginStatus(LoginResponse.LOGIN_SUCCESS);
			send(res, 0);
		}

		private UserProfileMsg quizboutsProfile(String email, Account account) {
			UserProfileMsg profile = new UserProfileMsg();
			profile.setAccountID(email);
			profile.setScreenName(account.screenName);
			profile.setEmail(email);
			profile.setAccountSource(QUIZBOUTS);
			profile.setFriendList(new Vector<UserMiniProfile>());
			return profile;
		}

		private void signIn(String id) {
			signOut();
			accountId = id;
			players.put(id, this);
		}

		private void signOut() {
			if (accountId != null) {
				players.remove(accountId, this);
				accountId = null;
			}
		}
	}
}
