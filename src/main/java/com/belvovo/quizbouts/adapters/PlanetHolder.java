/*
 * Holds the child views of one ranked-player row; ImageUpdater fills its profileimage with a
 * rounded picture and stores it as the row's tag.
 */
package com.belvovo.quizbouts.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;

class PlanetHolder {
	  public TextView serialno;
	  public TextView profilename;
	  public TextView rank;
	  public ImageView profileimage;
	  public TextView rankxp;
	  RelativeLayout r;
	  ProfilePictureView fbImage;
	}
