/*
 * Describes a game left in progress: opponent profile, quiz type, both players' topics, the game
 * instance id and a status code. The id starts at -1, which getGameInstanceId returns until
 * setGameInstanceId runs.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;

public class UnfinishedGame extends Message{

	private PlayerProfile opponent;
	private int quizType;
	private String topic;
	private String opponentTopic;
	private long gameInstanceId = -1L;
	private int unfinishedGameStatus;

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

	public int getUnfinishedGameStatus() {
		return unfinishedGameStatus;
	}

	public void setUnfinishedGameStatus(int unfinishedGameStatus) {
		this.unfinishedGameStatus = unfinishedGameStatus;
	}
	
	public PlayerProfile getOpponent() {
		return opponent;
	}
	
	public void setOpponent(PlayerProfile opponent) {
		this.opponent = opponent;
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
	
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String toString() {
		// Only the id, quiz type and topic appear: with id 42, type 1 and topic "Art" it prints
		// "[UnfinishedGame><InstanceId>42 type Of game>1 Topic>Art>]". Opponent, opponent topic
		// and status are left out.
		StringBuffer sb = new StringBuffer();
		sb.append("[UnfinishedGame>");		
		sb.append("<InstanceId>"+gameInstanceId+" type Of game>"+quizType+" Topic>"+topic+">");
		sb.append("]");
		return sb.toString();
	}
}
