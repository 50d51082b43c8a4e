/*
 * Lets the user pick device contacts whose numbers have an international form and saves the picked
 * ones into the app's phonebook database. onResume binds a ContactsListAdapter to
 * PhoneContactsList and, while that list is empty, starts UpdateContactsAsyncTask. That task reads
 * the device phonebook and keeps each number that FilteringGlobalPrefix or
 * FilteringPlusGlobalNumber can split into a country code from CountryList and a local part. Row
 * taps and the select-all box flip isChecked on the shared list items, and the confirm button
 * inserts the checked ones through phonebookDBqurey. Both database helpers are opened in onCreate
 * and closed in onDestroy.
 */
package com.ip4.base.act.contacts;

import android.app.Activity;
import android.os.AsyncTask;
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
import com.ip4.base.data.CountryData;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.MyPhoneBookData;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.data.str.STR_PhoneBook;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;

public class CallByContactsActivity extends Activity implements ITF_ADDRESS,CompoundButton.OnCheckedChangeListener,AdapterView.OnItemClickListener {
	
	private ListView ContactsListView;
	private TextView HeaderTitleTextView;
	private CheckBox AllContactsCheckBox;
	private UpdateContactsAsyncTask UpdateAsyncTask;
	private DBAdapterQuery phonebookDBqurey;
	private DBAdapterQuery conturyDBqurey;
	/**
	 * Wraps PhoneContactsList itself, not a copy, so items added to that list show up after
	 * notifyDataSetChanged.
	 */
	private ContactsListAdapter<STR_APPPhoneBook> ContactsAdapter;
	
	private ArrayList<STR_APPPhoneBook> AppContactsList = new ArrayList<STR_APPPhoneBook>();
	private ArrayList<STR_APPPhoneBook> PhoneContactsList = new ArrayList<STR_APPPhoneBook>();
	private ArrayList<CountryData> CountryList;
	
	/**
	 * FilteringGlobalPrefix tries these dialing prefixes in array order, and only the first one a
	 * number starts with is used.
	 */
	private String[] FilterGlobalPrefixCheckArray ={ "001","002","005","006","008","00700","00770","00727","00747"
											  ,"00777","00765","00766","00788","00321","00365","00300","00306","00345"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_call_by_layout);
		// The view fields get no other assignment in this class, and the listener lines below use
		// them right after this call.
		WEEDS_UIHelpler.mappingViews(this);
		HeaderTitleTextView.setText(R.string.ContactsImport);
		ContactsListView.setOnItemClickListener(this);
		AllContactsCheckBox.setOnCheckedChangeListener(this);
		
		// DB_VERSIONS comes from ITF_ADDRESS; both helpers stay open until onDestroy.
		phonebookDBqurey = new DBAdapterQuery(this, "phonebook.sqlite", DB_VERSIONS);
		conturyDBqurey = new DBAdapterQuery(this, "countrydb.sqlite", DB_VERSIONS);
		addAppContactsToArrayList(phonebookDBqurey.getAppAddressList());
		// The loader reads CountryList on its background thread, so it must be set here before
		// onResume can start the task.
		CountryList = conturyDBqurey.getCountryArrayList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		phonebookDBqurey.dbClose();
		conturyDBqurey.dbClose();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is built once and kept across pause and resume, always over the same list.
		if(ContactsAdapter == null)
			ContactsAdapter = new ContactsListAdapter<STR_APPPhoneBook>(this, PhoneContactsList, (IP4_Application)getApplication());
		ContactsListView.setAdapter(ContactsAdapter);
		// Loads only when nothing is loaded yet: a finished load keeps its rows, while a cancelled
		// one is emptied by onCancelled and so is reloaded here.
		if(PhoneContactsList.size() < 1)
		{
			UpdateAsyncTask = new UpdateContactsAsyncTask();
			UpdateAsyncTask.execute();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled task stops its loop and adds nothing, so the next onResume starts a fresh
		// load.
		UpdateAsyncTask.cancel(true);
	}
	
