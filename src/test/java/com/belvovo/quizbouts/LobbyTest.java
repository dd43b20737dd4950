/*
 * Robolectric tests that sign a player in through the inherited server and login helpers, then
 * drive the Home lobby and the screens it opens. They click views, buttons and drawer rows, and
 * check the intents recorded by the shadow application. A started activity does not run by itself:
 * build() creates it from its recorded intent so that its own views can be checked. Helpers read
 * the next recorded start, its short class name and the quiz model it carries, and menu() idles
 * the main looper so that posted work runs before the checks. The PlayerModel singleton and the
 * SoundManager flags are static state that the assertions read after the clicks.
 */
package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.util.SoundManager;
import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The lobby and the screens reached from it, each started from Home after a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest extends AppTestSupport {

	/**
	 * Market URI that the Rate entry must open; checkMenu also treats it as a marker to compare
	 * intent data rather than the target component.
	 */
	private static final String MARKET = "market://details?id=com.belvovo.quizbouts";

	/**
	 * Every test starts here: Ann is added to the inherited server and signed in, so the lobby
	 * content comes from that server's setup.
	 */
	private Home home() throws Exception {
		server.addAccount("ann@example.org", "secret1", "Ann");
		return loginToHome("ann@example.org", "secret1");
	}

	/**
	 * getNextStartedActivity removes the oldest recorded start, so each call consumes one intent
	 * and returns null once none are left; tests rely on that null to prove a click started
	 * nothing more.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * A null intent gives null, so assertEquals can compare it with a name or with null. The short
	 * name drops the app package, e.g. ".quiz.QuizActivity".
	 */
	private static String target(Intent i) {
		return i == null ? null : i.getComponent().getShortClassName();
	}

	/**
	 * The view with that id must be a TextView or a subclass of it, or the cast fails.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the whole window through its decor view.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Clicks the button of that text inside root. */
	private static void press(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// TextView matching is case-insensitive and by containment, so a label also matches any
		// longer text that includes it.
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Only the first match is clicked, and an empty result throws IndexOutOfBoundsException,
		// which fails the test.
		found.get(0).performClick();
	}

	private static void menu(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// The row view comes fresh from the adapter at that position, and the position doubles as
		// the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Idling runs the work that the click posted, such as closing the drawer and starting the
		// screen, before the caller reads next().
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T build(Class<T> cls, Intent intent) {
		// Checking the class first makes a wrong destination fail with both class names, not with
		// a later error.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * A device copies an intent's extras when the activity starts; Robolectric keeps the screen's
	 * own list in the recorded intent, and the screen clears that list right after the start.
	 */
	private static void keepListsItStarts(ViewAllTopics screen) {
		// The subclass keeps add and get but turns clear into a no-op, so items added to this list
		// after the swap survive the screen's own clear call.
		screen.sub_title = new ArrayList<String>() {
			@Override
			public void clear() {
			}
		};
	}

	private static QuizLobbyModel quiz(Intent i) {
		// A start of any other screen fails here, before the QUIZ_MODEL extra is read.
		assertEquals(".quiz.QuizActivity", target(i));
		return (QuizLobbyModel) i.getSerializableExtra("QUIZ_MODEL");
	}

	@Test
	public void homeShowsLobbyAndItsPanelsStartModesRankingAndTournamentLinks() throws Exception {
		Home home = home();
		assertEquals(Arrays.asList("Science", "History", "Geography"), Arrays.asList(text(home, R.id.topic_name),
				text(home, R.id.topic_name2), text(home, R.id.topic_name3)));
		assertEquals(Arrays.asList("Physics", "Chemistry", "Biology", "Ancient History"), Arrays.asList(
				text(home, R.id.topic_1), text(home, R.id.topic_two), text(home, R.id.topic131), text(home, R.id.topic_two2)));
		// the viewall row's last id is its "more" target, not a tile
		assertEquals(View.GONE, home.findViewById(R.id.topic_one_four_layout).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.viewall_home).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.viewall_home2).getVisibility());
		assertEquals("Popular", text(home, R.id.thirdlobbyelement_tv));
		assertEquals(View.GONE, home.findViewById(R.id.fifthlobbyelement).getVisibility());
		assertEquals("Weekly Physics Cup", text(home, R.id.tournament1_title));

		home.findViewById(R.id.topic_one_layout).performClick();
		View panel = home.findViewById(R.id.playoption_one);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Each label is pressed inside this panel only, so the same labels in other panels are not
		// matched.
		String[] modes = { "Play Random", "Practice", "Do or Die", "Mistake and Reset", "Rapid Fire" };
		// Quiz type expected for each mode in order; 1 is not among these five.
		int[] types = { 0, 2, 3, 4, 5 };
		for (int m = 0; m < modes.length; m++) {
			press(panel, modes[m]);
			// Each press must start a quiz, and next() consumes it, so the following press is
			// checked on its own.
			QuizLobbyModel quiz = quiz(next());
			assertEquals(modes[m], types[m], quiz.getQuizType());
			assertEquals("physics", quiz.getTopic());
			assertEquals("Physics", quiz.getTopicDisplayText());
			// Pressing a mode also records the topic in the PlayerModel singleton.
			assertEquals("physics", PlayerModel.getInstance().getTopicSelected().getId());
		}
		press(panel, "Ranking");
		Intent ranking = next();
		assertEquals(".RankingBaseActivity", target(ranking));
		assertEquals("physics", ranking.getStringExtra("topic"));
		// A second null read proves that Ranking started exactly one screen.
		assertNull("the ranking opens once", next());

		// another tile closes the open panel
		home.findViewById(R.id.topic_two_layout2).performClick();
		// Only one play panel stays visible: opening the third tile hid the first tile's panel.
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.playoption_three).getVisibility());

		home.findViewById(R.id.tournament1_layout).performClick();
		View cup = home.findViewById(R.id.playoption_tournament1_layout);
		assertEquals(View.VISIBLE, cup.getVisibility());
		press(cup, "Leaderboard");
		// Tournament links carry a web Uri as their data, with the tournament topic in the path.
		assertEquals(Uri.parse("https://quizbouts.example/tournaments/physics/leaderboard"), next().getData());
		press(cup, "Prize");
		assertEquals(Uri.parse("https://quizbouts.example/tournaments/physics/prizes"), next().getData());
		press(cup, "Play Random");
		assertEquals("physics", quiz(next()).getTopic());
	}

	@Test
	public void homeReadsTheStoredLobbyConfigWhenTheStringIsMissing() throws Exception {
		home();
		// With the cached config string cleared, the new Home must fall back to the copy stored by
		// the sign-in above.
		LoginController.homeConfig_ = null;
		// Built without an intent; the lobby must still fill from the stored copy.
		Home again = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals("Science", text(again, R.id.topic_name));
		assertEquals("Physics", text(again, R.id.topic_1));
	}

	@Test
	public void allTopicsListsSubjectsFiltersAndOpensTheOneTapped() throws Exception {
		Home home = home();
		// Position 0 of Home's drawer is All Topics, because Home lists no Home entry.
		menu(home, R.id.drawer_list, 0);
		ViewAllTopics all = build(ViewAllTopics.class, next());
		// This must run before any tap, so the lists the taps put into intents keep their items.
		keepListsItStarts(all);
		ListView list = (ListView) all.findViewById(R.id.list_home);
		// One row per subject.
		assertEquals(4, list.getAdapter().getCount());
		((EditText) all.findViewById(R.id.search)).setText("GEO");
		assertEquals(1, list.getAdapter().getCount());
		// Position 0 here refers to the filtered list, so the tap must map through the filter to
		// Geography.
		list.performItemClick(null, 0, 0);
		Intent subject = next();
		assertEquals(".ViewAllHomeActivity", target(subject));
		assertEquals("Geography", subject.getStringExtra("Selectedtopic"));
		// Each topic travels as "code#title".
		assertEquals(Arrays.asList("capitals#World Capitals", "rivers#Rivers and Seas"),
				subject.getStringArrayListExtra("arraylist"));
		ViewAllHomeActivity topics = build(ViewAllHomeActivity.class, subject);
		assertEquals(2, ((ListView) topics.findViewById(R.id.list_home)).getAdapter().getCount());

		// a subject without topics opens the play dialog, on every tap
		((EditText) all.findViewById(R.id.search)).setText("");
		// Two taps show the dialog opens again after it has been dismissed.
		for (int tap = 0; tap < 2; tap++) {
			list.performItemClick(null, 3, 3);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.dismiss();
		}
		// The dialog taps started no screen.
		assertNull(next());
	}

	@Test
	public void allTopicsSkipsASubjectWithoutTopicsAndSurvivesAnUnreadableList() throws Exception {
		Home home = home();
		// "Loose" has no subtopics key and is dropped, so only Science gets a row.
		String json = "{\"subtopics\":[{\"title\":\"Loose\"},{\"title\":\"Science\",\"subtopics\":"
				+ "[{\"code\":\"physics\",\"title\":\"Physics\",\"subtopics\":[]}]}]}";
		ViewAllTopics all = build(ViewAllTopics.class, new Intent(home, ViewAllTopics.class).putExtra("TopicsJson", json));
		keepListsItStarts(all);
		ListView list = (ListView) all.findViewById(R.id.list_home);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent subject = next();
		assertEquals("Science", subject.getStringExtra("Selectedtopic"));
		// The entry is built as code, then "#", then title.
		assertEquals(Arrays.asList("physics#Physics"), subject.getStringArrayListExtra("arraylist"));

		// no list to show: typing a search changes nothing
		ViewAllTopics none = build(ViewAllTopics.class, new Intent(home, ViewAllTopics.class).putExtra("TopicsJson", "{}"));
		((EditText) none.findViewById(R.id.search)).setText("geo");
		// ListView.getCount is used instead of the adapter's count, because it gives 0 even when
		// no adapter is set.
		assertEquals(0, ((ListView) none.findViewById(R.id.list_home)).getCount());
	}

	@Test
	public void academicsLinkAndShortcutsOpenTheirTopicLists() throws Exception {
		Home home = home();
		home.findViewById(R.id.view_academics).performClick();
		// These three views lead to the same subject list.
		assertEquals(".ViewAllTopics", target(next()));
		home.findViewById(R.id.firstlobbyelement).performClick();
		assertEquals(".ViewAllTopics", target(next()));
		home.findViewById(R.id.viewall_home3).performClick();
		assertEquals(".ViewAllTopics", target(next()));

		// Popular skips the subject list and opens a topic list directly, drawing topics from
		// different subjects.
		home.findViewById(R.id.thirdlobbyelement).performClick();
		Intent popular = next();
		assertEquals("Popular", popular.getStringExtra("Selectedtopic"));
		assertEquals(Arrays.asList("physics#Physics", "capitals#World Capitals", "modern#Modern History"),
				popular.getStringArrayListExtra("arraylist"));

		// The fourth element opens ViewAllTopics with topic groups instead of subjects; group 0 is
		// "Quick picks".
		home.findViewById(R.id.fourthlobbyelement).performClick();
		ViewAllTopics groups = build(ViewAllTopics.class, next());
		keepListsItStarts(groups);
		ListView list = (ListView) groups.findViewById(R.id.list_home);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent picks = next();
		assertEquals("Quick picks", picks.getStringExtra("Selectedtopic"));
		assertEquals(Arrays.asList("physics#Physics", "capitals#World Capitals"), picks.getStringArrayListExtra("arraylist"));
	}

	@Test
	public void topicPlayListPanelStartsModesFriendsAndRanking() throws Exception {
		Home home = home();
		// The "view all" link of the Science row opens that subject's topics.
		home.findViewById(R.id.viewall_home).performClick();
		ViewAllHomeActivity science = build(ViewAllHomeActivity.class, next());
		assertEquals("Science", text(science, R.id.header_topic));
		ListView list = (ListView) science.findViewById(R.id.list_home);
		// populateItems lays out the rows, so getChildAt can return them; row 1 is Chemistry.
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		assertEquals("Chemistry", text(row, R.id.topic_one));
		row.findViewById(R.id.topic_one_layout).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.play_option_layout).getVisibility());

		int[] buttons = { R.id.play_random, R.id.practice, R.id.do_r_die, R.id.mistake_reset, R.id.rapidfire };
		// Same mode-to-type mapping as the lobby panel.
		int[] types = { 0, 2, 3, 4, 5 };
		for (int b = 0; b < buttons.length; b++) {
			row.findViewById(buttons[b]).performClick();
			QuizLobbyModel quiz = quiz(next());
			assertEquals(types[b], quiz.getQuizType());
			assertEquals("chemistry", quiz.getTopic());
		}
		row.findViewById(R.id.challenge_frd).performClick();
		assertEquals(".FriendsScreen", target(next()));
		// The challenge button records the topic before FriendsScreen opens.
		assertEquals("chemistry", PlayerModel.getInstance().getTopicSelected().getId());
		row.findViewById(R.id.ranking).performClick();
		Intent ranking = next();
		assertEquals(".RankingBaseActivity", target(ranking));
		assertEquals("chemistry", ranking.getStringExtra("topic"));
		// The ranking gets the topic id under "topic" and the display title under "Topic"; the
		// keys differ only in case.
		assertEquals("Chemistry", ranking.getStringExtra("Topic"));
	}

	@Test
	public void instructionsLoadTheServersPage() throws Exception {
		Home home = home();
		// Position 4 of Home's drawer is How to Play.
		menu(home, R.id.drawer_list, 4);
		InstructionActivity instructions = build(InstructionActivity.class, next());
		WebView page = (WebView) instructions.findViewById(R.id.webview);
		// The page URL is the server's text URL followed by a fixed relative path.
		assertEquals(server.getTextUrl() + "instructionlayout/instructions.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void inviteButtonsShareTheInviteTextsThroughTheAppTheyName() throws Exception {
		// Clearing the static record keeps a dialog from an earlier test from passing the null
		// check below.
		FacebookDialog.clearLastPresented();
		Home home = home();
		menu(home, R.id.drawer_list, 2);
		InvitefriendsActivity invite = build(InvitefriendsActivity.class, next());
		invite.findViewById(R.id.watsapp).performClick();
		// With no apps installed, the WhatsApp button only shows this toast.
		assertEquals("Application is not Installed ", ShadowToast.getTextOfLatestToast());
		invite.findViewById(R.id.facebook).performClick();
		// Without the Facebook app, the button starts nothing and presents no dialog.
		assertNull(next());
		assertNull(FacebookDialog.getLastPresented());

		// The first four packages pair with the four buttons below by index; the last one enables
		// the Facebook button.
		String[] apps = { "com.whatsapp", "com.google.android.gm", "com.google.android.talk", "com.android.mms",
				"com.facebook.katana" };
		for (String app : apps) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(invite.getPackageManager()).installPackage(info);
		}
		String text = "Join me on QuizBouts, the quiz game! Play at https://quizbouts.example/";
		int[] buttons = { R.id.watsapp, R.id.email, R.id.hangout, R.id.sms };
		for (int b = 0; b < buttons.length; b++) {
			invite.findViewById(buttons[b]).performClick();
			Intent share = next();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			// Each share intent is pinned to its app through its package.
			assertEquals(apps[b], share.getPackage());
			assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
		}
		invite.findViewById(R.id.facebook).performClick();
		FacebookDialog shared = FacebookDialog.getLastPresented();
		assertNotNull(shared);
		assertEquals("Join me on QuizBouts, the quiz game!", shared.getDescription());
		// The shared picture is the server's text URL plus a fixed image path.
		assertEquals(server.getTextUrl() + "images/sharingimage.png", shared.getPicture());
	}

	@Test
	public void rateUsOpensTheMarketOrSaysThereIsNone() throws Exception {
		Home home = home();
		// checkActivities(true) makes startActivity throw when no activity resolves the intent,
		// which sends the Rate entry to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Position 3 of Home's drawer is Rate QuizBouts.
		menu(home, R.id.drawer_list, 3);
		assertNull(next());
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		// Registering a resolver for this exact intent lets the second attempt start.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, store);
		menu(home, R.id.drawer_list, 3);
		assertEquals(Uri.parse(MARKET), next().getData());
	}

	@Test
	public void soundEntryFlipsTheStoredSettingAndTheMenuIcon() throws Exception {
		Home home = home();
		// The first toggle turns sound off and stores "false"; the second turns it back on.
		String[] stored = { "false", "true" };
		int[] icons = { R.drawable.volume_off_icon, R.drawable.volume_on_icon };
		for (int t = 0; t < 2; t++) {
			menu(home, R.id.drawer_list, 5);
			assertEquals(stored[t], home.getSharedPreferences("com.belvovo.quizbouts", 0).getString("Soundon_off", ""));
			ListView list = (ListView) home.findViewById(R.id.drawer_list);
			// The row is fetched again so its icon shows the current setting.
			View row = list.getAdapter().getView(5, null, list);
			// getCreatedFromResId identifies which drawable resource made the background.
			assertEquals(icons[t], shadowOf(row.findViewById(R.id.image).getBackground()).getCreatedFromResId());
		}
		// A sound that cannot be loaded leaves the toggle working, silent.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		menu(home, R.id.drawer_list, 5);
		// Two toggles put the setting back where it started, so enabled is expected.
		menu(home, R.id.drawer_list, 5);
		assertTrue(SoundManager.isSoundEnabled);
		assertFalse(SoundManager.checkSoundPlaying());
	}

	/** Each screen's drawer: labels from messages.json, and where each entry leads. */
	@Test
	public void everySlideMenuLeadsWhereItsLabelSays() throws Exception {
		String[] labels = { "Home", "All Topics", "Challenge a Friend", "Invite Friends", "Rate QuizBouts", "How to Play",
				"Sound On/Off", "Logout" };
		String[] leads = { ".Home", ".ViewAllTopics", ".FriendsScreen", ".InvitefriendsActivity", MARKET,
				".InstructionActivity", "sound", ".AppLoginActivity" };
		Home home = home();
		// Home has no Home entry (skip 1) and no own entry to ignore (-1).
		checkMenu(home, R.id.drawer_list, labels, leads, 1, -1);

		menu(home, R.id.drawer_list, 0);
		// Each screen is opened from Home, which stays alive for the next one; the last argument
		// is that screen's own entry index.
		checkMenu(build(ViewAllTopics.class, next()), R.id.drawer_list, labels, leads, 0, 1);
		home.findViewById(R.id.viewall_home).performClick();
		checkMenu(build(ViewAllHomeActivity.class, next()), R.id.drawer_list, labels, leads, 0, -1);
		menu(home, R.id.drawer_list, 1);
		// FriendsScreen, Invite and Instructions each use their own drawer list id.
		checkMenu(build(FriendsScreen.class, next()), R.id.drawer_list_frdsl, labels, leads, 0, 2);
		menu(home, R.id.drawer_list, 2);
		checkMenu(build(InvitefriendsActivity.class, next()), R.id.drawer_list_invite, labels, leads, 0, 3);
		menu(home, R.id.drawer_list, 4);
		checkMenu(build(InstructionActivity.class, next()), R.id.drawer_list_instruction, labels, leads, 0, 5);
	}

	/**
	 * Entries from skip on (Home has no "Home" entry); self is the screen's own entry, which only
	 * closes the drawer.
	 */
	private void checkMenu(Activity screen, int listId, String[] labels, String[] leads, int skip, int self) {
		ListView list = (ListView) screen.findViewById(listId);
		// A list shows every label except the skipped ones.
		assertEquals(labels.length - skip, list.getAdapter().getCount());
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			// Maps the adapter position to the label index; with skip 1, position 0 is "All
			// Topics".
			int entry = p + skip;
			// Prefix for failure messages, naming the screen and entry.
			String where = screen.getLocalClassName() + " entry " + labels[entry];
			assertEquals(where, labels[entry], text(list.getAdapter().getView(p, null, list), R.id.Textview));
			// Read before the click, so the flip can be checked afterwards.
			boolean sound = SoundManager.isSoundEnabled;
			menu(screen, listId, p);
			Intent started = next();
			// The screen's own entry only closes the drawer, so nothing starts.
			if (entry == self) {
				assertNull(where, started);
			} else if (leads[entry].equals("sound")) {
				assertEquals(where, !sound, SoundManager.isSoundEnabled);
				assertNull(where, started);
			} else if (leads[entry].equals(MARKET)) {
				assertEquals(where, Uri.parse(MARKET), started.getData());
			} else {
				assertEquals(where, leads[entry], target(started));
			}
			// Each entry may start at most one screen.
			assertNull(where, next());
		}
	}
}
