/*
 * Holds one social-network friend's name, picture string, id and online flag; PlayerModel keeps a
 * list of these and changes the flag from ids the server reports.
 */
package com.belvovo.quizbouts.handlers;

import android.util.Log;

/**
 * Model for a facebook friend
 */
public class FacebookFrnd {
	
	public String name,pic,id;
	public boolean isOnline;
	
	public FacebookFrnd(String name,String pic){		
		this.name=name;
		this.pic=pic;
		isOnline=false;
	}
	
	/**
	 * Leaves name, pic and id null until the setters run, and id is only ever set through setid.
	 */
	public FacebookFrnd(){		
		isOnline=false;
	}
	
	public void setOnlineStatus(boolean status){
		isOnline=status;
	}
	
	public boolean getOnlineStatus(){
		return isOnline;
	}
	
	public void setName(String name){
		this.name=name;
	}
	
	public void setPic(String pic){
		this.pic=pic;
	}
	
	public String getName(){
		return name;
	}
	
	public String getPic(){
		Log.d("quizboutschange", "returning pic:"+pic);
		return pic;
	}
	
	public void setid(String id){
		this.id=id;
	}
	
	public String getid(){
		return id;
	}

}
