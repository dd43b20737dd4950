/*
 * Reads and writes the stored account record through LocalDataBase as a UserMiniProfile. The
 * encoded signon from the PASSWORD column is kept in a field rather than on the profile.
 */
package com.belvovo.quizbouts.sqlite;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;

public class LocalDBUtil {
	
	private LocalDataBase db;
	private String encodedSignon;
	

	public LocalDBUtil(Activity activity) {
		db = new LocalDataBase(activity);
	}
	
	/**
	 * Reads only the first row. With an empty table it returns null and encodedSignon keeps
	 * whatever value it held before.
	 */
	public UserMiniProfile getPlayerData() {
    	UserMiniProfile player = null;

    	Cursor c = db.fetchData();				
		if(c!= null) {
			if(c.getCount() > 0) {
				c.moveToFirst();
				player = new UserMiniProfile();
				player.setAccountId(c.getString(c.getColumnIndex("ACCOUNT_ID")));
				player.setAccountSource(c.getString(c.getColumnIndex("ACCOUNT_SOURCE")));
				player.setScreenName(c.getString(c.getColumnIndex("ACCOUNT_NAME")));
				encodedSignon = c.getString(c.getColumnIndex("PASSWORD"));
			}
		}
		c.close();
    	return player;
    }
		
    public String getEncodedSignon() {
    	return encodedSignon;
    }
    
	public void updateTable(String accountId, String source, String encodedSignon, String screenName) {
		Log.d("quizbouts", "accountId:" + accountId + " source:" + source + " screenName:" + screenName );  		
		this.encodedSignon = encodedSignon;
		db.setData(accountId, source, screenName, encodedSignon);		
		// Reading the row back through getPlayerData also reloads encodedSignon from the database.
		Log.d("quizbouts", "player data updated in db:" + getPlayerData());
	}
	
	public void clearTable() {
		// close shuts the helper's database first; clearTable then reopens it through
		// getReadableDatabase.
		db.close();
		db.clearTable();
	} 
	
}
