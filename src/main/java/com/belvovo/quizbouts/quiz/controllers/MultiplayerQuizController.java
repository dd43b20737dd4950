/*
 * Runs a two-player quiz round by round against a remote opponent whose answers arrive as
 * OptionResponse messages. Each round resets the clock and starts a one-second ticker that counts
 * timerVal down in milliseconds. The round ends when time runs out, or when both sides have picked
 * and the countdown has reached the moment the opponent picked, so the opponent's answer appears
 * as if in real time. At round end, missing picks are filled in and the correct answer is
 * highlighted. After 3 s either the round-change screen shows and loads the next round 2 s later,
 * or the summary loader appears. Timer callbacks run on background threads and hop to the UI
 * thread through runOnUiThread.
 */
package com.belvovo.quizbouts.quiz.controllers;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.Request;
import com.belvovo.messaging.tcpclient.messages.common.AttributeMessage;
import com.belvovo.messaging.tcpclient.messages.server.GameSummary;
import com.belvovo.messaging.tcpclient.messages.server.OptionResponse;
import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.messaging.tcpclient.messages.server.Response;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.UserPresentActivityandTopicdata;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.quiz.QuizModel;
import com.belvovo.quizbouts.quiz.view.fragments.MultiPlayerQuizFragment;
import com.belvovo.quizbouts.util.SoundManager;

import java.util.Timer;
import java.util.TimerTask;

public class MultiplayerQuizController extends QuizController{
	/**
	 * Seconds left on the opponent's clock when they picked. The ticker waits until timerVal falls
	 * to this value before revealing the pick, so 0 delays the reveal until the clock runs out.
	 */
	private int opponentSelectionTime =0;
	
	public MultiplayerQuizController(MultiPlayerQuizFragment fragment,
			QuizModel model) {
		super(fragment, model);
		// For a game marked unfinished, the constructor neither sends the ready request nor calls
		// startGame.
		if(!model.isUnfinished())
		{
			sendReadyRequest();
			startGame();
		}
	}
	
	public void sendReadyRequest()
	{
		Request request=new Request();
		request.setRequestType(Request.PLAYER_READY_FOR_QUIZ);
		ConnectionDefiner.getInstance().sendMessage(request, model.getGamePeer());
	}

	
	@Override
	public void startGame() {
		super.startGame();
		getMultiPlayerFragment().showOpponentData();
		getMultiPlayerFragment().setPlayerPoints("0");
		loadRound();
	}
	
	/**
	 * roundNumber is 1-based, so this round's opponent response sits at index roundNumber-1. If
	 * that response came in before the round began, its time is used at once; otherwise the time
	 * is 0 until it arrives. After the last round nothing loads: with totalRounds 5, roundNumber 6
	 * fails the check.
	 */
	private void loadNextRound()
	{
		roundNumber++;
		if(roundNumber<=totalRounds)
		{
			if(model.getOpponentResponseForRound(roundNumber-1)!=null)
			{
				opponentSelectionTime = model.getOpponentResponseForRound(roundNumber-1).getTimeInSec();
			}else{
				opponentSelectionTime=0;
			}
			timerVal=TIME;			
			loadRound();
		}
	}
	
	@Override
	protected void loadRound() {
		// Replaces the background sound with the looping timer sound and shows the question and
		// options before the base round setup runs.
		setAbilitySelected(0);
		SoundManager.stopSound(SoundManager.background);
		SoundManager.startLoadingSound(getFragment().getActivity(), true,R.raw.timer,SoundManager.timer);
		showQuizElements(true,true,false);
		super.loadRound();
		// Shows the opponent total only through the previous round, so the current pick is not
		// revealed early. For example, in round 3 this shows the sum of rounds 1 and 2.
		if(roundNumber==1)
			getMultiPlayerFragment().setOpponentPoints("0");
			else{
			   getMultiPlayerFragment().setOpponentPoints(""+model.getOpponentPointsTillRound(roundNumber-1));
			}
		getMultiPlayerFragment().setTimerValue(timerVal/1000);
		getMultiPlayerFragment().moveNeedle(0,model.getQuizType());
		// Each round schedules a fresh ticker task; handleRoundEndSituation stops it through
		// killRoundSecondsTimeTimer.
		scheduleRoundSecondTicker();
	}
	
