package com.belvovo.quizbouts.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.ViewAllTopics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searchable adapter over topic titles; title holds the rows shown and Topics keeps the full copy
 * used for filtering.
 */
public class ViewallTopics extends BaseAdapter{
	
	private Activity activity;
	 private static int sub_jarry;
	 private static LayoutInflater inflater=null;
	
	private List<ViewAllTopics.Topics> title = null;
	private ArrayList<ViewAllTopics.Topics> Topics = null;
	public ViewallTopics(Activity a,List<ViewAllTopics.Topics> titles) {
		activity=a;
		this.title = titles;
		
		this.Topics = new ArrayList<ViewAllTopics.Topics>();
		// The copy is made once, so later filtering always starts from the complete list.
		this.Topics.addAll(title);
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	 @Override 
	 public int getCount()
	 {
		 return title.size(); 
	 }
	 @Override
	 public Object getItem(int position)
	 {
		 return title.get(position); 
	 }

	 @Override
	 public long getItemId(int position)
	 {
		return position; 
	 }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		if(convertView == null)
        {
			
	        	vi = inflater.inflate(R.layout.viewall_item, null);
        }
	        
	       
		          RelativeLayout layout = (RelativeLayout)vi.findViewById(R.id.topic_one_layout);
	        	  RelativeLayout arrow = (RelativeLayout)vi.findViewById(R.id.arrow);
		          TextView title_tv = (TextView) vi.findViewById(R.id.topic_one);
				  
		          String s = title.get(position).getTitle();
		          // Titles are trimmed before display, so leading and trailing spaces never
		          // appear.
		          s=s.trim();
				  
		          arrow.setVisibility(View.VISIBLE);
		        title_tv.setText(s);
	     
		return vi;
	}
	
	// Keeps only the topics whose title contains the given text
	public void filter(String charText) {
		// Both sides are lower-cased with the default locale, so matching ignores case. An empty
		// string restores every topic.
		charText = charText.toLowerCase(Locale.getDefault());
		// This clears the caller's own list, because title is the list passed to the constructor
		// and not a copy.
		title.clear();
		if (charText.length() == 0 ) {
			title.addAll(Topics);
		} 
		else 
		{
			for (ViewAllTopics.Topics wp : Topics) 
			{
				if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					title.add(wp);
				}
			}
		}
		
		notifyDataSetChanged();
	}
}
