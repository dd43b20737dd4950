/*
 * Shared base activity for the quiz app. It handles ad placement, sound toggling, loading dialogs
 * and Facebook sharing. On each resume, setPosition reads a per-activity ad configuration from the
 * server messages or a stored messages.json, then loadAdd shows a banner and may trigger an
 * interstitial. Interstitials are rationed by a countdown map on LoginController that is shared by
 * all activities. Facebook posting goes performPublish → handlePendingAction →
 * postStatusUpdate/postPhoto, and a permission request resumes through the session callback into
 * onSessionStateChange.
 */
package com.belvovo.quizbouts;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belvovo.quizbouts.controllers.LobbyController;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.controllers.QuizInitController;
import com.belvovo.quizbouts.service.ActivityCounter;
import com.belvovo.quizbouts.util.AssetManager;
import com.belvovo.quizbouts.util.SoundManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsActivity extends FragmentActivity {
	protected static final String PERMISSION = "publish_actions";
	private InterstitialAd interstitial;
	public static Timer connectionCheckTimer = null;
	public static String addPosition = null;
	public static String addsconfiguration_ = null;
	 /**
	  * Keys of the interstitial frequency map; they are compared with getLocalClassName(), which
	  * is relative to the app package, hence the "quiz.QuizActivity" entry.
	  */
	 protected static String[] activitiesList={"SplashScreenActivity","QuizBoutsLogin","quiz.QuizActivity","QuizBoutsRegistration","Home","FriendsScreen","ViewAllHomeActivity","ViewAllTopics","InvitefriendsActivity","InstructionActivity","RankingBaseActivity"};
	 public static String disableSound="Sound On/Off";
	 public static String enableSound="Sound On/Off";
	 /**
	  * Parallel to menutext by index: setMenuValues overwrites each slot with the text found under
	  * the matching menutext key.
	  */
	 public static String menuValues[]={"Home","View All Topics","Challenge a Friend","Invite Friends","Rate Us","Instructions",disableSound,"Logout"};
	 public static String menutext[]={"home","allTopics","challenge","inviteFriends","rate","instructions","sound","logout"};
	/**
	 * Static, so the ad configuration source is chosen and the frequency map filled once per
	 * process, not once per activity.
	 */
	public static boolean isDataUpdatedFromServer=false;
	
	protected enum PendingAction {
		NONE,POST_PHOTO , POST_STATUS_UPDATE;
	}
	private CustomProgressDialog loginDialog;

	/**
	 * Typed view onto a Graph API response, used only to read the id of a created post in
	 * showPublishResult.
	 */
	private interface GraphObjectWithId extends GraphObject {
		String getId();
	} 

	/**
	 * Share action still waiting on a session or permission; handlePendingAction consumes it and
	 * resets it to NONE.
	 */
	protected PendingAction pendingAction = PendingAction.NONE;
	
	protected boolean canPresentShareDialog = true;
	protected boolean canPresentShareDialogWithPhotos = true;

	protected GraphUser user;
	protected List<GraphUser> tags;
	protected GraphPlace place;
	protected UiLifecycleHelper uiHelper;
	protected String picture;
	protected String JSONString = null;
	protected JSONObject AddJSONObject = null;
	SharedPreferences soundprefs = null;
	protected SharedPreferences fbsharing = null;


	FacebookDialog shareDialog = null;
	JSONArray super_jArray = null;
	String shareText = "Come, test your knowledge and show us that you are the best in the grade. Enjoy bouts at www.triviaduel.example";

	
	/**
	 * Forwards every Facebook session change to onSessionStateChange, which is how a granted
	 * publish permission resumes a pending post.
	 */
	protected Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	protected void onResume() {
		try {
			super.onResume();
			ActivityCounter.onResume(this);
			Log.d("quizboutsaddonresume", "on resume called");
			// setPosition must run before loadAdd because loadAdd reads the static addPosition
			// that setPosition writes for this activity.
			setPosition();
			
			loadAdd();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
    /**
     * Restores a stored mute: only a "Soundon_off" value of "false" (any case) silences
     * SoundManager. A missing key reads as "" and leaves the current sound state alone. It also
     * assigns soundprefs, which disableSound and enableSound need to persist anything.
     */
    protected void checkSound(){
		try {
    	getApplication();
    	soundprefs = getSharedPreferences("com.belvovo.quizbouts",
				Context.MODE_PRIVATE);
    	Log.d("togglesound",":"+SoundManager.isSoundEnabled);
	if (soundprefs != null) {
		String soundon_off=soundprefs.getString("Soundon_off", "");
		if(soundon_off.equalsIgnoreCase("false")){
			Log.d("togglesound","sound enabled:");
				
			SoundManager.stopSounds();
			SoundManager.leftVolume=0f;
			SoundManager.rightVolume=0f;
			SoundManager.isSoundEnabled=false;
			}
		}
	}
	catch(Exception e ){
		e.printStackTrace();
	}
    	
    }
	
	protected void startFriendsScreenLoading(){
	}
	
/**
 * Flips the global sound state and persists it. Muting zeroes both channel volumes. Unmuting sets
 * the left channel to minVolume and the right to maxVolume, then restarts the loading track on the
 * background channel.
 */
public void togglesound( Context context){
	
	Log.d("togglesound",":"+SoundManager.isSoundEnabled);
	if(SoundManager.isSoundEnabled==true){
		disableSound();
		SoundManager.stopSounds();
		SoundManager.leftVolume=0f;
		SoundManager.rightVolume=0f;
		SoundManager.isSoundEnabled=false;
	
	}
	else{
		enableSound();
		SoundManager.stopSounds();
		SoundManager.leftVolume=SoundManager.minVolume;
		SoundManager.rightVolume=SoundManager.maxVolume;
		SoundManager.isSoundEnabled=true;
		SoundManager.startLoadingSound(context, true,R.raw.loading,SoundManager.background);
	
	}
	return;
	}
	
	/**
	 * Silently does nothing if checkSound has not yet set soundprefs.
	 */
	public void disableSound(){
		if (soundprefs != null) {
			soundprefs
					.edit()
					.putString("Soundon_off", "false")
					.apply();
		}
	}
	
	public void enableSound(){
		if (soundprefs != null) {
			soundprefs
					.edit()
					.putString("Soundon_off", "true")
					.apply();
		}
	}

	/**
	 * Reads only the interstitial flags of this activity's entry, with start taking precedence
	 * over end. It returns "" when there is no configuration, no flag is "true", or the JSON lacks
	 * the expected path.
	 */
	protected String getInterstetialAddPosition(){
		
		if(addsconfiguration_ != null){
			try {
				AddJSONObject = new JSONObject(addsconfiguration_);
				super_jArray = AddJSONObject.getJSONArray("addsconfiguration");

			if(super_jArray.getJSONObject(0).getJSONArray(this.getLocalClassName()).getJSONObject(0).getString("interstetialstart").equalsIgnoreCase("true")){
				return "interstetialstart";
			}
			if(super_jArray.getJSONObject(0).getJSONArray(this.getLocalClassName()).getJSONObject(0).getString("interstetialend").equalsIgnoreCase("true")){
				return "interstetialend";
			}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
}
		return "";
	}
	
	/**
	 * Expects addsconfiguration[0].<localClassName>[0] to hold string flags. Precedence is
	 * bannertop, bannerbottom, interstetialstart, interstetialend, and the first "true" wins.
	 * Example: {"bannertop":"false","bannerbottom":"true"} yields "bottom". Any missing key throws
	 * JSONException, so it falls through to "".
	 */
	protected String getPosition(){
		
		if(addsconfiguration_ != null){
			try {
				AddJSONObject = new JSONObject(addsconfiguration_);
				super_jArray = AddJSONObject.getJSONArray("addsconfiguration");
			if(super_jArray.getJSONObject(0).getJSONArray(this.getLocalClassName()).getJSONObject(0).getString("bannertop").equalsIgnoreCase("true")){
				return "top";
			}
			if(super_jArray.getJSONObject(0).getJSONArray(this.getLocalClassName()).getJSONObject(0).getString("bannerbottom").equalsIgnoreCase("true")){
				return "bottom";
			}
			if(super_jArray.getJSONObject(0).getJSONArray(this.getLocalClassName()).getJSONObject(0).getString("interstetialstart").equalsIgnoreCase("true")){
				return "interstetialstart";
			}
			if(super_jArray.getJSONObject(0).getJSONArray(this.getLocalClassName()).getJSONObject(0).getString("interstetialend").equalsIgnoreCase("true")){
				return "interstetialend";
			}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
}
		return "";
	}
	
	
	/**
	 * Seeds the shared countdown with each listed activity's configured frequency, or -1 where the
	 * entry is missing or not a number.
	 */
	private void setAddFrequency(){
         Log.d("quizboutsadd","setting add frequency");
		for(int i=0;i<activitiesList.length;i++){
    		 LoginController.interstitialFrequency.put(activitiesList[i],getAddFrequencyFromJson(activitiesList[i]));  
		}
	}
	/**
	 * An entry becomes null if the server messages are absent or lack that key, because the
	 * JSONException is caught and menuText stays null.
	 */
	public static void setMenuValues(){
		for(int i=0;i<menutext.length;i++){
	   		menuValues[i] = getMenuValue(menutext[i]);  
		}
	}
	
	/**
	 * Returns the countdown value before decrementing it. At 1 it resets the current activity's
	 * entry to its configured frequency plus one. A missing entry throws on unboxing, and the
	 * method then returns 0.
	 */
	private int getAddCountRemainingForActivity(String ac){
		int count=0;
		try {
		if(LoginController.interstitialFrequency != null){
			 
			   count = LoginController.interstitialFrequency.get(ac);
			   Log.d("quizboutsadd","activity:"+ac +" count:"+count);
			   
			   if(count==1){
				   LoginController.interstitialFrequency.put(this.getLocalClassName(),getAddFrequencyFromJson(this.getLocalClassName())+1);  
			   }else{
				   LoginController.interstitialFrequency.put(ac,count-1);
			   }
			   Log.d("quizboutsadd","count modified to:"+count);
		}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("quizboutsadd","error in fetching the count");
		}
		Log.d("quizboutsadd","count:"+count);
		return count;
	}
	
	private static String getMenuValue(String menuKey){
		String menuText=null;
		try {
		if(LoginController.messages_ != null){
				menuText = new JSONObject(LoginController.messages_).getJSONArray("menuvalues").getJSONObject(0).getString(menuKey);
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return menuText;
	}
	
	/**
	 * The frequency is stored as a string and parsed here; -1 is the fallback for a missing key or
	 * non-numeric text, and can never equal a real countdown value.
	 */
	private int getAddFrequencyFromJson(String ac){
		Integer addFreq=-1;
		try {
			AddJSONObject = new JSONObject(addsconfiguration_);
			super_jArray = AddJSONObject.getJSONArray("addsconfiguration");
			addFreq=Integer.valueOf(super_jArray.getJSONObject(0).getJSONArray(ac).getJSONObject(0).getString("interstetialfreq"));

		}catch (JSONException e) {
		}catch(NumberFormatException e){
			
		}
		return addFreq;
	}

	protected void setPosition(){
		// Runs once per process. Server messages are preferred over the messages.json copy in
		// internal memory, and the frequency map is filled from whichever source was chosen.
		if(!isDataUpdatedFromServer){
			//when the data is set from server it will contain the data for all activities(i.e count and position)
			Log.d("quizboutsadd","in first if():");
			if( LoginController.messages_ !=null){
				   addsconfiguration_ = LoginController.messages_;
				   Log.d("quizboutsadd","data set from server");
			}
			else{
				addsconfiguration_ = AssetManager.readDataFromInternalMemory(
						"messages.json",
						this,
						"messages.json");
				Log.d("quizboutsadd","data set from internal memory");
				
			}
			setAddFrequency();
			isDataUpdatedFromServer=true;
			Log.d("quizboutsadd","fetching data from json:"+isDataUpdatedFromServer);
		}
		// With server messages present, addsconfiguration_ is not reloaded here and getPosition
		// parses whatever it already holds. Without them, the stored file is re-read on every
		// call.
		if(LoginController.messages_ != null){
			Log.d("quizboutsadd","in second if():");
			try{
			addPosition = getPosition();
			Log.d("quizboutsadd","addPosition in else:"+addPosition+" in:"+getClass());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		else{
			Log.d("quizboutsadd","in second else(): and loading from local memory");
			addsconfiguration_ = AssetManager.readDataFromInternalMemory(
					"messages.json",
					this,
					"messages.json");
			if(addsconfiguration_ != null){
			  addPosition	= getPosition();
			
			}
			Log.d("quizboutsadd","addPosition in else:"+addPosition+" in:"+getClass());
		}
	}
	
	protected void loadAdd(){
		
		Log.d("quizboutsadd","addPosition:"+addPosition);
		// addPosition can also hold an interstitial value or "". In those cases no banner view is
		// picked, but the interstitial-at-start check below still runs.
		if(addPosition != null){
			AdView  adView=null;
			
			if(addPosition.equalsIgnoreCase("top")){
				Log.d("quizboutsadd","addPosition:"+addPosition+" showing top add");
				
				adView = (AdView) findViewById(R.id.adView);
			}
			else if (addPosition.equalsIgnoreCase("bottom")){
				Log.d("quizboutsadd","addPosition:"+addPosition+" showing bottom add");
				adView = (AdView) findViewById(R.id.bottomAdView);
			}
			
				if(getInterstetialAddPosition().equalsIgnoreCase("interstetialstart")){
					checkandshowinterstetialAdds();
			}
			if(adView != null){
				adView.setVisibility(View.VISIBLE);
				// Both the emulator and the empty-string id are registered as test devices.
				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("")
				.build();
		
				adView.loadAd(adRequest);
				Log.d("quizboutsadd","showing banner add in absactivity"+getLocalClassName()+" at:"+addPosition);
				
			}
			
		}
	}
	
	
	  public void displayInterstitial() {
		  try{
		    if (interstitial != null && interstitial.isLoaded()) {
		      interstitial.show();
		     
		    }
		  }catch(Exception e){
		    	e.printStackTrace();
		    }
		  }
	
	  /**
	   * Loads an interstitial only when the countdown equals the configured frequency. Example
	   * with frequency 3: successive calls see 3 (show, then 2), 2, 1 (reset to 4), 4 (then 3),
	   * and 3 again (show). The ad therefore appears on calls 1, 5, 9 and so on.
	   */
	  private void checkandshowinterstetialAdds(){
		  if(getAddCountRemainingForActivity(this.getLocalClassName())==getAddFrequencyFromJson(this.getLocalClassName())){
			    loadInterstetial();
			  }
	  }
	  
	  @Override
		protected void onPause() {
		  Log.d("quizboutsaddpause","showing interstetial in onPause()"+addPosition);
			   try{
			   
				   
					// The end-of-screen interstitial is checked while leaving the activity, before
					// ActivityCounter is told about the pause.
					if(this.getInterstetialAddPosition().equalsIgnoreCase("interstetialend")){
						checkandshowinterstetialAdds();
					}
				
			   ActivityCounter.onPause(this);
			   }catch(Exception e){
				   e.printStackTrace();
			   }
			   super.onPause() ;
		}
	
	/**
	 * Looks only at the most recent running task: true when its top activity belongs to another
	 * package, false when the list is empty or the top activity is ours.
	 */
	public  boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        if (!topActivity.getPackageName().equals(context.getPackageName())) {
	             return true;
	        }
	    }
	    return false;
	}
	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			Log.d("quizbouts", "in onRestart()");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Dismisses the login screen's loading dialog first. A new dialog is built only when none is
	 * tracked, and only on the UI thread while this activity is still ActivityCounter's current
	 * one. The static showDialog call always gets the text "Loading", while message goes to the
	 * instance constructor.
	 */
	public synchronized void showDialogueDT(final String message,
			final float margin) {
		if( AppLoginActivity.loadingDialog != null ){
			AppLoginActivity.loadingDialog.dismiss();
		}
		if (loginDialog == null) {
			handSuperDialogueActivation();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (ActivityCounter.currentActivity != null
								&& ActivityCounter.currentActivity == AbsActivity.this) {
							loginDialog = new CustomProgressDialog(
									AbsActivity.this, message);
							CustomProgressDialog
							.showDialog(AbsActivity.this, "Loading",
									margin);
							Log.e("current activity", ""
									+ AbsActivity.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			});
		}
	}

	/**
	 * loginDialog is nulled right away, while the dismissal runs later on the UI thread. The
	 * runnable therefore copies the reference into li when it is created.
	 */
	public synchronized void hideDialogueDT() {
		Log.d("quizboutshome", "loginDialog:" + loginDialog
				+ " current activity:" + AbsActivity.this);
		if (loginDialog != null) {
			runOnUiThread(new Runnable() {
				CustomProgressDialog li = loginDialog;

				@Override
				public void run() {
					try {
						if (ActivityCounter.currentActivity != null
								&& ActivityCounter.currentActivity == AbsActivity.this) {

							li.dismiss();
							li.dismiss(AbsActivity.this);
							Log.d("quizboutshome", "dialog cancelled");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			loginDialog = null;
		}

	}

	/**
	 * Posting requires the Facebook app, whose package name comes from resources; otherwise only a
	 * toast is shown.
	 */
	protected void onClickPostStatusUpdate() {
		boolean installed = appInstalledOrNot(getString(R.string.facebook_package));
		Log.e("installed", installed+"");
		if (installed) {
			try {
				performPublish(PendingAction.POST_STATUS_UPDATE,
						canPresentShareDialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			Toast.makeText(getApplicationContext(),
					"facebook is not installed", 1000).show();
		}


	}


	/**
	 * With publish permission, the action runs at once. With an open session but no permission, it
	 * requests permission and the action resumes in onSessionStateChange on OPENED_TOKEN_UPDATED.
	 * Otherwise it runs only if allowNoSession is true, since the share dialog does not need a
	 * session.
	 */
	private void performPublish(PendingAction action, boolean allowNoSession) {
		Session session = Session.getActiveSession();
		if (session != null) {
			pendingAction = action;
			if (hasPublishPermission()) {
				// We can do the action right away.
				handlePendingAction();
				return;
			} else if (session.isOpened()) {
				// We need to get new permissions, then complete the action when
				// we get called back.
				try {
					session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
							this, PERMISSION));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		}

		if (allowNoSession) {
			pendingAction = action;
			handlePendingAction();
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	private void handlePendingAction() {
		// The field is cleared before dispatch so that postPhoto or postStatusUpdate can set it
		// again when they still cannot publish.
		PendingAction previouslyPendingAction = pendingAction;
		Log.d("quizbouts", "handlePendingAction()");
		pendingAction = PendingAction.NONE;
		Log.d("quizbouts", "pendingAction:" + pendingAction);

		switch (previouslyPendingAction) {
		case POST_PHOTO:
			postPhoto();
			break;
		case POST_STATUS_UPDATE:
			postStatusUpdate();
			break;
		case NONE:
			break;
		}
	}

	/**
	 * Shares the app icon. The share dialog is preferred, a direct upload is used with publish
	 * permission, and otherwise the action stays pending.
	 */
	private void postPhoto() {
		Log.d("quizbouts", "postPhoto:");
		Bitmap image = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.appicon);
		if (canPresentShareDialogWithPhotos) {
			shareDialog = createShareDialogBuilderForPhoto(
					image).build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else if (hasPublishPermission()) {
			Request request = Request.newUploadPhotoRequest(
					Session.getActiveSession(), image, new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							showPublishResult(getString(R.string.photo_post),
									response.getGraphObject(),
									response.getError());
						}
					});
			request.executeAsync();
		} else {
			pendingAction = PendingAction.POST_PHOTO;
		}
	}





	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Facebook results must pass through uiHelper so pending share dialogs are completed. Only
		// a completion gesture of "post" counts as a share.
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall,
					Exception error, Bundle data) {
				Log.d("quizboutssharing",
						String.format("Error: %s", error.toString()));
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall,
					Bundle data) {
				Log.d("quizboutssharing", "getNativeDialogCompletionGesture:"+FacebookDialog.getNativeDialogCompletionGesture(data));
				if("post".equalsIgnoreCase(FacebookDialog.getNativeDialogCompletionGesture(data))){
					// The share time is stored first and the server notified second, so the stored
					// start time is in place before the sharing request is sent.
					setStartTimeforFbMultiplier();
					QuizInitController.sendFBSharingRequest();
				}
			}
		});
	}

	protected void showFriendsScreen(){

		Intent intent = new Intent(getApplicationContext(), FriendsScreen.class);
		intent.putExtra("frd", LobbyController.FRIENDS_SCREEN);
		Log.d("quizbouts", "Showing Friends Screen");
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Records the current epoch milliseconds under "start_time" in the same preferences file that
	 * holds the sound setting.
	 */
	protected void setStartTimeforFbMultiplier(){
		getApplication();
		fbsharing = getSharedPreferences("com.belvovo.quizbouts",
				Context.MODE_PRIVATE);
		if (fbsharing != null) {
			Date date = new Date();
			long time = date.getTime();
			Log.d("quizboutssharing", "setting time:"+time);
			fbsharing.edit()
					.putLong("start_time", time)
					.apply();
		}
	}

	private void postStatusUpdate() {
		try {
			if (canPresentShareDialog) {
				shareDialog = createShareDialogBuilderForLink().build();
				uiHelper.trackPendingDialogCall(shareDialog.present());

			} else if (user != null && hasPublishPermission()) {
				// Fallback when no share dialog can be shown: posts a status message built from
				// the user's first name and the current time through the Graph API, with place and
				// tags attached.
				final String message = getString(R.string.status_update,
						user.getFirstName(), (new Date().toString()));
				Request request = Request.newStatusUpdateRequest(
						Session.getActiveSession(), message, place, tags,
						new Request.Callback() {
							@Override
							public void onCompleted(Response response) {
							showPublishResult(message,
										response.getGraphObject(),
										response.getError());
							}
						});
				request.executeAsync();
			} else {
				pendingAction = PendingAction.POST_STATUS_UPDATE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	  private FacebookDialog.PhotoShareDialogBuilder createShareDialogBuilderForPhoto(
			  Bitmap... photos) {
			  return new FacebookDialog.PhotoShareDialogBuilder(this)
			.addPhotos(Arrays.asList(photos));
			  }


			private FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink() {
				// Concatenating with "" turns a null shared message into the text "null" rather
				// than throwing.
				String fbSharingText=""+QuizActivity.sharedmessage;
				Log.d("quizboutssharedtext","fbSharingText:"+fbSharingText);
				Log.d("quizboutssharedimage","shared image url:"+LoginController.share_image+"images/sharingimage.png");
				if ( LoginController.messages_ != null ) {
					try {
						JSONObject messagesObject = new JSONObject(LoginController.messages_);
						// FBShare[0].type chooses the link: "website" uses the site link and
						// "playstore" the store listing. Any other type, missing server messages
						// or malformed JSON falls back to the site link.
						if(messagesObject.getJSONArray("FBShare").getJSONObject(0).getString("type").equalsIgnoreCase("website")){
							return new FacebookDialog.ShareDialogBuilder(this)
							.setName("QuizBouts")
							.setDescription(fbSharingText)
							.setLink("www.triviaduel.example")
							.setPicture(LoginController.share_image+"images/sharingimage.png");
						}else if(messagesObject.getJSONArray("FBShare").getJSONObject(0).getString("type").equalsIgnoreCase("playstore") ){
							return new FacebookDialog.ShareDialogBuilder(this)
							.setName("QuizBouts")
							.setDescription(fbSharingText)
							.setLink("https://play.google.com/store/apps/details?id=com.belvovo.quizbouts&hl=en")
							.setPicture(LoginController.share_image+"images/sharingimage.png");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return new FacebookDialog.ShareDialogBuilder(this)
				.setName("QuizBouts")
				.setDescription(fbSharingText)
				.setLink("www.triviaduel.example")
				.setPicture(LoginController.share_image+"images/sharingimage.png");
			}
			private void showPublishResult(String message,
					GraphObject result, FacebookRequestError error) {
				String title = null;
				String alertMessage = null;
				if (error == null) {
					title = getString(R.string.success);
					// On success, the created post's id is read through the typed view and shown
					// with the posted message.
					String id = result.cast(GraphObjectWithId.class).getId();
					alertMessage = getString(R.string.successfully_posted_post, message, id);
				} else {
					title = getString(R.string.error);
					alertMessage = error.getErrorMessage();
				}

				new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(alertMessage)
				.setPositiveButton(R.string.ok, null)
				.show();
			}

			protected void onSessionStateChange(Session session, SessionState state,
					Exception exception) {
				// A cancel or refusal while an action is pending drops the action and tells the
				// user that permission was not granted. A token update after a permission grant
				// instead runs the pending action.
				if (pendingAction != PendingAction.NONE
						&& (exception instanceof FacebookOperationCanceledException ||
						exception instanceof FacebookAuthorizationException)) {
					new AlertDialog.Builder(this)
					.setTitle(R.string.cancelled)
					.setMessage(R.string.permission_not_granted)
					.setPositiveButton(R.string.ok, null)
					.show();
					pendingAction = PendingAction.NONE;
				} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
					handlePendingAction();
				}
				Log.d("QuizBoutsnewview",
						"onSessionStateChange() calling updateUI() in AbsActivity");
				updateUI();
			}

			private void updateUI() {
				Session session = Session.getActiveSession();
				boolean enableButtons = (session != null && session.isOpened());
			}

			/**
			 * Presence is decided by whether the package manager can resolve the package;
			 * NameNotFoundException means it is not installed.
			 */
			private boolean appInstalledOrNot(String packageName) {
				PackageManager pm = getPackageManager();
				boolean app_installed = false;
				try {
					pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
					Log.e("application",
							pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)+"");
					app_installed = true;
				} catch (PackageManager.NameNotFoundException e) {
					app_installed = false;
				}
				return app_installed;
			}

			/**
			 * Synchronous counterpart of showDialogueDT: the caller must be on the UI thread, and
			 * any tracked dialog is dismissed first so only one is held.
			 */
			public void showDialogST(String message, float margin) {
				hideDialogueST();
				loginDialog = new CustomProgressDialog(this, message);
				CustomProgressDialog.showDialog(this, message, margin);
				handSuperDialogueActivation();

			}



			public void hideDialogueST() {
				if (loginDialog != null) {
					loginDialog.dismiss(this);
					loginDialog = null;
				}
			}
   @SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 try {

	 // checkSound runs first so soundprefs is set and a stored mute is applied before any sound
	 // can play.
	 checkSound();
	 // Lifts StrictMode checks for this thread, so disk and network work on the main thread does
	 // not trigger a policy violation.
	 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
	 .permitAll().build();
	 StrictMode.setThreadPolicy(policy);


	 // onActivityResult and both post methods use uiHelper, and it stays null if anything above
	 // throws.
	 uiHelper = new UiLifecycleHelper(this, callback);
	 uiHelper.onCreate(savedInstanceState);
 }catch(Exception e){
	 e.printStackTrace();
 }

}


			public void handSuperDialogueActivation() {

			}

			public void rateThisApp(){
			    	// Opens the app's own store page by package name; a toast covers devices with
			    	// no handler for market links.
			    	String str = "market://details?id=" + getPackageName();
					Uri uri = Uri.parse(str);
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
					  startActivity(myAppLinkToMarket);
					} catch (ActivityNotFoundException e) {
					    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
					}
			    }
			
			 protected void loadInterstetial() {
					
					AdView  adView;
					
						
						adView = (AdView) findViewById(R.id.adView);
					
					
					
					AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("")
					.build();
					
					 // A new interstitial is created on each call and shown only from the listener
					 // once loading finishes, so show is never attempted on an unloaded ad.
					 interstitial = new InterstitialAd(this);
					    // Insert the Ad Unit ID.
					    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					    interstitial.loadAd(adRequest);
					    // Prepare an Interstitial Ad Listener
					    interstitial.setAdListener(new AdListener() {
					      // Call displayInterstitial() when the add is loaded
					      public void onAdLoaded() {
				        displayInterstitial();
					      }
					    });
					
					 
					  }
			
			 @Override
			public void onBackPressed() {
				 try{
					Log.d("QuizBouts","onBackPressed");
					String src=getIntent().getStringExtra("src");
					Log.d("QuizBouts","onBackPressed:"+src);
					// Screens opened with the extra src "quiz" send Back to Home instead of
					// returning to the finished quiz, and the default Back handling still closes
					// this activity.
					if(src != null && src.equalsIgnoreCase("quiz")){
						startActivity(new Intent(getApplicationContext(), Home.class));
					}
					super.onBackPressed();
				 }catch(Exception e){
					 e.printStackTrace();
				 }
					
				}
			 
			 

}
