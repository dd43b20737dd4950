/*
 * Wraps a vector of Server entries, starting empty, and prints them after the class name.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

public class ServersList extends Message{

	private Vector<Server> servers = new Vector<Server>();
	
	public Vector<Server> getServers() {
		return servers;
	}

	public void setServers(Vector<Server> servers) {
		this.servers = servers;
	}

	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String toString() {
		// Output is "ServersList|" followed by the vector's own toString, such as "[a, b]".
		StringBuffer str = new StringBuffer(100);
		str.append(_getMessageName())
			.append("|").append(servers);
		return str.toString();
	}
}
