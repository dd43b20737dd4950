package com.belvovo.quizbouts.login.handlers;

import android.graphics.Bitmap;

import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.model.BasePlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;

/**
 * 
 * Base Handler with empty operations, meant to be extended by handlers of specific social networks
 *
 */
public class SocialHandler {

	/**
	 * Captured at construction; after PlayerModel.clear() this still points to the old instance.
	 */
	protected PlayerModel data=PlayerModel.getInstance();
	protected AppLoginActivity activity;
	
	public SocialHandler(AppLoginActivity activity){
		this.activity=activity;
	}
	
	/**
	 * All operations are no-ops here; subclasses override the ones they support.
	 */
	public void getImageURL(BasePlayerModel player){}
	
	public void getImageBitmap(String network,String id){}
	
	public void postImage(Bitmap pic){}
	 
	public void postStatusMessage(String msg){}
	
}
