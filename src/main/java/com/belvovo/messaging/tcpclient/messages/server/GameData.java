/*
 * Carries the setup of a game: its question list, number of rounds, target points and game
 * instance id. The getters and setters pass the stored references through unchanged, and toString
 * prints a compact summary for logs.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class GameData extends Message {

	private Vector<QuestionData> questions = new Vector<QuestionData>();
	private int numberOfRounds;
	private int targetPoints;
	/**
	 * Stays -1 until setGameInstanceId is called.
	 */
	private long gameInstanceId = -1;

	
	
	
	public Vector<QuestionData> getQuestions() {
		return questions;
	}
	public void setQuestions(Vector<QuestionData> questions) {
		this.questions = questions;
	}
	public int getNumberOfRounds() {
		return numberOfRounds;
	}
	public void setNumberOfRounds(int numberOfRounds) {
		this.numberOfRounds = numberOfRounds;
	}
	public int getTargetPoints() {
		return targetPoints;
	}
	public void setTargetPoints(int targetPoints) {
		this.targetPoints = targetPoints;
	}
	public long getGameInstanceId() {
		return gameInstanceId;
	}
	public void setGameInstanceId(long gameInstanceId) {
		this.gameInstanceId = gameInstanceId;
	}
	@Override
	public String _getMessageName() {
		return getClass().getSimpleName();
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[" + _getMessageName());
		// The questions part prints through Vector.toString, so two questions come out as "[q1,
		// q2]", each text taken from that QuestionData's own toString.
		sb.append(" GID:" + gameInstanceId + " TP:" + targetPoints + " RNO" + numberOfRounds + " questions:" + questions);
		sb.append(">]");
		return sb.toString();
	}
	
	
	
}
