/*
 * Thin sending wrapper that logs each message to standard output and then passes it to the
 * ConnectionManager, which frames it and writes it to the socket.
 */
package com.belvovo.messaging.tcpclient.handler;

import com.belvovo.messaging.tcpclient.client.coreio.ConnectionManager;
import com.belvovo.messaging.tcpclient.messages.Message;

public class MessageSender {
	protected ConnectionManager connectionManager;

	public MessageSender(ConnectionManager connectionManager) {
		this.connectionManager = connectionManager;
	}

	public void sendMessage(Message msg) throws Exception {
		// The message is printed before sending, so a message logged as sent may still fail with
		// an exception.
		System.out.println(">>Msg Sent:" + msg);
		connectionManager.sendMessage(msg);
	}
}
