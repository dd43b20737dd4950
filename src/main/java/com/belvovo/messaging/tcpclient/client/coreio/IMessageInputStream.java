/*
 * Declares the read side of the message codec: typed getters that each take the next value from a
 * message body, plus readers for collections and for an object chosen by a type code. Each method
 * may throw IOException.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import com.belvovo.messaging.tcpclient.messages.common.StringEx;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public interface IMessageInputStream {

    public boolean getBoolean() throws IOException;
    public byte getByte() throws IOException;
    public short getShort() throws IOException;
    public int getInt() throws IOException;
    public long getLong() throws IOException;
    public String getString() throws IOException;
    public StringEx getStringEx() throws IOException;
    public int readInt32() throws IOException;
    public byte[] getBytes() throws IOException;

    public Hashtable getHashtable() throws IOException;

    public Vector getVector() throws IOException;

    public Object getObject(int bType) throws IOException;
    
}
