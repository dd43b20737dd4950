/*
 * Robolectric tests of the sign-in paths: email and password login, registration and its form
 * hints, stored credentials at a relaunch, Facebook sign-in and logout. Each test starts the
 * launcher with the inherited launch(), clicks its buttons and builds the next screens from the
 * intents the launcher recorded. Replies come asynchronously, so waitFor polls until a view or the
 * server's signed-in state changes. relaunch() stops and starts the server to begin a new process
 * while the stored credential row is kept. The checks read the PlayerModel singleton, the
 * LoginController statics, the launcher's flags and the server's account state.
 */
package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.handlers.FacebookFrnd;
import com.belvovo.quizbouts.model.PlayerModel;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

	/**
	 * ANN is added to the server by the tests that use it, while BOB is created through the
	 * registration form.
	 */
	private static final String ANN = "ann@example.org";
	private static final String BOB = "bob@example.org";

	@Test
	public void quizBoutsLoginOpensHome() throws Exception {
		server.addAccount(ANN, "secret1", "Ann");
		loginToHome(ANN, "secret1");
		assertEquals("Ann", PlayerModel.getInstance().getAccountName());
		// The server also records the session, beyond the local player name.
		assertTrue(server.isSignedIn(ANN));
	}

	@Test
	public void addressesWithLongerDomainsLogInAndRegister() throws Exception {
		AppLoginActivity launcher = launch();
		// A hyphen, a digit, uppercase letters and a two-level domain must all pass the form's
		// email check.
		register(launcher, "bob@Web-3.example.co.uk", "Bob", "secret2", "secret2");
		nextScreen(launcher, Home.class);
		assertTrue(server.isSignedIn("bob@Web-3.example.co.uk"));
		// Relaunching between the two sign-ins makes the second one start from fresh statics.
		relaunch();
		server.addAccount("ann@Mail-2.example.co.uk", "secret1", "Ann");
		loginToHome("ann@Mail-2.example.co.uk", "secret1");
		assertTrue(server.isSignedIn("ann@Mail-2.example.co.uk"));
	}

	@Test
	public void wrongPasswordShowsPasswordError() throws Exception {
		server.addAccount(ANN, "secret1", "Ann");
		AppLoginActivity launcher = launch();
		launcher.findViewById(R.id.app_login_quizbouts).performClick();
		// The login screen is built from the intent the launcher recorded.
		QuizBoutsLogin login = Robolectric.buildActivity(QuizBoutsLogin.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.autospinzsigninmail)).setText(ANN);
		((EditText) login.findViewById(R.id.autospinzpassword)).setText("wrong12");
		login.findViewById(R.id.login_enter).performClick();
		final TextView hint = login.findViewById(R.id.pwderrormsg);
		// The reply is asynchronous, so the hint is polled until it mentions the password being
		// incorrect.
		waitFor("the password error", () -> hint.getText().toString().contains("incorrect"));
		assertNull(shadowOf(launcher).getNextStartedActivity());
		// A refused login starts no screen and stores no credential.
		assertFalse(launcher.isPlayerCredentialStoredInDB());
	}

	@Test
	public void wrongPasswordAnsweredWhileAwayShowsPasswordError() throws Exception {
		server.addAccount(ANN, "secret1", "Ann");
		AppLoginActivity launcher = launch();
		launcher.findViewById(R.id.app_login_quizbouts).performClick();
		ActivityController<QuizBoutsLogin> login = Robolectric.buildActivity(QuizBoutsLogin.class,
				shadowOf(launcher).getNextStartedActivity()).setup();
		((EditText) login.get().findViewById(R.id.autospinzsigninmail)).setText(ANN);
		((EditText) login.get().findViewById(R.id.autospinzpassword)).setText("wrong12");
		login.get().findViewById(R.id.login_enter).performClick();
		// The error must still reach the screen after it is paused, and the player must stay
		// unvalidated.
		login.pause(); // the player leaves the app before the answer comes
		final TextView hint = login.get().findViewById(R.id.pwderrormsg);
		waitFor("the password error", () -> hint.getText().toString().contains("incorrect"));
		assertFalse(PlayerModel.getInstance().isValidated());
	}

	@Test
	public void registrationOfNewEmailOpensHome() throws Exception {
		AppLoginActivity launcher = launch();
		register(launcher, BOB, "Bob", "secret2", "secret2");
		// Home must not finish itself right after a new registration.
		Home home = Robolectric.buildActivity(Home.class, nextScreen(launcher, Home.class)).setup().get();
		assertFalse(home.isFinishing());
		// The account id is the email address.
		assertEquals(BOB, PlayerModel.getInstance().getAccountId());
		assertEquals("Bob", PlayerModel.getInstance().getAccountName());
		assertTrue(server.isSignedIn(BOB));
	}

	@Test
	public void registrationOfTakenEmailAsksForAnother() throws Exception {
		server.addAccount(ANN, "secret1", "Ann");
		AppLoginActivity launcher = launch();
		final TextView hint = register(launcher, ANN, "Ann", "secret2", "secret2").findViewById(R.id.hint);
		// The refusal comes from the server, so the exact hint is waited for.
		waitFor("the refusal", () -> hint.getText().toString().equals("Please try with different user id"));
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void registrationFormShowsItsHints() throws Exception {
		AppLoginActivity launcher = launch();
		// Each case gives the email, password, retyped password and expected hint; "short" has 5
		// characters, one under the minimum.
		String[][] cases = { { "", "secret2", "secret2", "Please enter email id" },
				{ "bob@example", "secret2", "secret2", "Enter valid email" },
				{ BOB, "short", "short", "Enter password with atleast 6 characters" },
				{ BOB, "secret2", "secret3", "Password doesnot match" } };
		for (String[] c : cases) {
			TextView hint = register(launcher, c[0], "Bob", c[1], c[2]).findViewById(R.id.hint);
			// Form hints are checked without waiting, since they are set during the click.
			assertEquals(c[3], hint.getText().toString());
			// register() marks the player validated as it sends; nothing was sent
			assertFalse(PlayerModel.getInstance().isValidated());
		}
	}

	@Test
	public void storedCredentialsLogInAtRelaunch() throws Exception {
		server.addAccount(ANN, "secret1", "Ann");
		loginToHome(ANN, "secret1");
		relaunch();
		// The restarted server starts without the account, so it is added again.
		server.addAccount(ANN, "secret1", "Ann");
		AppLoginActivity launcher = launch();
		// The launch alone reaches Home, using the stored row.
		nextScreen(launcher, Home.class);
		assertEquals("Ann", PlayerModel.getInstance().getAccountName());
		assertTrue(server.isSignedIn(ANN));
	}

	@Test
	public void refusedStoredLoginShowsLoginChoices() throws Exception {
		server.addAccount(ANN, "secret1", "Ann");
		loginToHome(ANN, "secret1");
		relaunch();
		// The server now holds a different password, so the stored credentials are refused.
		server.addAccount(ANN, "changed", "Ann");
		AppLoginActivity launcher = launch();
		// The refused row is still stored.
		assertTrue(launcher.isPlayerCredentialStoredInDB());
		final View choices = launcher.findViewById(R.id.app_login_choices);
		waitFor("the login choices", () -> choices.getVisibility() == View.VISIBLE);
		// A refused stored login starts no screen.
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void facebookSignInSendsFriendsAndOpensHome() throws Exception {
		GraphUser me = fbUser("100", "Cara");
		GraphUser friend = fbUser("200", "Dan");
		// Session.setTestUser supplies the signed-in Facebook user and one friend.
		Session.setTestUser(me, Arrays.asList(friend));
		AppLoginActivity launcher = launch();
		launcher.findViewById(R.id.app_login_facebook).performClick();
		nextScreen(launcher, Home.class);
		assertTrue(launcher.isFacebookSession() && launcher.hasFacebookResponseCome() && launcher.isFBAuthenticated());
		PlayerModel player = PlayerModel.getInstance();
		assertEquals("Cara", player.getAccountName());
		assertEquals(AppLoginActivity.FACEBOOK, player.getAccountSource());
		assertEquals(1, player.getFBFriends().size());
		// Both the Facebook friend list and the general friends list hold the friend's id.
		assertEquals("200", ((FacebookFrnd) player.getFBFriends().get(0)).getid());
		assertEquals("200", player.getFriends().iterator().next().getAccountId());
		// The server account is keyed by the Facebook id.
		assertTrue(server.isSignedIn("100"));

		// the stored Facebook account signs in through Facebook again at a relaunch
		relaunch();
		// Set again after the relaunch, since the relaunch dropped the earlier session.
		Session.setTestUser(me, Arrays.asList(friend));
		launcher = launch();
		Home home = Robolectric.buildActivity(Home.class, nextScreen(launcher, Home.class)).setup().get();
		assertTrue(server.isSignedIn("100"));

		// logging out leaves no Facebook friends to the next player of this process
		ListView menu = home.findViewById(R.id.drawer_list);
		// Position 6 of Home's drawer is Logout.
		menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 6);
		waitFor("the logout", () -> !server.isSignedIn("100"));
		// Logout must empty the singleton's Facebook friends.
		assertTrue(PlayerModel.getInstance().getFBFriends().isEmpty());
	}

	@Test
	public void facebookSignInWithNobodyNamedKeepsLoginChoices() throws Exception {
		// No test user is set here, so the Facebook sign-in fails, the toast shows and the choices
		// stay.
		AppLoginActivity launcher = launch();
		launcher.findViewById(R.id.app_login_facebook).performClick();
		assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
		assertTrue(launcher.hasFacebookResponseCome());
		assertFalse(launcher.isFBAuthenticated());
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.app_login_choices).getVisibility());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void logoutFromHomeMenuShowsLoginChoicesWithoutNewHandshake() throws Exception {
		server.addAccount(ANN, "secret1", "Ann");
		Home home = loginToHome(ANN, "secret1");
		ListView menu = home.findViewById(R.id.drawer_list);
		menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 6);
		// The logout reply is asynchronous, so the server's sign-out is polled.
		waitFor("the stand-in to forget the player", () -> !server.isSignedIn(ANN));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
		AppLoginActivity launcher = Robolectric.buildActivity(AppLoginActivity.class, next).setup().get();
		// Logout deletes the stored row and clears the logged-in flag.
		assertFalse(launcher.isPlayerCredentialStoredInDB());
		assertFalse(LoginController.isLoggedIn);
		// the same connection stays open: no new handshake, the choices show at once
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.app_login_choices).getVisibility());
	}

	/** Fills and submits the launcher's registration form; returns the form. */
	private QuizBoutsRegistration register(AppLoginActivity launcher, String email, String name,
			String password, String retype) {
		// The form is built from the intent the launcher recorded, then filled and submitted.
		launcher.findViewById(R.id.app_login_register).performClick();
		QuizBoutsRegistration form = Robolectric.buildActivity(QuizBoutsRegistration.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		((EditText) form.findViewById(R.id.email)).setText(email);
		((EditText) form.findViewById(R.id.screen_name)).setText(name);
		((EditText) form.findViewById(R.id.password)).setText(password);
		((EditText) form.findViewById(R.id.retype_password)).setText(retype);
		form.findViewById(R.id.registration_enter).performClick();
		return form;
	}

	/** Waits for the launcher to start the next screen and checks which it is. */
	private static Intent nextScreen(final AppLoginActivity launcher, Class<?> screen) throws Exception {
		// peekNextStartedActivity does not consume the intent, so the poll leaves it for the next
		// line.
		waitFor(screen.getSimpleName(), () -> shadowOf(launcher).peekNextStartedActivity() != null);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** A new app process: statics and connection gone, the stored row kept, a fresh stand-in. */
	private void relaunch() throws Exception {
		// Stopping and starting the server again gives the next launch a fresh process state.
		stopServer();
		startServer();
	}

	private static GraphUser fbUser(String id, String name) {
		// Builds an empty GraphUser, then sets its id and name.
		GraphUser user = GraphObject.Factory.create(GraphUser.class);
		user.setId(id);
		user.setName(name);
		return user;
	}
}
