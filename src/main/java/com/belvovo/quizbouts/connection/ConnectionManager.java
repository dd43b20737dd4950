/*
 * Owns the socket, a MessagingManager that encodes and decodes messages, and a reading thread.
 * Connection state is held twice, in the isConnectionUp flag and in a three-way connectionStatus,
 * and setConnectionStatus updates both together. The reading thread turns frames from the socket
 * into dispatched messages until the flag drops or a read throws. sendMessage encodes a message
 * into frame bytes and writes them to the socket on the caller's thread.
 */
package com.belvovo.quizbouts.connection;

import android.util.Log;

import com.belvovo.messaging.MsgParseUtil;
import com.belvovo.messaging.tcpclient.impl.MessageFactoryImpl;
import com.belvovo.messaging.tcpclient.impl.MessagingManager;
import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.core.Frame;

import java.io.IOException;
import java.net.Socket;

public class ConnectionManager {      

	private Socket socket = null;
	private MessagingManager messagingManager = null;
	/**
	 * The read loop keeps running while this is true, and setting it false is how reading is
	 * stopped.
	 */
	private boolean isConnectionUp = false;

	private IMessageDispatcher receiver;
	
	private Thread readingThread;
	
	// 0 = connecting, 1 = up, -1 = down
	private int connectionStatus = 0;
	
	public ConnectionManager() {
		messagingManager = new MessagingManager(new MessageFactoryImpl(), true);
	}

	/**
	 * Having a socket counts as connected: status becomes 1 and the read loop is allowed to run.
	 */
	public void setSocket(Socket socket) {
		this.socket = socket;
		Log.d("QuizBoutsrelogin", " socket set():"+socket);
		setConnectionStatus(true);
	}

	public void setMessageDispatcher(IMessageDispatcher receiver) {
		this.receiver = receiver;
	}
	
	/**
	 * connectionStatus is only ever set to 1 or -1 after construction, so once a connect attempt
	 * resolves this manager never reports connecting again.
	 */
	public boolean isConnecting() {
		return connectionStatus == 0; 
	}

	public boolean isConnectionUp() {
		return this.isConnectionUp;
	}

	public void setConnectionStatus(boolean status) {
		Log.d("QuizBouts:", "ConnectionManager:setConnectionStatus:"+status);
		isConnectionUp = status;
		
		if(status) {
			connectionStatus = 1;
		} else {
			connectionStatus = -1;
		}
	}

	/**
	 * Each frame from readNextFrame is passed to messagingManager with the receiver set by
	 * setMessageDispatcher. Any exception marks the connection down and then calls
	 * exceptionHandler directly with this thread and the error. The same handler is also installed
	 * on the thread for throwables the catch does not reach.
	 */
	public void startReadingMessages(final Thread.UncaughtExceptionHandler exceptionHandler)
			throws IOException {
		readingThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.d("ConnMan", "isConnectionUp"+isConnectionUp);
					while (isConnectionUp) {
						Frame frame = MsgParseUtil.readNextFrame(socket);
						messagingManager.dispatch(frame, 1, 1,
								receiver);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setConnectionStatus(false);
					exceptionHandler.uncaughtException(readingThread, e);
				} finally {
					// If the loop ended because the connection is down, the thread interrupts
					// itself and clears the field.
					if (!isConnectionUp) {
						readingThread.interrupt();
						readingThread = null;
					}
				}
			}
		});

		readingThread.setUncaughtExceptionHandler(exceptionHandler);
		readingThread.start();
	}
	
	/**
	 * Only lowers the flag, so the loop ends at its next check. Closing the socket is left to
	 * Connection.stopConnection.
	 */
	public void stopReadingMessages() {
		setConnectionStatus(false);
	}

	/**
	 * The encoded body is wrapped in a Frame with the class id from messagingManager and the
	 * message's peer id, so the receiver can route it by type and peer.
	 */
	public void sendMessage(Message msg) throws IOException {
		byte[] msgBytes = messagingManager.getByteArrayForMessage(msg); // Creating
																// the msg in
																// Byte
																// Array.
		Frame frame = new Frame(msgBytes,
				messagingManager.getClassIdforClass(msg.getClass()),
				msg.getReqServerPeerId());
		byte[] buf = MsgParseUtil.generateFrameBytes(frame);
		sendBytes(buf);
		Log.d("QuizBoutsmessage", ">>:" + msg + " socket:"+socket+" message:"+buf+"msg.getReqServerPeerId():"+msg.getReqServerPeerId());
	}

	/**
	 * Without a socket the bytes are dropped with no error.
	 */
	private void sendBytes(byte[] b) throws IOException {
		if (socket != null)
			socket.getOutputStream().write(b);
	}
}
