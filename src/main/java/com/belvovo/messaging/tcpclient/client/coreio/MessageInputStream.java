/*
 * Concrete input stream that keeps the StreamInitializer it was given and returns it from
 * getStreamInitializer. All decoding comes from AbsMessageInputStream, which is fed either a whole
 * Frame or a class-id-plus-body array with a receiver id.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import com.belvovo.messaging.tcpclient.messages.core.Frame;

import java.io.IOException;

public class MessageInputStream extends AbsMessageInputStream
{
	private StreamInitializer initializer;
	
	public MessageInputStream(StreamInitializer initializer, Frame frame) {
		super(frame);
		this.initializer = initializer;
	}
	
	/**
	 * The IOException is declared by the superclass constructor that takes these bytes.
	 */
	public MessageInputStream(StreamInitializer initializer, byte[] classIdMsgBody, int receiverId) throws IOException {
		super(classIdMsgBody, receiverId);
		this.initializer = initializer;
	}
	
	
	@Override
	public StreamInitializer getStreamInitializer() {
		return initializer;
	}
}
