/*
 * Pairs one UserMiniProfile with an int level, both stored as given.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;

/**
 * A player's profile with the player's level.
 */
public class PlayerData extends Message{

	private UserMiniProfile player;
	/**
	 * Defaults to 0 until set.
	 */
	private int level;

	public UserMiniProfile getPlayer() {
		return player;
	}
	public void setPlayer(UserMiniProfile player) {
		this.player = player;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// The player prints through UserMiniProfile's toString, as in
		// "PlayerData|player:...|level:3".
		str.append(_getMessageName())
			.append("|player:").append(player)
			.append("|level:").append(level);
		return str.toString();
	}
}
