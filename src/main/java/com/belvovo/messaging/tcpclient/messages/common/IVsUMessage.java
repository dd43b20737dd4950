package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.io.Serializable;

/**
 * Carries two scores and a topic. The topic has no constructor argument and stays null until
 * setTopic is called.
 */
public class IVsUMessage extends Message implements Serializable 
{
  private int IScore;
  private int UScore;
  private String topic;
  
  
  public IVsUMessage ()
  {
    
  }
  
  /**
   * The topic is left null here. toString then prints "topic:null" until the topic is set.
   */
  public IVsUMessage(int IScore,int UScore)
  {
    this.IScore=IScore;
    this.UScore=UScore;
  }
  
  /**
   * Returns the simple class name, so renaming this class changes the name the message reports.
   */
  @Override
  public String _getMessageName ()
  {
    return this.getClass ().getSimpleName ();
  }

  public String toString ()
  {
    StringBuffer sb=new StringBuffer();
    sb.append("[IVsUMessage>").append("|IScore:").append(IScore)
            .append("|UScore:").append(UScore)
            .append("|topic:").append(topic);
    sb.append("]");
    return sb.toString();
  }
  
  /**
   * @return the iScore
   */
  public int getIScore ()
  {
    return IScore;
  }

  /**
   * @param iScore the iScore to set
   */
  public void setIScore (int iScore)
  {
    IScore = iScore;
  }

  /**
   * @return the uScore
   */
  public int getUScore ()
  {
    return UScore;
  }

  /**
   * @param uScore the uScore to set
   */
  public void setUScore (int uScore)
  {
    UScore = uScore;
  }

  /**
   * @return the topic
   */
  public String getTopic ()
  {
    return topic;
  }

  /**
   * @param topic the topic to set
   */
  public void setTopic (String topic)
  {
    this.topic = topic;
  }
  
}
