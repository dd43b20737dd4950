/*
 * Backs a list of friends where each row shows a name shortened to fit the screen, an online or
 * offline state, a square profile picture and a challenge button. The adapter reads and filters
 * the same list object the caller passed in, while a private copy keeps every friend so filter can
 * rebuild the shown list from it. Pressing the button stores the chosen friend as the opponent on
 * the PlayerModel singleton. It then opens the quiz directly when a topic is already selected, or
 * opens the topic list when none is.
 */
package com.belvovo.quizbouts.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.ViewAllTopics;
import com.belvovo.quizbouts.handlers.FacebookFrnd;
import com.belvovo.quizbouts.model.OtherPlayerModel;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.facebook.widget.ProfilePictureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FriendScreenAdapter extends BaseAdapter {
	private String friend = "";
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Same list object as friendslist and as the caller's list; filter clears and refills it, so
	 * the shown rows change in place.
	 */
	private List<FacebookFrnd> FriendsDO = null;
	/**
	 * A separate copy of every friend taken at construction; filter only reads it, so clearing the
	 * shown list never loses entries.
	 */
	private ArrayList<FacebookFrnd> arraylist;
	private ArrayList<FacebookFrnd> friendslist;
	/**
	 * Holds the looked-up child views of one row and is stored as that row's tag, so a recycled
	 * row reuses them instead of searching again.
	 */
	public class ViewHolder {
		TextView friendName;
		ProfilePictureView friendPic;
		public Button challengeb;
		public ImageView profileimage;
		TextView offline_tv;
		RelativeLayout r;
	}

	/**
	 * The full copy must be taken here, before any filter call clears the shared list that
	 * getCount, getItem and getView read.
	 */
	public FriendScreenAdapter(Context mContext,ArrayList<FacebookFrnd> FriendsDO,String frd) {
		Log.e("Friends screen calling","1");
		arraylist = FriendsDO;
		this.FriendsDO = FriendsDO;
		this.arraylist = new ArrayList<FacebookFrnd>();
		this.arraylist.addAll(this.FriendsDO);
		this.friendslist=FriendsDO;
		friend=frd;
		context = mContext;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return friendslist.size();
	}

	@Override
	public Object getItem(int position) {
		return FriendsDO.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	  
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		Log.e("Friends screens list","12345");
		// Views are looked up and the click listener attached only when a row is first inflated;
		// reused rows take both from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.challenge_frd_listitem,
						null);

				mViewHolder = new ViewHolder();
				mViewHolder.friendName = (TextView) convertView.findViewById(R.id.tv_frndname);
				mViewHolder.offline_tv=(TextView)convertView.findViewById(R.id.offline_tv);
				mViewHolder.r=(RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
				mViewHolder.friendPic = (ProfilePictureView) convertView
						.findViewById(R.id.iv_frndimage);
				mViewHolder.profileimage = (ImageView) convertView
						.findViewById(R.id.imageview);
				mViewHolder.challengeb = (Button) convertView
						.findViewById(R.id.challenge_bt);
				mViewHolder.challengeb.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// the row position is kept on the button, since recycled rows reuse this listener
						int playerposition = (Integer) v.getTag();
						
						PlayerModel player = PlayerModel.getInstance();
						
						Log.d("quizbouts", "topic:" + player.getTopicSelected());

						// if a topic is selected, send the user directly to the quiz
						if(player.getTopicSelected() != null)
						{
							QuizLobbyModel quiz = new QuizLobbyModel();
							OtherPlayerModel frienddata=new OtherPlayerModel();
							// The friend is stored as the selected opponent, marked as a Facebook
							// friend with picture and screen name, before the quiz starts.
							frienddata.setAccountId(friendslist.get(playerposition).id);
							frienddata.setAccountSource("facebook");
							frienddata.setFriend(true);
							frienddata.setImageURL(friendslist.get(playerposition).getPic());
							frienddata.setScreenName(friendslist.get(playerposition).getName());
							player.setOpponentPlayerSelected(frienddata);
							// The quiz starts as a new multiplayer friend challenge on the
							// selected topic's id and goes to QuizActivity as the QUIZ_MODEL
							// extra.
							quiz.setTopic(player.getTopicSelected().getId());
							quiz.setQuizType(QuizLobbyModel.Multi_Player_Friend_Quiz);
							quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
							PlayerProfile pf = new PlayerProfile();
							UserMiniProfile ump = new UserMiniProfile();
							ump.setAccountId(friendslist.get(playerposition).id);
							ump.setAccountSource("facebook");
							ump.setScreenName(friendslist.get(playerposition).getName());
							pf.setProfile(ump);
							quiz.setOpponentId(friendslist.get(playerposition).id);
							quiz.setOpponentScreenName(friendslist.get(playerposition).getName());
							Intent intent = new Intent(context, QuizActivity.class);
							intent.putExtra("QUIZ_MODEL", quiz);
							context.startActivity(intent);
							
						}
						else
						{
							// With no topic selected, the friend is stored as the opponent being
							// challenged and ViewAllTopics opens instead.
							Intent i = new Intent(context,ViewAllTopics.class);
							OtherPlayerModel challengee = new OtherPlayerModel();
							challengee.setAccountId(friendslist.get(playerposition).id);
							challengee.setAccountSource(AppLoginActivity.FACEBOOK);
							challengee.setScreenName(friendslist.get(playerposition).getName());
							challengee.setBeingChallenged(true);
							
							player.setOpponentPlayerSelected(challengee);
							Log.d("BELVOVO", "friend selected:" + challengee + " and object stored:" + player.getOpponentPlayerSelected());
							PlayerProfile pp = new PlayerProfile();
							UserMiniProfile um = new UserMiniProfile();
							um.setAccountId(friendslist.get(playerposition).id);
							um.setAccountSource("facebook");
							um.setScreenName(friendslist.get(playerposition).getName());
							pp.setProfile(um);
							// The profile goes in as its toString text, made by concatenating it
							// with an empty string, not as the object itself.
							i.putExtra("Player_Profile", "" + pp);
							context.startActivity(i);
						}

					}
				});
				convertView.setTag(mViewHolder);

			} 
			else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, new or reused, so a click reads the position this row currently
			// shows.
			mViewHolder.challengeb.setTag(position);

			try
			{
			// Names are cut to 25 characters on large screens and 18 otherwise; a 30-character
			// name on a phone shows its first 18 characters plus "...", 21 in all.
			boolean tablet=isTablet(context);
				
				if(tablet)
				{
					// The limit is checked on the trimmed name, but a name within it is shown
					// untrimmed.
					if(friendslist.get(position).name.trim().length()<=25)
					{
						mViewHolder.friendName.setText(friendslist.get(position).name);
					}
					else
					{
						String temp=friendslist.get(position).name.trim();
						String truncatedName = temp.substring(0, Math.min(temp.length(), 25));
						mViewHolder.friendName.setText(truncatedName+"...");
						
					}
				}
				else
				{
		
				if(friendslist.get(position).name.trim().length()<=18)
				{
					mViewHolder.friendName.setText(friendslist.get(position).name);
				}
				else
				{
					String temp=friendslist.get(position).name.trim();
					String truncatedName = temp.substring(0, Math.min(temp.length(), 18));
					mViewHolder.friendName.setText(truncatedName+"...");
					
				}
				}
				
				mViewHolder.challengeb.setVisibility(View.VISIBLE);
				
				// Offline friends get no challenge button, an offline label and the offline text
				// colour; the online branch restores all three, which reused rows need since they
				// keep their last state.
				if(!friendslist.get(position).isOnline)
				{
				  Log.d("quizbouts", "player offline:" + friendslist.get(position).id);
				  mViewHolder.challengeb.setVisibility(View.GONE);
				  mViewHolder.offline_tv.setVisibility(View.VISIBLE);
				  mViewHolder.challengeb.setClickable(false);
				  mViewHolder.r.setClickable(false);
				  mViewHolder.friendName.setTextColor(context.getResources().getColor(R.color.text_color_offline));
				}// if
				else
				{
				  Log.d("quizbouts", "isPlayerOnline:" + friendslist.get(position).isOnline + " position:" + position);
				  
				  mViewHolder.challengeb.setClickable(true);
				  mViewHolder.r.setClickable(true);
				  mViewHolder.challengeb.setVisibility(View.VISIBLE);
				  mViewHolder.offline_tv.setVisibility(View.GONE);
				  mViewHolder.r.setClickable(false);
				  mViewHolder.friendName.setTextColor(context.getResources().getColor(R.color.black));
				    
				}// else

				// The Facebook picture view stays hidden; the square bitmap is taken from
				// RankingAdapter.playersquarepics by account id after addPlayerpicForAccountid is
				// called for it.
				mViewHolder.friendPic.setVisibility(View.GONE);
				String accid=friendslist.get(position).id;
				
				RankingAdapter.addPlayerpicForAccountid(accid);
				Bitmap bmap=RankingAdapter.playersquarepics.get(accid);

				mViewHolder.profileimage.setImageBitmap(bmap);
				mViewHolder.profileimage.setVisibility(View.VISIBLE);

			}
			catch(Exception e1)
			{
				// Any failure while binding is only printed, and the row is returned with whatever
				// was set before it.
				e1.printStackTrace();
			}

		return convertView;
	}

	// Filters the friends shown by name
	public void filter(String charText) {
		// Matching is a case-insensitive substring test in the default locale: "an" keeps both
		// "Ann" and "Dan". An empty query restores every friend from the full copy.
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
	/**
	 * Treats large and extra-large screen layouts as tablets by comparing the masked size bits
	 * against the large size constant.
	 */
	public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
