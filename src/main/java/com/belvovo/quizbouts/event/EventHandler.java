package com.belvovo.quizbouts.event;

/**
 * Simple Event Handler interface which can be implemented by any client to listen on Event Dispatcher
 *
 */
public interface EventHandler<V> {
	 /**
	  * The dispatcher uses Void, so return null; throwing passes the event to the next match.
	  */
	 V call(Event event) throws Exception;
}
