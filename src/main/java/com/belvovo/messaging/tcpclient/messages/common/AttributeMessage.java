/*
 * Carries a table of string attributes as a message, reporting its runtime simple class name as
 * the message name. toString prints that name, then "|attrub:", then the table.
 */
package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Hashtable;

public class AttributeMessage extends Message
{
 private Hashtable<String, String> attributes=new Hashtable<String, String>();
 public static final String Title="T";
 
 public AttributeMessage ()
 {
  
 }
 
 public AttributeMessage (Hashtable<String, String> params)
 {
  // Stores the caller's table itself, not a copy, so later changes on either side are seen by
  // both. A null argument leaves attributes null.
  attributes=params;
 }
 /**
  * @return the messageName
  */
 @Override
 public String _getMessageName ()
 {
  return this.getClass ().getSimpleName ();
 }
 
 /**
  * @return the attributes
  */
 public Hashtable<String, String> getAttributes ()
 {
  return attributes;
 }
 
 /**
  * @param attributes the attributes to set
  */
 public void setAttributes (Hashtable<String, String> attributes)
 {
  this.attributes = attributes;
 }
 
 @Override
 public String toString ()
 {
  StringBuffer str = new StringBuffer (100);
  str.append (_getMessageName ()).append ("|attrub:").append (
    attributes);
  return str.toString ();
 }
}
