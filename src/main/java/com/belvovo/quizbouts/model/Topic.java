package com.belvovo.quizbouts.model;

import org.json.JSONObject;

/**
 * A topic chosen for a quiz, built from its JSON node (id, title, iconImage, subtopics)
 *
 */
public class Topic {

	private String id;

	public Topic(JSONObject data, String s) {
		// Only the id is read. optString gives an empty string rather than throwing when id is
		// absent.
		id = data.optString("id");
	}

	public String getId() {
		return id;
	}

}
