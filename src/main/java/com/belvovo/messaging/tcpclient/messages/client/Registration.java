/*
 * Bundles sign-up data for a new account: email, screen name, password and a Hashtable of further
 * fields, each stored as given with no checks.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Hashtable;

/**
 * Creates a QuizBouts account; the map carries extra account fields (SOURCE, f_screen_name).
 */
public class Registration extends Message{

	private String email;
	private String screenName;
	private String password;
	/**
	 * A raw Hashtable, so keys and values are untyped, and a Hashtable refuses a null key or
	 * value.
	 */
	private Hashtable hashMap;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getScreenName() {
		return screenName;
	}
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public Hashtable getHashMap() {
		return hashMap;
	}
	public void setHashMap(Hashtable hashMap) {
		this.hashMap = hashMap;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// The password is left out of the log string, and the map prints in Hashtable's
		// {key=value, ...} form.
		str.append(_getMessageName())
			.append("|email:").append(email)
			.append("|screenName:").append(screenName)
			.append("|hashMap:").append(hashMap);
		return str.toString();
	}
}
