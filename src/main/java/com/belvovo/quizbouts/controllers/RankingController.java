/*
 * Requests leaderboard data for a topic and hands each reply to the ranking screen. Construction
 * registers for RankingData under peer "0" and immediately sends a global lifetime request.
 * isRequestSent then blocks further requests until handleRankingData clears it, so each controller
 * has at most one request outstanding.
 */
package com.belvovo.quizbouts.controllers;

import android.content.Context;
import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.RankingRequest;
import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.messaging.tcpclient.messages.server.RankingData;
import com.belvovo.quizbouts.AppConstants;
import com.belvovo.quizbouts.CustomProgressDialog;
import com.belvovo.quizbouts.RankingBaseActivity;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.connection.MessageRegisterer;

import java.util.List;

public class RankingController extends MessageRegisterer {
	private RankingBaseActivity ranking;
	private Context fragment;
	CustomProgressDialog progressDialog;
	private boolean isRequestSent = false;
	public static String topic = "";

	public final static int COMMUNITY_GLOBAL = 1;
	public final static int COMMUNITY_COUNTRY = 2;
	public final static int COMMUNITY_FRIEND = 3;
	public final static int COMMUNITY_LOCAL = 4;

	public final static int DURATION_LIFETIME = 1;
	public final static int DURATION_THIS_WEEK = 2;
	public final static int DURATION_LAST_WEEK = 3;

	public final static int SCALE_ABSOLUTE = 1;
	public final static int SCALE_RELATIVE = 2;

	/**
	 * Registration happens before the first send, so the reply to that request is routed to this
	 * controller.
	 */
	public RankingController(RankingBaseActivity ranking,
			CustomProgressDialog progressDialog) {
		super();
		this.ranking = ranking;
		this.progressDialog = progressDialog;
		registerMessages();
		sendGlobalRequest();
	}

	public void sendRequest(int community, int duration) {
		// A call made while a reply is pending is dropped, not queued. For example,
		// sendCountryRequest right after construction sends nothing until the global RankingData
		// arrives.
		if (!this.isRequestSent) {
			RankingRequest msg = new RankingRequest();
			msg.setCommunity(community);
			msg.setDuration(duration);
			// The topic is read from the activity each time a request is sent, not stored here.
			msg.setTopic(ranking.getTopic());
			this.isRequestSent = true;
			ConnectionDefiner.getInstance().sendMessage(msg, "0");
		}
	}

	public void sendGlobalRequest() {
		sendRequest(COMMUNITY_GLOBAL, DURATION_LIFETIME);
	}

	public void sendCountryRequest() {
		sendRequest(COMMUNITY_COUNTRY, DURATION_LIFETIME);
	}

	public void sendFriendsRequest() {
		sendRequest(COMMUNITY_FRIEND, DURATION_LIFETIME);
	}

	public void sendLocalRequest() {
		sendRequest(COMMUNITY_LOCAL, DURATION_LIFETIME);
	}

	@Override
	public void handleRunningMessage(Message message) {
		String name = message._getMessageName();
		
		if (name.equals(RankingData.class.getSimpleName())) {
			handleRankingData((RankingData) message);
		}
	}

	@Override
	public void registerMessages() {
		ConnectionDefiner.getInstance().registerMessage(
				RankingData.class.getSimpleName(), "0", this);
	}

	/**
	 * The reply is stored in two static holders, but only getRelativeData() is passed to the view,
	 * along with the progress dialog; the flag is cleared last, after the view call.
	 */
	private void handleRankingData(RankingData message) {
		AppConstants.data = message;
		Log.e("data", "" + message);
		List<PlayerRankingData> list = message.getRelativeData();
		RankingBaseActivity.setRankingData(message);
		ranking.showRankingView(list, progressDialog);
		isRequestSent = false;
	}
}
