/*
 * Shows the invite screen: share buttons that each send an invite to one specific app, plus a
 * slide-out menu drawer. onCreate registers the activity with the application state and loads the
 * share texts from the inviteFriends array in LoginController.messages_ into string fields. It
 * then wires click listeners that read those fields later, so the texts are parsed before any
 * button can be tapped. Each button first checks through appInstalledOrNot that its target package
 * exists, then sends an ACTION_SEND intent pinned to that package; the facebook button instead
 * hands off to onClickPostStatusUpdate. A Facebook UiLifecycleHelper is fed the activity's
 * lifecycle and result callbacks so the SDK can track its session and share dialogs.
 */
package com.belvovo.quizbouts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvovo.quizbouts.adapters.MenuAdapter;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NewApi is suppressed for calls such as setLayoutDirection in onCreate, which exists only from
 * API 17.
 */
@SuppressLint({ "NewApi", "ShowToast" })
public class InvitefriendsActivity extends AbsActivity {

	ListView accList;
	DrawerLayout drawerLayout;
	RelativeLayout menuLayout;
	RelativeLayout frame;
	ImageView addbtn, menubtn;
	float lastTranslate = 0.0f;
	float moveFactor;
	Context context;
	AlertDialog.Builder alertDialogBuilder;
	TranslateAnimation anim;

	// Share buttons, one per target app; each is bound in onCreate and given its own click
	// listener there.
	private ImageButton facebook, email, watsapp, hangouts, sms;
	private UiLifecycleHelper uiHelper;
	private static final String PERMISSION = "publish_actions";

	ActionBarDrawerToggle drawerToggle;

	private String picture;
	private GraphUser user;
	private GraphPlace place;

	private List<GraphUser> tags;

	// Strings
	String wa_image;
	// Share texts filled from the inviteFriends JSON in onCreate; any field not reached before
	// parsing fails stays null, and a concatenation such as "" + wa_text + wa_url then yields the
	// text "nullnull".
	String wa_text;
	String wa_url;
	String fb_image;
	String fb_name;
	String fb_des;
	String fb_url;
	String fb_caption;
	String fb_desurl;
	String gm_sub;
	String gm_text;
	String gm_url;
	String sms_text;
	String sms_url;
	String hangout_text;
	String hangout_url;

	private boolean canPresentShareDialog;
	private boolean canPresentShareDialogWithPhotos;

	// Keys
	private String IFWAIM = "IF.WA.IM";
	// JSON keys read from each inviteFriends element; a key absent from an element makes getString
	// throw JSONException, which ends the whole loop in its catch.
	private String IFWAT = "IF.WA.T";
	private String IFWAURL = "IF.WA.URL";

	private String IFFBIL = "IF.FB.IL";
	private String IFFBNAME = "IF.FB.NAME";
	private String IFFBDESCRIPTION = "IF.FB.DESCRIPTION";
	private String IFFBURL = "IF.FB.URL";
	private String IFFBCAPTION = "IF.FB.CAPTION";
	private String IFFBDESURL = "IF.FB.DES.URL";

	private String IFGMSUBJECT = "IF.GM.SUBJECT";
	private String IFGMTEXT = "IF.GM.TEXT";
	private String IFGMURL = "IF.GM.URL";
	private String IFHANGOUT = "IF.HANGOUT";
	private String IFHANGOUTURL = "IF.HANGOUT.URL";

	private String IFSMSTEXT = "IF.SMS.TEXT";
	private String IFSMSURL = "IF.SMS.URL";
	// The onItemClick parameter of the same name shadows this field, so the menu acts on the
	// tapped row, not on this value.
	int position = 0;
	// Message used by inviteFriends; the button handlers use the JSON-loaded fields instead.
	String shareText = "Come, test your knowledge and show us that you are the best in the grade. Enjoy bouts at www.triviaduel.example";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			context = getApplicationContext();
			// The cast requires the application object to be a UserPresentActivityandTopicdata;
			// otherwise a ClassCastException lands in the outer catch and the rest of this setup
			// is skipped.
			UserPresentActivityandTopicdata appState = ((UserPresentActivityandTopicdata) getApplicationContext());
			appState.setState(this);
			// callback is an instance field initialised before onCreate runs, so the helper
			// receives a non-null status listener.
			uiHelper = new UiLifecycleHelper(this, callback);
			uiHelper.onCreate(savedInstanceState);
			setContentView(R.layout.invitefriends);

