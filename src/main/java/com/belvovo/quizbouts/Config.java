package com.belvovo.quizbouts;

/**
 * Constants for push registration; the project id is still a placeholder value.
 */
public interface Config {
    
    // used to share GCM regId with application server - using php app server 
	 public static final String APP_SERVER_URL = "http://203.0.113.10:8082/html/gcmnotification/gcm.php?shareRegId=1";

    /* Google Project Number*/
    static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    
    static final String MESSAGE_KEY = "message";
    
}
