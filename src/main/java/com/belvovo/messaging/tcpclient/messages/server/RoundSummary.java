package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Sent at the end of a round; hasNext says whether another round follows.
 */
public class RoundSummary extends Message{

	/**
	 * False until set, so a summary carrying no value reads as the last round.
	 */
	private boolean hasNext;

	public boolean isHasNext() {
		return hasNext;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		str.append(_getMessageName())
			.append("|hasNext:").append(hasNext);
		return str.toString();
	}
}
