package com.ip4.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's contacts and call-log providers, which Robolectric does not have.
 * Rows live in an in-memory SQLite database, one table per last path segment of the uri:
 * "phones" (_id, display_name, data1) for ContactsContract's phone numbers and "calls" (_id,
 * type, name, number, duration, date) for CallLog's calls. query() takes the caller's
 * projection, selection and sort order; insert() fills a table.
 */
public class PhoneDataProvider extends ContentProvider {
	private SQLiteDatabase db;

	/** Registers one provider for the contacts authority and one for the call log. */
	public static void register() {
		Robolectric.setupContentProvider(PhoneDataProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneDataProvider.class, CallLog.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE phones(_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, data1 TEXT)");
		db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT, number TEXT, duration INTEGER, date INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every uri, whereas the platform's contacts and call-log providers return
		// a MIME type for their content uris.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Throws for every uri, unlike the platform's providers, which delete matching rows.
		throw new UnsupportedOperationException("delete");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("update");
	}
}
