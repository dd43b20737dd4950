/*
 * Logs, on each broadcast it receives, whether the mobile network is connected or connecting; no
 * other state is changed.
 */
package com.belvovo.quizbouts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class InternetCheckReceiver extends BroadcastReceiver {


	@Override
	public void onReceive( Context context, Intent intent ) {
		ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo returns null when the device has no mobile network type, and that case
		// counts as not connected.
		boolean isConnected = netInfo!=null && netInfo.isConnectedOrConnecting();

		if (isConnected) {
			Log.d("quizboutsnet", "connecte"+isConnected);
		}else{
			Log.d("quizboutsnet", "not connecte"+isConnected);			
		}
		
	}
}
