/*
 * Opens a TCP socket to a host and port, hands it to a ConnectionManager and reports progress to
 * an IConnection listener as the strings "Connection_Success", "Connection_Failed" and
 * "Connection_Lost". The socket is opened inside the constructor, so a caller checks
 * isConnectionUp before calling startReading. stopConnection ends the read loop and closes the
 * socket. The constructor overwrites the static dnsname and port, so they always hold the target
 * of the most recently built Connection.
 */
package com.belvovo.quizbouts.connection;

import android.util.Log;

import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;

import java.io.IOException;
import java.net.Socket;

public class Connection {

	public static String dnsname = "game.server.example";
	/**
	 * Changed only through setServerName; ConnectionDefiner.updateConnection compares it with a
	 * requested host to skip reconnecting to the same server.
	 */
	public static String serverName = "";
	public static int port = 2222;

	private Socket client;

	private IConnection mListener;
	
	private ConnectionManager connectionManager;

	public interface IConnection {
		void connectionStatus(String value);
	}

	public static void setServerName(String name) {
		serverName = name;
		Log.d("quizbouts", "serverName:" + name);
	}

	/**
	 * Construction blocks until the connect attempt finishes, and a failure is already reported to
	 * mListener before the constructor returns.
	 */
	public Connection(IConnection mListener, String dnsname, int port,
			IMessageDispatcher receiver) {
		this.mListener = mListener;
		Connection.dnsname = dnsname;
		Connection.port = port;
		connectionManager = new ConnectionManager();
		connect(receiver);
	}

	public boolean isConnectionUp() {
		return (connectionManager != null) ? connectionManager
				.isConnectionUp() : false;
	}

	/**
	 * On success setSocket marks the manager up. On any exception the listener gets
	 * "Connection_Failed" and the manager is set down (status -1), so isConnecting turns false.
	 * The constructor ignores the returned Boolean.
	 */
	protected Boolean connect(IMessageDispatcher receiver) {
		Boolean succeeded = false;
		try {
			Log.d("QuizBoutsrelogin", "connecting new socket on>>" + dnsname
					+ " port:" + port);
			client = new Socket(dnsname, port);
			connectionManager.setSocket(client);
			connectionManager.setMessageDispatcher(receiver);
			succeeded = true;
		}
		catch (Exception e) {
			Log.e("BELVOVO", "" + e);
			mListener.connectionStatus("Connection_Failed");
			connectionManager.setConnectionStatus(false);
		}
		return succeeded;
	}

	public boolean isConnecting() {
		return connectionManager.isConnecting();
	}

	public void startReading() {
		try {
			Log.d("quizbouts", "startReading() called in Connection.java");
			// The reading thread calls this itself after it marks the connection down, so any read
			// error reaches the listener as "Connection_Lost".
			Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					mListener.connectionStatus("Connection_Lost");
				}
			};

			connectionManager.startReadingMessages(handler);
			// Success is reported only after the reading thread is started, so the listener's
			// handshake goes out with replies already being read.
			mListener.connectionStatus("Connection_Success");
		} catch (IOException e) {
			Log.d("BELVOVO", "in catch of startReading()");
			e.printStackTrace();
			connectionManager.setConnectionStatus(false);
			mListener.connectionStatus("Connection_Failed");
		}
	}
	
	/**
	 * Marking the manager down makes the read loop exit at its next check. The socket is then
	 * closed if one was opened.
	 */
	public void stopConnection() {
		try {
			connectionManager.stopReadingMessages();
			if(client != null){
				client.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

}
