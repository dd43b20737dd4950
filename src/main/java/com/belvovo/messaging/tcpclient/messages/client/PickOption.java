/*
 * Reports a player's answer in a round: the option picked, the round number, the time taken in
 * seconds, a power value, and points for the answer and for the round total. Both constructors
 * take the next even message number from Message's counter. No field is checked, so each accepts
 * any int.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class PickOption extends Message
{

    /**
     * Only the two point fields have explicit 0 initialisers; the rest default to 0, so the no-arg
     * form leaves all six at 0.
     */
    private int totalRoundPoints = 0;
    private int answerPoint = 0;
    private int timeInSec;
    private int power;
    private int roundNumber;
    private int option;

    public PickOption()
    {
        super();
    }

    /**
     * The parameters are not in field order: totalPoints goes to totalRoundPoints, and roundPoints
     * goes to answerPoint, which the accessors expose as round answer points.
     */
    public PickOption(int timeInSec, int totalPoints,
                      int roundPoints, int power, int roundNumber, int option)
    {
        super();
        this.timeInSec = timeInSec;
        this.totalRoundPoints = totalPoints;
        this.answerPoint = roundPoints;
        this.power = power;
        this.roundNumber = roundNumber;
        this.option = option;
    }

    public int getOption()
    {
        return option;
    }

    public void setOption(int option)
    {
        this.option = option;
    }

    public int getRoundNumber()
    {
        return roundNumber;
    }

    public void setRoundNumber(int roundNumber)
    {
        this.roundNumber = roundNumber;
    }

    public int getPower()
    {
        return power;
    }

    public void setPower(int power)
    {
        this.power = power;
    }

    public int getTotalRoundPoints()
    {
        return totalRoundPoints;
    }

    public void setTotalRoundPoints(int totalPoints)
    {
        this.totalRoundPoints = totalPoints;
    }

    public int getRoundAnswerPoints()
    {
        return this.answerPoint;
    }

    public void setRoundAnswerPoints(int roundPoints)
    {
        this.answerPoint = roundPoints;
    }

    public int getTimeInSec()
    {
        return timeInSec;
    }

    public void setTimeInSec(int timeInSec)
    {
        this.timeInSec = timeInSec;
    }

    public String _getMessageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * For new PickOption(12, 300, 50, 2, 3, 1) this gives
     * "[PickOption>|timeInSec:12|totalRoundPoints:300|answerPoints:50|power:2|roundNumber:3|option:1]".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[PickOption>")
                .append("|timeInSec:").append(timeInSec)
                .append("|totalRoundPoints:").append(totalRoundPoints)
                .append("|answerPoints:").append(answerPoint)
                .append("|power:").append(power)
                .append("|roundNumber:").append(roundNumber)
                .append("|option:").append(option).append("]");
        return sb.toString();
    }
}
