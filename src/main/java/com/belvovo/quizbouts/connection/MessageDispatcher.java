/*
 * Routes incoming messages to handlers by a "name#peerId" key. A message with no handler for its
 * key is held, one per key, with a later one replacing an earlier one. It is delivered when the
 * first handler for that key registers with useCache. A first handler that does not use the cache
 * instead discards every held message. Handlers for a key run in registration order on the
 * dispatching thread.
 */
package com.belvovo.quizbouts.connection;

import android.util.Log;

import com.belvovo.messaging.tcpclient.handler.IMessageHandler;
import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MessageDispatcher implements IMessageDispatcher {

	private HashMap<String, List<IMessageHandler>> handlers;
	private HashMap<String, Message> unHandledMsgs;

	public MessageDispatcher() {
		handlers = new HashMap<String, List<IMessageHandler>>();
		unHandledMsgs = new HashMap<String, Message>();
	}

	public void registerHandler(String messageName, String peerId,
			IMessageHandler handler) {

		// For example, a Ping handler registered for peer "0" gets the key "Ping#0".
		String key = messageName + "#" + peerId;
		

		// Registering the same handler twice has no effect, and held messages are replayed only
		// for the first handler of a key.
		if (handlers.containsKey(key)) {
			List<IMessageHandler> list = handlers.get(key);
			if (!list.contains(handler)) {
				list.add(handler);
				handlers.put(key, list);
			}
		} else {
			List<IMessageHandler> handlerArr = new ArrayList<IMessageHandler>();
			handlerArr.add(handler);
			handlers.put(key, handlerArr);
			// The clear empties the held messages of every key, not only this one.
			if (handler.useCache())
				dispatchUnhandledMsgs(key);
			else
				unHandledMsgs.clear();
		}
	}

	@Override
	public void dispatch(Message m) {
		Log.d("QuizBouts.msg.Dispatch", "<<:"+m);
		// The peer id comes from the message, so a handler registered under "0" only receives
		// messages whose peer id is 0.
		String key = m._getMessageName() + "#" + m.getReqServerPeerId();
		
		Log.d("quizboutsmessage", "key:"+key+" : handler"+handlers.get(key));
		Log.d("quizboutsmessage", "message:"+m._getMessageName()+" handler present:"+handlers.containsKey(key));
		if (!handlers.containsKey(key)) {
			 unHandledMsgs.put(key, m);
			 Log.d("quizbouts", "unHandledMsgs.size:"+unHandledMsgs.size());
			return;
		}
		List<IMessageHandler> handlerArr = handlers.get(key);
		for (int i = 0; i < handlerArr.size(); i++)
			handlerArr.get(i).handleMessage(m);
	}	
	
	/**
	 * The key now has a handler, so dispatch delivers the held message instead of holding it
	 * again, and it is then removed.
	 */
	private void dispatchUnhandledMsgs(String key) {
		if(unHandledMsgs.containsKey(key)) {
			Log.d("quizbouts", "unhandled messages dispatch called:"+key);
			dispatch(unHandledMsgs.get(key));
			unHandledMsgs.remove(key);
		} 
	}
	
	/**
	 * The handler is taken out of every key's list. Keys stay in the map even when their list
	 * empties, so later messages for them are passed to no handler and are not held.
	 */
	public void removeHandler(IMessageHandler handler) {
		Object[] keys = handlers.keySet().toArray();
		Log.d("QuizBouts","keys:"+keys);
		for(int i=0;i<handlers.size();i++) {			
			handlers.get(keys[i]).remove(handler);
		}
	}
}