	@Override
	public void registerMessages() {
		super.registerMessages();
		ConnectionDefiner.getInstance().registerMessage(OptionResponse.class.getSimpleName(), 
				model.getGamePeer(), this);	
		ConnectionDefiner.getInstance().registerMessage(Response.class.getSimpleName(), 
				model.getGamePeer(), this);
		ConnectionDefiner.getInstance().registerMessage(AttributeMessage.class.getSimpleName(), 
				model.getGamePeer(), this);
	}
		
	
	@Override
	public void handleRunningMessage(Message message) {
		String messageName=message._getMessageName();
		if(messageName.equals(Response.class.getSimpleName())){
    		Response res=(Response)message;
    		if(res.getResponseId()==1)
    		{ 
    			Log.d("quizbouts", "got response to start quiz from server");
    		}
		}else if(messageName.equals(OptionResponse.class.getSimpleName())){
			OptionResponse response=(OptionResponse)message;
			handleOpponentOptionResponse(response);
		}else if(messageName.equals(GameSummary.class.getSimpleName())){
			GameSummary gs=(GameSummary)message;
			model.setStat(gs.getStat());
			getMultiPlayerFragment().showResultScreen();
			isGameOver=true;
		}else if(messageName.equals(AttributeMessage.class.getSimpleName()))
		{
			Log.d("quizbouts", "received AttributeMessage in multi");
		}
	}
	
	public void handleOpponentOptionResponse(OptionResponse response)
	{
		// Every response is stored, whatever its round, by appending, so responses are assumed to
		// arrive in round order. Only a response for the current round affects the timing of the
		// reveal.
		model.setOpponentPoints(response.getTotalPoints());
		model.addOpponentRoundPoints(response.getTotalRoundPoints());
		model.addOpponentOptions(response.getOption());
		model.addOpponentResponse(response);
		if(response.getRoundNumber()==roundNumber)
		{
			// timerVal is in milliseconds, the opponent's time in seconds
			if(response.getTimeInSec()*1000>=timerVal)
			{
				opponentSelectionTime=response.getTimeInSec();
				getMultiPlayerFragment().getActivity().runOnUiThread(new Runnable() {
	            	@Override
	            	public void run() {
	            		try{
	            			showOpponentData();
	        			}catch(Exception e)
	        			{
	        				e.printStackTrace();
	        			}
	            	}
	            });
			}else{
				opponentSelectionTime=response.getTimeInSec();
			}
		}
	}
	
