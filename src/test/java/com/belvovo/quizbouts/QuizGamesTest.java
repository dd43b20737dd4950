/*
 * Plays whole games through the UI. Each test signs in, and start opens the first lobby tile's
 * play panel, taps a mode button and builds the QuizActivity from the captured intent. Rounds are
 * answered by clicking option N, where N is the question's result for a right answer and result %
 * 4 + 1 for a wrong one. Round clocks and server replies arrive asynchronously, so every step
 * waits through waitFor, and awaitQuestion holds each click back until the round's question and
 * options are on screen. Points are checked on the summary views and XP in the server's xp map,
 * read through field.
 */
package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.facebook.widget.FacebookDialog;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Games started from Home's play panel and played against the stand-in server, which plays the
 * random opponent (a bot: right on odd rounds, wrong on even ones, 1 s into each round). The
 * client's round clocks are java.util.Timers, so rounds take real seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizGamesTest extends AppTestSupport {

	/**
	 * The account is created again in setUp before each test, and XP is looked up under this key
	 * in the server's map.
	 */
	private static final String EMAIL = "ann@example.org";

	@Before
	public void setUp() {
		server.addAccount(EMAIL, "secret1", "Ann");
		// Clears any dialog recorded by an earlier test, so the share check only sees this test's
		// dialog.
		FacebookDialog.clearLastPresented();
	}

	@Test
	public void randomGameAgainstTheBotRunsToItsSummary() throws Exception {
		QuizActivity quiz = start(loginToHome(EMAIL, "secret1"), "Play Random");
		waitFor("the opponent's card", () -> "QuizBot".equals(text(quiz, R.id.opponentname)));
		for (int round = 1; round <= 3; round++) {
			awaitQuestion(quiz, round);
			QuestionData q = question(quiz, round);
			if (round == 1) {
				// Only in round 1 the click waits until the timer text drops below 15, so at least
				// one tick of the round clock has passed before the answer.
				waitFor("the clock", () -> Integer.parseInt(text(quiz, R.id.timer)) < 15);
			}
			quiz.findViewById(id("option" + q.getResult())).performClick();
			if (round < 3) {
				final String next = String.valueOf(round + 1);
				waitFor("the round change", () -> next.equals(text(quiz, R.id.roundchangenumber))
						&& quiz.findViewById(R.id.roundchange_layout).getVisibility() == View.VISIBLE);
				// the bot's pick is shown: wrong (red) on even rounds
				int wrong = q.getResult() % 4 + 1;
				// Round 1 is odd, so the bot answers right and this option keeps option_bg. Round
				// 2 is even, so it is marked red.
				assertEquals(round % 2 == 0 ? R.drawable.button_background_fullred : R.drawable.option_bg,
						shadowOf(quiz.findViewById(id("option_layout" + wrong)).getBackground()).getCreatedFromResId());
				// The bot answers right in round 1 (20 points) and wrong in round 2 (no points),
				// so it shows 20 after both rounds.
				assertEquals("20", text(quiz, R.id.opponent_points));
			}
		}
		waitFor("the summary", () -> quiz.findViewById(R.id.status_of_game) != null);
		assertEquals("You Won!", text(quiz, R.id.status_of_game));
		assertEquals("QuizBot", text(quiz, R.id.profile2_tv));
		// The player answers all three rounds right: 3 × 20 = 60. The bot is right in rounds 1 and
		// 3, which gives 40 on the next line.
		assertEquals("60", text(quiz, R.id.round_total_b));
		assertEquals("40", text(quiz, R.id.round_total_bc));
		assertEquals("80", text(quiz, R.id.xpearned_tv));
		// The XP shown on screen must match what the server stored for the account, as a Long.
		assertEquals(Long.valueOf(80), ((Map<?, ?>) field(server, "xp")).get(EMAIL));
	}

	@Test
	public void singlePlayerModesRunToTheirSummaries() throws Exception {
		// practice: 20 points a right answer
		QuizActivity quiz = start(loginToHome(EMAIL, "secret1"), "Practice");
		// Three right answers at 20 each give 60.
		play(quiz, true, true, true);
		assertEquals("60", text(quiz, R.id.matchpoint_tv));
		assertEquals(View.GONE, quiz.findViewById(R.id.profile2_tv).getVisibility());
		// do-or-die: the first wrong answer ends the game
		quiz = start(backHome(quiz), "Do or Die");
		// A single round is played, because the wrong first answer ends the game.
		play(quiz, false);
		assertEquals("0", text(quiz, R.id.matchpoint_tv));
		// mistake and reset: 10, a wrong answer resets the total, then 20
		quiz = start(backHome(quiz), "Mistake and Reset");
		play(quiz, true, false, true);
		assertEquals("20", text(quiz, R.id.matchpoint_tv));
		assertEquals("20", text(quiz, R.id.round_total_b));
		// rapid fire: 6-second rounds
		quiz = start(backHome(quiz), "Rapid Fire");
		awaitQuestion(quiz, 1);
		// The round clock starts at 6 or less, so this reads the timer right after the first
		// question appears.
		assertTrue(Integer.parseInt(text(quiz, R.id.timer)) <= 6);
		play(quiz, true, true, true);
		assertEquals("60", text(quiz, R.id.matchpoint_tv));
		// XP adds up over the four games in this test (60 + 0 + 20 + 60 = 140), so each
		// single-player game adds exactly its points.
		assertEquals(Long.valueOf(60 + 0 + 20 + 60), ((Map<?, ?>) field(server, "xp")).get(EMAIL));
	}

	@Test
	public void abilitiesBlankWrongOptionsAndShowPickStats() throws Exception {
		final QuizActivity quiz = start(loginToHome(EMAIL, "secret1"), "Practice");
		for (int round = 1; round <= 3; round++) {
			awaitQuestion(quiz, round);
			QuestionData q = question(quiz, round);
			if (round < 3) {
				// Round 1 uses the single-blank ability and round 2 the two-blank one, so the
				// number of blanked options must equal the round number (checked below).
				View buster = quiz.findViewById(round == 1 ? R.id.qbuster : R.id.twoqbuster);
				assertTrue(buster.isEnabled());
				buster.performClick();
				int blank = 0;
				for (int option = 1; option <= 4; option++) {
					if (text(quiz, id("option" + option)).isEmpty()) {
						// A blanked option is never the right one.
						assertTrue(option != q.getResult());
						blank++;
					}
				}
				assertEquals(round, blank);
			} else {
				// each ability once a game
				assertFalse(quiz.findViewById(R.id.qbuster).isEnabled());
				quiz.findViewById(R.id.stats).performClick();
				for (int option = 1; option <= 4; option++) {
					View stat = quiz.findViewById(id("option" + option + "_s"));
					assertEquals(View.VISIBLE, stat.getVisibility());
					// The stats texts follow getoPercentile in option order, so option N shows
					// entry N − 1.
					assertEquals(String.valueOf(q.getoPercentile().get(option - 1)), ((TextView) stat).getText().toString());
				}
				// Advancing the main looper by 2 s must hide the stats again.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
				assertEquals(View.GONE, quiz.findViewById(R.id.option1_s).getVisibility());
			}
			quiz.findViewById(id("option" + q.getResult())).performClick();
		}
		waitFor("the summary", () -> quiz.findViewById(R.id.matchpoint_tv) != null);
	}

	@Test
	public void surrenderEndsTheGameAndReturnsHome() throws Exception {
		QuizActivity quiz = start(loginToHome(EMAIL, "secret1"), "Play Random");
		awaitQuestion(quiz, 1);
		// The server's running games sit in a map held by its games object. It is captured here so
		// the final wait can watch it empty, and exactly one game exists once round 1 is shown.
		final Map<?, ?> games = (Map<?, ?>) field(field(server, "games"), "games");
		assertEquals(1, games.size());
		quiz.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(quiz.getString(R.string.surrender_selection), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog's button before looking for the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Home.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		// The server drops the game asynchronously after the surrender, so this polls.
		waitFor("the game's end", () -> games.isEmpty());
	}

	@Test
	public void summaryLeadsToSharingRankingAllTopicsAndHome() throws Exception {
		final QuizActivity quiz = start(loginToHome(EMAIL, "secret1"), "Do or Die");
		// One wrong answer in Do or Die ends the game with 0 XP, which the share texts below
		// repeat.
		play(quiz, false);
		// the share chooser: WhatsApp gets its own link
		ResolveInfo whatsapp = new ResolveInfo();
		whatsapp.activityInfo = new ActivityInfo();
		whatsapp.activityInfo.packageName = quiz.getString(R.string.watsapp_package);
		whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
		whatsapp.nonLocalizedLabel = "WhatsApp";
		shadowOf(quiz.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsapp);
		quiz.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The first initial intent is the one built for the registered app.
		Intent wa = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals("I reached Level : 1 with 0 XP in Physics on QuizBouts! Play at https://quizbouts.example/whatsapp",
				wa.getStringExtra(Intent.EXTRA_TEXT));
		// Facebook: the stand-in's share dialog
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = quiz.getString(R.string.facebook_package);
		// The package is installed before the tap, so the R.id.facebook button reaches the share
		// dialog, whose description is checked next.
		shadowOf(quiz.getPackageManager()).installPackage(facebook);
		quiz.findViewById(R.id.facebook).performClick();
		assertEquals("I reached Level : 1 with 0 XP in Physics on QuizBouts!", FacebookDialog.getLastPresented().getDescription());
		// the topic's ranking, all topics, Home
		quiz.findViewById(R.id.ranking_summary).performClick();
		Intent ranking = shadowOf(quiz).getNextStartedActivity();
		assertEquals(RankingBaseActivity.class.getName(), ranking.getComponent().getClassName());
		// The topic extra is the lower-case id, not the display name.
		assertEquals("physics", ranking.getStringExtra("topic"));
		quiz.findViewById(R.id.alltopics_summary).performClick();
		assertEquals(ViewAllTopics.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		backHome(quiz);
	}

	/** Taps the summary's Home; returns the Home it opens. */
	private static Home backHome(QuizActivity quiz) {
		quiz.findViewById(R.id.home_summary).performClick();
		Intent home = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		// A fresh Home is built from the captured intent, so the next start works on a new
		// activity.
		return Robolectric.buildActivity(Home.class, home).setup().get();
	}

	/** Waits for the round's question. */
	private static void awaitQuestion(final QuizActivity quiz, int round) throws Exception {
		// The round's question is read only after the activity's qm field is set, that is, after
		// the game data has arrived.
		waitFor("the game data", () -> field(quiz, "qm") != null);
		final String asked = question(quiz, round).getQuestion();
		// Waits for both the question text and the visible options, so the click that follows
		// lands on a shown round.
		waitFor("question " + round, () -> asked.equals(text(quiz, R.id.question))
				&& quiz.findViewById(R.id.options_layout).getVisibility() == View.VISIBLE);
	}

	/** Answers round 1, 2 ... right or wrong, then waits for the summary. */
	private static void play(final QuizActivity quiz, boolean... right) throws Exception {
		for (int round = 1; round <= right.length; round++) {
			awaitQuestion(quiz, round);
			int result = question(quiz, round).getResult();
			quiz.findViewById(id("option" + (right[round - 1] ? result : result % 4 + 1))).performClick();
		}
		// The summary is recognised by matchpoint_tv existing at all.
		waitFor("the summary", () -> quiz.findViewById(R.id.matchpoint_tv) != null);
	}

	/** Taps Home's first lobby tile (Physics), then the named button of its panel. */
	private QuizActivity start(Home home, String button) throws Exception {
		ViewGroup panel = (ViewGroup) home.findViewById(R.id.playoption_one);
		// The tile is tapped only while its panel is hidden. The next line requires the panel to
		// be visible either way.
		if (panel.getVisibility() != View.VISIBLE) {
			home.findViewById(R.id.topic_one_layout).performClick();
		}
		assertEquals(View.VISIBLE, panel.getVisibility());
		// find returns null when no button has that text, so a wrong label fails here with a
		// NullPointerException.
		find(panel, button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
	}

	/**
	 * Searches depth first in child order and returns the first Button whose text equals text
	 * exactly, or null when none does.
	 */
	private static Button find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			} else if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
				return find((ViewGroup) child, text);
			}
		}
		return null;
	}

	private static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Returns null when the id is missing or the view is not a TextView. Callers compare with
		// "x".equals(...), so a null simply keeps waitFor polling.
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}
}
