package com.belvovo.quizbouts.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls connectivity once a second and calls sendReconnection while no active network exists.
 */
public class NetworkManager extends FragmentActivity {
	
	public static Timer connectionCheckTimer = null;

	/**
	 * The static timer is shared by all instances, so only the first call schedules the polling
	 * task, until onDestroy cancels it.
	 */
	public void checkAndStartConnectionTimer() {
		if (connectionCheckTimer == null) {
			connectionCheckTimer = new Timer();
			checkConnection();
		}
	}

	
	public void checkConnection() {

		TimerTask task = new TimerTask() {
			@Override
			public void run() {			
				if(!isNetworkAvailable()) {
					NetworkManager.sendReconnection();
				} else {
					Log.d("quizbouts","connection present");
				}
			}
		};

		// Run the task every second, starting after one second
		connectionCheckTimer.scheduleAtFixedRate(task, 1000, 1000);
	}
	
	public static void sendReconnection() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (connectionCheckTimer != null)
			connectionCheckTimer.cancel();
		connectionCheckTimer = null;
	}
	
	/**
	 * Looks at the active network of any type, unlike the receivers, which check mobile data only.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
