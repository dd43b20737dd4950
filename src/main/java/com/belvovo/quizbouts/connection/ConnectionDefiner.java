/*
 * Keeps one shared Connection, one MessageDispatcher and one CoreHandler, and turns the
 * Connection's status strings into events sent through EventDispatcher. The app calls
 * appReadyForConnectionAndStartConnection, which builds a Connection. Its "Connection_Success"
 * leads to startCoreHandling, which sends the handshake and starts pinging. registerMessage
 * creates the dispatcher lazily, so handlers must be registered before a connection starts, or a
 * null dispatcher is passed to Connection. updateConnection uses the CoreHandler's server list,
 * which exists only after a first successful connection.
 */
package com.belvovo.quizbouts.connection;

import android.util.Log;

import com.belvovo.messaging.tcpclient.handler.IMessageHandler;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.server.Server;
import com.belvovo.quizbouts.event.EventDispatcher;

public class ConnectionDefiner extends EventDispatcher implements
		Connection.IConnection {

	private static ConnectionDefiner instance;
	private static Connection connection;
	/**
	 * Gate for checkAndRestartConnection; it is set only by
	 * appReadyForConnectionAndStartConnection and is never cleared.
	 */
	public static boolean isAppReadyforConnection = false;

	private CoreHandler coreHandler;
	private static final int RETRY_COUNT = 5;
	/**
	 * Counts down consecutive "Connection_Failed" reports; reset on success and when failure is
	 * finally dispatched.
	 */
	private int retryCount = RETRY_COUNT;

	/**
	 * Chosen when a connection starts and read by startCoreHandling to pick a RE_INIT or INIT
	 * handshake.
	 */
	private boolean isReInit = false;

	/**
	 * The same dispatcher is passed to every new Connection, so handlers registered once keep
	 * receiving messages across reconnects.
	 */
	private MessageDispatcher messageDispatcher;

	/**
	 * startConnection passes this static instance as the listener, so it must be created before
	 * any connection starts.
	 */
	public static ConnectionDefiner getInstance() {
		if (instance == null)
			instance = new ConnectionDefiner();
		return instance;
	}

	/**
	 * Uses the static Connection.dnsname and port, which hold whichever host the last Connection
	 * used, so a reconnect after updateConnection goes back to that newer server.
	 */
	private void startConnection(boolean reInit) {
		Log.d("quizbouts", "connection value:" + connection);
		setReInitValue(reInit);
		connection = new Connection(instance, Connection.dnsname,
				Connection.port, messageDispatcher);
		// When connect failed, Connection has already reported "Connection_Failed", so reading is
		// started only for an open socket.
		if (connection.isConnectionUp())
			connection.startReading();
	}

	public void setReInitValue(boolean reInit) {
		isReInit = reInit;
	}

	/**
	 * The old read loop and ping thread are stopped before the field is replaced by a new
	 * Connection.
	 */
	private void reConnect(boolean reInit) {
		killConnection();
		startConnection(reInit);
	}

	private void startConnectionToServer(Server server, boolean reInit) {
		setReInitValue(reInit);
		connection = new Connection(this, server.getHostIP(),
				server.getPort(), messageDispatcher);
		if (connection.isConnectionUp())
			connection.startReading();
	}

	public synchronized void startNewConnection(Server server,
			boolean reInit) {
		killConnection();
		startConnectionToServer(server, reInit);
	}

	/**
	 * coreHandler is kept, so its server list and message registrations survive. Only its ping
	 * thread stops.
	 */
	public synchronized void killConnection() {
		if(connection != null)
		connection.stopConnection();
		if (coreHandler != null)
			coreHandler.stopPinging();
	}

	public synchronized boolean isConnected() {
		return connection != null ? connection.isConnectionUp() : false;
	}

	public void onConnectedForFriend() {
		dispatchEvent("Connection_Success_With_friend");

	}
	
	public void onConnected() {
		dispatchEvent("Connection_Success");
	}

	/**
	 * Restores the full budget, so a later run of failures again gets five silent attempts before
	 * this event fires.
	 */
	private void connectionFailed() {
		retryCount = RETRY_COUNT;
		dispatchEvent("Connection_Failed");
	}

	public void onConnectionLost() {
		dispatchEvent("Connection_Lost");
	}

	public void onServerUnresponsive() {
		dispatchEvent("Server_Unresponsive");
	}

	private void startCoreHandling() {
		if (coreHandler == null)
			coreHandler = new CoreHandler();
		coreHandler.doHandshakeAndKeepPinging(isReInit);
	}

	/**
	 * Example with RETRY_COUNT 5: the first five failures only lower retryCount from 5 to 0. The
	 * sixth dispatches "Connection_Failed" and resets it to 5. A success in between also resets it
	 * and starts the handshake.
	 */
	@Override
	public void connectionStatus(String value) {
		Log.d("QuizBouts", "ConnectionDev.connectionStatus:"+value);
		if (value == "Connection_Success") {
			retryCount = RETRY_COUNT;
			startCoreHandling();
		} else if (value == "Connection_Failed") {
			if (retryCount > 0) {
				Log.d("BELVOVO", "Connection Failed and retrying");
				retryCount--;
			} else {
				Log.d("BELVOVO", "Connection Failed no retrying");
				connectionFailed();
			}
		} else if (value == "Connection_Lost") {
			Log.d("quizbouts", "CONNECTION_LOST called in ConnectionDefiner");
			onConnectionLost();
		}
	}

	public synchronized void appReadyForConnectionAndStartConnection() {
		isAppReadyforConnection = true;
		Log.d("QuizBoutsrelogin", "isAppReadyforConnection:"+isAppReadyforConnection);
		checkAndRestartConnection();
	}

	/**
	 * Starts a first connection when none exists. It reconnects only when the current one is down
	 * (status -1), not while it is still connecting, so an attempt in progress is not replaced.
	 */
	public synchronized void checkAndRestartConnection() {
		if (isAppReadyforConnection) {
			try {
				if (connection == null) {
					startConnection(false);
				} else if (!isConnected() && connection != null && !connection.isConnecting()) {
					reConnect(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the host is in the received server list and differs from
	 * Connection.serverName. The new connection then uses a RE_INIT handshake. serverName is not
	 * changed here.
	 */
	public boolean updateConnection(String hostName) {
		boolean isUpdated = true;
		Log.d("quizbouts", "updating connection" + hostName);
		Server server = coreHandler.getServer(hostName);
		if (server != null) {
			// Check whether same as previous
			if (Connection.serverName.equalsIgnoreCase(hostName))
				isUpdated = false;
			else {
				Log.d("quizbouts", "updating server >>" + server.getHostIP()
						+ "  port>" + server.getPort());
				startNewConnection(server, true);
			}
		} else
			isUpdated = false;

		return isUpdated;
	}

	/**
	 * reqPeerId must be numeric. A NumberFormatException is caught with the other exceptions, and
	 * the message is then not sent.
	 */
	public void sendMessage(Message message, String reqPeerId) {
		if (connection != null && connection.getConnectionManager() != null)
			try {
				Log.d("quizboutsplaytime", "in sending message in Connection Definer:"+connection+" reqServerPeerId"+Integer.parseInt(reqPeerId));
				message.setReqServerPeerId(Integer.parseInt(reqPeerId));
				connection.getConnectionManager().sendMessage(message);
				Log.d("quizboutsplaytime", "message sent in Connection Definer");
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			Log.d("QuizBouts", "CD.sendMessage:null");
	}

	/**
	 * Handlers are keyed by message name and peer id; see MessageDispatcher.registerHandler.
	 */
	public void registerMessage(String messageName, String peerId,
			IMessageHandler handler) {
		if (messageDispatcher == null)
			messageDispatcher = new MessageDispatcher();
		messageDispatcher.registerHandler(messageName, peerId, handler);
	}

	/**
	 * The dispatcher exists only after at least one registerMessage call.
	 */
	public void removeHandler(IMessageHandler handler) {
		messageDispatcher.removeHandler(handler);
	}
}
