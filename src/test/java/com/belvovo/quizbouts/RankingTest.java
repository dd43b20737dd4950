/*
 * Seeds three accounts and XP on the server, signs in as the one without XP, and opens the ranking
 * from the first lobby tile's play panel. It checks row order, rank numbers, XP and the background
 * that marks the signed-in player's row. It then switches to the friends tab, retrying the tap
 * until one row shows, and finally opens the ranking again from the topic list that Home's
 * view-all opens, checking both topic extras. Rows load asynchronously, so every list check first
 * waits for the expected child count.
 */
package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankingTest extends AppTestSupport {

	@Test
	public void rankingFromHomeListsPlayersByXpAndTabsAskAgain() throws Exception {
		server.addAccount("ann@example.org", "secret1", "Ann");
		server.addAccount("bob@example.org", "secret2", "Bob");
		server.addAccount("cid@example.org", "secret3", "Cid");
		// Ann gets no entry, so she is ranked with 0 XP, last.
		server.xp.put("bob@example.org", 300L);
		server.xp.put("cid@example.org", 120L);
		Home home = loginToHome("ann@example.org", "secret1");

		// Tap the first lobby tile, then the Ranking button of its play panel.
		home.findViewById(R.id.topic_one_layout).performClick();
		ArrayList<View> buttons = new ArrayList<View>();
		// The first panel view whose text contains "Ranking", ignoring case, is the one tapped.
		home.findViewById(R.id.playoption_one).findViewsWithText(buttons, "Ranking", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(RankingBaseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("physics", intent.getStringExtra("topic"));

		RankingBaseActivity ranking = Robolectric.buildActivity(RankingBaseActivity.class, intent).setup().get();
		final ListView list = (ListView) ranking.findViewById(R.id.ranking_list);
		// All three accounts must be listed before any row is read.
		waitFor("the global ranking", () -> list.getChildCount() == 3);
		assertRow(list, 0, "1", "Bob", "300");
		assertRow(list, 1, "2", "Cid", "120");
		assertRow(list, 2, "3", "Ann", "0");
		// The own row gets border_background_ranking_one (the third row would get _two otherwise).
		Object marked = ranking.getDrawable(R.drawable.border_background_ranking_one).getConstantState();
		assertSame(marked, list.getChildAt(2).getBackground().getConstantState());
		assertNotSame(marked, list.getChildAt(1).getBackground().getConstantState());

		// Friends: a QuizBouts account has no friend list, so only Ann is ranked. A tap made while
		// the last answer is still being handled is dropped (RankingController), so tap until shown.
		final View friends = ranking.findViewById(R.id.ranking_friends);
		// The lambda taps the friends tab and returns false until the list has one row, so each
		// poll retries a dropped tap.
		waitFor("the friends ranking", () -> {
			if (list.getChildCount() == 1) {
				return true;
			}
			friends.performClick();
			return false;
		});
		assertRow(list, 0, "1", "Ann", "0");

		// The play panel of Home's "more" list opens it too, with the topic's id and name.
		home.findViewById(R.id.viewall_home).performClick();
		ViewAllHomeActivity viewAll = Robolectric.buildActivity(ViewAllHomeActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView topics = (ListView) viewAll.findViewById(R.id.list_home);
		// Makes the ListView create its rows, so getChildAt(0) exists without a layout pass.
		shadowOf(topics).populateItems();
		topics.getChildAt(0).findViewById(R.id.ranking).performClick();
		// The start is captured on the application rather than on viewAll.
		intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("physics", intent.getStringExtra("topic"));
		// This path passes both the lower-case id under "topic" and the display name under
		// "Topic".
		assertEquals("Physics", intent.getStringExtra("Topic"));
		final ListView panelList = (ListView) Robolectric.buildActivity(RankingBaseActivity.class, intent).setup().get()
				.findViewById(R.id.ranking_list);
		waitFor("the ranking from the play panel", () -> panelList.getChildCount() == 3);
		assertRow(panelList, 0, "1", "Bob", "300");
	}

	/**
	 * Checks row i's rank, name and XP texts, each compared as an exact string.
	 */
	private static void assertRow(ListView list, int i, String rank, String name, String xp) {
		View row = list.getChildAt(i);
		assertEquals(rank, ((TextView) row.findViewById(R.id.sno)).getText().toString());
		assertEquals(name, ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
		assertEquals(xp, ((TextView) row.findViewById(R.id.rank_score)).getText().toString());
	}
}
