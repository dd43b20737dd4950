/*
 * Shows the game instructions screen. onCreate registers the activity with the application object,
 * sets the layout, forces right-to-left layout direction, adds a fragment on first creation and
 * loads an HTML instructions page into a WebView; slideMenu then wires a left navigation drawer
 * whose rows open other screens or act on sound, rating and login. loadJsondataSet is a separate
 * path that parses an "instructions" JSON array held in LoginController.messages_ and copies its
 * strings into the TextViews of the inflated layout. The drawer views are looked up in slideMenu
 * and shared as fields with the listeners it creates.
 */
package com.belvovo.quizbouts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.adapters.MenuAdapter;
import com.belvovo.quizbouts.adapters.ViewallTopicsPlay;
import com.belvovo.quizbouts.controllers.LoginController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses lint's API-level check for the class, which covers calls such as
 * View.setLayoutDirection used in onCreate, a method added in API level 17.
 */
@SuppressLint("NewApi")
public class InstructionActivity extends AbsActivity {

	TranslateAnimation anim;
	/**
	 * Set in slideMenu and registered on drawerLayout, so it receives the drawer's open, close and
	 * slide callbacks.
	 */
	ActionBarDrawerToggle drawerToggle;
	float lastTranslate = 0.0f;
	/**
	 * Looked up in slideMenu and read by every drawer listener, so slideMenu must run before any
	 * of those listeners can fire.
	 */
	DrawerLayout drawerLayout;
	RelativeLayout menuLayout;
	ListView accList;
	ImageView menubtn, addbtn;
	ViewallTopicsPlay adapter;
	RelativeLayout frame;
	float moveFactor;
	/**
	 * The onItemClick listener's own position parameter shadows this field, so the menu branches
	 * test the clicked row index, not this value.
	 */
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Exceptions from setup are printed and swallowed rather than rethrown, so control still
		// reaches slideMenu below even when a step here fails.
		try {
			super.onCreate(savedInstanceState);
			// The cast requires the manifest's application class to be
			// UserPresentActivityandTopicdata; otherwise a ClassCastException lands in the catch
			// below. The activity is handed over before its layout is set.
			UserPresentActivityandTopicdata appState = (UserPresentActivityandTopicdata) getApplicationContext();
			appState.setState(this);
			setContentView(R.layout.instructions_header);
			
			
			// Applies right-to-left direction to the whole window, so start and end alignments in
			// the layouts resolve mirrored.
			getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			// On recreation the fragment manager restores the fragment from saved state itself, so
			// the replace runs only on first creation and does not build a second instance.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.container_instruction, new PlaceholderFragment()).commit();
			}

