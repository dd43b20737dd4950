/*
 * Answers a challenge with whether it was accepted, a topic proposed in reply, the challenger's
 * mini profile and topic, and the game instance id. Both constructors draw the next even message
 * number from Message's shared counter. The five-argument form sets every field. The no-arg form
 * leaves acceptance false, topics empty, challengerPlayer null and gameInstanceId 0 for the
 * setters to fill.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;

public class ChallengeAcceptance extends Message
{

    private boolean isChallengeAccepted = false;
    /**
     * Both topics start as empty strings rather than null, so toString prints nothing after their
     * labels until they are set.
     */
    private String proposedTopic = "";
    private UserMiniProfile challengerPlayer = null;
    private String challengerTopic = "";
    private long gameInstanceId;

    public ChallengeAcceptance()
    {
    }

    public ChallengeAcceptance(boolean isChallengeAccepted, String proposedTopic, UserMiniProfile challengerPlayer,
                               String challengerTopic, long gameInstanceId)
    {
        super();
        this.isChallengeAccepted = isChallengeAccepted;
        this.proposedTopic = proposedTopic;
        this.challengerPlayer = challengerPlayer;
        this.challengerTopic = challengerTopic;
        this.gameInstanceId = gameInstanceId;
    }

    public boolean getIsChallengeAccepted()
    {
        return isChallengeAccepted;
    }

    public void setIsChallengeAccepted(boolean isChallengeAccepted)
    {
        this.isChallengeAccepted = isChallengeAccepted;
    }

    public String getProposedTopic()
    {
        return proposedTopic;
    }

    public void setProposedTopic(String proposedTopic)
    {
        this.proposedTopic = proposedTopic;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    public UserMiniProfile getChallengerPlayer()
    {
        return challengerPlayer;
    }

    public void setChallengerPlayer(UserMiniProfile challengerPlayer)
    {
        this.challengerPlayer = challengerPlayer;
    }

    public String getChallengerTopic()
    {
        return challengerTopic;
    }

    public void setChallengerTopic(String challengerTopic)
    {
        this.challengerTopic = challengerTopic;
    }

    public long getGameInstanceId()
    {
        return gameInstanceId;
    }

    public void setGameInstanceId(long instanceId)
    {
        this.gameInstanceId = instanceId;
    }

    /**
     * With accepted true, topics "a" and "b", no player and id 7, this gives
     * "[ChallengeAcceptance>|isChallengeAccepted:true|proposedTopic:a|challengerPlayer:null|challengerTopic:b|gameInstanceId:7]".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ChallengeAcceptance>")
                .append("|isChallengeAccepted:").append(isChallengeAccepted)
                .append("|proposedTopic:").append(proposedTopic)
                .append("|challengerPlayer:").append(challengerPlayer)
                .append("|challengerTopic:").append(challengerTopic)
                .append("|gameInstanceId:").append(gameInstanceId).append("]");
        return sb.toString();
    }
}
