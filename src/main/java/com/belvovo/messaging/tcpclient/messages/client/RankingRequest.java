/*
 * Asks for a ranking filtered by community, duration and topic. Community and duration are ints
 * and topic is a string, all set through setters after the implicit constructor takes the next
 * even message number.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

public class RankingRequest extends Message
{



    private int community;
    private int duration;
    private String topic;


    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public int getCommunity()
    {
        return community;
    }

    public void setCommunity(int community)
    {
        this.community = community;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public String getTopic()
    {
        return topic;
    }

    public void setTopic(String topic)
    {
        this.topic = topic;
    }

    /**
     * With community 1, duration 7 and topic "math" this yields
     * "[RankingRequest>|comm:1|dur:7|top:math]"; an unset topic prints as null.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[RankingRequest>")
                .append("|comm:").append(community)
                .append("|dur:").append(duration)
                .append("|top:").append(topic);
        sb.append("]");
        return sb.toString();
    }
}
