/*
 * Turns Message objects into bytes and turns incoming frames back into messages, using whichever
 * factories are registered in a MessageFactoryRegistrationImpl table. To serialize, it picks the
 * first factory whose getClassId returns a nonzero ID for the message class and lets that factory
 * write into a fresh MessageOutputStream. To dispatch, it builds the message once from the frame
 * and passes it to the dispatcher for every factory that knows the frame's class ID. Factories are
 * visited in Hashtable key order, so if several factories claim the same class, which one serves
 * it is not fixed.
 */
package com.belvovo.messaging.tcpclient.impl;

import com.belvovo.messaging.tcpclient.client.coreio.AbsMessageInputStream;
import com.belvovo.messaging.tcpclient.client.coreio.AbsMessageOutputStream;
import com.belvovo.messaging.tcpclient.client.coreio.MessageInputStream;
import com.belvovo.messaging.tcpclient.client.coreio.MessageOutputStream;
import com.belvovo.messaging.tcpclient.client.coreio.StreamInitializer;
import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.interfaces.IMessageFactory;
import com.belvovo.messaging.tcpclient.interfaces.MessageFactoryRegistrationImpl;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.core.Frame;

import java.io.IOException;
import java.util.Vector;

public class MessagingManager implements StreamInitializer {

    /**
     * Public and replaceable through the setter; swapping it also drops the factory that the
     * constructor registered.
     */
    public
	MessageFactoryRegistrationImpl messageFactoryRegistration = new MessageFactoryRegistrationImpl();

    public MessagingManager(MessageFactoryImpl mfi, boolean isClient) {
	// The isClient flag is stored as the table value; nothing in this class reads it.
	messageFactoryRegistration.registerFactory(mfi, isClient);

    }

    public void setMessageFactoryRegistration(
	    MessageFactoryRegistrationImpl messageFactoryRegistration) {
	this.messageFactoryRegistration = messageFactoryRegistration;
    }

    public AbsMessageOutputStream getMessageOutputStream() {
	return new MessageOutputStream(this);
    }

    public int getClassIdforClass(Class clazz) {
	// The keys are copied into a Vector, so the loop walks a snapshot instead of the live table.
	Vector<IMessageFactory> en = new Vector<IMessageFactory>(messageFactoryRegistration.getMessageFactoryTypeTable().keySet());
	int classId;
	for (IMessageFactory msgfact : en) {
	    classId = msgfact.getClassId(clazz);
	    // Zero is the "unknown class" answer from MessageFactory.getClassId, so the first nonzero
	    // ID wins.
	    if (classId != 0)
		return classId;

	}
	return 0;
    }

    public AbsMessageInputStream getMessageInputStream(Frame frame) {
	return new MessageInputStream(this, frame);
    }

    public AbsMessageInputStream getMessageInputStream(byte[] classIdMsgBytes,
	    int receiverId) throws IOException {
	return new MessageInputStream(this, classIdMsgBytes, receiverId);
    }

    /**
     * Returns null when no factory claims the message class; any exception during writing is
     * rethrown as an IOException naming the message.
     */
    public byte[] getByteArrayForMessage(Message msg) throws IOException {
	try {
	    Class msgClass = msg.getClass();
	    AbsMessageOutputStream mos = this.getMessageOutputStream();
	    Vector<IMessageFactory> en = new Vector<IMessageFactory>(messageFactoryRegistration.getMessageFactoryTypeTable().keySet());
	    for (IMessageFactory msgfact : en) {
		if (msgfact.getClassId(msgClass) != 0) {
		    msgfact.putObject(msg, mos);
		    return mos.toByteArray();
		}
	    }
	} catch (Exception e) {
	    throw new IOException("cannot serialize " + msg._getMessageName(), e);
	}

	return null;
    }

    public void dispatch(Frame frame, int domainId, int connId,
	    IMessageDispatcher md) {

	Vector<IMessageFactory> en = new Vector<IMessageFactory>(messageFactoryRegistration.getMessageFactoryTypeTable().keySet());

	Message msg = null;

	int receiverId = frame.getRcvrId();
	int classId = frame.getClassId();

	for (IMessageFactory msgfact : en) {
	    try {
		if (msgfact.getClass(classId) != null) {
		    // Only the first matching factory decodes the frame, and later matching factories
		    // dispatch that same object, so md receives it once per matching factory.
		    if (msg == null)
			msg = msgfact.getMessageObject(
				getMessageInputStream(frame), classId, receiverId);
		    md.dispatch(msg);
		}
	    } catch (Exception e) {
		// A failure is logged and the loop moves on to the next factory; frame bytes print as
		// signed decimals, e.g. {1,-2} prints "1,-2,".
		e.printStackTrace();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < frame.getMsg().length; i++) {
		    sb.append(frame.getMsg()[i] + ",");

		}
		System.out.println(sb);
	    }
	}

    }

}
