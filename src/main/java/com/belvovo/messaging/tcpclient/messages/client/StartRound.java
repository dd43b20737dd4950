/*
 * Names the round to start. The implicit constructor takes the next even message number, and
 * roundNumber is 0 until it is set.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class StartRound extends Message
{

    private int roundNumber;

    public int getRoundNumber()
    {
        return roundNumber;
    }

    public void setRoundNumber(int roundNumber)
    {
        this.roundNumber = roundNumber;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    /**
     * Round 3 prints as "StartRound|rnd:3", without surrounding brackets.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer(100);
        str.append(_getMessageName())
                .append("|rnd:").append(roundNumber);
        return str.toString();
    }
}
