/*
 * Carries a single flag with the player's yes or no to a rematch, false until set.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * The player's answer to a rematch request.
 */
public class RematchAcceptance extends Message{

	private boolean accepted;

	public boolean isAccepted() {
		return accepted;
	}
	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// Prints, for example, "RematchAcceptance|accepted:true".
		str.append(_getMessageName())
			.append("|accepted:").append(accepted);
		return str.toString();
	}
}
