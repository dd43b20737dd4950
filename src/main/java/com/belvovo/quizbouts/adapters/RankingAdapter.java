/*
 * Feeds a list of PlayerRankingData into list rows that show the rank, a picture, a shortened
 * screen name and the XP points on a coloured background. Pictures of players whose account source
 * is Facebook are downloaded from the Graph API picture URL and kept in three static Hashtables
 * keyed by account id. These are filled for every row on the first getView call through
 * setPlayerPics, and per row through addPlayerPic when a rounded picture is missing. Other players
 * get a drawable chosen by rank from profileids. The row data list, the inflater and the picture
 * caches are static, so every adapter instance shares them. setImageToPlayer and setImageData, the
 * latter through CountDownRunner on a new thread, download pictures again without touching the
 * caches.
 */
package com.belvovo.quizbouts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.CustomProgressDialog;
import com.belvovo.quizbouts.ImageHelper;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.RankingBaseActivity;
import com.belvovo.quizbouts.model.PlayerModel;
import com.facebook.widget.ProfilePictureView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class RankingAdapter extends BaseAdapter {
	/**
	 * Holders that CountDownRunner walks by index, pairing entry i with rankingdata entry i.
	 */
	private List<PlanetHolder> rankingviewElements = new ArrayList<PlanetHolder>();
	private Hashtable<Integer, PlanetHolder> rankingviews = new Hashtable<Integer, PlanetHolder>();
	CustomProgressDialog progressDialog;
	private RankingBaseActivity activity;
	/**
	 * Static, so each constructor call replaces the list that every RankingAdapter instance reads.
	 */
	private static List<PlayerRankingData> rankingdata = new ArrayList<PlayerRankingData>();
	private static LayoutInflater inflater = null;
	/**
	 * Raw downloaded bitmaps keyed by account id; when this map is empty, the next getView call
	 * triggers a full setPlayerPics pass.
	 */
	public static Hashtable<String, Bitmap> playerpics = new Hashtable<String, Bitmap>();
	public static Hashtable<String, Bitmap> playerroundpics = new Hashtable<String, Bitmap>();
	public static Hashtable<String, Bitmap> playersquarepics = new Hashtable<String, Bitmap>();
	private static PlayerRankingData Topics;
	private static int sub_jarry;
	/**
	 * Instance state carried from one getView call to the next, starting at 0 for each new
	 * adapter.
	 */
	int backgroundIndex =0;
	public RankingAdapter(RankingBaseActivity rankingActivity, List<PlayerRankingData> list) {
		activity = rankingActivity;
		rankingdata = list;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * A null list counts as empty, so the list shows no rows instead of failing.
	 */
	public int getCount() {
		return rankingdata != null ? rankingdata.size() : 0;
	}

	/**
	 * Returns the boxed position itself, not the PlayerRankingData at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Downloads one player's picture synchronously on the calling thread and stores it in all
	 * three caches. On any exception the trace is printed and nothing is stored, so a later call
	 * tries again.
	 */
	public static void addPlayerpicForAccountid(String accid) {
		String linkurl = "http://graph.facebook.com/" + accid + "/picture?type=";
		// Presence in playerpics is the only check, so an id that is already cached causes no
		// network request.
		if (!playerpics.containsKey(accid)) {
			try {
				HttpGet httpRequest = null;
				httpRequest = new HttpGet(URI.create(linkurl));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient
						.execute(httpRequest);
				HttpEntity entity = response.getEntity();
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
				Bitmap bmap = BitmapFactory.decodeStream(bufHttpEntity
						.getContent());
				Log.d("quizboutsranking","playerpics inserted setPlayerPics() for:"+accid);
				// Hashtable rejects null values, so if decoding yields null this put throws and
				// the catch leaves all three maps without an entry for the id.
				playerpics.put(accid, bmap);
				// The round cache holds getRoundedCornerBitmap(bmap, 100) and the square cache
				// holds getRoundedCornerBitmap(bmap, 5), both derived from the same download.
				playerroundpics.put(accid,
						ImageHelper.getRoundedCornerBitmap(bmap, 100));
				playersquarepics.put(accid,
						ImageHelper.getRoundedCornerBitmap(bmap, 5));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only rows whose account source matches AppLoginActivity.FACEBOOK, ignoring case, lead to a
	 * download.
	 */
	public void addPlayerPic(int position){
		String accid = rankingdata.get(position).getPlayer().getAccountId();
		if (rankingdata.get(position).getPlayer().getAccountSource()
				.equalsIgnoreCase(AppLoginActivity.FACEBOOK)) {							 
			addPlayerpicForAccountid(accid);
		}
	}
	/**
	 * Walks every row in order, so the first screen can block for one download per uncached
	 * Facebook player.
	 */
	public void setPlayerPics() {
		
		int position=0;
		while(position<rankingdata.size()){		
			addPlayerPic(position);
			position++;
		}
	}

	@SuppressWarnings("unused")
	public View getView(final int position, View convertView, ViewGroup parent) {

		PlanetHolder sqView = null;

		View vi = convertView;

		// Runs when the raw cache is empty, which is the case on the first call.
		if (playerpics.size() == 0) {
			Log.d("quizboutsranking","playerpics null calling setPlayerPics()");
			setPlayerPics();
		}
		try {
			// A fresh row is inflated and its child views are looked up once. The holder is stored
			// as the tag so that recycled rows skip findViewById.
			if (convertView == null) {

				vi = inflater.inflate(R.layout.ranking_item, null);

				sqView = new PlanetHolder();

				sqView.r = (RelativeLayout) vi
						.findViewById(R.id.relativelayouttext);
				sqView.serialno = (TextView) vi.findViewById(R.id.sno);
				sqView.profileimage = (ImageView) vi
						.findViewById(R.id.imageview);
				sqView.fbImage = (ProfilePictureView) vi
						.findViewById(R.id.fbprofilepic);
				sqView.profilename = (TextView) vi.findViewById(R.id.name_tv);
				sqView.rank = (TextView) vi.findViewById(R.id.rank_score);
				sqView.rankxp = (TextView) vi.findViewById(R.id.xp);
				vi.setTag(sqView);

			} else {
				sqView = (PlanetHolder) vi.getTag();
			}
			
			// The leading number is the player's rank from the data, not the list position.
			sqView.serialno.setText(String.valueOf(rankingdata.get(position).getRank()));

			if (rankingdata.get(position).getPlayer().getAccountSource()
					.equalsIgnoreCase(AppLoginActivity.FACEBOOK)) {
				sqView.profileimage.setVisibility(View.VISIBLE);
					// Facebook rows without an account id get the green placeholder as background
					// and no download.
					if (rankingdata.get(position).getPlayer().getAccountId() == null) {
					sqView.profileimage
							.setBackgroundResource(R.drawable.userpic_green);
				} else if (playerroundpics.get(rankingdata.get(position)
						.getPlayer().getAccountId()) == null) {
					if (rankingdata.get(position).getPlayer()
							.getAccountSource()
							.equalsIgnoreCase(AppLoginActivity.FACEBOOK)){
						// The fetch finishes before the next line, so the read that follows finds
						// the new rounded bitmap if the download succeeded. Otherwise it reads
						// null and the image is cleared.
						addPlayerPic(position);
						Bitmap bmap = playerroundpics.get(rankingdata
								.get(position).getPlayer().getAccountId());
						sqView.profileimage.setImageBitmap(bmap);
				}
				else{
					if(rankingdata.get(position).getPlayer().getAccountId().equalsIgnoreCase(PlayerModel.getInstance().getAccountId())){
						backgroundIndex = 5;
					}
					// backgroundIndex cycles 0, 1, 2, 3 across successive getView calls. It is set to 5
					// for the logged-in player's row. The colour therefore follows the order in
					// which rows are drawn, not the position.
					switch (backgroundIndex) {
					case 0:
						sqView.r.setBackgroundResource(R.drawable.border_background_ranking_one);
						break;
					case 1:
						sqView.r.setBackgroundResource(R.drawable.border_background_ranking_three);
						break;
					case 2:
						sqView.r.setBackgroundResource(R.drawable.border_background_ranking_two);	
						break;
					case 3:
						sqView.r.setBackgroundResource(R.drawable.border_background_ranking_four);
						break;
	
					case 5:
						sqView.r.setBackgroundResource(R.drawable.border_background_ranking_one);
						break;
					default:
						sqView.r.setBackgroundResource(R.drawable.border_background_ranking_three);
						break;
					}
					backgroundIndex++;
					if(backgroundIndex>=4){
						backgroundIndex=0;
					}
				}
			}
				else{
					// A rounded picture is already cached, so it is shown without any network
					// access.
					Log.d("quizboutsranking","not null fetching from hashtable");
					Bitmap bmap = playerroundpics.get(rankingdata
							.get(position).getPlayer().getAccountId());
					sqView.profileimage.setImageBitmap(bmap);
				}
			} else {
				// profileids has 23 entries. Rank 4 gives profileids[4], which is userpic_green,
				// and rank 30 falls back to profileids[10], which is also userpic_green.
				if (rankingdata.get(position).getRank() < profileids.length){
					sqView.profileimage.setVisibility(View.VISIBLE);
					sqView.fbImage.setVisibility(View.GONE);
					sqView.profileimage
							.setImageResource(profileids[rankingdata.get(
									position).getRank()]);
				}
				else{
					sqView.profileimage.setVisibility(View.VISIBLE);
					sqView.fbImage.setVisibility(View.GONE);
					sqView.profileimage.setImageResource(profileids[10]);
					}
			}
			// isTablet decides the name limit: 18 characters on large screens, 12 otherwise.
			boolean tablet = isTablet(activity.getApplicationContext());
			if(tablet){
			// The length test uses the trimmed name, but a short name is shown untrimmed.
			if (rankingdata.get(position).getPlayer().getScreenName().trim()
					.length() <= 18) {
				sqView.profilename.setText(rankingdata.get(position)
						.getPlayer().getScreenName());
			} else {
				String temp = rankingdata.get(position).getPlayer()
						.getScreenName().trim();
				// Example on a tablet: "Alexander the Great" is 19 characters, so it becomes
				// "Alexander the Grea...".
				String truncatedName = temp.substring(0,
						Math.min(temp.length(), 18));
				sqView.profilename.setText(truncatedName + "...");
			}
			}else{
				if (rankingdata.get(position).getPlayer().getScreenName().trim()
						.length() <= 12) {
					sqView.profilename.setText(rankingdata.get(position)
							.getPlayer().getScreenName());
				} else {
					String temp = rankingdata.get(position).getPlayer()
							.getScreenName().trim();
					String truncatedName = temp.substring(0,
							Math.min(temp.length(), 12));
					sqView.profilename.setText(truncatedName + "...");
				}
			}

			// The field named rank shows XP points; the rank itself went to serialno.
			sqView.rank.setText(""
					+ rankingdata.get(position).getXpPoints());

			// Checks for null first, so a row without an account id never matches the logged-in
			// player.
			if(rankingdata.get(position).getPlayer().getAccountId()!=null && rankingdata.get(position).getPlayer().getAccountId().equalsIgnoreCase(PlayerModel.getInstance().getAccountId())){
				Log.d("quizbouts","player data found");
				backgroundIndex = 5;
			}
			Log.e("randomNum", backgroundIndex+"");
			
			// Any value outside 0–3 and 5 falls to default, which leaves the recycled row's
			// previous background in place.
			switch (backgroundIndex) {
			case 0:
				sqView.r.setBackgroundResource(R.drawable.border_background_ranking_one);
				break;
			case 1:
				sqView.r.setBackgroundResource(R.drawable.border_background_ranking_three);
				break;
			case 2:
				sqView.r.setBackgroundResource(R.drawable.border_background_ranking_two);	
				break;
			case 3:
				sqView.r.setBackgroundResource(R.drawable.border_background_ranking_four);
				break;

			case 5:
				sqView.r.setBackgroundResource(R.drawable.border_background_ranking_one);
				break;
			default:
				break;
			}
			// The player's row moves 5 to 6, which is then reset to 0, so the row drawn after it
			// starts the four-colour cycle again.
			backgroundIndex++;
			if(backgroundIndex>=4){
				backgroundIndex=0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	/**
	 * Downloads the picture for one row and sets its rounded form directly on the holder's image,
	 * without caching it.
	 */
	public void setImageToPlayer(final PlanetHolder sqView,
			final int position) {
		Log.d("quizboutsranking","in setImageToPlayer()");
			String linkurl = "http://graph.facebook.com/"
					+ rankingdata.get(position).getPlayer().getAccountId()
					+ "/picture?type=";

			try {
				HttpGet httpRequest = null;
				httpRequest = new HttpGet(URI.create(linkurl));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient
						.execute(httpRequest);
				HttpEntity entity = response.getEntity();
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
				Bitmap bmap = BitmapFactory.decodeStream(bufHttpEntity
						.getContent());
				if (bmap != null) {
					sqView.profileimage.setImageBitmap(ImageHelper
							.getRoundedCornerBitmap(bmap, 100));
				}
				// Aborting the request releases the connection once the entity has been buffered
				// and decoded.
				httpRequest.abort();
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * Starts a new thread for each call. Nothing joins or cancels it, so overlapping calls
	 * download in parallel.
	 */
	public void setImageData() {
		Log.d("quizboutsfbimage","new image set");
		Thread myThread = null;
		Runnable myRunnableThread = new CountDownRunner();
		myThread = new Thread(myRunnableThread);
		myThread.start();
		
	}
	
	 /**
	  * Goes through rankingviewElements in order, downloading each player's picture and setting
	  * its rounded form on the matching holder. A failed download leaves that row unchanged and
	  * the loop continues.
	  */
	 class CountDownRunner implements Runnable {
	        public void run() {
	            for (int position = 0; position < rankingviewElements.size(); position++) {
	    			PlanetHolder sqView = rankingviewElements
	    					.get(position);
	    			Log.d("quizboutsranking","in for loop with position:"+position);
	    			if (rankingdata.get(position).getPlayer().getAccountId() == null) {
	    				sqView.profileimage
	    						.setBackgroundResource(R.drawable.userpic_green);
	    			} else {
	    				String linkurl = "http://graph.facebook.com/"
	    						+ rankingdata.get(position).getPlayer().getAccountId()
	    						+ "/picture?type=";

	    				try {
	    					HttpGet httpRequest = null;
	    					httpRequest = new HttpGet(URI.create(linkurl));
	    					HttpClient httpclient = new DefaultHttpClient();
	    					HttpResponse response = httpclient
	    							.execute(httpRequest);
	    					HttpEntity entity = response.getEntity();
	    					BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
	    					Bitmap bmap = BitmapFactory.decodeStream(bufHttpEntity
	    							.getContent());
	    					if (bmap != null) {
	    						Log.d("quizboutsranking","in for loop with position:"+position +" received bmap and setting data");
	    						sqView.profileimage.setImageBitmap(ImageHelper
	    								.getRoundedCornerBitmap(bmap, 100));
	    					}
	    					httpRequest.abort();
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
	    			}
	    }
	}   
	 }
	 /**
	  * Treats large and xlarge screen layouts as tablets by comparing the masked size bits against
	  * SCREENLAYOUT_SIZE_LARGE.
	  */
	 public static boolean isTablet(Context context) {
		    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
	/**
	 * Placeholder drawables indexed by rank, repeating blue, green and red.
	 */
	private int[] profileids = { R.drawable.userpic_blue, R.drawable.userpic_green,
			R.drawable.userpic_red, R.drawable.userpic_blue, R.drawable.userpic_green,
			R.drawable.userpic_red, R.drawable.userpic_blue, R.drawable.userpic_green,
			R.drawable.userpic_red, R.drawable.userpic_blue, R.drawable.userpic_green,
			R.drawable.userpic_red, R.drawable.userpic_blue, R.drawable.userpic_green,
			R.drawable.userpic_red, R.drawable.userpic_blue, R.drawable.userpic_green,
			R.drawable.userpic_red, R.drawable.userpic_blue, R.drawable.userpic_green,
			R.drawable.userpic_red, R.drawable.userpic_blue, R.drawable.userpic_green, };

}
