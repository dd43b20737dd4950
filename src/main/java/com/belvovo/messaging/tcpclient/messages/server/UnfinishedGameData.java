/*
 * Restores a game in progress: the current round plus the answer records of the player and of the
 * opponent, each kept as OptionResponse entries in a vector that starts empty. toString walks both
 * vectors in order.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class UnfinishedGameData extends Message{

	private int currentRound;
	private Vector<OptionResponse> playerData = new Vector<OptionResponse>();
	private Vector<OptionResponse> opponentData = new Vector<OptionResponse>();
	
	public int getCurrentRound() {
		return currentRound;
	}
	public void setCurrentRound(int currentRound) {
		this.currentRound = currentRound;
	}
	public Vector<OptionResponse> getPlayerData() {
		return playerData;
	}
	public void setPlayerData(Vector<OptionResponse> playerData) {
		this.playerData = playerData;
	}
	public Vector<OptionResponse> getOpponentData() {
		return opponentData;
	}
	public void setOpponentData(Vector<OptionResponse> opponentData) {
		this.opponentData = opponentData;
	}
	
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String toString() {
		// With currentRound 2, one player record and none for the opponent, the result is
		// "[UnfinishedGameData<currentRound>2<Player>", then that record's text, then
		// "<Opponent>".
		StringBuffer sb = new StringBuffer();
		sb.append("["+_getMessageName());
		sb.append("<currentRound>"+currentRound);
		sb.append("<Player>");
		for(OptionResponse data : playerData) {
			sb.append(data.toString());
		}
		sb.append("<Opponent>");
		for(OptionResponse data : opponentData) {
			sb.append(data.toString());
		}
		return sb.toString();
	}
}
