/*
 * Handles the client side of sign-in. It registers for handshake, login, profile and registration
 * replies under peer id "0", and each reply comes back through handleRunningMessage. A handshake
 * first refreshes the cached topic, home and message JSON, the server name and the app version
 * from its params. It then stores the session key and, when credentials are stored and the
 * external session is authenticated, sends an ExternalLogin. Login and registration replies either
 * mark PlayerModel validated and open the home screen, or clear it and show an error on whichever
 * screen is current. The session, login flags and downloaded config are static, so every instance
 * shares them.
 */
package com.belvovo.quizbouts.controllers;

import android.content.Intent;
import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.ExternalLogin;
import com.belvovo.messaging.tcpclient.messages.client.LoginRequest;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsRequest;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsResponse;
import com.belvovo.messaging.tcpclient.messages.client.Registration;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;
import com.belvovo.messaging.tcpclient.messages.server.HandshakeResponse;
import com.belvovo.messaging.tcpclient.messages.server.LoginResponse;
import com.belvovo.messaging.tcpclient.messages.server.RegistrationResponse;
import com.belvovo.quizbouts.AbsActivity;
import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.QuizBoutsLogin;
import com.belvovo.quizbouts.QuizBoutsRegistration;
import com.belvovo.quizbouts.connection.Connection;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.connection.MessageRegisterer;
import com.belvovo.quizbouts.event.Event;
import com.belvovo.quizbouts.event.EventHandler;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.service.ActivityCounter;
import com.belvovo.quizbouts.util.AssetManager;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class LoginController extends MessageRegisterer {

	/**
	 * Null until a handshake with status 0 arrives; isHandshakeReceivedEver and sendExternalLogin
	 * both test for null.
	 */
	private static String session = null;
	/**
	 * Every register and send in this class uses this peer id, including the static send methods.
	 */
	private static String peerId = "0";
	/**
	 * Keys into the handshake params read by checkAndUpdateData; the topics, strings and home
	 * version values are parsed with Integer.parseInt, while app.v is passed on as a string.
	 */
	public static String topicVersionString = "topics.v";
	public static String messageVersionString = "strings.v";
	public static String homeVersionString = "home.v";
	public static String appVersionString = "app.v";

	public static String textUrl = "texturl";
	public static String serverName = "sn";
	public static String DeviceId = "dvc_id";
	public static Hashtable<String, Integer> interstitialFrequency = new Hashtable<String, Integer>();
	public static String AccountSource = "quizbouts";

	public static boolean isPlayerReLoggedIn = false;
	/**
	 * Set true after the first successful LoginResponse and never reset in this class, so later
	 * successes do not start the home activity again.
	 */
	public static boolean isLoggedIn = false;

	public static boolean hasChallengeRequest = false;

	/**
	 * Held by handleHandshakeResponse around the session and login decisions, so handshakes
	 * reaching this instance are handled one at a time.
	 */
	public Object handshakeLock = new Object();
	/**
	 * Filled by checkAndUpdateData; if a step there throws, the fields after it keep their
	 * previous values.
	 */
	public static String topics_;
	public static String homeConfig_;
	public static String messages_;
	public static String instruction_url;
	public static String share_image;

	public final static String topicsJson = "topics.json";
	public final static String messageJson = "messages.json";
	public final static String homeJson = "homeconfig.json";

	public static  String getSession() {
		return session;
	}

	public static void setSession(String sessionkey) {
		session = sessionkey;
		Log.d("QuizBoutsnewview", "session key set");
	}

	public LoginController(final AppLoginActivity myActivity) {
		super(myActivity);

		ConnectionDefiner.getInstance().addEventListener(
				new Event("Connection_Failed"), new EventHandler<Void>() {

					@Override
					public Void call(Event event) throws Exception {
						myActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

							}
						});
						return null;
					}
				});
		// Registering in the constructor routes replies to this instance from the moment it
		// exists.
		registerMessages();
	}

	public static boolean getPlayerReLoggedIn() {
		Log.d("quizboutshome", "isPlayerReLoggedIn:" + isPlayerReLoggedIn);
		return isPlayerReLoggedIn;
	}

	/**
	 * Because session is static, this is true once any instance has seen a handshake with status
	 * 0.
	 */
	public boolean isHandshakeReceivedEver() {
		return session != null;
	}

	public static void setPlayerReLoggedIn(boolean reLoggedIn) {

		Log.d("Quizbouts", "Player relogged>>" + reLoggedIn);
		isPlayerReLoggedIn = reLoggedIn;
	}

	public static boolean gethasChallengeRequest() {
		return hasChallengeRequest;
	}

	public static void sethasChallengeRequest(boolean hasChallengeRequest) {
		Log.d("BELVOVO", "Player relogged>>" + hasChallengeRequest);
		LoginController.hasChallengeRequest = hasChallengeRequest;

	}

	@Override
	public void registerMessages() {

		// Replies are matched by simple class name, so handleRunningMessage must compare against
		// the same names used here.
		ConnectionDefiner
				.getInstance()
				.registerMessage(HandshakeResponse.class.getSimpleName(),
						peerId, this);

		ConnectionDefiner.getInstance().registerMessage(
				LoginResponse.class.getSimpleName(), peerId, this);

		ConnectionDefiner.getInstance().registerMessage(
				UserProfileMsg.class.getSimpleName(), peerId, this);

		ConnectionDefiner
				.getInstance()
				.registerMessage(RegistrationResponse.class.getSimpleName(),
						peerId, this);

	}

	private AppLoginActivity getLoginActivity() {
		return (AppLoginActivity) activity;
	}

	@Override
	public void handleRunningMessage(Message message) {
		String name = message._getMessageName();

		if (name.equals(HandshakeResponse.class.getSimpleName())) {
			HandshakeResponse msg = (HandshakeResponse) message;

			Log.d("quizboutsreloginandprofile", "received handshake message:"
					+ msg);
			// Config is refreshed before handleHandshakeResponse, so files and server name are
			// updated even when the handshake status is non-zero.
			checkAndUpdateData(msg.getParams());

			handleHandshakeResponse(msg);

		}

		else if (name.equals(RegistrationResponse.class.getSimpleName())) {
			RegistrationResponse msg = (RegistrationResponse) message;
			PlayerModel.getInstance().setValidated(msg.isSuccessful());
			// On failure the model is cleared and the registration screen shows the error; on
			// success the home activity starts.
			if (msg.isSuccessful() == false) {
				clearPlayerModel();
				QuizBoutsRegistration
						.setErrorMessageFromServer("Please try with different user id");
			} else {
				Log.d("quizboutshome", "starting home activity");
				getLoginActivity().startHomeActivity();
				PlayerModel.getInstance().setValidated(true);
			}

		}

		else if (name.equals(UserProfileMsg.class.getSimpleName())) {
			setUserProfile((UserProfileMsg) message);
		} else if (name.equals(LoginResponse.class.getSimpleName())) {
			LoginResponse msg = (LoginResponse) message;
			// Validated only on a successful login; the failure branch then clears the model.
			PlayerModel.getInstance().setValidated(msg.getLoginStatus() == LoginResponse.LOGIN_SUCCESS);
			Log.d("quizboutshome", "received Login Response:"
					+ msg.getLoginStatus());
			// any non-zero status is a failed login
			if (msg.getLoginStatus() != LoginResponse.LOGIN_SUCCESS) {
				// Exceptions, such as a null ActivityCounter.currentActivity, are printed and
				// swallowed here, leaving the model as it was.
				try {

					// Errors are shown only for local accounts (source equal to AccountSource,
					// ignoring case), and only on the current screen. The login screen shows a
					// password error, the registration screen a user id error, and the app login
					// activity shows its login elements again; each of these also clears the
					// model. Other sources or screens leave it unchanged.
					if (PlayerModel.getInstance().getAccountSource() != null) {
						if (PlayerModel.getInstance().getAccountSource()
								.equalsIgnoreCase(AccountSource)
								&& ActivityCounter.currentActivity.getClass()
										.getName()
										.equalsIgnoreCase(
												"" + QuizBoutsLogin.class.getName())) {

							QuizBoutsLogin.setPasswordErrorMessage();
							clearPlayerModel();
						} else if (PlayerModel.getInstance()
								.getAccountSource()
								.equalsIgnoreCase(AccountSource)
								&& ActivityCounter
										.currentActivity
										.getClass()
										.getName()
										.equalsIgnoreCase(
												""
														+ QuizBoutsRegistration.class.getName())) {

							QuizBoutsRegistration
									.setErrorMessageFromServer("Please try with different user id");
							clearPlayerModel();
						} else if (PlayerModel.getInstance()
								.getAccountSource()
								.equalsIgnoreCase(AccountSource)
								&& ActivityCounter
										.currentActivity
										.getClass()
										.getName()
										.equalsIgnoreCase(
												"" + AppLoginActivity.class.getName())) {
							getLoginActivity().showLoginElements();
							clearPlayerModel();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				AppLoginActivity.insertDatatoDB();
				PlayerModel.getInstance().setValidated(true);
				// A repeated successful response still stores data, but only the first one opens
				// the home screen.
				if (isLoggedIn == false) {
					if (PlayerModel.getInstance().getAccountSource() != null) {
						try {
							if (PlayerModel.getInstance().getAccountSource()
									.equalsIgnoreCase(AccountSource)
									&& ActivityCounter
											.currentActivity
											.getClass()
											.getName()
											.equalsIgnoreCase(
													""
															+ QuizBoutsLogin.class.getName())) {

								// The loader is shown only when a local account is on the
								// QuizBoutsLogin screen.
								QuizBoutsLogin.showLoginLoader("Loading...",
										0.05f);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


					getLoginActivity().startHomeActivity();

					isLoggedIn = true;
					

				}

			}

		}

	}

	private void handleHandshakeResponse(HandshakeResponse handshakeResponse) {

		// Status 0 is the only status that sets the session; with any other status,
		// handleHandshake still runs but no login is attempted.
		if (handshakeResponse.getHandshakeStatus() == 0) {
			setSession(handshakeResponse.getSessionKey());

		}
		getLoginActivity().handleHandshake();
		synchronized (handshakeLock) {
			if (handshakeResponse.getHandshakeStatus() == 0) {
				setSession(handshakeResponse.getSessionKey());
				// The three checks are combined in this order. With stored credentials and an
				// authenticated external session, an ExternalLogin is sent. If the external
				// response has come but is not authenticated, the login activity restarts.
				// isQBSession() is called whenever credentials are stored, and its result is
				// ignored.
				if (getLoginActivity().isPlayerCredentialStoredInDB()) {
					if (getLoginActivity().isFacebookSession()
							&& getLoginActivity().hasFacebookResponseCome()) {
						if (getLoginActivity().isFBAuthenticated()) {
							Log.d("quizboutsreloginandprofile",
									"sending External login from Login Controller");
							sendExternalLogin();
						} else {
							Log.d("QuizBouts", "starting splash screen");
							Intent i = new Intent(getLoginActivity(),
									AppLoginActivity.class);
							// NEW_TASK together with CLEAR_TASK removes the existing task's
							// activities, so the login activity starts as the root of a fresh
							// task.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							getLoginActivity().startActivity(i);

						}
					}
					getLoginActivity().isQBSession();

				}
			}
		}

	}

	private void handleOnlineFriendsResponse(OnlineFriendsResponse message) {
		PlayerModel.getInstance().updateFBFriendsStatus(
				message.getFriendsOnlineStatus());
	}

	/**
	 * params must be non-null, because the log call runs outside the try. Each file URL is the
	 * texturl value plus the file name; for example, texturl "x/" with topics.v "3" gives
	 * "x/topics.json" at version 3. A non-numeric version throws NumberFormatException, which is
	 * caught below and skips every later step.
	 */
	public void checkAndUpdateData(Hashtable<String, String> params) {
		Log.d("quizboutsversion",
				"versions:" + params.get(topicVersionString) + " :"
						+ params.get(homeVersionString) + " :"
						+ params.get(messageVersionString) + " :device id:"
						+ params.get(DeviceId));
		try {
			// A version the handshake lacks (-1) matches no cached file, so that file is fetched.
			topics_ = AssetManager.getConfigurableFileContent(
					params.get(textUrl) + topicsJson, topicsJson,
					getLoginActivity(),
					params.containsKey(topicVersionString)
							? Integer.parseInt(params.get(topicVersionString)) : -1);
			homeConfig_ = AssetManager.getConfigurableFileContent(params
					.get(textUrl) + homeJson, homeJson, getLoginActivity(),
					params.containsKey(homeVersionString)
							? Integer.parseInt(params.get(homeVersionString)) : -1);
			messages_ = AssetManager.getConfigurableFileContent(
					params.get(textUrl) + messageJson, messageJson,
					getLoginActivity(),
					params.containsKey(messageVersionString)
							? Integer.parseInt(params.get(messageVersionString)) : -1);

			Log.d("jsonfiledata_Topics", "" + topics_);
			Log.d("jsonfiledata_config", "" + homeConfig_);
			Log.d("jsonfiledata_message", "" + messages_);
			Connection.setServerName(params.get(serverName));
			getLoginActivity().checkAppVersion(params.get(appVersionString));
			share_image=params.get(textUrl);
			instruction_url = params.get(textUrl);
			AbsActivity.setMenuValues();
			Log.d("quizboutsdeviceid", "device id:" + params.get(DeviceId));
			// The device id is saved only when the handshake carries one.
			if (params.get(DeviceId) != null) {
				Log.d("quizboutsdeviceid", "setting device id");
				getLoginActivity().saveDeviceId(params.get(DeviceId));
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void clearPlayerModel() {

		PlayerModel.getInstance().clear();

	}

	public static void sendOnlineFriendsRequest() {
		Log.d("quizbouts", "sending friends status request");
		OnlineFriendsRequest msg = new OnlineFriendsRequest();
		// The request lists the friend ids PlayerModel holds at the moment of the call.
		msg.setFriends(PlayerModel.getInstance().getFriendsIds());
		Log.d("quizbouts", "sending message:" + msg);
		ConnectionDefiner.getInstance().sendMessage(msg, peerId);
	}

	public void setUserProfile(UserProfileMsg userProfileMsg) {
		Log.d("quizboutsreloginandprofile",
				"got user profile" + userProfileMsg.getAccountID() + "  >>"
						+ userProfileMsg.getEmail() + ">>"
						+ userProfileMsg.getTitle());
		PlayerModel playerModel = PlayerModel.getInstance();
		// Only the account id, screen name, account source and title are set on PlayerModel, and
		// only when the account id is non-null.
		if (userProfileMsg.getAccountID() != null) {
			playerModel.setAccountId(userProfileMsg.getAccountID());
			playerModel.setScreenName(userProfileMsg.getScreenName());
			
			playerModel.setAccountSource(userProfileMsg.getAccountSource());
			playerModel.setTitle(userProfileMsg.getTitle());
			

		}
	}

	/**
	 * Builds a profile from PlayerModel, including each friend as a mini profile, and sends it
	 * together with the session key. Without an account id or a session it only logs. getFriends()
	 * must return a non-null collection, or the loop throws.
	 */
	public static void sendExternalLogin() {

		ExternalLogin msg = new ExternalLogin();
		PlayerModel playerModel = PlayerModel.getInstance();

		if (playerModel.getAccountId() != null && session != null) {
			UserProfileMsg userProfileMsg = new UserProfileMsg();
			userProfileMsg.setAccountID(playerModel.getAccountId());
			userProfileMsg.setScreenName(playerModel.getAccountName());
			userProfileMsg.setAccountSource(playerModel.getAccountSource());
			userProfileMsg.setEmail(playerModel.getEmail());
			userProfileMsg.setCity(playerModel.getCity());
			userProfileMsg.setCountry(playerModel.getCountry());
			userProfileMsg.setBirthday(playerModel.getBirthday());
			userProfileMsg.setFirstName(playerModel.getFirstName());
			userProfileMsg.setLastName(playerModel.getLastName());
			userProfileMsg.setState(playerModel.getState());
			userProfileMsg.setPhoneNo(playerModel.getPhoneNo());
			Collection<OtherPlayerModel> friends = playerModel.getFriends();
			Vector<UserMiniProfile> miniProfiles = new Vector<UserMiniProfile>();
			for (OtherPlayerModel p : friends) {
				UserMiniProfile m = new UserMiniProfile();
				m.setAccountId(p.getAccountId());
				m.setScreenName(p.getAccountName());
				m.setAccountSource(p.getAccountSource());
				miniProfiles.add(m);
			}
			userProfileMsg.setFriendList(miniProfiles);
			Log.d("quizboutsreloginandprofile",
					"sending External login for ??" + userProfileMsg.getAccountID());
			msg.setProfile(userProfileMsg);
			msg.setSessionKey(session);
			ConnectionDefiner.getInstance().sendMessage(msg, peerId);
		} else
			Log.d("quizboutsreloginandprofile",
					"sending External login for ??" + playerModel.getAccountId());

	}

	/**
	 * If no handshake has succeeded yet, the session key sent is null. The password field carries
	 * the encoded sign-on, and the source is always AccountSource.
	 */
	public void sendQBLoginRequest() {
		LoginRequest msg = new LoginRequest();
		msg.setAccountId(PlayerModel.getInstance().getAccountId());
		msg.setPassword(PlayerModel.getInstance().getEncodedSignOn());
		msg.setAccountSource(AccountSource);
		msg.setSessionKey(session);
		ConnectionDefiner.getInstance().sendMessage(msg, peerId);
	}

	public void register(String userName, String email, String password) {
		Registration msg = new Registration();
		msg.setScreenName(userName);
		msg.setEmail(email);
		msg.setPassword(password);
		ConnectionDefiner.getInstance().sendMessage(msg, peerId);
		// Validated is set before any reply arrives; the RegistrationResponse handler later
		// overwrites it with the server's result.
		PlayerModel.getInstance().setValidated(true);
	}

	public void register(String userName, String email, String password,
			String source) {
		// Same as the three-argument version, plus a map carrying the source and the screen name.
		Hashtable<String, String> accountvariables = new Hashtable<String, String>();
		accountvariables.put("SOURCE", source);
		accountvariables.put("f_screen_name", userName);
		Registration msg = new Registration();
		msg.setScreenName(userName);
		msg.setEmail(email);
		msg.setPassword(password);
		msg.setHashMap(accountvariables);
		ConnectionDefiner.getInstance().sendMessage(msg, peerId);
		PlayerModel.getInstance().setValidated(true);
	}
}
