/*
 * Shows the call history kept in a local SQLite database as a list, and lets the user call an
 * entry, save it as a contact, edit the linked contact, or delete one entry or all of them. Each
 * onResume reloads the rows through RefreshList into the strpb array and into LogList, which the
 * inner adapter draws. Each LogList copy carries its array position, and the click handlers use it
 * as an index into strpb, so the two must come from the same reload. Contact screens and the call
 * screen are started with request code 2 and get their data as string extras.
 */
package com.ip4.base.act.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.ITF_MYPHONEADDRESS;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.act.reuse.CallActivity;
import com.ip4.base.act.reuse.ContactsEditActivity;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.data.str.STR_CallLog;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;

/**
 * The constants used below, such as DB_VERSIONS and the string ids, come from the implemented
 * interfaces. The activity is its own row click, long-click and edit-button listener.
 */
public class HistoryListActivity extends Activity implements MY_INTERFACE,ITF_ADDRESS,ITF_MYPHONEADDRESS, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener{
	private RelativeLayout mainlayout ;
	
	/**
	 * The database helper is opened in onCreate and closed in onDestroy. Every query and delete in
	 * this class goes through it.
	 */
	private DBAdapterQuery mydbaq ;

	/**
	 * Holds the rows from the last getCallLog call. LogList positions index into it, so any reload
	 * must rebuild both.
	 */
	private STR_CallLog[] strpb ;

	private ListView tellv ;
	private TextView alltv ;

	private IP4_Application APP ;
	/**
	 * Backs the adapter. It is cleared and refilled in place, never replaced, so the adapter keeps
	 * seeing the same list.
	 */
	private ArrayList<STR_CallLog> LogList = new ArrayList<STR_CallLog>() ;
	private HistoryLogAdapter<STR_CallLog> LogAdapter ;

	private boolean deletests = false ;
	
	@Override
	public void onDestroy() {
		super.onDestroy() ;
		// onCreate creates mydbaq, so the null check only matters if the activity is torn down
		// before onCreate finishes.
		if(mydbaq != null) mydbaq.dbClose() ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP = (IP4_Application)getApplication() ;
		setContentView(R.layout.history_list_layout);
		// mainlayout, tellv and alltv are never assigned in this class. mappingViews must fill
		// them from the layout, or the next lines throw.
		WEEDS_UIHelpler.mappingViews(this) ;
		
		mainlayout.setBackgroundColor(Color.WHITE) ;

		alltv.setBackgroundColor(Color.WHITE) ;
		alltv.setGravity(Gravity.CENTER) ;
		alltv.setTextColor(Color.BLACK) ;
		alltv.setTextSize(20f) ;

		tellv.setOnItemClickListener(this) ;
		tellv.setOnItemLongClickListener(this) ;
		mydbaq = new DBAdapterQuery(this,"phonebook.sqlite", DB_VERSIONS) ;
	}

