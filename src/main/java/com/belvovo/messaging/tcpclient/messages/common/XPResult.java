package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.io.Serializable;

/**
 * Breakdown of an XP award. The parts default to -1, the multiplier to 1 and the total to 0.
 */
public class XPResult extends Message implements Serializable 
{
  /**
   * -1 is the default when no value is given, which is different from a real 0 award.
   */
  private int matchPoint=-1;
  private int finishBonus=-1;
  private int victoryBonus=-1;
  private int levelUP=-1;
  /**
   * Defaults to 1, so a fresh result has a multiplier of 1 rather than 0.
   */
  private int multiplier=1;
  /**
   * Stored as given; nothing here computes it from the parts or the multiplier.
   */
  private int total=0;
  public XPResult ()
  {
    
  }

  public XPResult (int matchPoint,int finishBonus,int victoryBonus,
          int levelUP,int multiplier,int total)
  {
    this.matchPoint=matchPoint;
    this.finishBonus=finishBonus;
    this.victoryBonus=victoryBonus;
    this.levelUP=levelUP;
    this.multiplier=multiplier;
    this.total=total;
    
  }
  
  /**
   * Uses short keys: mP matchPoint, fB finishBonus, vB victoryBonus, lU levelUP, m multiplier, t
   * total.
   */
  public String toString ()
  {
    StringBuffer sb=new StringBuffer();
    sb.append("[XPResult>").append("|mP:").append(matchPoint)
            .append("|fB:").append(finishBonus)
            .append("|vB:").append(victoryBonus)
            .append("|lU:").append(levelUP)
            .append("|m:").append(multiplier)
            .append("|t:").append(total);
    sb.append("]");
    return sb.toString();
  }
  @Override
  public String _getMessageName ()
  {
    return this.getClass ().getSimpleName ();
    
  }

  /**
   * @return the matchPoint
   */
  public int getMatchPoint ()
  {
    return matchPoint;
  }

  /**
   * @param matchPoint the matchPoint to set
   */
  public void setMatchPoint (int matchPoint)
  {
    this.matchPoint = matchPoint;
  }

  /**
   * @return the finishBonus
   */
  public int getFinishBonus ()
  {
    return finishBonus;
  }

  /**
   * @param finishBonus the finishBonus to set
   */
  public void setFinishBonus (int finishBonus)
  {
    this.finishBonus = finishBonus;
  }

  /**
   * @return the victoryBonus
   */
  public int getVictoryBonus ()
  {
    return victoryBonus;
  }

  /**
   * @param victoryBonus the victoryBonus to set
   */
  public void setVictoryBonus (int victoryBonus)
  {
    this.victoryBonus = victoryBonus;
  }

  /**
   * @return the levelUP
   */
  public int getLevelUP ()
  {
    return levelUP;
  }

  /**
   * @param levelUP the levelUP to set
   */
  public void setLevelUP (int levelUP)
  {
    this.levelUP = levelUP;
  }

  /**
   * @return the multiplier
   */
  public int getMultiplier ()
  {
    return multiplier;
  }

  /**
   * @param multiplier the multiplier to set
   */
  public void setMultiplier (int multiplier)
  {
    this.multiplier = multiplier;
  }

  /**
   * @return the total
   */
  public int getTotal ()
  {
    return total;
  }

  /**
   * @param total the total to set
   */
  public void setTotal (int total)
  {
    this.total = total;
  }
  
  
}
