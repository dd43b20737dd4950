/*
 * Reports the outcome of a handshake: a status code, a status type, a session key, a handshake
 * type and a table of string parameters. It overrides isPrivileged to return true and gives a
 * short pipe-separated toString for logs.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Hashtable;

/**
 * This class represents either a successful or failed handshake with the server. If it is a success, we
 * will also have a sessionKey.
 */
public class HandshakeResponse extends Message
{
	
	
	

    /**
     * Starts at -1, so a default-built response reads -1 until setHandshakeStatus or the full
     * constructor supplies a code.
     */
    private int handshakeStatus = -1;

    /**
     * Hashtable rejects null keys and values, so every entry put here needs both to be non-null.
     * The field itself can still become null through setParams or the constructor.
     */
    private Hashtable<String, String> params = new Hashtable<String, String>();

	private int statusType;

	private String sessionKey;

	private int handshakeType;
    
    public HandshakeResponse()
    {
	    
    }
    
    


	public HandshakeResponse(int handshakeStatus, int statusType,
			String sessionKey, int handshakeType,
			Hashtable<String, String> params) {
		super();
		this.handshakeStatus = handshakeStatus;
		this.statusType = statusType;
		this.sessionKey = sessionKey;
		this.handshakeType = handshakeType;
		this.params = params;
	}




	public int getStatusType() {
		return statusType;
	}

	public void setStatusType(int statusType) {
		this.statusType = statusType;
	}

	public Hashtable<String, String> getParams() {
		return params;
	}

	public void setParams(Hashtable<String, String> params) {
		this.params = params;
	}


    public int getHandshakeStatus()
    {
        return handshakeStatus;
    }

    public void setHandshakeStatus(int handshakeStatus)
    {
        this.handshakeStatus = handshakeStatus;
    }

   


	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}


	public int getHandshakeType() {
		return handshakeType;
	}


	public void setHandshakeType(int handshakeType) {
		this.handshakeType = handshakeType;
	}


	@Override
    public String _getMessageName()
    {
        return getClass().getSimpleName();
    }

    /**
     * Returns true for every instance of this type, whatever its field values.
     */
    @Override
    public boolean isPrivileged()
    {
        return true;
    }

    @Override
    public String toString()
    {
        // The capacity of 100 only sizes the buffer at the start, and it grows as needed. A
        // default object prints "HandshakeResponse|st:-1|ty:0|ske:null|pem:{}"; handshakeType is
        // not included.
        StringBuffer str = new StringBuffer(100);
        str.append(_getMessageName()).append("|st:").append(handshakeStatus).append("|ty:").append(statusType).append("|ske:").append(sessionKey)
		  .append("|pem:").append(params);
        return str.toString();
    }


}
