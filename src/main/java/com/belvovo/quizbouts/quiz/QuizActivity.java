/*
 * Runs one quiz session, from the waiting screen to the result summary. onCreate reads a
 * QuizLobbyModel from the intent extra "QUIZ_MODEL", builds a QuizInitController around it and
 * shows a waiting screen chosen by quiz type. loadQuizFragment stores the game's QuizModel in qm
 * and shows the loader; a background thread waits three seconds, then showQuizScreen attaches a
 * multi or single player fragment, or goes straight to the summary if the game is already over.
 * The summary fills player and opponent results and wires the share, ranking, topic and drawer
 * menu actions. Each way out (cancel, back, surrender, navigation, pause) calls the controller's
 * sendCancelRequest and clearHandler.
 */
package com.belvovo.quizbouts.quiz;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.AbsActivity;
import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.CustomProgressDialog;
import com.belvovo.quizbouts.Home;
import com.belvovo.quizbouts.ImageHelper;
import com.belvovo.quizbouts.InstructionActivity;
import com.belvovo.quizbouts.InvitefriendsActivity;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.RankingBaseActivity;
import com.belvovo.quizbouts.UserPresentActivityandTopicdata;
import com.belvovo.quizbouts.ViewAllTopics;
import com.belvovo.quizbouts.adapters.MenuAdapter;
import com.belvovo.quizbouts.adapters.RankingAdapter;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.interfaces.OnFragmentInteractionListener;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.controllers.QuizInitController;
import com.belvovo.quizbouts.quiz.view.fragments.MultiPlayerQuizFragment;
import com.belvovo.quizbouts.quiz.view.fragments.QuizFragment;
import com.belvovo.quizbouts.quiz.view.fragments.QuizLoaderFragment;
import com.belvovo.quizbouts.quiz.view.fragments.SinglePlayerQuizFragment;
import com.belvovo.quizbouts.util.SoundManager;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.ProfilePictureView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work runs on three kinds of thread: lifecycle and click handlers on the main thread, the
 * three-second loader thread that calls showQuizScreen, and the picture-download threads. The last
 * two change the layout and picture views through runOnUiThread. The quiz type codes below are
 * compared with getQuizType of both QuizLobbyModel and QuizModel.
 */
