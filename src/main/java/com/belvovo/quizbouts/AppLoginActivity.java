package com.belvovo.quizbouts;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.quizbouts.connection.Connection;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.handlers.FacebookFrnd;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.sqlite.LocalDBUtil;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: makes the login controller, starts the server connection and, once the handshake
 * tells that no stored account logs in, shows the login choices.
 */
public class AppLoginActivity extends AbsActivity {

	public static final String QUIZBOUTS = "quizbouts";
	public static final String FACEBOOK = "facebook";

	/**
	 * System properties naming the game server; unset, the values in Connection are kept.
	 */
	public static final String SERVER_HOST_PROPERTY = "quizbouts.server.host";
	public static final String SERVER_PORT_PROPERTY = "quizbouts.server.port";

	private static final String PREFS = "com.belvovo.quizbouts";
	private static final String DEVICE_ID_KEY = "device_id";

	/**
	 * Static and replaced on every onCreate, so it points at the controller of the latest
	 * launcher.
	 */
	public static LoginController controller;
	public static CustomProgressDialog loadingDialog;
	public static String regId;

	private static LocalDBUtil localDB;
	private static String deviceId = "";

	/**
	 * Facebook sign-in state, to be set by the Facebook session callback.
	 */
	private boolean isFacebookSession = false;
	private boolean hasFacebookResponseCome = false;
	private boolean isFBAuthenticated = false;

