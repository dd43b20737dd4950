/*
 * Holds two win counts, one for the player and one for the opponent, both starting at 0 and
 * changed only through their setters.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

public class OurHistoryData extends Message{
	private int playerWon = 0;
	private int opponentWon = 0;
	
	public int getPlayerWon() {
		return playerWon;
	}
	public void setPlayerWon(int playerWon) {
		this.playerWon = playerWon;
	}
	public int getOpponentWon() {
		return opponentWon;
	}
	public void setOpponentWon(int opponentWon) {
		this.opponentWon = opponentWon;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}
}
