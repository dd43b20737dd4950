/*
 * Holds one email address for a password-reset request, with a getter, a setter and a
 * pipe-separated log string.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Asks the server to send a new password to this email.
 */
public class ForgotPassword extends Message{

	private String email;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// Gives "ForgotPassword|email:" followed by the address, or null when none was set.
		str.append(_getMessageName())
			.append("|email:").append(email);
		return str.toString();
	}
}
