/*
 * Shows the challenge screen and forwards the user's choices to an OnChallengeFriend listener.
 * onCreateView inflates the layout and calls init, which wires the cancel button to
 * onCancelQuizClicked; that method and onStartQuizClicked each pass straight through to the
 * listener.
 */
package com.belvovo.quizbouts;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * When the system recreates this fragment it uses the no-argument constructor, and the listener is
 * then the host activity, taken in onAttach.
 */
public class ChallengeFriend extends Fragment {

	private View fragmentView;
	private OnChallengeFriend mListener;
	private TextView challengenotificationmsg1;
	private TextView challengenotificationmsg2;

	public ChallengeFriend(OnChallengeFriend l) {
		mListener = l;
	}

	public ChallengeFriend() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Same precedence as in the login fragment: the activity is taken only when no listener
		// was passed to the constructor.
		if (mListener == null && activity instanceof OnChallengeFriend) {
			mListener = (OnChallengeFriend) activity;
		}
	}

	public interface OnChallengeFriend {

		public void onCancelQuizClicked();

		public void onStartQuizClicked();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception from inflation or init is printed and swallowed, so the method can return
		// null or a view whose cancel button has no listener.
		try {
			fragmentView = inflater.inflate(R.layout.fragment_challenge_friend,
					container, false);
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragmentView;
	}

	private void init() {
		Log.d("BELVOVO_INIT", "INIT CALLED in challenge friend");
		
		Button cancelQuiz = (Button) fragmentView
				.findViewById(R.id.cancel_quiz);
		cancelQuiz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("BELVOVO", "CANCEL QUIZ CLICKED");

				onCancelQuizClicked();
			}
		});
	}

	/**
	 * Throws NullPointerException if neither the constructor nor onAttach supplied a listener.
	 */
	public void onCancelQuizClicked() {
		mListener.onCancelQuizClicked();
	}

	public void onStartQuizClicked() {
		mListener.onStartQuizClicked();
	}

	@Override
	public void onResume() {
		try {
			super.onResume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
