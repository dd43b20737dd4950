/*
 * Dispatcher that forwards each message to the single handler registered with it.
 */
package com.belvovo.messaging.tcpclient.handler;

import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.messages.Message;

public class MessageReceiver implements IMessageDispatcher {
	protected IMessageHandler handler;

	public MessageReceiver() {
	}

	/**
	 * A second registration replaces the first handler.
	 */
	public void registerHandler(IMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void dispatch(Message message) {
		// If no handler was registered, this throws NullPointerException.
		handler.handleMessage(message);
	}
}
