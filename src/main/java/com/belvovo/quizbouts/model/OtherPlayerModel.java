/*
 * Adds challenge flags, a friend flag and a topic id to the shared player fields for another
 * player; PlayerModel stores these by account id and filters them on the friend flag.
 */
package com.belvovo.quizbouts.model;

/**
 * Represents other players, which includes opponent players and the current player's friends
 *
 */
public class OtherPlayerModel extends BasePlayerModel{

	private boolean isBeingChallenged=false;
	private boolean isChallenging=false;
	private boolean isFriend;
	private String topicid=null;
	
	public String getTopicid() {
		return topicid;
	}
	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}
	
	public boolean isChallenging() {
		return isChallenging;
	}
	public void setChallenging(boolean isChallenging) {
		this.isChallenging = isChallenging;		
	}
	public boolean isBeingChallenged() {
		return isBeingChallenged;
	}
	/**
	 * Only setting the flag to true fires FRIEND_CHALLENGED; clearing it dispatches nothing.
	 */
	public void setBeingChallenged(boolean isBeingChallenged) {
		this.isBeingChallenged = isBeingChallenged;
		if(isBeingChallenged){
			dispatchEvent("FRIEND_CHALLENGED");
		}
	}
	public boolean isFriend() {
		return isFriend;
	}
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	
}
