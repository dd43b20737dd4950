/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.FacebookRequestError. No network is
 * used. The error a stand-in Request reports in its Response: the session is not open, or the
 * request would have to reach Facebook (posting a photo or a status update), which cannot be
 * reached here.
 */
package com.facebook;

/**
 * Unlike the SDK, code and type lack getters.
 */
public final class FacebookRequestError {
	private final int errorCode;
	private final String errorType;
	private final String errorMessage;

	public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
		this.errorCode = errorCode;
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: errorCode: " + errorCode + ", errorType: " + errorType
				+ ", errorMessage: " + errorMessage + "}";
	}
}
