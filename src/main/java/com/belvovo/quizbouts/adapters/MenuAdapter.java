/*
 * Builds the rows of the main menu, each an icon and a title, with one row per title string. Icons
 * follow the row position in a fixed order of eight drawables, and row 6 shows a volume-on or
 * volume-off icon from SoundManager.isSoundEnabled. The flag is read only when a row is bound, so
 * the row must be redrawn to show a changed sound setting.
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

public class MenuAdapter extends BaseAdapter {
	private Activity activity;
	private String[] title;
	/**
	 * Static, so all instances share it and each new adapter replaces it.
	 */
	private static LayoutInflater inflater = null;
	private int menu_icons[] = { R.drawable.home_icon,
			R.drawable.topics_icon, R.drawable.challenge_icon,
			R.drawable.friends_icon, R.drawable.rating_icon,
			R.drawable.instructions_icon, R.drawable.volume_on_icon,R.drawable.logout_icon  };

	public MenuAdapter(Activity a, String[] values) {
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
		// Returns the position itself rather than the title.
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
		// Row 6 is handled here because the chain below has no case for it; positions past 7 get
		// no icon set at all.
		if(SoundManager.isSoundEnabled)//sound enabled
		{
			if (position == 6)
				icon.setBackgroundResource(menu_icons[6]);
		}
		else//sound disabled
		{
			if (position == 6)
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
		else if (position == 5)
			icon.setBackgroundResource(menu_icons[5]);
		else if(position == 7)
				icon.setBackgroundResource(menu_icons[7]);
		TextView tv = (TextView) vi.findViewById(R.id.Textview);
		tv.setText(title[position]);
		return vi;

	}
}
