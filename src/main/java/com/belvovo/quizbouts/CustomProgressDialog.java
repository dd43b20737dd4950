/*
 * Builds three full-window loading dialogs and keeps each in a static field, so static show
 * methods can display them without an instance. Each constructor fills one field: the (Activity,
 * String) form builds the general dialog with a message and an animated view, the
 * RankingBaseActivity form builds the ranking dialog, and the QuizActivity form builds the summary
 * dialog. A constructor must run before the matching show or dismiss call, since the fields stay
 * null until then, and each new construction replaces the dialog its field held before.
 */
package com.belvovo.quizbouts;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.quiz.GifWebView;
import com.belvovo.quizbouts.quiz.QuizActivity;

public class CustomProgressDialog extends Dialog {
	Activity activity;
	static Dialog dialog;              //for loading dialog in bout lobby fragment
	static Dialog summarydialog;       //for loading dialog in summary page
	static Dialog rankingdialog;       //for loading dialog in ranking page

	public CustomProgressDialog(Activity a, String message) {
		super(a);
		GifWebView view = new GifWebView(a);
		this.activity = a;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT)); //(dialog background is) made transparent
		Drawable colorDrawable = new ColorDrawable(android.graphics.Color.BLACK);
		// Alpha 150 of 255 makes the black about 59% opaque, so the screen behind stays faintly
		// visible; this drawable replaces the transparent one set just before.
		colorDrawable.setAlpha(150);
		dialog.getWindow().setBackgroundDrawable(colorDrawable);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Not cancelable, so a back press or an outside tap does not close it; in this class only
		// dismiss(Activity) does.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.custom_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(message);
		RelativeLayout image = (RelativeLayout) dialog.findViewById(R.id.image);     //animation to show "Loading...."
		image.addView(view);
	}

	@Override 
	public void onBackPressed() {     
		Log.d("quizboutsdialog", "dialog cancelled clicked in CustomProgressDialog"); //back press is ignored while this dialog is in use
	} 

	/**
	 * Only margin is used; the activity and message arguments are ignored, and the text shown is
	 * the one passed to the last (Activity, String) constructor.
	 */
	public static void showDialog(Activity a, String message, float margin) {
		dialog.getWindow().getAttributes().verticalMargin = margin;
		dialog.show();
	}

	public void dismiss(Activity currentActivity) {
		dialog.dismiss();
	}

public CustomProgressDialog(RankingBaseActivity a) {
		
		super(a);
		this.activity = a;
		rankingdialog = new Dialog(activity);
		rankingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rankingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT)); //(dialog background is) made transparent
	
		rankingdialog.setCancelable(true);
		rankingdialog.setContentView(R.layout.ranking_custom_dialog);
		TextView text = (TextView)rankingdialog.findViewById(R.id.text);
		text.setText("Loading...");
	
}
	/**
	 * The ranking and summary dialogs share one layout and differ only in their text.
	 */
	public CustomProgressDialog(QuizActivity a) {
		
		super(a);
		this.activity = a;
		summarydialog = new Dialog(activity);
		summarydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		summarydialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT)); //(dialog background is) made transparent
	
		summarydialog.setCancelable(true);
		summarydialog.setContentView(R.layout.ranking_custom_dialog);
		TextView text = (TextView)summarydialog.findViewById(R.id.text);
		text.setText("Loading Summary...");
		
	}
	
	/**
	 * Unlike the general dialog, this one stays cancelable, so a back press or an outside tap also
	 * closes it.
	 */
	public static void showDialogRanking(Activity a, String message, float margin) {
		rankingdialog.getWindow().getAttributes().verticalMargin = margin;
		rankingdialog.setCancelable(true);
		rankingdialog.show();

	}
	
	public static void showSummaryDialog(Activity a, float margin) {
		summarydialog.getWindow().getAttributes().verticalMargin = margin;
		summarydialog.setCancelable(true);
		summarydialog.show();

	}

	public void dismissRankingDialog(Activity currentActivity) {
		rankingdialog.dismiss();
		
	}
	
	public void dismissSummaryDialog() {
		summarydialog.dismiss();
		
	}

	
}
