/*
 * Requests an action on a game instance, chosen by requestType from ABORT_GAME, SURRENDER_GAME and
 * SHOW_HISTORY_RESULT. Because requestType defaults to 0, an instance whose type is never set asks
 * for ABORT_GAME.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class QuizAction extends Message
{

    public static final int ABORT_GAME = 0;
    public static final int SURRENDER_GAME = 1;
    public static final int SHOW_HISTORY_RESULT = 2;
    private long gameInstanceId;
    private int requestType;

    public long getGameInstanceId()
    {
        return gameInstanceId;
    }

    public void setGameInstanceId(long gameInstanceId)
    {
        this.gameInstanceId = gameInstanceId;
    }

    public int getRequestType()
    {
        return requestType;
    }

    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }
}
