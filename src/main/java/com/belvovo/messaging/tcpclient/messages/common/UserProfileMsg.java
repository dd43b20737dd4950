/*
 * Holds a player's profile as plain strings for names, location, contact details, birthday,
 * account id, account source and title, plus a Vector of UserMiniProfile friends. Each setter
 * stores the reference it is given and each getter hands the same one back, with no validation, so
 * a caller that edits the friend vector it read also changes this message. toString dumps every
 * field for logging.
 */
package com.belvovo.messaging.tcpclient.messages.common;

import com.belvovo.messaging.tcpclient.messages.Message;

import java.util.Vector;

/**
 * A player's profile. The title is not sent on the wire.
 */
public class UserProfileMsg extends Message{

	private String screenName;
	private String accountID;
	private String firstName;
	private String lastName;
	private String city;
	private String state;
	private String country;
	private String email;
	/**
	 * A plain string, so no date format is enforced here.
	 */
	private String birthday;
	private String phoneNo;
	/**
	 * Typed Vector of UserMiniProfile; unset it is null, not empty, so readers must check before
	 * iterating.
	 */
	private Vector<UserMiniProfile> friendList;
	private String accountSource;
	private String title;

	public String getScreenName() {
		return screenName;
	}
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	public String getAccountID() {
		return accountID;
	}
	public void setAccountID(String accountID) {
		this.accountID = accountID;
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
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public Vector<UserMiniProfile> getFriendList() {
		return friendList;
	}
	public void setFriendList(Vector<UserMiniProfile> friendList) {
		this.friendList = friendList;
	}
	public String getAccountSource() {
		return accountSource;
	}
	public void setAccountSource(String accountSource) {
		this.accountSource = accountSource;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String _getMessageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String toString() {
		// Prints all thirteen fields in declaration order after the class name, the title
		// included. The 100 is only the buffer's starting capacity, which grows for longer
		// profiles.
		StringBuffer str = new StringBuffer(100);
		// The friend list prints each UserMiniProfile through its own toString inside brackets,
		// and any unset field prints as null.
		str.append(_getMessageName())
			.append("|screenName:").append(screenName)
			.append("|accountID:").append(accountID)
			.append("|firstName:").append(firstName)
			.append("|lastName:").append(lastName)
			.append("|city:").append(city)
			.append("|state:").append(state)
			.append("|country:").append(country)
			.append("|email:").append(email)
			.append("|birthday:").append(birthday)
			.append("|phoneNo:").append(phoneNo)
			.append("|friendList:").append(friendList)
			.append("|accountSource:").append(accountSource)
			.append("|title:").append(title);
		return str.toString();
	}
}
