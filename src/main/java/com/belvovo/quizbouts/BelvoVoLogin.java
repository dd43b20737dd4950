/*
 * Shows an email and password login form, with an ad banner whose visibility comes from two
 * parallel resource arrays. A tap on submit runs validateText, and only if every check passes does
 * doBelvoVo hand the email, the password and this fragment to the OnLoginValid listener. The
 * listener comes from the constructor or, failing that, from the host activity in onAttach. The
 * static setPasswordErrorMessage lets other code show an incorrect-password message and clear the
 * field.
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
import android.widget.EditText;
import android.widget.TextView;

import com.belvovo.quizbouts.model.PlayerModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class BelvoVoLogin extends Fragment {
	private View view;
	/**
	 * Static so that the static setPasswordErrorMessage can reach them; each init call overwrites
	 * them, so they point at the views of the fragment that built its layout most recently.
	 */
	private static EditText email;
	private static EditText password;
	private static TextView hint;
	private TextView forgotpwd;
	private boolean isLogin = false;
	private OnLoginValid mListener;
	
	public BelvoVoLogin(OnLoginValid l) {
		mListener = l;
	}
	
	/**
	 * Used when the system recreates the fragment: the listener is then the host activity, taken
	 * in onAttach. Without a listener, doBelvoVo throws a NullPointerException.
	 */
	public BelvoVoLogin() {
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A listener given to the constructor wins; the activity is used only when none was given
		// and it implements the interface.
		if (mListener == null && activity instanceof OnLoginValid) {
			mListener = (OnLoginValid) activity;
		}
	}
	
	public interface OnLoginValid {
		public void doBelvoVo(String username, String password, BelvoVoLogin obj);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_auto_spinz_login, container, false);
		init();
		return view;
	}

	
	private void init() {
			// Admob
			AdView adView = (AdView) view.findViewById(R.id.adView);
			String[] classnames = getActivity().getResources().getStringArray(R.array.admob_classname);
			String[] status = getActivity().getResources().getStringArray(R.array.admob_status);
			// Pairs classnames[i] with status[i], so a "BelvoVoLogin" entry at index 2 takes
			// status[2]; a repeated class name keeps the later status.
			HashMap<String, String> myMap = new HashMap<String, String>();

			for (int i = 0; i < classnames.length; i++) {
				myMap.put(classnames[i], status[i]);
			}

			// Throws if the admob arrays have no "BelvoVoLogin" entry; the status array must be
			// at least as long as the classnames array.
			if (myMap.get("BelvoVoLogin").equals("true")) {

				adView.setVisibility(View.VISIBLE);
			} else {
				adView.setVisibility(View.GONE);

			}

			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder()

					// Add a test device to show Test Ads
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("")
					.build();

			// Load ads into Banner Ads
			adView.loadAd(adRequest);
		
		Log.d("BELVOVO_INIT", "INIT CALLED");
		TextView header = (TextView)view.findViewById(R.id.please_signin);
		email = (EditText)view.findViewById(R.id.autospinzsigninmail);
		password = (EditText)view.findViewById(R.id.autospinzpassword);
		hint = (TextView)view.findViewById(R.id.pwderrormsg);
		forgotpwd = (TextView)view.findViewById(R.id.forgotpwd);
		forgotpwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
			
		});
		Button submit = (Button)view.findViewById(R.id.login_enter);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (validateText()){
					doBelvoVo();
				}
			}
		});
	}
	
	/**
	 * Needs init to have run at least once, since hint and password stay null until then.
	 */
	public static void setPasswordErrorMessage() {
		Log.d("quizbouts", "in setPasswordErrorMessage() in belvovo login");
		hint.setText("The Password you entered is incorrect. Please try again");
		hint.setVisibility(View.VISIBLE);
		password.setText("");		
	}
	
	/**
	 * Hands the password text to PlayerModel as the encoded sign-on and returns the same text
	 * unchanged.
	 */
	public String getEncryptedPassword() {
		String encodedString = password.getText().toString();
		PlayerModel.getInstance().setEncodedSignOn(encodedString);
		return password.getText().toString();
    }
	public void doBelvoVo() {
		mListener.doBelvoVo(email.getText().toString(), getEncryptedPassword(), this);
		
	}
	public boolean validateText() {
		boolean isPasswordToSend = false;
		// Checks run in order and stop at the first failure, which shows its message in hint and
		// returns false: an email "ab" lacks "@", so it is cleared with the valid-address prompt;
		// with a valid email, a password "abc12" has 5 characters, below the minimum of 6, so it
		// is cleared.
		if (!email.getText().toString().contains("@") || !email.getText().toString().contains(".")) {
			hint.setText("Please enter a valid email address");
			hint.setVisibility(View.VISIBLE);
			email.requestFocus();
			email.setText("");
		} else if (email.getText().toString().equals("")) {
			hint.setText("Please enter email address");
			hint.setVisibility(View.VISIBLE);
			email.requestFocus();
			email.setText("");
		} else if (password.getText().toString().equals("")) {
			hint.setText("Please enter password");
			hint.setVisibility(View.VISIBLE);
			password.requestFocus();
		} else if(password.getText().toString().length() < 6) {
			hint.setText("Password should be at least 6 characters");
			hint.setVisibility(View.VISIBLE);
			password.requestFocus();
			password.setText("");
		}
		else {
			isPasswordToSend = true;
		}

     return isPasswordToSend;
	}
}
