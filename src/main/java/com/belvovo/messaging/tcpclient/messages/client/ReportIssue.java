/*
 * Pairs a question id with the player's free-text note about that question, both stored as given.
 */
package com.belvovo.messaging.tcpclient.messages.client;

import com.belvovo.messaging.tcpclient.messages.Message;

/**
 * Reports a problem with a question.
 */
public class ReportIssue extends Message{

	/**
	 * An int, so an id that was never set reads as 0.
	 */
	private int questionId;
	private String message;

	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// Yields, for example, "ReportIssue|questionId:12|message:..."; a missing message prints
		// as null.
		str.append(_getMessageName())
			.append("|questionId:").append(questionId)
			.append("|message:").append(message);
		return str.toString();
	}
}
