package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 *  Sent by the Server to notify the client of end of a game.
 */
public class GameOver extends Message 
{
	/**
	 * Carries no fields; its type alone signals the end of a game.
	 */
	@Override
	public String _getMessageName() 
	{
	
		return getClass().getSimpleName();
	}

}