			final WebView webView = (WebView) findViewById(R.id.webview);
			// The path is appended with no separator, so instruction_url must end with one for the
			// page to resolve under that base.
			webView.loadUrl(LoginController.instruction_url + "instructionlayout/instructions.html");

		} catch (Exception e) {
			e.printStackTrace();
		}
		slideMenu();
		

	}


	/**
	 * Looks up the drawer views, fills the menu list, attaches the drawer toggle, and installs the
	 * click handlers for the menu button and the list rows.
	 */
	private void slideMenu() {

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_instruction);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_instruction);
		accList = (ListView) findViewById(R.id.drawer_list_instruction);
		frame = (RelativeLayout) findViewById(R.id.rl_main_instruction);
		menubtn = (ImageView) findViewById(R.id.menu_btn_instruction);
		addbtn = (ImageView) findViewById(R.id.add_btn_instruction);

		// Row order in menuValues must match the index checks in the item click listener below,
		// since rows are dispatched by position only.
		MenuAdapter adapter = new MenuAdapter(this, menuValues);

		accList.setAdapter(adapter);

		// The anonymous subclass overrides the toggle's callbacks; the icon and the open and close
		// strings are passed for the toggle's accessibility descriptions.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			// Opens the left drawer when the home item is chosen and it is closed, closes it when
			// open, and returns false in every case, including after toggling.
			public boolean onOptionsItemSelected(android.view.MenuItem item) {
				if (item != null && item.getItemId() == android.R.id.home) {
					if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
						drawerLayout.closeDrawer(Gravity.LEFT);
					} else {
						drawerLayout.openDrawer(Gravity.LEFT);
					}
				}
				return false;
			}

			// Rebuilding the options menu after each close and open lets the activity's menu
			// preparation reflect the drawer's new state.
			public void onDrawerClosed(View view) {			
				supportInvalidateOptionsMenu();				
			}

			public void onDrawerOpened(View drawerview) {			
				supportInvalidateOptionsMenu();
			}

			// Overridden with an empty body and no super call, so the toggle's own per-frame slide
			// handling does not run while the drawer moves.
			@SuppressLint("NewApi")
			public void onDrawerSlide(View drawerView, float slideOffset) {			

			}		
		};

		// Registering the toggle as the single drawer listener is what delivers the open, close
		// and slide callbacks defined above.
		drawerLayout.setDrawerListener(drawerToggle);

		menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {	
				// isDrawerVisible is true even when the drawer is only partly open, so a tap
				// during the slide or while it is open does nothing; the button never closes it.
				if (!drawerLayout.isDrawerVisible(Gravity.LEFT)) {
					drawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});
		
		
		accList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The drawer is closed before any row action, so rows that start another activity
				 // or stay here both leave it shut.
				 drawerLayout.closeDrawers();

				// Row mapping: 0 Home, 1 ViewAllTopics, 2 showFriendsScreen, 3
				// InvitefriendsActivity, 4 rateThisApp, 5 no action, 6 sound toggle, 7 logout. Any
				// other index only closes the drawer.
				if (position == 2) {
					showFriendsScreen();

				} else if (position == 0) {
				
					startActivity(new Intent(getApplicationContext(), Home.class));					 

				} else if (position == 1) {
			
					startActivity(new Intent(getApplicationContext(), ViewAllTopics.class));					

				} else if (position == 3) {
				
					startActivity(new Intent(getApplicationContext(), InvitefriendsActivity.class));						 

				} else if (position == 5) {
					 // Row 5 does nothing beyond closing the drawer, which already happened above.
					 drawerLayout.closeDrawers();
					

				} else if (position == 4) {

					rateThisApp();

				} else if (position == 6) {
				

					// The activity itself is passed as context here, while the screen-launching
					// branches use the application context.
					togglesound(InstructionActivity.this);

					// A fresh adapter is set so the list re-reads menuValues, making any change
					// that togglesound leaves there visible at once.
					MenuAdapter adapter = new MenuAdapter(InstructionActivity.this, menuValues);			
					accList.setAdapter(adapter);
				} else if (position == 7) {

					Home.fbLogOut(getApplicationContext());
				}

			}

		});

	}

	/**
	 * Parses the instructions array from LoginController.messages_ and writes each string into its
	 * matching TextView. Every local starts null; setText treats null as empty, so a field that is
	 * never filled shows blank.
	 */
	private void loadJsondataSet() {
		String quizbous_title = null, quizbouts_data = null;
		String twoplayerquiz_title = null, challengeafrd_subtitle = null, challengeafrd_data = null,
				searchchallenger_subtitle = null, searchchallenger_data = null;
		String singleplayer_title = null, konckout_subtitle = null, konckout_data1 = null, konckout_data2 = null,
				mistakeandreset_subtitle = null, mistakeandreset_data1 = null, mistakeandreset_data2 = null,
				rapidfire_subtitle = null, rapidfire_data = null, practice_subtitle = null, practice_data1 = null,
				practice_data2 = null;
		String abilities_title = null, oneqbuster_subtitle = null, oneqbuster_data = null, twoqbuster_subtitle = null,
				twoqbuster_data = null, optionstats_subtitle = null, optionstats_data = null,
				questionpass_subtitle = null, questionpass_data = null;
		String playoption_title = null, matchpoints_subtitle = null, matchpoints_data = null,
				victorybonus_subtitle = null, victorybonus_data = null, finishbonus_subtitle = null,
				finishbonus_data = null, levelgain_subtitle = null, levelgain_data = null;
		String playerstatus_title = null, title_subtitle = null, title_data = null, level_subtitle = null,
				level_data = null, xp_subtitle = null, xp_data = null;
		// getString throws when a key is missing, and the catch stops the loop there. For example,
		// if element 0 lacks "rapidfire_data", every variable assigned before that key keeps its
		// value and all later ones stay null.
		try {
			JSONObject super_jObj = new JSONObject(LoginController.messages_);
			JSONArray super_jArray = super_jObj.getJSONArray("instructions");
			// The whole array is written to the error log level, and each element is logged again
			// inside the loop.
			Log.e("instructions", "" + super_jArray);
			int count = super_jArray.length();
			// Each iteration overwrites the same variables, so with several elements only the last
			// element's strings reach the views; an empty array leaves them all null.
			for (int i = 0; i < count; i++) {
				Log.e("instrcutions data", "" + super_jArray.getJSONObject(i));
				quizbous_title = super_jArray.getJSONObject(i).getString("quizbous_title");
				quizbouts_data = super_jArray.getJSONObject(i).getString("quizbouts_data");

				twoplayerquiz_title = super_jArray.getJSONObject(i).getString("twoplayerquiz_title");
				challengeafrd_subtitle = super_jArray.getJSONObject(i).getString("challengeafrd_subtitle");
				challengeafrd_data = super_jArray.getJSONObject(i).getString("challengeafrd_data");
				searchchallenger_subtitle = super_jArray.getJSONObject(i).getString("searchchallenger_subtitle");
				searchchallenger_data = super_jArray.getJSONObject(i).getString("searchchallenger_data");

				singleplayer_title = super_jArray.getJSONObject(i).getString("singleplayer_title");
				konckout_subtitle = super_jArray.getJSONObject(i).getString("konckout_subtitle");
				konckout_data1 = super_jArray.getJSONObject(i).getString("konckout_data1");
				konckout_data2 = super_jArray.getJSONObject(i).getString("konckout_data2");
				mistakeandreset_subtitle = super_jArray.getJSONObject(i).getString("mistakeandreset_subtitle");
				mistakeandreset_data1 = super_jArray.getJSONObject(i).getString("mistakeandreset_data1");
				mistakeandreset_data2 = super_jArray.getJSONObject(i).getString("mistakeandreset_data2");

				rapidfire_subtitle = super_jArray.getJSONObject(i).getString("rapidfire_subtitle");
				rapidfire_data = super_jArray.getJSONObject(i).getString("rapidfire_data");

				practice_subtitle = super_jArray.getJSONObject(i).getString("practice_subtitle");
				practice_data1 = super_jArray.getJSONObject(i).getString("practice_data1");
				practice_data2 = super_jArray.getJSONObject(i).getString("practice_data2");

				abilities_title = super_jArray.getJSONObject(i).getString("abilities_title");
				// These JSON keys begin with a digit ("1qbuster_…", "2qbuster_…"), so they differ
				// from the variable names that spell the numbers out.
				oneqbuster_subtitle = super_jArray.getJSONObject(i).getString("1qbuster_subtitle");
				oneqbuster_data = super_jArray.getJSONObject(i).getString("1qbuster_data");
				twoqbuster_subtitle = super_jArray.getJSONObject(i).getString("2qbuster_subtitle");
				twoqbuster_data = super_jArray.getJSONObject(i).getString("2qbuster_data");
				optionstats_subtitle = super_jArray.getJSONObject(i).getString("optionstats_subtitle");
				optionstats_data = super_jArray.getJSONObject(i).getString("optionstats_data");
				questionpass_subtitle = super_jArray.getJSONObject(i).getString("questionpass_subtitle");
				questionpass_data = super_jArray.getJSONObject(i).getString("questionpass_data");

				playoption_title = super_jArray.getJSONObject(i).getString("playoption_title");
				matchpoints_subtitle = super_jArray.getJSONObject(i).getString("matchpoints_subtitle");
				matchpoints_data = super_jArray.getJSONObject(i).getString("matchpoints_data");
				victorybonus_subtitle = super_jArray.getJSONObject(i).getString("victorybonus_subtitle");
				questionpass_data = super_jArray.getJSONObject(i).getString("questionpass_data");
				victorybonus_data = super_jArray.getJSONObject(i).getString("victorybonus_data");
				finishbonus_subtitle = super_jArray.getJSONObject(i).getString("finishbonus_subtitle");
				finishbonus_data = super_jArray.getJSONObject(i).getString("finishbonus_data");
				levelgain_subtitle = super_jArray.getJSONObject(i).getString("levelgain_subtitle");
				levelgain_data = super_jArray.getJSONObject(i).getString("levelgain_data");

				playerstatus_title = super_jArray.getJSONObject(i).getString("playerstatus_title");
				title_subtitle = super_jArray.getJSONObject(i).getString("title_subtitle");
				title_data = super_jArray.getJSONObject(i).getString("title_data");

				level_subtitle = super_jArray.getJSONObject(i).getString("level_subtitle");
				level_data = super_jArray.getJSONObject(i).getString("level_data");
				xp_subtitle = super_jArray.getJSONObject(i).getString("xp_subtitle");
				xp_data = super_jArray.getJSONObject(i).getString("xp_data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These lookups and the setText calls below sit outside the try block, so every id must
		// resolve in the current view hierarchy; a null lookup would throw from here uncaught.
		TextView quizbous_title_tv = (TextView) findViewById(R.id.title_one);
		TextView quizbouts_data_tv = (TextView) findViewById(R.id.data_one);

		TextView twoplayerquiz_title_tv = (TextView) findViewById(R.id.title_two);
		TextView challengeafrd_subtitle_tv = (TextView) findViewById(R.id.sub_title_21);
		TextView challengeafrd_data_tv = (TextView) findViewById(R.id.data_two_one);
		TextView searchchallenger_subtitle_tv = (TextView) findViewById(R.id.sub_title_22);
		TextView searchchallenger_data_tv = (TextView) findViewById(R.id.data_two_two);

		TextView singleplayer_title_tv = (TextView) findViewById(R.id.title_three);
		TextView konckout_subtitle_tv = (TextView) findViewById(R.id.sub_title_31);
		TextView konckout_data1_tv = (TextView) findViewById(R.id.data_three_11);
		TextView konckout_data2_tv = (TextView) findViewById(R.id.data_three_12);

		TextView mistakeandreset_subtitle_tv = (TextView) findViewById(R.id.sub_title_32);
		TextView mistakeandreset_data1_tv = (TextView) findViewById(R.id.data_three_21);
		TextView mistakeandreset_data2_tv = (TextView) findViewById(R.id.data_three_22);

		TextView rapidfire_subtitle_tv = (TextView) findViewById(R.id.sub_title_33);
		TextView rapidfire_data_tv = (TextView) findViewById(R.id.data_three_31);

		TextView practice_subtitle_tv = (TextView) findViewById(R.id.sub_title_34);
		TextView practice_data1_tv = (TextView) findViewById(R.id.data_three_41);
		TextView practice_data2_tv = (TextView) findViewById(R.id.data_three_42);

		TextView abilities_title_tv = (TextView) findViewById(R.id.title_four);

		TextView oneqbuster_subtitle_tv = (TextView) findViewById(R.id.sub_title_41);
		TextView oneqbuster_data_tv = (TextView) findViewById(R.id.data_four_41);
		TextView twoqbuster_subtitle_tv = (TextView) findViewById(R.id.sub_title_42);
		TextView twoqbuster_data_tv = (TextView) findViewById(R.id.data_four_42);
		TextView optionstats_subtitle_tv = (TextView) findViewById(R.id.sub_title_43);
		TextView optionstats_data_tv = (TextView) findViewById(R.id.data_four_43);
		TextView questionpass_subtitle_tv = (TextView) findViewById(R.id.sub_title_44);
		TextView questionpass_data_tv = (TextView) findViewById(R.id.data_four_44);

		TextView playoption_title_tv = (TextView) findViewById(R.id.title_five);
		TextView matchpoints_subtitle_tv = (TextView) findViewById(R.id.sub_title_51);
		TextView matchpoints_data_tv = (TextView) findViewById(R.id.data_five_11);
		TextView victorybonus_subtitle_tv = (TextView) findViewById(R.id.sub_title_52);
		TextView victorybonus_data_tv = (TextView) findViewById(R.id.data_five_21);
		TextView finishbonus_subtitle_tv = (TextView) findViewById(R.id.sub_title_53);
		TextView finishbonus_data_tv = (TextView) findViewById(R.id.data_five_31);
		TextView levelgain_subtitle_tv = (TextView) findViewById(R.id.sub_title_54);
		TextView levelgain_data_tv = (TextView) findViewById(R.id.data_five_41);

		TextView playerstatus_title_tv = (TextView) findViewById(R.id.title_six);

		TextView title_subtitle_tv = (TextView) findViewById(R.id.sub_title_61);
		TextView title_data_tv = (TextView) findViewById(R.id.data_six_11);

		TextView level_subtitle_tv = (TextView) findViewById(R.id.sub_title_62);
		TextView level_data_tv = (TextView) findViewById(R.id.data_six_21);
		TextView xp_subtitle_tv = (TextView) findViewById(R.id.sub_title_63);
		TextView xp_data_tv = (TextView) findViewById(R.id.data_six_31);

		// setting data

		quizbous_title_tv.setText(quizbous_title);
		quizbouts_data_tv.setText(quizbouts_data);

		twoplayerquiz_title_tv.setText(twoplayerquiz_title);
		challengeafrd_subtitle_tv.setText(challengeafrd_subtitle);
		challengeafrd_data_tv.setText(challengeafrd_data);
		searchchallenger_subtitle_tv.setText(searchchallenger_subtitle);
		searchchallenger_data_tv.setText(searchchallenger_data);

		singleplayer_title_tv.setText(singleplayer_title);
		konckout_subtitle_tv.setText(konckout_subtitle);
		konckout_data1_tv.setText(konckout_data1);
		konckout_data2_tv.setText(konckout_data2);

		mistakeandreset_subtitle_tv.setText(mistakeandreset_subtitle);
		mistakeandreset_data1_tv.setText(mistakeandreset_data1);
		mistakeandreset_data2_tv.setText(mistakeandreset_data2);

		rapidfire_subtitle_tv.setText(rapidfire_subtitle);
		rapidfire_data_tv.setText(rapidfire_data);

		practice_subtitle_tv.setText(practice_subtitle);
		practice_data1_tv.setText(practice_data1);
		practice_data2_tv.setText(practice_data2);

		abilities_title_tv.setText(abilities_title);

		oneqbuster_subtitle_tv.setText(oneqbuster_subtitle);
		oneqbuster_data_tv.setText(oneqbuster_data);
		twoqbuster_subtitle_tv.setText(twoqbuster_subtitle);
		twoqbuster_data_tv.setText(twoqbuster_data);
		optionstats_subtitle_tv.setText(optionstats_subtitle);
		optionstats_data_tv.setText(optionstats_data);
		questionpass_subtitle_tv.setText(questionpass_subtitle);
		questionpass_data_tv.setText(questionpass_data);

		playoption_title_tv.setText(playoption_title);
		matchpoints_subtitle_tv.setText(matchpoints_subtitle);
		matchpoints_data_tv.setText(matchpoints_data);
		victorybonus_subtitle_tv.setText(victorybonus_subtitle);
		victorybonus_data_tv.setText(victorybonus_data);
		finishbonus_subtitle_tv.setText(finishbonus_subtitle);
		finishbonus_data_tv.setText(finishbonus_data);
		levelgain_subtitle_tv.setText(levelgain_subtitle);
		levelgain_data_tv.setText(levelgain_data);

		playerstatus_title_tv.setText(playerstatus_title);
		title_subtitle_tv.setText(title_subtitle);
		title_data_tv.setText(title_data);
		level_subtitle_tv.setText(level_subtitle);
		level_data_tv.setText(level_data);
		xp_subtitle_tv.setText(xp_subtitle);
		xp_data_tv.setText(xp_data);
	}

	/**
	 * The super call must still run for the framework's lifecycle bookkeeping; any exception it
	 * raises is printed and swallowed instead of crashing the activity.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as onPause: the required super call runs, and an exception from it is printed
	 * and not rethrown.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern again for onStart: the super call runs inside the try, and failures are only
	 * printed.
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * The empty public constructor lets the fragment manager re-instantiate this fragment by
		 * reflection when it restores state.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself; passing true would add it twice.
			View rootView = inflater.inflate(R.layout.fragment_layout, container, false);
			return rootView;
		}
	}

}
