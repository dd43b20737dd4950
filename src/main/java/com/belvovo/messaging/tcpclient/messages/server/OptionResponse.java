/*
 * Holds one answer record: the chosen option, seconds taken, running point totals, round number
 * and a power value, all plain ints that are 0 until set. toString renders every field in one
 * bracketed line, and UnfinishedGameData joins these lines when it prints a game.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

public class OptionResponse extends Message{
	private int option;
	private int timeInSec = 0;
	private int totalPoints = 0;
	private int totalRoundPoints = 0;
	private int roundNumber;
	private int power;
	
	public int getPower() {
		return power;
	}
	public void setPower(int power) {
		this.power = power;
	}
	public int getOption() {
		return option;
	}
	public void setOption(int option) {
		this.option = option;
	}
	public int getTimeInSec() {
		return timeInSec;
	}
	public void setTimeInSec(int timeInSec) {
		this.timeInSec = timeInSec;
	}
	public int getRoundNumber() {
		return roundNumber;
	}
	public void setRoundNumber(int roundNumber) {
		this.roundNumber = roundNumber;
	}
	public int getTotalRoundPoints() {
		return totalRoundPoints;
	}
	/**
	 * The parameter is named roundPoints but it fills totalRoundPoints, the value
	 * getTotalRoundPoints returns and toString prints under the label roundRoundPoints.
	 */
	public void setTotalRoundPoints(int roundPoints) {
		this.totalRoundPoints = roundPoints;
	}
	
	public int getTotalPoints() {
		return totalPoints;
	}
	public void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[OptionResponse>")
		.append("|option:").append(option)
		.append("|timeInSec:").append(timeInSec)
		.append("|totalPoints:").append(totalPoints)
		.append("|roundRoundPoints:").append(totalRoundPoints)
		.append("|roundNumber:").append(roundNumber)
		.append("|power:").append(power)
		.append("]");
		return sb.toString();
	}
}
