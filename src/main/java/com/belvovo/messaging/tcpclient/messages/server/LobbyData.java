/*
 * Wraps a vector of UnfinishedGame entries as a message.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class LobbyData extends Message
{
	private Vector<UnfinishedGame> messages = new Vector<UnfinishedGame>();

	public Vector<UnfinishedGame> getMessages() {
		return messages;
	}

	public void setMessages(Vector<UnfinishedGame> messages) {
		this.messages = messages;
	}

	@Override
	public String _getMessageName() {
		
		return getClass().getSimpleName();
	}
	
	 /**
	  * Appends each entry's toString back to back with no separator: two entries whose texts are A
	  * and B give "[LobbyData>AB]", and an empty vector gives "[LobbyData>]".
	  */
	 public String toString()
	    {
	        StringBuffer sb = new StringBuffer();
	        sb.append("[LobbyData>");
	        for(int i=0; i<messages.size(); i++)
	        {
	        	sb.append(messages.get(i));
	        }
	        sb.append("]");
	        return sb.toString();
	    }
	


}
