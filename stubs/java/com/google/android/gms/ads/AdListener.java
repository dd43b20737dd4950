/*
 * Plain stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdListener. No network
 * is used. Ads never load here, so the stand-in AdView and InterstitialAd never call
 * onAdLoaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
