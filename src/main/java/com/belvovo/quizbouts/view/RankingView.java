/*
 * Builds a ranking panel by inflating a layout, setting its heading to the given type text, and
 * adding one RankingViewElement row per list entry into the inner container. All of this runs once
 * from the constructor. Calling the public init again would append a second copy of the layout and
 * its rows.
 */
package com.belvovo.quizbouts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.quizbouts.R;

import java.util.List;

public class RankingView extends LinearLayout {
	private String type;
	public static final String THIS_MONTH="month";
	public static final String ALL_TIME="All Time";
	public static final String YOUR_RANKING="Your Ranking Position";
	private List<PlayerRankingData> list;

	public RankingView(Context context , String type , List<PlayerRankingData> list) {
		super(context);
		this.type=type;
		this.list=list;
		init();
	}
	
	public void init(){
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
		View view = inflater.inflate(R.layout.view_ranking, null);
		this.addView(view);
		TextView headingView=(TextView) view.findViewById(R.id.heading);
		headingView.setText(this.type);
		LinearLayout linearView=(LinearLayout) view.findViewById(R.id.linear_view);
		// Rows appear in the list's iteration order, and an empty list leaves just the heading.
		for(PlayerRankingData data: this.list){
			linearView.addView(new RankingViewElement(this.getContext(), data));
		}
	}
}