@SuppressLint({ "NewApi", "ShowToast" }) @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class QuizActivity extends AbsActivity implements OnFragmentInteractionListener, AnimationListener  {

	// Kinds of Facebook action that can wait on a session; the pendingAction field starts at NONE.
	private enum PendingAction {
	    NONE,
	    POST_PHOTO,
	    POST_STATUS_UPDATE
	}
	// Set to true only in showGameSummary. Once true, loadsummaryView no longer shows the summary
	// loader, and onBackPressed goes home instead of offering the surrender dialog.
	boolean isSummaryshown=false;
	// Set in showQuizScreen just before the quiz fragment is built. onBackPressed shows the
	// surrender dialog only when this is true, and that dialog dereferences quiz.
	boolean quizloaded=false;
	
	// Codes 0 and 1 are multiplayer and every value above 1 is single player; getSocialSharingText
	// and showPlayerSummary rely on that with a "> 1" test. This one is not final, so assigning it
	// changes which type showQuizScreener and showQuizLoader treat as a random opponent quiz.
	public static int Multi_Player_Any_Quiz = 0;
	public static final int Multi_Player_Friend_Quiz = 1;
	
	// Codes 2 to 5 all reach showSinglePlayerLoader in showQuizScreener, which sends every type
	// other than 0 and 1 there.
	public static final int Single_Player_Practice = 2;
	public static final int Single_Player_Do_Or_Die = 3;
	public static final int Single_Player_Mistake_and_Reset = 4;
	public static final int Single_Player_Rapid_Fire = 5;
	
	private static final String PERMISSION = "publish_actions";
	private boolean canPresentShareDialog;
	private boolean canPresentShareDialogWithPhotos;
	// Fragment tag that showQuizScreen looks up to choose between adding and attaching the quiz
	// fragment.
	private static final String QUIZ = "quiz_fragment";
	private static final String LOADER = "quiz_loader";
	private static final String ROUNDCHANGE = "quiz_round_change";
	private static final String SUMMARY = "quiz_summary";
	// Null only until the first onCreate of this instance builds it; the onCreate guard checks it
	// so a second call does not rebuild the screen or the controller.
	private QuizInitController controller = null;
	private QuizFragment quiz;
	private QuizLoaderFragment loader;
	CustomProgressDialog summaryDialog;
	// Static, so it counts onCreate calls across every instance of the activity; it is only
	// logged.
	public static int count = 0;
	// Becomes true once the disconnection dialog is shown, after which showDialogueDT does
	// nothing.
	boolean isnetworkdisconnected = false;
	// Static text written by getSocialSharingText. If a later call fails before assigning it, it
	// keeps the text from the call before, possibly from another instance.
	public static String sharedmessage="";
	private AlertDialog.Builder builder;
	Bundle savedInstanceState;
	
	private UiLifecycleHelper uiHelper;
	
	private GraphUser user;
    private List<GraphUser> tags;
    private GraphPlace place;
    ListView accList;
    private boolean tablet = false;
    ImageView addbtn;
    TextView multiplierpoints;
   
    RelativeLayout frame,menuLayout;
    ImageView menubtn;
    DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	// Share templates and links, all filled in by getSocialSharingText from the "share" array of
	// the server messages.
	String wa_image;
	String wa_text_single;
	String wa_text_multi;
	String wa_url;
	String fb_name;
	String fb_caption;
	String fb_des_single;
	String fb_des_multi;
	String fb_desurl;
	String fb_image;
	String fb_url;
	String gm_sub;
	String gm_text_single;
	String gm_text_multi;
	String gm_url;
	String sms_text_single;
	String sms_text_multi;
	String sms_url;
	String hangout_text_single;
	String hangout_text_multi;
	String hangout_url;
	String shareText;
	
	// JSON keys read from each element of the "share" array.
	private String Share_WA_Image = "Share_WA_Image";
	private String Share_WA_Text_SingleQuiz = "Share_WA_Text_SingleQuiz";
	private String Share_WA_URL = "Share_WA_URL";
	private String Share_WA_Text_MultiQuiz = "Share_WA_Text_MultiQuiz";
	private String Share_FB_ImageLink = "Share_FB_ImageLink";
	private String Share_FB_NAME = "Share_FB_NAME";
	private String Share_FB_DESCRIPTION_SingleQuiz = "Share_FB_DESCRIPTION_SingleQuiz";
	private String Share_FB_DESCRIPTION_MultiQuiz = "Share_FB_DESCRIPTION_MultiQuiz";
	private String Share_FB_URL = "Share_FB_URL";
	private String Share_FB_CAPTION = "Share_FB_CAPTION";
	private String Share_FB_DES_URL = "Share_FB_DES_URL";
	private String Share_GM_SUBJECT = "Share_GM_SUBJECT";
	private String Share_GM_TEXT_SingleQuiz = "Share_GM_TEXT_SingleQuiz";
	private String Share_GM_URL = "Share_GM_URL";
	private String Share_GM_TEXT_MultiQuiz = "Share_GM_TEXT_MultiQuiz";
	private String Share_Hangout_Text_SingleQuiz = "Share_Hangout_Text_SingleQuiz";
	private String Share_Hangout_Text_MultiQuiz = "Share_Hangout_Text_MultiQuiz";
	private String Share_Hangout_Url= "Share_Hangout_Url";
	private String Share_Sms_Text_SingleQuiz= "Share_Sms_Text_SingleQuiz";
	private String Share_Sms_Text_MultiQuiz= "Share_Sms_Text_MultiQuiz";
	private String Share_Sms_Url= "Share_Sms_Url";
	
	private String Error_Loading_single= "Some error has incurred.Please try again";
	private String Error_Loading_Multi_random= "Player is not found.Please try again";
	private String Error_Loading_Multi_friend= "Your Friend is not available now.Please try again";
	// Set by loadQuizFragment and read by showQuizScreen and setSocialSharingText.
	// showPlayerSummary reads controller.getModel() instead.
	QuizModel qm;
	
    public boolean hasGameDataReceived=false;
    // Lobby data from the launching intent; used for the waiting screens, the topic in sharing
    // text, the ranking link and the summary heading.
    QuizLobbyModel startData = null;
    // These three are assigned only in showPlayerSummaryData when the model has stats.
    // getSocialSharingText reads currentlevel and totalxptv, so its Level and xppoints
    // substitutions work only after the summary has been filled.
    TextView xppoints;
    TextView currentlevel;
	TextView totalxptv;
	private PendingAction pendingAction = PendingAction.NONE;

	
	// setContentView and the tablet check run before super.onCreate. Any exception in the try,
	// such as a missing "QUIZ_MODEL" extra making startData null at the logging call, is printed
	// and leaves controller and uiHelper null. The later lifecycle methods wrap their uiHelper and
	// controller calls in try blocks for that case.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On a fresh instance controller is null; the else branch only logs.
		if(controller == null){
			setContentView(R.layout.activity_quiz);
			tablet = isTablet(getApplicationContext());
			try {
				
				count++;
				Log.d("QuizBouts","QuizActivity.onCreate.count" + count);	
				super.onCreate(savedInstanceState);
				
			     Log.d("QuizBouts" , "before start Data");
				 startData = (QuizLobbyModel) getIntent().getSerializableExtra("QUIZ_MODEL");
				 Log.d("QuizBouts" , "after start Data:"+ startData);
				 Log.d("quizboutsml" , "data in QuizActivity:"+ startData.getTopicDisplayText());
				// The controller is built before the waiting screen is shown. Every cancel path
				// later goes through this controller.
				controller = new QuizInitController(this,startData);
				Log.d("quizboutsplaytime" , "controller created" );
				// Picks the waiting screen by startData.getQuizType(): 0 random opponent, 1
				// friend, anything else single player.
				showQuizScreener(startData);
				// The session callback is passed in here, and uiHelper.onCreate must follow it;
				// the other lifecycle methods forward to the same helper.
				uiHelper = new UiLifecycleHelper(this, callback);
			    uiHelper.onCreate(savedInstanceState);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Log.d("quizbouts" , "controller not null onCreate() called second time");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			super.onActivityResult(requestCode, resultCode, data);
			uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		try{
			super.onResume();
			uiHelper.onResume();		
			Log.d("quizboutssoundchcek" , "SoundManager.isPlaying:" +SoundManager.isPlaying);
			updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		try{
			super.onSaveInstanceState(outState);
			uiHelper.onSaveInstanceState(outState);
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onDestroy() {
		try{
			super.onDestroy();
			uiHelper.onDestroy();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Waiting screen while a random opponent is found. The player's own name is cut to 15
	// characters on a tablet and 12 otherwise. For example, a 20-character name on a phone shows
	// its first 12 characters plus "...".
	private void loadrandomscreen() {
		try {
			setContentView(R.layout.fragment_quiz_loader);
			
			Log.d("quizboutschanges" , "IN loadrandomscreen() call");
		
			RelativeLayout loader = (RelativeLayout)findViewById(R.id.loader);
			// Plays the bundled loading gif inside the loader container.
			GifWebView view = new GifWebView(this, "file:///android_asset/loading.gif");
			loader.addView(view);
			
			TextView playername = (TextView)findViewById(R.id.opponentname);
			TextView playertitle = (TextView)findViewById(R.id.opponenttitle);
			TextView opponentcountry = (TextView)findViewById(R.id.opponentcountry);
			ImageView image = (ImageView)findViewById(R.id.qbplayerpic);
			ProfilePictureView fbimage = (ProfilePictureView) findViewById(R.id.qbplayerpic_fb);
			// Placeholder text; the tablet or phone branch below overwrites it.
			playername.setText(PlayerModel.getInstance().getAccountName().trim());
			if (tablet){
				if (PlayerModel.getInstance().getAccountName().trim().length() <= 15){
					playername.setText(PlayerModel.getInstance().getAccountName());
				}else{
					String temp = (PlayerModel.getInstance().getAccountName().trim());
 
						String truncatedName =  temp.substring(0,Math.min(temp.length(),15));				
						playername.setText(truncatedName+"...");
				}
			}else{
				 if (PlayerModel.getInstance().getAccountName().trim().length() <= 12){
					 playername.setText(PlayerModel.getInstance().getAccountName());
				 }
				  else{ 
						String temp = (PlayerModel.getInstance().getAccountName().trim());
 
					    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
						playername.setText(truncatedName+"...");
				}
			}	
			// The title comes from a newly constructed QuizModel, not from qm.
			playertitle.setText(new QuizModel().getPlayerTitle());
			// The ProfilePictureView gets the id but is hidden; the plain ImageView shows the
			// picture instead.
			fbimage.setProfileId(PlayerModel.getInstance().getAccountId());
			fbimage.setVisibility(View.GONE);	
			Log.d("quizboutsrandom" , "PlayerModel.getInstance():" + PlayerModel.getInstance());
			Log.d("quizboutsrandom" , "PlayerModel.getInstance():" + PlayerModel.getInstance().getAccountSource());
			// startHome starts Home and finishes, but this method keeps going. The next line then
			// calls equalsIgnoreCase on the null source, which throws into the catch below, so the
			// rest of the screen is not set up.
			if(PlayerModel.getInstance().getAccountSource() == null){
				Log.d("quizboutsrandom" , "PlayerModel.getInstance() null exiting the app");
				startHome();
			}
			
			if(PlayerModel.getInstance().getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)){
				
				Log.d("quizboutsrandom" , "setting image data for facebook");
				
				// The picture comes from RankingAdapter's static bitmap map keyed by account id.
				// If the id was never cached the map gives null and the view is left without a
				// picture.
				Bitmap bmap = RankingAdapter.playerroundpics.get(PlayerModel.getInstance().getAccountId());
								
				image.setImageBitmap(bmap);
				
			}else{
				
				Log.d("quizboutsrandom" , "setting image data for non fb");
				
				image.setBackgroundResource(R.drawable.userpic_green);
			}
			image.setVisibility(View.VISIBLE);
			RelativeLayout cancelquiz = (RelativeLayout)findViewById(R.id.cancel_quiz);
			
			// Cancel sends the controller's cancel request, clears its handler and finishes.
			cancelquiz.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onRandomCancelQuizClicked();
				}
			});
			
			WebView url = (WebView)findViewById(R.id.randomplayeranimationview);
	        // The animation page is loaded from the server base held in
	        // LoginController.instruction_url.
	        url.loadUrl(LoginController.instruction_url + "randomplayeranimation.html");
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}

	// The single-player waiting screen shows the player's own profile in the opponent slot.
	// Everything before the inner try runs unguarded, so an exception there goes up to onCreate's
	// catch.
	private void showSinglePlayerLoader(QuizLobbyModel startData) {
		
		   setContentView(R.layout.fragment_play__random);
		   RelativeLayout loader = (RelativeLayout)findViewById(R.id.loader);
		   GifWebView view = new GifWebView(this, "file:///android_asset/loading.gif");
		   loader.addView(view);
		   
		   TextView playername = (TextView)findViewById(R.id.opponentname);
		   TextView playertitle = (TextView)findViewById(R.id.opponenttitle);
		   TextView opponentcountry = (TextView)findViewById(R.id.opponentcountry);
		   
		   ImageView image = (ImageView)findViewById(R.id.qbplayerpic);
		   ProfilePictureView fbimage = (ProfilePictureView) findViewById(R.id.qbplayerpic_fb);
		   
		   if (tablet){
			   if (PlayerModel.getInstance().getAccountName().trim().length() <= 15){
				   playername.setText(PlayerModel.getInstance().getAccountName().trim());
			   }else{
				   String temp = (PlayerModel.getInstance().getAccountName().trim());
				   String truncatedName =  temp.substring(0,Math.min(temp.length(),15));				
				   playername.setText(truncatedName+"...");
			   }
		   }else{
				 if (PlayerModel.getInstance().getAccountName().trim().length() <= 12){
					 playername.setText(PlayerModel.getInstance().getAccountName().trim());
				 }
				  else{ 
						String temp = (PlayerModel.getInstance().getAccountName().trim());
 
					    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
						playername.setText(truncatedName+"...");
				}
			}	
		   playertitle.setText(new QuizModel().getPlayerTitle());
		   
		   
		   fbimage.setProfileId(PlayerModel.getInstance().getAccountId());
		   fbimage.setVisibility(View.GONE);	
		   Bitmap bmap = RankingAdapter.playerroundpics.get(PlayerModel.getInstance().getAccountId());
		 
		    // The cached picture is used only for Facebook accounts with a non-null id and a
		    // cached bitmap; every other case gets the green default.
		    if((PlayerModel.getInstance().getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)) && (PlayerModel.getInstance().getAccountId()!=null) && (bmap!=null)){					
				image.setImageBitmap(bmap);
				Log.d("quizboutsplayerimage" , "pic set from ranking adaptar");
			}else{
				image.setBackgroundResource(R.drawable.userpic_green);
				Log.d("quizboutsplayerimage" , "default pic set.");
			}
			image.setVisibility(View.VISIBLE);		   
		   
			try

			{
				
				// Refills the same opponentname view with the same truncation rules. It then
				// replaces the title set above with the fixed "Beginner" and the country with
				// "India".
				TextView name = (TextView) findViewById(R.id.opponentname);
				name.setText(PlayerModel.getInstance().getAccountName());
				
				if (tablet){
					if (PlayerModel.getInstance().getAccountName().trim().length() <= 15){
						name.setText(PlayerModel.getInstance().getAccountName());
					}else{
					String temp = (PlayerModel.getInstance().getAccountName().trim());
		 
						String truncatedName =  temp.substring(0,Math.min(temp.length(),15));				
						name.setText(truncatedName+"...");
					}
				}else{
					 if (PlayerModel.getInstance().getAccountName().trim().length() <= 12){
					name.setText(PlayerModel.getInstance().getAccountName());
					 }
					  else{ 
							String temp = (PlayerModel.getInstance().getAccountName().trim());
	 
						    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
							name.setText(truncatedName+"...");
					}
				}	
				TextView title = (TextView) findViewById(R.id.opponenttitle);
				TextView country = (TextView) findViewById(R.id.opponentcountry);
				title.setText("Beginner");
				country.setText("India");
				
				Log.d("quizboutschanges" , "name:" + name.getText() + " title:" + title.getText() + " country:" + country.getText());

				RelativeLayout cancelquiz = (RelativeLayout)findViewById(R.id.cancel_quiz);
				cancelquiz.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("QUIZPLAYRANDOM","start quiz clicked");
						onRandomCancelQuizClicked();
					}
				});		
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	
	// Waiting screen for a friend challenge, with the player's picture on one side and the invited
	// friend's on the other. The layout's cancel_quiz area is hidden first, and it stays GONE
	// here.
	private void showFriendScreenLoader(QuizLobbyModel startData) {

			setContentView(R.layout.fragment_challenge_friend);
			RelativeLayout cancelquizremoval = (RelativeLayout)findViewById(R.id.cancel_quiz);
			cancelquizremoval.setVisibility(View.GONE);
		TextView playername = (TextView)findViewById(R.id.opponentname);
	    TextView playertitle = (TextView)findViewById(R.id.opponenttitle);
	    TextView opponentcountry = (TextView)findViewById(R.id.opponentcountry);
	    ImageView image = (ImageView)findViewById(R.id.qbplayerpic);
	    ProfilePictureView fbimage = (ProfilePictureView) findViewById(R.id.qbplayerpic_fb);
	    if (tablet){
	    	if (PlayerModel.getInstance().getAccountName().trim().length() <= 15){
	    		playername.setText(PlayerModel.getInstance().getAccountName().trim());
	      
	    	}else{
	    		String temp = (PlayerModel.getInstance().getAccountName().trim());
		        String truncatedName =  temp.substring(0,Math.min(temp.length(),15));				
			    playername.setText(truncatedName+"...");
	    	}
	    }else{
	    	 if (PlayerModel.getInstance().getAccountName().trim().length() <= 12){
	    		 playername.setText(PlayerModel.getInstance().getAccountName().trim());
	    	 }
			  else{ 
					String temp = (PlayerModel.getInstance().getAccountName().trim());

				    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
					playername.setText(truncatedName+"...");
			}
		     
	    }
	    playertitle.setText(new QuizModel().getPlayerTitle());
	    // The player's own picture is shown with rounded corners of radius 100 only when a profile
	    // image exists; otherwise the view stays empty.
	    if(PlayerModel.getInstance().getProfileImage() != null){
	    	image.setImageBitmap(ImageHelper.getRoundedCornerBitmap(PlayerModel.getInstance().getProfileImage(), 100));
		}	    
	    image.setVisibility(View.VISIBLE);
	    
	    TextView opponentname = (TextView)findViewById(R.id.opponentname1);
	    if (tablet){
	    	// The friend's screen name gets the same 15 or 12 character cut. It must not be null,
	    	// since trim is called on it.
	    	if (startData.getOpponentScreenName().trim().length() <= 15){
	    		opponentname.setText("" + startData.getOpponentScreenName());
	      
	    	}else{
	    		String temp = (startData.getOpponentScreenName().trim());
		
			    String truncatedName =  temp.substring(0,Math.min(temp.length(),15));				
				opponentname.setText(truncatedName+"...");
	    	}
	    }else{
	    	 if (startData.getOpponentScreenName().trim().length() <= 12){
	    		 opponentname.setText("" + startData.getOpponentScreenName());
	    	 }
			  else{ 
					String temp = (startData.getOpponentScreenName().trim());

				    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
					opponentname.setText(truncatedName+"...");
			}
		     
	    }
	    
	    TextView opponenttitle = (TextView)findViewById(R.id.opponenttitle1);
	    // The opponent title is filled in and then hidden.
	    opponenttitle.setText("" + startData.getOpponentTitle());
	    opponenttitle.setVisibility(View.GONE);
	    ImageView image1 = (ImageView)findViewById(R.id.qbplayerpic1);
	    ProfilePictureView fbimage1 = (ProfilePictureView) findViewById(R.id.qbplayerpic1_fb);	    
	    fbimage1.setProfileId(startData.getOpponentId());	    
	    image1.setVisibility(View.VISIBLE);
	    // The opponent picture is fetched with a blocking HTTP GET on a thread of its own, and set
	    // on the UI thread. The response is buffered in full before decoding, and abort releases
	    // the connection afterwards.
	    if(startData.getOpponentId() != null && !startData.getOpponentId().equalsIgnoreCase(null)){
	    	// fetch the opponent's Facebook profile picture
			 String linkurl = "http://graph.facebook.com/"+ startData.getOpponentId() 
					 			+ "/picture?type=";
			 new Thread(){
				 public void run(){
             HttpGet httpRequest = null;           
             try {
                     httpRequest = new HttpGet(URI.create(linkurl));
                     HttpClient httpclient = new DefaultHttpClient();
                     HttpResponse response = httpclient.execute(httpRequest);
                     HttpEntity entity = response.getEntity();
                     BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                     InputStream input = bufHttpEntity.getContent();              
                     // decodeStream returns null when the response is not a readable image; the
                     // view is then left as it was.
                     final Bitmap bmap = BitmapFactory.decodeStream(input);
                     
                     if(bmap!=null){
                    	 runOnUiThread(new Runnable() {
                    		 public void run() {
                    	 image1.setImageBitmap(ImageHelper.getRoundedCornerBitmap(bmap, 100));
                    		 }
                    	 });
                     }
                        
                     httpRequest.abort();             
                     
             } catch (Exception e) {
                     e.printStackTrace();
             }
				 }
			 }.start();
	    }else{
	    	// Without an opponent id there is no download, and the green default is shown.
	    	image1.setBackgroundResource(R.drawable.userpic_green);
	    }
	   
	    RelativeLayout cancelquiz = (RelativeLayout)findViewById(R.id.cancel_quiz);
		
		cancelquiz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onRandomCancelQuizClicked();
			}
		});
	
	}

	
	// Only codes 0 and 1 get their own screens, so any unknown type code also shows the
	// single-player screen.
	private void showQuizScreener(QuizLobbyModel startData) {
		if(startData.getQuizType() ==  Multi_Player_Any_Quiz){
			loadrandomscreen();
		}else if(startData.getQuizType() ==  Multi_Player_Friend_Quiz){
			showFriendScreenLoader(startData);
		}else{
			showSinglePlayerLoader(startData);
		}
	}
	// Only random multiplayer quizzes get a new screen here showing the matched opponent. Friend
	// and single-player quizzes keep the waiting screen from showQuizScreener. In every case a
	// thread then waits three seconds before showQuizScreen.
	private void showQuizLoader(QuizModel quizmodel) {
	 try{
		
			Log.d("quizbouts" , "received game data.showing loader");
			if(quizmodel.getQuizType() ==  Multi_Player_Any_Quiz){
					setContentView(R.layout.fragment_play__random);
					RelativeLayout loader = (RelativeLayout)findViewById(R.id.loader);
					GifWebView view = new GifWebView(this, "file:///android_asset/loading.gif");
					loader.addView(view);
				
				// The name and title are guarded by this null check, but the picture code below
				// reads getOpponentPlayer unguarded. A null opponent there throws into the outer
				// catch, which skips starting the loader thread, so showQuizScreen is never
				// reached.
				if(quizmodel.getOpponentPlayer() != null ){
					TextView opponentname = (TextView)findViewById(R.id.opponentname);
					opponentname.setText(""+quizmodel.getOpponentPlayer().getProfile().getScreenName());
					if (tablet){
						// Same truncation as the waiting screens: a 14-character name on a phone
						// becomes its first 12 characters plus "...".
						if (quizmodel.getOpponentPlayer().getProfile().getScreenName().trim().length() <= 15){
							opponentname.setText(quizmodel.getOpponentPlayer().getProfile().getScreenName().trim());
						}else{
							String temp = (quizmodel.getOpponentPlayer().getProfile().getScreenName().trim());
							String truncatedName =  temp.substring(0,Math.min(temp.length(),15));				
							opponentname.setText(truncatedName+"...");
					  }
					}else{
						 if (quizmodel.getOpponentPlayer().getProfile().getScreenName().trim().length() <= 12){
							 opponentname.setText(quizmodel.getOpponentPlayer().getProfile().getScreenName().trim());
						 }
						  else{ 
								String temp = (quizmodel.getOpponentPlayer().getProfile().getScreenName().trim());
			 
							    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
								opponentname.setText(truncatedName+"...");
						}
					}	
					
					TextView opponenttitle = (TextView)findViewById(R.id.opponenttitle);
					opponenttitle.setText(""+quizmodel.getOpponentPlayer().getTitle());
				}
				ImageView oppimage = (ImageView)findViewById(R.id.qbplayerpic);
				if(quizmodel.getOpponentPlayer().getProfile().getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)){
					String oppaccid = quizmodel.getOpponentPlayer().getProfile().getAccountId();					
					// The opponent's picture comes from the cached rounded bitmaps; on a cache
					// miss or a non-Facebook account the green default is shown.
					if(RankingAdapter.playerroundpics.get(oppaccid) != null){					
						Bitmap bmap = RankingAdapter.playerroundpics.get(oppaccid);						
						oppimage.setImageBitmap(bmap);
					}else{
						oppimage.setBackgroundResource(R.drawable.userpic_green);
					}
				}else{
					oppimage.setBackgroundResource(R.drawable.userpic_green);
				}
				
				RelativeLayout cancelquiz = (RelativeLayout)findViewById(R.id.cancel_quiz);
				
				cancelquiz.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onRandomCancelQuizClicked();
					}
				});				
			}
			else if((quizmodel.getQuizType()==Multi_Player_Friend_Quiz)){
					
			}
			else{
				
			}
			
			// shows the loader for a moment before switching to the quiz screen
			Thread opponentviewer = new Thread(){
				public void run(){
					try {
						// The three-second pause keeps the opponent preview on screen. An
						// interruption here lands in the catch, which ends the quiz through
						// onQuizLoadFailed.
						sleep(3000);						
						// showQuizScreen is called from this background thread, not the UI thread;
						// it posts its own layout change and summary to the UI thread.
						showQuizScreen();
						stopThread(this);
					} catch (Exception e) {
						e.printStackTrace();
						// onQuizLoadFailed posts its work to the UI thread, so it can be called
						// from here.
						onQuizLoadFailed();
					}
				}				
			};  
			  
			opponentviewer.start();
	    } catch (Exception e) {
	    	e.printStackTrace();
		}
	
	}

	private synchronized void stopThread(Thread theThread){
	    theThread = null;
	}
	
	
	// Called from the loader thread. The layout change is posted first. commitAllowingStateLoss
	// only schedules the transaction on the main thread, so it runs after the posted
	// setContentView, when quiz_container exists.
	public void showQuizScreen() {
		// If no model has been stored, isGameOver throws here. The caller's catch then runs
		// onQuizLoadFailed.
		final QuizModel model = qm;
		// After the three-second wait the activity may already be closing, for example after a
		// cancel, so nothing is shown then.
		if (this.isFinishing()){
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				setContentView(R.layout.activity_quiz);
						
				}
		});	
		
		// A model that arrives already finished goes straight to the summary on the UI thread; no
		// quiz fragment is created.
		if(model.isGameOver()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showGameSummary();
				}
			});
		}else{
			try {
			FragmentManager manager = this.getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			
			quizloaded = true;
			
			// isHasOpponent, not the quiz type code, chooses between the multi and single player
			// fragment.
			if(model.isHasOpponent()){
				quiz = new MultiPlayerQuizFragment(model);
			}else{
				quiz = new SinglePlayerQuizFragment(model);
			}
			// The first time, the fragment is added under the QUIZ tag; if one is already tagged,
			// the newly built instance is attached instead.
			if(manager.findFragmentByTag(QUIZ) == null)
				transaction.add(R.id.quiz_container, quiz, QUIZ);
			else
				transaction.attach(quiz);
			// The state-loss variant is used because this can run after onSaveInstanceState, when
			// a plain commit would throw.
			transaction.commitAllowingStateLoss();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		//end of condition gamover or not
	}

	// Entry point for game data: stores the model for showQuizScreen and sharing, and marks the
	// data received. For random quizzes showQuizLoader replaces the layout, so this must run on
	// the main thread.
	public void loadQuizFragment(QuizModel model){
		    qm=model;
			hasGameDataReceived = true;
			showQuizLoader(model);
	}
	// Single-player summary layout: centres the player's picture and hides every opponent column
	// view. Each id must exist in the summary layout, or findViewById returns null and
	// setVisibility throws.
	public void hideelements()
	{
		ImageView player_profile=(ImageView)findViewById(R.id.profile1_pic);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_profile.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		player_profile.setLayoutParams(layoutParams);
		
		final Integer[] opponentViewIds={R.id.profile2_tv,R.id.profile2_pic,R.id.opponent_layout_new,R.id.challenger_layout,R.id.left_bout};
		for(int i=0;i<opponentViewIds.length;i++)
		{
			findViewById(opponentViewIds[i]).setVisibility(View.GONE);
		}
		
	}	
	// Fills the player's half of the summary from qm. Result code 4 hides the status text and
	// glove here. Other codes leave them for showOpponentData in multiplayer, or as laid out in
	// single player.
	public void showPlayerSummaryData(QuizModel qm){
		
		TextView gamestatus=(TextView)findViewById(R.id.status_of_game);
		gamestatus.setAllCaps(true);
		ImageView view=(ImageView)findViewById(R.id.status_icon);
		ImageView bouticon=(ImageView)findViewById(R.id.left_bout);
	
			switch(qm.getStat().getGameResult()){
			case 4:
				gamestatus.setText("");
				gamestatus.setVisibility(View.GONE);
				bouticon.setVisibility(View.GONE);
				break;
				
			}
			
			TextView name=(TextView)findViewById(R.id.profile1_tv);
		    if (tablet){
		    	// Both branches cut the name at 12 characters here, unlike the waiting screens.
		    	if (PlayerModel.getInstance().getAccountName().trim().length() <= 12){
		    		name.setText(PlayerModel.getInstance().getAccountName());
		      
		    	}
		    	else{
					String temp = (PlayerModel.getInstance().getAccountName().trim());
		 
					    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
					    name.setText(truncatedName+"...");
		    	}
		    }else{
		    	 if (PlayerModel.getInstance().getAccountName().trim().length() <= 12){
		    		name.setText(PlayerModel.getInstance().getAccountName());
		    	 }
				  else{ 
						String temp = (PlayerModel.getInstance().getAccountName().trim());
 
						    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
							name.setText(truncatedName+"...");
				}
			     
		    }
			TextView playerstatus=(TextView)findViewById(R.id.profile1_status_tv);
			if(qm.getPlayerTitle()!=null){
			
			playerstatus.setText(qm.getPlayerTitle());}
		
			TextView player1name=(TextView)findViewById(R.id.user1_tv);
			 // The wider row allows longer names: 25 characters on a tablet, 20 on a phone.
			 if (tablet){
			    	if (PlayerModel.getInstance().getAccountName().trim().length() <= 25){
			    		player1name.setText(""+PlayerModel.getInstance().getAccountName());
			      
			    	}else{
						String temp = (PlayerModel.getInstance().getAccountName().trim());
			 
						    String truncatedName =  temp.substring(0,Math.min(temp.length(),25));				
						    player1name.setText(truncatedName+"...");
			    	}
			    }else{
			    	 if (PlayerModel.getInstance().getAccountName().trim().length() <= 20){
			    		 player1name.setText(""+PlayerModel.getInstance().getAccountName());
			    	 }
					  else{ 
							String temp = (PlayerModel.getInstance().getAccountName().trim());
	 
							    String truncatedName =  temp.substring(0,Math.min(temp.length(),20));				
								player1name.setText(truncatedName+"...");
					}
			    }
			
			PlayerModel player=PlayerModel.getInstance();
			// The shared PlayerModel is marked as having played at least once as soon as a summary
			// is shown.
			player.setHasPlayedOnce(true);
			
				if(player.getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)){
					
					ImageView 	profile1pic = (ImageView) findViewById(R.id.profile1_pic);
					profile1pic.setVisibility(View.VISIBLE);
					
					Bitmap bmap = RankingAdapter.playerroundpics.get(player.getAccountId());
					
					Log.d("quizboutssummary","player.getAccountId():" + player.getAccountId()+ " bmap:" + bmap);
				    // A missing id or an uncached bitmap gets the green default; otherwise the
				    // cached rounded bitmap is used.
				    if(player.getAccountId() == null || player.getAccountId().equals(null)|| (bmap==null)){
						profile1pic.setBackgroundResource(R.drawable.userpic_green);
						Log.d("quizboutssummary","default profile pic set");
					}else{
						profile1pic.setImageBitmap(bmap);
						Log.d("quizboutssummary","profile pic set from adaptar");
					}
				
				}else{
					ProfilePictureView 	mImage = (ProfilePictureView) findViewById(R.id.fbplayerimage);
					
					mImage.setVisibility(View.GONE);
					ImageView 	profile1pic = (ImageView)findViewById(R.id.profile1_pic);
					profile1pic.setVisibility(View.VISIBLE);
					// For other account sources, an existing background is kept and the green
					// default is applied only when there is none.
					Drawable background=profile1pic.getBackground();
					if(background==null){
					profile1pic.setBackgroundResource(R.drawable.userpic_green);				
					}
				}
			// Without stats these views keep their layout text, and xppoints, currentlevel and
			// totalxptv stay unassigned.
			if(qm.getStat()!=null){
				TextView matchpoints=(TextView)findViewById(R.id.matchpoint_tv);
				matchpoints.setText(""+qm.getStat().getMatchpoint());
				
				TextView finishbonus=(TextView)findViewById(R.id.finishbonus_tv);
				finishbonus.setText(""+qm.getStat().getFinishBonus());
			
				TextView victorybonus=(TextView)findViewById(R.id.victoryBonus_tv);
				victorybonus.setText(""+qm.getStat().getVictorypoints());
				
				TextView powerbonus=(TextView)findViewById(R.id.levelgain_tv);
				powerbonus.setText(""+qm.getStat().getLevelpoints());
				
				xppoints=(TextView)findViewById(R.id.xpearned_tv);
				xppoints.setText(""+qm.getStat().getXpEarned());
				
				currentlevel=(TextView)findViewById(R.id.level_tv);
				currentlevel.setText("Level : "+qm.getStat().getCurrentLevel());
				
				multiplierpoints=(TextView)findViewById(R.id.multiplier_points);
				multiplierpoints.setText(""+qm.getStat().getDoubleUpMultiplier());
				
				
				TextView xptonextlevel=(TextView)findViewById(R.id.xpnextlevel_tv);
				xptonextlevel.setText(""+qm.getStat().getXPForNextLevel());
				
				TextView currentleveltv=(TextView)findViewById(R.id.currentlevel_tv);
				currentleveltv.setText(""+qm.getStat().getCurrentLevel());
				
				totalxptv=(TextView)findViewById(R.id.totalxp_tv);
				totalxptv.setText(""+qm.getStat().getXp());
				
			}
			// Seven round buttons cover at most seven rounds; an eighth round point would index
			// past this array and throw. Example: points 10, 20 and 5 fill buttons 1 to 3 and the
			// total shows 35.
			final Integer[] roundButtonIds={R.id.round1_b,R.id.round2_b,R.id.round3_b,R.id.round4_b,R.id.round5_b,R.id.round6_b,R.id.round7_b};
			int totalpoints=0;
			for(int i=0;i<qm.getRoundPoints().size();i++)
			{
				Button roundButton = (Button) findViewById(roundButtonIds[i]);
				totalpoints+=qm.getRoundPoints().get(i);
			 roundButton.setText(""+String.valueOf(qm.getRoundPoints().get(i)));
				
			}
			Button tp=(Button)findViewById(R.id.round_total_b);
			tp.setText(""+totalpoints);
		}
	
	// Only status 1 opens the dialog; showPlayerSummary passes the double-up multiplier as the
	// status. The dialog is shown before the messages are checked. If the messages are missing or
	// the FBMultiplier entry is not visible, it stays open and its buttons get no listeners.
	public void handleFBShare(int status){
		 if(status == 1){	
			 final Dialog	dialog=new Dialog(this);
			 
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
				Drawable d = new ColorDrawable(Color.BLACK);
				d.setAlpha(150);
				dialog.getWindow().setBackgroundDrawable(d);
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.setContentView(R.layout.summary_dialog);
				dialog.show();
				try{
					if(LoginController.messages_ != null){
						TextView sharingtext = (TextView)dialog.findViewById(R.id.sharetextwithfb_dialog);
						JSONObject messagesObject = new JSONObject(LoginController.messages_);
					    // Only the first entry of the FBMultiplier array is read, and its
					    // visibility must equal "true", ignoring case.
					    if(messagesObject.getJSONArray("FBMultiplier").getJSONObject(0).getString("visibility").equalsIgnoreCase("true")){
					    	String multiplierText = messagesObject.getJSONArray("FBMultiplier").getJSONObject(0).getString("text");
					    	sharingtext.setText(multiplierText);
					    	Log.d("quizboutsshare" , "multiplierText:" + multiplierText);
					    	
					    	Button sharewithfb_tv  = (Button)dialog.findViewById(R.id.shareonfacebook_dialog);
							sharewithfb_tv.setOnClickListener(new OnClickListener() {				
								@Override
								public void onClick(View v) {
									// The dialog is closed first; then the Facebook text is stored
									// in sharedmessage before posting the status update.
									dialog.cancel();
									Log.d("quizboutsshare" , "share clicked");
									setSocialSharingText();
									onClickPostStatusUpdate();
								}
							});
							
							Button cancel  = (Button)dialog.findViewById(R.id.cancel_dialog);
							cancel.setOnClickListener(new OnClickListener() {				
								@Override
								public void onClick(View v) {
									Log.d("quizboutsshare" , "cancel clicked");
									dialog.cancel();
								}
							});
					    }
					}
				   }catch (JSONException e) {
					e.printStackTrace();
				  }
		 }
	 }
	// Fills the opponent's half of a multiplayer summary and sets the result banner. It expects qm
	// to have an opponent with a profile, as showPlayerSummary checks before calling it.
	public void showOpponentData(QuizModel qm){
		Log.d("quizboutssummary" , "showing opponent data");
		TextView name=(TextView)findViewById(R.id.profile2_tv);
		 if (tablet){
	    	if (qm.getOpponentPlayer().getProfile().getScreenName().trim().length() <= 12){
	    		name.setText(qm.getOpponentPlayer().getProfile().getScreenName());
	      
	    	}else{
	    		String temp = (qm.getOpponentPlayer().getProfile().getScreenName().trim());
		 
				    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
				    name.setText(truncatedName+"...");
	    	}
	    }else{
	    	 if (qm.getOpponentPlayer().getProfile().getScreenName().trim().length() <= 12){
	    		name.setText(qm.getOpponentPlayer().getProfile().getScreenName());
	    	 }
			  else{ 
					String temp = (qm.getOpponentPlayer().getProfile().getScreenName().trim());

					    String truncatedName =  temp.substring(0,Math.min(temp.length(),12));				
						name.setText(truncatedName+"...");
				}
		     
	    }
		 TextView playerstatus=(TextView)findViewById(R.id.profile2_status_tv);
		playerstatus.setText(qm.getOpponentTitle());
		 Log.d("quizboutssummary" , "showing opponent data" + name.getText()+" :status:"+playerstatus.getText());
		 // For a Facebook opponent the ProfilePictureView is kept hidden, and the plain image view
		 // shows a downloaded picture.
		 if(qm.getOpponentPlayer().getProfile().getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)){

				ImageView 	profile2pic = (ImageView) findViewById(R.id.profile2_pic);
				profile2pic.setVisibility(View.GONE);
				ProfilePictureView 	mImage = (ProfilePictureView) findViewById(R.id.fbopponentimage);
				
				mImage.setProfileId(qm.getOpponentPlayer().getProfile().getAccountId());
				mImage.setVisibility(View.GONE);
			    // A null opponent id means no download; the blue default is shown at once.
			    if(qm.getOpponentPlayer().getProfile().getAccountId() == null){
					profile2pic.setBackgroundResource(R.drawable.userpic_blue);
					profile2pic.setVisibility(View.VISIBLE);
				}else{
					// fetch the opponent's Facebook profile picture on a thread of its own; the blue
					// placeholder shows until it comes, and stays if the fetch fails
					 String linkurl = "http://graph.facebook.com/"+ qm.getOpponentPlayer().getProfile().getAccountId() 
							 			+ "/picture?type=";
					profile2pic.setBackgroundResource(R.drawable.userpic_blue);
					profile2pic.setVisibility(View.VISIBLE);
					new Thread(){
						public void run(){
					  HttpGet httpRequest = null;           
					  try {
			                     httpRequest = new HttpGet(URI.create(linkurl));
			                     HttpClient httpclient = new DefaultHttpClient();
			                     HttpResponse response = httpclient.execute(httpRequest);
			                     HttpEntity entity = response.getEntity();
			                     BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			                     InputStream input = bufHttpEntity.getContent();              
			                     final Bitmap bmap = BitmapFactory.decodeStream(input);
			                     // Posted whether or not decoding succeeded; a null bitmap resets
			                     // the view to the blue default.
			                     runOnUiThread(new Runnable() {
			                    	 public void run() {
			                     profile2pic.setVisibility(View.VISIBLE);
			                     if(bmap!=null){
			                    	 profile2pic.setImageBitmap(ImageHelper.getRoundedCornerBitmap(bmap, 100));
			                     }
			                     else
			                    	 profile2pic.setBackgroundResource(R.drawable.userpic_blue);
			                    	 }
			                     });
			                        
			                     httpRequest.abort();  
					  }catch (Exception e) {
						e.printStackTrace();
					}
						}
					}.start();
				}			
			}else{
				ProfilePictureView 	mImage = (ProfilePictureView) findViewById(R.id.fbopponentimage);
				mImage.setVisibility(View.GONE);
				ImageView 	profile2pic = (ImageView)findViewById(R.id.profile2_pic);
				profile2pic.setVisibility(View.VISIBLE);
				Drawable background = profile2pic.getBackground();
				// A non-Facebook opponent keeps any existing background; blue is applied only when
				// there is none.
				if(background==null)
			    profile2pic.setBackgroundResource(R.drawable.userpic_blue);				
			}
		
			TextView player1name=(TextView)findViewById(R.id.challenger_tv);
			if (tablet){
		    	if (qm.getOpponentPlayer().getProfile().getScreenName().trim().length() <= 25){
		    		player1name.setText(""+qm.getOpponentPlayer().getProfile().getScreenName());
		      
		    	}else{
					String temp = (qm.getOpponentPlayer().getProfile().getScreenName().trim());
		 
					    String truncatedName =  temp.substring(0,Math.min(temp.length(),25));				
					    player1name.setText(truncatedName+"...");
		    	}
		    }else{
		    	 if (qm.getOpponentPlayer().getProfile().getScreenName().trim().length() <= 20){
		    		 player1name.setText(""+qm.getOpponentPlayer().getProfile().getScreenName());
		    	 }
				  else{ 
						String temp = (qm.getOpponentPlayer().getProfile().getScreenName().trim());

						    String truncatedName =  temp.substring(0,Math.min(temp.length(),20));				
							player1name.setText(truncatedName+"...");
				}
		     
		    }
		    
			TextView gamestatus=(TextView)findViewById(R.id.status_of_game);
			gamestatus.setAllCaps(true);
			ImageView statusicon=(ImageView)findViewById(R.id.status_icon);
			ImageView bouticon=(ImageView)findViewById(R.id.left_bout);
			
			Log.d("quizbouts" , "gamestatus in game summary:" + qm.getStat().getGameResult());
			
			// Result codes: 0 pending, 1 won with the right glove, 2 lost with the left glove, 3
			// and 4 tie. Any other value leaves the banner as laid out. For code 4,
			// showPlayerSummaryData has already hidden the status text, so the tie text set here
			// stays hidden.
			switch(qm.getStat().getGameResult())
			{
			case 0:
				
				gamestatus.setText("Result Pending!");
			
				bouticon.setVisibility(View.GONE);
				
			break;
			case 1:
				
				gamestatus.setText("You Won!");
				statusicon.setBackgroundResource(R.drawable.trophy);
				bouticon.setVisibility(View.VISIBLE);
				bouticon.setBackgroundResource(R.drawable.boxing_glove_right);
				
				break;
			case 2:
				gamestatus.setText("You Lost!");
				statusicon.setBackgroundResource(R.drawable.lost);
				bouticon.setVisibility(View.VISIBLE);
				bouticon.setBackgroundResource(R.drawable.boxing_glove_left);
				break;
			case 3:
				gamestatus.setText("It's a tie!");
				statusicon.setBackgroundResource(R.drawable.tie);
				bouticon.setVisibility(View.GONE);
				break;
			case 4:
				gamestatus.setText("It's a tie!");
				statusicon.setBackgroundResource(R.drawable.tie);
				bouticon.setVisibility(View.GONE);
				break;
			}
		final Integer[] roundButtonIds={R.id.round1_bc,R.id.round2_bc,R.id.round3_bc,R.id.round4_bc,R.id.round5_bc,R.id.round6_bc,R.id.round7_bc};
		int totalpoints=0;
					
		Log.d("quizboutssummary" , "size of opponennts:" +qm.getOpponentRoundPoints().size() + " values:" +qm.getOpponentRoundPoints());
		try{
		if((qm.getOpponentRoundPoints())!=null)
		{
			// Unlike the player side, the loop runs over the seven buttons and skips indexes past
			// the list size. Opponent lists longer than seven are truncated; for example, 3
			// entries of 5, 0 and 15 fill three buttons and total 20.
			for(int i=0;i<roundButtonIds.length;i++)
			{
				if(i<qm.getOpponentRoundPoints().size()){
					Button roundButton = (Button) findViewById(roundButtonIds[i]);
					 roundButton.setText(""+String.valueOf(qm.getOpponentRoundPoints().get(i)));
					totalpoints+=qm.getOpponentRoundPoints().get(i);
			        }
			}
				
				
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
			Button tp=(Button)findViewById(R.id.round_total_bc);
			tp.setText(""+totalpoints);
		}
	
	// Puts the Facebook template for the current quiz type into the static sharedmessage, which
	// the status update then posts.
	public void setSocialSharingText(){
		 sharedmessage = getSocialSharingText("facebook",qm.getQuizType());
		Log.d("quizboutssharedtext" , "fbSharingText after setting:"+ sharedmessage + " qm.getQuizType()" );
	}
	// Parses LoginController.messages_ for its "share" array. Every element overwrites the same
	// fields, so the last one wins. A missing key throws into the catch, leaving fields from
	// earlier elements or calls and the previous sharedmessage.
	public String getSocialSharingText(String source,int quizType){
		
		Log.d("quizbots" , "quizType:"+quizType);
		try {
			JSONObject jObject_super = new JSONObject(LoginController.messages_);
			JSONArray	super_jArray = jObject_super.getJSONArray("share");
			
			// This local count hides the static launch counter inside this method.
			int count = super_jArray.length();
			
			for(int i = 0;i<count;i++){
				
				wa_image = super_jArray.getJSONObject(i).getString(Share_WA_Image);
				wa_text_single = super_jArray.getJSONObject(i).getString(Share_WA_Text_SingleQuiz);
				wa_url = super_jArray.getJSONObject(i).getString(Share_WA_URL);
				wa_text_multi = super_jArray.getJSONObject(i).getString(Share_WA_Text_MultiQuiz);
				fb_name = super_jArray.getJSONObject(i).getString(Share_FB_NAME);
				fb_caption = super_jArray.getJSONObject(i).getString(Share_FB_CAPTION);
				fb_des_single = super_jArray.getJSONObject(i).getString(Share_FB_DESCRIPTION_SingleQuiz);
				fb_des_multi = super_jArray.getJSONObject(i).getString(Share_FB_DESCRIPTION_MultiQuiz);
				fb_desurl = super_jArray.getJSONObject(i).getString(Share_FB_DES_URL);
				fb_image = super_jArray.getJSONObject(i).getString(Share_FB_ImageLink);
				fb_url = super_jArray.getJSONObject(i).getString(Share_FB_URL);
				gm_sub = super_jArray.getJSONObject(i).getString(Share_GM_SUBJECT);
				gm_text_single = super_jArray.getJSONObject(i).getString(Share_GM_TEXT_SingleQuiz);
				gm_text_multi = super_jArray.getJSONObject(i).getString(Share_GM_TEXT_MultiQuiz);
				gm_url = super_jArray.getJSONObject(i).getString(Share_GM_URL);
				sms_text_single = super_jArray.getJSONObject(i).getString(Share_Sms_Text_SingleQuiz);
				sms_text_multi = super_jArray.getJSONObject(i).getString(Share_Sms_Text_MultiQuiz);
				sms_url = super_jArray.getJSONObject(i).getString(Share_Sms_Url);
				hangout_text_single = super_jArray.getJSONObject(i).getString(Share_Hangout_Text_SingleQuiz);
				hangout_text_multi = super_jArray.getJSONObject(i).getString(Share_Hangout_Text_MultiQuiz);
				hangout_url = super_jArray.getJSONObject(i).getString(Share_Hangout_Url);
				}
			
			// quiz types above 1 are single player quizzes
			switch(source)
			{
				case "sms":
					if(quizType > 1){
						sharedmessage =sms_text_single;
					}else{						
						sharedmessage =sms_text_multi;
					}
					sharedmessage=sharedmessage.replaceAll("oppname",qm.getOpponentPlayer().getProfile().getScreenName());
					break;
				case "hangouts":
					if(quizType > 1){
						sharedmessage =hangout_text_single;
					}else{						
						sharedmessage =hangout_text_multi;
					}
					sharedmessage=sharedmessage.replaceAll("oppname",qm.getOpponentPlayer().getProfile().getScreenName());
					break;
				case "gmail":
					if(quizType > 1){
						sharedmessage =gm_text_single;
					}else{						
						sharedmessage =gm_text_multi;
					}
					sharedmessage=sharedmessage.replaceAll("oppname",qm.getOpponentPlayer().getProfile().getScreenName());
					break;
				case "facebook":
					if(quizType > 1){					    
						sharedmessage =fb_des_single;
					}else{						
						sharedmessage =fb_des_multi;
					}
					sharedmessage=sharedmessage.replaceAll("oppname",qm.getOpponentPlayer().getProfile().getScreenName());
					break;
				case "watsapp":
					if(quizType > 1){
						sharedmessage =wa_text_single;
					}else{						
						sharedmessage =wa_text_multi;
					}
					sharedmessage=sharedmessage.replaceAll("oppname",qm.getOpponentPlayer().getProfile().getScreenName());
					break;
				default:
					break;
			}
		} catch (Exception e) {e.printStackTrace();}
		// The topic id is turned into a name for "TopicName". Level and xppoints come from summary
		// views assigned only by showPlayerSummaryData. Before that they are null, and the
		// exception leaves those two markers in place.
		if(sharedmessage != null && startData.getTopic() != null){
			try{
				String Topic=UserPresentActivityandTopicdata.getTopicNameForId(startData.getTopic());
				sharedmessage=sharedmessage.replaceAll("TopicName", Topic);
				sharedmessage=sharedmessage.replaceAll("Level", currentlevel.getText().toString());
				sharedmessage=sharedmessage.replaceAll("xppoints", totalxptv.getText().toString());
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sharedmessage;
	}
	// Sets a right-to-left layout direction on the whole window before wiring the summary drawer.
	// Menu positions: 0 home, 1 all topics, 2 friends, 3 invite, 4 rate, 5 instructions, 6 sound
	// toggle, 7 Facebook logout.
	public void addMenuInSummary(){
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_invite);
		menuLayout = (RelativeLayout) findViewById(R.id.menu);
		accList = (ListView) findViewById(R.id.drawer_list);
		frame = (RelativeLayout) findViewById(R.id.rl_main);
		menubtn = (ImageView) findViewById(R.id.menu_btn);
		addbtn  = (ImageView) findViewById(R.id.add_btn);
		MenuAdapter adaptermenu = new MenuAdapter(this, menuValues);
		accList.setAdapter(adaptermenu);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 
			    R.drawable.ic_drawer,  R.string.drawer_open,R.string.drawer_close)  { 
			    // The home item toggles the right-hand drawer; false is returned in every case.
			    public boolean onOptionsItemSelected(MenuItem item) {
		        if (item != null && item.getItemId() == android.R.id.home) {
		            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
		            	drawerLayout.closeDrawer(Gravity.RIGHT);
		            }
		            else {
		            	drawerLayout.openDrawer(Gravity.RIGHT);
		            }
		        }
		        return false;
		    }
		    public void onDrawerClosed(View view) {		
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerview) {
				supportInvalidateOptionsMenu();
			}
			@SuppressLint("NewApi")
			public void onDrawerSlide(View drawerView,float slideoffset){
				
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu button opens the left drawer, and only while the right drawer is not
				// visible.
				if (!drawerLayout.isDrawerVisible(Gravity.RIGHT)) {
					drawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});
		accList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawerLayout.closeDrawers();
				// These items start their screens directly, so this activity stays open and no
				// cancel request is sent, unlike startnextActivity.
				if (position == 2) {
					showFriendsScreen();
				}else if(position==0){
					startActivity(new Intent(getApplicationContext(), Home.class));
				}else if (position == 1){
					startActivity(new Intent(getApplicationContext(), ViewAllTopics.class));
				}else if (position == 3){
					startActivity(new Intent(getApplicationContext(), InvitefriendsActivity.class));
				}else if (position == 5){
					startActivity(new Intent(getApplicationContext(), InstructionActivity.class));
				}else if (position == 4){
					rateThisApp();
				}else if (position == 7){
					Home.fbLogOut(getApplicationContext());
				}else if (position == 6){
					togglesound(QuizActivity.this);
				}
		}
	});
	}
	// Shows the summary loader and marks the lobby entry RESULT_UNVIEWED, only while the summary
	// has not been shown. showGameSummary relies on it running before isSummaryshown is set.
	public void loadsummaryView(){
		    Log.d("quizboutssummary" , "loadsummaryView() called in quizactivity");

		    if(!isSummaryshown){
		    	Log.d("quizboutssummary" , "summary view set");
				showSummaryLoader();			   
				startData.setQuizStatus(QuizLobbyModel.RESULT_UNVIEWED);				
			}
	}
	// Builds the summary from controller.getModel(). It stops sounds, fills the player half and
	// then the opponent half or hides it, and dismisses the loader. It then wires the buttons,
	// sends result viewed, offers the Facebook share and adds the menu. It must run on the main
	// thread, since it replaces the layout.
	public void showPlayerSummary(){
		Log.d("quizboutssummary" , "showPlayerSummary() called");
				
				setContentView(R.layout.summary);
				final QuizModel qm = controller.getModel();
				Log.d("quizboutsml" , "startData.getTopicDisplayText():" + startData.getTopicDisplayText());
				TextView rating_tv2=(TextView)findViewById(R.id.rating_tv2);
				if (startData.getTopicDisplayText() != null){
					rating_tv2.setText("In "+ startData.getTopicDisplayText());
				}else{
					rating_tv2.setText("In Summary");
				}
				SoundManager.stopSounds();	
				try{
					ImageView statuscup = (ImageView)findViewById(R.id.status_icon);
					// The trophy area is hidden when the player scored zero points.
					if(qm.getPlayerPoints() == 0){
						statuscup.setVisibility(View.GONE);
					}				
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				showPlayerSummaryData(qm);
				Log.d("quizboutssummary" , "showPlayerSummaryData() called");
				// Single-player types (above 1), and multiplayer games without an opponent, get
				// the single-player layout.
				if(qm.getQuizType() > 1 || qm.getOpponentPlayer() == null){
					
					hideelements();
					
				}else{
					if(qm.getOpponentPlayer() != null){
						showOpponentData(qm);
					}
				}
				
				// Dismisses the dialog created by showSummaryLoader; summaryDialog must already
				// exist, which showGameSummary ensures by calling loadsummaryView first.
				hideSummaryLoader();
				Log.d("quizboutssummary" , "hideSummaryLoader() done");
				
				LinearLayout  other = (LinearLayout)findViewById(R.id.share);
				// Builds a chooser around a mail intent, whose later setType call leaves it as
				// image/png. It then lists the apps that accept plain-text ACTION_SEND. A Gmail
				// match gets the chooser's mail intent pinned to it. Matches for the messaging,
				// email, SMS and chat packages each become a labelled extra entry with its own
				// text.
				other.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						
						Resources resources = getResources();
						Intent emailIntent = new Intent();
						emailIntent.setAction(Intent.ACTION_SEND);
						emailIntent.putExtra(Intent.EXTRA_TEXT, getSocialSharingText("com.google.android.gm", qm.getQuizType()));
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,gm_sub);
						emailIntent.setType("message/rfc822");
						emailIntent.setType("image/png");
						// Resource URI of the sharing image; only the messaging app's intent
						// attaches it as a stream.
						Uri uri = Uri.parse("android.resource://com.belvovo.quizbouts/" + R.drawable.sharingimage);
						emailIntent.putExtra(Intent.EXTRA_TEXT, getSocialSharingText("gmail", qm.getQuizType()) + gm_url);
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,gm_sub);
						final PackageManager pm = getPackageManager();
						final Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						Intent openInChooser = Intent.createChooser(emailIntent, "QuizBouts summary sharing");
						final List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
						List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
						for (int i = 0; i < resInfo.size(); i++) {
							// Extract the label, append it, and repackage it in a
							// LabeledIntent
							ResolveInfo ri = resInfo.get(i);
							String packageName = ri.activityInfo.packageName;
							if(packageName.contains("com.google.android.gm")) {
								emailIntent.setPackage(packageName);
							}
							else if(packageName.contains(resources.getString(R.string.watsapp_package)) 
									|| packageName.contains("com.android.email") 
									|| packageName.contains("com.android.mms")
									|| packageName.contains("com.google.android.talk")){
								Intent appIntent = new Intent();
								appIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
								appIntent.setAction(Intent.ACTION_SEND);
								appIntent.setType("text/plain");
								if(packageName.contains(resources.getString(R.string.watsapp_package))){
									appIntent.putExtra(Intent.EXTRA_STREAM, uri);
									appIntent.putExtra(Intent.EXTRA_TEXT, getSocialSharingText("watsapp", qm.getQuizType()) + wa_url);
									appIntent.setType("image/png");								
								
								}else if(packageName.contains("com.android.email")){								
									// The stock email client gets the hangouts template with the
									// hangout link appended.
									appIntent.putExtra(Intent.EXTRA_TEXT, getSocialSharingText("hangouts", qm.getQuizType()) + hangout_url);
								}else if(packageName.contains("com.android.mms")){
									appIntent.putExtra(Intent.EXTRA_TEXT, getSocialSharingText("sms", qm.getQuizType()) + sms_url);
								}else if(packageName.contains("com.google.android.gm")){
									appIntent.putExtra(Intent.EXTRA_TEXT, getSocialSharingText("gmail", qm.getQuizType()) + gm_url);
									appIntent.putExtra(Intent.EXTRA_SUBJECT,gm_sub);
									appIntent.setType("text/plain");
								}
								intentList.add(new LabeledIntent(appIntent, packageName, 
										ri.loadLabel(pm), ri.icon));
							}
						}
						// The labelled intents are shown as extra chooser entries alongside the
						// mail intent.
						LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
						openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
				        startActivity(openInChooser);				        
					}
				});
	
				
				LinearLayout home_summary=(LinearLayout)findViewById(R.id.home_summary);
				home_summary.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With the summary shown, back clears the game and goes home.
						onBackPressed();
					}
				});
				LinearLayout allTopics_summary=(LinearLayout)findViewById(R.id.alltopics_summary);
				allTopics_summary.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startnextActivity(ViewAllTopics.class,null,null);
					}
				});
				
				LinearLayout facebook_Share=(LinearLayout)findViewById(R.id.facebook);
				facebook_Share.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setSocialSharingText();
						onClickPostStatusUpdate();
					}
				});
				
				LinearLayout ranking_Summary=(LinearLayout)findViewById(R.id.ranking_summary);
				ranking_Summary.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the ranking for this quiz's topic under the "topic" extra and
						// finishes this activity.
						startnextActivity(RankingBaseActivity.class,"topic",startData.getTopic());
					}
				});
				
				
				Log.d("quizboutssummary" , "events set");
				
				// Tells the server the result was seen; onPause sends the same again.
				controller.sendResultViewed();
				
				Log.d("quizboutssummary" , "result view sent");
			
				// The double-up multiplier is passed as the status, so only a value of 1 offers
				// the Facebook share dialog.
				handleFBShare(qm.getStat().getDoubleUpMultiplier());
				Log.d("quizboutssummary" , "FB Share handled");
				loadAdd();
				Log.d("quizboutssummary" , "add loaded");
				addMenuInSummary();
				Log.d("quizboutssummary" , "menu shown");
				
				// The loading sound starts again as background music once the summary is up.
				SoundManager.startLoadingSound(QuizActivity.this, true, R.raw.loading, SoundManager.background);
	}
	
	// Shared exit path: stops the quiz timers, cancels on the server, detaches the controller's
	// handler and switches sound to the loading track. It then starts the target with the
	// key/value extra plus "src"="quiz", and finishes this activity.
	public void startnextActivity(Class nextActivity , String key,String value){
		try {
			if(quiz != null){
				quiz.killTimers();
			}
			if(controller != null){
				controller.sendCancelRequest();
				controller.clearHandler();
			}
			SoundManager.stopSounds();
			SoundManager.startLoadingSound(QuizActivity.this, true, R.raw.loading, SoundManager.background);
			Intent i = new Intent(getApplicationContext(), nextActivity);
			i.putExtra(key, value);
			i.putExtra("src", "quiz");
			startActivity(i);
			Log.d("quizbouts" , "new activity started.calling finish");
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Any earlier dialogue is hidden before a new summary dialog is created and kept in
	// summaryDialog.
	public void showSummaryLoader() {
		Log.d("quizboutssummary" , "showing summary loader");
		hideDialogueDT();
		summaryDialog = new CustomProgressDialog(QuizActivity.this);
		summaryDialog.showSummaryDialog(this,0);
	}
	public void hideSummaryLoader() {
		Log.d("quizboutssummary" , "hidding summary loader");
		hideDialogueDT();
		summaryDialog.dismissSummaryDialog();
	}

	// Shows the disconnection dialog once per activity. Its only button leaves through startHome,
	// so the controller is cancelled on the way out. The message and margin arguments are not used
	// here.
	@Override
	public synchronized void showDialogueDT(String message, float margin) {
		Log.d("quizboutsconnectionlost" , "showDialogueDT called in QuizActivity");
		if(!isnetworkdisconnected){
		runOnUiThread(new Runnable() {
		@Override
		public void run() {
			try {
				Dialog dialog = new Dialog(QuizActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
				Drawable d = new ColorDrawable(Color.BLACK);
				d.setAlpha(150);
				dialog.getWindow().setBackgroundDrawable(d);
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.setContentView(R.layout.quiz_nwdisconnection);
				Button networkokbutton = (Button) dialog.findViewById(R.id.move_home);  
				Log.d("quizboutsconnectionlost" , "network:" +networkokbutton);
				networkokbutton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startHome();
					}
				});
				dialog.show();
				isnetworkdisconnected = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	});
	}
	
}
	// Order matters: loadsummaryView shows the loader only while isSummaryshown is false, and
	// showPlayerSummary then dismisses that loader. Setting the flag first would leave
	// summaryDialog unset for the dismissal.
	public void showGameSummary(){
		
		
		Log.d("quizboutssummary" , "showGameSummary() called");
		loadsummaryView();
				isSummaryshown = true;
				Log.d("quizboutssummary" , "isSummaryshown:" + isSummaryshown);
			showPlayerSummary();
	}
	
	// Treated like back: before the summary, this shows the surrender dialog only if a quiz is
	// loaded; otherwise only the cancel request goes out.
	public void showOpponentRejected(){
		
			 onBackPressed();
	}

	@Override
	public void onFragmentInteraction(String value) {
	
	}

	// The cancel request goes out on every press. After the summary, the game is cleared and
	// startHome finishes the activity. Before it, a loaded quiz asks for surrender, and otherwise
	// the screen stays.
	@Override
	public void onBackPressed() {
		getFragmentManager().findFragmentById(R.id.quiz_container);
		controller.sendCancelRequest();
		if(isSummaryshown){
			PlayerModel.getInstance().clearGame();
			startHome();
			super.onBackPressed();
		}else{
			if(quizloaded){
			showSurrenderDialog();
			}
		}
	}

	// Runs whenever the activity is covered, including by the share chooser or another app. Each
	// time, it clears the opponent, cancels on the server, marks the result viewed and detaches
	// the controller's handler.
	@Override
	protected void onPause() {
		try{
			super.onPause();
			PlayerModel.getInstance().clearOpponent();
			uiHelper.onPause();
			controller.sendCancelRequest();
			controller.sendResultViewed();
			controller.clearHandler();
			Log.d("quizboutsresultviewed" , "result viewed sent");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void startHome() {
		startnextActivity(Home.class,null,null); 
	}

	// Confirming tells the fragment the quiz was surrendered, clears it and the game, and leaves
	// through startHome, which cancels again and finishes. quiz must be non-null, which
	// onBackPressed ensures by showing this only after quizloaded is set.
	public void showSurrenderDialog(){	
		try{
		builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.surrender_selection)
		       .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	    quiz.quizSurrendered();
						quiz.clear();
						controller.clearHandler();
						PlayerModel.getInstance().clearGame();
		            	startHome();
		           }
		       })
		       .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               // User cancelled the dialog
		           }
		       });
		   builder.create();
		   builder.show();
		 }catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Posted to the UI thread because the loader thread calls it. It cancels the quiz and closes
	// the activity, returning to whatever screen started it.
	public void onQuizLoadFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("quizbouts", "QUIZ LOAD FAILED.SHOWING LOBBY");
				controller.sendCancelRequest();
				controller.clearHandler();
				finish();
			}
		});
	}
	
	// Cancel from any waiting screen: the server request is cancelled and the handler detached
	// before finishing, so later controller callbacks find no handler.
	public void onRandomCancelQuizClicked(){
		Log.d("quizbouts", "cancel clicked");
		controller.sendCancelRequest();
		controller.clearHandler();
		finish();
	}
	// Compresses at quality 0. PNG ignores quality because it is lossless, while JPEG gives its
	// smallest, lowest quality output. The caller gets the filled stream.
	public static ByteArrayOutputStream getBitmapAsByteArray(Bitmap bitmap,boolean asPng) {
		  ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		  if(asPng){
			  bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
		  }else{
			  bitmap.compress(Bitmap.CompressFormat.JPEG, 0, outputStream);
		  }
		  return outputStream;
		}
	

	 // Facebook link share using the shareText field as description, with the picture taken from
	 // the LoginController.share_image base.
	 private FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink() {
	        return new FacebookDialog.ShareDialogBuilder(this)
	                .setName("Quizbouts")
	                .setDescription(shareText)
	                .setLink("www.sharelink.example")
	                .setPicture(LoginController.share_image +"images/sharingimage.png");
	    }
	 
	// Every Facebook session change goes to onSessionStateChange.
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	
	// Outcomes of Facebook share dialogs are only logged.
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
			Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
		}
		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
			Log.d("HelloFacebook", "Success!");
		}
	};
	

	

	
	// The activity takes no action on animation events.
	@Override
	public void onAnimationEnd(Animation arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
	// Reads whether the active Facebook session is open; the branch does nothing with it.
	private void updateUI() {
		Session session = Session.getActiveSession();
		boolean enableButtons = (session != null && session.isOpened());
		if (enableButtons) {
			
		}
		
	}
	// Large and extra-large screens count as tablets: large (3) and xlarge (4) pass the >= test
	// against large, while normal (2) and small (1) do not. The result sets the 15 or 12 character
	// name limits.
	public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
}
