package com.belvovo.messaging.tcpclient.interfaces;

/**
 * Declares interface for registering an IMessageFactory implementer. This
 * object is used by the MessagingManager.dispatch() call to go through the
 * registered IMessageFactories and check which one contains the class
 * description of the incoming message.
 */
public interface IMessageFactoryRegistration {

    /**
     * In MessageFactoryRegistrationImpl this registers the factory with its client flag set to
     * true.
     */
    public abstract void registerFactory(IMessageFactory factory);
}
