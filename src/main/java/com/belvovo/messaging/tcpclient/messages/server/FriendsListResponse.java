/*
 * Pairs a sender string with a vector of mini profiles. Unlike the other classes here, it does not
 * extend Message, so it has no message name.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;

import java.util.Vector;

public class FriendsListResponse {
	
	/**
	 * Defaults to an empty string, not null.
	 */
	private String userFrom = "";


	private Vector<UserMiniProfile> friends = new Vector<UserMiniProfile>();


	public String getUserFrom() {
		return userFrom;
	}

	public void setUserFrom(String userFrom) {
		this.userFrom = userFrom;
	}

	public Vector<UserMiniProfile> getFriends() {
		return friends;
	}

	public void setFriends(Vector<UserMiniProfile> friends) {
		this.friends = friends;
	}
	
	
	
	
	
	
}
