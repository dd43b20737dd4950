/*
 * Keeps app-wide state: a Context that activities register through setState, and a static topic
 * tree that the lookup methods search. Each lookup scans the root's "subtopics" array and matches
 * each entry's "code" case-insensitively. When an entry does not match, the lookup scans that
 * entry's own "subtopics" children, and deeper levels are never searched. setTopicsData must run
 * before any lookup, since every lookup starts from topicJSONFile.
 */
package com.belvovo.quizbouts;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPresentActivityandTopicdata extends Application {

	/**
	 * Set by activities such as ViewAllTopics in onCreate; getState returns whichever Context
	 * registered last.
	 */
	private Context myState;

	public Context getState(){
		return myState;
	}

	public void setState(Context s){
		myState = s;
	}

	/**
	 * Static, so getTopicsData and the static lookups all read the same tree, whichever instance
	 * calls them.
	 */
	public static JSONObject topicJSONFile;
	public static final String topicid = "id";
	public static final String topiccode = "code";
	public static final String topictitle = "title";

	public static final String SUB_TOPIC = "subtopics";

	public JSONObject getTopicsData() {
		return topicJSONFile;
	}

	public static void setTopicsData(JSONObject data){
		topicJSONFile = data;
	}

	/**
	 * Top-level entries match on "code", but children match on "id". Returns the matching object,
	 * or null when nothing matches.
	 */
	public static JSONObject getTopicJsonForId(String code) throws JSONException{
		// This read sits outside the try, so a root without "subtopics" throws to the caller. A
		// failure inside one entry is only logged, and the scan moves to the next entry.
		JSONArray displayableTopicJSON = topicJSONFile.getJSONArray(SUB_TOPIC);
		JSONObject topicdata = null;
		String title;
		int count = displayableTopicJSON.length();
		for (int i =0; i<count; i++){
			try {
				JSONObject displayableTopic = displayableTopicJSON.getJSONObject(i);

				if(displayableTopic.get(topiccode).toString().equalsIgnoreCase(code)) {
					title = (String) displayableTopic.get(topictitle);
					topicdata = displayableTopic;
					break;
				}
				else {
					// A non-matching top-level entry without a "subtopics" array throws here, and
					// the catch below skips it.
					JSONArray childTopics = displayableTopic.getJSONArray(SUB_TOPIC);
					int childcount = childTopics.length(); 

					for(int j = 0; j<childcount;j++) {
						String childTopic = childTopics.getJSONObject(j).getString(topicid);

						if(childTopic.equalsIgnoreCase(code)) {
							title = childTopics.getJSONObject(j).getString(topictitle);
							topicdata = childTopics.getJSONObject(j);
							// This break leaves only the child loop; the outer loop then goes on
							// with the next top-level entry.
							break;
						}
					} 
				} 

			}catch (JSONException e) {
				Log.d("quizboutsjsonelements","error in fetching json object");
				e.printStackTrace();
			}

		}
		Log.d("quizboutsjsonelements","child object:"+topicdata);
		return topicdata;
	}

	/**
	 * Same search as getTopicJsonForId, except that children are matched on "code" too, and each
	 * child array and child code is logged.
	 */
	public static JSONObject getTopicJsonForCode(String code) throws JSONException{
		JSONArray displayableTopicJSON = topicJSONFile.getJSONArray(SUB_TOPIC);
		JSONObject topicdata = null;
		String title;
		int count = displayableTopicJSON.length();
		for (int i =0; i<count; i++){
			try {
				JSONObject displayableTopic = displayableTopicJSON.getJSONObject(i);

				if(displayableTopic.get(topiccode).toString().equalsIgnoreCase(code)) {
					title = (String) displayableTopic.get(topictitle);

					topicdata = displayableTopic;
					break;
				}
				else {

					JSONArray childTopics = displayableTopic.getJSONArray(SUB_TOPIC);
					Log.d("quizboutsjsonelements","childTopics:"+childTopics);
					int childcount = childTopics.length(); 

					for(int j = 0; j<childcount;j++) {
						String childTopic = childTopics.getJSONObject(j).getString(topiccode);

						Log.d("quizboutsjsonelements","childTopic:"+childTopic);
						if(childTopic.equalsIgnoreCase(code)) {
							title = childTopics.getJSONObject(j).getString(topictitle);
							topicdata = childTopics.getJSONObject(j);
							Log.d("quizboutsjsonelements","topicdata in for:"+topicdata);
							break;
						}
					} 


				} 

			}catch (JSONException e) {
				Log.d("quizboutsjsonelements","error in fetching json object");
				e.printStackTrace();
			}

		}
		Log.d("quizboutsjsonelements","child object:"+topicdata);
		return topicdata;

	}

	/**
	 * Returns the matching title, or "" when no entry matches. A top-level match returns at once.
	 * A child match sets title and breaks only the child loop, and title is returned after the
	 * scan.
	 */
	public static String getTopicNameForId(String code) throws JSONException{
		JSONArray displayableTopicJSON = topicJSONFile.getJSONArray(SUB_TOPIC);
		String title = "";
		int count = displayableTopicJSON.length();
		for (int i =0; i<count; i++){
			try {
				JSONObject displayableTopic = displayableTopicJSON.getJSONObject(i);

				if(displayableTopic.get(topiccode).toString().equalsIgnoreCase(code)) {
					title = (String) displayableTopic.get(topictitle);

					return title;
				}
				else {
					JSONArray childTopics = displayableTopic.getJSONArray(SUB_TOPIC);
					int childcount = childTopics.length(); 

					for(int j = 0; j<childcount;j++) {
						String childTopic = childTopics.getJSONObject(j).getString(topiccode);

						if(childTopic.equalsIgnoreCase(code)) {
							title = childTopics.getJSONObject(j).getString(topictitle);

							break;
						}
					} 
				} 

			}catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return title;

	}

}
