/*
 * Carries the server's verdict on a sign-up: a success flag, an int fail code and a text for the
 * player.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Server reply to a registration: whether it succeeded, why not, and a text to show.
 */
public class RegistrationResponse extends Message{

	private boolean successful;
	/**
	 * The codes' meanings are not defined in this class; the field reads 0 unless set.
	 */
	private int failType;
	/**
	 * Shown to the player as it is, and null if the reply set none.
	 */
	private String displayMessage;

	public boolean isSuccessful() {
		return successful;
	}
	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
	public int getFailType() {
		return failType;
	}
	public void setFailType(int failType) {
		this.failType = failType;
	}
	public String getDisplayMessage() {
		return displayMessage;
	}
	public void setDisplayMessage(String displayMessage) {
		this.displayMessage = displayMessage;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// Prints, for example,
		// "RegistrationResponse|successful:false|failType:2|displayMessage:...".
		str.append(_getMessageName())
			.append("|successful:").append(successful)
			.append("|failType:").append(failType)
			.append("|displayMessage:").append(displayMessage);
		return str.toString();
	}
}
