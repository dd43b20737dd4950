/*
 * Message carrying a template id, a vector of parameter values and an isLPElement flag. equals and
 * hashCode use only those three fields. readAsPlainString returns the first parameter value as
 * text, passed through replaceAllSlashes unless told otherwise. replaceAllSlashes turns backslash
 * escapes into real characters and prints a doubled percent sign once. Its two-argument form can
 * also strip ampersand markers afterwards. toString returns only the debug string.
 */
package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Locale;
import java.util.Vector;

public class StringEx extends Message
{
 /**
  * Stays -1 until a constructor or setTemplateID sets it.
  */
 private int templateID=-1;
 private Vector parameterValues=new Vector();
 private boolean isLPElement=true;
 private String debugSTR="StringEx";
 private String currencySign="";
 private Locale locale=null;

 private static final Vector paramTypes=new Vector();
 static
 {
	paramTypes.addElement("l");
	paramTypes.addElement("L");
	paramTypes.addElement("n");
	paramTypes.addElement("N");
	paramTypes.addElement("s");
	paramTypes.addElement("S");
	paramTypes.addElement("f");
	paramTypes.addElement("C");
	paramTypes.addElement("c");
	paramTypes.addElement("D");
	paramTypes.addElement("T");
	paramTypes.addElement("t");
	paramTypes.addElement("U");
	paramTypes.addElement("u");
 }
 
 public StringEx ()
 {
  
 }
 
 public StringEx (int templateID,Vector parameterValues,boolean isLPElement)
 {
  this.templateID=templateID;
  this.parameterValues=parameterValues;
  this.isLPElement=isLPElement;
 }

 /**
  * @return the templateID
  */
 public int getTemplateID ()
 {
  return templateID;
 }

 /**
  * @param templateID the templateID to set
  */
 public void setTemplateID (int templateID)
 {
  this.templateID = templateID;
 }

 /**
  * @return the parameterValues
  */
 public Vector getParameterValues ()
 {
  return parameterValues;
 }

 /**
  * @param parameterValues the parameterValues to set
  */
 public void setParameterValues (Vector parameterValues)
 {
  this.parameterValues = parameterValues;
 }

 /**
  * @return the debugSTR
  */
 public String toString()
 {
  return new StringBuffer(debugSTR).toString();
 }

 /**
  * @return the isLPElement
  */
 public boolean getIsLPElement ()
 {
  return isLPElement;
 }

 /**
  * @param isLPElement the isLPElement to set
  */
 public void setIsLPElement (boolean isLPElement)
 {
  this.isLPElement = isLPElement;
 }
 
 public  String readAsPlainString()
 {
  return readAsPlainString(true);
 }
 
 public String readAsPlainString(boolean bReplaceSlashes)
 {
  Object val = null;
  // Only element 0 is read. A null vector, an empty vector or a null first element all give "".
  if(parameterValues!=null&&parameterValues.size()>0)
  {
	 val = parameterValues.elementAt(0);
  }
  if(val==null) return "";
  return bReplaceSlashes==true?replaceAllSlashes(val.toString()):(val.toString());
 }

 @Override
public boolean equals(Object o) {
  if (this == o) return true;
  // Comparing getClass rather than using instanceof means a subclass instance never equals a plain
  // StringEx.
  if (o == null || getClass() != o.getClass()) return false;

  StringEx stringEx = (StringEx) o;

  if (isLPElement != stringEx.isLPElement) return false;
  if (templateID != stringEx.templateID) return false;
  if (parameterValues != null ? !parameterValues.equals(stringEx.parameterValues) : stringEx.parameterValues != null)
   return false;

  return true;
 }

 @Override
public int hashCode() {
  // Example: templateID 2, null parameterValues and isLPElement true give 2, then 29*2+0=58, then
  // 29*58+1=1683.
  int result = templateID;
  result = 29 * result + (parameterValues != null ? parameterValues.hashCode() : 0);
  result = 29 * result + (isLPElement ? 1 : 0);
  return result;
 }

 //	add for handle back slash
 public static String replaceAllSlashes(String newString)
 	{
	if(newString.startsWith("Rolando"))
	{
	 new Exception().printStackTrace();
	 
	}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < newString.length(); i++) {
			char nextChar = newString.charAt(i);
			// The bounds check keeps a backslash that is the last character as a literal
			// backslash. For the characters a, \, t, b the result is a, tab, b.
			if (nextChar == '\\' && i + 1 < newString.length()) {
				nextChar = newString.charAt(++i);
				switch (nextChar) {
				case 'b':
					nextChar = '\b';
					break;
				case 't':
					nextChar = '\t';
					break;
				case 'n':
					nextChar = '\n';
					break;
				case 'r':
					nextChar = '\r';
					break;
				case '"':
					nextChar = '\"';
					break;
				default:
					// any other escaped character, such as a backslash, stands for itself
					break;
				}
			}
			else if(nextChar == '%' && i + 1 < newString.length() && newString.charAt(i+1)=='%')
			{
			 // a doubled '%' is printed once
			 nextChar = newString.charAt(++i);
			}
			String s = ""+nextChar;
			result.append(s);
		}
		return result.toString();
	}

 // display '&' while having '&&'
 public static String replaceAllSlashes(String newString,boolean isAmpersandCheck)
 {
  // Escapes are processed first, so the ampersand pass works on text in which backslash sequences
  // are already resolved.
  String repString = replaceAllSlashes(newString);
  if(isAmpersandCheck)
  {
   StringBuffer result = new StringBuffer();
   for (int i = 0; i < repString.length(); i++) {
    char nextChar = repString.charAt(i);
    // The condition reduces to any '&' that is not the last character. That '&' is dropped and the
    // next character is kept unexamined, so "A&&B" gives "A&B", "&x" gives "x", and a final '&'
    // stays.
    if (i + 1 < repString.length() && ((nextChar == '&' && repString.charAt(i+1)=='&') ||  nextChar == '&')) {
     nextChar = repString.charAt(++i);
     String s = ""+nextChar;
     result.append(s);
    }
    else {
     String s = ""+nextChar;
     result.append(s);
    }

   }
   repString = result.toString();
  }
  return repString;
 }

 public void setCurrencyString(String currencyString)
 {
  currencySign =currencyString;
 }

 @Override
public String _getMessageName ()
 {
  return this.getClass ().getSimpleName ();
 }




}
