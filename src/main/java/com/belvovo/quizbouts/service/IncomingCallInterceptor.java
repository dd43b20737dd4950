/*
 * Listens for phone-state broadcasts and stops the app's sounds when the phone starts ringing;
 * other states change nothing.
 */
package com.belvovo.quizbouts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.belvovo.quizbouts.util.SoundManager;

public class IncomingCallInterceptor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String msg = "Phone state changed to " + state;

		// Calling equals on the constant means a missing state extra gives false instead of an
		// exception.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			String incomingNumber = intent
					.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			msg += ". Incoming number is " + incomingNumber;
			SoundManager.stopSounds();
		}
	}
}
