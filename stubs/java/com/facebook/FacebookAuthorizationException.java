/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.FacebookAuthorizationException. No
 * network is used. The stand-in Session passes it to its callbacks, with state
 * CLOSED_LOGIN_FAILED, when a session is opened while no test user is named.
 */
package com.facebook;

/**
 * Extends RuntimeException directly, unlike the SDK's FacebookException subclass.
 */
public class FacebookAuthorizationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
