/*
 * Handles a tap on one topic row, with behaviour chosen by the opponent held in the PlayerModel
 * singleton. With no opponent selected, the tap toggles that row's play control open or shut,
 * closes every other row, and refreshes the adapter. With an opponent who is challenging, it
 * builds a CHALLENGE_PROPOSAL quiz that also carries the opponent's topic; with any other opponent
 * it builds a NEW_CHALLENGE quiz. Both quiz cases launch QuizActivity with the model under
 * "QUIZ_MODEL".
 */
package com.belvovo.quizbouts;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvovo.quizbouts.adapters.ViewPlayTOpicsAdapter;
import com.belvovo.quizbouts.interfaces.ViewAllPlayTopics;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.model.QuizLobbyModel;
import com.belvovo.quizbouts.quiz.QuizActivity;

import java.util.ArrayList;

public class ItemClick implements View.OnClickListener {

	ArrayList<ViewAllPlayTopics> al;
	RelativeLayout play;
	ViewPlayTOpicsAdapter topicsAdapter;
	int position;
	
	
	/**
	 * position must be a valid index into al; the challenge branches read al.get(position)
	 * directly.
	 */
	public ItemClick(ArrayList<ViewAllPlayTopics> al, int position,ViewPlayTOpicsAdapter topicsAdapter) {
		this.al=al;
		this.topicsAdapter=topicsAdapter;
		this.position=position;
	
	}

	@Override
	public void onClick(View v) {
		
		PlayerModel player = PlayerModel.getInstance();
		
		if(player.getOpponentPlayerSelected() == null)
		{
			
			for(int i=0;i<al.size();i++)
			{
				if(position!=i)
				{
					if(al.get(i).getPlay()!=null)
					{
						al.get(i).setFlag(false);
						al.get(i).getPlay().setVisibility(View.GONE);
					}
					else
					{
						al.get(i).setFlag(false);
					}
				}else{
					// Example: rows 0 to 2, row 1 tapped with its flag false: row 1 becomes true
					// and visible, rows 0 and 2 become false and GONE; a second tap on row 1 hides
					// it again.
					if(al.get(i).isFlag())
					{
						al.get(i).setFlag(false);
						al.get(i).getPlay().setVisibility(View.GONE);
					}else {
						al.get(i).setFlag(true);
						al.get(i).getPlay().setVisibility(View.VISIBLE);
					}
				}
			}
			topicsAdapter.notifyDataSetChanged();
		}else if(player.getOpponentPlayerSelected().isChallenging())
		{
			Log.d("QUIZTAG", "received challenge");
			Log.d("quizbouts" ,"topic id" + al.get(position).getId());
			QuizLobbyModel quiz = new QuizLobbyModel();
			quiz.setTopic(al.get(position).getId());
			quiz.setQuizType(QuizLobbyModel.Multi_Player_Friend_Quiz);
			quiz.setQuizStatus(QuizLobbyModel.CHALLENGE_PROPOSAL);
			quiz.setOpponentId(player.getOpponentPlayerSelected().getAccountId());
			quiz.setOpponentScreenName(player.getOpponentPlayerSelected().getAccountName());
			quiz.setOpponentTopic(player.getOpponentPlayerSelected().getTopicid());
			quiz.setOpponentTitle("Beginner");
			
			sendChangedTopicandStartChallenge(v,quiz);
		}else
		{
			Log.d("QUIZTAG", "player selected sending challenge");
			QuizLobbyModel quiz = new QuizLobbyModel();
			quiz.setTopic(al.get(position).getId());
			quiz.setQuizType(QuizLobbyModel.Multi_Player_Friend_Quiz);
			quiz.setQuizStatus(QuizLobbyModel.NEW_CHALLENGE);
			quiz.setOpponentId(player.getOpponentPlayerSelected().getAccountId());
			quiz.setOpponentScreenName(player.getOpponentPlayerSelected().getAccountName());
			quiz.setOpponentTitle("Beginner");
			
			sendChangedTopicandStartChallenge(v,quiz);
		}
		
	}
	
	public void sendChangedTopicandStartChallenge(View v, QuizLobbyModel quiz)
	{
		// FLAG_ACTIVITY_NEW_TASK lets the launch work when the view's context is not an Activity;
		// a failed launch is only logged.
		Intent intent = new Intent(v.getContext(),QuizActivity.class);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 intent.putExtra("QUIZ_MODEL", quiz);
		 try {
			
		v.getContext().startActivity(intent);
		 }catch(Exception e)
		 {
			 Log.e("QUIZTAG", ""+e);
		 }
	}

}
