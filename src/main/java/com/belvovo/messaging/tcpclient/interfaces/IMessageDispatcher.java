/*
 * Callback that receives each decoded message from MessagingManager.dispatch.
 */
package com.belvovo.messaging.tcpclient.interfaces;

import com.belvovo.messaging.tcpclient.messages.Message;

public interface IMessageDispatcher
{
	public void dispatch(Message msg);
}
