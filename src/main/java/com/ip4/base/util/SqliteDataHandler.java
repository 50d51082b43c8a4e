/*
 * Opens a SQLite database by name and version through SQLiteOpenHelper. Both the create and
 * upgrade callbacks only log, so no tables are created and no schema changes when the version
 * rises.
 */
package com.ip4.base.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteDataHandler extends SQLiteOpenHelper{
	public SqliteDataHandler(Context _context,String _name, SQLiteDatabase.CursorFactory _factory, int _version){
		super(_context, _name, _factory, _version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("debug", "In onCreate!!!!");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("debug", "onUpgrade oldVersion : " + oldVersion + 
				", newVersion : " + newVersion);
	}

}
