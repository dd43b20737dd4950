/*
 * Shows one form for either signing up or signing in, chosen by a login flag that is kept in the
 * fragment arguments so it survives recreation. On a button press the fields are checked in a
 * fixed order and the first problem is shown in the hint. Only valid input reaches the
 * OnRegistrationValid listener, which also gets this fragment so it can call registrationFailed or
 * loginFailed to reset the form.
 */
package com.belvovo.quizbouts.login.views;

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

import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.util.MD5SUMUtil;

/**
 * Reusable Fragment relating to both Registration and  Login. Instances differ 
 * based on the needs.
 *
 */
public class RegistrationFragment extends Fragment {
	
	/**
	 * Callback notified when the entered registration or login details are valid
	 */
	public interface OnRegistrationValid{
		public void doRegistration(String screenName,String email,String password,RegistrationFragment fragment);
		public void doLogin(String email,String password,RegistrationFragment fragment);
	}
	
	private OnRegistrationValid listener;
	private EditText screenName,email,password,retypePassword;
	private TextView hint;
	private View view;
	private boolean isLogin=false;
	
	/**
	 * Copies isLogin into the arguments as well as the field, because a recreated instance is
	 * built through the empty constructor and only gets the flag back in onAttach.
	 */
	public RegistrationFragment(OnRegistrationValid listener,boolean isLogin){
		this.listener=listener;
		this.isLogin=isLogin;
		Bundle args=new Bundle();
		args.putBoolean("isLogin", isLogin);
		setArguments(args);
	}
	
	/**
	 * Used when the system recreates the fragment: isLogin comes back from the arguments and the
	 * listener is then the host activity, taken in onAttach.
	 */
	public RegistrationFragment(){
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		if(getArguments()!=null)
			isLogin=getArguments().getBoolean("isLogin");
		// A listener passed to the constructor is kept; the host activity is used only when none
		// was given and it implements the callback, otherwise listener stays null.
		if(listener==null && activity instanceof OnRegistrationValid)
			listener=(OnRegistrationValid) activity;
	}
	 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
    	 view=inflater.inflate(R.layout.fragment_registration, container, false);
    	 init();
    	 return view;
    }
    
    private void init(){
    	TextView headerText=(TextView) view.findViewById(R.id.player_register);
    	password=(EditText) view.findViewById(R.id.password);
    	retypePassword=(EditText) view.findViewById(R.id.retype_password);
    	email=(EditText) view.findViewById(R.id.email);
    	screenName=(EditText) view.findViewById(R.id.screen_name);
    	// In login mode the screen name box is hidden and then removed from its parent, since
    	// INVISIBLE alone would still reserve its space; the field reference stays readable
    	// afterwards.
    	if(isLogin){
    		screenName.setVisibility(View.INVISIBLE);
    		ViewGroup vg=(ViewGroup)screenName.getParent();
    		vg.removeView(screenName);
    		headerText.setText(R.string.signin);
    	}
    	hint=(TextView) view.findViewById(R.id.hint);
    	Button button=(Button) view.findViewById(R.id.registration_enter);
    	button.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	Log.d("AUTOSPINZBUTTONCLICK","button clicked");
		    	hint.setText("");
		    	// The hint was cleared just before this check, so an old message does not linger
		    	// once the input is fixed; nothing reaches the listener unless validation passes.
		    	if(validateText()){
		    		if(isLogin)
		    			doLogin();
		    		else
		    			doRegistration();
		    	}
		    }
		});	
    }
    
    /**
     * Stores the MD5 digest of the entered password on the shared PlayerModel as a side effect and
     * returns the password text as typed, which is what doRegistration and doLogin hand to the
     * listener.
     */
    public String getEncryptedPassword(){
    	String encodedString=MD5SUMUtil.getMD5SUM(password.getText().toString());
    	PlayerModel.getInstance().setEncodedSignOn(encodedString);
    	return password.getText().toString();
    	
    }
    
    public void doRegistration(){
    	Log.d("AUTOSPINZREGISTRATION","in doRegistration() with screen name:"+screenName.getText().toString());
    	listener.doRegistration(screenName.getText().toString(), email.getText().toString(),getEncryptedPassword(),this);
    }
    
    public void doLogin(){
    	Log.d("AUTOSPINZLOGIN","in dologin()");
    	listener.doLogin(email.getText().toString(),getEncryptedPassword(),this);
    }
    
    /**
     * Stops at the first failure and puts its message in the hint: the email must be non-empty and
     * contain '@' and '.', the screen name is required only outside login mode, the password needs
     * at least 6 characters, and the retyped copy must be present and equal, in login mode too.
     * For example 'ab@cd' fails on the missing dot before the password is looked at, and 'abc12'
     * fails the length check.
     */
    public boolean validateText(){
    	boolean flag=true;
    	hint.setVisibility(View.VISIBLE);
    	if(email.getText().toString().equals("") || !email.getText().toString().contains("@") || !email.getText().toString().contains(".")){
    		hint.setText("Enter valid email");
    		flag=false;
    	}else if(screenName.getText().toString().equals("") && !isLogin){
    		hint.setText("Enter Username");
    		flag=false;
    	}else{
    		Log.d("BELVOVO","pas>>"+password.getText().toString().length());
    		Log.d("BELVOVO","pasword validation>>"+(password.getText().toString().equals("") || password.getText().toString().length()<6));
    		if(password.getText().toString().equals("") || password.getText().toString().length()<6){
    			hint.setText("Enter password with atleast 6 chars");
    			flag=false;
    		}else if(retypePassword.getText().toString().equals("")){
    			hint.setText("Validate your password here");
    			flag=false;
    		}else if(!password.getText().toString().equals(retypePassword.getText().toString())){
    			hint.setText("Password doesnot match");
    			flag=false;
    		}
    	}
    	return flag;
    }
    
    /**
     * Clears all four fields and sets the failure hint; loginFailed by contrast leaves
     * retypePassword as it was.
     */
    public void registrationFailed(){
    	screenName.setText("");
    	email.setText("");
		password.setText("");
		retypePassword.setText("");
		hint.setText("Registration Failed. Try again..");
    }
    
    public void loginFailed(){
    	email.setText("");
		password.setText("");
		hint.setText("Login Failed. Try again..");
    }
	
	
	 @Override
	 public void onResume() {
	        super.onResume();
	 }
    
}
