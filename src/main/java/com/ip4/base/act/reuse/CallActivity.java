/*
 * Places an outgoing call through a relay: on creation it reads connection settings and the
 * device's own number, shows a cancelable progress dialog and starts a background worker that
 * steps through states 0 to 4. The worker loads the country row, rejects numbers that are too
 * short or start with a blocked prefix, optionally loads a phonebook name, sends a fixed-width
 * request over TCP and dials the number cut from the reply; if the server cannot be reached it
 * dials an access number with tones instead. When the user comes back from the dialer, onRestart
 * reads the newest outgoing call-log entry, stores it in the phonebook database and finishes.
 * countryData, realNumber, nameS and dbaq are shared between the worker thread and UI-thread code,
 * and UI work is posted through _tll.
 */
package com.ip4.base.act.reuse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_CallLog;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Calendar;

public class CallActivity extends Activity implements MY_INTERFACE, ITF_ADDRESS, View.OnTouchListener {

	/**
	 * Defaults used when the configuration is too short; MARKET_CODE and VIRTUAL_CODE are exactly
	 * 20 characters, the same width padRight gives configured values, because state 2 builds the
	 * request from 20-character fields.
	 */
	private String primaryKey, realNumber, callNumber, myPhoneNumber = "", realCallNumber, nowDate, nameS, HEADER_DATA = "101040000",
			MARKET_CODE = "A-168               ", VIRTUAL_CODE = "                    ", DTMF_PHONE_NUMBER = "16880044";
	/**
	 * Filled by worker state 0; index 0 holds comma-separated blocked prefixes, 3 the minimum
	 * number length, 5 the prefix put before callNumber, and 1 and 6 go to updateLastCall.
	 */
	private String[] countryData;
	private IP4_Application APP;
	private int indexID = 0;
	/**
	 * Set by getHistory; onRestart writes the call log only when the newest outgoing entry had a
	 * duration.
	 */
	private boolean time_state = false;
	private DBAdapterQuery dbaq;
	private LinearLayout _tll;
	private STR_CallLog strpb;
	ListenToPhoneState listener;
	private multiProcess mp;
	private ProgressDialog dialog;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the adapter from the last worker step and unregisters the listener that call1
		// registered, since LISTEN_NONE stops all callbacks.
		if (dbaq != null) dbaq.dbClose();
		if (listener != null) ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP = (IP4_Application) getApplication();

		String[] GetConfigArray = APP.getAppOptions().ConnectInfoArrayList;
		// All four values are replaced together; with three or fewer entries every default is
		// kept.
		if (GetConfigArray.length > 3) {
			HEADER_DATA = GetConfigArray[0];
			MARKET_CODE = StringUtil.padRight(GetConfigArray[1], 20);
			VIRTUAL_CODE = StringUtil.padRight(GetConfigArray[2], 20);
			DTMF_PHONE_NUMBER = GetConfigArray[3];
		}

		TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String _myPhoneNumber = systemService.getLine1Number();
		// Example: "+821012345678" and "821012345678" both become "01012345678"; any other value
		// loses its first character and gains "0", so "01012345678" stays the same. Three
		// characters or fewer leave myPhoneNumber empty.
		if (_myPhoneNumber != null && _myPhoneNumber.length() > 3) {
			int _length = _myPhoneNumber.length();
			if (_myPhoneNumber.substring(0, 3).equals("+82")) myPhoneNumber = "0" + _myPhoneNumber.substring(3, _length);
			else if (_myPhoneNumber.substring(0, 2).equals("82")) myPhoneNumber = "0" + _myPhoneNumber.substring(2, _length);
			else myPhoneNumber = "0" + _myPhoneNumber.substring(1, _length);
		}

		primaryKey = getIntent().getStringExtra("COUNTRY_ID");
		callNumber = getIntent().getStringExtra("CALLNUMBER");
		String _indexID = getIntent().getStringExtra("INDEX_ID");
		// Zero means no phonebook entry, which makes state 1 skip the name lookup.
		if (_indexID != null && _indexID.length() > 0) indexID = Integer.parseInt(_indexID);

		Calendar _cal = Calendar.getInstance();
		nowDate = makeNowDate(_cal.get(Calendar.YEAR), (_cal.get(Calendar.MONTH) + 1), _cal.get(Calendar.DAY_OF_MONTH),
				_cal.get(Calendar.HOUR_OF_DAY), _cal.get(Calendar.MINUTE), _cal.get(Calendar.SECOND));
		// makeNowDate gives a four-digit year, so dropping two characters leaves yy-MM-dd
		// HH:mm:ss.
		nowDate = nowDate.substring(2);
		Log.d("debug", "nowDate : " + nowDate);

