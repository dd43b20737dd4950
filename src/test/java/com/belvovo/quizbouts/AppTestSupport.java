package com.belvovo.quizbouts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.handlers.FacebookFrnd;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.controllers.QuizInitController;
import com.belvovo.quizbouts.util.SoundManager;
import com.facebook.Session;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the stand-in game server on free loopback ports, points the launcher at it, and clears
 * the app's static state between tests (the Robolectric sandbox keeps statics from test to test).
 */
public abstract class AppTestSupport {

	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		// MediaPlayer.create answers null under Robolectric without media info, and no sound
		// would load.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		server = new GameServer(0, 0);
		server.start();
		System.setProperty(AppLoginActivity.SERVER_HOST_PROPERTY, "localhost");
		System.setProperty(AppLoginActivity.SERVER_PORT_PROPERTY, String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() throws Exception {
		// The client's connection is closed before its server stops.
		ConnectionDefiner.getInstance().killConnection();
		server.stop();
		setStatic(ConnectionDefiner.class, "instance", null);
		setStatic(ConnectionDefiner.class, "connection", null);
		ConnectionDefiner.isAppReadyforConnection = false;
		setStatic(LoginController.class, "session", null);
		LoginController.isLoggedIn = false;
		LoginController.topics_ = null;
		LoginController.homeConfig_ = null;
		LoginController.messages_ = null;
		setStatic(PlayerModel.class, "instance", null);
		setStatic(PlayerModel.class, "fbfriends", new ArrayList<FacebookFrnd>());
		Session.setTestUser(null, null);
		Session.setActiveSession(null);
		AppLoginActivity.controller = null;
		SoundManager.isSoundEnabled = true;
	}

	/** A private field of an app object, for what the app keeps only there. */
	protected static Object field(Object object, String name) throws Exception {
		// getDeclaredField looks only at the object's own class. A field declared in a superclass
		// throws NoSuchFieldException.
		Field f = object.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(object);
	}

	/** An id that the app looks up by name. */
	protected static int id(String name) throws Exception {
		// An unknown name throws NoSuchFieldException rather than returning a default id.
		return R.id.class.getField(name).getInt(null);
	}

	/** The question of a round of the game that a QuizActivity plays. */
	protected static QuestionData question(QuizActivity quiz, int round) throws Exception {
		QuizInitController controller = (QuizInitController) field(quiz, "controller");
		// Rounds count from 1 and the list from 0, so round 1 is entry 0.
		return controller.getModel().getGameData().getQuestions().get(round - 1);
	}

	protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The launcher, built and past the handshake to the login choices. */
	protected AppLoginActivity launch() throws Exception {
		final AppLoginActivity launcher = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		waitFor("the handshake", () -> launcher.controller.isHandshakeReceivedEver());
		return launcher;
	}

	/** Signs in through the launcher's "Log in" screen; returns the Home it opens. */
	protected Home loginToHome(String email, String password) throws Exception {
		final AppLoginActivity launcher = launch();
		launcher.findViewById(R.id.app_login_quizbouts).performClick();
		QuizBoutsLogin login = Robolectric.buildActivity(QuizBoutsLogin.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.autospinzsigninmail)).setText(email);
		((EditText) login.findViewById(R.id.autospinzpassword)).setText(password);
		login.findViewById(R.id.login_enter).performClick();
		// peek leaves the intent queued for the line below to take.
		waitFor("Home", () -> shadowOf(launcher).peekNextStartedActivity() != null);
		Intent home = shadowOf(launcher).getNextStartedActivity();
		assertTrue(home.getComponent().getClassName().endsWith(".Home"));
		return Robolectric.buildActivity(Home.class, home).setup().get();
	}

	/** Runs the main looper until the condition holds; the server answers on other threads. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Gives up after 15 seconds with a message naming what was awaited.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// Runs the tasks that network threads have posted to the main thread, then sleeps
			// briefly so those threads can make progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more run, so work posted as the condition turned true is done before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