	//******************************************************************************************************//
	//**************************************************************** View Controller
	//******************************************************************************************************//
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is built only on the first resume. Later resumes just reload the data it
		// already points at.
		if(LogAdapter == null) {
			LogAdapter = new HistoryLogAdapter<STR_CallLog>(this, LogList) ;
			tellv.setAdapter(LogAdapter) ;
		}
		RefreshList() ;
	}
	/**
	 * Copies each database row into LogList. The first constructor argument is the row's array
	 * position (_cnt), not its database id. Later handlers read phonebook_indx back as an index
	 * into strpb. A null array adds nothing.
	 */
	private void addContactsList(STR_CallLog[] _spb) {
		if(_spb != null) {
			for(int _cnt = 0 ; (_spb.length - _cnt) > 0  ; _cnt++) {
				Log.d("debug", "_spb[ "+_cnt+" ].app_phonebook_indx : "+_spb[ _cnt ].phonebook_name) ;
				LogList.add(new STR_CallLog(_cnt, _spb[_cnt].phonebook_cntr_id, _spb[_cnt].phonebook_name,_spb[_cnt].phonebook_number,_spb[_cnt].phonebook_stime, _spb[_cnt].phonebook_dtime, _spb[_cnt].phonebook_issave)) ;
			}
		}
	}
	/**
	 * Reloads from the database and shows alltv only when there are no rows. notifyDataSetChanged
	 * comes last, so the list redraws only after LogList is rebuilt.
	 */
	private void RefreshList() {
		LogList.clear() ;
		strpb = mydbaq.getCallLog() ;
		addContactsList(strpb) ;

		if(strpb != null && strpb.length > 0) {
			deletests = true ;
			alltv.setVisibility(View.GONE) ;
		} else {
			alltv.setVisibility(View.VISIBLE) ;
		}
		LogAdapter.notifyDataSetChanged() ;
	}

	//******************************************************************************************************//
	//**************************************************************** OptionMenu
	//******************************************************************************************************//
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_contacts_delete) ;
		// The delete-all entry is disabled when the list is empty, for example after a delete-all
		// and a refresh.
		if(LogList.size() < 1) {
			item.setEnabled(false) ;
		} else {
			item.setEnabled(true) ;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu) ;
		getMenuInflater().inflate(R.menu.history_list_options, menu);
		return result ;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens a confirmation dialog. Confirming deletes every call log row, then reloads, so the
		// empty text appears. Cancelling only closes the dialog.
		final SPM_Popup _dialog = new SPM_Popup(this) ;
		_dialog.setMessage(getResources().getString(DELETE_ALL_LOG)) ;
		// On AlertDialog, setButton sets the positive button and setButton2 the negative one.
		_dialog.setButton(getResources().getString(WARNING_MSG_INSPECTION), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mydbaq.deleteAllCallLog() ;
				RefreshList() ;
				_dialog.dismiss() ;
			}
		}) ;
		_dialog.setButton2(getResources().getString(WARNING_MSG_CANCEL), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				_dialog.dismiss() ;
			}
		}) ;
		_dialog.show() ;
		return super.onOptionsItemSelected(item);
	}

	//******************************************************************************************************//
	//**************************************************************** ContextMenu
	//******************************************************************************************************//
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		Log.d("debug", "onCreateContextMenu!!!!") ;
	}

	//******************************************************************************************************//
	//**************************************************************** AdapterView.OnItemClick
	//******************************************************************************************************//
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		// Both the position and phonebook_indx refer to the current array, so an entry at position
		// 3 reads strpb[3].
		final STR_CallLog item = LogList.get(pos) ;
		final int _id = item.phonebook_indx ;
		// Only a click on the row view starts a call. Any exception, such as a stale index, is
		// logged and swallowed, so the tap does nothing.
		if(view.getId() == R.id.HistoryRowView) {
			try
			{
				Intent _intent = new Intent(this,CallActivity.class);
				// The country id and the save marker are passed as strings. For example, a country
				// id of 5 becomes "5".
				_intent.putExtra("COUNTRY_ID", ""+strpb[_id].phonebook_cntr_id );
				_intent.putExtra("CALLNUMBER"	   , strpb[_id].phonebook_number);
				_intent.putExtra("INDEX_ID"	  , ""+strpb[_id].phonebook_issave);
				startActivityForResult(_intent, 2);
			}
			catch(Exception e)
			{
				Log.d("debug", "e : "+e) ;
			}
		}
	}

	//******************************************************************************************************//
	//**************************************************************** AdapterView.OnItemLongClick
	//******************************************************************************************************//
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		final STR_CallLog item = LogList.get(pos) ;
		final int _id = item.phonebook_indx ;
		Log.v("debug","view.getId() : "+view.getId()+" / "+R.id.ContactRowView) ;
		final SPM_Popup _dialog = new SPM_Popup(this) ;
		// The dialog's first button depends on phonebook_issave. Zero means the number is not
		// saved, so it offers to save it. Any other value is used as the key of the saved contact,
		// so it offers to edit that contact.
		_dialog.setMessage(strpb[_id].phonebook_name) ;
		if(strpb[_id].phonebook_issave == 0) {
			_dialog.setButton(getResources().getString(LOG_SAVE), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_dialog.dismiss() ;
					Intent _intent = new Intent(HistoryListActivity.this,ContactsEditActivity.class) ;
					_intent.putExtra("ADDRESS_TYPE", "ADDRESS_ADD_LOG") ;
					// Add-log data is name, number, country id and country code joined by ";". For
					// example: "Ann;5550100;2;44".
					String _tags = 	  strpb[_id].phonebook_name
							+ ";" + strpb[_id].phonebook_number
							+ ";" + strpb[_id].phonebook_cntr_id 
							+ ";" + strpb[_id].phonebook_cntr_code ;
					_intent.putExtra("PHONE_APP_DATA", _tags) ;
					startActivityForResult(_intent, 2);
				}
			});
		} else {
			_dialog.setButton(getResources().getString(PAGE_TEXT_EDIT), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_dialog.dismiss() ;
					Intent _intent = new Intent(HistoryListActivity.this,ContactsEditActivity.class) ;
					// If no contact matches the stored key, the click only logs and the edit
					// screen is not opened.
					STR_APPPhoneBook _strap = mydbaq.getAppAddress(strpb[_id].phonebook_issave) ;
					if(_strap == null) {
						Log.v("debug", "if(_strap == null)") ;
						Log.v("debug", "strpb[_id].phonebook_issave : "+strpb[_id].phonebook_issave) ;
						Log.v("debug", "_id : "+_id) ;
					} else {
						// Edit data is ten fields, each followed by " ;", in the indexed order
						// shown. The edit screen reads them by those positions.
						String _tags = 	  _strap.app_phonebook_indx 		+ " ;"	// 0
								+ _strap.app_phonebook_name 			+ " ;"	// 1
								+ _strap.app_phonebook_cntr_id1			+ " ;"	// 2
								+ _strap.app_phonebook_cntr_arid1 		+ " ;"	// 3
								+ _strap.app_phonebook_cntr_name1		+ " ;"	// 4
								+ _strap.app_phonebook_cntr_number1 	+ " ;"	// 5
								+ _strap.app_phonebook_cntr_id2			+ " ;"	// 6
								+ _strap.app_phonebook_cntr_arid2 		+ " ;"	// 7
								+ _strap.app_phonebook_cntr_name2		+ " ;"	// 8
								+ _strap.app_phonebook_cntr_number2 	+ " ;" ;// 9
						_intent.putExtra("ADDRESS_TYPE", "ADDRESS_EDIT") ;
						_intent.putExtra("PHONE_APP_DATA", _tags) ;
						startActivityForResult(_intent, 2);
					}
				}
			});
		}
		_dialog.setButton2(getResources().getString(PAGE_TEXT_DELETE), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The delete uses the database id from strpb, not the array position held in
				// LogList. It then marks the entry hidden and reloads.
				if(_id >= 0) {
					mydbaq.deleteCallLog(strpb[_id].phonebook_indx) ;
					strpb[_id].phonebook_isshow = 1 ;
					RefreshList() ;
				}
				_dialog.dismiss() ;
			}
		}) ;
		_dialog.show() ;
		// Returning true consumes the long press, so no item click (and no call) follows it.
		return true;
	}
	//******************************************************************************************************//
	//**************************************************************** View.OnClick
	//******************************************************************************************************//
	@Override
	public void onClick(View v) {
		// The tag is the row's array position, set in getView. It selects the same strpb entry
		// that the long-press dialog would use.
		int _id = (Integer)v.getTag() ;
		Intent _intent = new Intent(this,ContactsEditActivity.class) ;
		// Follows the same save-or-edit rule as the long-press dialog. A missing saved contact
		// returns early without opening any screen.
		if(strpb[_id].phonebook_issave == 0) {
			_intent.putExtra("ADDRESS_TYPE", "ADDRESS_ADD_LOG") ;
			String _tags = strpb[_id].phonebook_name
					+ ";" + strpb[_id].phonebook_number
					+ ";" + strpb[_id].phonebook_cntr_id
					+ ";" + strpb[_id].phonebook_cntr_code ;
			_intent.putExtra("PHONE_APP_DATA", _tags) ;
		} else {
			STR_APPPhoneBook _strap = mydbaq.getAppAddress(strpb[_id].phonebook_issave) ;
			if(_strap == null) {
				return ;
			} else {
				String _tags = _strap.app_phonebook_indx 			+ " ;"	// 0
						+ _strap.app_phonebook_name 			+ " ;"	// 1
						+ _strap.app_phonebook_cntr_id1			+ " ;"	// 2
						+ _strap.app_phonebook_cntr_arid1 		+ " ;"	// 3
						+ _strap.app_phonebook_cntr_name1		+ " ;"	// 4
						+ _strap.app_phonebook_cntr_number1 	+ " ;"	// 5
						+ _strap.app_phonebook_cntr_id2			+ " ;"	// 6
						+ _strap.app_phonebook_cntr_arid2 		+ " ;"	// 7
						+ _strap.app_phonebook_cntr_name2		+ " ;"	// 8
						+ _strap.app_phonebook_cntr_number2 	+ " ;" ;// 9
				_intent.putExtra("ADDRESS_TYPE", "ADDRESS_EDIT") ;
				_intent.putExtra("PHONE_APP_DATA", _tags) ;
			}
		}
		startActivityForResult(_intent, 2);
	}
	//******************************************************************************************************//
	//**************************************************************** Custom ArrayList Adapter<T>
	//******************************************************************************************************//
	private class HistoryLogAdapter<T extends STR_CallLog> extends BaseAdapter {
		private LayoutInflater inflater ;
		public ArrayList<T> list ;

		public HistoryLogAdapter(Context context, ArrayList<T> list) {
			this.list = list ;
			inflater = LayoutInflater.from(context) ;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position) ;
		}

		@Override
		public long getItemId(int position) {
			return position ;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final T LogItem = list.get(position) ;
			ViewHolder holder ;
			if (convertView == null) {
				holder = new ViewHolder() ;
				// Rows are inflated and looked up once. Recycled views reuse the holder kept in
				// their tag.
				convertView = inflater.inflate(R.layout.history_list_row, null) ;
				holder.FlagImageView	 		= (ImageView)  convertView.findViewById(R.id.cntrimg4);
				holder.LogNameTextView			= (TextView)   convertView.findViewById(R.id.firsttext4); 
				holder.LogNumberTextView		= (TextView)   convertView.findViewById(R.id.firsttext44);
				holder.LogDateTextView	 		= (TextView)   convertView.findViewById(R.id.firsttext4_2); 
				holder.LogTimeTextView			= (TextView)   convertView.findViewById(R.id.firsttext44_2);
				holder.LogEditButton			= (Button) 	   convertView.findViewById(R.id.secondbtn4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag() ;
			}
			// Country ids start at 1 while flag positions start at 0. For example, country id 1
			// uses flag 0.
			holder.FlagImageView.setBackgroundResource(APP.getCountryFlagResAtPosition(LogItem.phonebook_cntr_id-1)) ;
			
			holder.LogNameTextView.setText(LogItem.phonebook_name) ;
			// The country code is read from strpb at the row's index, and the number from the
			// copy. For example, code "44" and number "5550100" show "44-5550100".
			holder.LogNumberTextView.setText(strpb[LogItem.phonebook_indx].phonebook_cntr_code+"-"+LogItem.phonebook_number) ;
			// phonebook_stime needs at least 8 characters or substring throws. For 14 characters, the
			// date shows characters 3 to 7 and the time 8 to 13.
			holder.LogDateTextView.setText(LogItem.phonebook_stime.substring(3 , 8)) ;
			holder.LogTimeTextView.setText(LogItem.phonebook_stime.substring(8)) ;
			// The edit button carries the row index and reports to the activity's onClick. Both
			// are reset on each bind, because recycled buttons keep their old tag.
			holder.LogEditButton.setTag(LogItem.phonebook_indx) ;
			holder.LogEditButton.setOnClickListener(HistoryListActivity.this) ;
			// Unsaved numbers show a save icon, and saved ones an edit icon. This matches the
			// branch taken in onClick.
			if(LogItem.phonebook_issave == 0 ) {
				holder.LogEditButton.setBackgroundResource(R.drawable.btn_save) ;
			} else {
				holder.LogEditButton.setBackgroundResource(R.drawable.btn_edit) ;
			}
			return convertView ;
		}

	}
	/**
	 * Caches the row's child views so getView does not search them again on each bind.
	 */
	class ViewHolder {
		ImageView FlagImageView;
		TextView LogNameTextView;
		TextView LogNumberTextView;
		TextView LogDateTextView;
		TextView LogTimeTextView;
		
		Button LogEditButton;

	}

	/**
	 * Gives this class access to AlertDialog's protected constructor. The dialogs are filled with
	 * setMessage and setButton before show.
	 */
	class SPM_Popup extends AlertDialog {
		protected SPM_Popup(Context context) {
			super(context);
		}
	}
}
