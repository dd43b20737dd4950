/*
 * Sets up a quiz before play starts, acting on the quiz type and status chosen in the lobby. It
 * creates a fresh QuizModel, registers for challenge, attribute, option-response and game-data
 * messages on the lobby peer, then either proposes a challenge, accepts one (after switching
 * server host if needed), sends a result-viewed request, or just flags the model as unfinished or
 * over. A new challenge starts a one-shot wait timer that reports a failed load unless GameData
 * arrives first. When GameData arrives, the model gets its game peer from the instance id and the
 * activity loads the quiz fragment with it.
 */
package com.belvovo.quizbouts.quiz.controllers;

import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.Challenge;
import com.belvovo.messaging.tcpclient.messages.client.ChallengeAcceptance;
import com.belvovo.messaging.tcpclient.messages.client.JoinQuiz;
import com.belvovo.messaging.tcpclient.messages.client.Request;
import com.belvovo.messaging.tcpclient.messages.common.AttributeMessage;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeResponse;
import com.belvovo.messaging.tcpclient.messages.server.GameData;
import com.belvovo.messaging.tcpclient.messages.server.OptionResponse;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.connection.MessageRegisterer;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.event.Event;
import com.belvovo.quizbouts.event.EventHandler;
import com.belvovo.quizbouts.model.BasePlayerModel;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.QuizModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class QuizInitController extends MessageRegisterer
{
	/**
	 * Lobby data supplying quiz type, status, topics, opponent id, game instance id and server
	 * host.
	 */
	private QuizLobbyModel startData;
	private QuizModel model;
	/**
	 * Only startRequestWait creates it, so it stays null except on the new-challenge path.
	 */
	private Timer requestWait=null;

	/**
	 * Attribute keys for the player's and the opponent's titles in AttributeMessage.
	 */
	public static final String Title ="T";
	public static final String oTitle ="OT";
	
	private  int requestCount=3;
	/**
	 * Delay in milliseconds for the request wait (java.util.Timer delays are in ms), so 15000 is
	 * 15 s.
	 */
	private int requestTime=15000;
	
	public QuizInitController(QuizActivity activity,QuizLobbyModel serverdata) {
		super(activity);
		Log.d("quizboutsplaytime", "IN QuizInitController()");
		 this.startData=serverdata;
		 // The model has to exist before registerMessages, which registers on
		 // model.getLobbyPeer().
		 model = new QuizModel();
		
		 useCache=false; 
		 registerMessages();
		 Log.d("quizboutsplaytime", "IN QuizInitController");
		// Runs before sendRequest, so a configured quizplaytime sets the wait timer that
		// sendRequest schedules; quiz type 1 still waits the 30000 that sendRequest sets.
		updateRequestTime();
	
		sendRequest();
		Log.d("quizboutsplaytime", "request sent");
	}

	
	/**
	 * Reads "quizplaytime" from the login messages JSON; a missing key or non-numeric text throws,
	 * the exception is caught, and requestTime keeps its earlier value, while "20000" gives a 20 s
	 * wait.
	 */
	public void updateRequestTime(){
		try{
			JSONObject msg=new JSONObject(LoginController.messages_);
			String playtime=msg.getString("quizplaytime");
			Log.d("quizboutsplaytime", "playtime:"+playtime);
			if(playtime!=null){
				requestTime=Integer.parseInt(playtime);
				Log.d("quizboutsplaytime", "updated requestTime:"+requestTime);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Switching the status to RESULT_VIEWED makes sendRequest take its summary-viewed branch; the
	 * quiz-type steps at its start run again too.
	 */
	public void sendResultViewed(){
		this.startData.setQuizStatus(QuizLobbyModel.RESULT_VIEWED);
		sendRequest();
		
	}

	/**
	 * Static, so it needs no controller; it sends a Request of type 4 to peer "0".
	 */
	public static void sendFBSharingRequest() {
		Request request=new Request();
		request.setRequestType(4);
		ConnectionDefiner.getInstance().sendMessage(request,"0");		
	}

	/**
	 * The acceptance goes out only once the connection to startData's server host is ready.
	 */
	public void handlePlayerChallenge() 
	{
		checkConnection(new EventHandler<Void>() 
		{
			@Override
			public Void call(Event t) throws Exception {
				

				sendChallengeAcceptance();
				
				return null;
			}
		},startData.getServerHost());

	}
	
	private void sendRequest(){
		Log.d("quizboutsplaytime", "in sendRequest() call:"+startData.getQuizStatus()+" type:"+startData.getQuizType());
		model.setQuizType(startData.getQuizType());
		if(startData.getQuizType()==QuizActivity.Multi_Player_Friend_Quiz){
			requestTime=30000;
		}
		
		// Both multiplayer types mark the model as having an opponent; other types leave the flag
		// untouched.
		if(startData.getQuizType()==QuizActivity.Multi_Player_Any_Quiz || startData.getQuizType()==QuizActivity.Multi_Player_Friend_Quiz){
			model.setHasOpponent(true);
		}
		
		// With a server host the acceptance waits for checkConnection; without one it is sent at
		// once on the current connection, and LoginController records which case applied.
		if(startData.getQuizStatus()==QuizLobbyModel.CHALLENGE_PROPOSAL)
		{
			Log.d("quizbouts", "in QuizInitController with serverHost:"+startData.getServerHost());
			if(startData.getServerHost()!=null){
				
			
				LoginController.sethasChallengeRequest(true);

				handlePlayerChallenge();
				
			}else{
				LoginController.sethasChallengeRequest(false);
				sendChallengeAcceptance();
			}
		}
		else if(startData.getQuizStatus()==QuizLobbyModel.NEW_CHALLENGE ){
			Log.d("quizboutsplaytime", "new challenge proposal if()");
			sendChallengeRequest();
			// Of all status branches, only this one starts the load-failure timer.
			startRequestWait();
		}else if(startData.getQuizStatus()==QuizLobbyModel.RESULT_UNVIEWED){
			// This branch and the UNFINISHED_QUIZ and QUIZ_OVER branches only set model flags and
			// send nothing.
			model.setGameOver(true);
		}else if(startData.getQuizStatus()==QuizLobbyModel.UNFINISHED_QUIZ){
			model.setUnfinished(true);
		}else if(startData.getQuizStatus()==QuizLobbyModel.QUIZ_OVER){
			model.setGameOver(true);
		}else if(startData.getQuizStatus()==QuizLobbyModel.RESULT_VIEWED){
			sendSummaryViewed();
		}
		Log.d("quizboutsplaytime", "end of sendRequest() call:");
	}
	

	private void sendSummaryViewed(){
		Request request=new Request();
		request.setRequestType(Request.RESULT_VIEWED);
		ConnectionDefiner.getInstance().sendMessage(request,model.getLobbyPeer());
		Log.d("quizboutsresultviewed", "sending result viewed"+request);
	}

	
	private void joinQuiz(){
		JoinQuiz joinQuizMsg=new JoinQuiz();	
			joinQuizMsg.setGameInstanceId(startData.getGameInstanceId());
			joinQuizMsg.setJoinType(JoinQuiz.UNFINISHED_JOIN);
			ConnectionDefiner.getInstance().sendMessage(joinQuizMsg,model.getLobbyPeer());

	}
	
	/**
	 * Opponent data is filled only when a player was selected; otherwise null is sent.
	 */
	private void sendChallengeRequest(){
		Challenge chmessage=new Challenge();
		
		if(PlayerModel.getInstance().getOpponentPlayerSelected()!=null){
			UserMiniProfile oProfile=new UserMiniProfile();		
			BasePlayerModel opponent=PlayerModel.getInstance().getOpponentPlayerSelected();
			oProfile.setAccountId(opponent.getAccountId());
			oProfile.setScreenName(opponent.getAccountName());
			oProfile.setAccountSource(opponent.getAccountSource());
			chmessage.setOpponentData(oProfile);
			
		}else{
			chmessage.setOpponentData(null);
		}
		
		chmessage.setTopic(startData.getTopic());
		chmessage.setChallengeType(startData.getQuizType());
		ConnectionDefiner.getInstance().sendMessage(chmessage, model.getLobbyPeer());
		Log.d("quizboutsplaytime", "new challenge proposal if()");
	}
	
	/**
	 * The challenger is found by startData's opponent id, falling back to the selected opponent,
	 * and one of the two must be non-null because opModel is dereferenced below. The opponent is
	 * stored in the model before the acceptance is sent.
	 */
	private void sendChallengeAcceptance(){
		ChallengeAcceptance chacc=new ChallengeAcceptance();
		UserMiniProfile profile=new UserMiniProfile();
		OtherPlayerModel opModel=PlayerModel.getInstance().getOtherPlayer(startData.getOpponentId());
		
		if(opModel==null)
			opModel=PlayerModel.getInstance().getOpponentPlayerSelected();
		
		PlayerProfile opponent = new PlayerProfile();
		UserMiniProfile opponentminiprofile=new UserMiniProfile();
		
		opponentminiprofile.setAccountId(opModel.getAccountId());
		opponentminiprofile.setScreenName(opModel.getAccountName());
		opponentminiprofile.setAccountSource(opModel.getAccountSource());
		opponent.setProfile(opponentminiprofile);
		model.setOpponentPlayer(opponent);
		
		profile.setAccountId(startData.getOpponentId());

		profile.setAccountSource(opModel.getAccountSource());
		profile.setScreenName(opModel.getAccountName());
		chacc.setChallengerPlayer(profile);
		
		chacc.setProposedTopic(startData.getTopic());
		chacc.setChallengerTopic(startData.getOpponentTopic());
		chacc.setGameInstanceId(startData.getGameInstanceId());
		chacc.setIsChallengeAccepted(true);
		ConnectionDefiner.getInstance().sendMessage(chacc, model.getLobbyPeer());
	}
	
	/**
	 * One-shot: after requestTime ms it calls onQuizLoadFailed on the Timer's own background
	 * thread, unless stopWait cancels it first.
	 */
	private void startRequestWait(){
		requestWait=new Timer();
		TimerTask res = new TimerTask() {
				
				@Override
				public void run() {
					getQuizActivity().onQuizLoadFailed();

					
				}
			};
			
			requestWait.schedule(res, requestTime);
		
		
	}
	
	/**
	 * Nulling the field makes a second call, or a call with no pending wait, do nothing.
	 */
	public void stopWait(){
		if(requestWait!=null){
			requestWait.cancel();
			requestWait=null;
		}
	}

	@Override
	public void registerMessages() {
		// All four registrations use the lobby peer, unlike QuizController, which listens on the
		// game peer.
		ConnectionDefiner.getInstance().registerMessage(ChallengeResponse.class.getSimpleName(), model.getLobbyPeer(), this);
		ConnectionDefiner.getInstance().registerMessage(AttributeMessage.class.getSimpleName(),model.getLobbyPeer(), this);
		ConnectionDefiner.getInstance().registerMessage(OptionResponse.class.getSimpleName(),model.getLobbyPeer(), this);
		ConnectionDefiner.getInstance().registerMessage(GameData.class.getSimpleName(),model.getLobbyPeer(), this);	
		
	}

	@Override
	public void handleRunningMessage(Message message) {
		String messageName = message._getMessageName();		
		if (messageName.equals(ChallengeResponse.class.getSimpleName()))
		{
			Log.d("quizbouts", "Got ChallengeResponse");
			ChallengeResponse chresponse=(ChallengeResponse) message;
			// The opponent is recorded straight away, before handleChallengeResponse possibly
			// switches hosts.
			model.setOpponentPlayer(chresponse.getOpponentPlayer());
			handleChallengeResponse(message);
		}else if(messageName.equals(AttributeMessage.class.getSimpleName())){
			AttributeMessage playertopicdata=(AttributeMessage)message;
			// The player's title is set even when the key is absent, whereas the opponent's title
			// is replaced only when present, so an earlier value is kept.
			String playerTitle=playertopicdata.getAttributes().get(Title);
			model.setPlayerTitle(playerTitle);
			if(playertopicdata.getAttributes().get(oTitle)!=null){
				String opponentplayerTitle=playertopicdata.getAttributes().get(oTitle);
				model.setOpponentTitle(opponentplayerTitle);
			}
			
		}else if(messageName.equals(GameData.class.getSimpleName())){
			GameData gameData=(GameData)message;
			// The game instance id becomes the game peer that QuizController registers on and
			// sends to.
			model.setGamePeer(String.valueOf(gameData.getGameInstanceId()));
			model.setGameData(gameData);
			stopWait();
			//Force quitting check
			if(!getQuizActivity().hasGameDataReceived ){
				getQuizActivity().loadQuizFragment(model);
			}
		}else if(messageName.equals(OptionResponse.class.getSimpleName())){
			Log.d("quizbouts", "Got option response");
		}
	}

	private void handleOptionResponse() {
		
		
	}

	/**
	 * After connecting to the response's server host, only Multi_Player_Any_Quiz sends a JoinQuiz
	 * to peer "0", and the opponent and topic are updated only if the challenge was accepted.
	 */
	private void handleChallengeResponse(final Message msg) {
		final ChallengeResponse response = (ChallengeResponse) msg;
		checkConnection(new EventHandler<Void>() {
			
			@Override
			public Void call(Event t) throws Exception 
			{
				if(model.getQuizType()==QuizActivity.Multi_Player_Any_Quiz){
					JoinQuiz  joinQuiz=new JoinQuiz();
					joinQuiz.setGameInstanceId(response.getGameInstanceId());
					joinQuiz.setJoinType(JoinQuiz.FIRSTLAYER_JOINING_ANY_TYPE_QUIZ);
					ConnectionDefiner.getInstance().sendMessage(joinQuiz, "0");
					if(response.isChallengeAccepted()){
						model.setOpponentPlayer(response.getOpponentPlayer());
						model.setOpponentTitle(response.getOpponentTopic());
					}
				}
				
	
				return null;
			}
		}, response.getServerHost());
	}
	

	public void sendCancelRequest() {
		// Stopping the wait first keeps onQuizLoadFailed from firing after the player returns to
		// the lobby.
		stopWait();
		Request request=new Request();
		request.setRequestType(Request.MOVING_TO_LOBBY);
		ConnectionDefiner.getInstance().sendMessage(request, model.getLobbyPeer());
		
	}

	public QuizModel getModel(){
		return model;
	}		
	
	
	/**
	 * In the direct path the callback receives a null Event, so the callbacks here ignore their
	 * argument.
	 */
	private void checkConnection(final EventHandler<Void> callback,String serverHost) 
	{
		// When the connection has to switch hosts, the callback waits for Connection_Success.
		// Otherwise it runs at once, and an exception from it ends the load as failed.
		if (ConnectionDefiner.getInstance().updateConnection(serverHost)) {
			ConnectionDefiner.getInstance().addEventListener(new Event("Connection_Success"), callback); 
		} else {
			try 
			{
				callback.call(null);
			} catch (Exception e) {
				e.printStackTrace();
				getQuizActivity().onQuizLoadFailed();
			}
		}
	}
	

	
	public void clearHandler() {
		ConnectionDefiner.getInstance().removeHandler(this);
		
	}
	
	/**
	 * The cast holds because the constructor only accepts a QuizActivity and passes it to the
	 * superclass.
	 */
	private QuizActivity getQuizActivity(){
		return (QuizActivity)activity;
	}


}