		dialog = new ProgressDialog(this);
		dialog.setMax(100);
		dialog.setMessage(getResources().getString(MESSAGE_CHECK_NET));
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Stops the worker at its next loop check; call1 then refuses to dial because the
				// activity is finishing.
				mp.endProcess();
				finish();
			}
		});
		dialog.show();

		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_tll = new LinearLayout(this);
		// A 1x1 view shows nothing; it serves as the target for postDelayed so worker results run
		// on the UI thread.
		_tll.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
		_tll.setGravity(Gravity.CENTER);
		_tll.setOrientation(ORI_V);
		setContentView(_tll);
		mp = new multiProcess();
		mp.startProcess();
	}


	@Override
	public void onRestart() {
		super.onRestart();
		// Runs when the user returns from the dialer; null means no outgoing call entry was found.
		strpb = getHistory();
		if (strpb == null) {
			Toast.makeText(this, getResources().getString(PHONE_ERROR_CHECK_MSG), Toast.LENGTH_LONG).show();
			finish();
		} else {
			String _names = null;
			// Without a phonebook name the dialed number is stored as the name.
			if (nameS == null) _names = callNumber;
			else _names = nameS;
			if (time_state) {
				DBAdapterQuery mydbaq = new DBAdapterQuery(CallActivity.this, "phonebook.sqlite", DB_VERSIONS);
				mydbaq.insetCallLog(_names, Integer.parseInt(primaryKey), Integer.parseInt(countryData[5]), callNumber, nowDate, strpb.phonebook_stime, indexID);

				for (int _i = 0; _i < countryData.length; _i++)
					Log.d("debug", "data : " + countryData[_i]);
				Log.d("debug", "primaryKey : " + primaryKey);

				mydbaq.updateLastCall(Integer.parseInt(primaryKey), countryData[6], Integer.parseInt(countryData[5]), countryData[1], callNumber);
				mydbaq.dbClose();
			}
			finish();
		}
	}


	/**
	 * Fallback when the server cannot be reached: the dialer waits at the comma, then sends
	 * prefix, number and "##" as tones. With the defaults, prefix "1" and number "234" give
	 * "16880044,1234##".
	 */
	public void call_3g() {
		_tll.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					realCallNumber = DTMF_PHONE_NUMBER + "," + countryData[5] + callNumber + "##";
					dialog.dismiss();
					Toast.makeText(CallActivity.this, getResources().getString(CALL_ST_CH), Toast.LENGTH_LONG).show();
					call1(realCallNumber);
				} catch (Exception e) {
				}
			}
		}, 1);
	}


	private void call1(String _tel) {
		// a cancelled or refused call screen is finishing and places no call
		if (isFinishing()) return;
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.fromParts("tel", _tel, null));
			startActivity(callIntent);
			TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			listener = new ListenToPhoneState();
			tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (ActivityNotFoundException activityException) {
			Log.e("debug", "call failed", activityException);
		}
	}


	/**
	 * Pads every field but the year to two digits; month 3, day 7, 9:05:02 render as "03-07
	 * 09:05:02".
	 */
	public String makeNowDate(int _year, int _month, int _day, int _hours, int _min, int _secons) {
		String _reval = _year + "-";
		if (_month < 10) _reval = _reval + "0" + _month + "-";
		else _reval = _reval + _month + "-";
		if (_day < 10) _reval = _reval + "0" + _day + " ";
		else _reval = _reval + _day + " ";
		if (_hours < 10) _reval = _reval + "0" + _hours + ":";
		else _reval = _reval + _hours + ":";
		if (_min < 10) _reval = _reval + "0" + _min + ":";
		else _reval = _reval + _min + ":";
		if (_secons < 10) _reval = _reval + "0" + _secons;
		else _reval = _reval + _secons;
		return _reval;
	}


	/**
	 * Only outgoing calls are queried and "LIMIT 1" in the sort clause keeps just the newest, so
	 * the loop runs at most once.
	 */
	private STR_CallLog getHistory() {
		Cursor cur = managedQuery(CallLog.Calls.CONTENT_URI, null, "type= ?", new String[] { String.valueOf(CallLog.Calls.OUTGOING_TYPE) }, "date DESC LIMIT 1");
		Log.d("debug", String.valueOf(cur.getCount()));
		Log.d("debug", CallLog.Calls.CONTENT_ITEM_TYPE);
		Log.d("debug", CallLog.Calls.CONTENT_TYPE);
		STR_CallLog _strpb = null;
		if (cur.moveToFirst() && cur.getCount() > 0) {
			_strpb = new STR_CallLog();
			while (cur.isAfterLast() == false) {
				String _name = cur.getString(cur.getColumnIndex(CallLog.Calls.CACHED_NAME));
				String _number = cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER));
				String _time = cur.getString(cur.getColumnIndex(CallLog.Calls.DURATION));
				// A missing cached name becomes the NOT_INPUT_DATA placeholder.
				if (_name == null || _name.equals("null")) _name = getResources().getString(NOT_INPUT_DATA);
				_strpb.phonebook_name = _name;

				int _timecnt = 0;
				if (_time != null && !_time.equals("null")) {
					time_state = true;
					_timecnt = Integer.parseInt(_time);
				} else {
					time_state = false;
					_timecnt = 0;
				}

				// Duration is in seconds: 125 gives "2" + TEXT_MINUTE + "5" + TEXT_MINUTE2, while
				// 45 gives "45" + TEXT_MINUTE2.
				if (_timecnt / 60 > 0) _strpb.phonebook_stime = (_timecnt / 60) + getResources().getString(TEXT_MINUTE) + (_timecnt % 60) + getResources().getString(TEXT_MINUTE2);
				else _strpb.phonebook_stime = (_timecnt % 60) + getResources().getString(TEXT_MINUTE2);

				cur.moveToNext();
			}
		}
		cur.close();
		return _strpb;
	}


	/**
	 * Runs through the inner thread that startProcess starts, not through its own start. Each pass
	 * of the loop handles one state and then sleeps 100 ms, so the states advance 0, 1, 2, 3, 4 in
	 * order.
	 */
	class multiProcess extends Thread implements Runnable {
		private int tstate;
		private boolean isRun = true;
		private Thread thread = new Thread(this);

		public multiProcess() {}


		/**
		 * Process 시작.
		 */
		public void startProcess() {
			thread.start();
		}


		/**
		 * Thread 종료.
		 */
		public void endProcess() {
			isRun = false;
		}


		@Override
		public void run() {
			while (isRun) {
				try {

					if (tstate == 0) {
						dbaq = new DBAdapterQuery(CallActivity.this, "countrydb.sqlite", DB_VERSIONS);
						countryData = dbaq.getCountryInfo(primaryKey);
						dbaq.dbClose();

						if (countryData == null || countryData.length == 0) {
							_tll.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										Toast.makeText(CallActivity.this, getResources().getString(PHONE_NUMBER_CHECK), Toast.LENGTH_LONG).show();
										dialog.dismiss();
										endProcess();
										finish();
									} catch (Exception e) {
										isRun = false;
									}
								}
							}, 1);
							// Ends run at once; the posted task dismisses the dialog and finishes
							// the screen.
							return;
						}

						// Each comma-separated prefix that callNumber starts with rejects the
						// call; with "00,01", "0012" is refused.
						String[] _notAllowed = countryData[0].split(",");
						if (_notAllowed == null) _notAllowed = new String[] { countryData[0] };
						int _notAllowedLen = _notAllowed.length;

						// Example: a minimum of 8 rejects a 7-digit callNumber.
						int _callnumlen = Integer.parseInt(countryData[3].trim());
						int _pnumlen = callNumber.length();

						if (_pnumlen < _callnumlen) {
							_tll.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										Toast.makeText(CallActivity.this, getResources().getString(PHONE_NUMBER_EA_CHECK), Toast.LENGTH_LONG).show();
										dialog.dismiss();
										endProcess();
										finish();
									} catch (Exception e) {
										isRun = false;
									}
								}
							}, 1);
							return;
						}

						if (_notAllowedLen > 0) {
							boolean _isNotAllowed = false;
							for (int _i = 0; _i < _notAllowedLen; _i++) {
								if (callNumber.startsWith(_notAllowed[_i])) {
									_isNotAllowed = true;
									_tll.postDelayed(new Runnable() {
										@Override
										public void run() {
											try {
												Toast.makeText(CallActivity.this, getResources().getString(PHONE_NOT_CHECK), Toast.LENGTH_LONG).show();
												dialog.dismiss();
												endProcess();
												finish();
											} catch (Exception e) {
												isRun = false;
											}
										}
									}, 1);
									// Stops at the first matching prefix so only one rejection
									// toast is posted.
									break;
								}
							}
							if (_isNotAllowed) return;
						}

						tstate = 1;
					}

					else if (tstate == 1) {
						if (indexID > 0) {
							dbaq = new DBAdapterQuery(CallActivity.this, "phonebook.sqlite", DB_VERSIONS);
							nameS = dbaq.getPhoneBookNmae(indexID);
							dbaq.dbClose();
						} else nameS = null;
						tstate = 2;
					}

					else if (tstate == 2) {
						// The request is HEADER_DATA, the own number padded and cut to 20, prefix
						// plus number padded and cut to 20, then MARKET_CODE; with the defaults
						// that is 9 + 60 = 69 characters. Padding comes from VIRTUAL_CODE, so its
						// characters fill the space after short numbers.
						String number = myPhoneNumber + VIRTUAL_CODE;
						String _callnumber = countryData[5] + callNumber + VIRTUAL_CODE;
						String _msgs = HEADER_DATA + number.substring(0, 20) + _callnumber.substring(0, 20) + MARKET_CODE;
						TCPclient tp = new TCPclient(_msgs);
						// run is called directly, so the TCP exchange finishes on this thread and
						// realNumber is set before state 3 reads it.
						tp.run();

						tstate = 3;
					}

					else if (tstate == 3) {
						// Characters 9 to 19 of the reply, trimmed, are the number to dial. If the
						// exchange failed, realNumber is still null, substring throws, and the
						// catch below ends the screen.
						realCallNumber = realNumber.substring(9, 20).trim();
						tstate = 4;
					}

					else if (tstate == 4) {
						_tll.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									dialog.dismiss();
									call1(realCallNumber);
								} catch (Exception e) {
									isRun = false;
								}
							}
						}, 1);
						// Stops the loop after posting; the dialing itself runs on the UI thread.
						isRun = false;
					}

					sleep(100);
				} catch (Exception e) {
					// Any failure in a state ends the worker, closes the dialog and finishes the
					// screen.
					Log.d("debug", "run e : " + e);
					endProcess();
					if (dialog.isShowing()) dialog.dismiss();
					finish();
					break;
				}
			}
		}
	}


	/**
	 * The server host comes from a system property with a built-in fallback, on port 5001.
	 */
	private class TCPclient implements Runnable {
		private char[] readbuf;
		private String return_msg, msg;
		private final String serverIP = System.getProperty("ip4.server.address", "203.0.113.5");
		private final int serverPort = 5001;


		public TCPclient(String _msg) {
			readbuf = new char[109];
			msg = _msg;
		}


		public void run() {
			try {
				InetAddress serverAddr = InetAddress.getByName(serverIP);
				Socket socket = new Socket(serverAddr, serverPort);

				try {
					Log.d("debug", "C : Sendling : " + msg);
					PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
					// The writer flushes automatically, so println sends the request at once.
					out.println(msg);

					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					in.read(readbuf);
					if (readbuf != null && readbuf.length > 0) return_msg = new String(readbuf);

					_tll.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								Toast.makeText(CallActivity.this, getResources().getString(CALL_WAIT_TIME), Toast.LENGTH_LONG).show();
							} catch (Exception e) {
							}
						}
					}, 1);

					realNumber = return_msg;
					Log.d("debug", "return_msg : " + return_msg);
					Log.d("debug", "realNumber : " + realNumber);
				} catch (Exception e) {
					// Errors after connecting show a network toast but do not dial the fallback;
					// the socket is closed here and again in finally.
					if (socket != null) socket.close();

					_tll.postDelayed(new Runnable() {
						public void run() {
							try {
								Toast.makeText(CallActivity.this, "네트웍 상태가 원활하지 않습니다. 나중에 다시 시도 하여 주십시오.", Toast.LENGTH_LONG).show();
							} catch (Exception e) {
							}
						}
					}, 1);

					Log.d("debug", "e 1 : " + e);
				} finally {
					if (socket != null) socket.close();
				}
			} catch (Exception e) {
				Log.d("debug", "e 2 : " + e);
				// Only failure to resolve or connect reaches here; stopping the worker keeps it
				// from running state 3 without a reply.
				call_3g();
				mp.endProcess();
			}
		}
	}


	/**
	 * Every callback only logs; none changes the activity's state.
	 */
	private class ListenToPhoneState extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Log.d("debug", "======[onCallStateChanged]== " + stateName(state) + "==============");
		}


		public void onCellLocationChanged(Location location) {
			Log.d("debug", "location : " + location.toString());
		}


		@Override
		public void onCallForwardingIndicatorChanged(boolean cfi) {
			Log.d("debug", "cfi : " + cfi);
		}


		@Override
		public void onSignalStrengthChanged(int asu) {
			Log.d("debug", "asu : " + asu);
		}


		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			Log.d("debug", "signalStrength : " + signalStrength);
		}


		@Override
		public void onDataActivity(int direction) {
			Log.d("debug", "direction : " + direction);
		}


		@Override
		public void onMessageWaitingIndicatorChanged(boolean mwi) {
			Log.d("debug", "mwi : " + mwi);
		}


		/**
		 * Maps the three call-state constants to labels and any other value to its number.
		 */
		String stateName(int state) {
			Log.d("debug", "number : " + Integer.toString(state));
			String s;
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				s = "Idle";
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				s = "Ringing";
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				s = "Off hook";
				break;
			default:
				s = Integer.toString(state);
				break;
			}
			return s;
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event for other handlers.
		return false;
	}
}
