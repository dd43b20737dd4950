/*
 * Runs the core protocol once a connection is up. ConnectionDefiner calls
 * doHandshakeAndKeepPinging, which sends an INIT or RE_INIT handshake and starts a thread that
 * sends a Ping every 30 seconds. The constructor registers this handler for five message types
 * under peer "0". ServersList replaces the server list used by getServer. A successful
 * HandshakeResponse stores the session. Ping replies lower the unanswered-ping count.
 * LoginResponse raises reconnect events based on LoginController's static flags.
 */
package com.belvovo.quizbouts.connection;

import android.os.Build;
import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.HandshakeRequest;
import com.belvovo.messaging.tcpclient.messages.client.Ping;
import com.belvovo.messaging.tcpclient.messages.server.HandshakeResponse;
import com.belvovo.messaging.tcpclient.messages.server.LoginResponse;
import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.messaging.tcpclient.messages.server.RankingData;
import com.belvovo.messaging.tcpclient.messages.server.Server;
import com.belvovo.messaging.tcpclient.messages.server.ServersList;
import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.controllers.LoginController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CoreHandler extends MessageRegisterer {

	/**
	 * Replaced as a whole by each ServersList message; stays empty until the first one arrives.
	 */
	public List<Server> servers = new ArrayList<Server>();
	private static final int HANDSHAKE_SUCCESS = 0;
	private static final int MAX_PING_WAIT_COUNT = 5;
	/**
	 * Pings sent minus server Ping replies, never lowered below zero.
	 */
	private int pingCount = 0;
	private String session = null;
	/**
	 * The loop runs only while this field points at its own thread. Clearing it, or a later
	 * doHandshakeAndKeepPinging assigning a new thread, ends the old loop.
	 */
	private volatile Thread pingThread;

	public CoreHandler() {
		// A null activity makes handleMessage run on the dispatching thread. Registration uses the
		// default useCache true, so held messages of these types are delivered at once.
		super(null);
		registerMessages();
	}

	@Override
	public void registerMessages() {
		ConnectionDefiner.getInstance().registerMessage(
				HandshakeResponse.class.getSimpleName(), "0", this);
		ConnectionDefiner.getInstance().registerMessage(
				ServersList.class.getSimpleName(), "0", this);
		ConnectionDefiner.getInstance().registerMessage(
				Ping.class.getSimpleName(), "0", this);
		ConnectionDefiner.getInstance().registerMessage(
				RankingData.class.getSimpleName(), "0", this);
		ConnectionDefiner.getInstance().registerMessage(
				LoginResponse.class.getSimpleName(), "0", this);

	}

	public void doHandshakeAndKeepPinging(boolean isReInit) {
		Log.d("quizboutshome", "doHandshakeAndKeepPinging() with isReInit:"+isReInit);
		if (isReInit) {			
			sendHandshake(HandshakeRequest.RE_INIT);  //handshake message with Handshake type=2
			LoginController.setPlayerReLoggedIn(true);
		} else {
			sendHandshake(HandshakeRequest.INIT);  //handshake message with Handshake type=1
			LoginController.setPlayerReLoggedIn(false);
		}

		// Each pass pings only while connected. The sleep is in finally, so a failed send still
		// waits 30 seconds. An interrupt from stopPinging cuts the sleep short, and the loop then
		// exits on its field check.
		pingThread = new Thread() {
			@Override
			public void run() {
				while (pingThread == this) {
					try {
						if (ConnectionDefiner.getInstance().isConnected()) {
							Ping ping = new Ping();
							ping.setClientTime(30);
							ConnectionDefiner.getInstance().sendMessage(ping, "0");
							// Example: with no replies the count goes 1, 2, 3, 4, 5 on successive
							// pings. The fifth send, about two minutes after the first, reports
							// the server as unresponsive. A reply after each ping keeps the count
							// between 0 and 1.
							if (!isServerPinging()) {
								ConnectionDefiner.getInstance()
										.onServerUnresponsive();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							sleep(30000); // 30 seconds
						} catch (Exception e) {

						}
					}
				}
			}
		};

		pingThread.start();
	}

	@Override
	public void handleRunningMessage(Message message) {
		// Messages are matched by simple class name, the same strings used when they were
		// registered.
		String name = message._getMessageName();
		if (name.equals(ServersList.class.getSimpleName()))
			servers = ((ServersList) message).getServers();
		else if (name.equals(HandshakeResponse.class.getSimpleName()))
			handleHandshake(message);
		else if (name.equals(Ping.class.getSimpleName())) {
			handleServerPing(message);
		} else if (name.equals(RankingData.class.getSimpleName())) 
			handleRankingData(message);
		else if (name.equals(LoginResponse.class.getSimpleName())) {
			Log.d("quizboutshome", "received login response in CoreHandler");
			// Both checks can apply to one response. An already logged-in player gets a
			// "Connection_Success" event, and a pending challenge also gets the friend event and
			// clears the flag.
			if(LoginController.isLoggedIn)
				handleReLoginResponse();
			if (LoginController.gethasChallengeRequest()) {
				handleReloginForFriend();
			}
		}
	}

	public void handleReloginForFriend() {
		ConnectionDefiner.getInstance().onConnectedForFriend();
		LoginController.sethasChallengeRequest(false);
	}
	
	public void handleRankingData(Message message) {
		RankingData data = (RankingData) message;
		List<PlayerRankingData> list = data.getAbsoluteData();
		for(PlayerRankingData data1 : list) {
		}
	}

	/**
	 * Host names match case-insensitively. Returns null when the host is absent or no ServersList
	 * has arrived yet.
	 */
	public Server getServer(String hostName) {
		for (Server each : servers) {
			if (each.getHostName().equalsIgnoreCase(hostName))
				return each;
		}
		return null;
	}

	public void handleReLoginResponse() {
		ConnectionDefiner.getInstance().onConnected();
	}

	public void handleHandshake(Message message) {
		HandshakeResponse res = (HandshakeResponse) message;
		Log.d("quizbouts", "received hand shake:"+res+" session:"+res.getSessionKey());
		int status = res.getHandshakeStatus();
		// Any other status leaves the earlier session key in place.
		if (status == HANDSHAKE_SUCCESS) {
			session = res.getSessionKey();
		}
	}

	private void handleServerPing(Message message) {
		// The floor at zero keeps extra replies from building credit against later missed pings.
		if (pingCount > 0)
			pingCount--;
	}

	/**
	 * The request carries fixed channel, product, language and version 1.0, plus device fields
	 * from android.os.Build. REGID is added only when present.
	 */
	public void sendHandshake(int handshakeType) {
		HandshakeRequest req = new HandshakeRequest();

		Hashtable<String, String> params = new Hashtable<String, String>();
		req.setHandshakeType(handshakeType);
		req.setChannel("MO");
		req.setProduct("QUIZ");
		req.setLanguage("en_US");
		req.setMajorVersion(1);
		req.setMinorVersion(0);
		params.put("D", Build.PRODUCT);
		params.put("DM", Build.BRAND);
		params.put("DV", Build.MODEL);
		params.put("OS", Build.VERSION.CODENAME);
		params.put("OSV", Build.VERSION.RELEASE);
		
		try {
			if(AppLoginActivity.regId != null) {
				params.put("REGID", AppLoginActivity.regId);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		params.put("DEVICEID", AppLoginActivity.getDeviceIdFromServer());
		
		req.setParams(params);
		Log.d("quizboutsreloginandprofile", "handshakemessage:"+req);
		ConnectionDefiner.getInstance().sendMessage(req, "0");
	}

	public void stopPinging() {
		// The field is read once into a local, so the thread that gets interrupted is the one
		// being detached.
		Thread thread = pingThread;
		pingThread = null; // before the interrupt, so that the woken loop sees it
		if (thread != null)
			thread.interrupt();
	}

	/**
	 * Returns false only when the count equals MAX_PING_WAIT_COUNT exactly.
	 */
	private boolean isServerPinging() {
		pingCount++;
		if (pingCount != MAX_PING_WAIT_COUNT)
			return true;
		else
			return false;
	}
}
