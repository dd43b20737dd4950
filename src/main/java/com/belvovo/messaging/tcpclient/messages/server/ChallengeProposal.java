/*
 * Carries a challenge offer: the opponent's profile, a topic, whether the opponent is waiting, a
 * game instance id, a quiz type and a host name. An instance can be built empty and filled by
 * setters, or filled in one step by the seven-argument constructor. toString lists every stored
 * field on one line for logging.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;

public class ChallengeProposal extends Message {
	
	/**
	 * Starts as a fresh PlayerProfile, so getOpponentData is non-null on a default-built object;
	 * the setter and the full constructor can still replace it with null.
	 */
	private PlayerProfile opponentData = new PlayerProfile();

	private String topic = new String();

	private boolean isOpponentWaiting = false;
	

	private long gameInstanceId = -1;
	
	private int quizType;

	private String hostName;

	
	
	public ChallengeProposal() {
	}

	/**
	 * Each argument is assigned straight to its field, so the caller's PlayerProfile object is
	 * shared with this message, not copied.
	 */
	public ChallengeProposal(PlayerProfile opponentData, String topic,
			boolean isRematch, boolean isOpponentWaiting,
			long gameInstanceId, int quizType, String hostName) {
		super();
		this.opponentData = opponentData;
		this.topic = topic;
		
		this.isOpponentWaiting = isOpponentWaiting;
		this.gameInstanceId = gameInstanceId;
		this.quizType = quizType;
		this.hostName = hostName;
	}

	public PlayerProfile getOpponentData() {
		return opponentData;
	}

	public void setOpponentData(PlayerProfile opponentData) {
		this.opponentData = opponentData;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public boolean isOpponentWaiting() {
		return isOpponentWaiting;
	}

	public void setOpponentWaiting(boolean isOpponentWaiting) {
		this.isOpponentWaiting = isOpponentWaiting;
	}
	

	public long getGameInstanceId() {
		return gameInstanceId;
	}

	public void setGameInstanceId(long instanceId) {
		this.gameInstanceId = instanceId;
	}

	public int getQuizType() {
		return quizType;
	}

	public void setQuizType(int quizType) {
		this.quizType = quizType;
	}
	
	public String getHostName() {
		return hostName;
	}
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	@Override
	public String _getMessageName() {
		return getClass().getSimpleName();
	}
	
	/**
	 * A null field prints as "null", so an unset host name gives "|hostName:null". opponentData is
	 * printed through PlayerProfile's own toString, and a default object shows
	 * "|gameInstanceId:-1".
	 */
	public String toString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("[ChallengeProposal>").append("|topic:").append(topic)
		.append("|opponentData:").append(opponentData)
		.append("|isOpponentWaiting:").append(isOpponentWaiting)
		.append("|gameInstanceId:").append(gameInstanceId)
		.append("|quizType:").append(quizType)
		.append("|hostName:").append(hostName)
		.append("]");
		return sb.toString();
	}

	
}
