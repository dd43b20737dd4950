/*
 * Message with two int fields, levelNo and XPForNextLevel. The no-argument constructor leaves both
 * at 0. The message name is the runtime simple class name.
 */
package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.io.Serializable;

public class LevelMessage extends Message implements Serializable 
{
  private int levelNo;
  private int XPForNextLevel;
  
  
  public LevelMessage ()
  {
    
  }
  
  public LevelMessage(int levelNo,int XPForNextLevel)
  {
    this.levelNo=levelNo;
    this.XPForNextLevel=XPForNextLevel;
  }
  
  @Override
  public String _getMessageName ()
  {
    return this.getClass ().getSimpleName ();
  }

  public String toString ()
  {
    StringBuffer sb=new StringBuffer();
    // With levelNo 3 and XPForNextLevel 500 this builds
    // "[LevelMessage>|levelNo:3|XPForNextLevel:500]".
    sb.append("[LevelMessage>").append("|levelNo:").append(levelNo)
            .append("|XPForNextLevel:").append(XPForNextLevel);
    sb.append("]");
    return sb.toString();
  }

  /**
   * @return the levelNo
   */
  public int getLevelNo ()
  {
    return levelNo;
  }

  /**
   * @param levelNo the levelNo to set
   */
  public void setLevelNo (int levelNo)
  {
    this.levelNo = levelNo;
  }

  /**
   * @return the xPForNextLevel
   */
  public int getXPForNextLevel ()
  {
    return XPForNextLevel;
  }

  /**
   * @param xPForNextLevel the xPForNextLevel to set
   */
  public void setXPForNextLevel (int xPForNextLevel)
  {
    XPForNextLevel = xPForNextLevel;
  }
  
}
