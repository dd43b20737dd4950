/*
 * Keepalive message carrying a client timestamp. It fixes parts of the base identity: getClassId
 * always reports 111, the peer id always reads 0 and its setter does nothing, and isPrivileged
 * stays false.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class Ping extends Message
{

    private static final String MESSAGE_NAME = Ping.class.getSimpleName();

    private int clientTime;

    public final String _getMessageName()
    {
        return MESSAGE_NAME;
    }

    /**
     * C'tor
     */
    public Ping()
    {
        this.clientTime = 0;
    }

    /**
     * C'tor
     *
     * @param clientTime The message timestamp
     */
    public Ping(int clientTime)
    {
        this.clientTime = clientTime;
    }

    /**
     * C'tor
     *
     * @param msgNumber The sequential message number
     * @param clientTime  The message timestamp
     */
    public Ping(int msgNumber, int clientTime)
    {
        // The implicit super() has already advanced Message's shared counter by 2 before this
        // assignment, so the caller's number replaces one that was drawn.
        this.msgNumber = msgNumber;
        this.clientTime = clientTime;
    }

    /**
     * @param clientTime The message timestamp
     */
    public void setClientTime(int clientTime)
    {
        this.clientTime = clientTime;
    }

    /**
     * @return the client time
     */
    public int getClientTime()
    {
        return clientTime;
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer(50);

        str.append(MESSAGE_NAME);
        str.append('|').append(clientTime);
        // Prints the static classId field rather than getClassId(), so if no message ever called
        // setClassId this shows 0, e.g. "Ping|500| ClassID |0".
        str.append("| ClassID |").append(classId);

        return str.toString();
    }

    public int getClassId() { return 111; }
    public void setReqServerPeerId(int reqServerPeerId){}
    public int getReqServerPeerId() { return 0; }
    public boolean isPrivileged(){ return false; }
}
