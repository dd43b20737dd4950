/*
 * Callback that receives messages; useCache returns a boolean flag for callers.
 */
package com.belvovo.messaging.tcpclient.handler;

import com.belvovo.messaging.tcpclient.messages.Message;

public interface IMessageHandler {
	public void handleMessage(Message msg);

	public boolean useCache();
}
