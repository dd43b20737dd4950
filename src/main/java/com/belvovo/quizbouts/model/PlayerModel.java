/*
 * Holds the signed-in player as a lazily created singleton with a sign-on digest, a validation
 * flag, a social handler, other players keyed by account id, the chosen opponent and topic, and a
 * list of social-network friends. Setting validation, a non-null opponent or a non-null topic
 * passes an event name to the inherited dispatchEvent, while the clear methods reset fields
 * without any event. The friend list and hasPlayedOnce are static, so they outlive an instance.
 */
package com.belvovo.quizbouts.model;

import android.util.Log;

import com.belvovo.quizbouts.handlers.FacebookFrnd;
import com.belvovo.quizbouts.login.handlers.SocialHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Player's model class with account specific details and 
 * its friends, apart from getters, setters and clear methods,
 * and event dispatching for a few actions
 *
 */
public class PlayerModel extends BasePlayerModel{

	private static PlayerModel instance;
	private String encodedSignOn;
	private boolean isValidated;
	private SocialHandler handler;
	private Hashtable<String,OtherPlayerModel> otherPlayers=new Hashtable<String,OtherPlayerModel>();
	private OtherPlayerModel opponentPlayerSelected;
	private static ArrayList<FacebookFrnd> fbfriends = new ArrayList<FacebookFrnd>();
	private Topic topicSelected;
	public static boolean hasPlayedOnce=false;
	
	/**
	 * Creates a new instance on the first call and on the first call after clear; code still
	 * holding the old reference keeps the old object.
	 */
	public static PlayerModel getInstance(){
		if(instance==null){
			Log.d("quizboutsrandom","instance is null creating new one:"+instance);
			instance=new PlayerModel();
		}
		return instance;
	}
	
	public boolean getHasPlayedOnce(){
		return hasPlayedOnce;
	}
	
	public void setHasPlayedOnce(boolean playedOnce){
		hasPlayedOnce = playedOnce;
	}
	
	public String getEncodedSignOn() {
		return encodedSignOn;
	}
	
	public ArrayList getFBFriends(){
		return fbfriends;
	}
	
	public void setFBFriends(ArrayList friends){
		fbfriends = friends;
	}
	
	/**
	 * Marks every friend offline, then marks online each friend whose id matches one of the given
	 * ids ignoring case; with friends A1 and B2 and input ["a1"], A1 ends online and B2 offline.
	 * An empty vector leaves all friends offline.
	 */
	public void updateFBFriendsStatus(Vector<String> onlineFriendIds){
		Log.d("quizbouts","friendsstatus:"+onlineFriendIds);
		for(int j=0;j<fbfriends.size();j++){
			fbfriends.get(j).setOnlineStatus(false);
		}
		for(int i=0;i<onlineFriendIds.size();i++){
			Log.d("quizbouts","friendsstatus:"+onlineFriendIds.get(i));
			for(int j=0;j<fbfriends.size();j++){
				if(fbfriends.get(j).getid().equalsIgnoreCase(onlineFriendIds.get(i))){
					fbfriends.get(j).setOnlineStatus(true);
				}
			}
			
		}
	}
	
	public void addFBFriend(FacebookFrnd frnd){
		Log.d("quizbouts","friend added:"+frnd.getid());
		fbfriends.add(frnd);
	}
	
	/**
	 * Static so it can run without an instance; ids come out in friend-list order.
	 */
	public static Vector<String> getFriendsIds(){
		Vector<String> friendsids=new Vector<String>();
		for(int i=0;i<fbfriends.size();i++){
			friendsids.add(fbfriends.get(i).getid());
		}
		Log.d("quizbouts","friendsids:"+friendsids);
		return friendsids;
	}

	public void setEncodedSignOn(String encodedSignOn) {
		this.encodedSignOn = encodedSignOn;
	}
	
	public SocialHandler getHandler() {
		return handler;
	}
	
	public void setHandler(SocialHandler handler) {
		this.handler = handler;
	}
	
	public boolean isValidated() {
		return isValidated;		
	}
	
	/**
	 * Dispatches PLAYER_VALIDATION_SET on every call, even when the value does not change.
	 */
	public void setValidated(boolean isValidated) {
		this.isValidated = isValidated;
		dispatchEvent("PLAYER_VALIDATION_SET");
	}
	
	public OtherPlayerModel getOtherPlayer(String id) {
		Log.d("BELVOVO", "Other player acc ids>>" );
		Log.d("BELVOVO", "Other player acc id req>>" +id);
		return  otherPlayers.containsKey(id)?otherPlayers.get(id):null ;
	}
	
	public Collection<OtherPlayerModel> getFriends() {
		List<OtherPlayerModel> friends=new ArrayList<OtherPlayerModel>();
		for (OtherPlayerModel friend:otherPlayers.values()){
			if(friend.isFriend()){
				friends.add(friend);
			}
		}
		return friends; 		
	}
	
	
	/**
	 * Keyed by account id, so a second player with the same id replaces the first; a null id makes
	 * Hashtable.put throw.
	 */
	public void addOtherPlayer(OtherPlayerModel opponent) {
		otherPlayers.put(opponent.getAccountId(), opponent);
		
	}
	
	public OtherPlayerModel getOpponentPlayerSelected() {
		return opponentPlayerSelected;
	}
	
	public void setOpponentPlayerSelected(OtherPlayerModel opponentPlayerSelected) {
		this.opponentPlayerSelected = opponentPlayerSelected;
		if(opponentPlayerSelected!=null)
			dispatchEvent("CHALLENGE_FRIEND");
	}
	
	public Topic getTopicSelected() {
		return topicSelected;
	}
	
	public void setTopicSelected(Topic topicSelected) {
		this.topicSelected = topicSelected;
		if(topicSelected!=null)
			dispatchEvent("CHALLENGE_ON_TOPIC");
	}

	/**
	 * Nulling instance makes the next getInstance build a fresh model, and the static friend list
	 * and played flag are reset here because they are not instance fields.
	 */
	public void clear() {
		instance=null;
		fbfriends = new ArrayList<FacebookFrnd>();
		hasPlayedOnce=false;
	}
	
	public void clearGame() {
		topicSelected = null;
		opponentPlayerSelected = null;
		
	}
	
	public void clearOpponent() {
		opponentPlayerSelected = null;
	}
	
	public void clearTopic() {
		topicSelected = null;
	}

	
	
}
