/*
 * Holds one question as received: a string id, an int result, a Vector<Integer> of per-option
 * figures, the text, a Vector<String> of options and a topic name. Nothing here keeps the two
 * vectors the same size or checks the result against the options, since each setter just stores
 * what it is given.
 */
package com.belvovo.messaging.tcpclient.messages.server;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

/**
 * One quiz question: its id, the slot (1 to 4) of the right option, how many players picked each option,
 * the text, the options and the topic it belongs to.
 */
public class QuestionData extends Message{

	private String questionId;
	/**
	 * Reads 0 until a reply sets it.
	 */
	private int result;
	private Vector<Integer> oPercentile;
	private String question;
	private Vector<String> options;
	private String topic;

	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public Vector<Integer> getoPercentile() {
		return oPercentile;
	}
	public void setoPercentile(Vector<Integer> oPercentile) {
		this.oPercentile = oPercentile;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public Vector<String> getOptions() {
		return options;
	}
	public void setOptions(Vector<String> options) {
		this.options = options;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(100);
		// Prints every field, with both vectors in their [a, b, ...] form and unset ones as null.
		str.append(_getMessageName())
			.append("|questionId:").append(questionId)
			.append("|result:").append(result)
			.append("|oPercentile:").append(oPercentile)
			.append("|question:").append(question)
			.append("|options:").append(options)
			.append("|topic:").append(topic);
		return str.toString();
	}
}
