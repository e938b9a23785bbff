/*
 * Stores friends in a local SQLite table and turns rows into FBFriend objects. Callers build it
 * with a Context and must call open() before any query, because every query method reads the
 * shared database field, which stays null until then; close() releases the helper afterwards.
 * createOrUpdateFBFriend looks a friend up by uuid through getFBFriend, then either updates the
 * matching rows or inserts through createFBFriend and copies the new id back. getFBFriends returns
 * one page of rows whose name or uuid contains a filter. cursorToFBFriend builds each object by
 * reading columns by position.
 */
package com.ixlezo.superboyrun.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ixlezo.superboyrun.model.FBFriend;

import java.util.ArrayList;

public class FBFriendDS {
	 // Database fields
	public static String TABLE_NAME = "fb_friend";
	 private SQLiteDatabase database;
	 /**
	  * The column order here matches allColumns, so index 0 is the autoincrement id that
	  * cursorToFBFriend reads with getLong.
	  */
	 public static final String DATABASE_CREATE_FB_FRIEND = "create table " + TABLE_NAME + "("
		+ FBFriend.KEY_FB_FRIEND_ID + " integer primary key autoincrement, " 
		+ FBFriend.KEY_FB_FRIEND_UUID + " text, " 
		+ FBFriend.KEY_FB_FRIEND_NAME + " text, " 
		+ FBFriend.KEY_FB_FRIEND_AVATAR + " text) ";
 
	 private DBHelper dbHelper;
	 /**
	  * cursorToFBFriend reads these by index 0 to 3, so the order id, uuid, name, avatar must not
	  * change.
	  */
	 private String[] allColumns = { FBFriend.KEY_FB_FRIEND_ID, FBFriend.KEY_FB_FRIEND_UUID, FBFriend.KEY_FB_FRIEND_NAME, FBFriend.KEY_FB_FRIEND_AVATAR};
 
	 public FBFriendDS(Context context) {
		 dbHelper = new DBHelper(context);
	 }
 
	 public void open() throws SQLException {
		 database = dbHelper.getWritableDatabase();
	 }
 
	 public void close() {
		 dbHelper.close();
	 }
 
	 public FBFriend createFBFriend(ContentValues values){
		 long insertId = database.insert(TABLE_NAME, null,values);
		 // Reads the inserted row back by the rowid that insert returned, so the caller gets an
		 // object that carries the generated id.
		 Cursor cursor = database.query(TABLE_NAME,
			         allColumns, FBFriend.KEY_FB_FRIEND_ID + " = " + insertId, null,
			         null, null, null);
		 cursor.moveToFirst();
		 FBFriend fbFriend = cursorToFBFriend(cursor);
		 cursor.close();
		 return fbFriend;
	 }
	 
	 ///Update or create FBFriend here
	 public void createOrUpdateFBFriend(FBFriend fbFriend){
		 ContentValues values = new ContentValues();
		 values.put(FBFriend.KEY_FB_FRIEND_UUID, fbFriend.getFbFriendFbUuid());
		 values.put(FBFriend.KEY_FB_FRIEND_NAME, fbFriend.getFbFriendName());	
		 values.put(FBFriend.KEY_FB_FRIEND_AVATAR, fbFriend.getFbFriendAvatar());
		 // The uuid is the lookup key; the table declares no unique constraint on it, so this
		 // check decides between update and insert.
		 FBFriend exists = this.getFBFriend(fbFriend.getFbFriendFbUuid());
		 if(exists != null){
			 // Updates every row with this uuid, and leaves the id on the passed object unchanged.
			 database.update(TABLE_NAME, values, FBFriend.KEY_FB_FRIEND_UUID + "=?", new String[]{ String.valueOf(fbFriend.getFbFriendFbUuid()) });
		 }else{
			 Log.i("createOrUpdateFBFriend", "!exists");
			 FBFriend fbFriendNew = this.createFBFriend(values);
			 // Only the insert branch writes the generated id back into the caller's object.
			 fbFriend.setFbFriendId(fbFriendNew.getFbFriendId());
		 }
	 }

	 //Retrieve FBFriend by fb_uuid
	 public FBFriend getFBFriend(String fbUuid) {
		 FBFriend fbFriend = null;
		 Log.i("getFBFriend", FBFriend.KEY_FB_FRIEND_UUID + "=\"" + fbUuid + "\"");
		 // The uuid is bound through the ? placeholder rather than joined into the SQL text.
		 Cursor cursor = database.query(TABLE_NAME, allColumns, FBFriend.KEY_FB_FRIEND_UUID + "=?", new String[]{ String.valueOf(fbUuid) }, null, null, null);
		 cursor.moveToFirst();
		 // The loop breaks after the first row, so only the first match is returned; an empty
		 // cursor leaves the result null.
		 while (!cursor.isAfterLast()) {
			 	fbFriend = cursorToFBFriend(cursor);
			 	break;
		 }
		 cursor.close();
		 return fbFriend;
	 }
	 
	//Get FBFriend at page
	 public ArrayList<FBFriend> getFBFriends(int page, int pageSize, String filter) {
		 Cursor cursor = null;
		 // A null filter keeps the pattern at "%"; filter "an" becomes "%an%" and matches anywhere
		 // in the name or uuid.
		 String keyWord = "%";
   		 if(filter != null){
   			 keyWord = "%" + filter + "%";
   		 }
		 String condition = FBFriend.KEY_FB_FRIEND_NAME + " LIKE ? OR " + FBFriend.KEY_FB_FRIEND_UUID + " LIKE ?";
   		 // The four values fill the placeholders in order: two LIKE patterns, then the LIMIT
   		 // offset and row count. Pages start at 1: page 3 with pageSize 20 gives offset 40, so
   		 // rows 41 to 60.
   		 String[] keyWords = {
   			 keyWord,
   			 keyWord,
   			 String.valueOf((page - 1) * pageSize),
   			 String.valueOf(pageSize)
   		 };
   		 cursor = database.rawQuery("SELECT " + TextUtils.join(", ", allColumns) + " FROM " + TABLE_NAME
   				 + " WHERE " + condition + " LIMIT ?, ?", keyWords);

		 cursor.moveToFirst();
		 ArrayList<FBFriend> fbFriends = new ArrayList<FBFriend>();
		 while (!cursor.isAfterLast()) {
		     FBFriend fbFriend = cursorToFBFriend(cursor);
		     fbFriends.add(fbFriend);
		     cursor.moveToNext();
		 }
		 cursor.close();
		 return fbFriends;
	}
	 
	 
	 /**
	  * Expects a cursor already positioned on a row with columns in allColumns order.
	  */
	 private FBFriend cursorToFBFriend(Cursor cursor) {
		 FBFriend fbFriend = new FBFriend();
		 fbFriend.setFbFriendId(cursor.getLong(0));
		 fbFriend.setFbFriendFbUuid(cursor.getString(1));
		 fbFriend.setFbFriendName(cursor.getString(2));
		 fbFriend.setFbFriendAvatar(cursor.getString(3));
		 return fbFriend;
	 }
	 
}
