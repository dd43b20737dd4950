package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Asks to join a game instance. jointType says how the join happens.
 */
public class JoinQuiz extends Message
{

    /**
     * Values for jointType.
     */
    public static final int UNFINISHED_JOIN = 1;
    public static final int FIRSTLAYER_JOINING_ANY_TYPE_QUIZ = 2;
    private long gameInstanceId;
    /**
     * -1 means no join type has been chosen. It matches neither constant.
     */
    private int jointType = -1;

    public long getGameInstanceId()
    {
        return gameInstanceId;
    }

    public void setGameInstanceId(long gameInstanceId)
    {
        this.gameInstanceId = gameInstanceId;
    }

    public int getJointType()
    {
        return jointType;
    }

    public void setJointType(int jointType)
    {
        this.jointType = jointType;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[" + _getMessageName());
        sb.append("<gameInstanceId>" + gameInstanceId);
        sb.append(" jointType>" + jointType);
        sb.append(">]");
        return sb.toString();
    }
}
