/*
 * Reads the contacts provider through the constructor's Context and returns the rows either as
 * debug text or as STR_PhoneBook objects. Each method runs one query and closes its own cursor, so
 * the Context is the only shared state. Three methods copy every non-null column into a string as
 * an uppercased name:value line, log it and return it.
 */
package com.ip4.base.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.ip4.base.data.str.STR_PhoneBook;

public class MyPhoneBookData {
	private Context context = null;
	/**
	 * Column positions in the getPhoneNumber projection (id, display name, number); they must
	 * follow that array's order.
	 */
	private final int INDX_ID = 0;
	private final int INDX_NAME = 1;
	private final int INDX_TELNUM = 2;
	
	public MyPhoneBookData(Context _context) {
		context = _context;
	}
	
	/**
	 * Returns one banner-headed block per contact with a phone number; with no rows isAfterLast is
	 * already true, so the result is an empty string.
	 */
	public String getContacts()
	{
		StringBuffer returnValue = new StringBuffer();
		Cursor cursor=this.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, 
				new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME },"has_phone_number > 0",   null, null);
		cursor.moveToFirst();
		int _cnt = 0;
		while( !cursor.isAfterLast() ) {
			 long contactID = cursor.getLong(INDX_ID);
			 Log.d("debug", "contactID " + _cnt + " : " + contactID);

			 returnValue.append("--- Contacts Lists ---\n");

			 for (int idx=0; idx<cursor.getColumnCount(); idx++) {
				 // Null columns are skipped, so a contact with no display name prints only its ID
				 // line.
				 if (cursor.getString(idx) != null)
				 	 returnValue.append(cursor.getColumnName(idx).toUpperCase()+":"+cursor.getString(idx)+"\n");
			 }
			 returnValue.append("\n");
			 
			 cursor.moveToNext();
		}
		cursor.close();

		Log.d("debug", "data : " + returnValue.toString());
		
		return returnValue.toString();
	}
	
	/**
	 * Dumps every projected raw-contact column for rows whose CONTACT_ID equals rawContactID, with
	 * one banner per row.
	 */
	public String getRawContacts()
	{
		long rawContactID = 19;
		StringBuffer returnValue = new StringBuffer();
		Cursor cursor=this.context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, 
				new String[] {	ContactsContract.RawContacts._ID, 
							  	ContactsContract.RawContacts.ACCOUNT_NAME, 
							  	ContactsContract.RawContacts.ACCOUNT_TYPE, 
							  	ContactsContract.RawContacts.AGGREGATION_MODE, 
							  	ContactsContract.RawContacts.CONTACT_ID, 
							  	ContactsContract.RawContacts.CUSTOM_RINGTONE, 
							  	ContactsContract.RawContacts.DELETED, 
							  	ContactsContract.RawContacts.DIRTY, 
							  	ContactsContract.RawContacts.LAST_TIME_CONTACTED, 
							  	ContactsContract.RawContacts.SEND_TO_VOICEMAIL, 
							  	ContactsContract.RawContacts.SOURCE_ID, 
							  	ContactsContract.RawContacts.STARRED, 
							  	ContactsContract.RawContacts.SYNC1, 
							  	ContactsContract.RawContacts.SYNC2, 
							  	ContactsContract.RawContacts.SYNC3, 
							  	ContactsContract.RawContacts.SYNC4, 
							  	ContactsContract.RawContacts.TIMES_CONTACTED, 
							  	ContactsContract.RawContacts.VERSION },
							  	ContactsContract.RawContacts.CONTACT_ID+"="+rawContactID
				,null,null);
		cursor.moveToFirst();
		while( !(cursor.isAfterLast()) )
		{
			returnValue.append("--- RawContacts Lists ---\n");
			
			for (int idx=0; idx<cursor.getColumnCount(); idx++) {
				if (cursor.getString(idx) != null)
					returnValue.append(cursor.getColumnName(idx).toUpperCase()+": "+cursor.getString(idx)+"\n");
			}
			returnValue.append("\n");
			
			cursor.moveToNext();
		}
		cursor.close();

		Log.d("debug", "data : " + returnValue.toString());
		
		return returnValue.toString();
	}
	
	/**
	 * Lists DATA1 for each data row of raw contact rawContactID; the id is bound as a string
	 * through the ? placeholder.
	 */
	public String getData()
	{
		long rawContactID = 19;
		StringBuffer returnValue = new StringBuffer();
		Cursor cursor=this.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, 
				new String[] {  ContactsContract.Data.DATA1 },
				ContactsContract.Data.RAW_CONTACT_ID + "=?",
				new String[] { String.valueOf(rawContactID) },
				null);
		
		// Unlike the other dumps, the banner is written once before the loop, so an empty result
		// still returns it.
		returnValue.append("--- Data Lists ---\n");
		
		cursor.moveToFirst();
		while( !(cursor.isAfterLast()) )
		{
			for (int idx=0; idx<cursor.getColumnCount(); idx++) {
				if (cursor.getString(idx) != null)
					returnValue.append(cursor.getColumnName(idx).toUpperCase()+": "+cursor.getString(idx)+"\n");
			}
			returnValue.append("\n");
			
			cursor.moveToNext();
		}
		cursor.close();

		Log.d("debug", "" + returnValue.toString());

		return returnValue.toString();
	}
	
	/**
	 * Builds one STR_PhoneBook per phone-number row, sorted by display name, so a contact with two
	 * numbers yields two entries; no rows gives an empty array.
	 */
	public STR_PhoneBook[] getPhoneNumber()
	{
		Cursor _pncursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				new String[] {ContactsContract.CommonDataKinds.Phone._ID,
							  ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						      ContactsContract.CommonDataKinds.Phone.DATA1}, 
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		_pncursor.moveToFirst();

		int _cnt = 0;
		// Sizing by getCount keeps _cnt inside the array, since the loop moves one row per pass.
		STR_PhoneBook[] _strpb = new STR_PhoneBook[_pncursor.getCount()];
		while( !(_pncursor.isAfterLast()) )
		{
			_strpb[_cnt] = new STR_PhoneBook();
			
			for (int i=0; i<_pncursor.getColumnCount(); i++)
			{
				String _str = _pncursor.getString(i);

				// Columns are routed by position; a null value leaves the constructor's
				// empty-string default.
				if (i == INDX_ID) {
					// Holds the row's place in the sorted result instead of the -1 default; for
					// example, the third row gets 2.
					_strpb[_cnt].phonebook_indx = _cnt;
					if (_str != null)
						_strpb[_cnt].phonebook_id = _str;
				} else if (i == INDX_NAME) {
					if (_str != null)
						_strpb[_cnt].phonebook_name = _str;
				}  else if (i == INDX_TELNUM) {
					if (_str != null )
						_strpb[_cnt].phonebook_number = _str;
				}
			}
			_cnt++;
			_pncursor.moveToNext();
		}
		_pncursor.close();
		return _strpb;
	}
}
