/*
 * Shows titles from a shared list as rows, each displaying the text after the first '#' in its
 * title string. getView inflates a row only when no view is recycled, caches its views in a
 * ViewHolder, and sets two listeners: the title area's, which makes the row's sub button visible,
 * and the button's, which shows a "Play" toast. Recycled rows get only the new text and the new
 * position tag; their listeners stay as first set.
 */
package com.belvovo.quizbouts.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovo.quizbouts.R;

import java.util.ArrayList;

public class ViewallTopicsPlay extends BaseAdapter{
	
	private Activity activity;
	private static LayoutInflater inflater=null;
	
	 private static int sub_jarry;
	/**
	 * Static, so building a new adapter replaces the list that every instance reads.
	 */
	private static ArrayList title;
	/**
	 * Holds the position of the latest getView call; the click handler logs this value, which need
	 * not be the clicked row's position.
	 */
	int lastPosition;
	public ViewallTopicsPlay(Activity a,ArrayList titles, int test) {
		activity=a;
		this.title=titles;
		
		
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
		   // Returns the position itself rather than the title at that position.
		   return position;
	 }

	 @Override
	 public long getItemId(int position)
	 {
		 return position;
	 }
	
	 public class ViewHolder {
         TextView tv;
         RelativeLayout r,arrow;
         public Button sub;
    }
	 /**
	  * A field rather than a local, so every row's click handler shares and overwrites this
	  * counter.
	  */
	 int i;
	@SuppressWarnings("null")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		lastPosition = position;
		View vi=convertView;
        if(convertView == null)
        {
        	
        	vi = inflater.inflate(R.layout.topics_play_item, null);
        	final ViewHolder mViewHolder = new ViewHolder();
        	
        	  mViewHolder.tv = (TextView) vi.findViewById(R.id.topic_one);
	         mViewHolder.r = (RelativeLayout) vi.findViewById(R.id.topic_one_layout);
	         mViewHolder.arrow = (RelativeLayout) vi.findViewById(R.id.arrow);
	         mViewHolder.sub = (Button) vi.findViewById(R.id.sub);
			  
	         // Each title must contain '#' followed by text: for "12#History", split gives ["12",
	         // "History"] and the row shows "History", while a title with no '#' makes parts[1]
	         // throw.
	         String s =title.get(position).toString();
	         s=s.trim();
			 String parts[] = s.trim().split("#");
	         mViewHolder.arrow.setVisibility(View.VISIBLE);
	         // The arrow view is turned 180 degrees in every newly inflated row.
	         mViewHolder.arrow.setRotation(180);
	         mViewHolder.tv.setText(parts[1]);
	         Log.d("tempposition==============", lastPosition+"");
	         // The sub button's tag carries the row's current position; the click handler compares
	         // against it, and the recycled branch updates it when the row shows another position.
	         mViewHolder.sub.setTag(position);
	         mViewHolder.r.setOnClickListener(new View.OnClickListener() {
	        
		         @Override
		         public void onClick(View v) 
		         {
		        	 
		        	 Log.d("tempposition==============", lastPosition+"");
		        	 // The loop runs over the list's positions and stops at the row's own
		        	 // position (its tag), which shows the row's sub button.
		        	 for(i=0 ; i<title.size();i++)
		        	 {
		        		 
		        		int rowPosition=(Integer) mViewHolder.sub.getTag();
		        		 
		        		 Log.e("tag before temp value------",rowPosition+"");
		        		
		        		 if(i==rowPosition)
		        		 {
		        		
		        			 Log.e("tag value------",rowPosition+"");
		        			 mViewHolder.sub.setTag(rowPosition);
		        			 mViewHolder.sub.setVisibility(View.VISIBLE);
		        			 break;
		        		 }
		        		 else
		        		 {
		        			 Log.e("else tag value------",i+"");
		        			 mViewHolder.sub.setVisibility(View.GONE);
		        		 }
		        		 
		        	 } 	 
		         }
		    });
	         
	         mViewHolder.sub.setOnClickListener(new View.OnClickListener() 
	         {
				
				@Override
				public void onClick(View v) 
				{
					Toast.makeText(activity, "Play", 1000).show();
				}
			});
	        	        	
	        	 vi.setTag(mViewHolder );
        }
        else
        {
        	// Recycled views are rebound to this position's text and tag.
        	ViewHolder mViewHolder = (ViewHolder) vi.getTag();
        	// Same '#' rule as for new rows: the text after the first '#' is shown.
        	mViewHolder.tv.setText(title.get(position).toString().trim().split("#")[1]);
        	mViewHolder.sub.setTag(position);
        	
        	
        	Log.d("COnvertView===========",mViewHolder+"");
        	
        }
		 
		return vi;
	}

}
