/*
 * Describes one entry of a ranking table: profile references, level, rank, country and experience
 * points. Its compareTo orders entries by rank, so a list of them can be sorted with the standard
 * collection sort, and RankingData keeps two vectors of these entries.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;

public class PlayerRankingData extends Message implements Comparable{
	private UserMiniProfile account_id;
	private UserMiniProfile account_source;
	private UserMiniProfile player;
	private int level;
	private int rank;
	private String country;
	/**
	 * Boxed Long, so it may be null, and toString then prints "null".
	 */
	private Long xpPoints;
	
	public UserMiniProfile getAccount_id() {
		return account_id;
	}
	public void setAccount_id(UserMiniProfile account_id) {
		this.account_id = account_id;
	}
	public UserMiniProfile getAccount_source() {
		return account_source;
	}
	public void setAccount_source(UserMiniProfile account_source) {
		this.account_source = account_source;
	}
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
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public Long getXpPoints() {
		return xpPoints;
	}
	public void setXpPoints(Long xpPoints) {
		this.xpPoints = xpPoints;
	}
	
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public int compareTo(Object obj) {
		return getRank() - ((PlayerRankingData)obj).getRank();
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[PlayerRankingData")
		.append("|rank:").append(rank)
		.append("|player:").append(player)
		.append("|xpPoints:").append(xpPoints)
		.append("|level:").append(level)
		.append("|country:").append(country)
		.append("\n")
		.append("]");
		return sb.toString();
	}
	
}
