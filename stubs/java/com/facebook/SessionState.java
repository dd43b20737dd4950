/*
 * Plain stand-in for the Facebook SDK 3.x enum com.facebook.SessionState. No network is used.
 * The states the stand-in Session passes through: CREATED (not opened yet), OPENED (a named test
 * user is signed in), OPENED_TOKEN_UPDATED (new permissions were granted), CLOSED_LOGIN_FAILED
 * (nobody is signed in to Facebook here) and CLOSED (closed by the app).
 */
package com.facebook;

public enum SessionState {
	/**
	 * The Facebook SDK's CREATED_TOKEN_LOADED and OPENING states are absent, so no session here
	 * ever passes through them.
	 */
	CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
