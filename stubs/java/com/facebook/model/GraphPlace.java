/*
 * Plain stand-in for the Facebook SDK 3.x interface com.facebook.model.GraphPlace. No network is
 * used. A place as a graph object (a user's location), made with
 * GraphObject.Factory.create(GraphPlace.class).
 */
package com.facebook.model;

public interface GraphPlace extends GraphObject {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);
}
