/*
 * Builds the rows of the home screen's menu the same way as MenuAdapter, but its seven icons leave
 * out the home entry, so every index is one lower. Here row 5 is the sound toggle, showing volume
 * on or off from SoundManager.isSoundEnabled, and row 6 is logout.
 */
package com.belvovo.quizbouts.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.util.SoundManager;

public class MenuAdpaterHome extends BaseAdapter{

	private Activity activity;
	private String[] title;
	/**
	 * Static and shared across instances; each constructor call replaces it.
	 */
	private static LayoutInflater inflater = null;
	private int menu_icons[] = { 
			 R.drawable.topics_icon, R.drawable.challenge_icon,
			R.drawable.friends_icon, R.drawable.rating_icon,
			R.drawable.instructions_icon, R.drawable.volume_on_icon,R.drawable.logout_icon  };

	public MenuAdpaterHome(Activity a, String[] values) {
		Log.e("menu values",values+ ";activity"+a.toString());
		activity = a;
		title = values;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return title.length;
	}

	public Object getItem(int position) {
		
		// The position is returned in place of a title.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.menu_item, null);
		ImageView icon = (ImageView) vi.findViewById(R.id.image);
		// Row 5's icon depends on the sound flag read at bind time, so it changes only when the
		// list redraws that row.
		if(SoundManager.isSoundEnabled)//sound enabled
		{
			if (position == 5)
				icon.setBackgroundResource(menu_icons[5]);
		}
		else//sound disabled
		{
			if (position == 5)
				icon.setBackgroundResource(R.drawable.volume_off_icon);
		}
		if (position == 0)
			icon.setBackgroundResource(menu_icons[0]);
		else if (position == 1)
			icon.setBackgroundResource(menu_icons[1]);
		else if (position == 2)
			icon.setBackgroundResource(menu_icons[2]);
		else if (position == 3)
			icon.setBackgroundResource(menu_icons[3]);
		else if (position == 4)
			icon.setBackgroundResource(menu_icons[4]);
	
		else if(position == 6)
				icon.setBackgroundResource(menu_icons[6]);
		TextView tv = (TextView) vi.findViewById(R.id.Textview);
		tv.setText(title[position]);
		return vi;

	}
	
}
