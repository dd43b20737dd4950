package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * A request of the client with no body but its type; the constants below name the types
 * (the quiz code sends 4 for a Facebook share).
 */
public class Request extends Message{

	public static final int PLAYER_READY_FOR_QUIZ = 1;
	public static final int RESULT_VIEWED = 2;
	public static final int MOVING_TO_LOBBY = 3;

	/**
	 * 0 until set, which matches no constant. 4 is taken by the quiz code, so a new type must not
	 * reuse it.
	 */
	private int requestType;

	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		str.append(_getMessageName())
			.append("|requestType:").append(requestType);
		return str.toString();
	}
}
