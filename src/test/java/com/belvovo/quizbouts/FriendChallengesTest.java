/*
 * Drives the app under Robolectric through the friends screen and through challenges in both
 * directions. The two sides are Cara, signed in with the test Facebook session, and Dan, a
 * PeerClient on the same GameServer. The helpers build each screen from the intent the previous
 * one started. next() takes intents from the application's started-activity queue, one per call,
 * so helpers must run in the order the app starts screens. Messages Dan receives are read with
 * peerGets, which polls his inbox while idling the main looper, and Dan's own moves go out through
 * dan.send. play drives three rounds, with Cara always right and Dan wrong in round 2, then waits
 * for the summary.
 */
package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.Challenge;
import com.belvovo.messaging.tcpclient.messages.client.ChallengeAcceptance;
import com.belvovo.messaging.tcpclient.messages.client.PickOption;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeProposal;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeResponse;
import com.belvovo.messaging.tcpclient.messages.server.GameData;
import com.belvovo.messaging.tcpclient.messages.server.GameSummary;
import com.belvovo.messaging.tcpclient.messages.server.OptionResponse;
import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.controllers.QuizInitController;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The friends screen and the challenges between two players: the app's Facebook player Cara (100)
 * and her friend Dan (200), a PeerClient signed in to the same stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChallengesTest extends AppTestSupport {

	/**
	 * Created inside the tests that need a friend online, after the base class has started the
	 * server, so it can connect to that server's port.
	 */
	private PeerClient dan;

	@Test
	public void friendsScreenListsOnlineFriendsFirstWithTheirChallenge() throws Exception {
		// Dan signs in before Cara's Home is built, so the server can report him online when her
		// friends are listed.
		dan = new PeerClient(server.getPort(), "200", "Dan");
		// Eve is given first to the Facebook session but has no client, so the list must reorder
		// to put Dan on top.
		Home home = fbHome(user("300", "Eve"), user("200", "Dan"));
		FriendsScreen screen = friendsScreen(home);
		ListView list = (ListView) screen.findViewById(R.id.lv_friendslist);
		waitFor("the friends list", () -> list.getAdapter() != null);
		// a second visit's answer reaches this screen too: each friend is still listed once
		ListView again = (ListView) friendsScreen(home).findViewById(R.id.lv_friendslist);
		waitFor("the second friends list", () -> again.getAdapter() != null);
		// Two rows after two visits: the second answer must not add Dan and Eve again to the first
		// screen's list.
		assertEquals(2, list.getAdapter().getCount());
		// Rows are built straight from the adapter, row 0 online and row 1 offline, without laying
		// out the ListView.
		View online = list.getAdapter().getView(0, null, list), offline = list.getAdapter().getView(1, null, list);
		assertEquals("Dan", text(online, R.id.tv_frndname));
		assertEquals(View.VISIBLE, online.findViewById(R.id.challenge_bt).getVisibility());
		assertEquals(View.GONE, online.findViewById(R.id.offline_tv).getVisibility());
		assertEquals("Eve", text(offline, R.id.tv_frndname));
		assertEquals(View.GONE, offline.findViewById(R.id.challenge_bt).getVisibility());
		assertEquals(View.VISIBLE, offline.findViewById(R.id.offline_tv).getVisibility());
		// no topic chosen yet: the challenge asks for one first
		online.findViewById(R.id.challenge_bt).performClick();
		// The quiz model carries the topic picked afterward and Dan's account id from the row
		// clicked; type and status are checked as the values 1 and 2.
		QuizLobbyModel quiz = (QuizLobbyModel) pickChemistry(next()).getSerializableExtra("QUIZ_MODEL");
		assertEquals(Arrays.asList("chemistry", 1, 2, "200"),
				Arrays.asList(quiz.getTopic(), quiz.getQuizType(), quiz.getQuizStatus(), quiz.getOpponentId()));
	}

	@Test
	public void friendsScreenSendsQuizBoutsPlayersHomeAndLonelyFacebookPlayersToInvite() throws Exception {
		// An email account with no Facebook session, so the friends screen can only ask for a
		// Facebook sign-in.
		server.addAccount("ann@example.org", "secret1", "Ann");
		ListView list = (ListView) friendsScreen(loginToHome("ann@example.org", "secret1")).findViewById(R.id.lv_friendslist);
		assertTrue(popups().contains("Sign in with Facebook to see your friends and challenge them."));
		waitFor("the server's answer", () -> list.getAdapter() != null);
		// Five seconds of looper time let any delayed close or start run; after that only Home may
		// have been started and no popup may still show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// one popup, closed, and Home alone
		assertEquals(Arrays.asList(Home.class.getName()), started());
		for (Dialog popup : ShadowDialog.getShownDialogs()) {
			assertFalse(popup.findViewById(R.id.popup_text) != null && popup.isShowing());
		}

		// stopServer and startServer reset the app's statics and start a fresh server, so the
		// second half signs in from scratch.
		stopServer();
		startServer();
		// Dan is a Facebook friend here but has no client on the new server, so the screen finds
		// no friend playing and sends Cara to the invite screen.
		FriendsScreen screen = friendsScreen(fbHome(user("200", "Dan")));
		waitFor("the FB popup", () -> popups().contains("None of your Facebook friends plays QuizBouts yet. Invite them!"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Arrays.asList(InvitefriendsActivity.class.getName()), started());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void challengeFromTheFriendsScreenPlaysTheFriendOrGetsRefused() throws Exception {
		dan = new PeerClient(server.getPort(), "200", "Dan");
		Home home = fbHome(user("200", "Dan"));
		// challengeDan picks Physics on Home, so the proposal Dan receives names physics as the
		// topic and Cara as the challenger.
		QuizActivity quiz = challengeDan(home);
		ChallengeProposal proposal = peerGets(ChallengeProposal.class);
		assertEquals("Cara", proposal.getOpponentData().getProfile().getScreenName());
		assertEquals("physics", proposal.getTopic());
		dan.send(answer(proposal, true), 0);
		play(quiz, peerGets(GameData.class));
		assertEquals("You Won!", text(quiz, R.id.status_of_game));
		assertEquals("Dan", text(quiz, R.id.profile2_tv));
		// The summary reaches Dan too, and its result is checked as the value 2.
		assertEquals(2, peerGets(GameSummary.class).getStat().getGameResult());

		// Dan says no: the app takes in the refusal and keeps waiting
		quiz.findViewById(R.id.home_summary).performClick();
		// The summary's Home button starts a new Home, which next() hands to a second challenge.
		quiz = challengeDan(Robolectric.buildActivity(Home.class, next()).setup().get());
		proposal = peerGets(ChallengeProposal.class);
		dan.send(answer(proposal, false), 0);
		QuizInitController controller = (QuizInitController) field(quiz, "controller");
		// A refusal still fills in the opponent player, while the game data stays null, so no game
		// has started.
		waitFor("the refusal", () -> controller.getModel().getOpponentPlayer() != null);
		assertEquals("200", controller.getModel().getOpponentPlayer().getProfile().getAccountId());
		assertNull(controller.getModel().getGameData());
		assertEquals("Dan", text(quiz, R.id.opponentname1));
		quiz.onBackPressed();
	}

	@Test
	public void friendsLatePicksEndTheRoundsEarlyAndTheSummaryShowsHisPicture() throws Exception {
		dan = new PeerClient(server.getPort(), "200", "Dan");
		QuizActivity quiz = challengeDan(fbHome(user("200", "Dan")));
		dan.send(answer(peerGets(ChallengeProposal.class), true), 0);
		GameData game = peerGets(GameData.class);
		for (int round = 1; round <= 3; round++) {
			awaitQuestion(quiz, round);
			int right = question(quiz, round).getResult();
			// Cara picks only after her clock drops below 14 seconds, so Dan's pick made at 14
			// seconds left is already past when it arrives.
			waitFor("the clock", () -> Integer.parseInt(text(quiz, R.id.timer)) < 14);
			quiz.findViewById(id("option" + right)).performClick();
			// Dan picked with 14 s left; his pick comes in once the app's clock is past that
			PickOption pick = new PickOption();
			pick.setRoundNumber(round);
			pick.setOption(right);
			pick.setTimeInSec(14);
			dan.send(pick, game.getGameInstanceId());
			if (round < 3) {
				waitFor("the round change", () -> quiz.findViewById(R.id.roundchange_layout).getVisibility() == View.VISIBLE);
				// More than 9 seconds left when the round change shows means the round ended on
				// both picks rather than by running the clock down.
				assertTrue(Integer.parseInt(text(quiz, R.id.timer)) > 9);
			}
		}
		waitFor("the summary", () -> quiz.findViewById(R.id.status_of_game) != null);
		// graph.facebook.com can't be reached here: the friend's placeholder shows
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.profile2_pic).getVisibility());
	}

	@Test
	public void challengeReceivedInHomeIsRefusedOrPlayed() throws Exception {
		dan = new PeerClient(server.getPort(), "200", "Dan");
		Home home = fbHome(user("200", "Dan"));
		long game = challengeCara(home);
		// Cancel must send Dan a refusal for the same game id and leave the server's waiting map
		// empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		ChallengeResponse refusal = peerGets(ChallengeResponse.class);
		assertFalse(refusal.isChallengeAccepted());
		assertEquals(game, refusal.getGameInstanceId());
		assertTrue(waiting().isEmpty());

		// A second challenge to the same Home; its id is read again from the waiting map.
		game = challengeCara(home);
		ShadowDialog.getLatestDialog().findViewById(R.id.startnow).performClick();
		Intent start = next();
		assertEquals(game, ((QuizLobbyModel) start.getSerializableExtra("QUIZ_MODEL")).getGameInstanceId());
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, start).setup().get();
		ChallengeResponse accepted = peerGets(ChallengeResponse.class);
		assertTrue(accepted.isChallengeAccepted());
		assertEquals("Cara", accepted.getOpponentPlayer().getProfile().getScreenName());
		// the proposal names its server: a relogin there is then known to be for the friend's game
		assertTrue(LoginController.gethasChallengeRequest());
		play(quiz, peerGets(GameData.class));
		assertEquals("You Won!", text(quiz, R.id.status_of_game));
		assertEquals(2, peerGets(GameSummary.class).getStat().getGameResult());
	}

	@Test
	public void changeTopicAcceptsTheChallengeOnTheTopicChosen() throws Exception {
		dan = new PeerClient(server.getPort(), "200", "Dan");
		challengeCara(fbHome(user("200", "Dan")));
		// Change topic opens the all-topics picker instead of starting the quiz straight away.
		ShadowDialog.getLatestDialog().findViewById(R.id.changetopic).performClick();
		Intent start = pickChemistry(next());
		assertEquals("chemistry", ((QuizLobbyModel) start.getSerializableExtra("QUIZ_MODEL")).getTopic());
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, start).setup().get();
		assertTrue(peerGets(ChallengeResponse.class).isChallengeAccepted());
		// The game's first question is on chemistry rather than the challenged physics, for Dan
		// and for the app alike.
		assertEquals("chemistry", peerGets(GameData.class).getQuestions().get(0).getTopic());
		awaitQuestion(quiz, 1);
		assertEquals("chemistry", question(quiz, 1).getTopic());
		quiz.onBackPressed();
		// Confirms the dialog that back opens, which leaves the quiz.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** All topics, Science, then Chemistry's row; returns what that starts. */
	private static Intent pickChemistry(Intent allTopics) {
		ViewAllTopics all = Robolectric.buildActivity(ViewAllTopics.class, allTopics).setup().get();
		// Replacing sub_title before the click means the clear the screen does on it leaves the
		// titles in place.
		all.sub_title = new ArrayList<String>() {
			@Override
			public void clear() {
				// a device copies the intent's list; Robolectric keeps the screen's own
			}
		};
		((ListView) all.findViewById(R.id.list_home)).performItemClick(null, 0, 0);
		// Row 0 of all topics is expected to be Science; its screen is built from the intent that
		// click started.
		ViewAllHomeActivity science = Robolectric.buildActivity(ViewAllHomeActivity.class, next()).setup().get();
		ListView topics = (ListView) science.findViewById(R.id.list_home);
		// populateItems lays out the rows so getChildAt can reach them, and row 1 is expected to
		// be Chemistry.
		shadowOf(topics).populateItems();
		assertEquals("Chemistry", text(topics.getChildAt(1), R.id.topic_one));
		// The row's layout, not the row itself, takes the click that starts the topic's play.
		topics.getChildAt(1).findViewById(R.id.topic_one_layout).performClick();
		return next();
	}

	/** Home's Physics tile, its "Challenge a Friend", then Dan's challenge button. */
	private QuizActivity challengeDan(Home home) throws Exception {
		// Tapping the Physics tile opens its play panel, where the Challenge a Friend button is
		// then found by its text.
		home.findViewById(R.id.topic_one_layout).performClick();
		ArrayList<View> button = new ArrayList<View>();
		home.findViewById(R.id.playoption_one).findViewsWithText(button, "Challenge a Friend", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		// Passing null because the button already started the friends screen, so only its intent
		// is taken.
		ListView list = (ListView) friendsScreen(null).findViewById(R.id.lv_friendslist);
		waitFor("the friends list", () -> list.getAdapter() != null);
		// Row 0 is Dan, the only friend these tests bring online.
		list.getAdapter().getView(0, null, list).findViewById(R.id.challenge_bt).performClick();
		return Robolectric.buildActivity(QuizActivity.class, next()).setup().get();
	}

	/** Dan challenges Cara on Physics; returns its game id once Home shows the popup. */
	private long challengeCara(Home home) throws Exception {
		UserMiniProfile cara = new UserMiniProfile();
		cara.setAccountId("100");
		cara.setScreenName("Cara");
		cara.setAccountSource(AppLoginActivity.FACEBOOK);
		// Sent outside any game; the id the challenge is filed under is read from the server's
		// waiting map below.
		dan.send(new Challenge(1, cara, "physics"), 0);
		waitFor("the challenge popup", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.challenger) != null && ShadowDialog.getLatestDialog().isShowing());
		View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Dan", text(popup, R.id.challenger));
		assertEquals("Physics", text(popup, R.id.challenge_type));
		// Takes the first key, so only this challenge may be waiting.
		return (Long) waiting().keySet().iterator().next();
	}

	/** The stand-in's challenges waiting for an answer, by game id. */
	private Map<?, ?> waiting() throws Exception {
		// Reads the server's private state by reflection: its challenges field, then that object's
		// waiting map.
		return (Map<?, ?>) field(field(server, "challenges"), "waiting");
	}

	/** Plays three rounds: the app right each time, Dan wrong on round 2; each sees the other's pick. */
	private void play(QuizActivity quiz, GameData game) throws Exception {
		for (int round = 1; round <= 3; round++) {
			awaitQuestion(quiz, round);
			QuestionData q = question(quiz, round);
			// A wrong option that differs from the right one and stays in 1 to 4: result 4 gives
			// 1, result 2 gives 3.
			int wrong = q.getResult() % 4 + 1;
			// Cara always clicks the right option; only Dan's pick varies.
			quiz.findViewById(id("option" + q.getResult())).performClick();
			PickOption pick = new PickOption();
			pick.setRoundNumber(round);
			pick.setOption(round == 2 ? wrong : q.getResult());
			// picked with 12 s left: the app's round ends once its clock is there
			pick.setTimeInSec(12);
			dan.send(pick, game.getGameInstanceId());
			// Dan must see Cara's pick for the same round, with her option equal to the right
			// answer.
			OptionResponse seen = peerGets(OptionResponse.class);
			assertEquals(round, seen.getRoundNumber());
			assertEquals(q.getResult(), seen.getOption());
			if (round < 3) {
				final String next = String.valueOf(round + 1);
				waitFor("the round change", () -> next.equals(text(quiz, R.id.roundchangenumber))
						&& quiz.findViewById(R.id.roundchange_layout).getVisibility() == View.VISIBLE);
				// After round 2 the option Dan picked wrongly shows the red background, while
				// after round 1 that option keeps the plain one.
				assertEquals(round == 2 ? R.drawable.button_background_fullred : R.drawable.option_bg,
						shadowOf(quiz.findViewById(id("option_layout" + wrong)).getBackground()).getCreatedFromResId());
			}
		}
		waitFor("the summary", () -> quiz.findViewById(R.id.status_of_game) != null);
	}

	/** Signs Cara in with Facebook, with those friends; returns her Home. */
	private Home fbHome(GraphUser... friends) throws Exception {
		// Cara is the test Facebook user with id 100 and these friends; the launcher's Facebook
		// button then signs her in.
		Session.setTestUser(user("100", "Cara"), Arrays.asList(friends));
		AppLoginActivity launcher = launch();
		launcher.findViewById(R.id.app_login_facebook).performClick();
		waitFor("Home", () -> shadowOf(launcher).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(Home.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	/** The friends screen, opened from Home's menu (or already started when home is null). */
	private FriendsScreen friendsScreen(Home home) {
		if (home != null) {
			ListView menu = (ListView) home.findViewById(R.id.drawer_list);
			// Item 1 of the drawer menu opens the friends screen; the view passed with the click
			// is built from the menu's adapter.
			menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		}
		Intent intent = next();
		// Fails if any other screen was started first, since next() returns the oldest started
		// intent.
		assertEquals(FriendsScreen.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FriendsScreen.class, intent).setup().get();
	}

	/**
	 * Builds Dan's reply from the proposal, naming Cara as challenger and keeping the proposed
	 * topic and game id.
	 */
	private static ChallengeAcceptance answer(ChallengeProposal proposal, boolean yes) {
		ChallengeAcceptance a = new ChallengeAcceptance();
		a.setIsChallengeAccepted(yes);
		a.setProposedTopic(proposal.getTopic());
		a.setChallengerPlayer(proposal.getOpponentData().getProfile());
		a.setChallengerTopic(proposal.getTopic());
		a.setGameInstanceId(proposal.getGameInstanceId());
		return a;
	}

	/**
	 * Polls dan.take inside waitFor so the main looper keeps running while waiting; a null result
	 * means none of that type has arrived yet.
	 */
	private <T extends Message> T peerGets(final Class<T> type) throws Exception {
		final AtomicReference<T> got = new AtomicReference<T>();
		waitFor("the peer's " + type.getSimpleName(), () -> {
			got.set(dan.take(type));
			return got.get() != null;
		});
		return got.get();
	}

	/** Texts of the friends screen's popups shown so far. */
	private static List<String> popups() {
		List<String> texts = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// text() gives null for dialogs without popup_text, so the list can hold nulls beside
			// the popup texts.
			texts.add(text(dialog.getWindow().getDecorView(), R.id.popup_text));
		}
		return texts;
	}

	/** The screens started since the last look. */
	private static List<String> started() {
		List<String> names = new ArrayList<String>();
		// Drains the queue, because each next() removes one intent, so a later call sees only
		// newer starts.
		for (Intent intent = next(); intent != null; intent = next()) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static GraphUser user(String id, String name) {
		// A Facebook GraphUser made from the SDK's generic graph object, with only id and name
		// set.
		GraphUser user = GraphObject.Factory.create(GraphUser.class);
		user.setId(id);
		user.setName(name);
		return user;
	}

	private static void awaitQuestion(final QuizActivity quiz, int round) throws Exception {
		// Waits for the private qm field before reading the round's question from the controller's
		// game data.
		waitFor("the game data", () -> field(quiz, "qm") != null);
		final String asked = question(quiz, round).getQuestion();
		// Matches both the question text and visible options, so the answer click that follows
		// lands on options that are showing.
		waitFor("question " + round, () -> asked.equals(text(quiz, R.id.question))
				&& quiz.findViewById(R.id.options_layout).getVisibility() == View.VISIBLE);
	}

	private static String text(View root, int id) {
		View view = root.findViewById(id);
		// Returns null when the id is missing or is not a TextView, so callers comparing with
		// equals get a mismatch rather than an exception.
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	private static String text(Activity activity, int id) {
		// Searches the whole window's decor view, which includes any layout set after onCreate.
		return text(activity.getWindow().getDecorView(), id);
	}
}
