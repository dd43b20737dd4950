package com.belvovo.messaging.tcpclient.interfaces;

import com.belvovo.messaging.tcpclient.client.coreio.IMessageInputStream;
import com.belvovo.messaging.tcpclient.client.coreio.IMessageOutputStream;
import com.belvovo.messaging.tcpclient.messages.Message;

import java.io.IOException;

/**
 * The IMessageFactory interface is responsible to determine the message and
 * Message IDs and also contains functions to read and write messages to/from
 * streams.
 */
public interface IMessageFactory {

    /**
     * Returns 0 for an unknown class; callers take 0 to mean "not handled by this factory".
     */
    public int getClassId(Class clazz);

    /**
     * Returns null for an unknown ID; dispatch uses this to decide which factories handle a frame.
     */
    public Class getClass(int classid);

    public Message getMessageObject(IMessageInputStream is, int classid,
	    int receiverId) throws IOException;

    public void putObject(Message tcpMessage, IMessageOutputStream mos)
	    throws IOException;

}
