package com.belvovo.quizbouts.interfaces;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * One row of the topic play list: topic name and id, whether its play panel
 * is open, and the panel view bound to it
 *
 */
public class ViewAllPlayTopics {

	private String name;
	private String id;
	private boolean flag;
	private RelativeLayout play;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Returned typed as View although only a RelativeLayout can be set, so a caller needing layout
	 * methods must cast it back.
	 */
	public View getPlay() {
		return play;
	}

	public void setPlay(RelativeLayout play) {
		this.play = play;
	}

}
