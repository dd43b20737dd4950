/*
 * Holds the state of one multiplayer quiz game. This includes the peer ids used for messaging, the
 * game data, both players' profiles, titles and stats, running point totals, the per-round points
 * and options of each side, the opponent's raw responses, and game-over and unfinished flags. The
 * per-round lists are appended in round order, so index i holds round i+1. The controller reads
 * their sizes to tell whether a pick for the current round has come in. getOpponentPointsTillRound
 * builds the opponent total shown on screen from the stored responses rather than from a stored
 * total.
 */
package com.belvovo.quizbouts.quiz;

import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.server.GameData;
import com.belvovo.messaging.tcpclient.messages.server.GameStat;
import com.belvovo.messaging.tcpclient.messages.server.OptionResponse;
import com.belvovo.quizbouts.event.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class QuizModel extends EventDispatcher {

	/**
	 * The controller sends and registers its messages on gamePeer, so gamePeer must be set before
	 * a controller is built for this model.
	 */
	private String lobbyPeer="0";
	private String gamePeer="";
	private GameData gameData;
	private Vector<Integer> score;
	private PlayerProfile playerPlayer,opponentPlayer;
	private String opponentTitle,playerTitle;  
	/**
	 * Running player total: addPlayerPoints accumulates into it, while setPlayerPoints overwrites
	 * it.
	 */
	private int playerPoints=0;
	/**
	 * Overwritten with the total from each opponent response. The opponent total on screen is
	 * recomputed by getOpponentPointsTillRound instead.
	 */
	private int opponentPoints=0;
	/**
	 * One entry per round. The controller treats a size of at least the round number as "opponent
	 * has picked", and appends 0 when the round ends without an opponent pick.
	 */
	private List<Integer> opponentRoundPoints=new ArrayList<Integer>();
	/**
	 * One entry per round, including 0 for wrong or missed answers. A size equal to the round
	 * number means the player has picked.
	 */
	private List<Integer> roundPoints=new ArrayList<Integer>();

	/**
	 * Chosen option index per round, with -1 when no pick arrived before the round ended.
	 */
	private List<Integer> opponentOptions=new ArrayList<Integer>();
	private List<Integer> playerOptions=new ArrayList<Integer>();
	/**
	 * Raw opponent responses in arrival order. Unlike the lists above, nothing is appended when
	 * the opponent misses a round.
	 */
	private List<OptionResponse> opponentrounddata=new ArrayList<OptionResponse>();

	private boolean hasOpponent=false;
	private GameStat stat,oppstat;
	private boolean isGameOver=false;
	private int quizType;
	private boolean isUnfinished=false;
	
	public QuizModel() {
		super();
	}

	public Vector<Integer> getScore() {
		return score;
	}

	public void setScore(Vector<Integer> score) {
		this.score = score;
	}

	public int getQuizType() {
		return quizType;
	}

	public void setQuizType(int quizType) {
		this.quizType = quizType;
	}

	public List<Integer> getOpponentOptions() {
		return opponentOptions;
	}
	public void addOpponentOptions(int opponentOptions) {
		this.opponentOptions.add(opponentOptions);
	}

	public void addOpponentResponse(OptionResponse or)
	{
		opponentrounddata.add(or);
	}

	/**
	 * Takes a zero-based index (round 1 is index 0) and returns null instead of throwing when no
	 * response is stored there yet.
	 */
	public OptionResponse getOpponentResponseForRound(int roundno)
	{
		return opponentrounddata.size() > roundno ? opponentrounddata.get(roundno) : null;
	}

	public List<Integer> getPlayerOptions() {
		return playerOptions;
	}
	public void addPlayerOptions(int playerOptions) {
		this.playerOptions.add(playerOptions);
	}
	public List<Integer> getOpponentRoundPoints() {
		return opponentRoundPoints;
	}
	public void addOpponentRoundPoints(int opponentRoundPoints) {
		this.opponentRoundPoints.add(opponentRoundPoints);
	}
	
	public void setPlayerPoints(int playerPoints) {
		this.playerPoints = playerPoints;
	}
	/**
	 * Replaces the list object itself, so later addRoundPoints calls append to the list passed in
	 * here.
	 */
	public void setRoundPoints(List<Integer> roundPoints) {
		this.roundPoints = roundPoints;
	}
	public List<Integer> getRoundPoints() {
		return roundPoints;
	}

	public void addRoundPoints(Integer roundPoints) {
		this.roundPoints.add(roundPoints);
	}
	
	public GameData getGameData() {
		return gameData;
	}
	public void setGameData(GameData gameData) {
		this.gameData = gameData;
	}
	public PlayerProfile getPlayerPlayer() {
		return playerPlayer;
	}
	public void setPlayerPlayer(PlayerProfile playerPlayer) {
		this.playerPlayer = playerPlayer;
	}
	public PlayerProfile getOpponentPlayer() {
		return opponentPlayer;
	}
	public void setOpponentPlayer(PlayerProfile opponentPlayer) {
		this.opponentPlayer = opponentPlayer;
	}
	public String getOpponentTitle() {
		return opponentTitle;
	}
	public void setOpponentTitle(String opponentTitle) {
		this.opponentTitle = opponentTitle;
	}
	public String getPlayerTitle() {
		return playerTitle;
	}
	public void setPlayerTitle(String playerTitle) {
		this.playerTitle = playerTitle;
	}
	public int getPlayerPoints() {
		return playerPoints;
	}
	public void addPlayerPoints(int playerPoints) {
		this.playerPoints += playerPoints;
	}
	/**
	 * Sums getTotalRoundPoints of the first roundnumber stored responses. For example, responses
	 * worth 15, 0 and 18 with roundnumber 2 give 15. A roundnumber of 0 or less gives 0, and one
	 * beyond the stored count sums every response.
	 */
	public int getOpponentPointsTillRound(int roundnumber) {
		int points =0;
		for(int i=0;i<opponentrounddata.size();i++)
		{
			if(i<roundnumber)
			{
				points=points+opponentrounddata.get(i).getTotalRoundPoints();
			}
		}
		Log.d("quizbouts", "in getOpponentPointsTillRound for round:"+roundnumber+" points:"+points);
		return points;
	}
	public void setOpponentPoints(int opponentPoints) {
		this.opponentPoints = opponentPoints;
	}
	public boolean isHasOpponent() {
		return hasOpponent;
	}
	public void setHasOpponent(boolean hasOpponent) {
		this.hasOpponent = hasOpponent;
	}
	
	public GameStat getOpponentStat() {
		return oppstat;
	}
	public void setOpponentStat(GameStat oppstat) {
		this.oppstat = oppstat;
	}
	
	public GameStat getStat() {
		return stat;
	}
	public void setStat(GameStat stat) {
		this.stat = stat;
	}

	public boolean isGameOver() {
		return isGameOver;
	}
	public void setGameOver(boolean isGameOver) {
		this.isGameOver = isGameOver;
	}
	public boolean isUnfinished() {
		return isUnfinished;
	}
	public void setUnfinished(boolean isUnfinished) {
		this.isUnfinished = isUnfinished;
	}
	public String getLobbyPeer() {
		return lobbyPeer;
	}
	public void setLobbyPeer(String lobbyPeer) {
		this.lobbyPeer = lobbyPeer;
	}
	public String getGamePeer() {
		return gamePeer;
	}
	public void setGamePeer(String gamePeer) {
		this.gamePeer = gamePeer;
	}
}
