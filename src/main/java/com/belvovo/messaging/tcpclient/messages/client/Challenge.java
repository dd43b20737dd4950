/*
 * Carries a challenge to an opponent: a quiz type, a topic, the opponent's mini profile and the
 * sender's own PlayerProfile. Either constructor runs Message's no-arg constructor, so each new
 * Challenge takes the next even message number from the shared counter. The three-argument form
 * then fills quiz type, opponent and topic, and leaves selfData as a fresh PlayerProfile until
 * setSelfData replaces it.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;

public class Challenge extends Message
{

    /**
     * Stays null under the no-arg constructor, so toString then prints "opponentData:null".
     */
    private UserMiniProfile opponentData = null;
    private String topic = new String();
    private PlayerProfile selfData = new PlayerProfile();
    private int quizType;

    public Challenge()
    {
    }

    public Challenge(int quizType, UserMiniProfile opponentData, String topic)
    {
        super();
        this.quizType = quizType;
        this.opponentData = opponentData;
        this.topic = topic;
    }

    public PlayerProfile getSelfData()
    {
        return selfData;
    }

    public void setSelfData(PlayerProfile selfData)
    {
        this.selfData = selfData;
    }

    /**
     * The challenge type accessors read and write the same quizType field that the constructor
     * sets.
     */
    public int getChallengeType()
    {
        return quizType;
    }

    public void setChallengeType(int challengeType)
    {
        this.quizType = challengeType;
    }

    public String getTopic()
    {
        return topic;
    }

    public void setTopic(String topic)
    {
        this.topic = topic;
    }


    public UserMiniProfile getOpponentData()
    {
        return opponentData;
    }

    public void setOpponentData(UserMiniProfile opponentData)
    {
        this.opponentData = opponentData;
    }

    public String _getMessageName()
    {
        return this.getClass().getSimpleName();
    }

    /**
     * selfData is left out, so the text shows only quiz type, opponent and topic.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[Challenge>")
                .append("|quizType:").append(quizType)
                .append("|opponentData:").append(opponentData)
                .append("|topic:").append(topic).append("]");
        return sb.toString();
    }


}
