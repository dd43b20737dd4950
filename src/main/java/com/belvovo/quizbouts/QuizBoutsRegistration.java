/*
 * Registers a new player from a screen name, email, password and retyped password. The submit
 * listener clears the hint and runs validateText, which stops at the first failing rule and
 * focuses the offending field. On success it shows a loader, calls doRegistration (or doLogin when
 * isLogin is set) and then blocks the back key. doRegistration listens for PLAYER_VALIDATION_SET
 * on the PlayerModel singleton and sends the request through AppLoginActivity.controller; a failed
 * validation clears the form through registrationFailed. The loader, hint and back flag are static
 * so the static setErrorMessageFromServer and hideLoginLoader can reset this screen from
 * elsewhere.
 */
package com.belvovo.quizbouts;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.event.Event;
import com.belvovo.quizbouts.event.EventHandler;
import com.belvovo.quizbouts.login.views.RegistrationFragment;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.service.ActivityCounter;
import com.belvovo.quizbouts.util.MD5SUMUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides registration facility to new player.
 */
public class QuizBoutsRegistration extends AbsActivity   {
	
	/**
	 * Set by showLoginLoader; hideLoginLoader dismisses it only when non-null.
	 */
	private static  CustomProgressDialog loginDialog;
	/**
	 * Static so the static setErrorMessageFromServer can write to the hint of the latest instance.
	 */
	private static  TextView hint;
	private boolean isLogin = false;
	/**
	 * False from the moment a request is sent until setErrorMessageFromServer runs, and
	 * onBackPressed ignores the key meanwhile; onCreate sets it back to true.
	 */
	private static boolean isBackAllowed = true;
	
