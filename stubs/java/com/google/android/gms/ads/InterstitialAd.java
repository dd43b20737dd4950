/*
 * Plain stand-in for the Google Mobile Ads class com.google.android.gms.ads.InterstitialAd. No
 * network is used: loadAd does nothing and no ad ever loads, so isLoaded() is always false, the
 * listener is never called (setAdUnitId and setAdListener keep nothing) and show() shows
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * This never throws, whereas the Mobile Ads SDK throws IllegalStateException when no ad unit
	 * id was set first.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
