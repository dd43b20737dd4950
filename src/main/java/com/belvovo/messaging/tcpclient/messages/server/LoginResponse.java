/*
 * Carries the outcome of a login as one of three status codes plus a session key, and formats both
 * into one pipe-separated string; isPrivileged is overridden to report true.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

public class LoginResponse extends Message{

	private int loginStatus;
	private String sessionKey;
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_FAIL = 1;
	public static final int LOGIN_IMPROPER_SSO = 2;
	public int getLoginStatus() {
		return loginStatus;
	}
	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}
	@Override
	public String _getMessageName(){
		return this.getClass().getSimpleName();
	}
	public String getSsoKey() {
		return sessionKey;
	}
	public void setSsoKey(String ssoKey) {
		this.sessionKey = ssoKey;
	}
	
	@Override
	public boolean isPrivileged() {
		return true;
	}
	
	@Override
	public String toString() {
		// Output looks like "LoginResponse|logSta:0|skey:abc"; a null key prints as "null".
		StringBuffer str = new StringBuffer(100);
		str.append(_getMessageName())
			.append("|logSta:").append(loginStatus)
			.append("|skey:").append(sessionKey);
		return str.toString();
	}
}
