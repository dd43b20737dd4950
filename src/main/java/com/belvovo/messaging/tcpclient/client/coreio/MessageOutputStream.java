/*
 * Concrete output stream that adds to AbsMessageOutputStream only the StreamInitializer it holds
 * and returns.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

public class MessageOutputStream extends AbsMessageOutputStream
{
	private StreamInitializer initializer;

	public MessageOutputStream(StreamInitializer initializer) {
		this.initializer = initializer;
	}
	
	@Override
	public StreamInitializer getStreamInitializer() {
		return initializer;
	}
}
