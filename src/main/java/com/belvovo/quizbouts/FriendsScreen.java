/*
 * Shows the signed-in player's friends so one can be challenged to a quiz. onCreate sets up the
 * layout, loading dialog, drawer menu and views, then sends an online-friends request through
 * FriendsScreenController. handleFriendsScreenUI, reached through the public updateAdapter,
 * rebuilds the list from PlayerModel's Facebook friends, with online friends first. It shares the
 * friendsListone, onlineFriends and offlineFriends fields with getFriends and the row adapter.
 * When there is nothing to show, handleNoFriends shows a popup and leaves the screen after five
 * seconds, either going back Home or opening the invite screen.
 */
package com.belvovo.quizbouts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.quizbouts.adapters.FriendScreenAdapter;
import com.belvovo.quizbouts.adapters.MenuAdapter;
import com.belvovo.quizbouts.controllers.FriendsScreenController;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.handlers.FacebookFrnd;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is registered as an item-click listener, but its onItemClick does nothing, so row taps
 * have no effect and challenges start only from each row's button.
 */
@SuppressLint({ "NewApi", "InlinedApi", "ResourceAsColor" })
public class FriendsScreen extends AbsActivity implements
		AdapterView.OnItemClickListener {
	ListView mLv_friendsList;
	 FriendScreenAdapter adapter;
	EditText search;
	private JSONArray friendsList;
	private List<GraphUser> tags;
	// getFriends clears and refills both lists on each call; handleFriendsScreenUI reads
	// onlineFriends' size to decide whether a non-QUIZBOUTS player is redirected to the invite
	// screen.
	ArrayList<FacebookFrnd> onlineFriends = new ArrayList<FacebookFrnd>(),
			offlineFriends = new ArrayList<FacebookFrnd>();

	// Null until handleFriendsScreenUI runs; the row adapter and the challenge button index into
	// this list by row position.
	public ArrayList<FacebookFrnd> friendsListone = null;
	float moveFactor;
	float lastTranslate = 0.0f;
	ImageView menubtn, addbtn;
	RelativeLayout menuLayout, search_layout, frame;
	ListView accList;
	DrawerLayout drawerLayout;
	// Taken from the launching intent's "frd" extra and passed unchanged to the list adapter.
	String frd;
	ActionBarDrawerToggle drawerToggle;
	TranslateAnimation anim;
	// Assigned on the UI thread by showPopUp; handleFriendsScreenUI checks it for null so a
	// QUIZBOUTS player already shown the "NonFB" popup in onCreate doesn't get a second one.
	Dialog popdialog;
	FriendsScreenController friendscontroller = null;
	CustomProgressDialog progressDialog;
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Exceptions in this block are only printed, and the steps after it still run.
		try {

			super.onCreate(savedInstanceState);
			// The cast requires the application object to be a UserPresentActivityandTopicdata;
			// this registers the activity as the current one there.
			UserPresentActivityandTopicdata appState = ((UserPresentActivityandTopicdata) getApplicationContext());
			appState.setState(FriendsScreen.this);
			setContentView(R.layout.friendslist_header);
			// Both an instance and a static showDialog call are used; later code dismisses only
			// through the progressDialog instance.
			progressDialog = new CustomProgressDialog(this, "Loading..");
			CustomProgressDialog.showDialog(this, "Loading..", 0);
			frd = getIntent().getStringExtra("frd");
			// Forces right-to-left layout for the whole window, so the drawer, search bar and rows
			// are mirrored.
			getWindow().getDecorView().setLayoutDirection(
					View.LAYOUT_DIRECTION_RTL);
			// Only on first creation; on recreation the fragment manager restores the fragment
			// itself, and adding it again would stack a duplicate.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.container_frdsl, new PlaceholderFragment())
						.commit();
			}

			initialiseView();
		} catch (Exception e) {
			e.printStackTrace();
		}

		slideMenu();

		// With no cached Facebook friends, the "NonFB" popup is shown and the activity returns
		// Home after five seconds, but the friends request below is still sent.
		if (!updateFriendsData()) {
			handleNoFriends("NonFB");
		}
		// Sent last, once the views, menu and progressDialog are assigned, because
		// handleFriendsScreenUI dereferences all of them.
		friendscontroller = new FriendsScreenController(FriendsScreen.this);
		friendscontroller.sendOnlineFriendsRequest();

	}

	// Builds the adapter according to the account source. QUIZBOUTS accounts get the "NonFB" popup
	// (unless onCreate already showed it) and an empty list. FACEBOOK accounts get online friends
	// listed first.
	public void handleFriendsScreenUI() {

		try {
			// Starting from an empty list means QUIZBOUTS accounts, or any other source that is
			// not FACEBOOK, get an empty adapter instead of a null list.
			friendsListone = new ArrayList<FacebookFrnd>();
			PlayerModel player = PlayerModel.getInstance();
			Log.d("quizboutsfriends", "player:" + player);
			// search_layout is looked up here rather than in initialiseView, so the field stays
			// null until this method has run.
			search_layout = (RelativeLayout) findViewById(R.id.search_layout);
			if (player.getAccountSource().equalsIgnoreCase(
					AppLoginActivity.QUIZBOUTS)) {
				search_layout.setVisibility(View.GONE);
				Log.d("quizboutsfriendsno", "before handleNoFriends()");
				if (popdialog == null) {
					handleNoFriends("NonFB");
				}
			} else if (player.getAccountSource().equalsIgnoreCase(
					AppLoginActivity.FACEBOOK)) {
				// getFriends refills the onlineFriends and offlineFriends fields on each call.
				friendsListone = getFriends();
				Log.d("quizboutsfriends", "friends received in Friends screen"
						+ friendsListone + " number:" + friendsListone.size());
			}
			// The adapter is built on the calling thread, while attaching it, setting the click
			// listener and dismissing the loading dialog are posted to the UI thread.
			adapter = new FriendScreenAdapter(FriendsScreen.this, friendsListone, frd);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						mLv_friendsList.setAdapter(adapter);
						progressDialog.dismiss(FriendsScreen.this);
						mLv_friendsList.setOnItemClickListener(FriendsScreen.this);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

			// The watcher reads the adapter field when the text changes, so it filters whichever
			// adapter was assigned last. For example, typing "Jo" is lowercased to "jo" before
			// filter is called.
			search.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable arg0) {
					String text = search.getText().toString()
							.toLowerCase(Locale.getDefault());
					adapter.filter(text);
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}
			});

			// Entered for accounts other than QUIZBOUTS whenever the friend list is empty or nobody
			// is online, so a list of only offline friends still gets the popup and is sent to the
			// invite screen after the delay.
			if (!player.getAccountSource().equalsIgnoreCase(AppLoginActivity.QUIZBOUTS)
					&& (friendsListone.size() == 0 || onlineFriends.size() == 0)) {
				search_layout.setVisibility(View.GONE);
				Log.d("quizboutsfriendsno", "before handleNoFriends()");
				handleNoFriends("FB");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	// Runs handleFriendsScreenUI synchronously; only the adapter attachment inside it is posted to
	// the UI thread, so the dismiss below can run before the list appears.
	public void updateAdapter() {
		Log.d("quizboutsfriends", "updateAdapter() call");
		handleFriendsScreenUI();
		Log.d("quizboutsfriends", "UI updated");
		progressDialog.dismiss(this);
		Log.d("quizboutsfriends", "dialog dismissed");

	}

	// Shows the popup for the given type, then five seconds later dismisses it and finishes.
	// "NonFB" goes back through onBackPressed, which opens Home; "FB" opens InvitefriendsActivity;
	// any other type only finishes.
	private void handleNoFriends(final String type) {
		Log.d("quizboutsfriendsno", "in handleNoFriends() with type:" + type);
		progressDialog.dismiss();
		showPopUp(type);
		// new Handler() binds to the calling thread's Looper, so this method must be called on a
		// thread that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// popdialog is assigned by the UI-thread runnable that showPopUp posts well before
				// this five-second callback fires.
				popdialog.dismiss();
				finish();
				if (type.equalsIgnoreCase("NonFB")) {
					Log.d("quizboutsfriendsno", "calling on back pressed");
					onBackPressed();
				} else if (type.equalsIgnoreCase("FB")) {
					Log.d("quizboutsfriendsno", "calling on Invite Friends");
					Intent intent = new Intent(getApplicationContext(),
							InvitefriendsActivity.class);
					startActivity(intent);
				}

				Log.d("quizboutsfriendsno", "end of handleNoFriends()");

			}
		}, 5000);
	}

	// Builds a titleless, full-screen dialog over a translucent black background. Its text is
	// taken from LoginController.messages_ as PopUpText[0][type]; for example, type "FB" reads the
	// "FB" key of the first object in that array. If messages_ is null or the JSON lacks the key,
	// the layout's own text stays.
	private void showPopUp(final String type) {
		Log.d("quizboutsfriendsno", "showPopUp() call" + type);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					popdialog = new Dialog(FriendsScreen.this);
					popdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					Drawable d = new ColorDrawable(Color.BLACK);
					// Alpha 150 out of 255 leaves the background about 59% opaque.
					d.setAlpha(150);

					Log.d("quizboutsfriendsno", "drawable set");
					popdialog.getWindow().setBackgroundDrawable(d);
					popdialog.getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					popdialog.setContentView(R.layout.popup_dialog);
					popdialog.show();
					Log.d("quizboutsfriendsno", "pop up shown");

					if (LoginController.messages_ != null) {
						try {
							JSONObject obj = new JSONObject(
									LoginController.messages_);
							TextView sharingtext = (TextView) popdialog
									.findViewById(R.id.popup_text);
							String popuptext = obj.getJSONArray("PopUpText")
									.getJSONObject(0).getString(type);
							sharingtext.setText(popuptext);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	// Binds the drawer views, fills the menu list from menuValues, and wires the menu button and
	// the menu item clicks.
	private void slideMenu() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_frdsl);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_frdsl);
		accList = (ListView) findViewById(R.id.drawer_list_frdsl);
		frame = (RelativeLayout) findViewById(R.id.rl_main_frdsl);
		menubtn = (ImageView) findViewById(R.id.menu_btn_frdsl);
		addbtn = (ImageView) findViewById(R.id.add_btn_frdsl);
		MenuAdapter adaptermenu = new MenuAdapter(FriendsScreen.this, menuValues);
		accList.setAdapter(adaptermenu);
		// The overridden onOptionsItemSelected toggles the left drawer on the home item and always
		// returns false.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				if (item != null && item.getItemId() == android.R.id.home) {
					if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
						drawerLayout.closeDrawer(Gravity.LEFT);
					} else {
						drawerLayout.openDrawer(Gravity.LEFT);
					}
				}
				return false;
			}

			// Invalidating the options menu lets the action bar refresh its items whenever the
			// drawer opens or closes.
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerview) {
				supportInvalidateOptionsMenu();
			}

			// This empty override replaces the toggle's own slide handling, so the drawer
			// indicator isn't animated while the drawer is dragged.
			@SuppressLint("NewApi")
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
		final InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only opens the drawer. It also hides the soft keyboard so the search
				// keyboard doesn't stay over the open menu.
				if (!drawerLayout.isDrawerVisible(Gravity.LEFT)) {
					drawerLayout.openDrawer(Gravity.LEFT);
					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				}

			}
		});
		accList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				drawerLayout.closeDrawers();
				// Menu positions: 0 opens Home, 1 opens ViewAllTopics, 2 only closes the drawer, 3
				// opens InvitefriendsActivity, 4 rates the app, 5 opens InstructionActivity, 6
				// toggles sound, and 7 logs out of Facebook.
				if (position == 2) {
					drawerLayout.closeDrawers();
				} else if (position == 0) {
					startActivity(new Intent(getApplicationContext(),
							Home.class));
				}

				else if (position == 1) {
					startActivity(new Intent(getApplicationContext(),
							ViewAllTopics.class));
				}

				else if (position == 3) {
					startActivity(new Intent(getApplicationContext(),
							InvitefriendsActivity.class));
				}

				else if (position == 5) {
					startActivity(new Intent(getApplicationContext(),
							InstructionActivity.class));

				}

				else if (position == 4) {
					rateThisApp();
				}

				else if (position == 6) {
					togglesound(FriendsScreen.this);
					// A fresh MenuAdapter over menuValues is set so the menu list redraws after
					// togglesound.
					MenuAdapter adaptermenu = new MenuAdapter(FriendsScreen.this, menuValues);
					accList.setAdapter(adaptermenu);
				}

				else if (position == 7) {
					Home.fbLogOut(getApplicationContext());
				}
			}
		});
	}

	// Returns true only when PlayerModel's Facebook friend list has at least one entry; the empty
	// list created first is replaced by the model's list.
	public boolean updateFriendsData() {
		ArrayList<FacebookFrnd> friends = new ArrayList<FacebookFrnd>();
		PlayerModel player = PlayerModel.getInstance();
		friends = player.getFBFriends();
		if (friends.size() != 0) {
			return true;
		} else
			return false;
	}

	// Keeps each group in the model's order and puts online friends first. For example, [A off, B
	// on, C off, D on] gives online [B, D], offline [A, C], and returns [B, D, A, C] as a new
	// list.
	public ArrayList<FacebookFrnd> getFriends() {
		Log.d("quizboutsfriends", "in getFriends call");
		ArrayList<FacebookFrnd> allFriends = new ArrayList<FacebookFrnd>();
		ArrayList<FacebookFrnd> friends = new ArrayList<FacebookFrnd>();
		PlayerModel player = PlayerModel.getInstance();
		friends = player.getFBFriends();
		Log.d("quizboutsfriends", "allFriends:" + friends.size());
		onlineFriends.clear();
		offlineFriends.clear();
		for (int i = 0; i < friends.size(); i++) {
			Log.d("quizboutsfriends",
					"Friend:" + friends.get(i) + " status:"
							+ friends.get(i).isOnline);
			if (friends.get(i).isOnline) {
				onlineFriends.add(friends.get(i));
			} else {
				offlineFriends.add(friends.get(i));
			}
		}
		allFriends.addAll(onlineFriends);
		allFriends.addAll(offlineFriends);
		Log.d("quizboutsfriends", "onlineFriends length:"
				+ onlineFriends.size() + " offlineFriends length:"
				+ offlineFriends.size() + " allFriends:" + allFriends.size());

		return allFriends;

	}

	@Override
	protected void onPause() {

		// The lifecycle overrides here and in onStart and onResume only wrap the super call and
		// print any exception.
		try {
			super.onPause();
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	// FriendsDO is the caller's own list and is what filter changes in place, while arraylist
	// keeps a copy of the starting entries that filter rebuilds from.
	public class FriendslistAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FacebookFrnd> FriendsDO = null;
		private ArrayList<FacebookFrnd> arraylist;
		private String friend;

		public FriendslistAdapter(Context mContext,
				ArrayList<FacebookFrnd> friendsList, String frd) {
			Log.e("Friends screen calling", "1");
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.FriendsDO = friendsList;
			this.arraylist = friendsList;
			// Replacing arraylist with a new copy keeps the filter source apart from FriendsDO, so
			// clearing FriendsDO in filter doesn't lose the full set.
			arraylist = new ArrayList<FacebookFrnd>();
			arraylist.addAll(FriendsDO);
			friend = frd;
		}

		@Override
		public int getCount() {
			// The count comes from the outer friendsListone, not from FriendsDO; the two agree
			// only when the adapter was built over that same list.
			return friendsListone.size();
		}

		@Override
		public Object getItem(int position) {
			return FriendsDO.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches a row's views in the row's tag, so recycled rows skip the findViewById lookups.
		 */
		public class ViewHolder {
			RelativeLayout row;
			ProfilePictureView friendPic;
			TextView friendName, offline_tv;
			public Button challengeb;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final int playerposition = position;

			Log.e("Friends screens list", position + "");
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.challenge_frd_listitem,
						null);
				mViewHolder = new ViewHolder();
				mViewHolder.friendName = (TextView) convertView
						.findViewById(R.id.tv_frndname);
				mViewHolder.offline_tv = (TextView) convertView
						.findViewById(R.id.offline_tv);
				mViewHolder.row = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
				mViewHolder.friendPic = (ProfilePictureView) convertView
						.findViewById(R.id.iv_frndimage);
				mViewHolder.challengeb = (Button) convertView
						.findViewById(R.id.challenge_bt);

				// The listener is attached once, when the row is first inflated. With a topic
				// already chosen, it builds a friend challenge and opens QuizActivity; otherwise
				// it stores the friend as the opponent and opens ViewAllTopics so a topic can be
				// picked.
				mViewHolder.challengeb
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clearing the text fires the screen's TextWatcher with an empty
								// string, and filtering with "" restores the full list.
								search.setText("");
								PlayerModel player = PlayerModel.getInstance();
								Log.d("quizbouts", "topic:"
										+ player.getTopicSelected());

								if (player.getTopicSelected() != null) {

									QuizLobbyModel quiz = new QuizLobbyModel();
									OtherPlayerModel frienddata = new OtherPlayerModel();
									frienddata.setAccountId(friendsListone
											.get(playerposition).id);
									frienddata
											.setAccountSource("facebook");
									frienddata.setFriend(true);
									frienddata
											.setImageURL(friendsListone.get(playerposition).getPic());
									frienddata.setScreenName(friendsListone.get(
													playerposition).getName());
									player.setOpponentPlayerSelected(frienddata);
									quiz.setTopic(player.getTopicSelected()
											.getId());
									// Marks the quiz as a new multiplayer challenge against a
									// friend.
									quiz.setQuizType(QuizLobbyModel.Multi_Player_Friend_Quiz);
									quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
									PlayerProfile pf = new PlayerProfile();
									UserMiniProfile ump = new UserMiniProfile();
									ump.setAccountId(friendsListone.get(
											playerposition).id);
									ump.setAccountSource("facebook");
									ump.setScreenName(friendsListone.get(
											playerposition).getName());
									pf.setProfile(ump);
									quiz.setOpponentId(friendsListone.get(
											playerposition).id);
									quiz.setOpponentScreenName(friendsListone
											.get(playerposition).getName());
									Intent intent = new Intent(
											getApplicationContext(),
											QuizActivity.class);
									intent.putExtra("QUIZ_MODEL", quiz);
									startActivity(intent);

								} else {
									Intent i = new Intent(
											getApplicationContext(),
											ViewAllTopics.class);

									OtherPlayerModel challengee = new OtherPlayerModel();
									challengee.setAccountId(friendsListone
											.get(playerposition).id);
									challengee
											.setAccountSource(AppLoginActivity.FACEBOOK);
									challengee.setScreenName(friendsListone
											.get(playerposition).getName());
									challengee.setBeingChallenged(true);
									player.setOpponentPlayerSelected(challengee);

									Log.d("BELVOVO", "friend selected:"
											+ challengee
											+ " and object stored:"
											+ player.getOpponentPlayerSelected());

									PlayerProfile pp = new PlayerProfile();
									UserMiniProfile um = new UserMiniProfile();
									um.setAccountId(friendsListone.get(
											playerposition).id);
									um.setAccountSource("facebook");
									um.setScreenName(friendsListone.get(
											playerposition).getName());
									pp.setProfile(um);
									// The extra holds the string form of the PlayerProfile, not
									// the object itself.
									i.putExtra("Player_Profile", pp + "");
									startActivity(i);
								}

							}
						});
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			try {
				boolean tablet = isTablet(FriendsScreen.this.getApplicationContext());
				if (tablet) {
					// Names are cut to 15 characters on tablets and 12 on phones, then "..." is
					// added. For example, "Alexandra Montgomery" (20 characters) on a phone shows
					// as "Alexandra Mo...". The length test uses the untrimmed name, and the cut
					// uses the trimmed one.
					if (friendsListone.get(position).name.length() <= 15) {
						mViewHolder.friendName
								.setText(friendsListone.get(position).name);
					} else {
						String temp = friendsListone.get(position).name.trim();
						String truncatedName = temp.substring(0,
								Math.min(temp.length(), 15));
						mViewHolder.friendName.setText(truncatedName + "...");
					}
				} else {
					if (friendsListone.get(position).name.length() <= 12) {
						mViewHolder.friendName
								.setText(friendsListone.get(position).name);
					} else {
						String temp = friendsListone.get(position).name.trim();
						String truncatedName = temp.substring(0,
								Math.min(temp.length(), 12));
						mViewHolder.friendName.setText(truncatedName + "...");
					}
				}

				mViewHolder.challengeb.setVisibility(View.VISIBLE);

				// Offline friends lose the challenge button, show the offline label and use the
				// offline text color; online rows show the button and black text.
				if (!friendsListone.get(position).isOnline) {
					Log.d("quizbouts", "player offline:"
							+ friendsListone.get(position).id);
					mViewHolder.challengeb.setVisibility(View.GONE);
					mViewHolder.offline_tv.setVisibility(View.VISIBLE);
					mViewHolder.challengeb.setClickable(false);
					mViewHolder.row.setClickable(false);

					mViewHolder.friendName.setTextColor(getResources().getColor(R.color.text_color_offline));
				} else {
					Log.d("quizbouts", "isPlayerOnline:"
							+ friendsListone.get(position).isOnline
							+ " position:" + position);
					mViewHolder.challengeb.setClickable(true);
					mViewHolder.row.setClickable(true);
					mViewHolder.challengeb.setVisibility(View.VISIBLE);
					mViewHolder.offline_tv.setVisibility(View.GONE);
					mViewHolder.row.setClickable(false);
					
					mViewHolder.friendName.setTextColor(getResources().getColor(R.color.black));
				}

				// ProfilePictureView loads the picture for the friend's Facebook id.
				mViewHolder.friendPic.setProfileId(friendsListone.get(position).id);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * Case-insensitive substring match on the name, using the default locale. For example,
		 * "jo" keeps "John" and "Marjorie". An empty string restores every entry from the saved
		 * copy.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			FriendsDO.clear();
			if (charText.length() == 0) {
				FriendsDO.addAll(arraylist);
			} else {
				for (FacebookFrnd wp : arraylist) {
					if (wp.getName().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						FriendsDO.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}

	}

	// Must run before handleFriendsScreenUI, which uses both the list view and the search field.
	private void initialiseView() {
		mLv_friendsList = (ListView) findViewById(R.id.lv_friendslist);
		search = (EditText) findViewById(R.id.search);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onResume() {

		try {
			super.onResume();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	// Back always leads Home, because a fresh Home activity is started after this one finishes;
	// the "NonFB" path in handleNoFriends relies on this.
	@Override
	public void onBackPressed() {
		try {
			progressDialog.dismiss();
			finish();
			super.onBackPressed();
			startActivity(new Intent(getApplicationContext(), Home.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Inflates fragment_layout into container_frdsl. The empty public constructor lets the
	// fragment manager re-create the fragment after a restart.
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.fragment_layout,
					container, false);

			return rootView;
		}
	}

	// Counts both large and xlarge screen-size classes as tablets, by comparing the masked
	// screenLayout size to SCREENLAYOUT_SIZE_LARGE.
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
