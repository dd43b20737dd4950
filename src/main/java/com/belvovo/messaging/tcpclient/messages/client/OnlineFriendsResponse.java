/*
 * Returns friend online-status strings in a vector that starts empty. The getter hands out the
 * live vector and the setter swaps the reference, so setting null prints "|frnd:null". toString
 * uses the same label as the request.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class OnlineFriendsResponse extends Message
{

    private Vector<String> friendsOnlineStatus = new Vector<String>();

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public Vector<String> getFriendsOnlineStatus()
    {
        return friendsOnlineStatus;
    }

    public void setFriendsOnlineStatus(Vector<String> friendsOnlineStatus)
    {
        this.friendsOnlineStatus = friendsOnlineStatus;
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append(_getMessageName())
                .append("|frnd:").append(friendsOnlineStatus);
        return str.toString();
    }
}
