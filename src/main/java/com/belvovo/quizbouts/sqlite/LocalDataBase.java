/*
 * Manages a SQLite database with one account table keyed by ACCOUNT_ID. The table is created on
 * first open from the CREATE prefix plus populateColumns. setData empties the table before
 * inserting, so these methods keep at most one row. fetchData returns an open cursor that the
 * caller must close.
 */
package com.belvovo.quizbouts.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocalDataBase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "BELVOVO1";
	private static final int DATABASE_VERSION = 2;
	private static final String ACCOUNT_TABLE_NAME = "t_accountprofile";
	private static final String ACCOUNT_TABLE_CREATE = "CREATE TABLE if not exists "
			+ ACCOUNT_TABLE_NAME;

	public LocalDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String query = ACCOUNT_TABLE_CREATE;
		query = query + populateColumns();
		db.execSQL(query);
	}

	/**
	 * Result appended to the prefix: " (ACCOUNT_ID VARCHAR(100) NOT NULL,ACCOUNT_SOURCE
	 * VARCHAR(10) NOT NULL,ACCOUNT_NAME VARCHAR(10),PASSWORD VARCHAR(200),PRIMARY KEY ( ACCOUNT_ID
	 * ));". SQLite does not enforce the VARCHAR lengths.
	 */
	private String populateColumns() {
		String retString = "";
		retString = retString + " (ACCOUNT_ID VARCHAR(100) NOT NULL,";
		retString = retString + "ACCOUNT_SOURCE VARCHAR(10) NOT NULL,";
		retString = retString + "ACCOUNT_NAME VARCHAR(10),";
		retString = retString + "PASSWORD VARCHAR(200),";
		
		retString = retString
		+ "PRIMARY KEY ( ACCOUNT_ID ));";
		return retString;

	}

	/**
	 * Does nothing on a version change, so an existing table keeps the schema it was created with.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	 @Override
	 public void close()
	    {
	        // getReadableDatabase may open the database just so it can be closed.
	        SQLiteDatabase db = getReadableDatabase();
	        if(db != null && db.isOpen())
	        {
	            db.close();
	        }
	        
	    }
	 
	 public Cursor fetchData() {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT * FROM " + ACCOUNT_TABLE_NAME;
			Cursor c = db.rawQuery(selectQuery, null);
			Log.e("BELVOVO", "selectQuery:" + selectQuery + " c:" + c);
			return c;
			
		}
	 
	 public void clearTable() {
			SQLiteDatabase db = this.getReadableDatabase();
			int count = 0;

			String sql = "SELECT COUNT(*) FROM " + ACCOUNT_TABLE_NAME;

			Cursor c = db.rawQuery(sql, null);

			if (c != null) {
				c.moveToFirst();
				count = c.getInt(0);
				c.close();
			}
			Log.d("BELVOVO","count of table is >>"+count);
	    	// An empty table skips the delete. An empty where clause deletes every row.
	    	if (count > 0) {
	    		db = this.getWritableDatabase();
				db.delete(ACCOUNT_TABLE_NAME, "", new String[] {});
	    	}
		}
	 
	 public void setData(String accountId, String accountSource, String screenName , String encPassword )
		{ 
		
			 // Clearing first keeps a single row and avoids a primary-key conflict when the same
			 // ACCOUNT_ID is inserted again.
			 clearTable();
			
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
		
			// A null accountId skips the insert and leaves the table empty after the clear. A null
			// source becomes "AS" because ACCOUNT_SOURCE is NOT NULL.
			if(accountId != null) {
				if (accountSource == null) {
					accountSource = "AS";
				}
				values.put("ACCOUNT_ID", accountId);
				values.put("ACCOUNT_SOURCE", accountSource);
				if(screenName== null){
					values.putNull("ACCOUNT_NAME");
				} else {
					values.put("ACCOUNT_NAME", screenName);
				}
				if(encPassword== null){
					values.putNull("PASSWORD");
				} else {
					values.put("PASSWORD", encPassword);
				}
				db.insert(ACCOUNT_TABLE_NAME, null, values);
			}
			
		}

}
