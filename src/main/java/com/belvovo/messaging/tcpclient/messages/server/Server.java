/*
 * Describes one host entry with a name, a textual IP and an int port, each stored exactly as
 * given.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * A game server as the server lists it: host name, host IP and port.
 */
public class Server extends Message{

	private String hostName;
	/**
	 * A string, so no address format is checked here.
	 */
	private String hostIP;
	/**
	 * No range check, so any int is accepted, and it reads 0 until set.
	 */
	private int port;

	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostIP() {
		return hostIP;
	}
	public void setHostIP(String hostIP) {
		this.hostIP = hostIP;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// Prints, for example, "Server|hostName:...|hostIP:...|port:...".
		str.append(_getMessageName())
			.append("|hostName:").append(hostName)
			.append("|hostIP:").append(hostIP)
			.append("|port:").append(port);
		return str.toString();
	}
}
