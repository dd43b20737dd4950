/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.UiLifecycleHelper. No network is
 * used. It follows an activity's lifecycle for the stand-in Session and FacebookDialog:
 * - onCreate: when there is no active session, a new one (CREATED) becomes the active session;
 * - onResume .. onPause: the callback given to the constructor is one of the active session's
 *   callbacks (it follows the active session when that changes), so it gets the session's state
 *   changes;
 * - trackPendingDialogCall: remembers the share dialog presented last (it replaces an earlier one);
 * - onActivityResult: a result whose request code is the tracked dialog's ends that dialog: with
 *   no data the callback's onError gets a FacebookOperationCanceledException, otherwise
 *   onComplete gets the data's extras (FacebookDialog.getNativeDialogCompletionGesture reads the
 *   gesture from them). Nothing else happens: no Facebook login screen is ever started;
 * - onSaveInstanceState and onDestroy keep nothing and do nothing.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private final Activity activity;
	final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(activity));
		}
	}

	public void onResume() {
		if (!Session.resumedHelpers.contains(this)) {
			Session.resumedHelpers.add(this);
			Session session = Session.getActiveSession();
			if (session != null && callback != null) {
				session.addCallback(callback);
			}
		}
	}

	public void onPause() {
		if (Session.resumedHelpers.remove(this)) {
			Session session = Session.getActiveSession();
			if (session != null && callback != null) {
				session.removeCallback(callback);
			}
		}
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback facebookDialogCallback) {
		FacebookDialog.PendingCall call = pendingCall;
		if (call == null || call.getRequestCode() != requestCode) {
			return;
		}
		pendingCall = null;
		if (facebookDialogCallback == null) {
			return;
		}
		if (data == null) {
			facebookDialogCallback.onError(call, new FacebookOperationCanceledException(
					"The share dialog ended without a result"), null);
		} else {
			Bundle extras = data.getExtras();
			facebookDialogCallback.onComplete(call, extras != null ? extras : new Bundle());
		}
	}
}
