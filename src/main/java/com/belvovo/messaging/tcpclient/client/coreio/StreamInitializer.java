/*
 * Factory for message streams. It builds an input stream over a received Frame or over a raw
 * class-id-plus-body array, and a new output stream for writing.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import com.belvovo.messaging.tcpclient.messages.core.Frame;

import java.io.IOException;

public interface StreamInitializer 
{
	public AbsMessageInputStream  getMessageInputStream(Frame frame);
	public AbsMessageInputStream  getMessageInputStream(byte[] classIdMsgBody, int receiverId) throws IOException;
	public AbsMessageOutputStream getMessageOutputStream();
}
