/*
 * Runs the play phase of a quiz game against the game peer and serves as the base for concrete
 * quiz controllers, which implement playerOptionSelected. On construction it registers for game
 * summary and attribute messages, plus unfinished-game data when resuming, and
 * handleRunningMessage folds these into the shared QuizModel. loadRound and showRoundChange
 * announce the current round with StartRound and then push that round's question, four options,
 * option statistics and result into the fragment. roundNumber is the state that ties these
 * together: every question lookup and every outgoing StartRound and PickOption reads it.
 */
package com.belvovo.quizbouts.quiz.controllers;

import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.PickOption;
import com.belvovo.messaging.tcpclient.messages.client.QuizAction;
import com.belvovo.messaging.tcpclient.messages.client.StartRound;
import com.belvovo.messaging.tcpclient.messages.common.AttributeMessage;
import com.belvovo.messaging.tcpclient.messages.server.GameSummary;
import com.belvovo.messaging.tcpclient.messages.server.OptionResponse;
import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.messaging.tcpclient.messages.server.UnfinishedGameData;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.connection.MessageRegisterer;
import com.belvovo.quizbouts.quiz.QuizModel;
import com.belvovo.quizbouts.quiz.view.fragments.QuizFragment;
import com.belvovo.quizbouts.util.SoundManager;

import java.util.Timer;
import java.util.Vector;

public abstract class QuizController  extends MessageRegisterer
{
	
	protected static final int RAPIDFIRETIME=6000;
	protected static final int TIME=15000;	
	
	protected QuizModel model;
	private QuizFragment fragment;	
	/**
	 * Rounds are 1-based, so round 1 reads question index 0; UnfinishedGameData can overwrite it
	 * to resume mid-game.
	 */
	protected int roundNumber = 1;
	protected int timerVal = TIME;
	protected Timer roundTimer=null;
	/**
	 * Stays -1 until startGame copies the round count from the game data.
	 */
	protected int totalRounds=-1;
	protected boolean isGameOver=false;
	protected Timer bufferTimer=null;
	protected Timer roundchangeTimer=null;
	protected Timer summaryTimer=null;
	
	/**
	 * Starts at -1 before any setAbilitySelected call.
	 */
	public  int abilitySelected=-1;
	
