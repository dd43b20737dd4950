/*
 * Owns one socket and carries typed messages over it in both directions. startReadingMessages runs
 * a background thread that reads frames one at a time and hands each to the MessagingManager with
 * the registered dispatcher. sendMessage serializes a message, wraps it in a Frame with its class
 * id and peer id, and writes the encoded bytes on the caller's thread.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import com.belvovo.messaging.MsgParseUtil;
import com.belvovo.messaging.tcpclient.impl.MessageFactoryImpl;
import com.belvovo.messaging.tcpclient.impl.MessagingManager;
import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.core.Frame;

import java.io.IOException;
import java.net.Socket;

public class ConnectionManager implements Runnable {
	private Socket socket = null;
	private MessagingManager messagingManager = null;
	private volatile boolean isConnectionUp = true;
	private IMessageDispatcher receiver;
	
	/**
	 * Call setMessageDispatcher before startReadingMessages; Thread.start then makes the
	 * dispatcher visible to the reader thread.
	 */
	public ConnectionManager(Socket socket) {
		this.socket = socket;
		messagingManager = new MessagingManager(new MessageFactoryImpl(), true);
	}

	public void setMessageDispatcher(IMessageDispatcher receiver) {
		this.receiver = receiver;
	}
	
	public void run() {
		try {
			// Any exception from reading or dispatching ends the loop and the thread after
			// printing its stack trace.
			while (isConnectionUp) {
				// READ A MESSAGE
				Frame frame = MsgParseUtil.readNextFrame(socket);
				messagingManager.dispatch(frame, 1, 1, receiver);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startReadingMessages() throws IOException {
		(new Thread(this)).start();
	}
	
	public void stopReadingMessages() {
		// The flag is checked only between frames, so a read already blocked in readNextFrame
		// finishes first.
		isConnectionUp = false;
	}
	

    public  void sendMessage(Message msg) throws IOException
    {
        byte[] msgBytes         = messagingManager.getByteArrayForMessage(msg);
        // Body bytes, the class id looked up from the message's runtime class and the peer id are
        // combined before framing.
        Frame frame             = new Frame(msgBytes, messagingManager.getClassIdforClass(msg.getClass()),msg.getReqServerPeerId());
        byte[] buf              = MsgParseUtil.generateFrameBytes(frame);
        sendBytes(buf);    
    }

    private  void sendBytes(byte[] b) throws IOException
    {
        {
            socket.getOutputStream().write(b);
        }
    	
    }
}