	private void addPhoneContactsToArrayList(STR_APPPhoneBook data){
		PhoneContactsList.add(data);
	}
	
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.v("DEBUG_TAG", "onCheckedChanged : "+isChecked);
		// Sets every row already in the list, including rows scrolled off screen; rows added
		// afterwards are not touched.
		for (STR_APPPhoneBook item : PhoneContactsList) {
			item.isChecked = isChecked;
		}
		ContactsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// pos is used directly as an index into PhoneContactsList, which matches the adapter's own
		// position order.
		STR_APPPhoneBook item = PhoneContactsList.get(pos);
		//toggle
		item.isChecked = !item.isChecked;
		ContactsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Finds the first prefix in FilterGlobalPrefixCheckArray that numStr starts with, keeps numStr
	 * as DisplayNumber, strips that prefix and every dash, and lets FilteringGlobalNumber match
	 * the rest; for example "001-82-1234" with prefix "001" becomes "821234". It returns false
	 * when no prefix matches, and also when one matches but no country does, without trying a
	 * later prefix.
	 */
	private boolean FilteringGlobalPrefix(String numStr, STR_APPPhoneBook item)
	{
		for(int i=0; i<FilterGlobalPrefixCheckArray.length; i++)
		{
			final String prefix = FilterGlobalPrefixCheckArray[i];
			if(numStr.startsWith(prefix)){
				item.DisplayNumber = numStr;
				final String inner_number_str = numStr.replaceFirst(prefix, "").replace("-", "");
				return FilteringGlobalNumber(inner_number_str,item);
			}
		}
		return false;
	}
	
	/**
	 * Checks numStr against every country code in CountryList, with or without a leading plus, and
	 * on a match fills the item's country fields and stores the rest as the local number, so
	 * "821234" with code "82" stores "1234". The loop does not stop at a match, so when several
	 * codes match, the last one in CountryList wins. It returns whether a non-empty local number
	 * is stored.
	 */
	private boolean FilteringGlobalNumber(String numStr, STR_APPPhoneBook item)
	{
		for(int k=0; k<this.CountryList.size(); k++)
		{
			String inner_prefix = this.CountryList.get(k).ST_COUNTRY_CODE;
			if(numStr.startsWith(inner_prefix) || numStr.startsWith("+"+inner_prefix)){
				String save_number_str = numStr.replaceFirst(inner_prefix, "").replace("+", "");
				
				item.CountryNumber = inner_prefix;
				// The flag position is the country id minus one, so id "5" gives 4; a non-numeric
				// id throws NumberFormatException.
				item.CountryFlagPos = Integer.parseInt(this.CountryList.get(k).ST_COUNTRY_ID) - 1;
				item.app_phonebook_cntr_number1 = save_number_str;
				item.app_phonebook_cntr_name1 = this.CountryList.get(k).ST_COUNTRY_NAME;
				item.app_phonebook_cntr_id1 = inner_prefix;
				item.app_phonebook_cntr_arid1 = this.CountryList.get(k).ST_COUNTRY_ID;
				item.app_phonebook_cntr_id2 = "-1";
				item.app_phonebook_cntr_arid2 = "-1";
				// For code "1" the flag position is fixed at 0, and arid1 is chosen by the app's
				// package name instead of the country id.
				if(inner_prefix.equals("1"))
				{
					item.CountryFlagPos = 0;
				if(getApplication().getPackageName().equalsIgnoreCase("com.myandroid.ip4.china"))
					{
						item.app_phonebook_cntr_arid1 = "2";
					}
					else
					{
						item.app_phonebook_cntr_arid1 = "1";
					}
				}
			}
		}
		return (item.app_phonebook_cntr_number1 != null && !item.app_phonebook_cntr_number1.equals(""));
	}
	
