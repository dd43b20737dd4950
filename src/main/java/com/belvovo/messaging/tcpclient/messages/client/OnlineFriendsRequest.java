/*
 * Lists friend ids for an online-status request. The vector is public and getFriends returns it
 * directly, so edits through either reach the message. setFriends takes a raw Vector, so element
 * types go unchecked, and addFriend appends while keeping duplicates.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class OnlineFriendsRequest extends Message
{

    public Vector<String> friendslist = new Vector<String>();

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public Vector<String> getFriends()
    {
        return this.friendslist;
    }

    public void setFriends(Vector friends)
    {
        this.friendslist = friends;
    }

    public void addFriend(String friendId)
    {
        this.friendslist.add(friendId);
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer(100);
        str.append(_getMessageName())
                .append("|frnd:").append(friendslist);
        return str.toString();
    }
}
