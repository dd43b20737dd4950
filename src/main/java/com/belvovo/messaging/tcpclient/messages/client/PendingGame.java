package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Status of an unfinished game, with the opponent's progress and round counts.
 */
public class PendingGame extends Message
{

    private boolean hasOponentStarted = false;
    private boolean hasOponentCompleted = false;
    /**
     * Counts start at 0 and are never checked against each other.
     */
    private int playedRounds = 0;
    private int pendingRounds = 0;
    private long gameInstanceId = 0;

    public boolean isHasOponentStarted()
    {
        return hasOponentStarted;
    }

    public void setHasOponentStarted(boolean hasOponentStarted)
    {
        this.hasOponentStarted = hasOponentStarted;
    }

    public boolean isHasOponentCompleted()
    {
        return hasOponentCompleted;
    }

    public void setHasOponentCompleted(boolean hasOponentCompleted)
    {
        this.hasOponentCompleted = hasOponentCompleted;
    }

    public int getPlayedRounds()
    {
        return playedRounds;
    }

    public void setPlayedRounds(int playedRounds)
    {
        this.playedRounds = playedRounds;
    }

    public int getPendingRounds()
    {
        return pendingRounds;
    }

    public void setPendingRounds(int pendingRounds)
    {
        this.pendingRounds = pendingRounds;
    }

    /**
     * Named ...ID, not ...Id like the other messages.
     */
    public long getGameInstanceID()
    {
        return gameInstanceId;
    }

    /**
     * The parameter is named tableID but sets gameInstanceId.
     */
    public void setGameInstanceID(long tableID)
    {
        this.gameInstanceId = tableID;
    }


    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }
}