			// Encodes the app icon as a JPEG at quality 90 and keeps it as Base64 text in picture;
			// Base64.DEFAULT inserts line breaks into the output.
			Bitmap photo = BitmapFactory.decodeResource(getResources(),
					R.drawable.appicon);
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 90, bao);
			byte[] ba = bao.toByteArray();
			picture = Base64.encodeToString(ba, Base64.DEFAULT);

			facebook = (ImageButton) findViewById(R.id.facebook);
			email = (ImageButton) findViewById(R.id.email);
			watsapp = (ImageButton) findViewById(R.id.watsapp);
			hangouts = (ImageButton) findViewById(R.id.hangout);
			sms = (ImageButton) findViewById(R.id.sms);
			// Asks the Facebook SDK whether the native share dialog, and its photo variant, can be
			// shown on this device; the answers are kept in the two flags.
			canPresentShareDialog = FacebookDialog.canPresentShareDialog(this,
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

			canPresentShareDialogWithPhotos = FacebookDialog
					.canPresentShareDialog(this,
							FacebookDialog.ShareDialogFeature.PHOTOS);

			// Forces right-to-left layout for the whole window regardless of the device locale.
			getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			// Adds the placeholder fragment only on first creation; after recreation the fragment
			// manager restores it, and replacing again would build a second instance.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.container_invite, new PlaceholderFragment())
						.commit();
			}

			try {
				// messages_ is parsed as a JSON object and must hold an inviteFriends array; a
				// null or malformed string throws into the catch, leaving every share field null.
				JSONArray super_jArray = new JSONObject(LoginController.messages_)
						.getJSONArray("inviteFriends");

				Log.e("Invitefriends", "" + super_jArray);

				int count = super_jArray.length();
				// Each pass overwrites the same fields, so the last element wins: for a 3-element
				// array, all fields end with element 2's strings.
				for (int i = 0; i < count; i++) {
					wa_image = super_jArray.getJSONObject(i).getString(IFWAIM);
					wa_text = super_jArray.getJSONObject(i).getString(IFWAT);
					wa_url = super_jArray.getJSONObject(i).getString(IFWAURL);

					fb_name = super_jArray.getJSONObject(i).getString(IFFBNAME);
					fb_caption = super_jArray.getJSONObject(i).getString(
							IFFBCAPTION);
					fb_des = super_jArray.getJSONObject(i).getString(
							IFFBDESCRIPTION);
					fb_desurl = super_jArray.getJSONObject(i).getString(
							IFFBDESURL);
					fb_image = super_jArray.getJSONObject(i).getString(IFFBIL);
					fb_url = super_jArray.getJSONObject(i).getString(IFFBURL);

					gm_sub = super_jArray.getJSONObject(i).getString(IFGMSUBJECT);
					gm_text = super_jArray.getJSONObject(i).getString(IFGMTEXT);
					gm_url = super_jArray.getJSONObject(i).getString(IFGMURL);

					sms_text = super_jArray.getJSONObject(i).getString(IFSMSTEXT);
					sms_url = super_jArray.getJSONObject(i).getString(IFSMSURL);

					hangout_text = super_jArray.getJSONObject(i).getString(
							IFHANGOUT);
					hangout_url = super_jArray.getJSONObject(i).getString(
							IFHANGOUTURL);

				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Sends the bundled sharingimage drawable plus wa_text and wa_url to the
			// watsapp_package app; the android.resource URI is built from the package name and the
			// numeric drawable id.
			watsapp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean installed = appInstalledOrNot(getString(R.string.watsapp_package));
					if (installed) {
						Log.e("installedtrue", "" + installed);
						try {
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("image/png");
							Uri uri = Uri.parse("android.resource://com.belvovo.quizbouts/" + R.drawable.sharingimage);
							sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
							sendIntent.putExtra(Intent.EXTRA_TEXT, "" + wa_text + wa_url);
							// setPackage pins the intent to that one app, so no chooser appears;
							// if it cannot handle the intent, startActivity throws and the catch
							// below prints it.
							sendIntent.setPackage(getResources().getString(R.string.watsapp_package));
							startActivity(sendIntent);
						} catch (Exception e1) {
							e1.printStackTrace();

						}

					} else {
						// Not installed: logs the result and shows a toast instead of sending
						// anything.
						Log.e("installed", "" + installed);
						Toast.makeText(getApplicationContext(),
								"Application is not Installed ", 1000).show();

					}
				}
			});

			// Same image share to the gmail_package app, with gm_sub as subject; when that app is
			// absent the tap does nothing, as there is no else branch.
			email.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean installed = appInstalledOrNot(getString(R.string.gmail_package));
					if (installed) {
						try {
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("image/png");
							Uri uri = Uri.parse("android.resource://com.belvovo.quizbouts/" + R.drawable.sharingimage);
							sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
							sendIntent.putExtra(Intent.EXTRA_TEXT, gm_text+ gm_url);
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, gm_sub);
							sendIntent.setPackage(getResources().getString(R.string.gmail_package));
							startActivity(sendIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});
			// Only when the facebook_package app exists: copies fb_des into the static
			// QuizActivity.sharedmessage first, then calls onClickPostStatusUpdate; any exception
			// from either is printed and swallowed.
			facebook.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					boolean installed = appInstalledOrNot(getString(R.string.facebook_package));
					Log.e("installed", "" + installed);
					if (installed) {
						try {
							resetSharingText();
							onClickPostStatusUpdate();
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					} else {
						Toast.makeText(getApplicationContext(),"facebook isnot installed", 1000).show();
					}
				}
			});
			hangouts.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean installed = appInstalledOrNot(getString(R.string.hangouts_package));
					if (installed) {
						try {
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("*/*");
							sendIntent.putExtra(Intent.EXTRA_TEXT, "" + hangout_text+hangout_url);
							sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Thrilled at www.triviaduel.example");
							sendIntent.setPackage(getResources().getString(R.string.hangouts_package));
							startActivity(sendIntent);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),"No Applications can perform this action", 1000).show();
							e.printStackTrace();
						}
					} else {
						Toast.makeText(getApplicationContext(),"No Applications can perform this action", 1000).show();
					}
					
				}
				
			});
			
			
			// Text-only share to the sms_package app; a missing app or a failed launch shows no
			// toast, and a failure is only printed.
			sms.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				boolean installed=appInstalledOrNot(getString(R.string.sms_package));
				if(installed){
					try{
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("*/*");
						sendIntent.putExtra(Intent.EXTRA_TEXT, "" + sms_text+sms_url);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Thrilled at www.triviaduel.example");
						sendIntent.setPackage(getString(R.string.sms_package));
						startActivity(sendIntent);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				}
			});

		} catch (Exception e1) {
			e1.printStackTrace();
		} 
		// Runs after the outer try, so the drawer is set up even when a step above throws; its
		// findViewById calls still depend on setContentView having run.
		slideMenu();

	}

	// Sets the static QuizActivity.sharedmessage to the Facebook description text; the facebook
	// listener calls it just before onClickPostStatusUpdate.
	private void resetSharingText() {
		QuizActivity.sharedmessage = fb_des;

	}

	// Binds the drawer views, fills the menu list from menuValues, and attaches a drawer toggle
	// and tap handlers; it reads views from the layout set in onCreate, so it must run after
	// setContentView.
	private void slideMenu() {
		// menu values
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_invite);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_invite);
		accList = (ListView) findViewById(R.id.drawer_list_invite);
		frame = (RelativeLayout) findViewById(R.id.rl_main_invite);
		menubtn = (ImageView) findViewById(R.id.menu_btn_invite);
		addbtn = (ImageView) findViewById(R.id.add_btn_invite);

		MenuAdapter adapter = new MenuAdapter(this, menuValues);
		accList.setAdapter(adapter);

		// On open and close, the toggle's overrides refresh the options menu; its
		// onOptionsItemSelected opens or closes the left drawer for the home item and always
		// returns false.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			@SuppressLint("NewApi")
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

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

			@Override
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerview) {
				supportInvalidateOptionsMenu();
			}

		};
		drawerLayout.setDrawerListener(drawerToggle);

		// The menu button only opens the drawer; tapping it while the drawer is visible does
		// nothing.
		menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!drawerLayout.isDrawerVisible(Gravity.LEFT)) {
					drawerLayout.openDrawer(Gravity.LEFT);

				}

			}
		});

		accList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the drawer before acting, then maps rows by index: 0 Home, 1
				// ViewAllTopics, 2 showFriendsScreen, 3 only closes the drawer, 4 rateThisApp, 5
				// InstructionActivity, 6 sound toggle, 7 Home.fbLogOut; any other index does
				// nothing.
				drawerLayout.closeDrawers();
				if (position == 2) {
					showFriendsScreen();
				} else if (position == 0) {
					startActivity(new Intent(getApplicationContext(), Home.class));
					
				} else if (position == 1) {
					startActivity(new Intent(getApplicationContext(),
							ViewAllTopics.class));
				} else if (position == 3) {
					drawerLayout.closeDrawers();
				} else if (position == 5) {
					startActivity(new Intent(getApplicationContext(),InstructionActivity.class));

				} else if (position == 4) {
					rateThisApp();

				} else if (position == 6) {
					// After togglesound, a fresh MenuAdapter is built from menuValues so the list
					// is redrawn after the toggle.
					togglesound(InvitefriendsActivity.this);
					MenuAdapter adapter = new MenuAdapter(InvitefriendsActivity.this,menuValues);
					accList.setAdapter(adapter);
				} else if (position == 7) {
					Home.fbLogOut(getApplicationContext());
				}
			}
		});

	}

	// Every session state change reported through the UiLifecycleHelper is forwarded to
	// onSessionStateChange.
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// The helper is given each activity result so the SDK can finish its login and share
			// flows; dialogCallback receives the outcome of a FacebookDialog.
			uiHelper.onActivityResult(requestCode, resultCode, data,
					dialogCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	@Override
	protected void onPause() {
		// Each lifecycle override calls the superclass first, then forwards to uiHelper; an
		// exception there is only printed.
		try {
			super.onPause();
			uiHelper.onPause();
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

	@Override
	protected void onResume() {
		try {
			super.onResume();
			uiHelper.onResume();
			// Reports an app activation event to the Facebook SDK each time the screen resumes.
			AppEventsLogger.activateApp(this);
			updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			uiHelper.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// Only logs the result of a Facebook share dialog; success or error leaves the screen
	// unchanged.
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
		@Override
		public void onError(FacebookDialog.PendingCall pendingCall,
				Exception error, Bundle data) {
			Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall,
				Bundle data) {
			Log.d("HelloFacebook", "Success!");
		}
	};

	// Image share to the given package with shareText and a fixed subject; unlike the button
	// handlers it has no installed check and no catch, so an exception from startActivity reaches
	// the caller.
	@SuppressWarnings("deprecation")
	private void inviteFriends(String packagename) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("image/png");
		Uri uri = Uri.parse("android.resource://com.belvovo.quizbouts/" + R.drawable.sharingimage);
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Thrilled at www.triviaduel.example");
		sendIntent.setPackage(packagename);
		startActivity(sendIntent);

	}

	private void updateUI() {
		try {
			Session session = Session.getActiveSession();
			if (session != null) {
				session.isOpened();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns true when PackageManager knows the package name, false on NameNotFoundException; the
	// name is a package id.
	private boolean appInstalledOrNot(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			Log.e("application", ""+ pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES));
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	// Empty-content fragment placed in container_invite; inflate uses attachToRoot false because
	// the fragment manager attaches the returned view itself.
	public static class PlaceholderFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_layout,
					container, false);
			return rootView;
		}
	}
}
