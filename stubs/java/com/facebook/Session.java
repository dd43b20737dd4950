/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.Session. No network is used and
 * Facebook is never reached: nobody is signed in unless a test or a run names the signed-in user
 * and that user's friends with Session.setTestUser(user, friends) (make users with
 * GraphObject.Factory.create(GraphUser.class)); setTestUser(null, null) names nobody again.
 *
 * Opening a session (Session.openActiveSession, or openForRead on a CREATED session) takes the
 * user and friends named at that moment: with a user the session becomes OPENED and its callbacks
 * get (session, OPENED, null); with nobody named it becomes CLOSED_LOGIN_FAILED and its callbacks
 * get (session, CLOSED_LOGIN_FAILED, FacebookAuthorizationException). allowLoginUI changes
 * nothing. requestNewPublishPermissions on an open session grants the permissions (the named user
 * agrees): OPENED_TOKEN_UPDATED. closeAndClearTokenInformation: CLOSED. Callbacks are called at
 * once, on the calling thread. The callbacks of a session are the one given when it was opened,
 * those added with addCallback, and, while the session is the active one, those of every
 * UiLifecycleHelper between its onResume and onPause.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Asks for the given permissions on an open session (requestNewPublishPermissions). */
	public static final class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, String... permissions) {
			this.permissions = Arrays.asList(permissions);
		}
	}

	/** How to open a CREATED session with openForRead. */
	public static final class OpenRequest {
		StatusCallback callback;
		List<String> permissions = Collections.emptyList();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback statusCallback) {
			this.callback = statusCallback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}
	}

	private static GraphUser testUser;
	private static List<GraphUser> testFriends = Collections.emptyList();
	private static Session activeSession;
	/** UiLifecycleHelpers between onResume and onPause; they follow the active session. */
	static final List<UiLifecycleHelper> resumedHelpers = new ArrayList<UiLifecycleHelper>();

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private GraphUser user;
	private List<GraphUser> friends = Collections.emptyList();

	public Session(Context context) {
	}

	/**
	 * Test hook of the stand-in: names the user who is signed in to Facebook on this device and
	 * that user's friends (null user: nobody). Sessions opened afterwards use them.
	 */
	public static void setTestUser(GraphUser user, List<GraphUser> friends) {
		testUser = user;
		testFriends = friends == null ? Collections.<GraphUser> emptyList()
				: new ArrayList<GraphUser>(friends);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		Session old = activeSession;
		if (old == session) {
			return;
		}
		activeSession = session;
		for (UiLifecycleHelper helper : resumedHelpers) {
			if (helper.callback == null) {
				continue;
			}
			if (old != null) {
				old.removeCallback(helper.callback);
			}
			if (session != null) {
				session.addCallback(helper.callback);
			}
		}
	}

	/** Makes a new session the active one and opens it. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.open(callback, Collections.<String> emptyList());
		return session;
	}

	public final void openForRead(OpenRequest openRequest) {
		open(openRequest.callback, openRequest.permissions);
	}

	private void open(StatusCallback callback, List<String> readPermissions) {
		if (state != SessionState.CREATED) {
			throw new UnsupportedOperationException(
					"Session: an attempt was made to open a session that is " + state);
		}
		if (callback != null) {
			addCallback(callback);
		}
		if (testUser != null) {
			user = testUser;
			friends = testFriends;
			permissions.addAll(readPermissions);
			// The session goes straight from CREATED to OPENED, whereas the Facebook SDK first
			// moves it to OPENING and calls the callbacks with that state.
			changeState(SessionState.OPENED, null);
		} else {
			changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookAuthorizationException(
					"Nobody is signed in to Facebook on this device"));
		}
	}

	public final void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		if (!state.isOpened()) {
			throw new UnsupportedOperationException(
					"Session: an attempt was made to request new permissions for a session that is " + state);
		}
		permissions.addAll(newPermissionsRequest.permissions);
		changeState(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	public final void closeAndClearTokenInformation() {
		permissions.clear();
		user = null;
		friends = Collections.emptyList();
		changeState(SessionState.CLOSED, null);
	}

	public final SessionState getState() {
		return state;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	public final List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public final void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public final void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** The signed-in user while the session is open, else null (Request.newMeRequest). */
	GraphUser getUser() {
		return state.isOpened() ? user : null;
	}

	/** The signed-in user's friends (Request.newMyFriendsRequest). */
	List<GraphUser> getFriends() {
		return new ArrayList<GraphUser>(friends);
	}

	private void changeState(SessionState newState, Exception exception) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			// Callbacks run here synchronously, inside the call that changed the state, whereas
			// the Facebook SDK posts state changes to its callbacks through a Handler, so they run
			// later.
			callback.call(this, newState, exception);
		}
	}

	@Override
	public String toString() {
		return "{Session state:" + getState() + ", permissions:" + getPermissions() + "}";
	}
}
