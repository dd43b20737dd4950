/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.Request. No network is used.
 * executeAsync calls the callback at once, on the calling thread:
 * - newMeRequest: the user named with Session.setTestUser when the session was opened;
 * - newMyFriendsRequest: that user's friends (a new list);
 * - with a session that is not open, both answer null and an error;
 * - newUploadPhotoRequest and newStatusUpdateRequest would have to reach Facebook, which cannot be
 *   reached here: they always answer with an error and post nothing.
 */
package com.facebook;

import android.graphics.Bitmap;

import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.util.List;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private static final int KIND_ME = 0;
	private static final int KIND_FRIENDS = 1;
	private static final int KIND_POST = 2;

	private final Session session;
	private final int kind;
	private final Object callback;

	private Request(Session session, int kind, Object callback) {
		this.session = session;
		this.kind = kind;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, KIND_ME, callback);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, KIND_FRIENDS, callback);
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, KIND_POST, callback);
	}

	public static Request newStatusUpdateRequest(Session session, String message,
			GraphPlace place, List<GraphUser> tags, Callback callback) {
		return new Request(session, KIND_POST, callback);
	}

	/**
	 * Returns void, where the SDK's executeAsync returns a RequestAsyncTask.
	 */
	public final void executeAsync() {
		// A null callback skips everything here. The SDK still sends the request.
		if (callback == null) {
			return;
		}
		if (session == null || !session.isOpened()) {
			Response response = new Response(null, new FacebookRequestError(-1, "FacebookException",
					"Session provided to a Request in un-opened state."));
			complete(null, null, response);
		} else if (kind == KIND_ME) {
			GraphUser user = session.getUser();
			complete(user, null, new Response(user, null));
		} else if (kind == KIND_FRIENDS) {
			complete(null, session.getFriends(), new Response(null, null));
		} else {
			complete(null, null, new Response(null, new FacebookRequestError(-1, "FacebookException",
					"Facebook cannot be reached")));
		}
	}

	private void complete(GraphUser user, List<GraphUser> users, Response response) {
		if (callback instanceof GraphUserCallback) {
			((GraphUserCallback) callback).onCompleted(user, response);
		} else if (callback instanceof GraphUserListCallback) {
			((GraphUserListCallback) callback).onCompleted(users, response);
		} else {
			((Callback) callback).onCompleted(response);
		}
	}
}
