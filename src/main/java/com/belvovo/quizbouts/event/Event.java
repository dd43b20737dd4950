package com.belvovo.quizbouts.event;

/**
 * Common Event Class containing all Event types
 * 
 *  Has utility method to add source and data object
 *
 */
public class Event {
	
	/**
	 * Events of successful Server connection
	 */
	public static final String CONNECTION_SUCCESS="Connection_Success";
	public static final String CONNECTION_SUCCESS_WITH_FRIEND="Connection_Success_With_friend";
	public static final String CONNECTION_ESTABLISHED="Connection_Established";
	
	/**
	 * Events of Server connection failure
	 */
	public static final String CONNECTION_FAILED="Connection_Failed";	
	public static final String CONNECTION_LOST="Connection_Lost";
	public static final String SERVER_UNRESPONSIVE="Server_Unresponsive";
	
	/**
	 * Events associated with CRUD operations
	 */
	public static final String EVENT_SUCCESS="Event_Sucess";
	public static final String EVENT_FAILED="Event_Failed";
	public static final String EVENT_LOADED="Event_Loaded";
	public static final String EVENT_UNLOADED="Event_Unloaded";
	public static final String EVENT_UPDATE="Event_Update";
	public static final String EVENT_REMOVE="Event_Remove";
	
	/**
	 * Matched against the dispatched type with case-sensitive equals. Event does not override
	 * equals or hashCode, so registrations are keyed by instance, not by name.
	 */
	public String name;
	private Object source;
	private Object dataObj;
	//Constructor to initialise the event name
	public Event(String name){
		this.name=name;
	}
	
	/**
	 * Set to the dispatcher just before the handler runs; null until then.
	 */
	public Object getSource() {
		return source;
	}
	public void setSource(Object source) {
		this.source = source;
	}
	
	//utility method to add data object which could be retrieved on event reception
	public void setDataObject(Object dataObj){
		this.dataObj=dataObj;
	}

	/**
	 * Null unless setDataObject was called.
	 */
	public Object getDataObject(){
		return dataObj;
	}
	
}
