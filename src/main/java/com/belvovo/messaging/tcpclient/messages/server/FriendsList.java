/*
 * Wraps a vector of player profiles as a message and reports its simple class name as the message
 * name.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;

import java.util.Vector;

public class FriendsList extends Message  {

	private Vector<PlayerProfile> friends = new Vector<PlayerProfile>();

	public Vector<PlayerProfile> getFriends() {
		return friends;
	}

	/**
	 * Stores the given vector itself, so later changes the caller makes to it show through here.
	 */
	public void setFriends(Vector<PlayerProfile> friends) {
		this.friends = friends;
	}

	@Override
	public String _getMessageName() {
		return getClass().getSimpleName();
	}
	
	
	

}
