/*
 * A contact picker: it loads the device phone book on a background thread, lists names and
 * numbers, and filters them as the user types. The multiProcess worker steps through a small state
 * machine. It fills spb, posts displayList to the UI thread, then stops. displayList rebuilds the
 * filtered list from spb on each keystroke and tags each row with its index in spb. onItemClick
 * returns "name;number" under "MPAT".
 */
package com.ip4.base.act.reuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.ITF_MYPHONEADDRESS;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.data.MyPhoneBookData;
import com.ip4.base.data.str.STR_PhoneBook;
import com.ip4.base.util.HangulUtils;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;
import java.util.List;

/**
 * Starting Intent : 주소록 팝업
 * Ending Intent : setResult()
 * 
 * @see    MY_INTERFACE, ITF_ADDRESS, ITF_MYPHONEADDRESS
 */
public class PhoneContactsListActivity extends Activity implements MY_INTERFACE, ITF_ADDRESS, ITF_MYPHONEADDRESS, AdapterView.OnItemClickListener {
	private TextView HeaderTitleTextView;
	private LinearLayout mainlayout;
	private ListView tellv;
	private EditText searchet;
	private Button gbutton;
	private String searchKeyword;
	private STR_PhoneBook[] spb;
	private MyPhoneBookData myphonebook;
	private int STR_pbSize = 0;
	
