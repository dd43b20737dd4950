/*
 * Plain stand-in for the Facebook SDK 3.x view com.facebook.widget.ProfilePictureView. No network
 * is used: it holds the profile id it is given and shows nothing (an empty FrameLayout).
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {
	private String profileId;

	public ProfilePictureView(Context context) {
		super(context);
	}

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final String getProfileId() {
		return profileId;
	}

	public final void setProfileId(String profileId) {
		this.profileId = profileId;
	}
}
