/*
 * Keeps received notifications in a single SQLite table with an id, the message text and a read
 * flag that starts at 0. insertNotification adds unread rows, the mark methods set the flag to 1
 * and the list getters turn rows back into NotificationCls objects, optionally only the unread
 * ones. Rows are addressed by NotificationID, which is not unique, so deletes and mark-as-read
 * affect every row sharing an id.
 */
package com.brabelor.newslib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.newslib.template.NotificationCls;

import java.util.ArrayList;

public class DatabaseHelper_Notification extends SQLiteOpenHelper{
	public String TAG="DatabaseHelper:";
	private static final String DATABASE_NAME = "Notifications";
	static final int DATABASE_VERSION = 2;
	final String _TableName = "Notifications";
	final String _RowID = "RowID";
	final String _NotificationID = "NotificationID";
	final String _NotificationText = "NotificationText";
	final String _NotificationRead = "NotificationRead";
	private final Context cntxtDBContext;

	
	public DatabaseHelper_Notification(Context cntxt) {
		super(cntxt, DATABASE_NAME, null, DATABASE_VERSION);
		this.cntxtDBContext = cntxt;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// NotificationRead defaults to 0 and insertNotification never sets it, so every new row
		// starts unread; NotificationID falls back to 0 only if a row is written without it.
		String CREATE_PRODUCT_TABLE ="CREATE TABLE "+ _TableName + "("
										+ _RowID + " INTEGER PRIMARY KEY,"
										+ _NotificationID + " INTEGER NOT NULL  DEFAULT (0)," 
										+ _NotificationText + " TEXT,"
										+ _NotificationRead +"  BOOL NOT NULL DEFAULT (0)"
										+ ")";
		db.execSQL(CREATE_PRODUCT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// An upgrade drops the table and all stored notifications before recreating it.
		if(newVersion > oldVersion)
		{
			db.execSQL("DROP TABLE IF EXISTS "+_TableName);
			onCreate(db);
		}
	}
	
	
	
	/**
	 * Insert notification to local database
	 * @param strMessage : Notification text
	 * @param notification_Id : notification id
	 * @return
	 */

	public boolean insertNotification(String strMessage,long notification_Id)
	{
		// Any exception while opening or inserting is printed and swallowed, leaving insert_result
		// at -1 so the method returns false; the handle is closed either way.
		boolean isInserted=false;
		SQLiteDatabase db=null;
		long insert_result=-1;
		try {			
			db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			 values.put(_NotificationID, notification_Id);
			values.put(_NotificationText, strMessage);
			insert_result = db.insert(_TableName, null, values);			
			
		} catch (SQLException e) {				
			isInserted=false;
			e.printStackTrace();
		} catch (Exception e) {
			isInserted=false;
			e.printStackTrace();
		}

		finally{
			// Close database connection
			if (db != null) 
				db.close();
		}
		
		if(insert_result != -1)
			isInserted=true;
		
		return isInserted;
	}
	
	
	/**
	 * Deletes all notification from local database
	 * @return
	 */
	public boolean deleteAllNotifications()
	{
		// Returns true only if at least one row was removed, so clearing an empty table reports
		// false.
		int delResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		delResult = db.delete(_TableName,null,new String[]{});	
			db.close();
		
		if(delResult > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Deletes specific notification from local database
	 * @param notificationId: received notification id
	 * @return 
	 */
	public boolean deleteNotification(long notificationId)
	{
		int delResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		// The id is appended to the WHERE clause as a number literal, so no selection arguments
		// are needed; every row with this NotificationID is removed.
		delResult = db.delete(_TableName, _NotificationID + " = " + notificationId,new String[]{});	
			db.close();
			
		if(delResult > 0)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Gets the count of notification in local database
	 * @return
	 */
	public int getNotificationsCount() {
	    	// Counts by loading every row and reading the cursor size; the cursor is closed here
	    	// but the database handle is left open.
	    	SQLiteDatabase db = this.getReadableDatabase();
	    
			Cursor cursor = db.rawQuery("SELECT  * FROM " + _TableName, null);
			
			// Read the count before the cursor is closed
			int count = cursor.getCount();
			cursor.close();
		 
	        return count;
	}
	
	
	/**
	 * Returns all notification list
	 * @return
	 */
	public ArrayList<NotificationCls> getAllNotifications() 
	{  
		ArrayList<NotificationCls> notificationList = new ArrayList<NotificationCls>();
	     // Select All Query
	     String selectQuery = "SELECT * FROM " + _TableName;
	    SQLiteDatabase db = null;
	     Cursor cursor = null;

		 try {
		     db = this.getReadableDatabase();
	
		     cursor = db.rawQuery(selectQuery, null);
	     
	        // looping through all rows and adding to list
	        if(cursor.getCount()>0) {
	              cursor.moveToFirst();
	              do {		            	  
	            	 NotificationCls notification=new NotificationCls();
	            	 notification.setStrNotificationText(cursor.getString(cursor.getColumnIndex(_NotificationText)));
	            	 notification.setNotificationID(cursor.getLong(cursor.getColumnIndex(_NotificationID)));
	            	 // Any stored value other than 0 maps to read.
	            	 notification.setNotificationRead((cursor.getInt(cursor.getColumnIndex(_NotificationRead))==0 ? false : true));
	            	
	            	 notificationList.add(notification);
	               } while (cursor.moveToNext());
	         }	         
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		 finally{
		 
		    if (cursor != null)
	            cursor.close();
	       
	        if (db != null)
	            db.close();
		 }
		      
		    
	    
	    return notificationList;
	}
	
	
	/**
	 * Returns all unread notification list
	 * @return
	 */
	public ArrayList<NotificationCls> getAllUnreadNotifications() 
	{  
		ArrayList<NotificationCls> notificationList = new ArrayList<NotificationCls>();
	     // Select All Query
	     String selectQuery = "SELECT * FROM " + _TableName+" WHERE "+_NotificationRead+"=0";
	     SQLiteDatabase db = null;
	     Cursor cursor = null;
	     try {
			db = this.getReadableDatabase();

		     cursor = db.rawQuery(selectQuery, null);
	    
	        if(cursor.getCount()>0) {
	              cursor.moveToFirst();
	              do {		            	  
	            	 NotificationCls notification=new NotificationCls();
	            	 notification.setStrNotificationText(cursor.getString(cursor.getColumnIndex(_NotificationText)));
	            	 // The read flag is not copied onto these objects; every returned row is
	            	 // unread by the query's own filter.
	            	 notification.setNotificationID(cursor.getLong(cursor.getColumnIndex(_NotificationID)));
	            
	            	 notificationList.add(notification);
	               } while (cursor.moveToNext());
	         }	         
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	     
		     finally{
			    if (cursor != null)
				     cursor.close();

				if (db != null)
		            db.close();
			 }	     
	    
	    return notificationList;
	}
	
	
	/**
	 * Marks specific notification as reads 
	 * @param position : notification id
	 * @return
	 */
	public boolean markNotificationAsRead(int position)
	{
		int updateResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
					
		 ContentValues values = new ContentValues();
		 values.put(_NotificationRead, 1);
						
		// The parameter is compared with NotificationID, not a list position; as an int it can
		// only match ids within int range.
		updateResult =	db.update(_TableName, values, _NotificationID + " = ?", new String[] { String.valueOf(position)});	
			db.close();
		
		if(updateResult > 0)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Marks all notification as read
	 * @return
	 */
	public boolean markAllNotificationAsRead()
	{
		int updateResult = -1;
		SQLiteDatabase db = this.getWritableDatabase();
					
		 ContentValues values = new ContentValues();
		 values.put(_NotificationRead, 1);
						
		// Every row is updated, already-read ones included, so the result is false only when the
		// table is empty.
		updateResult =	db.update(_TableName, values, null, new String[] { });	
			db.close();
		
		if(updateResult > 0)
			return true;
		else
			return false;		
	}
}