	/**
	 * States stepped through by multiProcess.run in the order ready, id, telnum, break.
	 */
	private final int STATE_GET_READY = 0;
	private final int STATE_GET_ID = 1;
	private final int STATE_GET_TELNUM = 2;
	private final int STATE_REFRESH = 3;
	private final int STATE_BREAK = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.phone_contacts_layout);
		WEEDS_UIHelpler.mappingViews(this);
		
		HeaderTitleTextView.setText(R.string.org_address_text);
		
		tellv.setOnItemClickListener(this);
		gbutton.setClickable(false);
		
		// Each keystroke rebuilds the list from the full spb array. If typing starts before the
		// worker has filled spb, displayList throws and the exception is only logged; the worker's
		// own displayList call later shows the list filtered by the current keyword.
		searchet.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,	int before, int count) {
				
				try {
					searchKeyword = s.toString();
					displayList();
				}catch (Exception e) {
					Log.d("debug", "e : " + e);
				}
			}
		});
		
		new multiProcess();
	}
	
	private List<STR_PhoneBook> getContactsList(STR_PhoneBook[] _spb) throws Exception {
		List<STR_PhoneBook> contactsList = new ArrayList<STR_PhoneBook>();
		
		for (int _cnt = 0; _cnt < _spb.length; _cnt++)
			addContact(contactsList, _cnt, _spb[_cnt].phonebook_name, _spb[_cnt].phonebook_number);
		
		return contactsList;
	}
	
	private void addContact(List<STR_PhoneBook> contactsList, int _indx, String name, String number) {
		boolean isAdd = false;	
		
		if (contactsList == null) 
			Log.d("debug", "contactsList is null!");
			
		// A keyword with text is matched against the name first and then the number, each passed
		// through HangulUtils.getHangulInitialSound; the contact is kept if the result contains
		// the keyword. A null or empty keyword keeps every contact, while a keyword of only spaces
		// fits neither branch, so nothing is kept.
		if (searchKeyword != null && !"".equals(searchKeyword.trim())) {
	        String iniName = HangulUtils.getHangulInitialSound(name, searchKeyword);
	        
	        if (iniName.indexOf(searchKeyword) >= 0) {
	            isAdd = true;
	        } else {
	            iniName = HangulUtils.getHangulInitialSound(number, searchKeyword);
	            
	            if (iniName.indexOf(searchKeyword) >= 0)
	                isAdd = true;
	        }
		} else if (searchKeyword == null || searchKeyword.length() == 0) {
			isAdd = true;
		}
		
		// The index into spb is kept with the entry so the row can be traced back after filtering.
		if (isAdd)			contactsList.add(new STR_PhoneBook(_indx, name, number));
	}
	
	private void displayList() throws Exception {									//phone contacts list display
		List<STR_PhoneBook> contactsList = getContactsList(spb);
		
		ContactsListAdapter<STR_PhoneBook> adapter = new ContactsListAdapter<STR_PhoneBook>(this, R.layout.phone_contacts_list_row, contactsList);		
		tellv.setAdapter(adapter);
		tellv.postInvalidate();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent _intent = new Intent();
		String _tag = "" + arg1.getTag();
		int _indx = 0;
		
		// The tag is the spb index written by getView, so a tapped row maps to its own contact
		// whatever its position in the filtered list.
		if (_tag != null && _tag.length() > 0)			_indx = Integer.parseInt(_tag);

		String _nums = null;
		int _lens = spb[_indx].phonebook_number.length();
		
		// One trailing '#' is dropped from the number, so "0101234#" is returned as "0101234".
		if (spb[_indx].phonebook_number.substring(_lens-1, _lens).equals("#"))		_nums = spb[_indx].phonebook_number.substring(0, _lens-1);
		else 																			_nums = spb[_indx].phonebook_number;
		
		_intent.putExtra("MPAT", spb[_indx].phonebook_name + ";" + _nums);
		setResult(RESULT_OK, _intent);
		finish();
	}

	private class ContactsListAdapter<T extends STR_PhoneBook> extends ArrayAdapter<T> {
        private List<T> contactsList;

        public ContactsListAdapter(Context context, int textViewResourceId, List<T> objects) {
            super(context, textViewResourceId, objects);
            this.contactsList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            
            if (view == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.phone_contacts_list_row, null);
            }
            
            T contacts = contactsList.get(position);
            if (contacts != null) {
            	// Stored as a string so onItemClick can parse it back into the spb index.
            	view.setTag(contacts.phonebook_cnt + "");
            	
                TextView viewName = (TextView)view.findViewById(R.id.firsttext);
                if (viewName != null) 		viewName.setText(contacts.phonebook_name);
                
                TextView viewNum = (TextView)view.findViewById(R.id.secondtext);
                if (viewNum != null)		viewNum.setText(contacts.phonebook_number);                
            }

            return view;
        }
    }
	
	/**
	 * This object does not run as a thread itself: its constructor wraps it in a new Thread and
	 * starts that, so creating it in onCreate is enough to begin loading.
	 */
	class multiProcess extends Thread implements Runnable{
		private boolean isRun = true;
		private int tstate = 0;
		private Thread thread;
			
		public multiProcess() {
			thread = new Thread(this);
			thread.start();
		}
			
		public void endProcess() {
			// The loop checks this flag at the top of each pass, so the worker stops after its
			// current step.
			isRun = false;
		}
			
		@Override
		public void run() {
			while (isRun) {
				try {
					if (tstate == STATE_GET_READY) {				tstate = STATE_GET_ID;
					} else if (tstate == STATE_GET_ID) {
						myphonebook = new MyPhoneBookData(PhoneContactsListActivity.this);
						spb = myphonebook.getPhoneNumber();
						STR_pbSize = spb.length;
						Log.d("debug", "STR_pbSize : " + STR_pbSize);
						
						tstate = STATE_GET_TELNUM;
					} else if (tstate == STATE_GET_TELNUM) {
						// displayList changes the ListView, so it is posted to the UI thread
						// through mainlayout instead of being called on this worker thread.
						mainlayout.postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									displayList();
								} catch (Exception e) {
									Log.d("debug", "e : " + e);
								}
							}
						}, 1);
						
						tstate = STATE_BREAK;
					} else if (tstate == STATE_BREAK) {
						break;
					}
						
					// Each state change is followed by a 100 ms pause of the thread running this
					// loop. Any exception, including one thrown while reading contacts, ends the
					// loop.
					sleep(100L);
				}catch (Exception e) {
					Log.d("debug", "exception e : " + e);
					break;
				}
			}
		}
	}
}
