/*
 * Wraps one GameStat together with a game-over flag. toString prints only the message name and the
 * stat, so before setStat is called the output is "[GameSummary|stat:null]".
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Sent by the Server to notify the client of stats of a game.
 */


public class GameSummary extends Message 
{
	private boolean isGameOver;
	/**
	 * This field is package-private and null by default, so getStat returns null until setStat
	 * runs.
	 */
	GameStat stat=null;
	
	public GameSummary() {
		
	}
	
	
	
	public boolean getGameOver() {
		return isGameOver;
	}

	public void setGameOver(boolean isGameOver) {
		this.isGameOver = isGameOver;
	}

	public GameStat getStat() {
		return stat;
	}

	public void setStat(GameStat stat) {
		this.stat = stat;
	}

	public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("[").append(_getMessageName()).append("|stat:").append(stat).append("]");
        
        return sb.toString();
    }

	
	
	@Override
	public String _getMessageName() 
	{
	
		return getClass().getSimpleName();
	}

	
}
