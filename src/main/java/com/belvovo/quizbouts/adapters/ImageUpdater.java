/*
 * Rounds a player's picture on a background thread and hands it to a row's image view on the UI
 * thread. Only the first PlayerDataHolder argument is used, the source bitmap comes from
 * RankingAdapter.playerpics by its account id, and the result is always null.
 */
package com.belvovo.quizbouts.adapters;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belvovo.quizbouts.ImageHelper;

import java.util.Hashtable;

public class ImageUpdater extends AsyncTask<PlayerDataHolder, Integer, Boolean>{
	 
	  public static Hashtable<String, Bitmap> playerpics=new Hashtable<String, Bitmap>();
	  
      @Override
      protected Boolean doInBackground(PlayerDataHolder... params) {
          final String accountid=params[0].accountid;
          final PlanetHolder sqView=params[0].sqView;
          final View v=params[0].v;
          Log.d("quizboutsimageloader", "accountid:" + accountid);
          try
          {
        	  	Bitmap bmap=RankingAdapter.playerpics.get(accountid);
        	  	final Bitmap round=ImageHelper.getRoundedCornerBitmap(bmap,100);
            	// The views are changed on the UI thread; a failure building the bitmap is only printed.
            	v.post(new Runnable() {
            		public void run() {
            			sqView.profileimage.setImageBitmap(round);
            			// The holder is stored back as the row view's tag after its image is set.
            			v.setTag(sqView);
            		}
            	});
          }
          catch(Exception e)
          {
              e.printStackTrace();
          }
          
          return null;
      }

  }