	/**
	 * Handles numbers written with a plus: dashes are removed, and only a match on "+" followed by
	 * a country code counts. For "+82-1234" with code "82", s is "+821234", DisplayNumber becomes
	 * "+821234" and the local number "1234". Like FilteringGlobalNumber, it keeps scanning, so the
	 * last matching code wins.
	 */
	private boolean FilteringPlusGlobalNumber(String numStr, STR_APPPhoneBook item)
	{
		//replace pattern : "-"
		String s = numStr.replace("-", "");
		for(int k=0; k<this.CountryList.size(); k++)
		{
			String inner_prefix = this.CountryList.get(k).ST_COUNTRY_CODE;
			if(s.startsWith("+"+inner_prefix)){
				String save_number_str = s.replaceFirst(inner_prefix, "").replace("+", "");
				
				item.DisplayNumber = s;
				item.CountryNumber = inner_prefix;
				item.CountryFlagPos = Integer.parseInt(this.CountryList.get(k).ST_COUNTRY_ID) -1;
				item.app_phonebook_cntr_number1 = save_number_str;
				item.app_phonebook_cntr_name1 = this.CountryList.get(k).ST_COUNTRY_NAME;
				item.app_phonebook_cntr_id1 = inner_prefix;
				item.app_phonebook_cntr_arid1 = this.CountryList.get(k).ST_COUNTRY_ID;
				item.app_phonebook_cntr_id2 = "-1";
				item.app_phonebook_cntr_arid2 = "-1";
				
				if(inner_prefix.equals("1"))
				{
					item.CountryFlagPos = 0;
					if(getApplication().getPackageName().equalsIgnoreCase("com.myandroid.ip4.china"))
					{
						item.app_phonebook_cntr_arid1 = "2";
					}
					else
					{
						item.app_phonebook_cntr_arid1 = "1";
					}
				}
			}
		}
		return (item.app_phonebook_cntr_number1 != null && !item.app_phonebook_cntr_number1.equals(""));
	}

	/**
	 * Collects the contacts off the UI thread; only onPostExecute, on the UI thread, adds them to
	 * the adapter's list.
	 */
	class UpdateContactsAsyncTask extends AsyncTask<Void, Void, ArrayList<STR_APPPhoneBook>>
	{
		@Override
		protected ArrayList<STR_APPPhoneBook> doInBackground(Void... params) {
			ArrayList<STR_APPPhoneBook> loaded = new ArrayList<STR_APPPhoneBook>();
			MyPhoneBookData data = new MyPhoneBookData(CallByContactsActivity.this);
			STR_PhoneBook[] phonebookArray = data.getPhoneNumber();
			// isCancelled is checked on each pass so that onPause can end the loop early.
			for(int i=0; i<phonebookArray.length && !isCancelled(); i++)
			{
				STR_PhoneBook phonebookItem = phonebookArray[i];
				STR_APPPhoneBook Item = new STR_APPPhoneBook();
				// Spaces are removed here; dashes are left for the filter methods to strip.
				String number = phonebookItem.phonebook_number.replace(" ", "");
				Item.app_phonebook_name = phonebookItem.phonebook_name;
				// Because || short-circuits, the plus form is tried only when the dialing-prefix
				// form fails.
				if(FilteringGlobalPrefix(number, Item) || FilteringPlusGlobalNumber(number, Item))
				{
					loaded.add(Item);
				}
			}
			return loaded;
		}
		@Override
		protected void onPostExecute(ArrayList<STR_APPPhoneBook> result) {
			super.onPostExecute(result);
			// Runs on the UI thread, where the adapter's list may be changed before
			// notifyDataSetChanged.
			for (STR_APPPhoneBook item : result)
				addPhoneContactsToArrayList(item);
			ContactsAdapter.notifyDataSetChanged();
			Log.v("DEBUG_TAG", "call onPostExecute" );
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Log.v("DEBUG_TAG", "call onCancelled" );
			// Clearing here is what makes PhoneContactsList.size() < 1 true again in onResume.
			PhoneContactsList.clear();
		}
	}
	
	public void  OnConfimButtonPressed(View v){
		
		//should update db after confirm button
		for (STR_APPPhoneBook item  : PhoneContactsList) {
			// Each checked row is inserted with the country fields the filter methods filled;
			// unchecked rows are not inserted.
			if(item.isChecked)
				phonebookDBqurey.insetPhoneBook(item);
		}
		// RESULT_OK is returned even when nothing was checked.
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	public void  OnCancelButtonPressed(View v){
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
}
