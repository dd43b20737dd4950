package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Profile message bundling a mini profile with credits, locale, country, title and an
 * Integer-to-Integer abilities table. Only the abilities table is initialised; the other reference
 * fields start as null.
 */
public class PlayerProfile extends Message implements Serializable 
{
  private UserMiniProfile profile;
  private long credits;
  private String locale;
  private String country;
  private Hashtable<Integer,Integer> abilities;
  private String title;

  /**
   * The abilities table starts empty rather than null, so callers can add entries without a check.
   * setAbilities can still replace it with null.
   */
  public PlayerProfile ()
  {
    abilities=new Hashtable<Integer,Integer>();
  }
  
  /**
   * @return the profile
   */
  public UserMiniProfile getProfile ()
  {
    return profile;
  }

  /**
   * @param profile the profile to set
   */
  public void setProfile (UserMiniProfile profile)
  {
    this.profile = profile;
  }

  /**
   * @return the title
   */
  public String getTitle ()
  {
    return title;
  }

  /**
   * @param title the title to set
   */
  public void setTitle (String title)
  {
    this.title = title;
  }

  /**
   * @return the credits
   */
  public long getCredits ()
  {
    return credits;
  }

  /**
   * @param credits the credits to set
   */
  public void setCredits (long credits)
  {
    this.credits = credits;
  }

  /**
   * @return the locale
   */
  public String getLocale ()
  {
    return locale;
  }

  /**
   * @param locale the locale to set
   */
  public void setLocale (String locale)
  {
    this.locale = locale;
  }

  /**
   * @return the abilities
   */
  public Hashtable<Integer,Integer> getAbilities ()
  {
    return abilities;
  }

  /**
   * @param abilities the abilities to set
   */
  public void setAbilities (Hashtable<Integer,Integer> abilities)
  {
    this.abilities = abilities;
  }

  @Override
  public String _getMessageName ()
  {    
    return this.getClass ().getSimpleName ();
  }

  /**
   * @return the country
   */
  public String getCountry ()
  {
    return country;
  }

  /**
   * @param country the country to set
   */
  public void setCountry (String country)
  {
    this.country = country;
  }

  /**
   * Prints the nested mini profile through its own toString, or "null" when no profile is set.
   */
  public String toString ()
  {
   StringBuffer sb=new StringBuffer();
   sb.append("[PlayerProfile>")
           .append("|UserMiniProfile:").append(profile)
           .append("|credits:").append(credits)
           .append("|locale:").append(locale)
           .append("|country:").append(country)
           .append("|title:").append(title)
           .append("|abilities:").append(abilities);
   sb.append("]");
   return sb.toString();
  }



  
}
