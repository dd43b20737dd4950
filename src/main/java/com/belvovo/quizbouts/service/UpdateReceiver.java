/*
 * On each broadcast, stores in a static flag whether the mobile network is connected or
 * connecting. When it is, it also cancels this receiver's networkalert dialog if one is set.
 */
package com.belvovo.quizbouts.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UpdateReceiver extends BroadcastReceiver {

	public static  boolean isNetworkavailable=true;
	AlertDialog networkalert=null;
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting();
		// Starts true and is overwritten by every broadcast, so it reflects only the last one
		// received.
		isNetworkavailable=isConnected;
		if (isConnected==true) {
			Log.d("quizbouts", "is Network available" + isConnected);
			if(networkalert!=null)
			{
				networkalert.cancel();
			}
		} else {
			Log.i("NET", "not connecte" + isConnected);
		}

	}
}