	/**
	 * model must be assigned before registerMessages runs, because registration reads
	 * model.isUnfinished() and the game peer.
	 */
	public QuizController(QuizFragment fragment,QuizModel model){
		super(fragment.getActivity());
		this.model=model;
		this.fragment = fragment;
		registerMessages();		
	
	}
	
	
	/**
	 * Each timer is null-checked, cancelled, purged and then nulled, so repeated calls do nothing
	 * extra and a later loadRound creates fresh buffer and round-change timers.
	 */
	public void killTimers() {
		try{
			if(bufferTimer!=null){
				bufferTimer.cancel();
				bufferTimer.purge();
				bufferTimer=null;
			}
			if(roundchangeTimer!=null){
				roundchangeTimer.cancel();
				roundchangeTimer.purge();
				roundchangeTimer=null;
			}
			if(summaryTimer!=null){
				summaryTimer.cancel();
				summaryTimer.purge();
				summaryTimer=null;
			}
			if(roundTimer!=null){
				roundTimer.cancel();
				roundTimer.purge();
				roundTimer=null;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void setAbilitySelected(int abilitySelected){
		this.abilitySelected=abilitySelected;
		Log.d("quizbouts", "ability selected for round:"+roundNumber+" :"+abilitySelected);
	}
	
	public int getAbilitySelected(){
		Log.d("quizbouts", "sending ability for round:"+roundNumber+" :"+abilitySelected);
		return this.abilitySelected;
	}
	

	

	@Override
	public void registerMessages() {
		try {
			
			// Resume data is only expected for unfinished games, so this registration depends on
			// the flag QuizInitController sets for UNFINISHED_QUIZ status.
			if(model.isUnfinished()){
				ConnectionDefiner.getInstance().registerMessage(UnfinishedGameData.class.getSimpleName(),model.getGamePeer(), this);
			}
			
			ConnectionDefiner.getInstance().registerMessage(GameSummary.class.getSimpleName(),model.getGamePeer(), this);
			ConnectionDefiner.getInstance().registerMessage(AttributeMessage.class.getSimpleName(),model.getGamePeer(), this);
			
		} catch (Exception ex){			
			ex.printStackTrace();		
		}
		
	}
	
	/**
	 * Makes the same fragment updates as loadRound, but replaces no timers and does not re-enable
	 * abilities.
	 */
	protected void showRoundChange(){
		sendStartRound();
		getFragment().setQuestion(getQuestion());
		getFragment().setOptions(getOptions());
		getFragment().showStats(getOptionsStats());
		getFragment().showresultQBuster(getResultQBuster());
	}
	
	/**
	 * A cancelled java.util.Timer cannot schedule again, so roundTimer is replaced each round,
	 * while the buffer and round-change timers are created only when null and otherwise reused.
	 */
	protected void loadRound() {
		if(roundTimer!=null)
			roundTimer.cancel();
		roundTimer=new Timer();
		if(bufferTimer==null)
			bufferTimer=new Timer();
		if(roundchangeTimer==null)
			roundchangeTimer=new Timer();
		sendStartRound();
		getFragment().setQuestion(getQuestion());		
		getFragment().setOptions(getOptions());
		getFragment().showStats(getOptionsStats());
		getFragment().showresultQBuster(getResultQBuster());
		getFragment().enableAbilities();
	}
	
	private synchronized void stopThread(Thread theThread){
		
		
	}


	/**
	 * Tells the game peer which round is shown; both callers send it before updating the fragment.
	 */
	protected void sendStartRound(){
		StartRound message=new StartRound();
		message.setRoundNumber(roundNumber);
		ConnectionDefiner.getInstance().sendMessage(message,model.getGamePeer());
	}
	
	@Override
	public void handleRunningMessage(Message message) {
		
		// Dispatch goes by simple class name, matching the names used at registration.
		String name=message._getMessageName();
		
		if(name.equals(UnfinishedGameData.class.getSimpleName())){
			UnfinishedGameData unfGameData=(UnfinishedGameData)message;
			// Restoring the round and replaying both players' earlier responses rebuilds the
			// model's option lists and points up to where the game stopped.
			roundNumber=unfGameData.getCurrentRound();
			setPlayerData(unfGameData.getPlayerData());
			setOpponentData(unfGameData.getOpponentData());
		}
		
		if(name.equals(GameSummary.class.getSimpleName())){
			model.setStat(((GameSummary)message).getStat());
			Log.d("quizboutssummary", "received game summary in QuizController:"+model.getStat());
			isGameOver=true;
		}
		
		if(name.equals(AttributeMessage.class.getSimpleName())){
			Log.d("quizbouts", "received AttributeMessage");
		
		}
	}
	
	/**
	 * Each response's total round points goes to both addRoundPoints and addPlayerPoints, so
	 * responses of 10 and 20 pass 10 and then 20 to each.
	 */
	private void setPlayerData(Vector<OptionResponse> playerData){
	
			for (OptionResponse response : playerData) {
				model.addPlayerOptions(response.getOption());
				model.addRoundPoints(response.getTotalRoundPoints());
				model.addPlayerPoints(response.getTotalRoundPoints());
			}
		
	}
	
	/**
	 * The opponent side also stores each whole response, but has no separate player-points call.
	 */
	private void setOpponentData(Vector<OptionResponse> oppData){
		for (OptionResponse response : oppData) {
			model.addOpponentOptions(response.getOption());
			model.addOpponentRoundPoints(response.getTotalRoundPoints());
			model.addOpponentResponse(response);
		}
	}
	
	public QuizFragment getFragment() {
		return fragment;
	}
	
	
	protected void startGame() {
		totalRounds=model.getGameData().getNumberOfRounds();		
		getFragment().showPlayerData();
	}
	

	protected  String getQuestion(){
		//round numbers start at 1
		QuestionData questionData= model.getGameData().getQuestions().get(roundNumber-1);
		return questionData.getQuestion();
	}
	
	/**
	 * Copies exactly the first four options, so each question must carry at least four.
	 */
	protected  String[] getOptions(){
		String options[]=new String[4];
		//round numbers start at 1
		QuestionData questionData=model.getGameData().getQuestions().get(roundNumber-1);
		
		for(int i=0;i<4;i++){
			options[i]=questionData.getOptions().get(i);
		}
		
		return options;
	}
	
	/**
	 * Index i of the stats matches index i of getOptions, since both walk the same question in the
	 * same order.
	 */
	protected  String[] getOptionsStats(){
		String optionsstats[]=new String[4];
		//round numbers start at 1
		QuestionData questionData=model.getGameData().getQuestions().get(roundNumber-1);
		
		for(int i=0;i<4;i++){
			optionsstats[i]=String.valueOf(questionData.getoPercentile().get(i));
		}
		Log.e("options", ""+optionsstats);
		return optionsstats;
	}
	
	public void killRoundSecondsTimeTimer() {
		roundTimer.cancel();	
	}
	
	protected String getResultQBuster(){
		//round numbers start at 1
		QuestionData questionData=model.getGameData().getQuestions().get(roundNumber-1);
		int result=questionData.getResult();
		return String.valueOf(result);
	}

	
	/**
	 * The round timer is stopped before the surrender request, tagged with the game instance id,
	 * goes to the game peer.
	 */
	public void sendSurrenderRequest() {
		killRoundSecondsTimeTimer();
		QuizAction action = new QuizAction();
		action.setRequestType(QuizAction.SURRENDER_GAME);
		action.setGameInstanceId(model.getGameData().getGameInstanceId());
		ConnectionDefiner.getInstance().sendMessage(action,model.getGamePeer());
	}
	public void clearHandler() {
		ConnectionDefiner.getInstance().removeHandler(this);	
	}
	
	public abstract void playerOptionSelected(int option);
	
	/**
	 * The round number comes from the current roundNumber, not from a parameter; time is sent as
	 * seconds via setTimeInSec.
	 */
	protected void sendPickOption(int option, int answerPoints, int time, int totalPoints, int ability){
		PickOption pickOptionmsg=new PickOption();
		pickOptionmsg.setOption(option);
		pickOptionmsg.setRoundAnswerPoints(answerPoints);
		pickOptionmsg.setTotalRoundPoints(totalPoints);
		pickOptionmsg.setPower(ability);
		pickOptionmsg.setTimeInSec(time);
		pickOptionmsg.setRoundNumber(roundNumber);
		Log.d("quizbouts", "pick option sent:"+pickOptionmsg);
		ConnectionDefiner.getInstance().sendMessage(pickOptionmsg, model.getGamePeer());	
	}
	
	public String getTimerName() {
		return SoundManager.timer;
		
	}

}
