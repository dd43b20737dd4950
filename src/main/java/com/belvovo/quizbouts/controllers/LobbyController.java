/*
 * Handles lobby traffic for the Home screen by registering for six server message types on the
 * lobby model's peer id. It turns lobby and unfinished-game data into QuizLobbyModel entries and
 * forwards incoming challenges to Home. Player records shared across screens live in the
 * PlayerModel singleton, and opponents seen here are added to it as non-friends so that later
 * lookups by account id find them, as in sendChallengeRejected. Outgoing logout and
 * challenge-rejection messages go through ConnectionDefiner on the same peer id. Registration runs
 * in the constructor after the LobbyModel is created, because the peer id comes from that model.
 */
package com.belvovo.quizbouts.controllers;

import android.content.Intent;
import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.ChallengeAcceptance;
import com.belvovo.messaging.tcpclient.messages.client.Logout;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsResponse;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeProposal;
import com.belvovo.messaging.tcpclient.messages.server.FriendsActivity;
import com.belvovo.messaging.tcpclient.messages.server.LobbyData;
import com.belvovo.messaging.tcpclient.messages.server.PlayerData;
import com.belvovo.messaging.tcpclient.messages.server.PlayerFavouriteData;
import com.belvovo.messaging.tcpclient.messages.server.Response;
import com.belvovo.messaging.tcpclient.messages.server.UnfinishedGame;
import com.belvovo.quizbouts.Home;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.connection.MessageRegisterer;
import com.belvovo.quizbouts.event.Event;
import com.belvovo.quizbouts.event.EventHandler;
import com.belvovo.quizbouts.model.LobbyModel;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.sqlite.LocalDBUtil;

public class LobbyController extends MessageRegisterer
{
	private LobbyModel model;

	private PlayerModel playerData	=	PlayerModel.getInstance();
	
	private static String peerId = "0";
	
	public static String FRIENDS_LOADING = "frnd_loading";
	
	public static String FRIENDS_SCREEN = "frnd_screen";
	
	private boolean isHomeLoaded = false;
	
	public LobbyController(Home activity) 
	{
		super(activity);
		
        model	= new LobbyModel();
        registerMessages();
        sendRequest();
        
        
	}
	
	
	
	@Override
	public void registerMessages() 
	{		
		// Messages that will be received by this controller
		String peerId = model.getPeerId();
		
		// Each registration keys on the message's simple class name, which handleRunningMessage
		// compares against; only some of these names have a branch there, and the rest are not
		// acted on by this class.
		ConnectionDefiner.getInstance().registerMessage(LobbyData.class.getSimpleName(), peerId, this);
		ConnectionDefiner.getInstance().registerMessage(ChallengeProposal.class.getSimpleName(), peerId, this);
		ConnectionDefiner.getInstance().registerMessage(FriendsActivity.class.getSimpleName(), peerId, this);
		ConnectionDefiner.getInstance().registerMessage(Response.class.getSimpleName(), peerId, this);
		ConnectionDefiner.getInstance().registerMessage(PlayerData.class.getSimpleName(), peerId, this);
		ConnectionDefiner.getInstance().registerMessage(PlayerFavouriteData.class.getSimpleName(), peerId, this);
	}

	public void sendRequest() 
	{
	}

	@Override
	public void handleRunningMessage(Message msg) 
	{
		msg._getMessageName();
	
		// The UnfinishedGame branch uses the same handler that handleLobbyData also calls directly
		// for each entry of a LobbyData message.
		if(msg._getMessageName().equals(ChallengeProposal.class.getSimpleName()))
		{
			handleChallengeProposal(msg);
		}
		else if(msg._getMessageName().equals(LobbyData.class.getSimpleName()))
		{
			handleLobbyData(msg);
		}
		
		else if(msg._getMessageName().equals(UnfinishedGame.class.getSimpleName()))
		{
			handleUnfinishedGame(msg);
		}
	}
	
	
	                
