/*
 * Plain stand-in for the Facebook SDK 3.x class com.facebook.widget.FacebookDialog (the native
 * share dialog of the Facebook app). No network is used and no Facebook app is started.
 * - canPresentShareDialog answers whether the Facebook app (package com.facebook.katana) is
 *   installed, as the context's PackageManager knows it (a test installs it through its own
 *   PackageManager, e.g. Robolectric's ShadowPackageManager).
 * - A builder's build() makes a dialog holding what was set (name, description, link, picture,
 *   or the photos). present() opens nothing: it records the dialog as the last one presented
 *   (test hook: FacebookDialog.getLastPresented(), with its getters; clearLastPresented()) and
 *   returns a PendingCall with request code REQUEST_CODE. Nothing reports back by itself: a test
 *   plays the Facebook app's answer by calling the activity's onActivityResult(REQUEST_CODE,
 *   resultCode, data) with data carrying the extra COMPLETION_GESTURE_KEY ("post" or "cancel"),
 *   which UiLifecycleHelper.onActivityResult hands to the FacebookDialog.Callback.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FacebookDialog {

	/** The request code of every PendingCall that present() returns. */
	public static final int REQUEST_CODE = 0xface;
	/** Result extra holding the user's last gesture in the dialog: "post" or "cancel". */
	public static final String COMPLETION_GESTURE_KEY = "com.facebook.platform.extra.COMPLETION_GESTURE";

	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	private static FacebookDialog lastPresented;

	public enum ShareDialogFeature {
		SHARE_DIALOG, PHOTOS
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {
		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	public static class ShareDialogBuilder {
		private String name;
		private String description;
		private String link;
		private String picture;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			this.picture = picture;
			return this;
		}

		public FacebookDialog build() {
			// This builds a dialog even when the Facebook app is missing, whereas the Facebook
			// SDK's build() throws a FacebookException in that case.
			return new FacebookDialog(name, description, link, picture,
					Collections.<Bitmap> emptyList());
		}
	}

	public static class PhotoShareDialogBuilder {
		private final List<Bitmap> photos = new ArrayList<Bitmap>();

		public PhotoShareDialogBuilder(Activity activity) {
		}

		public PhotoShareDialogBuilder addPhotos(Collection<Bitmap> photos) {
			this.photos.addAll(photos);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(null, null, null, null, new ArrayList<Bitmap>(photos));
		}
	}

	private final String name;
	private final String description;
	private final String link;
	private final String picture;
	private final List<Bitmap> photos;

	private FacebookDialog(String name, String description, String link, String picture,
			List<Bitmap> photos) {
		this.name = name;
		this.description = description;
		this.link = link;
		this.picture = picture;
		this.photos = photos;
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			// The features argument is ignored and any installed com.facebook.katana counts,
			// whereas the Facebook SDK also checks that the app's version supports the asked
			// features.
			context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getNativeDialogCompletionGesture(Bundle result) {
		return result.getString(COMPLETION_GESTURE_KEY);
	}

	public PendingCall present() {
		lastPresented = this;
		return new PendingCall(REQUEST_CODE);
	}

	/** Test hook: the dialog presented last, or null. */
	public static FacebookDialog getLastPresented() {
		return lastPresented;
	}

	/** Test hook: forgets the dialog presented last. */
	public static void clearLastPresented() {
		lastPresented = null;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public String getPicture() {
		return picture;
	}

	public List<Bitmap> getPhotos() {
		return photos;
	}
}
