/*
 * Fetches the online status of the player's friends for the friends screen and applies the reply
 * to that screen. The constructor registers this controller with the shared ConnectionDefiner for
 * OnlineFriendsResponse messages on peer "0", so registration is in place before
 * sendOnlineFriendsRequest can be called. That method sends the friend ids held by the PlayerModel
 * singleton to the same peer. Replies arrive through handleRunningMessage, which writes the
 * statuses into PlayerModel and then asks the FriendsScreen to refresh its adapter.
 */
package com.belvovo.quizbouts.controllers;

import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsRequest;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsResponse;
import com.belvovo.quizbouts.FriendsScreen;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.connection.MessageRegisterer;
import com.belvovo.quizbouts.model.LobbyModel;
import com.belvovo.quizbouts.model.PlayerModel;

public class FriendsScreenController extends MessageRegisterer 
{
	private LobbyModel model;

	private FriendsScreen friendsscreen;
		
	public FriendsScreenController(FriendsScreen friendsScreenactivity)
	{
		super(friendsScreenactivity);
		friendsscreen = friendsScreenactivity;
		model	= new LobbyModel();
        
		registerMessages();
	}

	@Override
	public void registerMessages() {
		ConnectionDefiner.getInstance().registerMessage(OnlineFriendsResponse.class.getSimpleName(), "0", this);
		Log.d("quizboutsfriendscontroller","message registered");
	}

	@Override
	protected void handleRunningMessage(Message msg) {
		String selectedMessageName = msg._getMessageName();
		
		// Dispatch compares the simple class name, the same key used at registration; any other
		// message name is ignored here.
		if(selectedMessageName.equals(OnlineFriendsResponse.class.getSimpleName())) {
			handleOnlineFriendsResponse((OnlineFriendsResponse)msg);
		}
	}
	
	private void handleOnlineFriendsResponse(OnlineFriendsResponse message) {
		Log.d("quizboutsfriends","received friends response");
		// The shared model is updated before the adapter refresh so the list redraws with the new
		// statuses.
		PlayerModel.getInstance().updateFBFriendsStatus(message.getFriendsOnlineStatus());
		friendsscreen.updateAdapter();
	}
	public void sendOnlineFriendsRequest() {
		Log.d("quizboutsfriends","sending friends status request in Friends Screen Controller");
		OnlineFriendsRequest onlineFriendsRequest = new OnlineFriendsRequest();
		onlineFriendsRequest.setFriends(PlayerModel.getInstance().getFriendsIds());
		Log.d("quizboutsfriends","sending message:"+onlineFriendsRequest);
		ConnectionDefiner.getInstance().sendMessage(onlineFriendsRequest, "0");
		
	}
}
