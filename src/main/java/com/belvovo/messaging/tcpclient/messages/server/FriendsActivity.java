/*
 * A message with no fields; its only behavior is to report its simple class name as the message
 * name.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

public class FriendsActivity extends Message {

	@Override
	public String _getMessageName() {
		return getClass().getSimpleName();
	}
}
