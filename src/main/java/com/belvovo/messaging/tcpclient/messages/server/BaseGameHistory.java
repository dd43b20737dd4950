/*
 * Holds one finished game's record: the player's and the opponent's topics, the opponent's
 * profile, a result code, a quiz type, the game instance id and when the game ended. Its fields
 * are filled through setters, and HistoryMsg carries a vector of these records.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;

public class BaseGameHistory extends Message{
	
	private String topic;
	private String opponentTopic;
	/**
	 * This is a boxed Long, so it stays null until setGameOverTime is called, while the primitive
	 * fields start at zero.
	 */
	private Long gameOverTime;
	private PlayerProfile opponent;
	private int result;
	/**
	 * Starts at -1 and keeps that value until setGameInstanceId replaces it.
	 */
	private long gameInstanceId=-1;
	private int quizType;
	
	
	
	public int getQuizType() {
		return quizType;
	}
	public void setQuizType(int quizType) {
		this.quizType = quizType;
	}
	public long getGameInstanceId() {
		return gameInstanceId;
	}
	public void setGameInstanceId(long gameInstanceId) {
		this.gameInstanceId = gameInstanceId;
	}
	public Long getGameOverTime() {
		return gameOverTime;
	}
	public void setGameOverTime(Long gameOverTime) {
		this.gameOverTime = gameOverTime;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getOpponentTopic() {
		return opponentTopic;
	}
	public void setOpponentTopic(String opponentTopic) {
		this.opponentTopic = opponentTopic;
	}
	
	
	public PlayerProfile getOpponent() {
		return opponent;
	}
	public void setOpponent(PlayerProfile opponent) {
		this.opponent = opponent;
	}	
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	@Override
	public String _getMessageName() 
	{
		return getClass().getSimpleName();
	}
}
