/*
 * Carries what an external-account login needs: a UserProfileMsg with the profile taken from the
 * outside account, and that account's session key, each kept as set.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;

/**
 * Login with an account from outside (Facebook): the profile the client got from it and the session key.
 */
public class ExternalLogin extends Message{

	private UserProfileMsg profile;
	private String sessionKey;

	public UserProfileMsg getProfile() {
		return profile;
	}
	public void setProfile(UserProfileMsg profile) {
		this.profile = profile;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	/**
	 * Gives the runtime class's simple name, here "ExternalLogin"; a subclass would report its own
	 * name.
	 */
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		// After the name come the fields in order, with the profile printed through its own
		// toString; an unset field prints as null.
		StringBuffer str = new StringBuffer(100);
		str.append(_getMessageName())
			.append("|profile:").append(profile)
			.append("|sessionKey:").append(sessionKey);
		return str.toString();
	}
}
