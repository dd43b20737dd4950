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
 * Searchable adapter over topic titles; topics holds the rows shown and allTopics keeps the full copy
 * used for filtering.
 */
public class ViewallTopics extends BaseAdapter{
	
	private Activity activity;
	 private static int sub_jarry;
	 private static LayoutInflater inflater=null;
	
	private List<ViewAllTopics.Topics> topics = null;
	private ArrayList<ViewAllTopics.Topics> allTopics = null;
	public ViewallTopics(Activity a,List<ViewAllTopics.Topics> topics) {
		activity=a;
		this.topics = topics;
		
		this.allTopics = new ArrayList<ViewAllTopics.Topics>();
		// The copy is made once, so later filtering always starts from the complete list.
		this.allTopics.addAll(topics);
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	 @Override 
	 public int getCount()
	 {
		 return topics.size(); 
	 }
	 @Override
	 public Object getItem(int position)
	 {
		 return topics.get(position); 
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
				  
		          String s = topics.get(position).getTitle();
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
		// This clears the caller's own list, because topics is the list passed to the constructor
		// and not a copy.
		topics.clear();
		if (charText.length() == 0 ) {
			topics.addAll(allTopics);
		} 
		else 
		{
			for (ViewAllTopics.Topics topic : allTopics) 
			{
				if (topic.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					topics.add(topic);
				}
			}
		}
		
		notifyDataSetChanged();
	}
}
