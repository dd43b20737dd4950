/*
 * Fills a list with one row per play topic; each row holds a topic title, an expand arrow and a
 * panel of play options that starts out hidden. getView binds each row to its ViewAllPlayTopics
 * entry and shows or hides the panel from that entry's flag. It then attaches click listeners that
 * call one send...Request method per option, or open the ranking screen. Each send...Request
 * method first stores a Topic built from the entry's id and name on the shared PlayerModel
 * instance, then starts QuizActivity with a QuizLobbyModel of the matching quiz type, except the
 * challenge option, which opens FriendsScreen. The adapter holds the caller's list itself rather
 * than a copy.
 */
package com.belvovo.quizbouts.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.FriendsScreen;
import com.belvovo.quizbouts.ItemClick;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.RankingBaseActivity;
import com.belvovo.quizbouts.interfaces.ViewAllPlayTopics;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.model.Topic;
import com.belvovo.quizbouts.quiz.QuizActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPlayTOpicsAdapter extends BaseAdapter{

	Context context;
	/**
	 * The empty list made here is replaced by the constructor's argument, so the adapter works
	 * directly on the caller's list and getCount and getView see any change made to it.
	 */
	ArrayList<ViewAllPlayTopics> topics = new ArrayList<ViewAllPlayTopics>();
	int homelayoutid;
	public ViewPlayTOpicsAdapter(Context c, ArrayList<ViewAllPlayTopics> topics, int layoutid) {
		context =c;
		this.topics = topics;
		homelayoutid = layoutid;
	}
	@Override
	public int getCount() {
		return topics.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * Caches a row's child views so a recycled row can be rebound without repeating the
	 * findViewById lookups; it is kept as the row view's tag.
	 */
	static class ViewHolder {
		RelativeLayout arrow_down;
		RelativeLayout arrow_up;
		RelativeLayout r;
		LinearLayout mistake;
		LinearLayout playrandom;
		LinearLayout challengefrd;
		LinearLayout dordie;
		LinearLayout ranking;
		LinearLayout rapidfire;
		TextView topic;
		RelativeLayout play;
		LinearLayout practice;
	}
	
	/**
	 * Starts a single-player mistake-and-reset quiz on the given topic. The Topic put on
	 * PlayerModel is built from JSON with only the entry's id and name, an empty icon string and
	 * an empty subtopic array; every send...Request method builds this same JSON.
	 */
	public void sendMandLQuizRequest(ViewAllPlayTopics topic) throws JSONException {
		PlayerModel player = PlayerModel.getInstance();
		Topic topicSelected = null;
		JSONObject topicdata = new JSONObject();
		topicdata.put("id", topic.getId());
		topicdata.put("title", topic.getName());
		topicdata.put("iconImage", "");
		topicdata.put("subtopics", new JSONArray());
		topicSelected = new Topic(topicdata,"");
		// Done before startActivity, so the shared selected topic already holds this entry when
		// the quiz screen is launched.
		player.setTopicSelected(topicSelected);

		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(topic.getId());
		quiz.setQuizType(QuizLobbyModel.Single_Player_Mistake_and_Reset);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		Intent intent = new Intent(context,QuizActivity.class);
		intent.putExtra("QUIZ_MODEL",quiz);
		// NEW_TASK is required when context is not an Activity, since starting an activity from a
		// non-Activity context without it throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A failure to start the activity is logged and swallowed, so the user stays on this list.
		try{
			context.startActivity(intent);
		}catch (Exception e) {
			 Log.d("BELVOVO", "error in try{}");
			 e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as sendMandLQuizRequest, with the rapid-fire single-player type.
	 */
	public void sendRapidFireQuizRequest(ViewAllPlayTopics topic) throws JSONException {
		PlayerModel player = PlayerModel.getInstance();
		Topic topicSelected = null;
		JSONObject topicdata = new JSONObject();
		topicdata.put("id", topic.getId());
		topicdata.put("title", topic.getName());
		topicdata.put("iconImage", "");
		topicdata.put("subtopics", new JSONArray());
		topicSelected = new Topic(topicdata,"");
		player.setTopicSelected(topicSelected);

		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(topic.getId());
		quiz.setQuizType(QuizLobbyModel.Single_Player_Rapid_Fire);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		Intent intent = new Intent(context,QuizActivity.class);
		intent.putExtra("QUIZ_MODEL",quiz);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d("BELVOVO", "starting rapid and fire quiz from view all");
		try{
			Log.d("BELVOVO","in try{}");
			context.startActivity(intent);
		}catch (Exception e) {
			 Log.d("BELVOVO", "error in try{}");
			 e.printStackTrace();
		}
	}

	/**
	 * Same steps as sendMandLQuizRequest, with the do-or-die single-player type.
	 */
	public void sendDoOrDieQuizRequest(ViewAllPlayTopics topic) throws JSONException {
		PlayerModel player = PlayerModel.getInstance();
		Topic topicSelected = null;
		JSONObject topicdata = new JSONObject();
		topicdata.put("id", topic.getId());
		topicdata.put("title", topic.getName());
		topicdata.put("iconImage", "");
		topicdata.put("subtopics", new JSONArray());
		topicSelected = new Topic(topicdata,"");
		player.setTopicSelected(topicSelected);

		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(topic.getId());
		quiz.setQuizType(QuizLobbyModel.Single_Player_Do_Or_Die);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		Intent intent = new Intent(context,QuizActivity.class);
		intent.putExtra("QUIZ_MODEL",quiz);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d("BELVOVO", "starting do or die quiz from view all");
		try{
			Log.d("BELVOVO","in if()");
			context.startActivity(intent);
		}catch (Exception e) {
			 Log.d("BELVOVO", "error in try{}");
			 e.printStackTrace();
		}
	}
	

	/**
	 * Same steps as sendMandLQuizRequest, with the practice single-player type.
	 */
	public void sendPractiseQuizRequest(ViewAllPlayTopics topic) throws JSONException {
		PlayerModel player = PlayerModel.getInstance();
		Topic topicSelected = null;
		JSONObject topicdata = new JSONObject();
		topicdata.put("id", topic.getId());
		topicdata.put("title", topic.getName());
		topicdata.put("iconImage", "");
		topicdata.put("subtopics", new JSONArray());
		topicSelected = new Topic(topicdata,"");
		player.setTopicSelected(topicSelected);

		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(topic.getId());
		quiz.setQuizType(QuizLobbyModel.Single_Player_Practice);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		Intent intent = new Intent(context,QuizActivity.class);
		intent.putExtra("QUIZ_MODEL",quiz);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d("BELVOVO", "starting practise quiz from view all");
		try{
			Log.d("BELVOVO","in if()");
			context.startActivity(intent);
		}catch (Exception e) {
			 Log.d("BELVOVO", "error in try{}");
			 e.printStackTrace();
		}
	}


	
	/**
	 * Stores the selected topic like the other send methods but builds no QuizLobbyModel; it opens
	 * FriendsScreen with the extra "frd" set to "frd", and the intent itself carries no topic
	 * data, so the topic is held only on PlayerModel.
	 */
	public void sendChallengeQuizRequest(ViewAllPlayTopics topic) throws JSONException {
		PlayerModel player = PlayerModel.getInstance();
		Topic topicSelected = null;
		JSONObject topicdata = new JSONObject();
		topicdata.put("id", topic.getId());
		topicdata.put("title", topic.getName());
		topicdata.put("iconImage", "");
		topicdata.put("subtopics", new JSONArray());
		topicSelected = new Topic(topicdata,"");
		player.setTopicSelected(topicSelected);

		
		
		try{
			Log.d("BELVOVO","in if()");
			Intent i = new Intent(context, FriendsScreen.class);
			i.putExtra("frd", "frd"); 
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}catch (Exception e) {
			 Log.d("BELVOVO", "error in try{}");
			 e.printStackTrace();
		}
	}
	
	/**
	 * Starts a multi-player quiz of type Multi_Player_Any_Quiz on the topic; on failure it only
	 * prints the stack trace, with no log line.
	 */
	public void sendRandomQuizRequest(ViewAllPlayTopics topic) throws JSONException {

		PlayerModel player = PlayerModel.getInstance();
		Topic topicSelected = null;
		JSONObject topicdata = new JSONObject();
		topicdata.put("id", topic.getId());
		topicdata.put("title", topic.getName());
		topicdata.put("iconImage", "");
		topicdata.put("subtopics", new JSONArray());
		topicSelected = new Topic(topicdata,"");
		player.setTopicSelected(topicSelected);

		QuizLobbyModel quiz = new QuizLobbyModel();
		quiz.setTopic(topic.getId());
		quiz.setQuizType(QuizLobbyModel.Multi_Player_Any_Quiz);
		quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
		Intent intent = new Intent(context,QuizActivity.class);
		intent.putExtra("QUIZ_MODEL",quiz);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			context.startActivity(intent);
		}catch (Exception e) {
			 e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Binds one row: a new row is inflated and its child views cached in a ViewHolder, while a
	 * recycled row reuses the holder from its tag. Every listener is set again on each call,
	 * replacing those left from the row's previous position. If any step throws, the exception is
	 * printed and convertView is returned as it stands at that point.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		try
		{
		ViewHolder holder;	
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.topics_play_item, null);
			holder = new ViewHolder();	
			holder.r = (RelativeLayout)convertView.findViewById(R.id.topic_one_layout);
			
			holder.play = (RelativeLayout)convertView.findViewById(R.id.play_option_layout);
			holder.topic = (TextView) convertView.findViewById(R.id.topic_one);
			holder.playrandom = (LinearLayout)convertView.findViewById(R.id.play_random);
			holder.challengefrd = (LinearLayout)convertView.findViewById(R.id.challenge_frd);
			holder.dordie = (LinearLayout)convertView.findViewById(R.id.do_r_die);
			holder.mistake = (LinearLayout)convertView.findViewById(R.id.mistake_reset);
			holder.practice = (LinearLayout)convertView.findViewById(R.id.practice);
			holder.arrow_down = (RelativeLayout) convertView.findViewById(R.id.arrow);
			holder.arrow_up = (RelativeLayout) convertView.findViewById(R.id.arrow_up);
			holder.ranking = (LinearLayout) convertView.findViewById(R.id.ranking);
			holder.rapidfire = (LinearLayout) convertView.findViewById(R.id.rapidfire);
			
		// Saving the holder as the tag lets the else branch recover it when this view comes back
		// recycled.
		convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Hands the entry this row's play panel; since rows are recycled, one panel is passed in
		// turn to each entry the row shows.
		topics.get(position).setPlay(holder.play);
		holder.topic.setText(topics.get(position).getName());
		// A true flag shows the options panel with the up arrow, false hides it and shows the down
		// arrow, so the expanded state is kept on the entry and not on the recycled view.
		if(topics.get(position).isFlag())
		{	
			holder.play.setVisibility(View.VISIBLE);
			holder.arrow_up.setVisibility(View.VISIBLE);
			holder.arrow_down.setVisibility(View.GONE);
		}
		else
		{
			holder.play.setVisibility(View.GONE);
			holder.arrow_up.setVisibility(View.GONE);
			holder.arrow_down.setVisibility(View.VISIBLE);
		}
		
		// ItemClick is given the whole list, this position and this adapter, and handles clicks on
		// the title area.
		holder.r.setOnClickListener(new ItemClick(topics,position,this));
		
		// Alternates row backgrounds: positions 0, 2, 4 get green and 1, 3, 5 get blue.
		if(position % 2 == 1)
		{	
			holder.r.setBackgroundResource(R.drawable.button_background_blue);
		}
		else
		{
			holder.r.setBackgroundResource(R.drawable.button_background_green);
		}
		
		
		holder.playrandom.setOnClickListener(new View.OnClickListener() {
			
			// This field is set when the listener is built, so the click uses the entry that was
			// at this position at bind time, even if the list changes before the click.
			ViewAllPlayTopics topic = topics.get(position);
			@Override
			public void onClick(View arg0) {
				try {
					sendRandomQuizRequest(topic);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		holder.challengefrd.setOnClickListener(new View.OnClickListener() {
			
			ViewAllPlayTopics topic = topics.get(position);
			public void onClick(View arg0) {
				try {
					sendChallengeQuizRequest(topic);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		holder.dordie.setOnClickListener(new View.OnClickListener() {
			
			ViewAllPlayTopics topic = topics.get(position);
			public void onClick(View arg0) {
				try {
					sendDoOrDieQuizRequest(topic);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		holder.mistake.setOnClickListener(new View.OnClickListener() {
			
			ViewAllPlayTopics topic = topics.get(position);
			@Override
			public void onClick(View arg0) {
				try {
					sendMandLQuizRequest(topic);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		holder.practice.setOnClickListener(new View.OnClickListener() {
					
					ViewAllPlayTopics topic = topics.get(position);
					@Override
					public void onClick(View arg0) {
						try {
							sendPractiseQuizRequest(topic);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		holder.rapidfire.setOnClickListener(new View.OnClickListener() {
					
					ViewAllPlayTopics topic = topics.get(position);
					@Override
					public void onClick(View arg0) {
						try {
							sendRapidFireQuizRequest(topic);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
		// Unlike the option listeners, this one reads topics.get(position) only when clicked; it
		// passes the id as "topic" and the name as "Topic" to RankingBaseActivity.
		holder.ranking.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				Intent i1 = new Intent(context, RankingBaseActivity.class);
				i1.putExtra("topic", topics.get(position).getId());
				i1.putExtra("Topic", topics.get(position).getName());
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i1);
			}
		});
		
		
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	
}
