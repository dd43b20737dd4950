/*
 * Builds and updates the two-player quiz screen: it inflates the layout, places a banner ad,
 * creates a MultiplayerQuizController bound to this fragment and the QuizModel, and fills in both
 * players' names, titles and pictures. The opponent comes from the model for a random match, or
 * from PlayerModel's selected opponent for a friend match, while the opponent's picture is
 * downloaded on a worker thread and posted back to the UI thread. After setup, showResult,
 * showOpponentResult and setOpponentPoints repaint the answer highlight, the opponent's round
 * marker and the opponent's score bar.
 */
package com.belvovo.quizbouts.quiz.view.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.AbsActivity;
import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.ImageHelper;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.QuizModel;
import com.belvovo.quizbouts.quiz.controllers.MultiplayerQuizController;
import com.belvovo.quizbouts.util.SoundManager;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class MultiPlayerQuizFragment extends QuizFragment {
	// Set only by the one-argument constructor; with the no-argument constructor it stays null and
	// the setup in onViewCreated stops at its first use, the exception being caught and printed.
	private QuizModel model;
	// Copied from AbsActivity once, when this instance is created, so a later change to the static
	// value does not move this fragment's ad.
	protected String addPosition = AbsActivity.addPosition;

	// CONSTRUCTORS
	public MultiPlayerQuizFragment() {
		super();

	}

	public MultiPlayerQuizFragment(QuizModel model) {
		this.model = model;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Any exception in these steps is caught and printed, so a failure partway leaves the
		// later views (for example the opponent's) as the layout defines them.
		try {
			super.onViewCreated(view, savedInstanceState);
			// The controller is created here rather than in the constructor because it needs the
			// inflated view that super.onViewCreated makes available.
			this.controller = new MultiplayerQuizController(this, this.model);
			setPlayerProfile();
			// Quiz types other than these two get only the player's own profile, with no opponent
			// data filled in.
			if (this.model.getQuizType() == QuizActivity.Multi_Player_Friend_Quiz) {
				setFriendData();
			} else if (this.model.getQuizType() == QuizActivity.Multi_Player_Any_Quiz) {
				setRandomplayerData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// If inflation fails the error is only printed and the method goes on with whatever
			// view already holds.
			view = inflater.inflate(R.layout.fragment_multiquiz, container,
					false);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Must run after inflation, since it looks up the ad views inside the inflated layout.
		loadAddForQuiz();
		return view;
	}

	// Show the selected result of player on quiz screen
	@SuppressLint("ResourceAsColor")
	@Override
	public void showResult(int result, Boolean correct) {
		// A result of zero or below means no option to mark, so nothing is highlighted and no
		// sound plays.
		Log.d("quizbouts", " result shown:" + result);
		if (result > 0) {
			try {
				// The option views are found by name: result 2 resolves "option_layout2" and
				// "option2" through getId.
				RelativeLayout option = (RelativeLayout) view
						.findViewById(getId("option_layout" + result));
				TextView optiontext = (TextView) view.findViewById(getId("option" + result));
				if (!correct) {
					// The countdown sound named by the controller is stopped before the answer
					// sound starts, so the two do not overlap.
					SoundManager.stopSound(controller.getTimerName());
					SoundManager.startLoadingSound(getActivity(), false,
							R.raw.wronganswer, SoundManager.wronganswer);
					option.setBackgroundResource(R.drawable.button_background_fullred);
					optiontext.setTextColor(getResources().getColor(R.color.red_bg));
				} else {
					SoundManager.stopSound(controller.getTimerName());
					SoundManager.startLoadingSound(getActivity(), false,
							R.raw.rightanswer, SoundManager.rightanswer);
					option.setBackgroundResource(R.drawable.button_background_fullgreen);
                    optiontext.setTextColor(getResources().getColor(R.color.green_bg));
				}
				// After the answer sound is started, all sounds are stopped and the loading track
				// is started as background music.
				Log.d("quizbouts", "background started in Show Result in Multi Player");
				// now play background sound
				SoundManager.stopSounds();
				SoundManager.startLoadingSound(getActivity(), false, R.raw.loading, SoundManager.background);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Only "top" or "bottom" (in any letter case) picks an ad view; any other value loads no ad,
	// and a null position throws inside the try and is printed.
	public void loadAddForQuiz() {
		try {
			AdView adView = null;
			if (addPosition.equalsIgnoreCase("top")) {
				Log.d("quizboutsadd", "addPosition:" + addPosition
						+ " showing top add");
				adView = (AdView) view.findViewById(R.id.adView);
			} else if (addPosition.equalsIgnoreCase("bottom")) {
				Log.d("quizboutsadd", "addPosition:" + addPosition
						+ " showing bottom add");
				adView = (AdView) view.findViewById(R.id.bottomAdView);
			}
			if (adView != null) {
				adView.setVisibility(View.VISIBLE);
				// The emulator is registered as a test device, so ads requested from it are test
				// ads.
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("").build();
				adView.loadAd(adRequest);
				Log.d("quizboutsadd",
						"showing interstetial in add in fragment quiz.QuizActivity at:"
								+ addPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Show the opponent result
	public void showOpponentResult(Boolean correct) {
		// The same ImageView, found through getId by name, is reused each round: it is set green
		// for a right answer or red for a wrong one and then made visible.
		ImageView opponentresult = (ImageView) view.findViewById(getId("opponentroundresult"));
		if (correct) {
			opponentresult.setImageResource(R.drawable.statsbargreen);
		} else {
			opponentresult.setImageResource(R.drawable.statsbarred);
		}
		opponentresult.setVisibility(View.VISIBLE);

	}

	// Fills the player's side. For a Facebook account the rounded stored profile bitmap and the
	// playernamefb label are used; otherwise the plain player_name label is used. In both branches
	// the ProfilePictureView is hidden.
	public void setPlayerProfile() {
		PlayerModel player = PlayerModel.getInstance();
		TextView playertitle = (TextView) view.findViewById(R.id.profile1_beginer);
		playertitle.setText(this.model.getPlayerTitle());
		if (player.getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)) {
			Log.d("quizboutschanges", "in setPlayerData()");
			ImageView profile1pic = (ImageView) view
					.findViewById(R.id.player_image);
			profile1pic.setVisibility(View.VISIBLE);
			// With no stored profile image the ImageView keeps the picture from the layout.
			if (PlayerModel.getInstance().getProfileImage() != null)
				profile1pic
						.setImageBitmap(ImageHelper.getRoundedCornerBitmap(
								PlayerModel.getInstance().getProfileImage(),
								100));
			// The ProfilePictureView gets the account id but stays hidden; the visible picture is
			// the rounded bitmap set just above.
			ProfilePictureView mImage = (ProfilePictureView) view
					.findViewById(R.id.fbplayerimage);
			mImage.setVisibility(View.GONE);
			mImage.setProfileId(player.getAccountId());

			TextView playername = (TextView) view
					.findViewById(R.id.player_name);
			playername.setVisibility(View.GONE);
			TextView playernamefb = (TextView) view
					.findViewById(R.id.playernamefb);

			// Names are cut to 15 characters on a tablet and 12 otherwise, plus "...": on a tablet
			// "Alexander the Great" (19 chars trimmed) becomes "Alexander the G...". The length
			// test uses the trimmed name, but a short name is shown untrimmed.
			boolean tablet = isTablet(getActivity().getApplicationContext());
			String truncatedName;
			if (tablet) {
				if (player.getAccountName().trim().length() <= 15)
					playernamefb.setText(player.getAccountName());
				else {
					String temp = player.getAccountName().trim();
					truncatedName = temp.substring(0,
							Math.min(temp.length(), 15));
					playernamefb.setText(truncatedName + "...");
				}

			} else {
				if (player.getAccountName().trim().length() <= 12)
					playernamefb.setText(player.getAccountName());
				else {
					String temp = player.getAccountName().trim();
					truncatedName = temp
							.substring(0, Math.min(temp.length(), 12));
					playernamefb.setText(truncatedName + "...");
				}

			}
		} else {
			// Non-Facebook accounts show no profile picture from this method; only the name label
			// is filled.
			ProfilePictureView mImage = (ProfilePictureView) view
					.findViewById(R.id.fbplayerimage);
			mImage.setVisibility(View.GONE);
			TextView playername = (TextView) view
					.findViewById(R.id.player_name);
			String truncatedName;
			boolean tablet = isTablet(getActivity().getApplicationContext());
			if (tablet) {
				if (player.getAccountName().trim().length() <= 15)
					playername.setText(player.getAccountName());
				else {
					String temp = player.getAccountName().trim();
					truncatedName = temp.substring(0,
							Math.min(temp.length(), 15));
					playername.setText(truncatedName + "...");
				}

			} else {
				if (player.getAccountName().trim().length() <= 12)
					playername.setText(player.getAccountName());
				else {
					String temp = player.getAccountName().trim();
					truncatedName = temp
							.substring(0, Math.min(temp.length(), 12));
					playername.setText(truncatedName + "...");
				}

			}
			// Hidden so that only one of the two name labels is shown.
			TextView playernamefb = (TextView) view
					.findViewById(R.id.playernamefb);
			playernamefb.setVisibility(View.GONE);
		}
	}

	// Fills the opponent's side for a match against any player, using the opponent held in the
	// model. All errors are caught and printed, so a missing view or a null profile field leaves
	// the rest of the opponent panel unset.
	public void setRandomplayerData() {
		try {
			TextView playertitle = (TextView) this.view.findViewById(R.id.profile2_beginer);
			playertitle.setText(this.model.getOpponentTitle());
			
			// player_image is set again here from the stored profile bitmap, in the same way as in
			// setPlayerProfile.
			ImageView playerpic = (ImageView) this.view
					.findViewById(R.id.player_image);
			if (PlayerModel.getInstance().getProfileImage() != null)
				playerpic
						.setImageBitmap(ImageHelper.getRoundedCornerBitmap(
								PlayerModel.getInstance().getProfileImage(),
								100));
			
			Log.d("quizboutschanges",
					"in setRandomplayerData() opponent player data:"
							+ this.model.getOpponentPlayer());
			// With no opponent yet in the model, only the opponent's title is shown.
			if (this.model.getOpponentPlayer() != null) {
				if (this.model.getOpponentPlayer().getProfile().getAccountSource()
						.equalsIgnoreCase(AppLoginActivity.FACEBOOK)) {
					ImageView opponentpic = (ImageView) this.view
							.findViewById(R.id.opponent_image);
					opponentpic.setVisibility(View.VISIBLE);
					// As on the player's side, the ProfilePictureView gets the id but is hidden;
					// the picture is shown in opponent_image instead.
					ProfilePictureView mImage = (ProfilePictureView) this.view
							.findViewById(R.id.fbopponentimage);
					Log.d("BELVOVO",
							"in setPlayerProfile with player id:"
									+ this.model.getOpponentPlayer().getProfile()
											.getAccountId());
					mImage.setProfileId(this.model.getOpponentPlayer().getProfile()
							.getAccountId());
					mImage.setVisibility(View.GONE);
					// A null account id leaves nothing to download, so the stock green user
					// picture is used as the background.
					if (this.model.getOpponentPlayer().getProfile().getAccountId() == null) {
						// check if no image found
						opponentpic
								.setBackgroundResource(R.drawable.userpic_green);

					} else {
						// The request is built from the opponent's account id; the download below
						// fills opponent_image once it arrives.
						String linkurl = "http://graph.facebook.com/"
								+ this.model.getOpponentPlayer().getProfile()
										.getAccountId() + "/picture?type=";
						// Network access runs off the UI thread; this method returns before the
						// picture arrives.
						new Thread() {
							public void run() {
						try {
							// The picture is fetched on this thread of its own and set on the UI
							// thread; any failure is caught and the image left unchanged.
							HttpGet httpRequest = new HttpGet(URI.create(linkurl));
							HttpClient httpclient = new DefaultHttpClient();
							HttpResponse response = httpclient
									.execute(httpRequest);
							HttpEntity entity = response.getEntity();

							BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
									entity);
							// The entity is buffered fully before decoding; decodeStream returns
							// null for data it cannot decode, and then no image is set.
							final Bitmap bmap = BitmapFactory.decodeStream(bufHttpEntity
									.getContent());
							if (bmap != null) {
								// Views may only be changed on the UI thread, so the decoded
								// bitmap is rounded and set there.
								getActivity().runOnUiThread(new Runnable() {
									public void run() {
								opponentpic.setImageBitmap(ImageHelper
										.getRoundedCornerBitmap(bmap, 100));
									}
								});
							}
							// Aborting the request releases its connection once the content has
							// been read.
							httpRequest.abort();

						} catch (Exception e) {

							e.printStackTrace();
						}
							}
						}.start();
					}
					
					TextView fbopponent = (TextView) this.view.findViewById(R.id.opponent_name_fb);
					String truncatedName;
					// Uses the opponent's screen name, with the same cut as the player's name: 15
					// characters on a tablet, 12 otherwise.
					boolean tablet = isTablet(getActivity().getApplicationContext());
					if (tablet) {
						if (this.model.getOpponentPlayer().getProfile()
								.getScreenName().trim().length() <= 15)
							fbopponent.setText(this.model.getOpponentPlayer()
									.getProfile().getScreenName());
						else {
							String temp = this.model.getOpponentPlayer().getProfile()
									.getScreenName().trim();
							truncatedName = temp.substring(0,
									Math.min(temp.length(), 15));
							fbopponent.setText(truncatedName + "...");
						}

					} else {
						if (this.model.getOpponentPlayer().getProfile()
								.getScreenName().trim().length() <= 12)
							fbopponent.setText(this.model.getOpponentPlayer()
									.getProfile().getScreenName());
						else {
							String temp = this.model.getOpponentPlayer().getProfile()
									.getScreenName().trim();
							truncatedName = temp.substring(0,
									Math.min(temp.length(), 12));
							fbopponent.setText(truncatedName + "...");
						}

					}

					TextView opponentname = (TextView) this.view
							.findViewById(R.id.opponent_name);
					opponentname.setVisibility(View.GONE);
				} else {
					// For a non-Facebook opponent, opponent_image is left as the layout defines
					// it, and only the plain name label is shown.
					ImageView opponentImage = (ImageView) this.view
							.findViewById(R.id.opponent_image);

					ProfilePictureView mImage = (ProfilePictureView) this.view
							.findViewById(R.id.fbopponentimage);
					mImage.setVisibility(View.GONE);
					TextView fbopponent = (TextView) this.view
							.findViewById(R.id.opponent_name_fb);
					fbopponent.setVisibility(View.GONE);
					TextView opponentname = (TextView) this.view
							.findViewById(R.id.opponent_name);
					String truncatedName;
					boolean tablet = isTablet(getActivity().getApplicationContext());
					if (tablet) {
						if (this.model.getOpponentPlayer().getProfile()
								.getScreenName().trim().length() <= 15)
							opponentname.setText(this.model.getOpponentPlayer()
									.getProfile().getScreenName());
						else {
							String temp = this.model.getOpponentPlayer().getProfile()
									.getScreenName().trim();
							truncatedName = temp.substring(0,
									Math.min(temp.length(), 15));
							opponentname.setText(truncatedName + "...");
						}

					} else {
						if (this.model.getOpponentPlayer().getProfile()
								.getScreenName().trim().length() <= 12)
							opponentname.setText(this.model.getOpponentPlayer()
									.getProfile().getScreenName());
						else {
							String temp = this.model.getOpponentPlayer().getProfile()
									.getScreenName().trim();
							truncatedName = temp.substring(0,
									Math.min(temp.length(), 12));
							opponentname.setText(truncatedName + "...");
						}

					}

				}
			}

		} catch (Exception ee) {

			ee.printStackTrace();
		}

	}

	// Fills the opponent's side for a friend match. The account source and name come from
	// PlayerModel's selected opponent, while the account id used for the picture download comes
	// from the model's opponent player. This method catches nothing itself; onViewCreated catches
	// its exceptions.
	public void setFriendData() {
		TextView playertitle = (TextView) view.findViewById(R.id.profile2_beginer);
		playertitle.setText(this.model.getOpponentTitle());
		OtherPlayerModel opponentplayer = PlayerModel.getInstance()
				.getOpponentPlayerSelected();
		if (opponentplayer.getAccountSource().equalsIgnoreCase(
				AppLoginActivity.FACEBOOK)) {
			ImageView opponentpic = (ImageView) view
					.findViewById(R.id.opponent_image);
			Log.d("quizboutschange",
					"PlayerModel.getInstance().getOpponentPlayerSelected().getProfileImage()"
							+ PlayerModel.getInstance()
									.getOpponentPlayerSelected()
									.getProfileImage());

			// A null id falls back to the stock green picture, as in setRandomplayerData.
			if (this.model.getOpponentPlayer().getProfile().getAccountId() == null) {
				// check if no image found
				opponentpic.setBackgroundResource(R.drawable.userpic_green);

			} else {
				String linkurl = "http://graph.facebook.com/"
						+ this.model.getOpponentPlayer().getProfile()
								.getAccountId() + "/picture?type=";
				// Same download as in setRandomplayerData: fetched on a worker thread, decoded,
				// and set on the UI thread only when decoding gives a bitmap.
				new Thread() {
					public void run() {
				try {
					HttpGet httpRequest = new HttpGet(URI.create(linkurl));
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse response = httpclient
							.execute(httpRequest);
					HttpEntity entity = response.getEntity();

					BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
							entity);
					final Bitmap bmap = BitmapFactory.decodeStream(bufHttpEntity
							.getContent());
					if (bmap != null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
						opponentpic.setImageBitmap(ImageHelper
								.getRoundedCornerBitmap(bmap, 100));
							}
						});
					}
					httpRequest.abort();

				} catch (Exception e) {

					e.printStackTrace();
				}
					}
				}.start();
			}

			ProfilePictureView mImage = (ProfilePictureView) view
					.findViewById(R.id.fbopponentimage);
			Log.d("BELVOVO", "in setPlayerProfile with player id:"
					+ opponentplayer.getAccountId());
			// The hidden ProfilePictureView gets the selected opponent's id, which may differ from
			// the id used for the download above.
			mImage.setProfileId(opponentplayer.getAccountId());
			mImage.setVisibility(View.GONE);
			TextView fbopponent = (TextView) view
					.findViewById(R.id.opponent_name_fb);
			boolean tablet = isTablet(getActivity().getApplicationContext());
			String truncatedName;
			if (tablet) {
				if (opponentplayer.getAccountName().trim().length() <= 15)
					fbopponent.setText(opponentplayer.getAccountName());
				else {
					String temp = opponentplayer.getAccountName().trim();
					truncatedName = temp.substring(0,
							Math.min(temp.length(), 15));
					fbopponent.setText(truncatedName + "...");
				}

			} else {
				if (opponentplayer.getAccountName().trim().length() <= 12)
					fbopponent.setText(opponentplayer.getAccountName());
				else {
					String temp = opponentplayer.getAccountName().trim();
					truncatedName = temp
							.substring(0, Math.min(temp.length(), 12));
					fbopponent.setText(truncatedName + "...");
				}

			}
			TextView opponentname = (TextView) view
					.findViewById(R.id.opponent_name);
			opponentname.setVisibility(View.GONE);
		} else {
			// Non-Facebook friend: both Facebook-specific views are hidden and only opponent_name
			// shows the cut name.
			ProfilePictureView mImage = (ProfilePictureView) view
					.findViewById(R.id.fbopponentimage);
			mImage.setVisibility(View.GONE);
			TextView fbopponent = (TextView) view
					.findViewById(R.id.opponent_name_fb);
			fbopponent.setVisibility(View.GONE);
			TextView opponentname = (TextView) view
					.findViewById(R.id.opponent_name);
			boolean tablet = isTablet(getActivity().getApplicationContext());
			String truncatedName;
			if (tablet) {
				if (opponentplayer.getAccountName().trim().length() <= 15)
					opponentname.setText(opponentplayer.getAccountName());
				else {
					String temp = opponentplayer.getAccountName().trim();
					truncatedName = temp.substring(0,
							Math.min(temp.length(), 15));
					opponentname.setText(truncatedName + "...");
				}

			} else {
				if (opponentplayer.getAccountName().trim().length() <= 12)
					opponentname.setText(opponentplayer.getAccountName());
				else {
					String temp = opponentplayer.getAccountName().trim();
					truncatedName = temp
							.substring(0, Math.min(temp.length(), 12));
					opponentname.setText(truncatedName + "...");
				}

			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A failure in the superclass's onCreate is printed and not rethrown.
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the opponent's points as text and sizes the right-hand bar to match, relative to the
	// measured height of status2. A non-numeric points string makes parseInt throw, and nothing
	// here catches it.
	public void setOpponentPoints(String points) {
		TextView opponent = (TextView) view.findViewById(R.id.opponent_points);
		opponent.setText(points);
		ImageView status2 = (ImageView) view.findViewById(R.id.status2);
		Log.d("belvovo",
				"height of rightstatus:" + status2.getHeight()
						+ " rightstatus height:" + status2.getMeasuredHeight());
		// Example: a measured height of 200 gives 200 / 100.1 ≈ 1.998 per point, so "50" points
		// sets the bar to (int) 99.9 = 99 pixels. Before layout the measured height is 0, so the
		// bar gets height 0.
		float totalheight = (float) (status2.getMeasuredHeight() / 100.1);
		int elementheight = (int) (Integer.parseInt(points) * totalheight);

		ImageView rightstatus = (ImageView) view.findViewById(R.id.statusright);
		// Get the current layout params
		android.view.ViewGroup.LayoutParams lps = rightstatus.getLayoutParams();
		// The changed height takes effect only when the params are passed back through
		// setLayoutParams, which asks the view to lay itself out again.
		lps.height = elementheight;
		// Modify the layout params which will also update the source view
		rightstatus.setLayoutParams(lps);
		Log.d("belvovo", "element height set to:" + elementheight);
	}

	public void showOpponentData() {
		if (this.model.getOpponentPlayer() == null) {
			
			TextView opponentName = (TextView) this.view.findViewById(R.id.opponent_name);
		}
	}

	public void showRoundChange() {
	}
}
