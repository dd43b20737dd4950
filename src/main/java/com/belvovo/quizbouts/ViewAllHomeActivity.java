/*
 * Lists the child topics of one topic picked on ViewAllTopics, under a header that shows that
 * topic's title, beside a left drawer menu. onCreate reads "code#title" strings from the
 * "arraylist" extra and splits each one into a ViewAllPlayTopics row. It hands these rows to
 * ViewPlayTOpicsAdapter, and slideMenu then wires the drawer. startActivity(QuizLobbyModel) opens
 * QuizActivity for a given lobby model.
 */
package com.belvovo.quizbouts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.adapters.MenuAdapter;
import com.belvovo.quizbouts.adapters.ViewPlayTOpicsAdapter;
import com.belvovo.quizbouts.adapters.ViewallTopicsPlay;
import com.belvovo.quizbouts.interfaces.ViewAllPlayTopics;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;

import java.util.ArrayList;

public class ViewAllHomeActivity extends AbsActivity {

	ViewallTopicsPlay adapter;
	/**
	 * Replaced by the list from the intent extra in onCreate.
	 */
	ArrayList<String> super_title = new ArrayList<String>();
	/**
	 * One row per super_title entry, in the same order, each with its flag set to false.
	 */
	ArrayList<ViewAllPlayTopics> al = new ArrayList<ViewAllPlayTopics>();

	ListView accList;
	TranslateAnimation anim;
	float lastTranslate = 0.0f;
	DrawerLayout drawerLayout;
	int position=0;
	RelativeLayout frame;
	float moveFactor;

	ActionBarDrawerToggle drawerToggle;
	RelativeLayout menuLayout;
	ImageView menubtn,addbtn;        
	private String playerId;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {	
		// Any failure here, such as a missing "arraylist" extra, is printed and skipped, which
		// leaves the list without an adapter; slideMenu still runs after the catch.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.home_header);
			Log.d("quizboutsml","in oncreate() of viewallHomeActivity");
			
			playerId = (String) getIntent().getSerializableExtra(
					"Player_id");
			// Adds the fragment only on first creation; after a recreation the fragment manager
			// restores it.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new PlaceholderFragment())
				.commit();
			}

			Intent i = getIntent();
			super_title = i.getStringArrayListExtra("arraylist");
			String topic_header = i.getStringExtra("Selectedtopic");

			Log.d("quizboutsml",""+super_title);
			ListView list = (ListView)findViewById(R.id.list_home);
			list.setCacheColorHint(Color.TRANSPARENT);
			TextView headertitle = (TextView)findViewById(R.id.header_topic);
			headertitle.setText(topic_header);

			// each entry is "code#title"
			for(int iplay = 0; iplay<super_title.size();iplay++)
			{	
				ViewAllPlayTopics topics = new ViewAllPlayTopics() ;
				// Example: "12#Cricket" gives id "12" and name "Cricket", and anything after a
				// second '#' is dropped. An entry without '#' makes parts[1] throw, and the outer
				// catch takes it, ending the loop before setAdapter.
				String[] parts = super_title.get(iplay).split("#");
				String name =  parts[1];
				String id =  parts[0];

				topics.setName(name);
				topics.setId(id);
				topics.setFlag(false);

				al.add(topics);
			}

			list.setAdapter(new ViewPlayTOpicsAdapter(getApplicationContext(),al,R.id.home_layout));
		} catch (Exception e) {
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
	 * Binds the drawer views, fills the menu from menuValues and attaches the click handlers. It
	 * finds views in the layout set in onCreate, so it must run after setContentView.
	 */
	private void slideMenu()
	{	drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	menuLayout =(RelativeLayout)findViewById(R.id.menu);
	accList = (ListView) findViewById(R.id.drawer_list);
	frame = (RelativeLayout)findViewById(R.id.rl_main);
	menubtn = (ImageView) findViewById(R.id.menu_btn);
	addbtn=(ImageView)findViewById(R.id.add_btn_playtopics);

	MenuAdapter adapter = new MenuAdapter (this, menuValues);
	accList.setAdapter(adapter);
	drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.drawable.ic_drawer,R.string.drawer_open, R.string.drawer_close) {

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// The home item toggles the drawer; false is returned in every case.
			if(item != null && item.getItemId() == android.R.id.home){
				if(drawerLayout.isDrawerOpen(Gravity.LEFT))drawerLayout.closeDrawer(Gravity.LEFT);
				else drawerLayout.openDrawer(Gravity.LEFT);
			}
			return false;

		}


		@Override
		public void onDrawerClosed(View view) {
			// The options menu is marked for rebuilding when the drawer closes, and the same
			// happens when it opens.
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

	menubtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only opens the drawer; a tap while the drawer is visible does nothing.
			if (!drawerLayout.isDrawerVisible(Gravity.LEFT)) {
				drawerLayout.openDrawer(Gravity.LEFT);} 
		}
	});

	//Slide menu item click listener
	accList.setOnItemClickListener(new ListView.OnItemClickListener() {
		@Override
		public void onItemClick (AdapterView<?> parent, View view, int position, long id)
		{   
			// The drawer closes on every tap, before the chosen action runs.
			drawerLayout.closeDrawers();

			// Rows map by position: 0 Home, 1 ViewAllTopics, 2 friends, 3 invite, 4 rate, 5
			// instructions, 6 sound, 7 logout. Any other position only closes the drawer.
			if(position==2){
				showFriendsScreen();


			}else if(position==0){
				startActivity(new Intent(getApplicationContext(),
						Home.class));
			}else if(position==1){
				startActivity(new Intent(getApplicationContext(),
						ViewAllTopics.class));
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
				togglesound(ViewAllHomeActivity.this);
				// A new adapter over menuValues redraws the rows after the sound toggle.
				MenuAdapter adapter = new MenuAdapter (ViewAllHomeActivity.this, menuValues);
				accList.setAdapter(adapter);
			}
			else if(position==7){
				Home.fbLogOut(getApplicationContext());
			}
		}});}



	@Override
	protected void onPause() {
		// Each lifecycle override prints any exception from super instead of letting it propagate.
		try {
			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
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
	 * Overload taking a lobby model, not an Intent. It packs the model under "QUIZ_MODEL" for
	 * QuizActivity, and a launch failure is only logged under the "BELVOVO" tag.
	 */
	public void startActivity(QuizLobbyModel obj) {

        Intent intent = new Intent(this.getApplicationContext(), QuizActivity.class);
        intent.putExtra("QUIZ_MODEL", obj);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e("BELVOVO",""+e);
        }
    }
	

}
