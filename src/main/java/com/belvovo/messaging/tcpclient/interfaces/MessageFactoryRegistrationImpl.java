/*
 * Keeps registered factories as keys of a Hashtable mapped to their isClient flag, so registering
 * the same factory again only replaces its flag.
 */
package com.belvovo.messaging.tcpclient.interfaces;

import java.util.Hashtable;

public class MessageFactoryRegistrationImpl implements
	IMessageFactoryRegistration {

    public MessageFactoryRegistrationImpl() {
	msgFactoryType = new Hashtable<IMessageFactory, Boolean>();
    }

    private Hashtable<IMessageFactory, Boolean> msgFactoryType;

    public void registerFactory(IMessageFactory factory, boolean isClient) {
	// Hashtable throws on a null factory.
	msgFactoryType.put(factory, isClient);
    }

    public Hashtable<IMessageFactory, Boolean> getMessageFactoryTypeTable() {
	// Returns the live table; MessagingManager copies its keys before iterating.
	return msgFactoryType;
    }

    public void registerFactory(IMessageFactory factory) {
	// The one-argument form registers the factory as a client.
	registerFactory(factory, true);
    }

}
