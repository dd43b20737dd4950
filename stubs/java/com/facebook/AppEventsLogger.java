/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.AppEventsLogger. No network is used:
 * activateApp logs no event anywhere and does nothing.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

	private AppEventsLogger() {
	}

	public static void activateApp(Context context) {
	}
}