	private View loadingView;
	private View loginChoices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_login);
		loadingView = findViewById(R.id.app_login_loading);
		loginChoices = findViewById(R.id.app_login_choices);

		findViewById(R.id.app_login_facebook).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openFacebookSession();
			}
		});
		findViewById(R.id.app_login_quizbouts).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppLoginActivity.this, QuizBoutsLogin.class));
			}
		});
		findViewById(R.id.app_login_register).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppLoginActivity.this, QuizBoutsRegistration.class));
			}
		});

		localDB = new LocalDBUtil(this);
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// A saved id wins over ANDROID_ID. With neither, the id is an empty string.
		deviceId = getSharedPreferences(PREFS, MODE_PRIVATE).getString(DEVICE_ID_KEY, androidId != null ? androidId : "");

		// Only the latest launcher answers the login messages.
		if (controller != null) {
			ConnectionDefiner.getInstance().removeHandler(controller);
		}
		controller = new LoginController(this);

		// Read before the connection starts below; set any later and the override would not be
		// used. Integer.getInteger keeps the current port when the property is unset or not a
		// number.
		Connection.dnsname = System.getProperty(SERVER_HOST_PROPERTY, Connection.dnsname);
		Connection.port = Integer.getInteger(SERVER_PORT_PROPERTY, Connection.port);
		Log.d("quizbouts", "game server:" + Connection.dnsname + ":" + Connection.port);
		ConnectionDefiner.getInstance().appReadyForConnectionAndStartConnection();

		// A stored Facebook account signs in to Facebook again for the relogin.
		UserMiniProfile stored = localDB.getPlayerData();
		// The constant comes first, so a null account source just fails the test.
		if (stored != null && FACEBOOK.equalsIgnoreCase(stored.getAccountSource())) {
			openFacebookSession();
		}

		// An open connection sends no new handshake (e.g. after a logout), so act on the last one.
		if (controller.isHandshakeReceivedEver()) {
			handleHandshake();
		}
	}

	/**
	 * Opens a Facebook session; the callback below keeps the answer for the LoginController.
	 */
	private void openFacebookSession() {
		// Set before the session opens, so the flag is already up while the answer is pending.
		isFacebookSession = true;
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				onFacebookSessionStateChange(session, state, exception);
			}
		});
	}

	/**
	 * On sign-in the Facebook user and friends go into the PlayerModel, then the external login is
	 * sent (LoginController.sendExternalLogin sends nothing before the handshake, which sends it
	 * itself). A failed sign-in shows the login choices once the handshake has come.
	 */
	private void onFacebookSessionStateChange(final Session session,
			SessionState state, Exception exception) {
		Log.d("quizbouts", "facebook session state:" + state);
		if (state == SessionState.OPENED) {
			Request.newMeRequest(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					// A missing user counts as a failed sign-in and takes the same path.
					if (user == null) {
						onFacebookSessionStateChange(session,
								SessionState.CLOSED_LOGIN_FAILED, null);
						return;
					}
					PlayerModel player = PlayerModel.getInstance();
					player.setAccountId(user.getId());
					player.setAccountSource(FACEBOOK);
					player.setScreenName(user.getName());
					player.setFirstName(user.getFirstName());
					player.setLastName(user.getLastName());
					player.setBirthday(user.getBirthday());
					// Read as a raw property, which can be absent; the email is then stored as
					// null.
					Object email = user.getProperty("email");
					player.setEmail(email != null ? email.toString() : null);
					Request.newMyFriendsRequest(session,
							new Request.GraphUserListCallback() {
								@Override
								public void onCompleted(List<GraphUser> users,
										Response response) {
									// Friends and flags are set before the login goes out, so the
									// login sees them. A null friend list still counts as an
									// answer.
									setFacebookFriends(users);
									hasFacebookResponseCome = true;
									isFBAuthenticated = true;
									LoginController.sendExternalLogin();
								}
							}).executeAsync();
				}
			}).executeAsync();
		} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
			hasFacebookResponseCome = true;
			isFBAuthenticated = false;
			Toast.makeText(this, "Facebook login failed", Toast.LENGTH_SHORT).show();
			// Before the handshake, nothing is shown here, and handleHandshake decides later.
			if (controller.isHandshakeReceivedEver()) {
				showLoginElements();
			}
		}
	}

	/**
	 * The friends listed by FriendsScreen and sent with the external login; a new sign-in replaces
	 * the list of the last one.
	 */
	private void setFacebookFriends(List<GraphUser> users) {
		PlayerModel player = PlayerModel.getInstance();
		// Null users leaves the list empty.
		player.setFBFriends(new ArrayList<FacebookFrnd>());
		if (users != null) {
			for (GraphUser friend : users) {
				String pic = "http://graph.facebook.com/" + friend.getId() + "/picture?type=square";
				FacebookFrnd frnd = new FacebookFrnd(friend.getName(), pic);
				frnd.setid(friend.getId());
				player.addFBFriend(frnd);

				// Each friend also goes into the other players, marked as a friend.
				OtherPlayerModel other = new OtherPlayerModel();
				other.setAccountId(friend.getId());
				other.setAccountSource(FACEBOOK);
				other.setScreenName(friend.getName());
				other.setImageURL(pic);
				other.setFriend(true);
				player.addOtherPlayer(other);
			}
		}
	}

	/**
	 * Uses the localDB made in onCreate, so a launcher must have been created first.
	 */
	public static void insertDatatoDB() {
		PlayerModel player = PlayerModel.getInstance();
		localDB.updateTable(player.getAccountId(), player.getAccountSource(),
				player.getEncodedSignOn(), player.getAccountName());
	}

	public static String getDeviceIdFromServer() {
		return deviceId;
	}

	public void saveDeviceId(String id) {
		deviceId = id;
		// The field changes at once, while apply() writes the preference in the background.
		// getDeviceIdFromServer therefore sees the new id before it is on disk.
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(DEVICE_ID_KEY, id).apply();
	}

	public void startHomeActivity() {
		Intent i = new Intent(this, Home.class);
		startActivity(i);
		// finish() takes the launcher off the back stack, so Back from Home does not return to it.
		finish();
	}

	public void showLoginElements() {
		loadingView.setVisibility(View.GONE);
		loginChoices.setVisibility(View.VISIBLE);
	}

	/**
	 * A stored account or a logged-in player is taken care of by the LoginController; anyone else
	 * gets the login choices.
	 */
	public void handleHandshake() {
		// isLoggedIn is checked first, which skips the database read.
		if (LoginController.isLoggedIn || isPlayerCredentialStoredInDB()) {
			return;
		}
		showLoginElements();
	}

	public boolean isPlayerCredentialStoredInDB() {
		return localDB.getPlayerData() != null;
	}

	public boolean isFacebookSession() {
		return isFacebookSession;
	}

	public boolean hasFacebookResponseCome() {
		return hasFacebookResponseCome;
	}

	public boolean isFBAuthenticated() {
		return isFBAuthenticated;
	}

	/**
	 * Logs a stored QuizBouts account in; returns false when the stored account is not one.
	 */
	public boolean isQBSession() {
		UserMiniProfile stored = localDB.getPlayerData();
		if (stored == null || !QUIZBOUTS.equalsIgnoreCase(stored.getAccountSource())) {
			return false;
		}
		PlayerModel player = PlayerModel.getInstance();
		player.setAccountId(stored.getAccountId());
		player.setAccountSource(stored.getAccountSource());
		player.setScreenName(stored.getScreenName());
		// The encoded sign-on comes from the database, not from the stored profile.
		player.setEncodedSignOn(localDB.getEncodedSignon());
		controller.sendQBLoginRequest();
		return true;
	}

	/**
	 * Compares the server's app version with this app's version name, number by number, and
	 * tells the player when the server's is newer.
	 */
	public void checkAppVersion(String serverVersion) {
		try {
			if (serverVersion == null) {
				return;
			}
			String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// Numbers are compared, not strings, so server "1.10" beats app "1.9". A missing part
			// counts as 0, so "2.1" equals "2.1.0".
			String[] server = serverVersion.trim().split("\\.");
			String[] app = appVersion.trim().split("\\.");
			for (int i = 0; i < Math.max(server.length, app.length); i++) {
				int s = i < server.length ? Integer.parseInt(server[i]) : 0;
				int a = i < app.length ? Integer.parseInt(app[i]) : 0;
				// The first part that differs decides. An older server version returns without a
				// message.
				if (s != a) {
					if (s > a) {
						Toast.makeText(this, "A new version of QuizBouts is available", Toast.LENGTH_LONG).show();
					}
					return;
				}
			}
		} catch (Exception e) {
			// A non-numeric part such as "1.2-beta", or a null versionName, lands here and shows
			// nothing to the player.
			e.printStackTrace();
		}
	}

}
