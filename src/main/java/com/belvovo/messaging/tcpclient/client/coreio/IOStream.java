/*
 * Exposes the StreamInitializer that a message stream was built with.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

public interface IOStream 
{
	public StreamInitializer getStreamInitializer();
}
