/*
 * Generic data request holding a request type, a sub-type and one free-text string. With no
 * explicit constructor, the implicit one takes the next even message number, and the fields start
 * at 0, 0 and null.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class DataRequest extends Message
{

    private int requestType;


    private String string;
    private int subRequestType;


    public String getString()
    {
        return string;
    }

    public void setString(String string)
    {
        this.string = string;
    }

    public int getSubRequestType()
    {
        return subRequestType;
    }

    public void setSubRequestType(int subRequestType)
    {
        this.subRequestType = subRequestType;
    }


    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public int getRequestType()
    {
        return requestType;
    }

    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }
}
