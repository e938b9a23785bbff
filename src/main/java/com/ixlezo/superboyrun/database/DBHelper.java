package com.ixlezo.superboyrun.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlezo.superboyrun.common.Constants;

/**
 * Opens the game database and creates its tables.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FBFriendDS.DATABASE_CREATE_FB_FRIEND);
	}

	/**
	 * The table only caches friends, so an upgrade starts it afresh.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + FBFriendDS.TABLE_NAME);
		onCreate(db);
	}
}
