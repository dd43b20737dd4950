/*
 * Opens a loopback socket to the server on the given port and starts a daemon reader thread that
 * decodes each incoming frame and calls back dispatch, which appends the message to a list. It
 * then sends the handshake and external login and blocks until a LoginResponse turns up there.
 * After construction, tests push further messages with send and poll the list with take, which
 * removes the first match. The received list is the only state shared between the reader thread
 * and the test thread, and both sides lock on the list itself. The reader loop ends at its first
 * IOException.
 */
package com.belvovo.quizbouts;

import com.belvovo.messaging.MsgParseUtil;
import com.belvovo.messaging.tcpclient.impl.MessageFactoryImpl;
import com.belvovo.messaging.tcpclient.impl.MessagingManager;
import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.ExternalLogin;
import com.belvovo.messaging.tcpclient.messages.client.HandshakeRequest;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;
import com.belvovo.messaging.tcpclient.messages.core.Frame;
import com.belvovo.messaging.tcpclient.messages.server.LoginResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Test helper: a second player, a plain protocol client of the stand-in server that signs in as a
 * Facebook player and sends its frames the way the app's ConnectionManager.sendMessage does.
 */
class PeerClient implements IMessageDispatcher {

	/**
	 * Read by the reader thread and written by send on the caller's thread.
	 */
	private final Socket socket;
	private final MessagingManager messaging = new MessagingManager(new MessageFactoryImpl(), true);
	/**
	 * Filled on the reader thread and drained by take; every access holds this list's own monitor.
	 */
	private final List<Message> received = new ArrayList<Message>();

	/** Connects, shakes hands and signs in through ExternalLogin as that Facebook player. */
	PeerClient(int port, String id, String name) throws Exception {
		socket = new Socket(InetAddress.getLoopbackAddress(), port);
		// The reader must be running before the login wait below, since that loop only sees what
		// dispatch has already stored.
		Thread reader = new Thread(() -> {
			try {
				while (true) {
					// Blocks until the next whole frame, then lets messaging decode it and call
					// this.dispatch.
					messaging.dispatch(MsgParseUtil.readNextFrame(socket), 1, 1, this);
				}
			} catch (IOException e) {
				// closed
			}
		}, "peer-" + id);
		// A daemon thread, so a peer that is never closed does not keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		// The handshake goes out before the login on the same stream, so the server reads them in
		// that order.
		send(new HandshakeRequest(HandshakeRequest.INIT, "QUIZ", "MO", 1, 0, "en_US", new Hashtable<String, String>()), 0);
		UserProfileMsg profile = new UserProfileMsg();
		profile.setAccountID(id);
		profile.setScreenName(name);
		profile.setAccountSource(AppLoginActivity.FACEBOOK);
		// An empty friend list rather than null.
		profile.setFriendList(new Vector<UserMiniProfile>());
		ExternalLogin login = new ExternalLogin();
		login.setProfile(profile);
		send(login, 0);
		// Polls every 20 ms for at most 15 s. The LoginResponse is removed when found, so a later
		// take cannot return it again, while other messages that arrive meanwhile stay queued.
		for (long end = System.currentTimeMillis() + 15000; take(LoginResponse.class) == null; Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the peer's sign-in timed out");
			}
		}
	}

	/**
	 * Runs on the reader thread.
	 */
	@Override
	public void dispatch(Message m) {
		synchronized (received) {
			received.add(m);
		}
	}

	void send(Message m, long peer) throws IOException {
		// The long peer id is narrowed to int, and values outside the int range wrap.
		m.setReqServerPeerId((int) peer);
		Frame frame = new Frame(messaging.getByteArrayForMessage(m), messaging.getClassIdforClass(m.getClass()), m.getReqServerPeerId());
		socket.getOutputStream().write(MsgParseUtil.generateFrameBytes(frame));
	}

	/** Removes and returns the first message of that class received, or null. */
	<T extends Message> T take(Class<T> type) {
		synchronized (received) {
			for (Message m : received) {
				if (type.isInstance(m)) {
					received.remove(m);
					return type.cast(m);
				}
			}
		}
		return null;
	}

	void close() throws IOException {
		// Closing the socket makes a read blocked on its stream throw, which ends the reader loop
		// through its IOException catch.
		socket.close();
	}
}
