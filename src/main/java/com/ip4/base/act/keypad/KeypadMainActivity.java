/*
 * Drives a dialing keypad screen. On creation it prepares the country, phonebook and service
 * SQLite files in the app database folder, loads the country list and restores the last call's
 * country and number from the phonebook log. Each digit key carries a tag indexing KEYPAD_TEXT,
 * and keyPadKeyEvent sends digits to the country-code field until the code matches an available
 * country, then into the number field at the caret. The AutoCompleteCountryInfo flag is shared by
 * the key, delete, list and result handlers and decides whether a typed code refreshes the country
 * name and local time. The call button either refills the last call or starts CallActivity, and
 * the button stays disabled until onResume.
 */
package com.ip4.base.act.keypad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.act.reuse.CallActivity;
import com.ip4.base.act.reuse.ContactsEditActivity;
import com.ip4.base.act.reuse.CountryListActivity;
import com.ip4.base.data.CountryData;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.MyFileMgr;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class KeypadMainActivity extends Activity implements MY_INTERFACE, ITF_ADDRESS, View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {

	/**
	 * Sentinel returned by getCountryPosition when no entry's code matches; callers compare
	 * against it before indexing CountryDataList.
	 */
	private final int CODE_ERR = -1;
	private IP4_Application APP;
	private TextView KeypadCountryNameTextView;
	private TextView KeypadCountryTimeTextView;
	private EditText KeypadCountryCodeEditText;
	private EditText KeypadTelNumberEditText;
	private Button KeypadCountryChoiceButton;
	private Button KeypadDeleteButton;
	private Button KeypadCallButton;
	private Button KeypadContactsAddButton;
	private LinearLayout KeypadGroupLayout;
	private ArrayList<CountryData> CountryDataList;
	private DBAdapterQuery CountryDB;
	private DBAdapterQuery dbaq;
	/**
	 * When true, a matched code overwrites the shown name, code and time. onActivityResult clears
	 * it after a list pick so further typing keeps that pick; delete, the list button and an
	 * over-long unmatched code set it back.
	 */
	Boolean AutoCompleteCountryInfo;
	private MyFileMgr mfm;
	/**
	 * Filled from the phonebook's last-call log in onCreate and stays null when there is none;
	 * callButtonKeyEvent only refills from it when it is non-null.
	 */
	STR_APPPhoneBook LastCallInfo;

	@Override
	protected void onResume() {
		super.onResume();
		// callButtonKeyEvent disables the call button after starting CallActivity, so coming back
		// here is what lets it dial again.
		KeypadCallButton.setEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed, since digits come from the on-screen keypad views.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		APP = (IP4_Application) getApplication();
		mfm = new MyFileMgr(this);
		AutoCompleteCountryInfo = true;
		
		String _dbroot = getDatabasePath(DB_FILE_NAME_COUNTRY).getParent() + "/";
		Log.v("debug", "_dbroot : " + _dbroot);

		// The folder check only logs; nothing below depends on its result.
		if(!mfm.isResources(_dbroot, mfm.IO_FOCUS_DIR))
		{
			Log.d("debug", "Not Folder!!");
		}else{
			Log.d("debug", "Is Folder!!");
		}

		// The country file is passed to mergePrcs in both branches, while the phonebook and
		// service files below are only written when absent.
		if(!mfm.isResources(_dbroot + "countrydb.sqlite", mfm.IO_FOCUS_FILE))
		{
			Log.d("debug", "write file!!");
			String[] _resouces = { "countrydb.sqlite", };
			mfm.mergePrcs(_resouces, _dbroot, "countrydb.sqlite");
			Log.d("debug", "end proccess");
		}else{
			String[] _resouces = { "countrydb.sqlite", };
			mfm.mergePrcs(_resouces, _dbroot, "countrydb.sqlite");
			Log.d("debug", "alive file");
		}

		if(!mfm.isResources(_dbroot + "phonebook.sqlite", mfm.IO_FOCUS_FILE))
		{
			Log.d("debug", "write file!!");
			String[] _resouces = { "phonebook.sqlite", };
			mfm.mergePrcs(_resouces, _dbroot, "phonebook.sqlite");
			Log.d("debug", "end proccess");
		}else{
			Log.d("debug", "alive file");
		}

		if(!mfm.isResources(_dbroot + "myserviceinfos.sqlite", mfm.IO_FOCUS_FILE))	{
			Log.d("debug", "write file!!");
			String[] _resouces = { "myserviceinfos.sqlite", };
			mfm.mergePrcs(_resouces, _dbroot, "myserviceinfos.sqlite");
			Log.d("debug", "end proccess");
		}else{
			Log.d("debug", "alive file");
		}

		// Every code lookup in this class scans the country list loaded here, so the file steps
		// above have to run first.
		CountryDB = new DBAdapterQuery(this, "countrydb.sqlite" ,DB_VERSIONS);
		CountryDataList = CountryDB.getCountryArrayList();
		dbaq = new DBAdapterQuery(this, "phonebook.sqlite", DB_VERSIONS);
		// The log is a semicolon-separated record read by position: 0 list position (1-based), 1
		// gates the name, 2 country code, 3 GMT offset, 4 number.
		String _lastlog = dbaq.getLastCall();
		String[] logCallNumber = null;
		
		if(_lastlog != null)
		{
			logCallNumber = _lastlog.split(";");
			LastCallInfo = new STR_APPPhoneBook();
		}

		Log.d("debug", "lastcall log : " +_lastlog);
		setContentView(R.layout.keypad_layout);
		// Views are bound after setContentView, so the last-call fields below can be written into
		// them.
		WEEDS_UIHelpler.mappingViews(this);
		
		if(logCallNumber != null)
		{
			if(!logCallNumber[0].equals("0") && logCallNumber[0].length() > 0)
			{
				LastCallInfo.app_phonebook_cntr_arid1 = logCallNumber[0];
			}
			
			if(!logCallNumber[1].equals("null") && logCallNumber[1].length() > 0)
			{
				// The name is looked up by list position, field 0 minus one, and is not taken from
				// field 1; for example, a field 0 of "5" reads position 4.
				KeypadCountryNameTextView.setText(APP.getConturyNameAtPosition( Integer.parseInt(logCallNumber[0]) - 1 ));
				LastCallInfo.app_phonebook_cntr_name1 =APP.getConturyNameAtPosition( Integer.parseInt(logCallNumber[0]) - 1 );
			}
			
			if(!logCallNumber[2].equals("0") && logCallNumber[2].length() > 0)
			{
				LastCallInfo.app_phonebook_cntr_id1 = logCallNumber[2];
				KeypadCountryCodeEditText.setText(logCallNumber[2]);
			}
			
			if(!logCallNumber[3].equals("null") && logCallNumber[3].length() > 0)
			{
				// Field 3 is a whole-hour GMT offset that SetCounturyTime parses as an integer.
				SetCounturyTime(logCallNumber[3]);	
			}
			
			if(!logCallNumber[4].equals("null") && logCallNumber[4].length() > 0)
			{
				LastCallInfo.app_phonebook_cntr_number1 = logCallNumber[4];
			}
		}
		
		// tag each keypad key with its index into KEYPAD_TEXT, three keys per row
		LinearLayout _childview;
		int _tag = 0;
		for (int i = 0; i < KeypadGroupLayout.getChildCount(); i++) {
			// Rows are scanned until the call button itself is reached; every child before it is
			// cast to LinearLayout, so only row layouts may precede it.
			if (KeypadCallButton == KeypadGroupLayout.getChildAt(i))
				break;

			_childview = (LinearLayout) KeypadGroupLayout.getChildAt(i);
			for (int j = 0; j < _childview.getChildCount(); j++) {
				_childview.getChildAt(j).setTag(j + _tag);
				_childview.getChildAt(j).setOnClickListener(this);
			}

			// Tags continue across rows, so each row's first key gets the running total of
			// KEYPAD_ROW_EA added so far.
			_tag += KEYPAD_ROW_EA;
		}
		KeypadCallButton.setOnClickListener(this);
		KeypadCountryChoiceButton.setOnClickListener(this);
		KeypadDeleteButton.setOnLongClickListener(this);
		KeypadDeleteButton.setOnClickListener(this);
		KeypadContactsAddButton.setOnClickListener(this);
	}
	
	/**
	 * The subclass exists only to reach AlertDialog's protected constructor.
	 */
	class SPM_Popup extends AlertDialog {
		protected SPM_Popup(Context context) {
			super(context);
		}
	}
	
	/**
	 * Shows a one-button message asking for a country; the button only dismisses it.
	 */
	private void SelectCountryPopupDialog() {
		final SPM_Popup _dialog = new SPM_Popup(this);
		_dialog.setMessage(getResources().getString(SELECT_COUNTRY));
		_dialog.setButton(getResources().getString(WARNING_MSG_INSPECTION),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						_dialog.dismiss();
					}
				});
		_dialog.show();
	}

	/**
	 * Digit keys arrive here with the KEYPAD_TEXT index set as their tag in onCreate; empty
	 * entries are ignored.
	 */
	public void keyPadKeyEvent(View v) {
		int _id = (Integer) v.getTag();
		if (KEYPAD_TEXT[_id].equals(""))
			return;
		Log.v("debug", "KeypadCountryCodeEditText : " + KeypadCountryCodeEditText.getText());
		
		// While the code field matches no available country, the digit extends the code. For
		// example, code "8" plus key "2" gives "82". If that matches, the display is filled. If
		// not, and the code already has three or more digits, both fields are cleared and the user
		// is asked to pick a country.
		if (isCountryNumAvaliable() == false) {
			appendCodeText(KEYPAD_TEXT[_id]);
			if (isCountryNumAvaliable() == false) {
				if (KeypadCountryCodeEditText.length() >= 3) 
				{
					SelectCountryPopupDialog();
					KeypadCountryCodeEditText.setText("");
					KeypadTelNumberEditText.setText("");
					AutoCompleteCountryInfo = true;
				}
				return;
					
			}else {
				if(AutoCompleteCountryInfo)
				{
					setCounturyDisplayInfo();	
				}
			}

			return;
		} 

		// Codes that begin with 1 can grow into 1671 or 1787. With code "1", number "67" and key
		// "1", the joined "1671" becomes the code and the number is cleared.
		if (KEYPAD_TEXT[_id].equals("1") || KEYPAD_TEXT[_id].equals("7")) {
			String margeStr = KeypadCountryCodeEditText.getText().toString() + KeypadTelNumberEditText.getText().toString() + KEYPAD_TEXT[_id];
			if (margeStr.equals("1671") || margeStr.equals("1787")) {
				KeypadCountryCodeEditText.setText(margeStr);
				KeypadTelNumberEditText.setText("");
				setCounturyDisplayInfo();
				return;
			}
		}
		Log.v("debug", "isCountryNumAvaliable : " + isCountryNumAvaliable());

		
		// The display refresh runs before the digit is placed, so it reflects only the code field.
		if(AutoCompleteCountryInfo)
		{
			setCounturyDisplayInfo();	
		}
		
		appendNumberText(KEYPAD_TEXT[_id]);

	}

	private void setCounturyDisplayInfo()
	{
		int pos = getCountryPosition(KeypadCountryCodeEditText.getText().toString());
		
		// This builds the same layout DisplayCountryInfo reads: 1-based position; time; code; id;
		// name; not-allowed; min-dial. For example, list index 4 gives a first field of "5". The
		// caller only reaches here after isCountryNumAvaliable() has matched this code, so pos is
		// never CODE_ERR.
		String _data = (pos + 1) + ";" +
						CountryDataList.get(pos).ST_COUNTRY_TIME + ";" +
						CountryDataList.get(pos).ST_COUNTRY_CODE + ";" +
						CountryDataList.get(pos).ST_COUNTRY_ID + ";" +
						CountryDataList.get(pos).ST_COUNTRY_NAME + ";" +
						CountryDataList.get(pos).ST_NOT_ALLOWED + ";" +
						CountryDataList.get(pos).ST_MIN_DIAL_NUM;
		// DisplayCountryInfo ignores the record unless AutoCompleteCountryInfo is true.
		DisplayCountryInfo(_data);	
	}
	
	/**
	 * Returns the first entry whose code matches, ignoring availability, or CODE_ERR when none does.
	 */
	private int getCountryPosition(String countryCode)
	{
		int _idx = CODE_ERR;
		for (int i = 0; i < CountryDataList.size(); i++) {
			String conCode = CountryDataList.get(i).ST_COUNTRY_CODE;
			if (countryCode.equals(conCode)) {
				_idx = i;
				break;
			}
		}

		return _idx;
	}
	
	@Override
	protected void onActivityResult(int _requestcode, int _resultcode, Intent _data) {

		super.onActivityResult(_requestcode, _resultcode, _data);

		// Cancelled results leave the fields untouched. On OK the number is cleared and the "CLA"
		// record is shown; a missing extra makes DisplayCountryInfo blank the name and time.
		if (_resultcode == RESULT_OK) {
			KeypadTelNumberEditText.setText("");
			DisplayCountryInfo(_data.getStringExtra("CLA"));
			// Cleared only after the display call, because DisplayCountryInfo writes the fields
			// only while the flag is true.
			AutoCompleteCountryInfo = false;
		}
	}

	/**
	 * Reads field 1 (GMT offset), field 2 (code) and field 3 (country id, 1-based into the name
	 * list); a null record blanks the name and time.
	 */
	private void DisplayCountryInfo(String _data) {
		if(_data == null)
		{
			KeypadCountryNameTextView.setText("");
			KeypadCountryTimeTextView.setText("");
		}else{
			String[] _tags = _data.split(";");
			if(_tags != null && _tags.length > 0)
			{
				// With autocompletion off, a non-null record changes nothing, which leaves the
				// user's list choice in place.
				if (AutoCompleteCountryInfo) {
					KeypadCountryCodeEditText.setText(_tags[2]);
					int countryId = Integer.valueOf(_tags[3]);
					KeypadCountryNameTextView.setText(APP.getConturyNameAtPosition(countryId - 1));
					SetCounturyTime(_tags[1]);
				}
			} else {
				KeypadCountryNameTextView.setText("");
				KeypadCountryTimeTextView.setText("");
			}
		}
	}
	
	private void SetCounturyTime(String gmt) {
		Calendar _cal = Calendar.getInstance();
		// Non-negative offsets need an explicit plus sign to form a zone ID: "9" becomes "GMT+9",
		// while "-5" already carries its sign and becomes "GMT-5".
		if(Integer.parseInt(gmt) >= 0)
			_cal.setTimeZone(TimeZone.getTimeZone("GMT+" + gmt));
		else
			_cal.setTimeZone(TimeZone.getTimeZone("GMT" + gmt));

		int _year = _cal.get(Calendar.YEAR);
		// Calendar months count from zero, hence the plus one.
		int _month = _cal.get(Calendar.MONTH) + 1;
		int _day = _cal.get(Calendar.DATE);
		int _hours = _cal.get(Calendar.HOUR_OF_DAY);
		int _minute = _cal.get(Calendar.MINUTE);
		int _sec = _cal.get(Calendar.SECOND);
		
		String nowDate = String.format("%s : %d-%02d-%02d %02d:%02d:%02d", getResources().getString(NOW_TIME_STR), _year, _month, _day, _hours, _minute, _sec);
		KeypadCountryTimeTextView.setText(nowDate);
	}
	
	public void countrylistKeyEvent(View v) {
		AutoCompleteCountryInfo = true;
		Intent _intent = new Intent(this, CountryListActivity.class);
		// Uses the same request code as addAddressKeyEvent, so onActivityResult treats both
		// results alike.
		startActivityForResult(_intent, 2);
	}

	public void addAddressKeyEvent(View v) {

		// The country id stays empty when the typed code matches no entry.
		int getPos = getCountryPosition(KeypadCountryCodeEditText.getText().toString());
		String countryID = "";
		if(getPos != CODE_ERR)
		{
			countryID = CountryDataList.get(getPos).ST_COUNTRY_ID;
		}
		Intent _intent = new Intent(this, ContactsEditActivity.class);
		_intent.putExtra("ADDRESS_TYPE", "ADDRESS_ADD");
		// Sent as code;id;number; for example, code "44" with no match and number "123" gives
		// "44;;123".
		_intent.putExtra("PHONE_APP_DATA", KeypadCountryCodeEditText.getText().toString().trim()
										+ ";" + countryID + ";"
										+ KeypadTelNumberEditText.getText().toString().trim());
		startActivityForResult(_intent, 2);

	}
	
	public void callButtonKeyEvent(View v) {
		String telNumber = KeypadTelNumberEditText.getText().toString();
		int id_idx = getCountryPosition(KeypadCountryCodeEditText.getText().toString());
		// "0" stands for no country, the same value the check below rejects.
		String countryID = "0";
		if(id_idx != CODE_ERR)
		{
			countryID = CountryDataList.get(id_idx).ST_COUNTRY_ID;
		}
		
		if (countryID == null || countryID.equals("0")) {

			new AlertDialog.Builder(this).setMessage(getResources().getString(SELECT_COUNTRY))
			.setPositiveButton(getString(R.string.OptionOK), null).create().show();
			
		} else {

			// 만약 전화 번호가 없다면 마지막에 부른 번호를 할당
			if(telNumber.length() < 1 && LastCallInfo != null)
			{
				// Refilling does not dial; a second press with the now non-empty number starts the
				// call.
				KeypadCountryCodeEditText.setText(LastCallInfo.app_phonebook_cntr_id1);
				KeypadTelNumberEditText.setText(LastCallInfo.app_phonebook_cntr_number1);
				KeypadTelNumberEditText.setSelection(KeypadTelNumberEditText.getText().length());
			}else{
				Intent _intent = new Intent(this, CallActivity.class);
				// The call gets the matched country id, not the typed code, plus the raw number
				// text.
				_intent.putExtra("COUNTRY_ID", countryID);
				_intent.putExtra("CALLNUMBER", telNumber);
				startActivity(_intent);
				// Disabled so repeated presses cannot start several calls; onResume enables it
				// again.
				KeypadCallButton.setEnabled(false);	
			}
			
		}
	}
	
	/**
	 * Joins year-month-day and hours:minutes:seconds, padding each part below 10 with a leading
	 * zero (month 3 becomes "03"); the year is not padded.
	 */
	public String makeNowDate(int _year, int _month, int _day, int _hours,
			int _min, int _secons) {
		String _reval = _year + "-";
		if (_month < 10)
			_reval += "0" + _month + "-";
		else
			_reval += _month + "-";

		if (_day < 10)
			_reval += "0" + _day + " ";
		else
			_reval += _day + " ";

		if (_hours < 10)
			_reval += "0" + _hours + ":";
		else
			_reval += _hours + ":";

		if (_min < 10)
			_reval += "0" + _min + ":";
		else
			_reval += _min + ":";

		if (_secons < 10)
			_reval += "0" + _secons;
		else
			_reval += _secons;

		return _reval;
	}
	
	private void appendCodeText(String _str) {
		String codeStr = KeypadCountryCodeEditText.getText().toString();
		StringBuilder sb = new StringBuilder(codeStr);
		sb.append(_str);
		KeypadCountryCodeEditText.setText(sb.toString());
	}
	
	private void appendNumberText(String _str) {
		// Inserts at the caret. Text "1234" with caret 2 and key "5" gives "12534" with the caret
		// at 3; at the end the key is simply appended.
		int _cursor = KeypadTelNumberEditText.getSelectionStart(); 

		char[] _chars = ("" + KeypadTelNumberEditText.getText()).toCharArray(); 
		if (_cursor < _chars.length) { 
			String __str = new String(_chars, 0, _cursor) + _str + new String(_chars, _cursor, _chars.length - _cursor); 
			KeypadTelNumberEditText.setText(__str); 
			KeypadTelNumberEditText.setSelection(_cursor + 1); 
		} else {
			KeypadTelNumberEditText.append(_str, 0, _str.length());
		}
	}

	/**
	 * True only for an entry whose availability value parses above zero and whose code equals the
	 * code field exactly; unlike getCountryPosition, it skips unavailable entries.
	 */
	private boolean isCountryNumAvaliable() {
		int len = CountryDataList.size();
		String avaliable = null;
		String countryCode = null;
		boolean reval = false;

		for (int i = 0; i < len; i++) {
			avaliable = CountryDataList.get(i).ST_COUNTRY_AVAILABLE;
			countryCode = CountryDataList.get(i).ST_COUNTRY_CODE;
			if ((Integer.parseInt(avaliable) > 0) && countryCode
					.equals(KeypadCountryCodeEditText.getText().toString())) {
				reval = true;
				break;
			}
		}
		
		return reval;
	}

	private void delText() {
		// Deleting turns autocompletion back on so the display follows the edited code.
		AutoCompleteCountryInfo = true;
		if (KeypadTelNumberEditText.getText().length() > 0) {

			int _cursor = KeypadTelNumberEditText.getSelectionEnd();
			char[] _chars = ("" + KeypadTelNumberEditText.getText())
					.toCharArray();
			// Removes the character before the caret: "12534" with caret 3 becomes "1234" with
			// caret 2. A caret at 0 deletes nothing.
			if (_chars.length - 1 >= 0 && _cursor > 0) {
				String __str = new String(_chars, 0, _cursor - 1) + new String(_chars, _cursor, _chars.length - _cursor);

				KeypadTelNumberEditText.setText(__str);
				KeypadTelNumberEditText.setSelection(_cursor - 1);
			}
		} else {
			// With the number empty, the code field loses its last character whatever its caret
			// position. The name and time are blanked once the code no longer matches an available
			// country.
			KeypadCountryCodeEditText.requestFocus();
			int _cursor = KeypadCountryCodeEditText.getSelectionEnd();
			String codeStr = KeypadCountryCodeEditText.getText().toString();

			Log.v("debug", "KeypadCountryCodeEditText delText / _cursor " + _cursor);

			if(codeStr.length() > 0)
			{
				codeStr = codeStr.substring(0, codeStr.length() - 1);
				KeypadCountryCodeEditText.setText(codeStr);
			}
			if(!isCountryNumAvaliable()){
				DisplayCountryInfo(null);
			}
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.KeypadDeleteButton) {
			// A long press clears only the number. Returning true consumes the event, so the
			// ordinary click and its single delete do not follow.
			KeypadTelNumberEditText.setText("");
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		// Selected views are ignored entirely.
		if(v.isSelected())
		{
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.KeypadDeleteButton) {
			delText();
		} else if (viewId == R.id.KeypadCallButton) {
			callButtonKeyEvent(v);
		} else if(viewId == R.id.KeypadContactsAddButton) {
			addAddressKeyEvent(v);
		} else if(viewId == R.id.KeypadCountryChoiceButton) {
			countrylistKeyEvent(v);
		} 
		else {
			// Any other view is treated as a digit key and must carry the integer tag set in
			// onCreate.
			keyPadKeyEvent(v);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves any touch it receives to the view's normal handling.
		return false;
	}
}
