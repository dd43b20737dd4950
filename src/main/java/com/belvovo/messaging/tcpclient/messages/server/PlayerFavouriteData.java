/*
 * Wraps a raw Vector of topics; its element type is not fixed here, so readers cast.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

/**
 * The topics a player plays most.
 */
public class PlayerFavouriteData extends Message{

	private Vector topics;

	public Vector getTopics() {
		return topics;
	}
	public void setTopics(Vector topics) {
		this.topics = topics;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// The topics print in the vector's [a, b] form, or as null when unset.
		str.append(_getMessageName())
			.append("|topics:").append(topics);
		return str.toString();
	}
}
