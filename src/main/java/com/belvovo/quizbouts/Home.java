/*
 * Builds and runs the logged-in home screen. It parses the topics document and the home
 * configuration held in LoginController, then fills up to fifteen lobby rows of up to five topic
 * tiles, up to eight configurable shortcut elements, up to five tournament slots and a slide-out
 * menu. Topic data flows from onCreate through loadTopicData and loadPlayableTopics into the
 * playableTopics map, then into per-row "title#code" lists that setDataandEventsToElement binds to
 * fixed view-id tables. Tapping a tile or tournament stores its id and name in static fields,
 * which the play-mode handlers read to build a QuizLobbyModel and launch QuizActivity. Incoming
 * challenge proposals open a full-screen dialog whose buttons accept, reject through the static
 * LobbyController, or reopen topic selection, and the static logout clears local data and sessions
 * before returning to the login screen.
 */
package com.belvovo.quizbouts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovo.messaging.tcpclient.messages.server.ChallengeProposal;
import com.belvovo.quizbouts.adapters.MenuAdpaterHome;
import com.belvovo.quizbouts.controllers.LobbyController;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.model.Subject;
import com.belvovo.quizbouts.model.Topic;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.service.ActivityCounter;
import com.belvovo.quizbouts.sqlite.LocalDBUtil;
import com.belvovo.quizbouts.util.AssetManager;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.ProfilePictureView;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
This Class get called when user is already logged in the app and want to access the time line and other
 function after successful logged in.*/
@SuppressLint("NewApi") 
public class Home extends AbsActivity implements OnClickListener {

	
	/**
	 * Created fresh in every onCreate and kept static so the static logout and the instance method
	 * sendChallengeRejected can reach it; calling logout before any Home has been created finds it
	 * null.
	 */
	private static LobbyController lobbyController;
	
	
	/**
	 * Keys read from the topics document and the home configuration, and also the keys written
	 * into the small topic objects built by the play methods before a quiz starts.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String CODE = "code";
	public static final String BG = "backgroundcolor";
	public static final String COLOR = "color";
	public static final String IMG = "iconImage";
	public static final String NAME = "name";
	public static final String VIEWALL = "viewall";
	public static final String RANKING = "RANKING";
	public static final String HOME_TOPICS = "topics";
	public static final String SUB_TOPIC = "subtopics";
	public static final String LOBBY="lobby";
	private UiLifecycleHelper uiHelper;
	/**
	 * Length of the playable sub-topic array most recently read; onCreate and
	 * setDataandEventsToElement overwrite it for each row or tile they process, so it only holds
	 * the last value computed.
	 */
	int count;
	/**
	 * Scratch reference to the playable sub-topic array of the subject being processed;
	 * setDataandEventsToElement sets it back to null after each tile that has sub-topics.
	 */
	JSONArray js;
	/**
	 * Topic id and display name that every play-mode button acts on. A topic-tile tap sets them
	 * from the tile's "title#code" entry and a tournament tap sets them from the tournament's id
	 * and topictitle. They are static, so the last selection is shared by all Home instances.
	 */
	public static String playableTopicId;
	public static String playableTopicName;
	
	/**
	 * Tournament URLs stored by setdataForTournamentQuiz and opened by Leaderboard and
	 * prizedistribution; both stay null until a tournament slot has been tapped.
	 */
	public String prizeUrl;
	public String leaderboardUrl;
	/** local storage reference **/
	private static LocalDBUtil localDB;
	/**
	 * Starts as a reference to the shared menu labels. slideMenu replaces it with a copy shifted
	 * left by one when the first label is "home". Because the field is static, the shifted copy
	 * survives into later instances, and its first label is then no longer "home", so the shift is
	 * never applied twice.
	 */
	public static String [] menuValues_home=AbsActivity.menuValues;
	/**
	 * Tracks the single topic play-option panel that may be open: the flag, the open panel, and
	 * the pair of arrow views to swap when it closes. The tile click handler keeps these four in
	 * step and hideall clears all of them together.
	 */
	public boolean isPlayOptionVisible = false;
	
	public LinearLayout play_option_visible = null;
	
	public RelativeLayout play_option_visible_arrow = null;
	
	public RelativeLayout play_option_inVisible_arrow = null;
	  
	  /**
	   * Open flag for each of the five tournament play-option panels, indexed like the tournament
	   * slots and flipped by toggleTournamentPlayOption.
	   */
	  boolean[] playoptionlayoutstatus = new boolean[5];
	
	/** user presents state activity and topic data **/
	UserPresentActivityandTopicdata appStateanddata;
	
	/** slide menu view components **/
	RelativeLayout frame, menuLayout;
	DrawerLayout drawerLayout;
	ImageView menubtn,addbtn;
	ListView accList;
	TranslateAnimation anim;
	ActionBarDrawerToggle drawerToggle;
	float moveFactor;
	float lastTranslate = 0f;
	/**
	 * The annotation applies to playableTopics, which maps a topic id to its Subject.
	 * loadTopicData and addPlayableTopic fill it, and onCreate looks up each lobby row's topic ids
	 * in it. A later entry with the same id replaces an earlier one, and an id missing from the
	 * map yields null, so the row code then throws NullPointerException and the outer catch in
	 * onCreate ends the lobby setup.
	 */
	@SuppressLint("NewApi")
	
	/*List of topics in the Rapid Fire and more options*/
	Map<String, Subject> playableTopics = new HashMap<String, Subject>();
	Map<Integer, String> homeconfigTopics = new HashMap<Integer, String>();
	Map<Integer, String> moreOptionsTopics = new HashMap<Integer, String>();
	/**
	 * Lobby row names in the order they appear in the configuration; the index of each name
	 * matches the index of the title view that shows it.
	 */
	ArrayList<String> hometitle=new ArrayList<String>();
	JSONArray topicsJArray;
		/**
		 * One list per lobby row, row 0 to row 14, each holding that row's tiles as "title#code"
		 * strings in display order.
		 */
		final ArrayList<String> higher = new ArrayList<String>();/// Higher Secondary
	final ArrayList<String> secondary = new ArrayList<String>(); /// Secondary
	final ArrayList<String> primary = new ArrayList<String>();// Primary
	final ArrayList<String> fourth = new ArrayList<String>();// forth
	final ArrayList<String> fifth = new ArrayList<String>();// fifth
	final ArrayList<String> sixth = new ArrayList<String>();// sixth
	final ArrayList<String> seventh = new ArrayList<String>();// seventh
	final ArrayList<String> eighth = new ArrayList<String>();// eighth
	final ArrayList<String> ninth = new ArrayList<String>();//  ninth
	final ArrayList<String> tenth = new ArrayList<String>();//  tenth
	final ArrayList<String> eleventh = new ArrayList<String>();//  eleventh
	final ArrayList<String> twelth = new ArrayList<String>();/// twelth
	final ArrayList<String> thirteen = new ArrayList<String>();/// thirteen
	final ArrayList<String> fourteen = new ArrayList<String>();/// fourteen
	final ArrayList<String> fifteen = new ArrayList<String>();/// fifteen
	/**
	 * Subject lists parallel to the string lists above: entry j of a row's Subject list is the
	 * topic behind entry j of its string list.
	 */
	final ArrayList<Subject> highersubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> secondarysubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> primarysubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> fourthBlocksubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> fifthsubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> sixthsubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> seventhsubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> eigthBlocksubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> ninthsubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> tenthsubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> eleventhsubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> twelthBlocksubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> thirteensubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> fourteensubjectelements=new ArrayList<Subject>();
	final ArrayList<Subject> fifteensubjectelements=new ArrayList<Subject>();
	
	/**
	 * Maps a view id to the visibility last recorded for it by showelement; savedefaultvalues
	 * seeds every id in containerids with View.GONE so lookups never start from null.
	 */
	private Hashtable<Integer, Integer> shownstatus = new Hashtable<Integer, Integer>();
	/**
	 * Five play-option ids used only as shownstatus keys and by showelement. onCreate and
	 * setDataandEventsToElement declare local arrays of the same name, which hide this field
	 * inside those methods.
	 */
	Integer[] containerids = { R.id.playoption_one,
			R.id.playoption_two, R.id.playoption_three,
			R.id.playoption_five, R.id.playoption_six };
	
	/**
	 * Root of the Subject tree built from the topics document; onCreate loads it from the document
	 * root and appends every second- and third-level subject to it as sub-topics.
	 */
	Subject TOPICS = new Subject();
	
	/**
	 * On Start of this activity loads the view components of the home layout and also gets the stored json info
	 *  and map with time line and more options of layout
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears any topic still selected on the shared PlayerModel before the home screen is
		// built.
		PlayerModel.getInstance().clearTopic();
		ActivityCounter.updateNetworkCheckTime();
		// LoginController.topics_ is the topics document kept from login. When it is null, the
		// home screen cannot be built, so the login screen is started; FLAG_ACTIVITY_CLEAR_TOP
		// removes any activities above an existing login instance in the task.
		if(LoginController.topics_==null)
		{
			Intent i = new Intent(getApplicationContext(),AppLoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(i);
		}
		 try{
		// The application object keeps the current activity. handleChallengeFriend later reads it
		// back as the context for the challenge dialog, so the dialog appears over whichever
		// activity registered itself last.
		appStateanddata = (UserPresentActivityandTopicdata) getApplicationContext();
		appStateanddata.setState(this);
		lobbyController = new LobbyController(this);
		super.onCreate(savedInstanceState);
		localDB = new LocalDBUtil(this);
		setContentView(R.layout.fragment_home_new);
		// showAcademicStore looks up a view, so it must run after setContentView.
		showAcademicStore();
		TextView view_academics=(TextView)findViewById(R.id.view_academics);
		view_academics.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ViewAllTopics.class);
				try {
					// Parsing and reserializing the stored topics string means malformed JSON
					// throws before any intent is sent, so the tap then opens nothing and only
					// logs the exception.
					intent.putExtra("TopicsJson", new JSONObject(LoginController.topics_).toString()); 
					startActivity(intent);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
		// The fragment is only added on first creation; after recreation the fragment manager
		// restores the existing one itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, new PlaceholderFragment()).commit();
		}
		// Seeds shownstatus before any showelement call reads from it.
		savedefaultvalues();
		try {
			
			JSONObject topicJSONFile;
			// The topics document has a root with id, title, code, backgroundcolor, iconImage and
			// a subtopics array, and each entry of that array has its own subtopics array of
			// playable topics.
			topicJSONFile = new JSONObject(LoginController.topics_);
			UserPresentActivityandTopicdata.setTopicsData(topicJSONFile);
					// Loads the root into TOPICS and also registers it in playableTopics under its
					// own id.
					loadTopicData(topicJSONFile,TOPICS);
			
			JSONArray displayableTopicJSON = topicJSONFile
					.getJSONArray(SUB_TOPIC);

			 int count = displayableTopicJSON.length();
			 // Walks both levels. Each second-level entry becomes a Subject appended to TOPICS,
			 // then loadPlayableTopics appends its children, also to TOPICS. Example: a root with
			 // 2 entries of 3 children each gives TOPICS 8 sub-topics in the order entry, its 3
			 // children, entry, its 3 children, and playableTopics 9 keys if all ids differ.
			 for (int i = 0; i < count; ++i) {
				 // The try is per entry, so one malformed entry is skipped and the loop continues
				 // with the next.
				 try {
							JSONObject displayableTopic = displayableTopicJSON
									.getJSONObject(i);
							Subject subjectClass= new Subject();
								TOPICS.addSubTopic(subjectClass);
									loadTopicData(displayableTopic,subjectClass);
									loadPlayableTopics(i, displayableTopicJSON,TOPICS);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		 }catch (JSONException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		try {
			/*
			 * entire home json object
			 */
			Log.d("quizboutsdata","JsonStr homeconfig:"+LoginController.homeConfig_);
			JSONObject lobbyJSONFile;
			// Uses the home configuration kept from login when present, otherwise reads the copy
			// saved in internal memory under LoginController.homeJson.
			if(LoginController.homeConfig_!=null){
			lobbyJSONFile = new JSONObject(LoginController.homeConfig_);
			}else{
				String jsondata=AssetManager.readDataFromInternalMemory(LoginController.homeJson, this, LoginController.homeJson);
			 lobbyJSONFile = new JSONObject(jsondata);
			}
			/*
			 * get lobby json array from entire home json object
			 */

