/*
 * Describes one lobby game for Java serialization: ids, game-over time, topic texts, opponent
 * details, an int result, rematch flag, quiz type, server host and quiz status, all primitives or
 * Strings so the whole object serializes. The int constant groups are plain values, and no setter
 * checks that it receives one of them.
 */
package com.belvovo.quizbouts.model;

import android.util.Log;

import java.io.Serializable;

/**
 * Serializable class which represents quiz Games (Unfinished or Unresulted) of the player
 *
 */
public class QuizLobbyModel implements Serializable{

	/**
	 * Game state codes; CHALLENGE_PROPOSAL is 4 and RESULT_VIEWED is 5, so their order here does
	 * not follow their values.
	 */
	public static final int UNFINISHED_QUIZ=0;
	public static final int RESULT_UNVIEWED=1;
	public static final int NEW_CHALLENGE=2;
	public static final int QUIZ_OVER=3;
	public static final int RESULT_VIEWED=5;
	public static final int CHALLENGE_PROPOSAL=4;
	
	/**
	 * Game modes numbered 0 to 5; the value 0 is also the first constant of the state, ability and
	 * status groups, so a number alone does not tell which group it came from.
	 */
	public static final int Multi_Player_Any_Quiz=0;
	public static final int Multi_Player_Friend_Quiz=1;
	public static final int Single_Player_Practice=2;
	public static final int Single_Player_Do_Or_Die=3;
	public static final int Single_Player_Mistake_and_Reset=4;
	public static final int Single_Player_Rapid_Fire=5;
	/**
	 * Display texts for outcomes, unlike the int codes around them.
	 */
	public static final String LOST="You Lost";
	public static final String WON="You Won";
	public static final String TIE="It's a tie";
	public static final String RESULT_PENDING="Result Pending";
	
	public static final int Ability_not_selected=0;
	public static final int Ability_1q_buster=1;
	public static final int Ability_2q_buster=2;
	public static final int Ability_stats=3;
	public static final int Ability_pass=4;
	
	/**
	 * Per-quiz outcome codes 0 to 4; setQuizStatus stores any int as given and logs it.
	 */
	public static final int quiz_status_pending=0;
	public static final int quiz_status_win=1;
	public static final int quiz_status_loose=2;
	public static final int quiz_status_draw=3;
	public static final int quiz_status_na=4;
	
	private long gameInstanceId;
	private long gameOverTime;
	private String topic;
	private String topicDisplayText;
	
	private String opponentScreenName;
	private String opponentTitle;
	private String opponentTopic;
	private String opponentId;
	private int result;
	private boolean isRematch=false;
	private int quizType;
	/**
	 * Stays null until setServerHost is called, while isRematch starts false and the other numeric
	 * fields start at 0.
	 */
	private String serverHost=null;
	private int quizStatus;

	
	public int getQuizStatus() {
		return quizStatus;
	}
	public void setQuizStatus(int quizStatus) {
		Log.d("quizboutsStatus","quizStatus:"+quizStatus);
		this.quizStatus = quizStatus;
	}
	public String getTopic() {
		return topic;
	}
	public String getTopicDisplayText() {
		return topicDisplayText;
	}
	
	public void setOpponentTitle(String opponentTitle){
		this.opponentTitle=opponentTitle;
	}
	
	public String getOpponentTitle(){
		return opponentTitle;
	}
	public void setOpponentScreenName(String opponentScreenName){
		this.opponentScreenName=opponentScreenName;
	}
	
	public String getOpponentScreenName(){
		return opponentScreenName;
	}
	
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public void setTopicDisplayText(String topicDisplayText) {
		this.topicDisplayText = topicDisplayText;
	}
	
	
	public String getOpponentTopic() {
		return opponentTopic;
	}
	public void setOpponentTopic(String opponentTopic) {
		this.opponentTopic = opponentTopic;
	}
	public String getOpponentId() {
		return opponentId;
	}
	public void setOpponentId(String opponentId) {
		this.opponentId = opponentId;
	}
	
	public long getGameInstanceId() {
		return gameInstanceId;
	}
	public void setGameInstanceId(long gameInstanceId) {
		this.gameInstanceId = gameInstanceId;
	}
	public int getQuizType() {
		return quizType;
	}
	public void setQuizType(int quizType) {
		this.quizType = quizType;
	}
	public boolean isRematch() {
		return isRematch;
	}
	public void setRematch(boolean isRematch) {
		this.isRematch = isRematch;
	}
	public long getGameOverTime() {
		return gameOverTime;
	}
	public void setGameOverTime(long gameOverTime) {
		this.gameOverTime = gameOverTime;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getServerHost() {
		return serverHost;
	}
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}
	
}