	/**
	 * After a 1 s delay, fires every second at a fixed rate. On the UI thread it takes 1000 from
	 * timerVal and moves the needle by elapsed seconds, (TIME - timerVal) / 1000, which is 3 after
	 * three ticks. Exceptions are caught and printed so a failing tick does not kill the timer
	 * thread.
	 */
	public void scheduleRoundSecondTicker()
	{
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				   try{
					   getMultiPlayerFragment().getActivity().runOnUiThread(new Runnable() {
			            	@Override
			            	public void run() {
			            		try{
			            		if(!isRoundTimeEnded())
			            		{
			                 		timerVal=timerVal-1000;
			                 		getMultiPlayerFragment().setTimerValue(timerVal/1000);
			                 		getMultiPlayerFragment().moveNeedle((TIME-timerVal)/1000,model.getQuizType());
									if(isOpponentPickDone()&&isPlayerPickDone()&&isOpponentPickTimeReached())
									{
										handleRoundEndSituation();
									}
			            		}else{
			            			handleRoundEndSituation();
			            		}
			            		}catch(Exception e)
			        			{
			        				e.printStackTrace();
			        			}
				            }
			            });
			            
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }
			}};
			// roundTimer is created lazily and reused for every round.
			if(roundTimer==null)
			{
				roundTimer = new Timer();
			}
			roundTimer.scheduleAtFixedRate(task, 1000, 1000);
	}
	
	
	/**
	 * The order matters. The opponent's pick is revealed if present, the ticker stops, and missing
	 * picks are filled in so each per-round list has one entry for this round before the next
	 * round's size checks. Then the correct answer is highlighted and the 3 s transition is
	 * scheduled.
	 */
	private void handleRoundEndSituation()
	{
		showOpponentData();
		killRoundSecondsTimeTimer();
		checkandSetPlayerPick();
		checkAndSetOpponentPick();
		highlightResult();
		retainPlayerPickScheduler();
	}
	
	/**
	 * True once the countdown has fallen to the opponent's remaining time. With
	 * opponentSelectionTime 0 it holds only when timerVal reaches 0.
	 */
	private boolean isOpponentPickTimeReached()
	{
		Log.d("quizbouts", "opponentSelectionTime:"+opponentSelectionTime);
		return(timerVal<=opponentSelectionTime*1000);
	}
	
	private boolean isRoundTimeEnded()
	{
		return(timerVal<=0);		
	}
	
	/**
	 * Both layouts are hidden first and then shown again according to the flags. The
	 * questionlayout and optionslayout flags do the same work. The round-change flag disables the
	 * buster and stats views while the round-change layout is visible.
	 */
	private void showQuizElements(boolean questionlayout,boolean optionslayout,boolean roundchangelayout)
	{
    	RelativeLayout rc =(RelativeLayout) getMultiPlayerFragment().getActivity().findViewById(R.id.roundchange_layout);
    	LinearLayout layout = (LinearLayout)getMultiPlayerFragment().getActivity().findViewById(R.id.coins);
    	LinearLayout oneqbuster=(LinearLayout)getMultiPlayerFragment().getActivity().findViewById(R.id.qbuster);
    	LinearLayout twoqbuster=(LinearLayout)getMultiPlayerFragment().getActivity().findViewById(R.id.twoqbuster);
    	LinearLayout stats=(LinearLayout)getMultiPlayerFragment().getActivity().findViewById(R.id.stats);
		LinearLayout quizlayout  =(LinearLayout)getMultiPlayerFragment().getActivity().findViewById(R.id.options_layout);		
		rc.setVisibility(View.GONE);
		quizlayout.setVisibility(View.GONE);
		if(questionlayout)
        {
    		oneqbuster.setEnabled(true);
    		twoqbuster.setEnabled(true);
    		stats.setEnabled(true);
        	quizlayout.setVisibility(View.VISIBLE);
        }
		if(optionslayout)    	
		{
			oneqbuster.setEnabled(true);
    		twoqbuster.setEnabled(true);
    		stats.setEnabled(true);
			quizlayout.setVisibility(View.VISIBLE);
		}
		if(roundchangelayout)
		{
			rc.setVisibility(View.VISIBLE);
			oneqbuster.setEnabled(false);
    		twoqbuster.setEnabled(false);
    		stats.setEnabled(false);
		}
     
	}
    
	private void showRoundChangeScreen()
	{
		// Skipped when the fragment has no activity, and in that case the next round is never
		// scheduled from here.
		if(getMultiPlayerFragment().getActivity()!=null)
		{
			
			SoundManager.stopSound(SoundManager.timer);
			SoundManager.startLoadingSound(getMultiPlayerFragment().getActivity(), false,R.raw.roundchange,SoundManager.roundchange);
			showQuizElements(false,false,true);
			
			TextView roundnumber=(TextView)getMultiPlayerFragment().getActivity().findViewById(R.id.roundchangenumber);
			// Shows the number and, below, the topic of the coming round, whose question is at
			// index roundNumber.
			roundnumber.setText(String.valueOf(roundNumber+1));
			String Topic =null;
			QuestionData questionData=model.getGameData().getQuestions().get(roundNumber);
			// A failed topic lookup is swallowed, leaving Topic null, so the topic view keeps its
			// previous text.
			try{
			 Topic = UserPresentActivityandTopicdata.getTopicNameForId(questionData.getTopic());
			}catch(Exception e){}
			if(Topic!=null)
			{
				TextView quiztopic=(TextView)getMultiPlayerFragment().getActivity().findViewById(R.id.topic); 
				quiztopic.setText(Topic);

			}
			
		TimerTask task = new TimerTask() {
	  		@Override
	          public void run() {
	  			try{
	  				if(getMultiPlayerFragment()!=null)
	  				{
	  					getMultiPlayerFragment().getActivity().runOnUiThread(new Runnable() {    		
	  					@Override
	  					public void run() {
	  						loadNextRound();
	  					}
	  			});
	  				}
	  		}catch(Exception e)
	  			{
	  				e.printStackTrace();
	  			}
	  		}
	  		
			};
			if(roundchangeTimer==null)
			{
				roundchangeTimer = new Timer();
			}
			// loadNextRound runs 2 s later on the UI thread and increments roundNumber there.
			// roundchangeTimer is reused across rounds.
			roundchangeTimer.schedule(task, 2000);
		}
	}
	@Override
	public void playerOptionSelected(int value)
	{
		int correctanswerpoints=0;
		int totalpoints=0;
		// Integer division truncates before Math.round, so 7900 ms gives 7.
		int timeinsec=Math.round(timerVal/1000);
		if(!isPlayerPickDone())
		{
			model.addPlayerOptions(value);
			boolean isCorrect = isCorrectOption(value);
			getMultiPlayerFragment().showResult(value, isCorrect);
			if(isCorrectOption(value))
			{
				SoundManager.stopSound(SoundManager.timer);
				SoundManager.startLoadingSound(getFragment().getActivity(), false,R.raw.rightanswer,SoundManager.rightanswer);
				// A correct answer scores 10 plus the remaining whole seconds, capped at 10. For
				// example, 7000 ms gives 17 and 15000 ms gives 20. A wrong answer or timeout
				// scores 0, but 0 is still appended so the list keeps one entry per round.
				correctanswerpoints=10;
				int timepoints=Math.round(timerVal/1000);
				if(timepoints>=10) 
					timepoints=10;
				totalpoints=correctanswerpoints+timepoints;
				model.addRoundPoints(totalpoints);
				model.addPlayerPoints(totalpoints);
			}else{
				SoundManager.stopSound(SoundManager.timer);
				SoundManager.startLoadingSound(getFragment().getActivity(), false,R.raw.wronganswer,SoundManager.wronganswer);
				model.addRoundPoints(totalpoints);
				model.addPlayerPoints(totalpoints);
			}
			getMultiPlayerFragment().disableOptionsandabilities();
			getMultiPlayerFragment().showResult(value, isCorrectOption(value));
			getMultiPlayerFragment().setPlayerPoints(""+model.getPlayerPoints());
			// The remaining seconds sent here are the value the opponent's side reads as its
			// opponentSelectionTime.
			sendPickOption(value,correctanswerpoints,timeinsec,totalpoints,getAbilitySelected());
		}
	}
		
	private void checkandSetPlayerPick()
	{
		if(!isPlayerPickDone())
		{
			// A timeout goes through the normal pick path with -1, so it is scored as wrong and
			// still sent.
			playerOptionSelected(-1);
		}
	}
	
	private void checkAndSetOpponentPick()
	{
		// Placeholders keep opponentOptions and opponentRoundPoints at one entry per round. No
		// OptionResponse is stored, so getOpponentPointsTillRound only covers responses that
		// actually arrived.
		if(!isOpponentPickDone())
		{
			model.addOpponentOptions(-1);
			model.addOpponentRoundPoints(0);
		}
	}
	
	
	/**
	 * Does nothing until the opponent's pick for this round is in. Once it is, the shown total
	 * includes the current round.
	 */
	private void showOpponentData()
	{
		Log.d("quizbouts", "in showOpponentData with isOpponentPickDone:"+isOpponentPickDone()
				+" :isPlayerPickDone"+isPlayerPickDone());
		if(isOpponentPickDone())
		{
			getMultiPlayerFragment().setOpponentPoints(Integer.toString(model.getOpponentPointsTillRound(roundNumber)));
			showOpponentResult();
		}
	}	
	
	private void showOpponentResult()
	{
		// The entry at roundNumber-1 is this round's pick, or -1 if it was filled in at timeout.
		int result=model.getOpponentOptions().get(roundNumber-1);
		Log.d("quizbouts", "opponent result for round:"+roundNumber+" result:"+result);
		getMultiPlayerFragment().showResult(result, isCorrectOption(result));
	}
	
	private void highlightResult()
	{
		int result=model.getGameData().getQuestions().get(roundNumber-1).getResult();
		getMultiPlayerFragment().highlightResult(result);
	}
	
	/**
	 * 3 s after round end, on the UI thread, shows the round-change screen if the game is not over
	 * and rounds remain, and otherwise the summary loader. bufferTimer is reused.
	 */
	public void retainPlayerPickScheduler()
	{
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
		       try{
		    	   if(getMultiPlayerFragment()!=null)
		    	   {  
		    		   getMultiPlayerFragment().getActivity().runOnUiThread(new Runnable() {
		               	@Override
		               	public void run() {
		               		try{
								if(!isGameOver&&hasNextRound())
								{
									showRoundChangeScreen();
								}else{
									showSummaryLoader();
								}
		               		}catch(Exception e)
		           			{
		           				e.printStackTrace();
		           			}
		            	}
		               	});
		    	   }
		          }catch(Exception e)
		          {
		        	e.printStackTrace();  
		          }
		         }
			};
			if(bufferTimer==null)
			{
				bufferTimer = new Timer();
			}
			bufferTimer.schedule(task, 3000);    		
		
	}
	
	public void showSummaryLoader()
	{
		getMultiPlayerFragment().showLoaderForSummary();
	}
	
	/**
	 * Checks isGameOver once a second on the UI thread and cancels the polling timer when it is
	 * set. summaryTimercheck holds the timer that was current when the inner Runnable was made.
	 */
	public void showsummary()
	{
		summaryTimer = new Timer();
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
			    getMultiPlayerFragment().getActivity().runOnUiThread(new Runnable() {    		
			        Timer summaryTimercheck=summaryTimer; 
			        @Override
			        public void run() {
			        	try{
			        		if(isGameOver)
			    			{
			        		try{
			        				Log.d("quizboutssummary", "showResultScreen() call from multi controller");
			        				Log.d("quizboutssummary", "summaryTimercheck:"+summaryTimercheck);
			        				Log.d("quizboutssummary", "summaryTimer:"+summaryTimer);
			        				summaryTimercheck.cancel();
			        				if(summaryTimer!=null)
			        				{
			        					summaryTimer.cancel();			
			        				}
			        			}catch(Exception e)
			    				{
			        				e.printStackTrace();
			    				}
			        			
			        		}
			            	}catch(Exception e)
		        			{
		        				e.printStackTrace();
		        			}
		               }
		               });
				
		        }
		};
		if(summaryTimer==null)
		{
			summaryTimer = new Timer();
		}
		summaryTimer.scheduleAtFixedRate(task, 1000, 1000);  //poll for game over 
	}
	
	private boolean isCorrectOption(int option)
	{
		// getResult is the correct option index for the current round's question, and the pick
		// counts only when it is equal to it.
		int result=model.getGameData().getQuestions().get(roundNumber-1).getResult();
		return option==result?true:false;
	}
	
	private boolean isPlayerPickDone()
	{
		// Each pick appends exactly one entry, so in round 3 two entries mean the pick is still
		// pending.
		return (roundNumber==model.getRoundPoints().size())?true:false;
	}
	
	private boolean isOpponentPickDone()
	{
		// Uses >= so a response that arrived ahead for a later round also counts.
		return (model.getOpponentRoundPoints().size()>=roundNumber)?true:false;
	}
	
	protected MultiPlayerQuizFragment getMultiPlayerFragment()
	{
		return ((MultiPlayerQuizFragment)super.getFragment());
	}
	
	private boolean hasNextRound(){
		// Stays true until the final round, when roundNumber equals totalRounds.
		return roundNumber==totalRounds?false:true;
	}
}
