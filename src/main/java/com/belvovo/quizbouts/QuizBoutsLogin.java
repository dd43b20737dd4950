/*
 * Signs an existing player in with an email and password. init wires the submit button to
 * validateText. validateText writes the first failing rule into the hint view and returns true
 * only when every rule passes; only then does doBelvoVo run. doBelvoVo registers a
 * PLAYER_VALIDATION_SET listener on the PlayerModel singleton, copies the credentials into that
 * model and asks AppLoginActivity.controller to send the login request. The views and the back
 * flag are static so the static setPasswordErrorMessage and hideLoginLoader can reach the latest
 * screen from inside a listener.
 */
package com.belvovo.quizbouts;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovo.quizbouts.event.Event;
import com.belvovo.quizbouts.event.EventHandler;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.service.ActivityCounter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class QuizBoutsLogin  extends AbsActivity   {


	private TextView forgotpwd;
	/**
	 * Static so static methods can reach the views of the most recently created instance; init
	 * overwrites them on each onCreate.
	 */
	private static EditText password, email;
	private boolean isLogin =false;
	private static TextView  hint;
	/**
	 * False while a login request is outstanding, and onBackPressed does nothing then; onCreate
	 * and setPasswordErrorMessage set it back to true.
	 */
	private static boolean isBackAllowed = true;
	/**
	 * Set by showLoginLoader and read by hideLoginLoader; stays null until a loader has been
	 * shown.
	 */
	private static  CustomProgressDialog loginDialog;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_auto_spinz_login);
		isBackAllowed = true;
		init();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}


	@Override
	public void onBackPressed() {
		if (isBackAllowed) {
			super.onBackPressed();
			// After the default handling, starts AppLoginActivity with CLEAR_TOP and CLEAR_TASK so
			// it becomes the root of a fresh task, then finishes this screen.
			Intent i = new Intent(QuizBoutsLogin.this, AppLoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			Log.d("QuizBouts", "onBackPressed in Quizboutslogin starting app login activity");
			startActivity(i);
			finish();
		}
	};

	private void init() {
		TextView view = (TextView) findViewById(R.id.please_signin);
		email = (EditText) findViewById(R.id.autospinzsigninmail);
		password = (EditText) findViewById(R.id.autospinzpassword);
		hint = (TextView) findViewById(R.id.pwderrormsg);
		forgotpwd = (TextView) findViewById(R.id.forgotpwd);
		forgotpwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		Button submit = (Button) findViewById(R.id.login_enter);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// validateText reports its own errors in the hint view, so nothing is sent unless
				// every rule passes.
				if(validateText())
					doBelvoVo();
			}
		});
	}
	public  static  void showLoginLoader(String message,float margin) {
		// Keeps a reference in loginDialog so hideLoginLoader can dismiss it later; the visible
		// loader comes from the static showDialog on the activity ActivityCounter reports as
		// current.
		loginDialog = new CustomProgressDialog(ActivityCounter.currentActivity, "Loading ...");
		CustomProgressDialog.showDialog(ActivityCounter.currentActivity, "Loading ..",margin);
	}
	/**
	 * Runs when validation comes back failed: it shows the error, empties the password field,
	 * closes the loader and lets the back key work again.
	 */
	public static void setPasswordErrorMessage() {

		Log.d("quizbouts", "in setPasswordErrorMessage() in belvovo login");
		hint.setText("The Password you entered is incorrect.Please try again");
		hint.setVisibility(View.VISIBLE);
		password.setText("");
		hideLoginLoader();
		isBackAllowed = true;

	}

	public static void hideLoginLoader() {
		// Null until a loader was shown; exceptions from dismiss are printed and swallowed so the
		// caller keeps running.
		if(loginDialog!=null){
			try {
				loginDialog.dismiss(ActivityCounter.currentActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Stores the typed password text unchanged in the model as the encoded sign-on and returns
	 * that same text.
	 */
	public String getEncryptedPassword(){
		String encodedString = password.getText().toString();
		PlayerModel.getInstance().setEncodedSignOn(encodedString);
		return password.getText().toString();
	}

	public void doBelvoVo()
	{
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Event evt = new Event("PLAYER_VALIDATION_SET");
		evt.setDataObject(this);

		// Runs when the model fires the validation result; only the failure case is handled here.
		EventHandler<Void> handler = new EventHandler<Void>() {
			@Override
			public Void call(Event event) throws Exception {
				if(!PlayerModel.getInstance().isValidated()){
					setPasswordErrorMessage();
				}
				return null;
			}
		};
		// The listener is added before the request goes out so the reply has a handler to reach.
		PlayerModel.getInstance().addEventListener(evt, handler);
		isBackAllowed = false;
		// Arguments are evaluated first, so getEncryptedPassword writes the sign-on, and
		// setPlayerQBDataToModel then writes it again along with the account id, the source and a
		// blank screen name.
		setPlayerQBDataToModel(email.getText().toString(),  getEncryptedPassword()  );
		AppLoginActivity.controller.sendQBLoginRequest();
	}


	public  void setPlayerQBDataToModel(String email, String password) {

		PlayerModel.getInstance().setAccountId(email);
		PlayerModel.getInstance().setAccountSource(AppLoginActivity.QUIZBOUTS);
		PlayerModel.getInstance().setEncodedSignOn(password);
		PlayerModel.getInstance().setScreenName("");

	}


	//validate email

	public  boolean validMail(String email)
	{
		boolean check = false;
		if(email!=null){
			String localPart = email.split("@")[0];

			if(localPart.split(".").length<=1 && localPart.split("_").length<=1
					&& localPart.split("-").length<=1 &&  localPart.split(",").length<=1
					&&  localPart.split(":").length<=1 && localPart.split(";").length<=1){
				//  Regular expression pattern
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
		boolean isValid=false;
		// The cheap checks come first: empty text or a missing "@" or "." fails here, otherwise
		// validMail decides. The password is checked only once the email passes, and on success
		// the hint keeps whatever it last showed.
		if((email.getText().toString().equals("")) ||  (!email.getText().toString().contains("@") || !email.getText().toString().contains(".")) )
		{
			hint.setText("please enter a valid email address");
			hint.setVisibility(View.VISIBLE);
		}
		else if(!validMail(email.getText().toString()))

		{
			Log.d("quizboutsregistration", "validation in second if");
			hint.setText("Please enter a valid email address");
			hint.setVisibility(View.VISIBLE);
		}
		else if(password.getText().toString().equals("") || password.getText().toString().length()<6)
		{
			hint.setText("Password should be at least 6 characters");
			hint.setVisibility(View.VISIBLE);
		}
		else
		{
			isValid = true;
		}
		return isValid;
	}
}
