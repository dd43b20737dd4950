/*
 * Collects the player's unfinished or unresulted QuizLobbyModel games in insertion order with a
 * peer id that starts as "0"; getUnfinishedGames returns the live list, so changes callers make
 * show up here.
 */
package com.belvovo.quizbouts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * List of Unfinished or Unresulted Game Instances of the player
 *
 */
public class LobbyModel {

	private List<QuizLobbyModel> unfinished=new ArrayList<QuizLobbyModel>();
	private String peerId="0";
	
	public List<QuizLobbyModel> getUnfinishedGames() {
		return unfinished;
	}
	public void addUnfinishedGame(QuizLobbyModel unfinished) {
		this.unfinished.add(unfinished);
	}
	
	public void setPeerId(String peerId){
		this.peerId=peerId;
	}
	
	public String getPeerId(){
		return peerId;
	}
	
}
