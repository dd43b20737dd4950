/*
 * Holds the outcome of one game for the player: the result, several kinds of points, credit and XP
 * figures, level progress, per-side score vectors and win counts, and an achievement string. The
 * fields are public and also have getters and setters, so writing a field directly has the same
 * effect as calling its setter. An instance is either built empty and filled field by field, or
 * filled in one step by the long constructor. GameSummary and GameHistory carry it, and toString
 * prints most fields on one line for logging.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class GameStat extends Message {

	public int quizType;
	public int gameResult;
	public int matchpoint;
	public int victorypoints;
	public long finishBonus;
	public int levelpoints;
	public int doubleUpMultiplier;
	public long credits;
	public long creditEarned;
	public long xp;
	public long xpEarned;
	public long XPForNextLevel;
	public long currentLevel;
	public boolean isLevelChanged;
	/**
	 * The two win counts are set to zero explicitly, and the other numeric fields also default to
	 * zero; the two score vectors and the achievement stay null until they are set.
	 */
	public int myWinCount=0;
	public int oppWinCount=0;
	/**
	 * Unlike the vectors in the other messages, these are not created up front, so on a
	 * default-built GameStat getMyScore and getOpponentScore return null.
	 */
	public Vector<Integer> myScore;
	public Vector<Integer> opponentScore;
	public String achievement;
	
	
	public GameStat(){}



	/**
	 * The argument order differs from the field order: myScore and opponentScore come before
	 * myWinCount and oppWinCount. Many neighbouring parameters share a type, such as the two int
	 * win counts or the long credit and XP values, so swapping two of them still compiles and
	 * silently stores the wrong numbers.
	 */
	public GameStat(int quizType, int gameResult, int matchpoint, int victorypoints, long finishBonus,
			 int levelpoints, int doubleUpMultiplier, long credits, 
			 long creditEarned, long xp, long xpEarned, long xPForNextLevel, long currentLevel, boolean isLevelChanged,
			Vector<Integer> myScore, Vector<Integer> opponentScore, int myWinCount, int oppWinCount, String achievement) {
		super();
		this.quizType = quizType;
		this.gameResult = gameResult;
		this.matchpoint = matchpoint;
		this.victorypoints = victorypoints;
		this.finishBonus = finishBonus;
		this.levelpoints = levelpoints;
		this.doubleUpMultiplier = doubleUpMultiplier;
		this.credits = credits;
		this.creditEarned = creditEarned;
		this.xp = xp;
		this.xpEarned = xpEarned;
		this.XPForNextLevel = xPForNextLevel;
		this.currentLevel = currentLevel;
		this.isLevelChanged = isLevelChanged;
		// The score vectors are stored by reference, so later edits the caller makes to them show
		// through here.
		this.myScore = myScore;
		this.opponentScore = opponentScore;
		this.myWinCount = myWinCount;
		this.oppWinCount =oppWinCount;
		this.achievement=achievement;
	}


	
	public int getGameResult() {
		return gameResult;
	}



	public void setGameResult(int gameResult) {
		this.gameResult = gameResult;
	}



	public int getOppWinCount() {
		return oppWinCount;
	}



	public void setOppWinCount(int oppWinCount) {
		this.oppWinCount = oppWinCount;
	}



	public int getMyWinCount() {
		return myWinCount;
	}



	public void setMyWinCount(int myWinCount) {
		this.myWinCount = myWinCount;
	}



	public Vector<Integer> getOpponentScore() {
		return opponentScore;
	}

	public void setOpponentScore(Vector<Integer> opponentScore) {
		this.opponentScore = opponentScore;
	}

	public Vector<Integer> getMyScore() {
		return myScore;
	}

	public void setMyScore(Vector<Integer> myScore) {
		this.myScore = myScore;
	}

	/**
	 * The boolean field is named isLevelChanged, but its accessors drop that prefix:
	 * isLevelChanged() reads it and setLevelChanged writes it.
	 */
	public boolean isLevelChanged() {
		return isLevelChanged;
	}

	public void setLevelChanged(boolean isLevelChanged) {
		this.isLevelChanged = isLevelChanged;
	}

	public long getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(long currentLevel) {
		this.currentLevel = currentLevel;
	}

	/**
	 * The accessor names follow the field's capitalization, so callers use getXPForNextLevel and
	 * setXPForNextLevel.
	 */
	public long getXPForNextLevel() {
		return XPForNextLevel;
	}

	public void setXPForNextLevel(long xPForNextLevel) {
		this.XPForNextLevel = xPForNextLevel;
	}

	public int getQuizType() {
		return quizType;
	}

	public void setQuizType(int quizType) {
		this.quizType = quizType;
	}

	public int getMatchpoint() {
		return matchpoint;
	}

	public void setMatchpoint(int matchpoint) {
		this.matchpoint = matchpoint;
	}

	public int getVictorypoints() {
		return victorypoints;
	}

	public void setVictorypoints(int victorypoints) {
		this.victorypoints = victorypoints;
	}

	public long getFinishBonus() {
		return finishBonus;
	}

	public void setFinishBonus(long finishBonus) {
		this.finishBonus = finishBonus;
	}

	public int getLevelpoints() {
		return levelpoints;
	}

	public void setLevelpoints(int levelpoints) {
		this.levelpoints = levelpoints;
	}

	public int getDoubleUpMultiplier() {
		return doubleUpMultiplier;
	}

	public void setDoubleUpMultiplier(int doubleUpMultiplier) {
		this.doubleUpMultiplier = doubleUpMultiplier;
	}

	public long getCredits() {
		return credits;
	}

	public void setCredits(long credits) {
		this.credits = credits;
	}
	
	
	public long getCreditEarned() {
		return creditEarned;
	}

	public void setCreditEarned(long creditEarned) {
		this.creditEarned = creditEarned;
	}

	public long getXp() {
		return xp;
	}

	public void setXp(long xp) {
		this.xp = xp;
	}

	public long getXpEarned() {
		return xpEarned;
	}

	public void setXpEarned(long xpEarned) {
		this.xpEarned = xpEarned;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	@Override
	public String _getMessageName() {
		return getClass().getSimpleName();
	}
	/**
	 * Prints every field except quizType, from gameResult through achievement. Null vectors or a
	 * null achievement appear as "null", and a filled vector prints as a list such as "[3, 5]".
	 */
	public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("[").append(_getMessageName()).append("|gameResult:").append(gameResult).append("|matchpoint:").append(matchpoint).append("|finishBonus:").append(finishBonus)
	      .append("|victorypoints:").append(victorypoints).append("|levelpoints:").append(levelpoints).append("|doubleUpMultiplier:")
	      	.append(doubleUpMultiplier).append("|credits:").append(credits).append("|creditEarned:")
	      	.append(creditEarned).append("|xp:").append(xp).append("|xpEarned:").append(xpEarned)
	      	.append("|XPForNextLevel:").append(XPForNextLevel).append("|currentLevel:").append(currentLevel)
	      	.append("|isLevelChanged:").append(isLevelChanged).append("|myScore:").append(myScore).append("|opponentScore:").append(opponentScore)
	      	.append("|myWinCount:").append(myWinCount).append("|oppWinCount:").append(oppWinCount).append("|achievement:").append(achievement)
	        .append("]");
        return sb.toString();
    }
}
