/*
 * Describes a completed game in detail: the questions asked, the round count, target points, a
 * result code, win/loss data, per-round option responses for the player and for the opponent, and
 * a list of game stats. It only holds data. Every vector starts empty, and each setter swaps in
 * the caller's own vector instead of copying it.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class GameHistory extends Message {
	private Vector<QuestionData> questions = new Vector<QuestionData>();
	private int numberOfRounds;
	private int targetPoints;
	/**
	 * Unlike the vectors, this field starts null and stays null until setWinLossData is called.
	 */
	private OurHistoryData winLossData;
	private int result;

	/**
	 * The player and the opponent each have a separate vector. Nothing here keeps their lengths
	 * equal, so code that reads both by round index should check both sizes.
	 */
	private Vector<OptionResponse> playerRoundwiseData = new Vector<OptionResponse>();
	private Vector<OptionResponse> opponentRoundwiseData = new Vector<OptionResponse>();
	private Vector<GameStat> gameStat = new Vector<GameStat>();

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

	public OurHistoryData getWinLossData() {
		return winLossData;
	}

	public void setWinLossData(OurHistoryData winLossData) {
		this.winLossData = winLossData;
	}

	public Vector<OptionResponse> getPlayerRoundwiseData() {
		return playerRoundwiseData;
	}

	public void setPlayerRoundwiseData(
			Vector<OptionResponse> playerRoundwiseData) {
		this.playerRoundwiseData = playerRoundwiseData;
	}

	public Vector<OptionResponse> getOpponentRoundwiseData() {
		return opponentRoundwiseData;
	}

	public void setOpponentRoundwiseData(
			Vector<OptionResponse> opponentRoundwiseData) {
		this.opponentRoundwiseData = opponentRoundwiseData;
	}

	public Vector<GameStat> getGameStat() {
		return gameStat;
	}

	public void setGameStat(Vector<GameStat> gameStat) {
		this.gameStat = gameStat;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String _getMessageName() {
		return getClass().getSimpleName();
	}

}
