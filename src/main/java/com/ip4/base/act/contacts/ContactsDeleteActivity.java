/*
 * Lists the entries saved in the app's phonebook database and deletes the ones the user checks.
 * onCreate copies the records from phonebook.sqlite into AppContactsList, and onResume binds a
 * ContactsListAdapter to that same list, reusing the import screen's layout. Row taps toggle one
 * item's isChecked and the select-all box sets all of them. The adapter redraws from those flags,
 * and the confirm button reads them to choose what to delete.
 */
package com.ip4.base.act.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;

public class ContactsDeleteActivity extends Activity implements ITF_ADDRESS,AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener {

	private ListView ContactsListView;
	private TextView HeaderTitleTextView;
	private CheckBox AllContactsCheckBox;
	private DBAdapterQuery phonebookDBqurey;
	/**
	 * Filled once in onCreate; the adapter and both listeners work on this same list.
	 */
	private ArrayList<STR_APPPhoneBook> AppContactsList = new ArrayList<STR_APPPhoneBook>();
	private ContactsListAdapter<STR_APPPhoneBook> ContactsAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_call_by_layout);
		WEEDS_UIHelpler.mappingViews(this);
		HeaderTitleTextView.setText(R.string.ContactsDelete);
		AllContactsCheckBox.setOnCheckedChangeListener(this);
		ContactsListView.setOnItemClickListener(this);
		phonebookDBqurey = new DBAdapterQuery(this, "phonebook.sqlite", DB_VERSIONS);
		addAppContactsToArrayList(phonebookDBqurey.getAppAddressList());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Created once and reused across resumes.
		if(ContactsAdapter == null)
			ContactsAdapter = new ContactsListAdapter<STR_APPPhoneBook>(this, AppContactsList, (IP4_Application)getApplication());
		ContactsListView.setAdapter(ContactsAdapter);
	}
	
	/**
	 * Copies each record into a new item, passing the array position as the second constructor
	 * argument; the loop condition amounts to _cnt < _spb.length. A null array leaves the list
	 * empty. The copied app_phonebook_cntr_arid1 must be numeric, since the adapter parses it to
	 * pick the flag.
	 */
	private void addAppContactsToArrayList(STR_APPPhoneBook[] _spb){		
		int _cnt = 0;
		
		if(_spb != null)
		{
			for(;_spb.length - _cnt > 0; _cnt++)
			{
				Log.d("debug", "_spb[ "+ _cnt + " ].app_phonebook_indx : " + _spb[_cnt].app_phonebook_name);
				AppContactsList.add(new STR_APPPhoneBook(_spb[_cnt].app_phonebook_indx, 
						                                 _cnt,
						                                 _spb[_cnt].app_phonebook_cntr_id1,
						                                 _spb[_cnt].app_phonebook_cntr_arid1,
						                                 _spb[_cnt].app_phonebook_name,
						                                 _spb[_cnt].app_phonebook_cntr_number1));
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes AppContactsList directly, in the adapter's order.
		STR_APPPhoneBook item = AppContactsList.get(pos);
		//toggle
		item.isChecked = !item.isChecked;
		ContactsAdapter.notifyDataSetChanged();
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the flags in this list change; nothing is deleted until confirm.
		for (STR_APPPhoneBook item : AppContactsList) {
			item.isChecked = isChecked;
		}
		ContactsAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * One delete call per checked row, keyed by app_phonebook_indx, which also unlinks its call log
	 * rows as the edit screen's delete does. With nothing checked, it still returns RESULT_OK.
	 */
	public void  OnConfimButtonPressed(View v){
		for (STR_APPPhoneBook item : AppContactsList) {
			if(item.isChecked)
			{
				phonebookDBqurey.deleteAppPhoneBook(item.app_phonebook_indx);
				phonebookDBqurey.updateCallLog3(""+item.app_phonebook_cntr_number1, item.app_phonebook_indx);
			}
		}
		setResult(Activity.RESULT_OK);
		finish();
	}

	public void  OnCancelButtonPressed(View v){
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
