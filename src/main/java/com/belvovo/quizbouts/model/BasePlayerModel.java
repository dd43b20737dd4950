/*
 * Holds a player's account and profile details as plain fields. Each getter returns the stored
 * value as is, and the setters check nothing they receive. Because the class extends
 * EventDispatcher, instances can also dispatch events, though no method here fires one.
 */
package com.belvovo.quizbouts.model;

import android.graphics.Bitmap;

import com.belvovo.quizbouts.event.EventDispatcher;

/**
 * Account details shared by the current player and other players,
 * with event dispatching inherited from EventDispatcher
 *
 */
public class BasePlayerModel extends EventDispatcher{

	private String accountId;
	private String accountSource;
	private String screenName;
	private String imageURL;
	/**
	 * A decoded image kept in memory apart from imageURL; nothing in this class sets it, so it
	 * starts as null.
	 */
	private Bitmap profileImage;
	private String title;
	private String email;
	private String city;
	private String country;
	private String birthday;
	private String firstName;
	private String lastName;
	private String state;
	private String phoneNo;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountSource() {
		return accountSource;
	}

	public void setAccountSource(String accountSource) {
		this.accountSource = accountSource;
	}

	/**
	 * The account name comes from the screenName field: setScreenName supplies what this returns,
	 * and no separate name is stored.
	 */
	public String getAccountName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public Bitmap getProfileImage() {
		return profileImage;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getState() {
		return state;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

}