	private void handleOnlineFriendsResponse(OnlineFriendsResponse message) {
		Log.d("quizboutsfriends","received friends status:"+message);
		getHomeActivity().hideGameLoader();
		PlayerModel.getInstance().updateFBFriendsStatus(message.getFriendsOnlineStatus());
	}
	
	/**
	 * Returns the cached OtherPlayerModel for the profile's account id if PlayerModel already has
	 * one. Otherwise it builds one from the profile's account id, screen name and source, marks it
	 * as not a friend and stores it, so repeated calls for the same account return the same
	 * object.
	 */
	private OtherPlayerModel getOtherPlayerFromPlayer(PlayerProfile player) {
		OtherPlayerModel otherPlayer;
		if(playerData.getOtherPlayer(player.getProfile().getAccountId()) != null)
			otherPlayer = playerData.getOtherPlayer(player.getProfile().getAccountId());
		else
		{
			//new player
			otherPlayer = new OtherPlayerModel();
			otherPlayer.setAccountId(player.getProfile().getAccountId());
			otherPlayer.setScreenName(player.getProfile().getScreenName());
			otherPlayer.setAccountSource(player.getProfile().getAccountSource());
			otherPlayer.setFriend(false);
			playerData.addOtherPlayer(otherPlayer);
			Log.d("BELVOVO","added Other player>>"+otherPlayer);
		}
		
		return otherPlayer;
	}
	
	/**
	 * Copies the game id, topic, quiz type, opponent topic and status into a new QuizLobbyModel
	 * and appends it to the lobby model; the opponent id stays unset when the message carries no
	 * opponent.
	 */
	private void handleUnfinishedGame(Message msg)
	{
		UnfinishedGame unfinishedGame	=	(UnfinishedGame) msg;
		
		QuizLobbyModel lobbyObj			=	new QuizLobbyModel();
		lobbyObj.setGameInstanceId(unfinishedGame.getGameInstanceId());
		lobbyObj.setTopic(unfinishedGame.getTopic());
		lobbyObj.setQuizType(unfinishedGame.getQuizType());
		
		if(unfinishedGame.getOpponent() != null) {
			playerData.addOtherPlayer(getOtherPlayerFromPlayer(unfinishedGame.getOpponent()));
			lobbyObj.setOpponentId(unfinishedGame.getOpponent().getProfile().getAccountId());
		}
		
		lobbyObj.setOpponentTopic(unfinishedGame.getOpponentTopic());
		lobbyObj.setQuizStatus(unfinishedGame.getUnfinishedGameStatus());
		
		
		model.addUnfinishedGame(lobbyObj);
	}
	
	
	private void handleLobbyData(Message msg)
	{
		LobbyData lobbyData	=	(LobbyData) msg;
		
		// Each entry takes the same path as a standalone UnfinishedGame message, so a lobby
		// listing three games adds three QuizLobbyModel entries.
		for(UnfinishedGame unfinishedGame : lobbyData.getMessages())
		{
			
			handleUnfinishedGame(unfinishedGame);
		}
	}
	
	private void openAllTopics()
	{
		
	}
	
	public static void loadFriendsScreen() {
		// The friends status request is sent from FriendsScreenController instead
		Log.d("quizboutsfriends","not sending friends status request in Lobby Controller");
	}

	
	
	
	/**
	 * Hands the chosen game to QuizActivity under the QUIZ_MODEL extra. A failure to start the
	 * activity is logged and not rethrown, so the caller gets no signal that it failed.
	 */
	public void startQuizActivity(QuizLobbyModel obj)
	{
		Intent intent	=	new Intent(activity, QuizActivity.class);
		
		intent.putExtra("QUIZ_MODEL", obj);
		
		Log.d("BELVOVO", "START GAMEING ACTIVITY");
		
		try
		{
			activity.startActivity(intent);
		}
		catch(Exception e)
		{
			Log.e("BELVOVO", "" + e);
		}
	}

