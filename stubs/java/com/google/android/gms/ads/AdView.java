/*
 * Plain stand-in for the Google Mobile Ads view com.google.android.gms.ads.AdView (a banner). No
 * network is used: loadAd does nothing, no ad ever loads, and the view shows nothing (an empty
 * FrameLayout).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This never throws, whereas the Mobile Ads SDK throws IllegalStateException when the ad size
	 * or ad unit id is unset.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
