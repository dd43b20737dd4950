package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holds two point lists with a separate total for each. The totals are stored as given and are
 * never computed from the lists, so keeping them consistent is the caller's job.
 */
public class RoundPointMsg extends Message implements Serializable 
{
   /**
    * Package-private, unlike the totals, so classes in this package can reach the list directly.
    */
   Vector<Integer> iPoints=null;
   private int iTotal=0;
   Vector<Integer> uPoints=null;
   private int uTotal=0;
   
  public RoundPointMsg ()
  {
    
  }
  
  /**
   * The lists are stored as given without copying, so the caller and this message share them.
   */
  public RoundPointMsg (Vector<Integer> iPoints,int iTotal,
          Vector<Integer> uPoints,int uTotal)
  {
    this.iPoints=iPoints;
    this.iTotal=iTotal;
    this.uPoints=uPoints;
    this.uTotal=uTotal;
    
  }
  
  @Override
  public String _getMessageName ()
  {
    return this.getClass ().getSimpleName ();
  }

  /**
   * Prints both point lists and uTotal.
   */
  public String toString ()
  {
    StringBuffer sb=new StringBuffer();
    sb.append("[IVsUMessage>").append("|iPoints:").append(iPoints)
            .append("|uPoints:").append(uPoints)
            .append("|uTotal:").append(uTotal);
    sb.append("]");
    return sb.toString();
  }
  
  /**
   * @return the iPoints
   */
  public Vector<Integer> getiPoints ()
  {
    return iPoints;
  }

  /**
   * @param iPoints the iPoints to set
   */
  public void setiPoints (Vector<Integer> iPoints)
  {
    this.iPoints = iPoints;
  }

  /**
   * @return the iTotal
   */
  public int getiTotal ()
  {
    return iTotal;
  }

  /**
   * @param iTotal the iTotal to set
   */
  public void setiTotal (int iTotal)
  {
    this.iTotal = iTotal;
  }

  /**
   * @return the uPoints
   */
  public Vector<Integer> getuPoints ()
  {
    return uPoints;
  }

  /**
   * @param uPoints the uPoints to set
   */
  public void setuPoints (Vector<Integer> uPoints)
  {
    this.uPoints = uPoints;
  }

  /**
   * @return the uTotal
   */
  public int getuTotal ()
  {
    return uTotal;
  }

  /**
   * @param uTotal the uTotal to set
   */
  public void setuTotal (int uTotal)
  {
    this.uTotal = uTotal;
  }

  
  
}
