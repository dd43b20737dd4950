/*
 * Holds a numeric list type and a raw Vector of entries; this class fixes neither the type's
 * values nor the element class.
 */
package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

/**
 * A list of users of some type (friends and the like).
 */
public class UserList extends Message{

	private int type;
	/**
	 * An untyped Vector, so callers must cast each element they read.
	 */
	private Vector friendList;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Vector getFriendList() {
		return friendList;
	}
	public void setFriendList(Vector friendList) {
		this.friendList = friendList;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// The vector prints in its own [a, b, ...] form, or as null when unset.
		str.append(_getMessageName())
			.append("|type:").append(type)
			.append("|friendList:").append(friendList);
		return str.toString();
	}
}
