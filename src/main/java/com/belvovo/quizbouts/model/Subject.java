/*
 * Represents one topic node as a mutable holder filled through setters. Child subjects are
 * appended with addSubTopic to a list created with the object, so that list is never null and
 * keeps insertion order, duplicates included.
 */
package com.belvovo.quizbouts.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the topics tree shown in the lobby, with its display fields,
 * its playable subtopics array and its child subjects
 *
 */
public class Subject {

	private String bgcolor;
	private String iconimage;
	private String id;
	private String title;
	private String code;
	/**
	 * Kept as the raw JSON array, not parsed into Subject objects, so callers read its entries
	 * themselves.
	 */
	private JSONArray subtopicsplayable;
	private boolean isPlayable;
	/**
	 * Starts empty and only grows, since no method here removes or returns children.
	 */
	private List<Subject> subTopics=new ArrayList<Subject>();

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public void setIconimage(String iconimage) {
		this.iconimage = iconimage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public JSONArray getSubtopicsplayable() {
		return subtopicsplayable;
	}

	public void setSubtopicsplayable(JSONArray subtopicsplayable) {
		this.subtopicsplayable = subtopicsplayable;
	}

	public void setPlayable(boolean isPlayable) {
		this.isPlayable = isPlayable;
	}

	public void addSubTopic(Subject subject) {
		subTopics.add(subject);
	}

}
