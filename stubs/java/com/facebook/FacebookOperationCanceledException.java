/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.FacebookOperationCanceledException.
 * No network is used. UiLifecycleHelper passes it to FacebookDialog.Callback.onError when the
 * share dialog's result comes back without data (the dialog was left without an answer).
 */
package com.facebook;

/**
 * Extends RuntimeException directly, unlike the SDK's FacebookException subclass.
 */
public class FacebookOperationCanceledException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
