package com.belvovo.quizbouts;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.messaging.tcpclient.messages.server.RankingData;
import com.belvovo.quizbouts.adapters.RankingAdapter;
import com.belvovo.quizbouts.controllers.RankingController;

import java.util.List;

/**
 * Ranking screen for the topic passed in the "topic" extra: the controller asks the server for
 * the global ranking at once, and the tabs ask for the country, friends and local ones.
 */
public class RankingBaseActivity extends AbsActivity {

	/**
	 * Static, so it outlives this screen and can be set before one exists. Every instance shares
	 * it.
	 */
	private static RankingData rankingData;
	private ListView rankingList;
	private CustomProgressDialog progressDialog;
	private RankingController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_base);
		rankingList = (ListView) findViewById(R.id.ranking_list);

		progressDialog = new CustomProgressDialog(this);
		// The dialog goes up before the controller is made, since the controller asks for the
		// global ranking at once.
		CustomProgressDialog.showDialogRanking(this, "Loading...", 0.05f);
		controller = new RankingController(this, progressDialog);

		findViewById(R.id.ranking_country).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controller.sendCountryRequest();
			}
		});
		findViewById(R.id.ranking_friends).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controller.sendFriendsRequest();
			}
		});
		findViewById(R.id.ranking_local).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controller.sendLocalRequest();
			}
		});
	}

	public String getTopic() {
		// Null when the starting intent has no "topic" extra.
		return getIntent().getStringExtra("topic");
	}

	public static void setRankingData(RankingData data) {
		rankingData = data;
	}

	/**
	 * Called on the socket reader thread, so the list and the dialog are updated on the UI thread.
	 */
	public void showRankingView(final List<PlayerRankingData> list,
			final CustomProgressDialog dialog) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.d("quizbouts", "showing ranking:" + list);
					// The adapter is replaced, not merged, so each answer replaces the list shown.
					rankingList.setAdapter(new RankingAdapter(RankingBaseActivity.this, list));
					dialog.dismissRankingDialog(RankingBaseActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
