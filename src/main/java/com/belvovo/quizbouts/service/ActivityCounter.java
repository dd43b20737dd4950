/*
 * Counts how many of the app's activities are resumed and runs a 100 ms timer that reacts when the
 * app goes to the background. Each tick adds to an idle counter while no activity is resumed, and
 * stops sounds from the tenth idle tick on. When an activity resumes after that, it restarts
 * background sounds and checks the connection. Separately, a tick runs a connection check at most
 * once per networkcheckingtime milliseconds: it shows or hides a connection-lost dialog on the
 * current activity, then either kills the connection after 1800 idle ticks (about three minutes)
 * or asks for a restart. Each activity must call onResume and onPause in pairs.
 */
package com.belvovo.quizbouts.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.belvovo.quizbouts.AbsActivity;
import com.belvovo.quizbouts.UserPresentActivityandTopicdata;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.util.SoundManager;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityCounter extends TimerTask {

	public static final int IDLE_TIME_SOUND_STOP_COUNTER =10; // idle ticks (100 ms each) before sounds stop
	public static final int IDLE_TIME_CONNECTION_STOP_COUNTER = 30*60;// idle ticks (100 ms each) before the connection is killed
	static AlertDialog alert;
	
	/**
	 * Resumed activities minus paused ones; zero means no activity is in front, which is what the
	 * idle counting keys on.
	 */
	private static int count = 0;
	protected static Timer activityCheckTimer = null;
	protected static int idleTimeCounter = 0;
	public static AbsActivity currentActivity = null;
	
	public static int initialNetworkCheckTime=5000;
	public static int updatedNetworkCheckTime=5000;
	/**
	 * Milliseconds between connection checks; starts at initialNetworkCheckTime and is switched by
	 * updateNetworkCheckTime.
	 */
	public static int networkcheckingtime=initialNetworkCheckTime;
	
	/**
	 * The connection-lost dialog is only shown after setCheckNetwork sets this; nothing here
	 * clears it again.
	 */
	public static boolean checkNetwork=false;
	
	public static void setCheckNetwork() {
		checkNetwork=true;
	}
	static long lastConnectionActivitiesCheckTime =System.currentTimeMillis();
	
	
	
	public static synchronized int getCount() {		
		return count;
	}
	
	public static void updateNetworkCheckTime(){
		networkcheckingtime=updatedNetworkCheckTime;		
	}
	
	/**
	 * Records the activity in application state, counts it, makes sure the timer runs and makes it
	 * the target for the connection dialog.
	 */
	public static synchronized void onResume (Activity activity) {
		UserPresentActivityandTopicdata userpresent = (UserPresentActivityandTopicdata)activity.getApplicationContext();
		userpresent.setState(activity); 
		count++;		
		checkAndStartTimer();
		currentActivity = (AbsActivity)activity;		
	}
	
	/**
	 * Clears currentActivity without checking which activity is pausing, so a later onResume must
	 * set it again.
	 */
	public static synchronized void onPause (Activity activity) {
		count--;		
		currentActivity = null;
		((UserPresentActivityandTopicdata)activity.getApplicationContext()).setState(null);
	}

	@Override
	public void run() {
		try {
			checkSoundActivities();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (isConnectionToBeChecked()) {
				lastConnectionActivitiesCheckTime = System.currentTimeMillis();
				checkConnectionActivities(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized void checkAndStartTimer () {
		// Only the first call creates a timer; it is not cancelled here, so ticks go on while the
		// app is in the background.
		if (activityCheckTimer == null) {
			activityCheckTimer = new Timer();
			activityCheckTimer.scheduleAtFixedRate(new ActivityCounter(), 100, 100);		
		}
	}
	
	public static synchronized void checkSoundActivities() {
		if (getCount() == 0) {
			idleTimeCounter++;
			// Once the counter passes 1,000,000 it drops to 100,000, still far above both
			// thresholds, so the idle state holds.
			if (idleTimeCounter > 1000000) idleTimeCounter = 100000; //reset not to bring jvm to limit
		} else {
			// On return after 10 or more idle ticks (one second), the connection is checked at
			// once rather than waiting for the timed check.
			if (idleTimeCounter >= IDLE_TIME_SOUND_STOP_COUNTER) {
				try {
					SoundManager.restartBackGroundSounds();
					checkConnectionActivities();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
			idleTimeCounter = 0;
		}
		// Runs on every idle tick from the tenth onward, not just once.
		if (idleTimeCounter >= IDLE_TIME_SOUND_STOP_COUNTER){
			try {
				SoundManager.stopSounds();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static synchronized void launchNetworkAlert() {
		if (currentActivity != null) {
			currentActivity.showDialogueDT(" Connection Lost...",0);
		}
	}

	private static synchronized void removeNetworkAlert() {
		if (currentActivity != null) {
			currentActivity.hideDialogueDT();
		}
	}
	
	public static synchronized void checkConnectionActivities()	{
		manageConnectionDialog();
		manageConnections();
	}	

	/**
	 * With 5000 ms, this becomes true once more than five seconds have passed since run last
	 * stamped the time.
	 */
	public static boolean isConnectionToBeChecked() {
		return System.currentTimeMillis() - lastConnectionActivitiesCheckTime > networkcheckingtime;
	}

	@SuppressWarnings("deprecation")
	public static synchronized void manageConnectionDialog()	{		
		Log.d("quizboutsnet","in manageConnectionDialog():"+ConnectionDefiner.getInstance().isConnected());
		if (!ConnectionDefiner.getInstance().isConnected() && checkNetwork ) {
			Log.d("quizboutsnet","showing alert");
			launchNetworkAlert();
		} else {
			Log.d("quizboutsnet","removing alert");
			removeNetworkAlert();
		}
	}
	
	public static synchronized void manageConnections()	{
		Log.d("QuizBouts","manageConnections:isAppPausedEnoughToKillConnection()"+isAppPausedEnoughToKillConnection());
		// 1800 idle ticks of 100 ms is 180 seconds in the background; before that, each check asks
		// for the connection to be restored.
		if (isAppPausedEnoughToKillConnection()) {
			try {
				if (ConnectionDefiner.getInstance().isConnected()) {
					ConnectionDefiner.getInstance().killConnection();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ConnectionDefiner.getInstance().checkAndRestartConnection();
		}
	}

	public static boolean isAppPausedEnoughToKillConnection() {
		return idleTimeCounter >= IDLE_TIME_CONNECTION_STOP_COUNTER;
	}

}