	/**
	 * Unlike getOtherPlayerFromPlayer, this always builds a fresh non-friend record for the
	 * challenger and stores it before Home shows the challenge, so a later rejection can look the
	 * challenger up by account id.
	 */
	private void handleChallengeProposal(Message msg)
	{
		ChallengeProposal challenge	=	(ChallengeProposal) msg;
		Log.d("BELVOVO","IN challenge Proposal in LobbyController.java"+challenge.getOpponentData().getProfile().getScreenName());
		OtherPlayerModel otherPlayer;

		otherPlayer = new OtherPlayerModel();
		otherPlayer.setAccountId(challenge.getOpponentData().getProfile().getAccountId());
		otherPlayer.setScreenName(challenge.getOpponentData().getProfile().getScreenName());
		otherPlayer.setAccountSource(challenge.getOpponentData().getProfile().getAccountSource());
		otherPlayer.setFriend(false);
		playerData.addOtherPlayer(otherPlayer);
		
		getHomeActivity().handleChallengeFriend(challenge);
	}


	public void loadHomePage() {
		
	}
	
	public void addEventListeners()
	{
		// Both handlers only log and return null; with the Void type parameter they produce no
		// value.
		playerData.addEventListener(new Event("CHALLENGE_FRIEND"), new EventHandler<Void>() 
		{
			@Override
			public Void call(Event event) throws Exception 
			{
				Log.d("BELVOVO", "in call Method in Lobby Controller.java");
				return null;
			}
		});
		
		playerData.addEventListener(new Event("CHALLENGE_ON_TOPIC"), new EventHandler<Void>() 
		{
			@Override
			public Void call(Event event) throws Exception 
			{
				Log.d("BELVOVO", "in call Method of CHALLENGE_ON_TOPIC");
				return null;
			}
		});
		
	}



	/**
	 * The Logout message is sent first, while the lobby model still supplies the peer id; the
	 * local database table and the shared PlayerModel are cleared only after that.
	 */
	public void doLogout() 
	{
		Logout logout	=	new Logout();
		ConnectionDefiner.getInstance().sendMessage(logout, model.getPeerId());
		
		LocalDBUtil dbUtil	=	new LocalDBUtil(activity);
		dbUtil.clearTable();
		
		PlayerModel.getInstance().clear();
	}



	public void showRankingForTopic(String topic) {

		getHomeActivity().startRankingFragment(topic);
	}



	/**
	 * Builds a ChallengeAcceptance with the accepted flag set to false and names the challenger by
	 * the game's opponent id. The opponent must already be in PlayerModel, as
	 * handleChallengeProposal ensures; otherwise reading its account source fails on a null
	 * player.
	 */
	public void sendChallengeRejected(QuizLobbyModel gameModel) 
	{
		Log.d("BELVOVO", "sending challenge rejected in LobbyController.java");
		ChallengeAcceptance acceptance	=	new ChallengeAcceptance();
		UserMiniProfile profile	=	new UserMiniProfile();
		
		OtherPlayerModel player		=	PlayerModel.getInstance().getOtherPlayer(gameModel.getOpponentId());
		profile.setAccountId(gameModel.getOpponentId());
		profile.setAccountSource(player.getAccountSource());
		profile.setScreenName(player.getAccountName());
		
		acceptance.setChallengerPlayer(profile);
		acceptance.setChallengerTopic(gameModel.getOpponentTopic());
		acceptance.setGameInstanceId(gameModel.getGameInstanceId());
		acceptance.setIsChallengeAccepted(false);
		
		ConnectionDefiner.getInstance().sendMessage(acceptance, model.getPeerId());
	}


	

	/**
	 * Casts the inherited activity to Home; the constructor only accepts a Home.
	 */
	private Home getHomeActivity() {
		return (Home) activity;
	}
	
}
