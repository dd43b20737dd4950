/*
 * Bundles two lists of ranking entries, one named absolute and one relative, with community and
 * duration codes. AppConstants keeps an instance in a static field so other screens can read it.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class RankingData extends Message{

	/**
	 * Both vectors start empty, so the getters return a non-null list unless a setter stored null;
	 * the getters hand back the live vector, not a copy.
	 */
	private Vector<PlayerRankingData> absoluteData = new Vector<PlayerRankingData>();
	private Vector<PlayerRankingData> relativeData = new Vector<PlayerRankingData>();
	private int community;
	private int duration;
	
	public Vector<PlayerRankingData> getAbsoluteData() {
		return absoluteData;
	}
	public void setAbsoluteData(Vector<PlayerRankingData> absoluteData) {
		this.absoluteData = absoluteData;
	}
	public Vector<PlayerRankingData> getRelativeData() {
		return relativeData;
	}
	public void setRelativeData(Vector<PlayerRankingData> relativeData) {
		this.relativeData = relativeData;
	}
	public int getCommunity() {
		return community;
	}
	public void setCommunity(int community) {
		this.community = community;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	@Override
	public String _getMessageName() {
			return this.getClass().getSimpleName();
	}
}
