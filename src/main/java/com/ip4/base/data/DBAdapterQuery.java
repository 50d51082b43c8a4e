/*
 * Wraps one SQLite database opened through SqliteDataHandler and offers read and write helpers for
 * a country table, an app phone book, a call log, a single-row last-call record and two small
 * tables holding an info flag and a date. The constructor opens the handle once, and every method
 * reuses it through mdb until dbClose releases it. Reads turn cursor rows into String arrays,
 * CountryData, STR_APPPhoneBook or STR_CallLog objects by column position, so each column array's
 * order must match the field mapping that reads it. Writes run SQL through execSQL, and most
 * methods catch every exception, log it and return null, -1 or nothing instead of throwing. The
 * call log update methods treat ISSAVE_INDX_ID as a link value, where 0 marks a row not tied to a
 * phone book entry.
 */
package com.ip4.base.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.data.str.STR_CallLog;
import com.ip4.base.util.SqliteDataHandler;

import java.util.ArrayList;

public class DBAdapterQuery {
	/**
	 * Owns the connection behind mdb; dbClose closes it after the database handle and then drops
	 * the reference.
	 */
	private SqliteDataHandler sqldatahandler;
	private final String DATA_BASE_COUNTRY_TABLE_NAME = "country_tbl";
	/**
	 * Positions 0 to 8 are the indexes read by getCountryList and getCountryArrayList;
	 * COUNTRY_ORDER is last, so the eight-column fallback array keeps indexes 0 to 7 identical.
	 */
	private final String DATA_BASE_COUNTRY_COLUMNS[] = { "primaryKey", "COUNTRY_TIME", "AVAILABLE_APP", "FUNC_CODE", "COUNTRY_CODE", "COUNTRY_NAME","NOT_ALLOWED", "MIN_DIAL_NUM", "COUNTRY_ORDER"};
	private final String DATA_BASE_COUNTRY_COLUMNS_ORI[] = { "primaryKey", "COUNTRY_TIME", "AVAILABLE_APP", "FUNC_CODE", "COUNTRY_CODE", "COUNTRY_NAME","NOT_ALLOWED", "MIN_DIAL_NUM"};
	/**
	 * Differs from the table order (NOT_ALLOWED comes first, MIN_DIAL_NUM fourth), and
	 * getCountryInfo returns values in exactly this order, so callers must index by this array.
	 */
	private final String DATA_BASE_COUNTRY_COLUMNS_S1[] = { "NOT_ALLOWED", "COUNTRY_TIME", "AVAILABLE_APP", "MIN_DIAL_NUM", "FUNC_CODE", "COUNTRY_CODE", "COUNTRY_NAME"};
	private final String DATA_BASE_CALLLOG_TABLE_NAME = "calllog_tbl";
	private final String DATA_LAST_CALLLOG_TABLE_NAME = "lastcalllog_tbl";
	private final String DATA_BASE_PHONEBOOK_TABLE_NAME = "phonebook_tbl";
	private final String DATA_BASE_SERVICEINFO_TABLE_NAME = "infos";
	private final String DATA_BASE_CODES_TABLE_NAME = "codes";
	/**
	 * Index i here is the column that getAppAddress and getAppAddressList copy into the i-th
	 * STR_APPPhoneBook field, starting with INDX_ID at 0.
	 */
	private final String DATA_BASE_PHONEBOOK_COLUMNS[] = { "INDX_ID","NAME","COUNTRY1_ID","COUNTRY1_ARID","COUNTRY1","NUMBER_1","COUNTRY2_ID","COUNTRY2_ARID","COUNTRY2","NUMBER_2" };
	/**
	 * Indexes 0 to 7 map to the STR_CallLog fields filled in getCallLog, from INDEX_ID at 0 to
	 * ISSAVE_INDX_ID at 7.
	 */
	private final String DATA_BASE_PHONEBOOK_CALLLOG[] = { "INDEX_ID","NAME","COUNTRY_ID","COUNTRY_CODE","P_NUMBER","S_TIME","D_TIME","ISSAVE_INDX_ID" };
	private SQLiteDatabase mdb;
	private Context context;
	/**
	 * Opens the database through the helper and keeps the handle for every later query and execSQL
	 * call; a null handle is only logged, so later calls fail inside their own try blocks.
	 */
	public DBAdapterQuery(Context _context, String _dbname, int _version) {
		sqldatahandler = new SqliteDataHandler(_context, _dbname, null, _version);
		mdb = sqldatahandler.getReadableDatabase();
		context = _context;
		if (mdb == null)
		Log.d( "debug", "db is null!" );
	}
	/**
	 * Returns one String row per country whose AVAILABLE_APP is '1', with nine slots per row in
	 * DATA_BASE_COUNTRY_COLUMNS order, or null when no country matches.
	 */
	public String[][] getCountryList() {
		String[][] _gsdata = null;
		int _clen = 0;
		Cursor _cursor = null;
		try {
			// Only the first query is guarded; if the fallback query in the catch also throws, the
			// exception leaves this method.
			_cursor = mdb.query( DATA_BASE_COUNTRY_TABLE_NAME, DATA_BASE_COUNTRY_COLUMNS, "AVAILABLE_APP='1'", null, null, null, null );
		} catch (Exception e) {
			// fall back to the columns without COUNTRY_ORDER
			_cursor = mdb.query( DATA_BASE_COUNTRY_TABLE_NAME, DATA_BASE_COUNTRY_COLUMNS_ORI, "AVAILABLE_APP='1'", null, null, null, null );
			Log.d( "debug", "getCountryList Error : " + e );
		}
		_cursor.moveToFirst();
		_clen = _cursor.getCount();
		if (_clen == 0) {
			_cursor.close();
			return null;
		}
		// The width is always nine, even when the fallback cursor has eight columns; then
		// getString(8) throws, the empty catch swallows it, and slot 8 of each row stays null.
		_gsdata = new String[_clen][DATA_BASE_COUNTRY_COLUMNS.length];
		for (int _i = 0; _i < _clen; _i++) 
		{
			for(int _y=0; _y < DATA_BASE_COUNTRY_COLUMNS.length; _y++)
			{
				try 
				{
					_gsdata[_i][_y] = _cursor.getString(_y);
				}
				catch(Exception e)
				{
					
				}
			}
			// Moves to the next row after every column has been copied, so row _i of the array
			// matches cursor row _i.
			_cursor.moveToNext();
		}
		_cursor.close();
		return _gsdata;
	}
	/**
	 * Builds a CountryData for each available country by reading the same columns by position; it
	 * returns null rather than an empty list when nothing matches.
	 */
	public ArrayList<CountryData> getCountryArrayList() {
		ArrayList<CountryData> _contrlist = null;
		int _clen = 0;
		Cursor _cursor = null;
		try {
			_cursor = mdb.query( DATA_BASE_COUNTRY_TABLE_NAME, DATA_BASE_COUNTRY_COLUMNS, "AVAILABLE_APP='1'", null, null, null, null );
		} catch (Exception e) {
			Log.d( "debug", "getCountryList Error : " + e );
			// fall back to the columns without COUNTRY_ORDER
			_cursor = mdb.query( DATA_BASE_COUNTRY_TABLE_NAME, DATA_BASE_COUNTRY_COLUMNS_ORI, "AVAILABLE_APP='1'", null, null, null, null );
		}
		_cursor.moveToFirst();
		_clen = _cursor.getCount();
		if (_clen == 0) {
			_cursor.close();
			return null;
		}
		_contrlist = new ArrayList<CountryData>();
		// The cursor was already placed on the first row above, and the count check guarantees at
		// least one row, so the loop reads until it steps past the last row.
		while (_cursor.isAfterLast() == false) 
		{
			CountryData _data = new CountryData();
			_data.ST_COUNTRY_ID = _cursor.getString( 0 );
			_data.ST_COUNTRY_TIME = _cursor.getString( 1 );
			_data.ST_COUNTRY_AVAILABLE = _cursor.getString( 2 );
			_data.ST_COUNTRY_FUNC = _cursor.getString( 3 );
			_data.ST_COUNTRY_CODE = _cursor.getString( 4 );
			_data.ST_COUNTRY_NAME = _cursor.getString( 5 );
			_data.ST_NOT_ALLOWED = _cursor.getString( 6 );
			_data.ST_MIN_DIAL_NUM = _cursor.getString( 7 );
			try
			{
				// Guarded separately because a fallback cursor has no index 8; in that case
				// ST_COUNTRY_ORDER keeps whatever default CountryData gives it.
				_data.ST_COUNTRY_ORDER = _cursor.getInt( 8 );
			} catch(Exception ex)
			{
				
			}
			_contrlist.add(_data);
			_cursor.moveToNext();
		}
		_cursor.close();
		return _contrlist;
	}
	/**
	 * No WHERE clause, so every row in the infos table gets info set to '1'; getServiceInfo reads
	 * the value back.
	 */
	public void updateServiceInfo()
	{
		try 
		{
			String _sql = "UPDATE " + DATA_BASE_SERVICEINFO_TABLE_NAME + " SET " + "info" + "='1'";
			mdb.execSQL( _sql );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "updatePhoneBook Error : " + e );
		}
	}
	/**
	 * Appends a new row on each call rather than replacing one; getCodeDate reads back only the
	 * first row its cursor yields.
	 */
	public void insetCodeDate( String _date )
	{
		try 
		{
			String _sql = "INSERT INTO " + DATA_BASE_CODES_TABLE_NAME + "( d_date ) VALUES( ? )";
			// String.valueOf on a null String picks the Object overload and yields the four-letter
			// text "null", so a null date is stored as that text.
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _date ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	/**
	 * Returns d_date from the first row SQLite yields (the query has no ORDER BY), or null when
	 * the table is empty or the query throws.
	 */
	public String getCodeDate()
	{
		String _gsdata = null;
		try 
		{
			Cursor _cursor = mdb.query( DATA_BASE_CODES_TABLE_NAME, new String[]{ "d_date" },null,null,null,null,null );
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			if (_clen == 0) 
			{
				_cursor.close();
				_gsdata = null;
			}
			else
			{
				_gsdata = _cursor.getString( 0 );
				_cursor.close();
				Log.d( "debug", "_gsdata : " + _gsdata );
			}
		} catch ( Exception e ) 
		{
			Log.d( "debug", "getCodeDate Error : " + e );
		}
		return _gsdata;
	}
	/**
	 * Returns the info value of the first row, or null on an empty table or error;
	 * updateServiceInfo is the writer of this column.
	 */
	public String getServiceInfo()
	{
		String _gsdata = null;
		try 
		{
			Cursor _cursor = mdb.query( DATA_BASE_SERVICEINFO_TABLE_NAME, new String[]{ "info" },null,null,null,null,null );
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			if (_clen == 0) 
			{
				_cursor.close();
				_gsdata = null;
			}
			else
			{
				_gsdata = _cursor.getString( 0 );
				_cursor.close();
				Log.d( "debug", "_gsdata : " + _gsdata );
			}
		} catch ( Exception e ) 
		{
			Log.d( "debug", "getPhoneBookNmae Error : " + e );
		}
		return _gsdata;
	}
	/**
	 * Looks up the NAME of the phone book row whose INDX_ID equals _indx and returns the first
	 * match, or null when none exists or the query fails.
	 */
	public String getPhoneBookNmae( int _indx )
	{
		String _gsdata = null;
		try 
		{
			Cursor _cursor = mdb.query( DATA_BASE_PHONEBOOK_TABLE_NAME, new String[]{ "NAME" },"INDX_ID='"+_indx+"'",null,null,null,null );
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			if (_clen == 0) 
			{
				_cursor.close();
				_gsdata = null;
			}
			else
			{
				_gsdata = _cursor.getString( 0 );
				_cursor.close();
				Log.d( "debug", "_gsdata : " + _gsdata );
			}
		} catch ( Exception e ) 
		{
			Log.d( "debug", "getPhoneBookNmae Error : " + e );
		}
		return _gsdata;
	}
	/**
	 * Matches COUNTRY_CODE against the integer given and returns a two-slot array from the first
	 * matching row: [0] NOT_ALLOWED and [1] MIN_DIAL_NUM, or null when none match.
	 */
	public String[] getCountrySPInfo( int _primary )
	{
		String _gsdata[] = null;
		try 
		{
			Cursor _cursor = mdb.query( DATA_BASE_COUNTRY_TABLE_NAME, new String[]{ "NOT_ALLOWED", "MIN_DIAL_NUM" },"COUNTRY_CODE='"+_primary+"'",null,null,null,null );
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			Log.d( "debug", "_primary : " + _primary );
			if (_clen == 0) 
			{
				_cursor.close();
				_gsdata = null;
			}
			else
			{
				_gsdata = new String[ 2 ];
				for( int i=0; i < _gsdata.length; i++ )
				{
					_gsdata[i] = _cursor.getString( i );
					Log.d( "debug", "_gsdata[ " + i + " ] : " + _gsdata[ i ] );
				}
				_cursor.close();
			}
		} catch ( Exception e ) 
		{
			Log.d( "debug", "getCountrySPInfo Error : " + e );
		}
		return _gsdata;
	}
	
	/**
	 * Binds _primary as a parameter for primaryKey and returns seven values in
	 * DATA_BASE_COUNTRY_COLUMNS_S1 order, for example [0] NOT_ALLOWED and [3] MIN_DIAL_NUM, or
	 * null when there is no match.
	 */
	public String[] getCountryInfo( String _primary )
	{
		String _gsdata[] = null;
		try 
		{
			Cursor _cursor = mdb.query( DATA_BASE_COUNTRY_TABLE_NAME, DATA_BASE_COUNTRY_COLUMNS_S1,"primaryKey=?",new String[]{ String.valueOf( _primary ) },null,null,null );
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			if (_clen == 0) 
			{
				_cursor.close();
				_gsdata = null;
			}
			else
			{
				_gsdata = new String[ DATA_BASE_COUNTRY_COLUMNS_S1.length ];
				for( int i=0; i < _gsdata.length; i++ )
				{
					_gsdata[i] = _cursor.getString( i );
					Log.d( "debug", "_gsdata[ " + i + " ] : " + _gsdata[ i ] );
				}
				_cursor.close();
			}
		} catch ( Exception e ) 
		{
			Log.d( "debug", "getCountryInfo Error : " + e );
		}
		return _gsdata;
	}
	
	/**
	 * INDX_ID is not in the column list, so its value comes from the table definition;
	 * getNowUpdateIndexID reads back the largest one. Null arguments are stored as the text "null"
	 * through String.valueOf.
	 */
	public void insetPhoneBook( String _name, String _cntid1, String _cntarid1, String _cname1, String _num1, String _cntid2, String _cntarid2, String _cname2, String _num2 )
	{
		try 
		{
			String _sql = "INSERT INTO " + DATA_BASE_PHONEBOOK_TABLE_NAME + "( NAME, COUNTRY1_ID, COUNTRY1_ARID, COUNTRY1, NUMBER_1, COUNTRY2_ID, COUNTRY2_ARID, COUNTRY2, NUMBER_2 ) VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _name ), String.valueOf( _cntid1 ), String.valueOf( _cntarid1 ), String.valueOf( _cname1 ), String.valueOf( _num1 ), String.valueOf( _cntid2 ), String.valueOf( _cntarid2 ), String.valueOf( _cname2 ), String.valueOf( _num2 ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	/**
	 * Runs the same insert as the overload above, taking the nine values from the item's fields;
	 * the item's app_phonebook_indx is not written.
	 */
	public void insetPhoneBook( STR_APPPhoneBook item)
	{
		try 
		{
			String _sql = "INSERT INTO " + DATA_BASE_PHONEBOOK_TABLE_NAME + "( NAME, COUNTRY1_ID, COUNTRY1_ARID, COUNTRY1, NUMBER_1, COUNTRY2_ID, COUNTRY2_ARID, COUNTRY2, NUMBER_2 ) VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			mdb.execSQL( _sql, new Object[]{
					String.valueOf( item.app_phonebook_name ), String.valueOf( item.app_phonebook_cntr_id1 ), String.valueOf( item.app_phonebook_cntr_arid1 ),
					String.valueOf( item.app_phonebook_cntr_name1 ), String.valueOf( item.app_phonebook_cntr_number1 ),
					String.valueOf( item.app_phonebook_cntr_id2 ), String.valueOf( item.app_phonebook_cntr_arid2 ),
					String.valueOf( item.app_phonebook_cntr_name2 ), String.valueOf( item.app_phonebook_cntr_number2 ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	
	/**
	 * Returns the largest INDX_ID in the phone book, or -1 when the table is empty or the query
	 * fails; for rows 3, 7 and 5 the result is 7.
	 */
	public int getNowUpdateIndexID()
	{
		int _gsdata = -1;
		try 
		{
			// The LIMIT is placed inside the orderBy argument, so SQLite receives "ORDER BY
			// INDX_ID desc LIMIT 1" and returns at most one row.
			Cursor _cursor = mdb.query( DATA_BASE_PHONEBOOK_TABLE_NAME, new String[]{ "INDX_ID" },null,null,null,null,"INDX_ID desc LIMIT 1" );
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			if (_clen == 0) 
			{
				_cursor.close();
				_gsdata = -1;
			}
			else
			{
				_gsdata = _cursor.getInt( 0 );
				_cursor.close();
				Log.d( "debug", "_gsdata : " + _gsdata );
			}
		} catch ( Exception e ) 
		{
			Log.d( "debug", "getPhoneBookNmae Error : " + e );
		}
		return _gsdata;
	}
	
	/**
	 * Overwrites all nine data columns of the row with INDX_ID _indx, binding the values in the
	 * same order as the SET list; a missing index changes nothing.
	 */
	public void updatePhoneBook( int _indx, String _name, String _cntid1, String _cntarid1, String _cname1, String _num1, String _cntid2, String _cntarid2, String _cname2, String _num2 )
	{
		try 
		{
			String _sql = "UPDATE " + DATA_BASE_PHONEBOOK_TABLE_NAME + " SET " + "NAME" + "=?, COUNTRY1_ID=?, COUNTRY1_ARID=?, COUNTRY1=?, NUMBER_1=?, COUNTRY2_ID=?, COUNTRY2_ARID=?, COUNTRY2=?, NUMBER_2=? WHERE INDX_ID='"+_indx+"'";
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _name ), String.valueOf( _cntid1 ), String.valueOf( _cntarid1 ), String.valueOf( _cname1 ), String.valueOf( _num1 ), String.valueOf( _cntid2 ), String.valueOf( _cntarid2 ), String.valueOf( _cname2 ), String.valueOf( _num2 ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "updatePhoneBook Error : " + e );
		}
	}
	
	/**
	 * The three int arguments are concatenated into the statement as quoted literals, while the
	 * four strings are bound in the order NAME, P_NUMBER, S_TIME, D_TIME. INDEX_ID is left to the
	 * table.
	 */
	public void insetCallLog( String _name, int _cntid, int _cntcode, String _pnumber, String _stime, String _dtime, int _saveindxid )
	{
		try 
		{
			Log.v("DEBUG_TAG", "_name : " + _name);
			Log.v("DEBUG_TAG", "_cntid : " + _cntid);
			Log.v("DEBUG_TAG", "_cntcode : " + _cntcode);
			String _sql = "INSERT INTO " + DATA_BASE_CALLLOG_TABLE_NAME + "( NAME, COUNTRY_ID, COUNTRY_CODE, P_NUMBER, S_TIME, D_TIME, ISSAVE_INDX_ID ) VALUES( ?, '"+_cntid+"', '"+_cntcode+"', ?, ?, ?, '"+_saveindxid+"')";
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _name ), String.valueOf( _pnumber ), String.valueOf( _stime ), String.valueOf( _dtime ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	
	/**
	 * Always targets the row with INDEX_ID '0', so it only changes data if that row already
	 * exists; getLastCall reads these same five columns.
	 */
	public void updateLastCall( int _id, String _name, int _code, String _time, String _number )
	{
		try 
		{
			String _sql = "UPDATE " + DATA_LAST_CALLLOG_TABLE_NAME + " SET " + "COUNTRY_ID" + "='"+_id+"', COUNTRY_NAME=?, COUNTRY_CODE='"+_code+"', GAP_TIME=?, P_NUMBER=? WHERE INDEX_ID='0'";
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _name ), String.valueOf( _time ), String.valueOf( _number ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "updatePhoneBook Error : " + e );
		}
	}

	/**
	 * Only rows whose number equals _memnumber and whose ISSAVE_INDX_ID is still 0 are changed;
	 * for _memnumber "555" and _indxid 4, every unlinked "555" row gets the new name, country and
	 * number and is tagged 4, while rows already tagged stay as they are.
	 */
	public void updateCallLog( String _name, int _cntrid, int _cntrcode, String _number, int _indxid, String _memnumber )
	{
		try 
		{
			String _sql = "UPDATE " + DATA_BASE_CALLLOG_TABLE_NAME + " SET " + "NAME" + "=?, COUNTRY_ID="+_cntrid+", COUNTRY_CODE="+_cntrcode+", P_NUMBER=?, ISSAVE_INDX_ID="+_indxid+" where P_NUMBER=? AND ISSAVE_INDX_ID=0";
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _name ), String.valueOf( _number ), String.valueOf( _memnumber ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}

	/**
	 * Refreshes name, country and number on every call log row already tagged with _indxid, for
	 * example after that phone book entry is edited.
	 */
	public void updateCallLog2( String _name, int _cntrid, int _cntrcode, String _number, int _indxid )
	{
		try 
		{
			String _sql = "UPDATE " + DATA_BASE_CALLLOG_TABLE_NAME + " SET " + "NAME" + "=?, COUNTRY_ID="+_cntrid+", COUNTRY_CODE="+_cntrcode+", P_NUMBER=? where ISSAVE_INDX_ID="+_indxid;
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _name ), String.valueOf( _number ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}

	/**
	 * Renames rows tagged _indxid and resets their tag to 0, which makes them eligible for
	 * updateCallLog matching again.
	 */
	public void updateCallLog3( String _name, int _indxid )
	{
		try 
		{
			String _sql = "UPDATE " + DATA_BASE_CALLLOG_TABLE_NAME + " SET " + "NAME" + "=?, ISSAVE_INDX_ID=0 where ISSAVE_INDX_ID="+_indxid;
			mdb.execSQL( _sql, new Object[]{ String.valueOf( _name ) } );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	
	/**
	 * Deletes the single call log row by its own INDEX_ID, not by the ISSAVE_INDX_ID link.
	 */
	public void deleteCallLog( int _indxid )
	{
		try 
		{
			String _sql = "DELETE FROM " + DATA_BASE_CALLLOG_TABLE_NAME + " WHERE INDEX_ID=" + _indxid;
			mdb.execSQL( _sql );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	
	public void deleteAllCallLog()
	{
		try 
		{
			String _sql = "DELETE FROM " + DATA_BASE_CALLLOG_TABLE_NAME;
			mdb.execSQL( _sql );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}

	/**
	 * Removes only the phone book row; call log rows tagged with this index keep the tag unless
	 * updateCallLog3 is called.
	 */
	public void deleteAppPhoneBook( int _indxid )
	{
		try 
		{
			String _sql = "DELETE FROM " + DATA_BASE_PHONEBOOK_TABLE_NAME + " WHERE INDX_ID=" + _indxid;
			mdb.execSQL( _sql );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	
	public void deleteAllAppPhoneBook()
	{
		try 
		{
			String _sql = "DELETE FROM " + DATA_BASE_PHONEBOOK_TABLE_NAME;
			mdb.execSQL( _sql );
		} catch ( Exception e ) 
		{
			Log.d( "debug", "insetPhoneBook Error : " + e );
		}
	}
	
	/**
	 * Joins the first row's five columns with ';' and adds a trailing ';'; a row (3, "X", 44,
	 * "12", "555") gives "3;X;44;12;555;". On an empty table the first read throws, the catch
	 * closes the cursor, and null is returned.
	 */
	public String getLastCall()
	{
		String _strcl = null;
		Cursor _cursor = null;
		try 
		{
			_cursor = mdb.query( DATA_LAST_CALLLOG_TABLE_NAME, new String[]{ "COUNTRY_ID","COUNTRY_NAME","COUNTRY_CODE","GAP_TIME","P_NUMBER" },null,null,null,null,null);
			_cursor.moveToFirst();
			int _sclen = _cursor.getColumnCount();
			if (_sclen == 0) 
			{
				_cursor.close();
				_strcl = null;
			}
			else
			{
				// getInt turns a NULL COUNTRY_ID or COUNTRY_CODE into 0, while getString keeps
				// NULL, which concatenation writes as "null".
				_strcl = _cursor.getInt(0) + ";" + _cursor.getString(1) + ";" + _cursor.getInt(2) + ";" + _cursor.getString(3) + ";" + _cursor.getString(4) + ";";
				_cursor.close();
			}
		} catch ( Exception e ) 
		{
			Log.d( "debug", "getLastCall Error : " + e );
			if( _cursor != null ) _cursor.close();
			_strcl = null;
		}
		return _strcl;
	}
	
	/**
	 * Returns every call log row sorted by S_TIME descending, one STR_CallLog per row, or null
	 * when the table is empty or the query fails.
	 */
	public STR_CallLog[] getCallLog()
	{
		Cursor _cursor = null;
		try 
		{
			_cursor = mdb.query( DATA_BASE_CALLLOG_TABLE_NAME, DATA_BASE_PHONEBOOK_CALLLOG, null,null,null,null, "S_TIME desc");
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			int _sclen = _cursor.getColumnCount();
			if (_clen == 0) 
			{
				_cursor.close();
				return null;
			}
			STR_CallLog _strcl[] = new STR_CallLog[ _clen ];
			for(int _i=0; _i < _clen; _i++)
			{
				_strcl[_i] = new STR_CallLog();
				// The column loop dispatches on the index, so any index the cursor lacks is never
				// read and its field keeps the STR_CallLog default.
				for(int _y=0; _y < _sclen; _y++)
				{
					if ( _y == 0 )
					{
						_strcl[_i].phonebook_indx = _cursor.getInt( 0 );
					}
					else if ( _y == 1 )
					{
						_strcl[_i].phonebook_name = _cursor.getString( 1 );
					}
					else if ( _y == 2 )
					{
						_strcl[_i].phonebook_cntr_id = _cursor.getInt( 2 );
					}
					else if ( _y == 3 )
					{
						_strcl[_i].phonebook_cntr_code = _cursor.getInt( 3 );
					}
					else if ( _y == 4 )
					{
						_strcl[_i].phonebook_number = _cursor.getString( 4 );
					}
					else if ( _y == 5 )
					{
						_strcl[_i].phonebook_stime = _cursor.getString( 5 );
					}
					else if ( _y == 6 )
					{
						_strcl[_i].phonebook_dtime = _cursor.getString( 6 );
					}
					else if ( _y == 7 )
					{
						_strcl[_i].phonebook_issave = _cursor.getInt( 7 );
					}
				}
				_cursor.moveToNext();
			}
			_cursor.close();
			return _strcl;
		} catch ( Exception e ) 
		{Log.d( "debug", "getAppAddressList Error : " + e ); if( _cursor != null ) _cursor.close();}
		return null;
	}
	
	/**
	 * Copies the first row with INDX_ID _indx_id into a new STR_APPPhoneBook, or returns null when
	 * there is no such row or an error occurs.
	 */
	public STR_APPPhoneBook getAppAddress( int _indx_id )
	{
		STR_APPPhoneBook _apppb = null;
		try 
		{
			Cursor _cursor = mdb.query( DATA_BASE_PHONEBOOK_TABLE_NAME, DATA_BASE_PHONEBOOK_COLUMNS, "INDX_ID="+_indx_id,null,null,null,null);
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			int _sclen = _cursor.getColumnCount();
			if (_clen == 0) 
			{
				_cursor.close();
				return null;
			}
			_apppb = new STR_APPPhoneBook();
			// Walks the columns of a single row only; the cursor is never advanced, so only the
			// first match is read.
			for(int _y=0; _y < _sclen; _y++)
			{
				if ( _y == 0 )
				{
					_apppb.app_phonebook_indx = _cursor.getInt( 0 );
				}
				else if ( _y == 1 )
				{
					_apppb.app_phonebook_name = _cursor.getString( 1 );
				}
				else if ( _y == 2 )
				{
					_apppb.app_phonebook_cntr_id1 = _cursor.getString( 2 );
				}
				else if ( _y == 3 )
				{
					_apppb.app_phonebook_cntr_arid1 = _cursor.getString( 3 );
				}
				else if ( _y == 4 )
				{
					_apppb.app_phonebook_cntr_name1 = _cursor.getString( 4 );
				}
				else if ( _y == 5 )
				{
					_apppb.app_phonebook_cntr_number1 = _cursor.getString( 5 );
				}
				else if ( _y == 6 )
				{
					_apppb.app_phonebook_cntr_id2 = _cursor.getString( 6 );
				}
				else if ( _y == 7 )
				{
					_apppb.app_phonebook_cntr_arid2 = _cursor.getString( 7 );
				}
				else if ( _y == 8 )
				{
					_apppb.app_phonebook_cntr_name2 = _cursor.getString( 8 );
				}
				else if ( _y == 9 )
				{
					_apppb.app_phonebook_cntr_number2 = _cursor.getString( 9 );
				}
			}
			_cursor.close();
			return _apppb;
		} catch ( Exception e ) 
		{Log.d( "debug", "getAppAddressList Error : " + e );}
		return null;
	}
	
	/**
	 * Returns every phone book row sorted by NAME ascending, or null when the table is empty or
	 * the query fails.
	 */
	public STR_APPPhoneBook[] getAppAddressList()
	{
		try 
		{
			Cursor _cursor = mdb.query( DATA_BASE_PHONEBOOK_TABLE_NAME, DATA_BASE_PHONEBOOK_COLUMNS, null,null,null,null, "NAME asc" );
			_cursor.moveToFirst();
			int _clen = _cursor.getCount();
			int _sclen = _cursor.getColumnCount();
			if (_clen == 0) 
			{
				_cursor.close();
				return null;
			}
			STR_APPPhoneBook _apppb[] = new STR_APPPhoneBook[ _clen ];
			for(int _i=0; _i < _clen; _i++)
			{
				_apppb[_i] = new STR_APPPhoneBook();
				for(int _y=0; _y < _sclen; _y++)
				{
					if ( _y == 0 )
					{
						_apppb[_i].app_phonebook_indx = _cursor.getInt( 0 );
					}
					else if ( _y == 1 )
					{
						_apppb[_i].app_phonebook_name = _cursor.getString( 1 );
					}
					else if ( _y == 2 )
					{
						_apppb[_i].app_phonebook_cntr_id1 = _cursor.getString( 2 );
					}
					else if ( _y == 3 )
					{
						_apppb[_i].app_phonebook_cntr_arid1 = _cursor.getString( 3 );
					}
					else if ( _y == 4 )
					{
						_apppb[_i].app_phonebook_cntr_name1 = _cursor.getString( 4 );
					}
					else if ( _y == 5 )
					{
						_apppb[_i].app_phonebook_cntr_number1 = _cursor.getString( 5 );
					}
					else if ( _y == 6 )
					{
						_apppb[_i].app_phonebook_cntr_id2 = _cursor.getString( 6 );
					}
					else if ( _y == 7 )
					{
						_apppb[_i].app_phonebook_cntr_arid2 = _cursor.getString( 7 );
					}
					else if ( _y == 8 )
					{
						_apppb[_i].app_phonebook_cntr_name2 = _cursor.getString( 8 );
					}
					else if ( _y == 9 )
					{
						_apppb[_i].app_phonebook_cntr_number2 = _cursor.getString( 9 );
					}
				}
				_cursor.moveToNext();
			}
			_cursor.close();
			return _apppb;
		} catch ( Exception e ) 
		{Log.d( "debug", "getAppAddressList Error : " + e );}
		return null;
	}
	/**
	 * Empty body; the database version handling happens only where the SqliteDataHandler is built.
	 */
	public void OnUpgradeDatabase() {
		
	}

	/**
	 * Closes the database handle and then the helper, and nulls both fields, so a repeated call
	 * does nothing; any method using mdb afterwards fails on the null handle.
	 */
	public void dbClose() {
		if (mdb != null) {
			mdb.close();
			mdb = null;
		}
		if (sqldatahandler != null) {
			sqldatahandler.close();
			sqldatahandler = null;
		}
	}
}