			JSONArray lobby_JArray = lobbyJSONFile.getJSONArray(LOBBY);

			
			 // Fifteen "view all" link ids, indexed by lobby row.
			 final Integer[] moreoptionid={R.id.viewall_home,R.id.viewall_home2,R.id.viewall_home3,R.id.viewall_four,R.id.viewall_five,R.id.viewall_six,R.id.viewall_seven,R.id.viewall_eight,R.id.viewall_nine,R.id.viewall_ten,R.id.viewall_ele,R.id.viewall_twe,R.id.viewall_thir,R.id.viewall_fourt,R.id.viewall_fift };
			// Each lobby entry carries name, color, viewall and a topics array of ids. Only
			// fifteen rows have views, so a sixteenth entry throws ArrayIndexOutOfBoundsException;
			// the outer catch then skips everything left in this block, including tile setup and
			// row titles.
			for (int i = 0; i < lobby_JArray.length(); ++i) {
				/*
				 * Each json object inside the lobby array
				 */
				JSONObject lobby_SJObj = lobby_JArray.getJSONObject(i);
				final Integer[] containerids = { R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9,R.id.ll10,R.id.ll11,R.id.ll12,R.id.ll13,R.id.ll14,R.id.ll15 };
				// Rows are hidden until the configuration names them.
				LinearLayout l1=(LinearLayout)findViewById(containerids[i]);
				l1.setVisibility(LinearLayout.VISIBLE);
				hometitle.add(lobby_SJObj.getString(NAME));
				// The value is discarded, but getString still throws when "color" is missing,
				// which ends the lobby setup through the JSONException catch.
				lobby_SJObj.getString(COLOR);
				final String viewall=lobby_SJObj.getString(VIEWALL);
				final String ttitle=lobby_SJObj.getString(NAME);
				 topicsJArray = lobby_SJObj.getJSONArray(HOME_TOPICS);
				final ArrayList<Subject> subjectelement=new ArrayList<Subject>();
				final ArrayList<String> nonplayable=new ArrayList<String>();
				int length;
				// With viewall "true", the last id in topics names the subject whose sub-topics
				// feed the view-all list and is left out of the row's tiles. Example: topics
				// ["a","b","c","x"] gives tiles a, b and c, while x drives the link. Otherwise
				// every id becomes a tile.
				if(viewall.equalsIgnoreCase("true")){
					int topicsJArraylength = topicsJArray.length();
						length= topicsJArraylength-1;
						String keyvalue=topicsJArray.getString(length);
						subjectelement.add(playableTopics.get(keyvalue));
						js=subjectelement.get(0).getSubtopicsplayable();
						final JSONArray js_temp=js;
						count=subjectelement.get(0).getSubtopicsplayable().length();
					 for (int i1 = 0; i1 < count; ++i1) {
						 JSONObject super_jObj_title;
							try {
						 		super_jObj_title = js_temp.getJSONObject(i1);
						 	// View-all entries use the "code#title" order, the reverse of the tile
						 	// strings built below.
						 	String temp=super_jObj_title.getString(CODE)+"#"+super_jObj_title.getString(TITLE);
						 	nonplayable.add(temp);
						 	Log.d("quizboutsalltopics297","super_jObj_title"+super_jObj_title);
							} catch (JSONException e) {
						 	e.printStackTrace();
							}
					}
					 LinearLayout moreoption_layout=(LinearLayout)findViewById(moreoptionid[i]);
					 moreoption_layout.setVisibility(LinearLayout.VISIBLE);
					 moreoption_layout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// When the view-all subject's title is "Topics", ignoring case, the
							// full topic browser opens with no extras. Any other subject opens
							// ViewAllHomeActivity with the row name and its "code#title" list.
							if(subjectelement.get(0).getTitle().equalsIgnoreCase("Topics")){
								Intent i = new Intent(getApplicationContext(), ViewAllTopics.class);
								startActivity(i);
							}else{
								Intent view = new Intent(getApplicationContext(), ViewAllHomeActivity.class);
								Log.d("quizboutsalltopics319","nonplayable"+nonplayable);
								view.putExtra("Selectedtopic", ttitle);
								view.putExtra("arraylist", nonplayable);
								startActivity(view);
							}
						}
					});
					 
				}else{
					length= topicsJArray.length();
				}
				
				for (int j = 0; j <length; ++j) {
	
					// Each id must be in playableTopics; an unknown id makes the lookups below
					// throw NullPointerException, which the outer catch(Exception) swallows,
					// ending the setup.
					String keyvalue=topicsJArray.getString(j);
					String title=playableTopics.get(keyvalue).getTitle();
					String code=playableTopics.get(keyvalue).getCode();
					// The "title#code" format is split in setDataandEventsToElement: values[0] is
					// shown on the tile and values[1] becomes playableTopicId. Example: title
					// "Algebra" and code "M1" give "Algebra#M1".
					String temp=title+"#"+code;
					// The row index picks which string list and Subject list receive the tile, row
					// 0 going to the first pair and row 14 to the last.
					if ( i ==0 ) {
						higher.add(temp);
						highersubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i ==1) {
						secondary.add(temp);
						secondarysubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i ==2) {
						primary.add(temp);
						primarysubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i ==3) {
						fourth.add(temp);
						fourthBlocksubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i ==4) {
						fifth.add(temp);
						fifthsubjectelements.add(playableTopics.get(keyvalue));
					} else if (i ==5 ) {
						sixth.add(temp);
						sixthsubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i ==6) {
						seventh.add(temp);
						seventhsubjectelements.add(playableTopics.get(keyvalue));
					} else if (i ==7 ) {
						eighth.add(temp);
						eigthBlocksubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i==8) {
						ninth.add(temp);
						ninthsubjectelements.add(playableTopics.get(keyvalue));
					}else if ( i==9) {
						tenth.add(temp);
						tenthsubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i ==10) {
						eleventh.add(temp);
						eleventhsubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i == 11) {
						twelth.add(temp);
						twelthBlocksubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i == 12) {
						thirteen.add(temp);
						thirteensubjectelements.add(playableTopics.get(keyvalue));
					} else if ( i == 13) {
						fourteen.add(temp);
						fourteensubjectelements.add(playableTopics.get(keyvalue));
		
					} else if ( i == 14) {
						fifteen.add(temp);
						fifteensubjectelements.add(playableTopics.get(keyvalue));
					}
				 }
				} 
			
	
			// Title view ids for the fifteen rows, in the same order as hometitle.
			final Integer[] title={R.id.topic_name,R.id.topic_name2,R.id.topic_name3,R.id.topic_name_fo,R.id.topic_name_51,R.id.topic_name_61,R.id.topic_name_71,R.id.topic_name_81,R.id.topic_name_91,R.id.topic_name_101,R.id.topic_name_111,R.id.topic_name_121,R.id.topic_name_131,R.id.topic_name_141,R.id.topic_name_151,};
			// Binds the tiles before the titles are written, so a JSONException from it leaves all
			// row titles at their layout defaults.
			setDataandEventsToElement();
			
			for(int i=0;i<hometitle.size();++i){
				TextView tv=(TextView)findViewById(title[i]);
				tv.setText(hometitle.get(i));
	
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
	 }catch(Exception e1){
		 e1.printStackTrace();
	 }
		
		// These run outside the big try, so the menu, shortcut elements and tournaments are still
		// set up when building the topic rows fails.
		slideMenu();
		// Reads LoginController.homeConfig_ directly without the internal-memory fallback used
		// above; when it is null the parse throws and the catch leaves the shortcut elements
		// unwired.
		addcustomizebuttonevents();
		handletournaments();
		Log.d("quizboutsarrow","in oncreate()");
	}


	/**
	 * Installs a touch listener on the topic container that returns true, consuming every touch
	 * event it receives, and on ACTION_DOWN scrolls the ScrollView vertically to the touch's x
	 * coordinate.
	 */
	public void handleScroll(){
		final LinearLayout topiccontainer = (LinearLayout) findViewById(R.id.home_main);
		final ScrollView homescroll = (ScrollView) findViewById(R.id.homescroll);
		topiccontainer.setOnTouchListener(new OnTouchListener() {
			@Override          
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				Log.d("quizboutsscroll", "scrolling to:" + event.getX());
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					homescroll.scrollTo(0, x);
				}
				return true; 
			}
		});
	}
	
	
	/**
	 * Resolves each id through UserPresentActivityandTopicdata to a "code#title" string, keeping
	 * the ids' order. A JSONException stops the loop and returns the entries built so far, so the
	 * list can be shorter than the input, and it is empty for empty input.
	 */
	private ArrayList<String> getTopicStringsForLobbyElement(String[] elementids){
		ArrayList<String> sub_title = new ArrayList<String>();
		try{
			Log.d("quizboutsjsonelements", "getTopicStringsForLobbyElement() call with elementids:" + elementids);
			 JSONObject child_jObj = new JSONObject();

		/*
		 * one after the other get topics from lobby id.
		 */
		for (int i = 0; i < elementids.length; i++) {
			Log.d("quizboutsjsonelements", "elementids[i]:" + elementids[i]);
			child_jObj = UserPresentActivityandTopicdata.getTopicJsonForId(elementids[i]);
			String temp = child_jObj.getString(CODE) + "#"
					+ child_jObj.getString(TITLE);
			Log.d("quizboutsjsonelements", "temp:" + temp);
			sub_title.add(temp);
		}
		} catch (JSONException e) {
			Log.d("quizboutsjsonelements", "exception in method call:");
			e.printStackTrace();
		}
		Log.d("quizboutsjsonelements", "sub_title:" + sub_title);
		return sub_title;
	}
	
	/**
	 * Wraps the topic objects for the given ids, in order, as {"subtopics":[...]}. The parent
	 * object is assigned before anything can throw, so the result is never null, but it lacks the
	 * "subtopics" key if any lookup throws.
	 */
	private JSONObject getJsonObjectForLobbyElement(String[] elementids){
		JSONObject parent_jObj=null;
			try {
				parent_jObj = new JSONObject();
				JSONObject child_jObj;
				JSONArray child_jObj_array = new JSONArray();
				/*
				 * one after the other get topics from lobby id.
				 */
				for (int i = 0; i < elementids.length; i++) {
					Log.d("quizboutsjsonelements", "elementids[i]:" + elementids[i]);
					child_jObj = UserPresentActivityandTopicdata.getTopicJsonForId(elementids[i]);
					child_jObj_array.put(child_jObj);
				} 
				parent_jObj.put(SUB_TOPIC, child_jObj_array);
			} catch (JSONException e) {
			 		e.printStackTrace();
			}
			return parent_jObj;
	}
	
	/**
	 * Wires shortcut element i, from 0 to 7, using the parallel view-id arrays. super_jObj is the
	 * whole home configuration and first_jsonObj this element's settings with "visibile", "title",
	 * "refid" and "type". A null settings object leaves the element as laid out.
	 */
	@SuppressLint("NewApi")
	private void addEventToLobbyElement(int i,final JSONObject super_jObj,JSONObject first_jsonObj){
		String[] elementStringidelements={"firstlobbyelement","secondlobbyelement","thirdlobbyelement","fourthlobbyelement","fifthlobbyelement","sixthlobbyelement","seventhlobbyelement","eigthlobbyelement"};//for getting json id ref
		final int[] lobbytextelementids={R.id.firstlobbyelement_tv,R.id.secondlobbyelement_tv,R.id.thirdlobbyelement_tv,R.id.fourthlobbyelement_tv,R.id.fifthlobbyelement_tv,R.id.sixthlobbyelement_tv,R.id.seventhlobbyelement_tv,R.id.eighthlobbyelement_tv};
		final int[] lobbyiconelementids={R.id.firstlobbyelement_icon,R.id.secondlobbyelement_icon,R.id.thirdlobbyelement_icon,R.id.fourthlobbyelement_icon,R.id.fifthlobbyelement_icon,R.id.sixthlobbyelement_icon,R.id.seventhlobbyelement_icon,R.id.eighthlobbyelement_icon};
		final int[] lobbyelements={R.id.firstlobbyelement,R.id.secondlobbyelement,R.id.thirdlobbyelement,R.id.fourthlobbyelement,R.id.fifthlobbyelement,R.id.sixthlobbyelement,R.id.seventhlobbyelement,R.id.eighthlobbyelement};//for getting view id from xml
		final int elementid=lobbyelements[i];
		final ScrollView homescroll = (ScrollView) findViewById(R.id.homescroll);
		try {
			// The result is discarded, but the call throws when the configuration has no
			// "lobbyelements" array, so the catch then leaves the element unwired.
			super_jObj.getJSONArray("lobbyelements");
			if(first_jsonObj!=null){
				LinearLayout lobbyelementlayout=(LinearLayout)findViewById(elementid);
				// Only the exact key "visibile" is read; any value other than "true", ignoring
				// case, hides the element.
				if(first_jsonObj.getString("visibile").equalsIgnoreCase("true")){
					final String firsttitle=first_jsonObj.getString("title");
					TextView lobbyelementtextView=(TextView)findViewById(lobbytextelementids[i]);
					lobbyelementtextView.setText(firsttitle);
					lobbyelementlayout.setVisibility(LinearLayout.VISIBLE);
					final String refid=first_jsonObj.getString("refid");
					final String topicstype=first_jsonObj.getString("type");
						lobbyelementlayout.setOnClickListener(new OnClickListener() {
							@SuppressLint("NewApi")
							@Override
							public void onClick(View v) {
								 // The refid is checked first: "tournamentslobby" scrolls to the
								 // bottom of the lobby layout and "viewall" opens the full topic
								 // browser. Any other refid is dispatched on type, where "topics"
								 // lists ids and "subtopics" lists nested groups, and an unknown
								 // type does nothing.
								 if(refid.equalsIgnoreCase("tournamentslobby")){
									 LinearLayout lobbylayout=(LinearLayout)findViewById(R.id.lobby_layout);
									 try {
											homescroll.scrollTo(0, lobbylayout.getBottom());
										} catch (Exception e) {
											e.printStackTrace();
										}
								 }else if(refid.equalsIgnoreCase("viewall")){
									 Intent intent = new Intent(getApplicationContext(),
										ViewAllTopics.class);
										try {
											intent.putExtra("TopicsJson", new JSONObject(LoginController.topics_).toString());
											startActivity(intent);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else if(topicstype.equalsIgnoreCase("topics")){
									try {
										Intent intent = new Intent(getApplicationContext(),
												ViewAllHomeActivity.class);
										/*
										 * getting lobby topics json array from super json array.
										 */
										JSONArray element_ids=super_jObj.getJSONArray(refid).getJSONObject(0).getJSONArray("topics");
										String[] elementids=getidsFromJsonArray(element_ids);
										ArrayList<String> sub_title=new ArrayList<String>();
										sub_title=getTopicStringsForLobbyElement(elementids);
										 intent.putExtra("Selectedtopic", firsttitle);
								                //To view all the sub topics which contains top title at the top
								              intent.putExtra("arraylist", sub_title);
								              if(sub_title!=null){
										startActivity(intent);
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								
								}else if(topicstype.equalsIgnoreCase("subtopics")){
									try {
										Intent intent = new Intent(getApplicationContext(),
												ViewAllTopics.class);
										/*
										 * getting lobby sub topics json array from super json array first object.
										 */
										super_jObj.getJSONArray(refid).getJSONObject(0);
										// Expands the first object of the refid array so each
										// nested sub-topic carries its full topic JSON before the
										// browser receives it.
										JSONObject lobby_jsonobject=getTopicJsonArray(super_jObj.getJSONArray(refid).getJSONObject(0));
										Log.d("TopicsJson","lobby_jsonobject:"+lobby_jsonobject);
										intent.putExtra("TopicsJson", lobby_jsonobject.toString()); 
										startActivity(intent);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								
								}
							}
		
					});
				}else{
					lobbyelementlayout.setVisibility(LinearLayout.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private JSONObject getTopicJsonArrayObject(JSONArray jsonArray){
		Log.d("TopicsJsonserver","in method call:"+jsonArray);
		for(int i=0;i<jsonArray.length();i++){
			try {
				Log.d("TopicsJsonserver","in for loop with data:"+jsonArray.getJSONObject(i));
				Log.d("TopicsJsonserver","from method call:"+getTopicJsonArray(jsonArray.getJSONObject(i)));
					
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}	
			return null;
	}
	
	/**
	 * Works on the object it is given, not a copy, so the caller's object is changed. For each
	 * second-level entry it replaces the children, which only need an "id", with the full topic
	 * objects looked up by id. Example: {"subtopics":[{"subtopics":[{"id":"5"}]}]} ends with the
	 * child replaced by topic 5's JSON. An exception leaves the object partly rewritten and it is
	 * still returned.
	 */
	private JSONObject getTopicJsonArray(JSONObject jsonobject){
		JSONObject lobby_jsonobject=jsonobject;
		JSONObject parent_jsonobject;
		JSONArray sub_jArry;
		JSONObject child_jsonobject;
		try {
			JSONArray parent_jArry=new JSONArray();
			 int elesize=jsonobject.getJSONArray("subtopics").length();
			 for(int k=0;k<elesize;k++){
				 parent_jsonobject=jsonobject.getJSONArray("subtopics").getJSONObject(k);
				 JSONArray child_jArry=new JSONArray();
				Log.d("TopicsJson","k:"+k+"parent_jsonobject before:"+parent_jsonobject); 
			 sub_jArry=parent_jsonobject.getJSONArray("subtopics");
			 for(int i=0;i<sub_jArry.length();i++){
				child_jsonobject=sub_jArry.getJSONObject(i);
				String[] elementids={child_jsonobject.get("id").toString()};
				// Each child is resolved on its own through the one-id wrapper, and the first
				// element of the wrapper's "subtopics" array is taken.
				child_jsonobject=getJsonObjectForLobbyElement(elementids).getJSONArray("subtopics").getJSONObject(0);
				if(child_jsonobject!=null){
					child_jArry.put(child_jsonobject);
				}else{
					Log.d("TopicsJson","child_jsonobject is null:"+child_jsonobject);
				}
		
			}
				Log.d("TopicsJson","k:"+k+"child_jArry:"+child_jArry);
				// The entry is modified and then appended to the new array, which replaces the
				// original "subtopics" list once all entries are done.
				parent_jsonobject.put("subtopics", child_jArry);
				Log.d("TopicsJson","k:"+k+"parent_jsonobject after:"+parent_jsonobject);
				parent_jArry.put(parent_jsonobject);
				
			}
			 Log.d("TopicsJson","parent_jArry:"+parent_jArry);
			lobby_jsonobject.put("subtopics", parent_jArry);
				
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("TopicsJson","returned lobby_jsonobject:"+lobby_jsonobject);
		return lobby_jsonobject;
	}
	
	/**
	 * Copies the JSON array's values into a String array in order; entries whose getString throws
	 * are skipped, so the result can be shorter than the input, and an empty array gives an empty
	 * result.
	 */
	private String[] getidsFromJsonArray(JSONArray element_ids){
		
		List<String> elementids=new ArrayList<String>();
			for(int i=0;i<element_ids.length();i++){
				try {
					elementids.add(element_ids.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			String[] elementidArray=new String[elementids.size()];
			for(int i=0;i<elementids.size();i++){
				elementidArray[i]=elementids.get(i);
			}
			return elementidArray;
	}
	
	/*
	 * Method to handle the customized buttons text and actions.
	 */
	private void addcustomizebuttonevents(){
		try{
			// The home configuration's "lobbyelements" array has a first object that maps names
			// such as "firstlobbyelement" to each element's settings.
			JSONObject super_jObj=new JSONObject(LoginController.homeConfig_);
			JSONArray super_jArry=super_jObj.getJSONArray("lobbyelements");
			JSONObject first_jsonObj;
			String[] elementStringids={"firstlobbyelement","secondlobbyelement","thirdlobbyelement","fourthlobbyelement","fifthlobbyelement","sixthlobbyelement","seventhlobbyelement","eigthlobbyelement"};
							// The bound is the number of keys in that first object, not the array
							// length, and the names are taken in fixed order. Example: three keys
							// wire elements 0 to 2 from the first three names. A key count above
							// eight, or a missing expected name, throws and the catch stops the
							// loop at that point.
							for (int i = 0; i < super_jArry.getJSONObject(0).length(); i++) {
									first_jsonObj=super_jArry.getJSONObject(0).getJSONObject(elementStringids[i]);
									addEventToLobbyElement(i,super_jObj, first_jsonObj);
								}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * methods for actions on slide menu Click event
	 */
	@SuppressLint("NewApi")
	private void slideMenu() {

		// Looks up the drawer, menu list and buttons; these views must exist in fragment_home_new
		// or the calls below throw.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		menuLayout = (RelativeLayout) findViewById(R.id.menu);
		accList = (ListView) findViewById(R.id.drawer_list);
		frame = (RelativeLayout) findViewById(R.id.rl_main);
		menubtn = (ImageView) findViewById(R.id.menu_btn);
		addbtn = (ImageView) findViewById(R.id.add_btn);
		
		// Shifts the labels only while "home" is still first, so the menu on this screen never
		// offers a link back to itself.
		if(menuValues_home[0].equalsIgnoreCase("home")){
			menuValues_home=removeHomeFromMenu(menuValues_home);
		}
		MenuAdpaterHome adapter = new MenuAdpaterHome(Home.this,menuValues_home);
		accList.setAdapter(adapter);
		// The toggle uses the drawer icon and open and close descriptions. Its
		// onOptionsItemSelected opens or closes the left drawer for the home item and always
		// returns false.
		drawerToggle = new ActionBarDrawerToggle(Home.this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			public boolean onOptionsItemSelected(MenuItem item) {
				if (item != null && item.getItemId() == android.R.id.home) {
					if (drawerLayout.isDrawerOpen(Gravity.LEFT))
						drawerLayout.closeDrawer(Gravity.LEFT);
					else
						drawerLayout.openDrawer(Gravity.LEFT);
				}
				return false;
			}

			@Override
			public void onDrawerClosed(View view) {
				// Opening or closing the drawer invalidates the options menu so it is rebuilt for
				// the new drawer state.
				supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerview) {
				supportInvalidateOptionsMenu();
			}

			@SuppressLint("NewApi")
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}
		};
		drawerLayout.setDrawerListener(drawerToggle);

		menubtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu button only opens the drawer; closing happens through the drawer itself
				// or a list tap.
				if (!drawerLayout.isDrawerVisible(Gravity.LEFT)) {
					drawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		/**
		 * for click event slide menu list pass the position as value of
		 * menuvalues obj
		 */
		accList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every item closes the drawer first. The positions follow the shifted label
				// array: 0 topic browser, 1 friends, 2 invite, 3 rate, 4 instructions, 5 sound, 6
				// logout.
				drawerLayout.closeDrawers();
				if (position == 2) {
					startActivity(new Intent(getApplicationContext(),
							InvitefriendsActivity.class));
					
					} 
				else if (position == 0) {
					startActivity(new Intent(getApplicationContext(),
							ViewAllTopics.class));
					} 
					else if (position == 1) {
						showFriendsScreen();
					} 
					else if (position == 3) {
						rateThisApp();
					}else if (position == 4) {

    					startActivity(new Intent(getApplicationContext(),
    							InstructionActivity.class));
    				}  
					else if (position == 5) {
						
					    // After the sound setting is toggled, a new adapter is set on the list so
					    // every item is redrawn.
					    togglesound(Home.this);
						MenuAdpaterHome adapter = new MenuAdpaterHome(Home.this,menuValues_home);
						accList.setAdapter(adapter);	
					 
					}
					else if (position == 6) {
						homelogout(getApplicationContext());
					
				 }
			
			}

		});
	}
	
	
	/**
	 * Reads LoginController.messages_ as JSON whose "academicstore" array's first object holds
	 * "visibility" and "text". When messages_ is null, or parsing fails, the view keeps its layout
	 * state.
	 */
	private void showAcademicStore() {
		TextView academics = (TextView) findViewById(R.id.view_academics);
		if (LoginController.messages_ != null) {
			try {
				JSONObject academicsObject = new JSONObject(
						LoginController.messages_);
				if (academicsObject.getJSONArray("academicstore")
						.getJSONObject(0).getString("visibility")
						.equalsIgnoreCase("true")) {
					academics.setVisibility(TextView.VISIBLE);
					String academicstext=academicsObject.getJSONArray("academicstore")
					.getJSONObject(0).getString("text");
					academics.setText(academicstext);
				} else {
					academics.setVisibility(TextView.GONE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies entries 1 onward one slot to the left into a seven-slot array, leaving the tail as
	 * empty strings. Example: ["home","a","b"] gives ["a","b","","","","",""]. Input longer than
	 * eight entries throws ArrayIndexOutOfBoundsException, which is caught, and the array filled
	 * so far is returned.
	 */
	private String[] removeHomeFromMenu(String[] menuValues_home2) {
		String[] menuValues_homefinal={"","","","","","",""};
		Log.d("quizboutsmenuvalues","menuValues_home2:"+menuValues_home2);
		try{
		for(int i=1;i<menuValues_home2.length;i++){
			menuValues_homefinal[i-1]=menuValues_home2[i];
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.d("quizboutsmenuvalues","menuValues_homefinal:"+menuValues_homefinal);
		return menuValues_homefinal;
	}
	
	/**
	 * Gives each id in containerids a recorded state of View.GONE, so the first showelement toggle
	 * for it makes the view visible.
	 */
	public void savedefaultvalues(){
		for (int i = 0; i < containerids.length; i++) {
			
			shownstatus.put(containerids[i], View.GONE);
			
		}
		
	}
	
	/**
	 * The lifecycle overrides only wrap the superclass call in a catch, so an exception raised
	 * there is logged instead of ending the activity.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override 
	protected void onResume() {  
		Log.d("quizboutsarrow","in onResume()");
		try {
			super.onResume();
			// The same check as in onCreate, repeated on every return to the screen, so a lost
			// topics document sends the user back to the login screen.
			if(LoginController.topics_==null)
			{
				Intent i = new Intent(getApplicationContext(),AppLoginActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the "tournamentslobby" array and fills one slot per entry with title, end date, end
	 * time and prize amount. There are five slots, so a sixth entry throws and the catch keeps
	 * only the first five. A missing key in an entry stops the loop at that entry.
	 */
	private void handletournaments() {
		try{
			/**
			 * entire home json object
			 */
			JSONObject super_jObj=new JSONObject(LoginController.homeConfig_);
			JSONArray super_jArry=super_jObj.getJSONArray("tournamentslobby");
			if(super_jArry!=null&&super_jArry.length()>0){
			LinearLayout tournament_bucket=(LinearLayout)findViewById(R.id.tournament_bucket);
			tournament_bucket.setVisibility(LinearLayout.VISIBLE);
			final int[] tournamentlayoutids={R.id.tournament1_layout,R.id.tournament2_layout,R.id.tournament3_layout,R.id.tournament4_layout,R.id.tournament5_layout};
			final int[] tournamenttext={R.id.tournament1_title,R.id.tournament2_title,R.id.tournament3_title,R.id.tournament4_title,R.id.tournament5_title};
			final int[] enddatetextids={R.id.date_tournament1,R.id.date_tournament2,R.id.date_tournament3,R.id.date_tournament4,R.id.date_tournament5};
			final int[] endtimetextids={R.id.time_tournament1,R.id.time_tournament2,R.id.time_tournament3,R.id.time_tournament4,R.id.time_tournament5};
			final int[] prizeamounttextids={R.id.cash_tournament1,R.id.cash_tournament2,R.id.cash_tournament3,R.id.cash_tournament4,R.id.cash_tournament5};
			final int[] triids={R.id.triangular_tournament1_d,R.id.triangular_tournament2_d,R.id.triangular_tournament3_d,R.id.triangular_tournament4_d,R.id.triangular_tournament5_d};
			// elem is a final copy of the index, which each slot's click listener captures.
			for(int i=0;i<super_jArry.length();i++){
				/**
				 * Each json object inside the lobby array
				 */
				final int elem=i;
				final JSONObject tournament_jObj=super_jArry.getJSONObject(i);
				LinearLayout tlayout=(LinearLayout)findViewById(tournamentlayoutids[i]);
				tlayout.setVisibility(LinearLayout.VISIBLE);
				tlayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// hideall runs first, so topic play options and their arrows are back
							// in their closed state before this tournament's panel is toggled.
							hideall();
							toggleTournamentPlayOption(elem);
							String topicid=tournament_jObj.getString("id");
							String topictitle=tournament_jObj.getString("topictitle");
							String leaderboardUrl=tournament_jObj.getString("leaderboardUrl");
							String prizeUrl=tournament_jObj.getString("prizeUrl");
							// The data is stored after the toggle, so a missing key shows or hides
							// the panel but leaves the previously selected topic and URLs in
							// place.
							setdataForTournamentQuiz(topicid,topictitle,leaderboardUrl,prizeUrl);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				TextView tournamenttextview=(TextView)findViewById(tournamenttext[i]);
				String ttext=tournament_jObj.getString("title");
				tournamenttextview.setText(ttext);
				TextView enddatetextview=(TextView)findViewById(enddatetextids[i]);
				String edtext=tournament_jObj.getString("enddate");
				enddatetextview.setText(edtext);
				TextView endtimetextview=(TextView)findViewById(endtimetextids[i]);
				String ettext=tournament_jObj.getString("endtime");
				endtimetextview.setText(ettext);
				TextView prizeamounttextview=(TextView)findViewById(prizeamounttextids[i]);
				String patext=tournament_jObj.getString("prizeamount");
				prizeamounttextview.setText(patext);
				RelativeLayout triarrow=(RelativeLayout)findViewById(triids[i]);
				triarrow.setVisibility(RelativeLayout.VISIBLE);
			}
			}
		
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}



	/**
	 * Sharing playableTopicId and playableTopicName with the topic tiles makes the play buttons
	 * act on the tournament topic after a tournament tap.
	 */
	private void setdataForTournamentQuiz(String id,
			String topictitle,String leaderboard,String prize) {
		playableTopicId=id;
		playableTopicName=topictitle;
		leaderboardUrl=leaderboard;
		prizeUrl=prize;
		
	}
	
	/**
	 * First closes all five tournament panels and shows their down arrows. For elem 0 or above,
	 * the panel's flag then decides: false shows it, flips the up and down arrows and sets the
	 * flag, while true leaves it closed and clears the flag. elem -1 only closes everything and
	 * leaves the flags unchanged.
	 */
	private void toggleTournamentPlayOption(int elem){
		Log.d("tournament","toggleTournamentPlayOption() call with elem:"+elem);
		int[] playoptionlayouts={R.id.playoption_tournament1_layout,R.id.playoption_tournament2_layout,R.id.playoption_tournament3_layout,R.id.playoption_tournament4_layout,R.id.playoption_tournament5_layout};
		int[] tridownids={R.id.triangular_tournament1_d,R.id.triangular_tournament2_d,R.id.triangular_tournament3_d,R.id.triangular_tournament4_d,R.id.triangular_tournament5_d};
		int[] triupids={R.id.triangular_tournament1_u,R.id.triangular_tournament2_u,R.id.triangular_tournament3_u,R.id.triangular_tournament4_u,R.id.triangular_tournament5_u};
		for(int i=0;i<playoptionlayouts.length;i++){
			LinearLayout playoption=(LinearLayout)findViewById(playoptionlayouts[i]);
			playoption.setVisibility(LinearLayout.GONE);
			RelativeLayout tridownarrow=(RelativeLayout)findViewById(tridownids[i]);
			tridownarrow.setVisibility(RelativeLayout.VISIBLE);
			RelativeLayout triuparrow=(RelativeLayout)findViewById(triupids[i]);
			triuparrow.setVisibility(RelativeLayout.GONE);
		}
		if(elem>-1){
		LinearLayout playoption=(LinearLayout)findViewById(playoptionlayouts[elem]);
		if(!playoptionlayoutstatus[elem]){
			playoption.setVisibility(LinearLayout.VISIBLE);
			playoptionlayoutstatus[elem]=true;
			RelativeLayout tridownarrow=(RelativeLayout)findViewById(tridownids[elem]);
			tridownarrow.setVisibility(RelativeLayout.GONE);
			RelativeLayout triuparrow=(RelativeLayout)findViewById(triupids[elem]);
			triuparrow.setVisibility(RelativeLayout.VISIBLE);
		}else{
			playoption.setVisibility(LinearLayout.GONE);
			playoptionlayoutstatus[elem]=false;
			RelativeLayout tridownarrow=(RelativeLayout)findViewById(tridownids[elem]);
			tridownarrow.setVisibility(RelativeLayout.VISIBLE);
			RelativeLayout triuparrow=(RelativeLayout)findViewById(triupids[elem]);
			triuparrow.setVisibility(RelativeLayout.GONE);
		}
		}
	}

	/**
	 * Binds each row's tiles using 15-by-5 view-id tables, where [row][slot] in cids, ids,
	 * playoptions and both arrow tables all refer to the same tile. A row with more than five
	 * tiles throws ArrayIndexOutOfBoundsException, which reaches the outer catch in onCreate.
	 */
	public void setDataandEventsToElement() throws JSONException {
		final LinearLayout home_main = (LinearLayout) findViewById(R.id.home_main);
		// Setting an empty click listener makes the container clickable, so taps on its blank area
		// are consumed there.
		home_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	}
               });
		final Integer[][] cids={{R.id.topic_1,R.id.topic_two,R.id.topic131,R.id.topic141,R.id.topic151},
				{R.id.topic_two2,R.id.topic_two21,R.id.topic_two31,R.id.topic_two41,R.id.topic_two51},
				{R.id.topic_two4,R.id.topic_two5,R.id.topic_two33,R.id.topic_two34,R.id.topic_two35},
								{R.id.topic_playable_name41,R.id.topic_playable_name42,R.id.topic_playable_name33,R.id.topic_playable_name34,R.id.topic_playable_name35},
								{R.id.topic_playable_name51,R.id.topic_playable_name52,R.id.topic_playable_name53,R.id.topic_playable_name54,R.id.topic_playable_name55},
								{R.id.topic_playable_name61,R.id.topic_playable_name62,R.id.topic_playable_name63,R.id.topic_playable_name64,R.id.topic_playable_name65},
								{R.id.topic_playable_name71,R.id.topic_playable_name72,R.id.topic_playable_name73,R.id.topic_playable_name74,R.id.topic_playable_name75},
								{R.id.topic_playable_name81,R.id.topic_playable_name82,R.id.topic_playable_name83,R.id.topic_playable_name84,R.id.topic_playable_name85},
								{R.id.topic_playable_name91,R.id.topic_playable_name92,R.id.topic_playable_name93,R.id.topic_playable_name94,R.id.topic_playable_name95},
								{R.id.topic_playable_name101,R.id.topic_playable_name102,R.id.topic_playable_name103,R.id.topic_playable_name104,R.id.topic_playable_name105},
								{R.id.topic_playable_name111,R.id.topic_playable_name112,R.id.topic_playable_name113,R.id.topic_playable_name114,R.id.topic_playable_name115},
								{R.id.topic_playable_name121,R.id.topic_playable_name122,R.id.topic_playable_name123,R.id.topic_playable_name124,R.id.topic_playable_name125},
								{R.id.topic_playable_name131,R.id.topic_playable_name132,R.id.topic_playable_name133,R.id.topic_playable_name134,R.id.topic_playable_name135},
								{R.id.topic_playable_name141,R.id.topic_playable_name142,R.id.topic_playable_name143,R.id.topic_playable_name144,R.id.topic_playable_name145},
								{R.id.topic_playable_name151,R.id.topic_playable_name152,R.id.topic_playable_name153,R.id.topic_playable_name154,R.id.topic_playable_name155}};
		final Integer[][] ids={{R.id.topic_one_layout,R.id.topic_two_layout,R.id.topic_one_three_layout,R.id.topic_one_four_layout,R.id.topic_one_five_layout},
				{R.id.topic_two_layout2,R.id.topic_two_layout21,R.id.topic_two_layout31,R.id.topic_two_layout41,R.id.topic_two_layout51},
				{R.id.topic_two_layout4,R.id.topic_two_layout5,R.id.topic_two_layout33,R.id.topic_two_layout34,R.id.topic_two_layout35},
								{R.id.topic_four_layout_one,R.id.topic_four_layout_two,R.id.topic_layout_33,R.id.topic_layout_34,R.id.topic_layout_35},
								{R.id.topic_five_layout_one,R.id.topic_five_layout_two,R.id.topic_layout_53,R.id.topic_layout_54,R.id.topic_layout_55},
								{R.id.topic_six_layout_one,R.id.topic_six_layout_two,R.id.topic_layout_63,R.id.topic_layout_64,R.id.topic_layout_65},
								{R.id.topic_seven_layout_one,R.id.topic_seven_layout_two,R.id.topic_layout_73,R.id.topic_layout_74,R.id.topic_layout_75},
								{R.id.topic_eight_layout_one,R.id.topic_eight_layout_two,R.id.topic_layout_83,R.id.topic_layout_84,R.id.topic_layout_85},
								{R.id.topic_nine_layout_one,R.id.topic_nine_layout_two,R.id.topic_layout_93,R.id.topic_layout_94,R.id.topic_layout_95},
								{R.id.topic_ten_layout_one,R.id.topic_ten_layout_two,R.id.topic_layout_103,R.id.topic_layout_104,R.id.topic_layout_105},
								{R.id.topic_ele_layout_one,R.id.topic_ele_layout_two ,R.id.topic_layout_113,R.id.topic_layout_114,R.id.topic_layout_115},
								{R.id.topic_twe_layout_one,R.id.topic_twe_layout_two ,R.id.topic_layout_123,R.id.topic_layout_124,R.id.topic_layout_125},
								{R.id.topic_thir_layout_one,R.id.topic_thir_layout_two,R.id.topic_layout_133,R.id.topic_layout_134,R.id.topic_layout_135},
								{R.id.topic_fourteen_layout_one,R.id.topic_fourt_layout_two,R.id.topic_layout_143,R.id.topic_layout_144,R.id.topic_layout_145},
								{R.id.topic_fifteen_layout_one,R.id.topic_fift_layout_two,R.id.topic_layout_153,R.id.topic_layout_154,R.id.topic_layout_155}};

		
		final Integer[][] playoptions = new Integer[15][];	
		playoptions[0] = new Integer[] {R.id.playoption_one,R.id.playoption_two,R.id.playoption131,R.id.playoption141,R.id.playoption151};
		playoptions[1] = new Integer[] {R.id.playoption_three,R.id.playoption_two_one,R.id.playoption_two_three,R.id.playoption_two_four,R.id.playoption_two_five};
		playoptions[2] = new Integer[] {R.id.playoption_five,R.id.playoption_six,R.id.playoption_33,R.id.playoption_34,R.id.playoption_35};
		playoptions[3] = new Integer[] {R.id.playoption_fourth_one,R.id.playoption_fourth_two,R.id.playoption_3_3,R.id.playoption_3_4,R.id.playoption_3_5};
		playoptions[4] = new Integer[] {R.id.playoption_fifth_one,R.id.playoption_fifth_two,R.id.playoption_53,R.id.playoption_54,R.id.playoption_55};
		playoptions[5] = new Integer[] {R.id.playoption_sixth_one,R.id.playoption_sixth_two,R.id.playoption_63,R.id.playoption_64,R.id.playoption_65};
		playoptions[6] = new Integer[] {R.id.playoption_seventh_one,R.id.playoption_seventh_two,R.id.playoption_73,R.id.playoption_74,R.id.playoption_75};
		playoptions[7] = new Integer[] {R.id.playoption_eighth_one,R.id.playoption_eighth_two,R.id.playoption_83,R.id.playoption_84,R.id.playoption_85};
		playoptions[8] = new Integer[] {R.id.playoption_ninth_one,R.id.playoption_ninth_two,R.id.playoption_93,R.id.playoption_94,R.id.playoption_95};
		playoptions[9] = new Integer[] {R.id.playoption_tenth_one,R.id.playoption_tenth_two,R.id.playoption_103,R.id.playoption_104,R.id.playoption_105};
		playoptions[10] = new Integer[] {R.id.playoption_eleth_one,R.id.playoption_eleth_two ,R.id.playoption_113,R.id.playoption_114,R.id.playoption_115};
		playoptions[11] = new Integer[] {R.id.playoption_tweth_one,R.id.playoption_tweth_two,R.id.playoption_123,R.id.playoption_124,R.id.playoption_125};
		playoptions[12] = new Integer[] {R.id.playoption_thir_one,R.id.playoption_thirth_two,R.id.playoption_133,R.id.playoption_134,R.id.playoption_135};
		playoptions[13] = new Integer[] {R.id.playoption_fourteen_one,R.id.playoption_fourt_two,R.id.playoption_143,R.id.playoption_144,R.id.playoption_145};
		playoptions[14] = new Integer[] {R.id.playoption_fifteen_one,R.id.playoption_fift_two,R.id.playoption_153,R.id.playoption_154,R.id.playoption_155};
		
		final Integer[] containerids = { R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9,R.id.ll10,R.id.ll11,R.id.ll12,R.id.ll13,R.id.ll14,R.id.ll15 };
		
		final Integer[][] triangleids ={{R.id.trianlgearrow1,R.id.trianlgearrow2,R.id.trianlgearrow131,R.id.trianlgearrow141,R.id.trianlgearrow151},
		{R.id.trianlgearrow3,R.id.trianlgearrow21,R.id.trianlgearrow31,R.id.trianlgearrow41,R.id.trianlgearrow51},
		{R.id.trianlgearrow5,R.id.trianlgearrow6,R.id.trianlgearrow33,R.id.trianlgearrow34,R.id.trianlgearrow35},
										  {R.id.trianlgearrow_four_one,R.id.trianlgearrow_four_two,R.id.trianlgearrow_33 ,R.id.trianlgearrow_34 ,R.id.trianlgearrow_35},
										  {R.id.trianlgearrow_five_one ,R.id.trianlgearrow_five_two  ,R.id.trianlgearrow_53,R.id.trianlgearrow_54,R.id.trianlgearrow_55},
										  {R.id.trianlgearrow_six_one ,R.id.trianlgearrow_six_two  ,R.id.trianlgearrow_63,R.id.trianlgearrow_64,R.id.trianlgearrow_65},
										  {R.id.trianlgearrow_seven_one,R.id.trianlgearrow_seven_two  ,R.id.trianlgearrow_73,R.id.trianlgearrow_74,R.id.trianlgearrow_75},
										  {R.id.trianlgearrow_eight_one ,R.id.trianlgearrow_eight_two  ,R.id.trianlgearrow_83 ,R.id.trianlgearrow_84 ,R.id.trianlgearrow_85},
										  {R.id.trianlgearrow_nine_one ,R.id.trianlgearrow_nine_two  ,R.id.trianlgearrow_93,R.id.trianlgearrow_94,R.id.trianlgearrow_95},
										  {R.id.trianlgearrow_ten_one,R.id.trianlgearrow_ten_two  ,R.id.trianlgearrow_103,R.id.trianlgearrow_104,R.id.trianlgearrow_105},
										  {R.id.trianlgearrow_ele_one ,R.id.trianlgearrow_ele_two ,R.id.trianlgearrow_113,R.id.trianlgearrow_114,R.id.trianlgearrow_115},
										  {R.id.trianlgearrow_twe_one ,R.id.trianlgearrow_twe_two ,R.id.trianlgearrow_123,R.id.trianlgearrow_124,R.id.trianlgearrow_125},
										  {R.id.trianlgearrow_thir_one ,R.id.trianlgearrow_thir_two  ,R.id.trianlgearrow_133 ,R.id.trianlgearrow_134,R.id.trianlgearrow_135},
										  {R.id.trianlgearrow_fourteen_one ,R.id.trianlgearrow_fourt_two  ,R.id.trianlgearrow_143,R.id.trianlgearrow_144 ,R.id.trianlgearrow_145},
										  {R.id.trianlgearrow_fifteen_one ,R.id.trianlgearrow_fift_two  ,R.id.trianlgearrow_153,R.id.trianlgearrow_154,R.id.trianlgearrow_155}};
		final Integer[][] triangleids_Up ={{R.id.trianlgearrow1u,R.id.trianlgearrow2u,R.id.trianlgearrow131u,R.id.trianlgearrow141u,R.id.trianlgearrow151u},
				{R.id.trianlgearrow3u,R.id.trianlgearrow21u,R.id.trianlgearrow31u,R.id.trianlgearrow41u,R.id.trianlgearrow51u},
				{R.id.trianlgearrow5u,R.id.trianlgearrow6u,R.id.trianlgearrow33u,R.id.trianlgearrow34u,R.id.trianlgearrow35u},
												  {R.id.trianlgearrow_four_oneu,R.id.trianlgearrow_four_twou,R.id.trianlgearrow_33u ,R.id.trianlgearrow_34u ,R.id.trianlgearrow_35u},
												  {R.id.trianlgearrow_five_oneu ,R.id.trianlgearrow_five_twou,R.id.trianlgearrow_53u,R.id.trianlgearrow_54u,R.id.trianlgearrow_55u},
												  {R.id.trianlgearrow_six_oneu ,R.id.trianlgearrow_six_twou  ,R.id.trianlgearrow_63u,R.id.trianlgearrow_64u,R.id.trianlgearrow_65u},
												  {R.id.trianlgearrow_seven_oneu,R.id.trianlgearrow_seven_twou  ,R.id.trianlgearrow_73u,R.id.trianlgearrow_74u,R.id.trianlgearrow_75u},
												  {R.id.trianlgearrow_eight_oneu ,R.id.trianlgearrow_eight_twou  ,R.id.trianlgearrow_83u ,R.id.trianlgearrow_84u ,R.id.trianlgearrow_85u},
												  {R.id.trianlgearrow_nine_oneu ,R.id.trianlgearrow_nine_twou  ,R.id.trianlgearrow_93u,R.id.trianlgearrow_94u,R.id.trianlgearrow_95u},
												  {R.id.trianlgearrow_ten_oneu,R.id.trianlgearrow_ten_twou  ,R.id.trianlgearrow_103u,R.id.trianlgearrow_104u,R.id.trianlgearrow_105u},
												  {R.id.trianlgearrow_ele_oneu ,R.id.trianlgearrow_ele_twou ,R.id.trianlgearrow_113u,R.id.trianlgearrow_114u,R.id.trianlgearrow_115u},
												  {R.id.trianlgearrow_twe_oneu ,R.id.trianlgearrow_twe_twou ,R.id.trianlgearrow_123u,R.id.trianlgearrow_124u,R.id.trianlgearrow_125u},
												  {R.id.trianlgearrow_thir_oneu ,R.id.trianlgearrow_thir_twou  ,R.id.trianlgearrow_133u ,R.id.trianlgearrow_134u,R.id.trianlgearrow_135u},
												  {R.id.trianlgearrow_fourteen_oneu ,R.id.trianlgearrow_fourt_twou  ,R.id.trianlgearrow_143u,R.id.trianlgearrow_144u ,R.id.trianlgearrow_145u},
												  {R.id.trianlgearrow_fifteen_oneu ,R.id.trianlgearrow_fift_twou  ,R.id.trianlgearrow_153u,R.id.trianlgearrow_154u,R.id.trianlgearrow_155u}};
		/*
		 * for loop through all the streams and their subjects.
		 */
		for (int i = 0; i < ids.length; i++) {
			ArrayList<String> source=new ArrayList<String>();
			ArrayList<Subject> subjectelement=new ArrayList<Subject>();
			// Picks row i's string list and its parallel Subject list; both start empty when the
			// row had no tiles, so the inner loop then does nothing.
			switch(i){
			case 0:source=higher;
			 subjectelement=highersubjectelements;
			break;
			case 1:source=secondary;
			subjectelement=secondarysubjectelements;
			break;
			case 2:source=primary;
			subjectelement=primarysubjectelements;
			break;
			case 3:source=fourth;
			subjectelement=fourthBlocksubjectelements;
			break;
			case 4:source=fifth;
			subjectelement=fifthsubjectelements;
			break;
			case 5:source=sixth;
			subjectelement=sixthsubjectelements;
			break;
			case 6:source=seventh;
			subjectelement=seventhsubjectelements;
			break;
			case 7:source=eighth;
			subjectelement=eigthBlocksubjectelements;
			break;
			case 8:source=ninth;
			subjectelement=ninthsubjectelements;
			break;
			case 9:source=tenth;
			subjectelement=tenthsubjectelements;
			break;
			case 10:source=eleventh;
			subjectelement=eleventhsubjectelements;
			break;
			case 11:source=twelth;
			subjectelement=twelthBlocksubjectelements;
			break;
			case 12:source=thirteen;
			subjectelement=thirteensubjectelements;
			break;
			case 13:source=fourteen;
			subjectelement=fourteensubjectelements;
			break;
			case 14:source=fifteen;
			subjectelement=fifteensubjectelements;
			break;
			}
			/*
			 * Loading data and action listener on stream subjects.
			 */
			for (int j = 0; j < source.size(); j++) {
				final RelativeLayout parentlayout = (RelativeLayout) findViewById(ids[i][j]);
				parentlayout.setVisibility(RelativeLayout.VISIBLE);
				TextView textelement = (TextView) findViewById(cids[i][j]);
				String temp = source.get(j);
				// values[0] is the tile title and values[1] the topic code. A title containing "#"
				// would shift the code to a later index.
				final String[] values = temp.split("#");
				textelement.setText(values[0]);
				textelement.setVisibility(View.VISIBLE);
				final LinearLayout play_option = (LinearLayout) findViewById(playoptions[i][j]);
				final RelativeLayout arrow_up = (RelativeLayout) findViewById(triangleids[i][j]);
				final RelativeLayout arrow_down = (RelativeLayout) findViewById(triangleids_Up[i][j]);
				// Tiles start with the arrow from triangleids_Up shown, the same state hideall
				// restores.
				arrow_down.setVisibility(RelativeLayout.VISIBLE);
				// These assignments run for every tile, so after the loop the fields refer to the
				// last tile's arrows until a tap replaces them.
				play_option_visible_arrow = arrow_down;
				play_option_inVisible_arrow = arrow_up;
				final LinearLayout scrollparent = (LinearLayout) findViewById(containerids[i]);
				// The listener removes itself on its first callback, so the click handler is
				// installed once, after the tile has been laid out.
				parentlayout.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onGlobalLayout() {
								parentlayout
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);

								parentlayout
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												// Closing the tournament panels first means only one
												// kind of play option is open at a time.
												toggleTournamentPlayOption(-1);
												playableTopicId = values[1];
												playableTopicName = values[0];
												Log.d("quizboutsscroll",
														"topic clicked");
												// Both positions are only logged; nothing is
												// scrolled here.
												int toppoint = scrollparent
														.getTop()
														+ play_option.getTop();
												Log.d("quizboutsscroll",
														"toppoint:" + toppoint);
												Log.d("quizboutsscroll",
														"parent point:"
																+ (scrollparent
																		.getTop() + parentlayout
																		.getBottom()));
												Log.d("quizboutsscroll",
														"below play_option");
												// Three cases. If the tapped tile's panel is the
												// open one, it closes and its arrows swap back. If
												// another panel is open, that one closes, this one
												// opens and both tiles' arrows swap. If none is
												// open, this panel opens. Example: tapping A, then
												// B, then B leaves nothing open.
												if (isPlayOptionVisible) {
													if (play_option_visible == play_option) {
														play_option
																.setVisibility(View.GONE);
														play_option_visible = null;
														isPlayOptionVisible = false;
														arrow_up.setVisibility(RelativeLayout.GONE);
														arrow_down
																.setVisibility(RelativeLayout.VISIBLE);
														play_option_visible_arrow = arrow_down;
														play_option_inVisible_arrow = arrow_up;
													} else {
														Log.d("quizboutsarrow",
																"in else of child if");
														play_option_visible
																.setVisibility(View.GONE);
														play_option
																.setVisibility(View.VISIBLE);
														play_option_visible = play_option;
														isPlayOptionVisible = true;
														arrow_up.setVisibility(RelativeLayout.VISIBLE);
														arrow_down
																.setVisibility(RelativeLayout.GONE);
														// At this point the two fields still refer to the
														// previously open tile, so its up arrow is hidden
														// and its down arrow shown before the fields move to
														// this tile.
														play_option_visible_arrow
																.setVisibility(RelativeLayout.GONE);
														play_option_inVisible_arrow
																.setVisibility(RelativeLayout.VISIBLE);
														play_option_visible_arrow = arrow_up;
														play_option_inVisible_arrow = arrow_down;
													}

												} else {
													Log.d("quizboutsarrow",
															"in else of parent if");
													play_option
															.setVisibility(View.VISIBLE);
													play_option_visible = play_option;
													isPlayOptionVisible = true;
													arrow_down
															.setVisibility(RelativeLayout.GONE);
													arrow_up.setVisibility(RelativeLayout.VISIBLE);
													play_option_visible_arrow = arrow_up;
													play_option_inVisible_arrow = arrow_down;
												}
											}
										});
							}
						});
				
			// A tile whose subject has no playable sub-topics gets the expand handler; one with
			// sub-topics gets a handler that opens their list.
			count=subjectelement.get(j).getSubtopicsplayable().length();
			if(count<=0){
				parentlayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// hideall closes every open play option first, then showelement toggles
						// using the tapped view's id.
						hideall();
						showelement(v.getId());
						
						
					}
				});
			}else{
			   js=subjectelement.get(j).getSubtopicsplayable();
				final JSONArray js_temp=js;
				/*
				 * Handling a subject with greater than one stream information with Action listener.
				 */
				parentlayout.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	ArrayList<String> nonplayable=new ArrayList<String>();
		                for (int i = 0; i < count; ++i) {
						 JSONObject super_jObj_title;
							try {
						 		super_jObj_title = js_temp.getJSONObject(i);
						 	// Entries have the form "N#title" where N is the sub-topic count.
						 	// Example: three sub-topics give "3#Algebra", "3#Geometry" and
						 	// "3#Calculus".
						 	String temp=String.valueOf(js_temp.length())+"#"+super_jObj_title.getString(TITLE);
						 	nonplayable.add(temp);
							} catch (JSONException e) {
						 	e.printStackTrace();
							}
					}
	            	Intent view = new Intent(getApplicationContext(), ViewAllHomeActivity.class);
	        		 Log.d("quizboutsalltopics1518","nonplayable"+nonplayable);
	                 view.putExtra("arraylist", nonplayable);
	                 startActivity(view);
	                 nonplayable.clear();
	            }
	           });
		   // The listener holds its own final copy of the array, so clearing the field does not
		   // affect it.
		   js = null;
			}
		}
		}
	}
	
	/*
	 * To show the arrow and sub-streams of a perticular stream on a  click action event of stream.
	 * @param int position (Id of the stream)
	 */
	private void showelement(int position) {
		// Looks for the row whose entry matches the given id. On a match it flips that container
		// between VISIBLE and GONE, records the new state in shownstatus and rotates the arrow,
		// -180 when opening and 180 when closing.
		Log.d("quizboutsscroll", "in showelement()");
		final Integer[][] ids={{R.id.topic_one_layout,R.id.topic_two_layout,R.id.topic_one_three_layout,R.id.topic_one_four_layout,R.id.topic_one_five_layout},
				{R.id.topic_two_layout2,R.id.topic_two_layout21,R.id.topic_two_layout31,R.id.topic_two_layout41,R.id.topic_two_layout51},
				{R.id.topic_two_layout4,R.id.topic_two_layout5,R.id.topic_two_layout33,R.id.topic_two_layout34,R.id.topic_two_layout35},
				{R.id.topic_four_layout_one,R.id.topic_four_layout_two,R.id.topic_layout_33,R.id.topic_layout_34,R.id.topic_layout_35},
				{R.id.topic_five_layout_one,R.id.topic_five_layout_two,R.id.topic_layout_53,R.id.topic_layout_54,R.id.topic_layout_55},
				{R.id.topic_six_layout_one,R.id.topic_six_layout_two,R.id.topic_layout_63,R.id.topic_layout_64,R.id.topic_layout_65},
				{R.id.topic_seven_layout_one,R.id.topic_seven_layout_two,R.id.topic_layout_73,R.id.topic_layout_74,R.id.topic_layout_75},
				{R.id.topic_eight_layout_one,R.id.topic_eight_layout_two,R.id.topic_layout_83,R.id.topic_layout_84,R.id.topic_layout_85},
				{R.id.topic_nine_layout_one,R.id.topic_nine_layout_two,R.id.topic_layout_93,R.id.topic_layout_94,R.id.topic_layout_95},
				{R.id.topic_ten_layout_one,R.id.topic_ten_layout_two,R.id.topic_layout_103,R.id.topic_layout_104,R.id.topic_layout_105},
				{R.id.topic_ele_layout_one,R.id.topic_ele_layout_two ,R.id.topic_layout_113,R.id.topic_layout_114,R.id.topic_layout_115},
				{R.id.topic_twe_layout_one,R.id.topic_twe_layout_two ,R.id.topic_layout_123,R.id.topic_layout_124,R.id.topic_layout_125},
				{R.id.topic_thir_layout_one,R.id.topic_thir_layout_two,R.id.topic_layout_133,R.id.topic_layout_134,R.id.topic_layout_135},
				{R.id.topic_fourteen_layout_one,R.id.topic_fourt_layout_two,R.id.topic_layout_143,R.id.topic_layout_144,R.id.topic_layout_145},
				{R.id.topic_fifteen_layout_one,R.id.topic_fift_layout_two,R.id.topic_layout_153,R.id.topic_layout_154,R.id.topic_layout_155}};
		Integer[] triangleids={R.id.trianlgearrow1,R.id.trianlgearrow2,R.id.trianlgearrow3,R.id.trianlgearrow5,R.id.trianlgearrow6};
		for (int i = 0; i < ids.length; i++) {
			Log.d("quizboutsscroll", "in for loop with i:" + i);
			if (ids[i].equals(position)) {
				final LinearLayout childlayout = (LinearLayout) findViewById(containerids[i]);
				final LinearLayout layout = (LinearLayout) findViewById(containerids[i]);
				final RelativeLayout arrow = (RelativeLayout) findViewById(triangleids[i]);
				Log.d("quizboutsscroll", "in for loop with position equals");
			if((shownstatus.get(containerids[i])).equals(View.GONE)){
				childlayout.setVisibility(View.VISIBLE);
				shownstatus.put(containerids[i], View.VISIBLE);
				arrow.setRotation(-180);
			}else{	
				childlayout.setVisibility(View.GONE);
				shownstatus.put(containerids[i], View.GONE);	
				arrow.setRotation(180);
			}
				
			}
		}
	
	}
	
	/**
	 * The three flat arrays each list all 75 tile slots in the same row-then-slot order, so index
	 * i names one tile's panel and both its arrows. Every panel is hidden and every tile returns
	 * to its initial arrow state, and the four tracking fields are cleared so the next tile tap
	 * takes the "none open" branch.
	 */
	private void hideall() {
		final Integer[] playoptionids={R.id.playoption_one,R.id.playoption_two,R.id.playoption131,R.id.playoption141,R.id.playoption151,
				R.id.playoption_three,R.id.playoption_two_one,R.id.playoption_two_three,R.id.playoption_two_four,R.id.playoption_two_five,
				R.id.playoption_five,R.id.playoption_six,R.id.playoption_33,R.id.playoption_34,R.id.playoption_35,
				R.id.playoption_fourth_one,R.id.playoption_fourth_two,R.id.playoption_3_3,R.id.playoption_3_4,R.id.playoption_3_5,
				R.id.playoption_fifth_one,R.id.playoption_fifth_two,R.id.playoption_53,R.id.playoption_54,R.id.playoption_55,
				R.id.playoption_sixth_one,R.id.playoption_sixth_two,R.id.playoption_63,R.id.playoption_64,R.id.playoption_65,
		R.id.playoption_seventh_one,R.id.playoption_seventh_two,R.id.playoption_73,R.id.playoption_74,R.id.playoption_75,
		R.id.playoption_eighth_one,R.id.playoption_eighth_two,R.id.playoption_83,R.id.playoption_84,R.id.playoption_85,
		R.id.playoption_ninth_one,R.id.playoption_ninth_two,R.id.playoption_93,R.id.playoption_94,R.id.playoption_95,
		R.id.playoption_tenth_one,R.id.playoption_tenth_two,R.id.playoption_103,R.id.playoption_104,R.id.playoption_105,
		R.id.playoption_eleth_one,R.id.playoption_eleth_two,R.id.playoption_113,R.id.playoption_114,R.id.playoption_115,
		R.id.playoption_tweth_one,R.id.playoption_tweth_two,R.id.playoption_123,R.id.playoption_124,R.id.playoption_125,
		R.id.playoption_thir_one,R.id.playoption_thirth_two,R.id.playoption_133,R.id.playoption_134,R.id.playoption_135,
		R.id.playoption_fourteen_one,R.id.playoption_fourt_two,R.id.playoption_143,R.id.playoption_144,R.id.playoption_145,
		R.id.playoption_fifteen_one,R.id.playoption_fift_two,R.id.playoption_153,R.id.playoption_154,R.id.playoption_155,
		};
		final Integer[]  triangleids_up={R.id.trianlgearrow1,R.id.trianlgearrow2,R.id.trianlgearrow131,R.id.trianlgearrow141,R.id.trianlgearrow151,
				 R.id.trianlgearrow3,R.id.trianlgearrow21,R.id.trianlgearrow31,R.id.trianlgearrow41,R.id.trianlgearrow51,
				  R.id.trianlgearrow5,R.id.trianlgearrow6,R.id.trianlgearrow33,R.id.trianlgearrow34,R.id.trianlgearrow35,
				  R.id.trianlgearrow_four_one,R.id.trianlgearrow_four_two,R.id.trianlgearrow_33 ,R.id.trianlgearrow_34 ,R.id.trianlgearrow_35,
				    R.id.trianlgearrow_five_one,R.id.trianlgearrow_five_two  ,R.id.trianlgearrow_53,R.id.trianlgearrow_54,R.id.trianlgearrow_55,
				     R.id.trianlgearrow_six_one,R.id.trianlgearrow_six_two  ,R.id.trianlgearrow_63,R.id.trianlgearrow_64,R.id.trianlgearrow_65,
				   R.id.trianlgearrow_seven_one ,R.id.trianlgearrow_seven_two  ,R.id.trianlgearrow_73,R.id.trianlgearrow_74,R.id.trianlgearrow_75,
				    R.id.trianlgearrow_eight_one ,R.id.trianlgearrow_eight_two  ,R.id.trianlgearrow_83 ,R.id.trianlgearrow_84 ,R.id.trianlgearrow_85,
				    R.id.trianlgearrow_nine_one ,R.id.trianlgearrow_nine_two  ,R.id.trianlgearrow_93,R.id.trianlgearrow_94,R.id.trianlgearrow_95,
				   R.id.trianlgearrow_ten_one ,R.id.trianlgearrow_ten_two  ,R.id.trianlgearrow_103,R.id.trianlgearrow_104,R.id.trianlgearrow_105,
				    R.id.trianlgearrow_ele_one ,R.id.trianlgearrow_ele_two ,R.id.trianlgearrow_113,R.id.trianlgearrow_114,R.id.trianlgearrow_115,
				   R.id.trianlgearrow_twe_one ,R.id.trianlgearrow_twe_two ,R.id.trianlgearrow_123,R.id.trianlgearrow_124,R.id.trianlgearrow_125,
				   R.id.trianlgearrow_thir_one ,R.id.trianlgearrow_thir_two  ,R.id.trianlgearrow_133 ,R.id.trianlgearrow_134,R.id.trianlgearrow_135,
				   R.id.trianlgearrow_fourteen_one ,R.id.trianlgearrow_fourt_two  ,R.id.trianlgearrow_143,R.id.trianlgearrow_144 ,R.id.trianlgearrow_145,
				   R.id.trianlgearrow_fifteen_one ,R.id.trianlgearrow_fift_two  ,R.id.trianlgearrow_153,R.id.trianlgearrow_154,R.id.trianlgearrow_155};
				final Integer[] triangleid_down={R.id.trianlgearrow1u,R.id.trianlgearrow2u,R.id.trianlgearrow131u,R.id.trianlgearrow141u,R.id.trianlgearrow151u,
						R.id.trianlgearrow3u,R.id.trianlgearrow21u,R.id.trianlgearrow31u,R.id.trianlgearrow41u,R.id.trianlgearrow51u,
						R.id.trianlgearrow5u,R.id.trianlgearrow6u,R.id.trianlgearrow33u,R.id.trianlgearrow34u,R.id.trianlgearrow35u,
						R.id.trianlgearrow_four_oneu,R.id.trianlgearrow_four_twou,R.id.trianlgearrow_33u ,R.id.trianlgearrow_34u ,R.id.trianlgearrow_35u,
						  R.id.trianlgearrow_five_oneu ,R.id.trianlgearrow_five_twou,R.id.trianlgearrow_53u,R.id.trianlgearrow_54u,R.id.trianlgearrow_55u,
							  R.id.trianlgearrow_six_oneu ,R.id.trianlgearrow_six_twou  ,R.id.trianlgearrow_63u,R.id.trianlgearrow_64u,R.id.trianlgearrow_65u,
							  R.id.trianlgearrow_seven_oneu ,R.id.trianlgearrow_seven_twou  ,R.id.trianlgearrow_73u,R.id.trianlgearrow_74u,R.id.trianlgearrow_75u,
							  R.id.trianlgearrow_eight_oneu ,R.id.trianlgearrow_eight_twou  ,R.id.trianlgearrow_83u ,R.id.trianlgearrow_84u ,R.id.trianlgearrow_85u,
							  R.id.trianlgearrow_nine_oneu ,R.id.trianlgearrow_nine_twou  ,R.id.trianlgearrow_93u,R.id.trianlgearrow_94u,R.id.trianlgearrow_95u,
							  R.id.trianlgearrow_ten_oneu,R.id.trianlgearrow_ten_twou  ,R.id.trianlgearrow_103u,R.id.trianlgearrow_104u,R.id.trianlgearrow_105u,
							  R.id.trianlgearrow_ele_oneu ,R.id.trianlgearrow_ele_twou ,R.id.trianlgearrow_113u,R.id.trianlgearrow_114u,R.id.trianlgearrow_115u,
							  R.id.trianlgearrow_twe_oneu ,R.id.trianlgearrow_twe_twou ,R.id.trianlgearrow_123u,R.id.trianlgearrow_124u,R.id.trianlgearrow_125u,
							  R.id.trianlgearrow_thir_oneu ,R.id.trianlgearrow_thir_twou  ,R.id.trianlgearrow_133u ,R.id.trianlgearrow_134u,R.id.trianlgearrow_135u,
							  R.id.trianlgearrow_fourteen_oneu ,R.id.trianlgearrow_fourt_twou  ,R.id.trianlgearrow_143u,R.id.trianlgearrow_144u ,R.id.trianlgearrow_145u,
							  R.id.trianlgearrow_fifteen_oneu ,R.id.trianlgearrow_fift_twou  ,R.id.trianlgearrow_153u,R.id.trianlgearrow_154u,R.id.trianlgearrow_155u};
					for (int i=0;i<playoptionids.length;i++) {
						final LinearLayout playoptionlayout = (LinearLayout) findViewById(playoptionids[i]);
							playoptionlayout.setVisibility(View.GONE);
							final RelativeLayout downarrow = (RelativeLayout) findViewById(triangleid_down[i]);
							downarrow.setVisibility(RelativeLayout.VISIBLE);
							final RelativeLayout uparrow = (RelativeLayout) findViewById(triangleids_up[i]);
							uparrow.setVisibility(RelativeLayout.GONE);
					}
					isPlayOptionVisible = false;
					play_option_visible = null;
					play_option_visible_arrow = null;
					play_option_inVisible_arrow = null;
		}
	
	
	/** 
	 * function to open the ranking screen for topic. **/
	public void showRanking(final String id, final String topicName) {
	
		// Only the topic id is passed on, under the "topic" extra.
		Intent i1 = new Intent(getApplicationContext(), 
				RankingBaseActivity.class);
		i1.putExtra("topic", id);
		startActivity(i1);
	
	}
	
	/**
	 * function to start rapid fire quiz. **/
	public void playrapidfire(String id, String topicName) throws JSONException {
		// Every play method follows this pattern: a minimal topic JSON with empty icon and no
		// sub-topics is set as the player's selected topic, then a QuizLobbyModel with the quiz
		// type and NEW_CHALLENGE status is launched through startActivity(QuizLobbyModel). Here
		// the type is single-player rapid fire.
		PlayerModel player = PlayerModel.getInstance();
		JSONObject topicdata = new JSONObject();
		topicdata.put(ID, id);
		topicdata.put(TITLE, topicName);
		topicdata.put(IMG, "");
		topicdata.put(SUB_TOPIC, new JSONArray());
		Topic topicSelected = new Topic(topicdata, "");
		player.setTopicSelected(topicSelected);
		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(id);
		quiz.setTopicDisplayText(topicName);
		quiz.setQuizType(QuizLobbyModel.Single_Player_Rapid_Fire);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);  
		startActivity(quiz);
	}
	
	/**
	 * function to play practise mode. **/
	public  void playpractise(String id, String topicName)    throws JSONException {
		// Same pattern as playrapidfire, with the single-player practice quiz type.
		PlayerModel player = PlayerModel.getInstance();
		JSONObject topicdata = new JSONObject();
		topicdata.put(ID, id);
		topicdata.put(TITLE, topicName);
		topicdata.put(IMG, "");
		topicdata.put(SUB_TOPIC, new JSONArray());
		Topic topicSelected = new Topic(topicdata, "");
		player.setTopicSelected(topicSelected);
		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(id);
		quiz.setTopicDisplayText(topicName);
		quiz.setQuizType(QuizLobbyModel.Single_Player_Practice);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		startActivity(quiz); 
	}
	
	/**
	 * Opens leaderboardUrl with ACTION_VIEW; a blank URL does nothing. Before any tournament tap
	 * the URL is null, so trim throws and the catch swallows it.
	 */
	public void Leaderboard(View v){
		Log.d("tournament","leaderboard:"+leaderboardUrl);
		try {
			if(leaderboardUrl.trim().length()>0){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(leaderboardUrl));
			startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same handling as Leaderboard for prizeUrl, including the blank and null cases.
	 */
	public void prizedistribution(View v){
		Log.d("tournament","prizedistribution:"+prizeUrl);
		try {
			if(prizeUrl.trim().length()>0){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(prizeUrl));
			startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * function to start Do or die mode for the topic. **/
	public void playdoordie(String id, String topicName) throws JSONException {
		// Same pattern as playrapidfire with the do-or-die quiz type; the two log calls record the
		// id and name before and after the model is built.
		Log.d("quizboutsml","id:"+id+" topicName:"+topicName);
		PlayerModel player = PlayerModel.getInstance();
		JSONObject topicdata = new JSONObject();
		topicdata.put(ID, id);
		topicdata.put(TITLE, topicName);
		topicdata.put(IMG, "");
		topicdata.put(SUB_TOPIC, new JSONArray());
		Topic topicSelected = new Topic(topicdata, "");
		player.setTopicSelected(topicSelected);
		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(id);
		quiz.setTopicDisplayText(topicName);
		quiz.setQuizType(QuizLobbyModel.Single_Player_Do_Or_Die);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		Log.d("quizboutsml","id:"+id+" topicName:"+quiz.getTopicDisplayText());
		startActivity(quiz);
	}
	
	
	/**
	 * Selects the topic like the other play methods but starts no quiz; the friends screen opens
	 * instead.
	 */
	public void playChallengeFriend(String id, String topicName) throws JSONException {

		PlayerModel player = PlayerModel.getInstance();
		JSONObject topicdata = new JSONObject();
		topicdata.put(ID, id);
		topicdata.put(TITLE, topicName);
		topicdata.put(IMG, "");
		topicdata.put(SUB_TOPIC, new JSONArray());
		Topic topicSelected = new Topic(topicdata, "");
		player.setTopicSelected(topicSelected);
				
		
		Log.d("quizbouts","sending friends online request");
		Home.this.showFriendsScreen();
	}
	
	
	public void showGameLoader(String message) {
	
		
	}
	
	public void hideGameLoader() {
		
		
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(getApplicationContext(), "sdbhas nc", 1000).show();
	}
	
	/**
	 * When user click on the play random button of the topic in any layout
	 */
	
	public void playRandom(View v) {
		// The View-taking handlers all act on the static playableTopicId and playableTopicName, so
		// they use whichever tile or tournament was tapped last.
		try {
			Log.d("quizboutsml","playRandom call in Home()");
			playRandom(Home.playableTopicId, Home.playableTopicName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * When user click on the Challenge Friends button of the topic in any layout
	 */
	
	public void challengeFriend(View v) {
		// The loader method has an empty body, so only the friend-challenge call below has an
		// effect.
		showGameLoader("Loading Friends");
		try {
			Log.d("quizboutsml","challengeFriend call in Home()");
			playChallengeFriend(Home.playableTopicId, Home.playableTopicName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * When user click on the Do or Die button of the topic in any layout
	 */
	
	public void doRDie(View v) {
		// Runs do-or-die for the current selection, logging its id and name first.
		try {
			Log.d("quizboutsml","doRDie call in Home()"+" playableTopicId:"+playableTopicId+
					" and playableTopicName:"+playableTopicName);
			playdoordie(Home.playableTopicId, Home.playableTopicName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When user click on the Mistake and Reset button of the topic in any layout
	 */
	
	public void mistakeReset(View v) {
		// Runs mistake-and-reset for the current selection.
		try {
			Log.d("quizboutsml","mistakeReset call in Home()");
			playMistakeandReset(Home.playableTopicId, Home.playableTopicName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When user click on the Practice button of the topic in any layout
	 */
	
	public void practice(View v) {
		// Runs practice mode for the current selection.
		try {
			Log.d("quizboutsml","practise call in Home()");
			playpractise(Home.playableTopicId, Home.playableTopicName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 *  When user click on the RapidFire button of the topic in any layout
	 */
	
	
	public void rapidfire(View v) {
		// Runs rapid fire for the current selection.
		try {
			Log.d("quizboutsml","rapid fire call in Home()");
			playrapidfire(Home.playableTopicId, Home.playableTopicName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * When user click on the ranking button of the topic in any layout
	 */
	
	public void ranking(View v) {
		// The ranking screen receives only the current topic id.
		showRanking(Home.playableTopicId, Home.playableTopicName);
	}
	
	
	/**
	 * function to start Quiz with opponent. **/
	public void playRandom(String id, String topicName) throws JSONException {
		// Same pattern as playrapidfire with the multi-player any-opponent quiz type.
		PlayerModel player = PlayerModel.getInstance();
		JSONObject topicdata = new JSONObject();
		topicdata.put(ID, id);
		topicdata.put(TITLE, topicName);
		topicdata.put(IMG, "");
		topicdata.put(SUB_TOPIC, new JSONArray());
		Topic topicSelected = new Topic(topicdata, "");
		player.setTopicSelected(topicSelected);
		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(id);
		quiz.setTopicDisplayText(topicName);
		quiz.setQuizType(QuizLobbyModel.Multi_Player_Any_Quiz);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		startActivity(quiz);
	}

	
	/**
	 * function to start mistake and reset mode of quiz. **/
	public void playMistakeandReset(String id, String topicName)
			throws JSONException {
		// Same pattern as playrapidfire with the mistake-and-reset quiz type.
		PlayerModel player = PlayerModel.getInstance();
		JSONObject topicdata = new JSONObject();
		topicdata.put(ID, id);
		topicdata.put(TITLE, topicName);
		topicdata.put(IMG, "");
		topicdata.put(SUB_TOPIC, new JSONArray());
		Topic topicSelected = new Topic(topicdata, "");
		player.setTopicSelected(topicSelected);
		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(id);
		quiz.setTopicDisplayText(topicName);
		quiz.setQuizType(QuizLobbyModel.Single_Player_Mistake_and_Reset);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		startActivity(quiz);
	}
	
	/**
	 * function to start quiz mode. **/
	public void startActivity(QuizLobbyModel obj) { 
		// putExtra accepts the model only as Serializable or Parcelable, so QuizLobbyModel has to
		// implement one of them. A failure to start the activity is logged rather than thrown.
		Log.d("quizboutsml","topicName in startActivity:"+obj.getTopicDisplayText());
		Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
		intent.putExtra("QUIZ_MODEL", obj);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.e("BELVOVO", "" + e);
		}
	}
	
	/**
	 * Copies six fields from the topic JSON into the Subject and registers it under its id.
	 * getString and getJSONArray throw on a missing key, so the remaining setters are skipped and
	 * the subject is not registered here, although the caller has already attached it to the tree.
	 */
	private void loadTopicData(JSONObject js,Subject s){
		try{
			s.setBgcolor(js.getString(BG));
			s.setIconimage(js.getString(IMG));
			s.setId(js.getString(ID));
			s.setTitle(js.getString(TITLE));
			s.setCode(js.getString(CODE));
			s.setSubtopicsplayable(js.getJSONArray(SUB_TOPIC));
			playableTopics.put(js.getString(ID), s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads entry i's own "subtopics" array and turns each child into a Subject marked playable,
	 * appended to superSubject, which onCreate passes as TOPICS rather than the entry's own
	 * Subject.
	 */
	private void loadPlayableTopics(int i, JSONArray super_jArry,Subject superSubject) {
			try {
			JSONArray playable_JArry = super_jArry.getJSONObject(i).getJSONArray(
					SUB_TOPIC);
			int count = playable_JArry.length();
		
			for (int j = 0; j < count; j++) {
				Subject playableSubject = new Subject();
				playableSubject.setPlayable(true);
					superSubject.addSubTopic(playableSubject);
				JSONObject sub_jObj_Title = playable_JArry.getJSONObject(j);
				loadTopicData(sub_jObj_Title,playableSubject);
				// Registers the subject again under the same id; when loadTopicData stopped after
				// setId, this still puts the partly filled subject in the map under that id.
				addPlayableTopic(playableSubject);
			}
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * A later subject with the same id replaces the earlier entry.
	 */
	public void addPlayableTopic(Subject s){
		playableTopics.put(s.getId(),s);
	}
	/**
	 * Returns null when the id is unknown.
	 */
	public Subject getPlayableTopic(String id){
		return playableTopics.get(id);
	}

	
	/**
	 * function to show the challenge proposal popup box.
	 *            Challenge proposal
	 */
	public void handleChallengeFriend(
			final ChallengeProposal cp) {
		// The dialog uses the activity the application object last recorded, not necessarily this
		// one; when none is recorded, no dialog is shown.
		final UserPresentActivityandTopicdata appState = (UserPresentActivityandTopicdata)getApplicationContext();
		final PlayerModel player = PlayerModel.getInstance();
		Dialog dialog;
		Log.e("contextstateone", "" + appState.getState());
		if (appState.getState() != null) {
			dialog = new Dialog((appState.getState()));
			setEventsForChallengeProposal(cp, dialog, player);
		}	
	}
	
	/**
	 * Builds a full-screen dialog over a black background at alpha 150 of 255. The window size is
	 * set to match the parent after show, once the dialog's window is displayed.
	 */
	public void setEventsForChallengeProposal(final ChallengeProposal cp,final Dialog dialog,
			final PlayerModel player) {
		final UserPresentActivityandTopicdata applicationContext = (UserPresentActivityandTopicdata)getApplicationContext();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Drawable d = new ColorDrawable(Color.BLACK);
		d.setAlpha(150);

		dialog.getWindow().setBackgroundDrawable(d);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.popup_chalenge_accepted);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		
		// For accounts from the Facebook source the picture is fetched from the Graph picture URL,
		// off the UI thread, and shown with rounded corners. A null account id shows the default
		// picture instead. If the fetch fails or decoding returns null, the image keeps its default.
		if(cp.getOpponentData().getProfile().getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)){
			Log.d("quizbouts","equal to facebook");
            final ImageView profile1pic=(ImageView)dialog.findViewById(R.id.profilepic);
            profile1pic.setVisibility(View.VISIBLE);
            ProfilePictureView mImage=(ProfilePictureView)dialog.findViewById(R.id.fbprofilepic_popup);
			mImage.setProfileId(cp.getOpponentData().getProfile().getAccountId());
			mImage.setVisibility(View.GONE);
			if(cp.getOpponentData().getProfile().getAccountId()==null)
			{
				
				profile1pic.setBackgroundResource(R.drawable.userpic_green);
			}else{
			final String linkurl="http://graph.facebook.com/"+cp.getOpponentData().getProfile().getAccountId()+"/picture?type=";
			new Thread() {
			public void run() {
			try{
			HttpGet httpRequest = new HttpGet(URI.create(linkurl)); 
			HttpClient httpclient = new DefaultHttpClient();
	        HttpResponse response = httpclient
	            .execute(httpRequest);
	        HttpEntity entity = response.getEntity();
	        BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
	        InputStream instream = bufHttpEntity.getContent();
	        final Bitmap bmap = BitmapFactory.decodeStream(instream);
	        instream.close();
	        if(bmap!=null){
		        runOnUiThread(new Runnable() {
		        public void run() {
		        profile1pic.setImageBitmap(ImageHelper.getRoundedCornerBitmap(bmap,100));
		        }
		        });
	        }
	        // Aborting the request and shutting the connection manager down releases the
	        // connection after the picture has been read.
	        httpRequest.abort();
	        httpclient.getConnectionManager().shutdown();
			}catch(Exception e){
				e.printStackTrace();
			}
			}
			}.start();
			}
		}else{
			ProfilePictureView mImage=(ProfilePictureView)dialog.findViewById(R.id.fbprofilepic_popup);
			mImage.setVisibility(View.GONE);
		}
		
		TextView challenger = (TextView) dialog.findViewById(R.id.challenger);
		// Long names are cut to 20 characters on tablets and 15 on phones, with "..." appended.
		// Example: an 18-character name is shown in full on a tablet but as 15 characters plus
		// "..." on a phone. The tablet branch shows short names untrimmed, while the phone branch
		// trims them.
		boolean tablet=isTablet(getApplicationContext());
		if(tablet){
			if(cp.getOpponentData().getProfile().
					getScreenName().trim().length()<=20){
				challenger.setText(cp.getOpponentData().getProfile().
						getScreenName());
			}else{
				String temp=cp.getOpponentData().getProfile().
						getScreenName().trim();
				String truncatedName = temp.substring(0, Math.min(temp.length(), 20));
				challenger.setText(truncatedName+"...");
				
			}
		}else{
			if(cp.getOpponentData().getProfile().
					getScreenName().trim().length()<=15){
				
				challenger.setText(cp.getOpponentData().getProfile().
						getScreenName().trim());
			}else{
				String temp=cp.getOpponentData().getProfile().
						getScreenName().trim();
				String truncatedName = temp.substring(0, Math.min(temp.length(), 15));
				challenger.setText(truncatedName+"...");
				
			}
		}

		TextView challengertopic = (TextView) dialog.findViewById(R.id.challenge_type);
		try {
			// The topic name is looked up from the proposal's topic id; a JSONException leaves the
			// layout's default text.
			challengertopic.setText(UserPresentActivityandTopicdata.getTopicNameForId(cp.getTopic()));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The challenger is recorded as the player's selected opponent, marked as challenging, and
		// cancel clears it again.
		OtherPlayerModel opponentplayer = new OtherPlayerModel();
		opponentplayer.setAccountId(cp.getOpponentData().getProfile().getAccountId());
		opponentplayer.setAccountSource(cp.getOpponentData().getProfile().
				getAccountSource());
		opponentplayer.setScreenName(cp.getOpponentData().getProfile().
				getScreenName());
		opponentplayer.setTopicid(cp.getTopic());
		opponentplayer.setChallenging(true);
		player.setOpponentPlayerSelected(opponentplayer);
		final QuizLobbyModel quiz = new QuizLobbyModel();
		// Concatenating with "" turns the proposal's topic value into a String for both topic
		// fields.
		quiz.setTopic("" + cp.getTopic());
		quiz.setOpponentTopic("" + cp.getTopic());
		quiz.setQuizType(QuizLobbyModel.Multi_Player_Friend_Quiz);
		quiz.setQuizStatus(QuizLobbyModel.CHALLENGE_PROPOSAL);
		quiz.setOpponentScreenName(opponentplayer.getAccountName());
		quiz.setOpponentId(opponentplayer.getAccountId());
		quiz.setServerHost(cp.getHostName());
		quiz.setGameInstanceId(cp.getGameInstanceId());
		// A challenger without a title is shown as "Beginner".
		if (cp.getOpponentData().getTitle() != null) {
			quiz.setOpponentTitle(cp.getOpponentData().getTitle());
		} else {
			quiz.setOpponentTitle("Beginner");
		}
		quiz.setOpponentId(cp.getOpponentData().getProfile().getAccountId());

		LinearLayout startnow = (LinearLayout) dialog
				.findViewById(R.id.startnow);
		// Start now dismisses the dialog and launches the quiz with CHALLENGE_PROPOSAL status,
		// carrying the server host and game instance from the proposal.
		startnow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Home.this.startActivity(quiz);
			}
		});

		LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
		// Cancel sends the rejection through the static LobbyController before clearing the
		// opponent and closing the dialog.
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Home.this.sendChallengeRejected(quiz);
				player.setOpponentPlayerSelected(null);
				dialog.dismiss();
			}
		});

		TextView changetopic = (TextView) dialog
				.findViewById(R.id.changetopic);
		// Change topic passes the proposal model to the topic browser under "Challenge_Proposal"
		// so a different topic can be chosen for it.
		changetopic.setOnClickListener(new OnClickListener() {

			@Override 
			public void onClick(View v) {
				dialog.dismiss();
				Home.this.openAllTopics(quiz);
			}
		});
	}
	
	/**
	 * function to hide the open play options and log out. **/
	public void homelogout(Context context) {
		// Uses the same 15-by-5 play-option table as setDataandEventsToElement; every visible
		// panel is hidden before logout runs.
		Integer[][] playoptions = {
				{ R.id.playoption_one, R.id.playoption_two, R.id.playoption131,
						R.id.playoption141, R.id.playoption151 },
				{ R.id.playoption_three, R.id.playoption_two_one,
						R.id.playoption_two_three, R.id.playoption_two_four,
						R.id.playoption_two_five },
				{ R.id.playoption_five, R.id.playoption_six, R.id.playoption_33,
						R.id.playoption_34, R.id.playoption_35 },
				{ R.id.playoption_fourth_one, R.id.playoption_fourth_two,
						R.id.playoption_3_3, R.id.playoption_3_4,
						R.id.playoption_3_5 },
				{ R.id.playoption_fifth_one, R.id.playoption_fifth_two,
						R.id.playoption_53, R.id.playoption_54,
						R.id.playoption_55 },
				{ R.id.playoption_sixth_one, R.id.playoption_sixth_two,
						R.id.playoption_63, R.id.playoption_64,
						R.id.playoption_65 },
				{ R.id.playoption_seventh_one, R.id.playoption_seventh_two,
						R.id.playoption_73, R.id.playoption_74,
						R.id.playoption_75 },
				{ R.id.playoption_eighth_one, R.id.playoption_eighth_two,
						R.id.playoption_83, R.id.playoption_84,
						R.id.playoption_85 },
				{ R.id.playoption_ninth_one, R.id.playoption_ninth_two,
						R.id.playoption_93, R.id.playoption_94,
						R.id.playoption_95 },
				{ R.id.playoption_tenth_one, R.id.playoption_tenth_two,
						R.id.playoption_103, R.id.playoption_104,
						R.id.playoption_105 },
				{ R.id.playoption_eleth_one, R.id.playoption_eleth_two,
						R.id.playoption_113, R.id.playoption_114,
						R.id.playoption_115 },
				{ R.id.playoption_tweth_one, R.id.playoption_tweth_two,
						R.id.playoption_123, R.id.playoption_124,
						R.id.playoption_125 },
				{ R.id.playoption_thir_one, R.id.playoption_thirth_two,
						R.id.playoption_133, R.id.playoption_134,
						R.id.playoption_135 },
				{ R.id.playoption_fourteen_one,
						R.id.playoption_fourt_two, R.id.playoption_143,
						R.id.playoption_144, R.id.playoption_145 },
				{ R.id.playoption_fifteen_one,
						R.id.playoption_fift_two, R.id.playoption_153,
						R.id.playoption_154, R.id.playoption_155 } };
		for(int i=0;i<playoptions.length;i++){
			for(int j=0;j<5;j++){
				LinearLayout play_option = (LinearLayout) findViewById(playoptions[i][j]);
				if(play_option.getVisibility() == View.VISIBLE) {
					play_option.setVisibility(View.GONE);
				}
			}
		}
		logout(context);
	}
	
	/*
	 * To clear activitystack And user data objects
	 */
	public static void logout(Context context) {
		// Requires that a Home has already been created, since localDB and lobbyController are set
		// in onCreate. Local data and the controller are cleared first, then any open Facebook
		// session is closed and its token cleared, and only then is the login screen started.
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application context,
		// which cannot start an activity without it.
		localDB.clearTable();
		lobbyController.doLogout();
		Log.d("quizboutslogout", "logout clicked");
		Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
        	Log.d("quizboutslogout", "session opened and clearing");
        	session.closeAndClearTokenInformation();
        		Log.d("quizboutssession", "session:"+Session.getActiveSession());
        }
    	
		LoginController.isLoggedIn = false;
		Intent i = new Intent(context, AppLoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		Log.d("quizboutslogout", "app login activity started");
		
	}
	
	/**
	 * function to rejected the challenge friend. **/
	public void sendChallengeRejected(QuizLobbyModel quiz) {
		// Relies on the LobbyController created in onCreate.
		lobbyController.sendChallengeRejected(quiz);
	}
	
	public void sendChallengeAccepted(QuizLobbyModel quiz) {

	}
	/**
	 * function to open all topics to change the topic. **/
	private void openAllTopics(QuizLobbyModel quiz) {
		// Opens the topic browser with the proposal model so the challenge can continue on another
		// topic.
		Intent i=new Intent(getApplicationContext(),ViewAllTopics.class);
		i.putExtra("Challenge_Proposal", quiz);
		startActivity(i);
	}

	/**
	 * function to open the ranking screen for Main class. **/
	public void startRankingFragment(String topic) {
		// Opens the ranking screen for the given topic id under the "topic" extra.
		Intent i=new Intent(getApplicationContext(),RankingBaseActivity.class);
		i.putExtra("topic", topic);
		startActivity(i);
	}
	
	
	/**
	 * Goes through the same steps as logout.
	 */
	public static void fbLogOut(Context context) {	
		logout(context);		
	}

	/**
	 * Main screen place holder fragment
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * The framework needs a public no-argument constructor to recreate the fragment when the
		 * activity is restored.
		 */
		public PlaceholderFragment() {
		}

		/**
		 * Inflates fragment_layout without attaching it to the container; the fragment manager
		 * attaches the returned view itself.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_layout, container,
					false);
			return rootView;
		}
	}
	@Override
	public void onBackPressed() {
	
		super.onBackPressed();
		
	}
	/**
	 * Masks out the screen size class and compares it with SCREENLAYOUT_SIZE_LARGE; the size
	 * constants rise from small to xlarge, so large and xlarge screens both count as tablets.
	 */
	public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
}
