/*
 * Builds one ranking row by inflating a layout and filling its rank, screen name and XP text views
 * from the given ranking data, once from the constructor.
 */
package com.belvovo.quizbouts.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.quizbouts.R;

public class RankingViewElement extends LinearLayout {
	PlayerRankingData data;

	public RankingViewElement(Context context , PlayerRankingData data) {
		super(context);
		this.data=data;
		init();
	}
	
	public void init(){
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_ranking_el , null);
		this.addView(view);
		TextView rank=(TextView) view.findViewById(R.id.rank);
		Log.d("BELVOVO", "rank is>>"+rank);
		// Concatenating with an empty string turns the number into text. Passing a bare int to
		// setText would be read as a string resource id instead.
		rank.setText(this.data.getRank()+"");
		TextView name=(TextView) view.findViewById(R.id.name);
		// The screen name comes from the player object nested in the ranking data.
		name.setText(this.data.getPlayer().getScreenName());
		TextView xps=(TextView) view.findViewById(R.id.xps);
		xps.setText(this.data.getXpPoints()+"");
	}
}
