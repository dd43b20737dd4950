/*
 * Carries the answer to a challenge: whether it was accepted, the opponent's topic and profile, a
 * game instance id and a server host. Fields are set either through the five-argument constructor
 * or one at a time with setters. toString joins them into one pipe-separated line.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;

public class ChallengeResponse extends Message {
	private boolean isChallengeAccepted = false;

	private String opponentTopic;
	/**
	 * Non-null when the no-argument constructor is used; the full constructor stores whatever is
	 * passed, null included.
	 */
	private PlayerProfile opponentPlayer = new PlayerProfile();
	/**
	 * Stays -1 until the constructor or setGameInstanceId assigns another value.
	 */
	private long gameInstanceId = -1;
	private String serverHost;
	
	
	
	public ChallengeResponse() {
	}

	
	public ChallengeResponse(boolean isChallengeAccepted,
			String opponentTopic, PlayerProfile opponentPlayer,
			long gameInstanceId, String serverHost) {
		super();
		this.isChallengeAccepted = isChallengeAccepted;
		this.opponentTopic = opponentTopic;
		this.opponentPlayer = opponentPlayer;
		this.gameInstanceId = gameInstanceId;
		this.serverHost = serverHost;
	}


	public String getOpponentTopic() {
		return opponentTopic;
	}

	public void setOpponentTopic(String opponentTopic) {
		this.opponentTopic = opponentTopic;
	}

	

	public PlayerProfile getOpponentPlayer() {
		return opponentPlayer;
	}

	public void setOpponentPlayer(PlayerProfile opponentPlayer) {
		this.opponentPlayer = opponentPlayer;
	}

	@Override
	public String _getMessageName() {
		
		return getClass().getSimpleName();
	}


	public boolean isChallengeAccepted() {
		return isChallengeAccepted;
	}

	public void setChallengeAccepted(boolean isChallengeAccepted) {
		this.isChallengeAccepted = isChallengeAccepted;
	}

	public long getGameInstanceId() {
		return gameInstanceId;
	}
	
	public void setGameInstanceId(long gameInstanceId) {
		this.gameInstanceId = gameInstanceId;
	}

	public String getServerHost() {
		return serverHost;
	}
	
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	/**
	 * For a default object the output reads
	 * "[ChallengeResponse>|isChallengeAccepted:false|opponentTopic:null|opponentPlayer:...|gameInstanceId:-1|serverHost:null]".
	 * The opponentPlayer part comes from PlayerProfile's own toString.
	 */
	public String toString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("[ChallengeResponse>").append("|isChallengeAccepted:").append(isChallengeAccepted)
		.append("|opponentTopic:").append(opponentTopic)
		.append("|opponentPlayer:").append(opponentPlayer)
		.append("|gameInstanceId:").append(gameInstanceId)
		.append("|serverHost:").append(serverHost)
		.append("]");
		return sb.toString();
	}
}
