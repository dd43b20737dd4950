/*
 * Plain stand-in for the Facebook SDK 3.x interface com.facebook.model.GraphUser. No network is
 * used. A Facebook user as a graph object: make one with
 * GraphObject.Factory.create(GraphUser.class) and fill it with the setters (id, name, first and
 * last name, birthday, location); other fields (for instance "email") go through setProperty.
 * Session.setTestUser names the signed-in user and friends.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	String getFirstName();

	void setFirstName(String firstName);

	String getLastName();

	void setLastName(String lastName);

	String getBirthday();

	void setBirthday(String birthday);

	GraphPlace getLocation();

	void setLocation(GraphPlace location);
}
