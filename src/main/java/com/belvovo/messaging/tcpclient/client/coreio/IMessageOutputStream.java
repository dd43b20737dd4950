/*
 * Declares the write side of the message codec: put overloads for primitives, strings, byte arrays
 * and lists, together with writers for lists, maps and type-coded content. It also defines the
 * type codes shared with those writers.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import com.belvovo.messaging.tcpclient.messages.common.StringEx;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface IMessageOutputStream 
{
	public void put(long longVal) throws IOException;
	public void put(String str) throws IOException;
	public void put(int intVal) throws IOException;
	public void put(boolean bVal) throws IOException;
	public void put(byte btVal) throws IOException;
	public void put(byte[] bytes) throws IOException;
	public void put(StringEx str) throws IOException;
	public void put(final List< ? > content) throws IOException;
	
	/**
	 * These constants are the type codes that can be passed as bType or elemType to the
	 * writeContent methods.
	 */
	public static final int NATURE_HOMOGENEOUS		= 0x07;
	public static final int ENTITY_TYPE_STRINGEX	= 0x09;
    public static final int ENTITY_TYPE_VECTOR      = 0xf0;    // 240
    public static final int ENTITY_TYPE_HASHTABLE   = 0xf1;
    public static final int ENTITY_TYPE_OBJECT      = 0xff;
    
    /**
     * Unlike put(List), these overloads take an explicit typeInfoAlso flag.
     */
    public        void 			put(final List< ? > content, boolean typeInfoAlso) 	throws IOException;
    public        void 			put(final Map< ? , ? > content, boolean typeInfoAlso) 	throws IOException;
    public        void			writeContent(Object content, int bType)				throws IOException;
	public 	    int  getJavaType(Object content);
	public 		int  getMappingType(int aType);
	public  	void writeContent(Vector vectorCont, int elemType) throws IOException;
    
    public 		  void 			flush() 											throws IOException;
}
