/*
 * Describes a game still in progress: whether the opponent has started and finished, how many
 * rounds are played and pending, and which game instance it is. Every field starts false or 0, and
 * the implicit constructor takes the next even message number.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class PendingGame extends Message
{

    private boolean hasOpponentStarted = false;
    private boolean hasOpponentCompleted = false;
    /**
     * Played and pending counts are set separately; nothing here ties them to each other or
     * rejects negatives.
     */
    private int playedRounds = 0;
    private int pendingRounds = 0;
    private long gameInstanceId = 0;

    public boolean isHasOpponentStarted()
    {
        return hasOpponentStarted;
    }

    public void setHasOpponentStarted(boolean hasOpponentStarted)
    {
        this.hasOpponentStarted = hasOpponentStarted;
    }

    public boolean isHasOpponentCompleted()
    {
        return hasOpponentCompleted;
    }

    public void setHasOpponentCompleted(boolean hasOpponentCompleted)
    {
        this.hasOpponentCompleted = hasOpponentCompleted;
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
     * The instance id accessors are spelled with a capital ID here, unlike getGameInstanceId in
     * the other messages of this package.
     */
    public long getGameInstanceID()
    {
        return gameInstanceId;
    }

    public void setGameInstanceID(long gameInstanceId)
    {
        this.gameInstanceId = gameInstanceId;
    }


    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }
}
