/*
 * Wraps a single int id; the values it can take are not listed in this class.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Server acknowledgement of a Request; the id says which.
 */
public class Response extends Message{

	private int responseId;

	public int getResponseId() {
		return responseId;
	}
	public void setResponseId(int responseId) {
		this.responseId = responseId;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// Prints, for example, "Response|responseId:1"; an unset id reads as 0.
		str.append(_getMessageName())
			.append("|responseId:").append(responseId);
		return str.toString();
	}
}