	private EditText screenName,email, password,retypePassword;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_registration);
		isBackAllowed = true;
		init();
		
		
		
	}
	
		    @Override
	public void onBackPressed() {
		if (isBackAllowed) {
			super.onBackPressed();
			// After the default handling, starts AppLoginActivity as the root of a fresh task
			// (CLEAR_TOP with CLEAR_TASK) and finishes this screen.
			Intent i = new Intent(QuizBoutsRegistration.this,
					AppLoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			Log.d("QuizBouts",
					"onBackPressed in QuizBoutsRegistration starting app login activity");
			startActivity(i);
			finish();
		}
	};
	
	private void init() {
		TextView heading = (TextView) findViewById(R.id.player_register);
		password = (EditText) findViewById(R.id.password);
		retypePassword = (EditText) findViewById(R.id.retype_password);
		email = (EditText) findViewById(R.id.email);
		screenName = (EditText) findViewById(R.id.screen_name);
		
		// In sign-in mode the screen name field is removed from its parent layout, and
		// validateText then skips the empty-name rule; otherwise the soft keyboard is requested.
		if (isLogin) {
			screenName.setVisibility(View.INVISIBLE);
			((ViewGroup) screenName.getParent()).removeView(screenName);
			heading.setText(R.string.signin);
		} else {
			Log.d("quizboutssoft", "showing soft key");
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}

		hint = (TextView) findViewById(R.id.hint);

		Button submit = (Button) findViewById(R.id.registration_enter);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the previous message before validateText, which makes the hint visible
				// and writes a new one on failure.
				hint.setText("");
				if (validateText()) {
					// The loader is shown before the request so hideLoginLoader has a dialog to
					// dismiss when setErrorMessageFromServer runs.
					showLoginLoader("Loading...", 0.05f);
					if(isLogin){
						doLogin();
					}
					else{
						doRegistration();	
					}
					// Set only after the request call returns; only setErrorMessageFromServer and
					// onCreate set it back.
					isBackAllowed = false;
				}
			}
		});
	}
	/**
	 * Stores the value MD5SUMUtil.getMD5SUM computes from the typed password in the model as the
	 * encoded sign-on, and returns the typed text itself.
	 */
	public String getEncryptedPassword(){
		String md5OfPwd = MD5SUMUtil.getMD5SUM(password.getText().toString());
		PlayerModel.getInstance().setEncodedSignOn(md5OfPwd);
		return password.getText().toString();
	}

	public void doRegistration()
	{
		String source = LoginController.AccountSource;

		// The activity rides on the event as its data object, so the handler can call back into
		// this same screen.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Event evt = new Event("PLAYER_VALIDATION_SET");
		evt.setDataObject(this);

		EventHandler<Void> handler = new EventHandler<Void>() {
			@Override
			public Void call(Event event) throws Exception {
				if(!PlayerModel.getInstance().isValidated()){




					// The data object is the activity set above; registrationFailed empties all
					// four fields and shows the failure text.
					QuizBoutsRegistration dataObject = (QuizBoutsRegistration) event
					.getDataObject();

					dataObject.registrationFailed();

				}
				return null;
			}
		};
		// Registered before register is called so the validation result has a listener when it
		// arrives.
		PlayerModel.getInstance().addEventListener(evt, handler);

		// register gets the screen name, the email, the typed password text and the account
		// source; getEncryptedPassword runs as an argument, so the model's sign-on is written
		// before the call.
		AppLoginActivity.controller.register(screenName.getText().toString(), email.getText().toString(), getEncryptedPassword(), source);
	}

	/**
	 * Follows the same listener pattern as doRegistration, but the credentials go into the model
	 * through setPlayerQBDataToModel and the request goes out through sendQBLoginRequest.
	 */
	public void doLogin()
	{




		@SuppressWarnings({ "unchecked", "rawtypes" })
		Event evt = new Event("PLAYER_VALIDATION_SET");
		evt.setDataObject(this);

		EventHandler<Void> handler = new EventHandler<Void>() {
			@Override
			public Void call(Event event) throws Exception {
				if(!PlayerModel.getInstance().isValidated()){
					RegistrationFragment dataObject = (RegistrationFragment) event
					.getDataObject();

					dataObject.loginFailed();


				}
				return null;
			}
		};
		PlayerModel.getInstance().addEventListener(evt, handler);

		// setPlayerQBDataToModel runs after getEncryptedPassword, so the sign-on left in the model
		// is the typed text.
		setPlayerQBDataToModel(email.getText().toString(),  getEncryptedPassword()  );
		AppLoginActivity.controller.sendQBLoginRequest();
	}
	public  void setPlayerQBDataToModel(String email, String password) {

		PlayerModel.getInstance().setAccountId(email);
		PlayerModel.getInstance().setAccountSource("Quizbouts");
		PlayerModel.getInstance().setEncodedSignOn(password);
		PlayerModel.getInstance().setScreenName("");

	}
	/**
	 * Static entry point for a server error: it shows the message, re-enables back and closes the
	 * loader. The hint is already visible because validateText makes it so before any request is
	 * sent.
	 */
	public static void setErrorMessageFromServer(String message){
		hint.setText(message);
		isBackAllowed = true;
		hideLoginLoader();
	}
	
	public void showLoginLoader(String message,float margin) {
		loginDialog = new CustomProgressDialog(ActivityCounter.currentActivity, "Loading ...");
		CustomProgressDialog.showDialog(ActivityCounter.currentActivity, "Loading ..",margin);
	}

	public static void hideLoginLoader() {
		// Null until a loader was shown; a failing dismiss is printed and ignored.
		if(loginDialog!=null){
			try {
				loginDialog.dismiss(ActivityCounter.currentActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean validScreenName(String screenNameString)
	{
	   Pattern pattern;
       Matcher matcher;

       // The "*" also matches an empty name, so "" passes here and is left to the later empty-name
       // rule; "player1" passes, "player_1" fails.
       String STRING_PATTERN = "^[a-zA-Z0-9]*$";

       pattern = Pattern.compile(STRING_PATTERN);
       matcher = pattern.matcher(screenNameString);
       return matcher.matches();
	}
	
	//validate email
	public boolean validMail(String email)
	{
		boolean check = false;
		if(email!=null){
			String localPart = email.split("@")[0];
			if(localPart.split(".").length<=1 && localPart.split("_").length<=1
					&& localPart.split("-").length<=1 &&  localPart.split(",").length<=1
					&&  localPart.split(":").length<=1 && localPart.split(";").length<=1){
				
				//  Regular expression pattern for the email address
				String EMAIL_STRING = "[a-zA-Z0-9._]+@[a-zA-Z0-9-]+([.][a-zA-Z0-9-]+)+";
				Pattern p = Pattern.compile(EMAIL_STRING); 
				Matcher m = p.matcher(email);
				check = m.matches();
				Log.d("quizboutsregistration", " check:"+check);
			}
		}
		return check;
	}
	public boolean validateText()
	{
		boolean check=false;
		// The rules run in order: email, screen name characters, empty screen name (only when not
		// signing in), a password of at least 6 characters, a retype present, then both passwords
		// equal. Each failing branch writes its message, moves focus to the field at fault and
		// clears it, except for an empty retype.
		hint.setVisibility(View.VISIBLE);
		if (email.getText().toString().equals("")) {
			hint.setText("Please enter email id");
			email.requestFocus();
			email.setText("");
		} else if (email.getText().toString().equals("")
				|| !email.getText().toString().contains("@")
				|| !email.getText().toString().contains(".")) {
			
			hint.setText("Enter valid email");
			email.requestFocus();
			email.setText("");

		} else if (!validMail(email.getText().toString())) {
			Log.d("quizboutsregistration", "validation in second if");
			hint.setText("Enter valid email");
			email.requestFocus();
			email.setText("");

		}
		else if(!validScreenName(screenName.getText().toString())){
			hint.setText("Username should not contain special characters.");
			screenName.requestFocus();
			screenName.setText("");
		}
		
		else if (screenName.getText().toString().equals("")&& !isLogin) {

			hint.setText("Enter Username");
			screenName.requestFocus();
			screenName.setText("");

		} else if (password.getText().toString().equals("")
				|| password.getText().toString().length() < 6) {
			
			hint.setText("Enter password with atleast 6 characters");
			password.requestFocus();
			password.setText("");

		} else if (retypePassword.getText().toString().equals("")) {
			
			hint.setText("Retype password cannot be empty.");
			retypePassword.requestFocus();
		} else if (!password.getText().toString().equals(
				retypePassword.getText().toString())) {
			
			// A mismatch clears both password fields so the pair is entered again.
			hint.setText("Password doesnot match");
			password.requestFocus();
			password.setText("");
			retypePassword.setText("");

		} else {
			check = true;
		}

		return check;
	}
	
	public   void registrationFailed()
	{
		// Called from the validation listener; it empties every field so the player starts over.
		screenName.setText("");
		email.setText("");
		password.setText("");
		retypePassword.setText("");
		hint.setText("Registration Failed. Try again..");
	}
	
	public  void loginFailed()
	{
		// Only the email and password are cleared; the screen name keeps its text.
		email.setText("");
		password.setText("");
		hint.setText("Login Failed. Try again..");
	}

	

	
	 @Override
	    public void onResume() {
	        super.onResume();
	    }

}
