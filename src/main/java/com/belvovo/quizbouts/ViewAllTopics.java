/*
 * Shows the top-level topics as a searchable list. Tapping a topic opens ViewAllHomeActivity with
 * that topic's children, or shows a popup built from the play_option layout when it has none.
 * onCreate parses the topic JSON from the "TopicsJson" extra or from LoginController.topics_. It
 * keeps each usable top-level title together with its index in super_jArry, then builds the
 * adapter. The row click listener maps a row back through those lists to getSubElements, the
 * search box filters the adapter as its text changes, and slideMenu wires the drawer.
 */
package com.belvovo.quizbouts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvovo.quizbouts.adapters.MenuAdapter;
import com.belvovo.quizbouts.adapters.ViewallTopics;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAllTopics extends AbsActivity {

	ViewallTopics adapter;
	/**
	 * Titles of the top-level topics that parsed, in super_jArry order.
	 */
	ArrayList<String> super_title = new ArrayList<String>();
	/** The index in super_jArry of each entry of super_title. */
	ArrayList<Integer> super_index = new ArrayList<Integer>();
	/**
	 * Scratch list of "code#title" strings for one tapped topic, rebuilt by getSubElements.
	 */
	ArrayList<String> sub_title = new ArrayList<String>();

	JSONArray super_jArry;
	/**
	 * Static, so every instance shares it; onCreate and getSubElements both overwrite it with the
	 * last array they read.
	 */
	private static JSONArray sub_jArry;
	ListView list;

	ListView accList;
	TranslateAnimation anim;
	float lastTranslate = 0.0f;
	DrawerLayout drawerLayout;
	/**
	 * Set for each child in getSubElements, where reading it requires each child to carry a
	 * "subtopics" array.
	 */
	private static JSONArray sub_jArry2;

	/**
	 * The popup's content view, inflated once in onCreate and reused by every dialog that
	 * getSubElements shows.
	 */
	View layout;

	private String playerId;
	EditText search;
	/**
	 * Row models handed to the adapter, one per super_title entry.
	 */
	ArrayList<Topics> topics = new ArrayList<Topics>();
	RelativeLayout frame;
	float moveFactor;
	ActionBarDrawerToggle drawerToggle;
	RelativeLayout menuLayout;
	ImageView menubtn,addbtn;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			// Registers this activity as the application's current state. The cast needs the
			// manifest to name UserPresentActivityandTopicdata as the Application class; otherwise
			// it throws, and the outer catch skips the rest of setup.
			UserPresentActivityandTopicdata appState = ((UserPresentActivityandTopicdata)getApplicationContext());
			appState.setState(ViewAllTopics.this);

			setContentView(R.layout.viewalltopics);
			search = (EditText)findViewById(R.id.search);
			search.setText("");
			search.setHint("Search...");
			playerId = (String) getIntent().getSerializableExtra(
					"Player_id");

			String topicsJson = (String) getIntent().getSerializableExtra("TopicsJson");
			Log.d("quizboutstopics","TopicsJson:"+topicsJson);

			Rect displayRectangle = new Rect();
			Window window = this.getWindow();
			// Measures the visible area of the window, so the popup can be sized from it.
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle); 
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.play_option, null);
			// The popup's minimum size is 60% of the width and 70% of the height, truncated to
			// int; a 1080×1920 frame gives 648 by 1344 pixels.
			layout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
			layout.setMinimumHeight((int)(displayRectangle.height() * 0.7f));

			list = (ListView)findViewById(R.id.list_home);
			list.setCacheColorHint(Color.TRANSPARENT);

			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new PlaceholderFragment())
				.commit();
			}

			try {

				JSONObject super_jObj;
				Log.d("tournament","topicsjson before:"+topicsJson);
				// Without the extra, the topic tree comes from LoginController.topics_.
				if(topicsJson != null){
					super_jObj = new JSONObject(topicsJson);
				}
				else {
					super_jObj = new JSONObject(LoginController.topics_);
				}

				Log.d("quizboutstopics","new topics from string:"+super_jObj);
				// The top-level array must exist; otherwise the JSONException is caught below, and
				// no adapter or click listener is set up.
				super_jArry = super_jObj.getJSONArray("subtopics");
				int count1= super_jArry.length();
				for (int i = 0; i <count1; i++) {
					JSONObject super_jObj_title;
					try {
						super_jObj_title = super_jArry.getJSONObject(i);
						// Read only as a check: an entry without a "subtopics" array throws here,
						// before its title is added, so the entry is skipped. Example: if entry 1
						// of 3 lacks it, super_title holds the titles of entries 0 and 2, and
						// super_index holds 0 and 2.
						sub_jArry = super_jObj_title.getJSONArray("subtopics");
						String title = super_jObj_title.getString("title").toString();
						Log.d("temp:",title);
						super_title.add(title);
						super_index.add(i);
						Log.d("temp:",super_title.get(super_title.size() - 1));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// List positions follow super_title; super_index maps them back to super_jArry, in
				// which skipped entries still count.
				for(int i = 0 ; i<super_title.size(); i++){
					Log.d("super_title:",super_title.get(i));
					Topics wp = new Topics(super_title.get(i));
					topics.add(wp);   
				}

				Log.d("topics======",""+topics);

				// The adapter is created only here, so a JSON failure above leaves it null for
				// onResume and the search watcher.
				adapter = new ViewallTopics(this,topics);
				list.setAdapter(adapter);

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						adapter.notifyDataSetChanged();
						// The tapped row's title is looked up in super_title and mapped through
						// super_index to its super_jArry index. With two equal titles, indexOf
						// finds the first, so both rows open the same topic.
						getSubElements(super_index.get(super_title.indexOf(topics.get(position).getTitle())));

					}
				});

			}catch (JSONException e) {
				e.printStackTrace();
			}

			search.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable arg0) {
					// Lowercased with the default locale before filtering.
					String text = search.getText().toString().toLowerCase(Locale.getDefault());
					// There is no adapter when parsing failed, and then nothing to filter.
					if (adapter != null) {
						adapter.filter(text);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

				}

			});

		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		slideMenu();
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_layout, container, false);

			return rootView;
		}
	}

	/**
	 * Wires the drawer as ViewAllHomeActivity does, except that opening the drawer hides the
	 * keyboard and every menu choice clears the search box.
	 */
	private void slideMenu()
	{
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		menuLayout =(RelativeLayout)findViewById(R.id.menu);
		accList = (ListView) findViewById(R.id.drawer_list);
		frame = (RelativeLayout)findViewById(R.id.rl_main);
		menubtn = (ImageView) findViewById(R.id.menu_btn);
		addbtn = (ImageView) findViewById(R.id.add_btn_viewall);

		MenuAdapter adaptermenu = new MenuAdapter (this, menuValues);
		accList.setAdapter(adaptermenu);
		drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.drawable.ic_drawer,R.string.drawer_open, R.string.drawer_close) {

			@Override
			public boolean onOptionsItemSelected(MenuItem item) {

				if(item != null && item.getItemId() == android.R.id.home){
					if(drawerLayout.isDrawerOpen(Gravity.LEFT))drawerLayout.closeDrawer(Gravity.LEFT);
					else drawerLayout.openDrawer(Gravity.LEFT);
				}
				return false;

			}


			@Override
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();

			}

			@Override
			public void onDrawerOpened(View drawerview) {			

				supportInvalidateOptionsMenu();
			}
			@Override
			@SuppressLint("NewApi")
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);

		// Fetched once and captured by the menu button listener.
		final InputMethodManager imm = (InputMethodManager) getApplicationContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!drawerLayout.isDrawerVisible(Gravity.LEFT)) {
					drawerLayout.openDrawer(Gravity.LEFT);
					// Hides any keyboard left open by the search box as the drawer opens.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow((v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}

				} 
			}
		});

		//Slide menu item click listener
		accList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id)
			{   
				drawerLayout.closeDrawers();
				// Resetting the text fires the watcher, which reruns the filter with an empty
				// string.
				search.setText("");
				search.setHint("Search...");

				if(position==2){
					showFriendsScreen();

				}else if(position==0){
					startActivity(new Intent(getApplicationContext(),
							Home.class));
				}else if(position==1){
					// Position 1 is this screen, so the tap only closes the drawer.
					drawerLayout.closeDrawers();
				}else if(position==3){
					startActivity(new Intent(getApplicationContext(),
							InvitefriendsActivity.class));
				}
				else if(position==5){
					startActivity(new Intent(getApplicationContext(),
							InstructionActivity.class));
				}
				else if(position==4){
					rateThisApp();
				}
				else if(position==6){
					togglesound(ViewAllTopics.this);
					MenuAdapter adaptermenu = new MenuAdapter (ViewAllTopics.this, menuValues);
					accList.setAdapter(adaptermenu);
				}
				else if(position==7){
					Home.fbLogOut(getApplicationContext());
				}
			}});}


	/**
	 * Lobby-model overload of startActivity: it logs the opponent id, then sends the model to
	 * QuizActivity under "QUIZ_MODEL". A launch failure is only logged.
	 */
	public void startActivity(QuizLobbyModel obj) {

		Log.d("BELVOVO","STARTING FRIEND QUIZ REQUEST FOR"+obj.getOpponentId());
		Intent intent = new Intent(this.getApplicationContext(), QuizActivity.class);
		intent.putExtra("QUIZ_MODEL", obj);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.e("BELVOVO",""+e);
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		try {
			// Unlike onPause, this override drops an exception without printing it.
			super.onStart();
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * position is an index into super_jArry, not a list row. A topic with no children shows the
	 * popup; otherwise each child becomes "code#title", and ViewAllHomeActivity receives the list
	 * along with the topic's title.
	 */
	private void getSubElements(int position){
		try {
			JSONObject sub_jObj = super_jArry.getJSONObject(position);
			String temp_topic = sub_jObj.getString("title");
			Log.e("temp string", temp_topic);
			// A missing "title" or "subtopics" throws, and the catch at the end prints it, so
			// neither the popup nor the next screen appears.
			sub_jArry = sub_jObj.getJSONArray("subtopics");	

			if(sub_jArry.length()==0){
				//Remove the title from Dialog 
				Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_popup_challenge_accepted);

				//Set the layout to Dialog
				if (layout.getParent() != null) {
					((ViewGroup) layout.getParent()).removeView(layout);
				}
				// layout is reused across dialogs, so it was first detached from any earlier
				// parent; a view that still has a parent cannot be added again.
				dialog.setContentView(layout);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Removes dimming so the screen behind the popup keeps its full brightness.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				dialog.show();
			}

			else{
				int count1= sub_jArry.length();

				sub_title.clear();
				for (int j = 0; j <count1; j++) {
					JSONObject sub_jObj_Title = sub_jArry.getJSONObject(j);

					// Every child must carry a "subtopics" array; one without it throws and
					// cancels the whole navigation.
					sub_jArry2 = sub_jObj_Title.getJSONArray("subtopics");
					// Example: code "12" and title "Cricket" give "12#Cricket", the form that
					// ViewAllHomeActivity splits on '#'.
					String codeAndTitle = sub_jObj_Title.getString("code").toString()+"#"+sub_jObj_Title.getString("title").toString();
					sub_title.add(codeAndTitle);
				}

				Intent i = new Intent(getApplicationContext(),
						ViewAllHomeActivity.class);
				i.putExtra("Selectedtopic",temp_topic);
				i.putExtra("arraylist",sub_title);

				// Clearing the search before leaving resets the filter, so the full list shows on
				// return.
				search.setText("");
				search.setHint("Search...");

				startActivity(i);
				sub_title.clear();
			}

		}catch(JSONException e){
			e.printStackTrace();
		}

	}

	@Override
	public void onResume(){
		try {
			super.onResume();
			// The adapter is null when parsing failed; the resulting exception is caught and
			// printed.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Row model for the topic list. It holds only a title, which the row click listener uses to
	 * find the topic again.
	 */
	public class Topics{

		private String title;

		public Topics(String title){
			this.title = title;
		}

		public String getTitle(){
			return title;
		}

	}
}
