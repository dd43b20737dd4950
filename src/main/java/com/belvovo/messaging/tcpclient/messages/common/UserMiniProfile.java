/*
 * Message holding three strings: account id, screen name and account source. getIdentifier joins
 * the id and the source. toString prints all three inside brackets.
 */
package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.io.Serializable;

public class UserMiniProfile extends Message implements Serializable 
{
  
   //identifier=accountId+accountSource
   private String accountId;
   private String screenName;
   private String accountSource;
   
  /**
   * Leaves all three fields null, so getIdentifier then returns "nullnull".
   */
  public UserMiniProfile ()
  {
    
  }
  
  public UserMiniProfile (String accountId,String screenName,
          String accountSource)
  {
    this.accountId=accountId;
    this.screenName=screenName;
    this.accountSource=accountSource;
    
  }
  
  @Override
  public String _getMessageName ()
  {
    return this.getClass ().getSimpleName ();
  }

  /**
   * @return the accountId
   */
  public String getAccountId ()
  {
    return accountId;
  }

  /**
   * @param accountId the accountId to set
   */
  public void setAccountId (String accountId)
  {
    this.accountId = accountId;
  }

  /**
   * @return the screenName
   */
  public String getScreenName ()
  {
    return screenName;
  }

  /**
   * @param screenName the screenName to set
   */
  public void setScreenName (String screenName)
  {
    this.screenName = screenName;
  }

  /**
   * @return the accountSource
   */
  public String getAccountSource ()
  {
    return accountSource;
  }

  /**
   * @param accountSource the accountSource to set
   */
  public void setAccountSource (String accountSource)
  {
    this.accountSource = accountSource;
  }
  
  public String getIdentifier()
  {
    // Joins with no separator, so id "ab" with source "c" and id "a" with source "bc" both give
    // "abc". A null part appears as the text "null".
    return getAccountId()+getAccountSource();
  }
  
  public String toString ()
  {
    StringBuffer sb=new StringBuffer();
    // For id "7", name "Kim" and source "web" the result is
    // "[UserMiniProfile>|accountId:7|screenName:Kim|accountSource:web]".
    sb.append("[UserMiniProfile>").append("|accountId:").append(accountId)
            .append("|screenName:").append(screenName)
            .append("|accountSource:").append(accountSource);
    sb.append("]");
    return sb.toString();
  }
  
}
