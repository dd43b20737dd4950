/*
 * Base for message handlers. Subclasses supply handleRunningMessage and registerMessages.
 * handleMessage runs the subclass code on the Activity's UI thread when an Activity was given, and
 * otherwise directly on the thread that dispatched the message. useCache defaults to true, which
 * lets MessageDispatcher replay held messages on registration.
 */
package com.belvovo.quizbouts.connection;

import android.app.Activity;

import com.belvovo.messaging.tcpclient.handler.IMessageHandler;
import com.belvovo.messaging.tcpclient.messages.Message;

public abstract class MessageRegisterer implements IMessageHandler {

	protected Activity activity = null;
	protected boolean useCache = true;

	public MessageRegisterer() {
	}

	public MessageRegisterer(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean useCache() {
		return useCache;
	}

	@Override
	public void handleMessage(final Message message) {
		if (activity == null)
			handleRunningMessage(message);
		else
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					handleRunningMessage(message);
				}
			});
	}

	protected abstract void handleRunningMessage(Message message);

	public abstract void registerMessages();

}
