/*
 * Message with no fields of its own; its only behavior is reporting its class name.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

public class RematchRequest extends Message{

	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

}
