/*
 * Builds the join request from two setters, and the implicit constructor takes the next even
 * message number. joinType starts at -1, which matches neither UNFINISHED_JOIN nor
 * FIRSTLAYER_JOINING_ANY_TYPE_QUIZ, so an unset type stays distinguishable from both.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Asks to join a game instance. joinType says how the join happens.
 */
public class JoinQuiz extends Message
{

    /**
     * Values for joinType.
     */
    public static final int UNFINISHED_JOIN = 1;
    public static final int FIRSTLAYER_JOINING_ANY_TYPE_QUIZ = 2;
    private long gameInstanceId;
    private int joinType = -1;

    public long getGameInstanceId()
    {
        return gameInstanceId;
    }

    public void setGameInstanceId(long gameInstanceId)
    {
        this.gameInstanceId = gameInstanceId;
    }

    public int getJoinType()
    {
        return joinType;
    }

    public void setJoinType(int joinType)
    {
        this.joinType = joinType;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    /**
     * For instance 42 with join type 1 this yields "[JoinQuiz<gameInstanceId>42 joinType>1>]".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[" + _getMessageName());
        sb.append("<gameInstanceId>" + gameInstanceId);
        sb.append(" joinType>" + joinType);
        sb.append(">]");
        return sb.toString();
    }
}
