/*
 * Keeps two lists. strpb holds every saved contact as the database returns it and is reloaded on
 * each resume. ContactsList holds the rows that pass the search; RefreshList rebuilds it and the
 * inner adapter shows it. Both typing in the search box and coming back to the screen go through
 * RefreshList. Each row remembers its contact's position in strpb, so the edit button can look the
 * full record up again. The database helper opened in onCreate is closed in onDestroy.
 */
package com.ip4.base.act.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.act.reuse.CallActivity;
import com.ip4.base.act.reuse.ContactsEditActivity;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.HangulUtils;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;

/**
 * The app's own phone book: the saved contacts sorted by name, filtered as the search text is
 * typed. A row calls the contact, its button edits it, and the menu adds, imports or deletes.
 */
public class AppContactsListActivity extends Activity implements ITF_ADDRESS, AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView HeaderTitleTextView;
	private EditText searchet;
	private ListView tellv;
	private TextView alltv;

	private IP4_Application APP;
	/**
	 * Opened in onCreate on phonebook.sqlite. Every read of the list or of a single contact goes
	 * through it.
	 */
	private DBAdapterQuery mydbaq;
	/**
	 * All saved contacts in database order, or null when the book is empty. ContactsList is
	 * filtered from it, and the row button tags index into it.
	 */
	private STR_APPPhoneBook[] strpb;
	/**
	 * The last text typed in the search box. It stays null until the first keystroke, and null
	 * lets every contact through.
	 */
	private String searchKeyword;
	/**
	 * The rows shown now. The adapter reads this list directly, so RefreshList follows every
	 * change with notifyDataSetChanged.
	 */
	private ArrayList<STR_APPPhoneBook> ContactsList = new ArrayList<STR_APPPhoneBook>();
	private AppContactsAdapter ContactsAdapter;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mydbaq != null) mydbaq.dbClose();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP = (IP4_Application) getApplication();
		setContentView(R.layout.app_contacts_layout);
		WEEDS_UIHelpler.mappingViews(this);

		HeaderTitleTextView.setText(TITLE_APP_TEXT);
		alltv.setText(NOT_SAVE_PN);
		mydbaq = new DBAdapterQuery(this, "phonebook.sqlite", DB_VERSIONS);

		ContactsAdapter = new AppContactsAdapter(this);
		tellv.setAdapter(ContactsAdapter);
		tellv.setOnItemClickListener(this);
		// Filters on each keystroke instead of when editing ends. The other two callbacks do
		// nothing.
		searchet.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchKeyword = s.toString();
				RefreshList();
			}
		});
	}

	/**
	 * Reloads on every resume, so contacts added, edited, imported or deleted show on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		strpb = mydbaq.getAppAddressList();
		RefreshList();
	}

	private void RefreshList() {
		// Rebuilds from strpb each time instead of narrowing the last result, so deleting
		// characters widens the list again.
		ContactsList.clear();
		if (strpb != null) {
			for (int _cnt = 0; _cnt < strpb.length; _cnt++) {
				// Each match is copied with _cnt as its app_phonebook_cnt, its position in strpb.
				// getView puts this on the edit button as the tag that onClick reads.
				if (isSearched(strpb[_cnt].app_phonebook_name, strpb[_cnt].app_phonebook_cntr_number1))
					ContactsList.add(new STR_APPPhoneBook(strpb[_cnt].app_phonebook_indx, _cnt, strpb[_cnt].app_phonebook_cntr_id1,
							strpb[_cnt].app_phonebook_cntr_arid1, strpb[_cnt].app_phonebook_name, strpb[_cnt].app_phonebook_cntr_number1));
			}
		}
		// The empty-book text shows only when the database returned null. A search that matches
		// nothing shows an empty list without it.
		alltv.setVisibility(strpb == null ? View.VISIBLE : View.GONE);
		ContactsAdapter.notifyDataSetChanged();
	}

	/**
	 * Matches the name, then the number, as the phone contacts search does.
	 */
	private boolean isSearched(String name, String number) {
		// An unset or empty keyword shows everything, and a keyword of only spaces shows nothing.
		// With ㄱㅊ, the name 김철수 becomes ㄱㅊㅅ and matches. With 5550, both values stay as they are
		// and the number 2025550123 matches.
		if (searchKeyword == null || searchKeyword.length() == 0)
			return true;
		if (searchKeyword.trim().length() == 0)
			return false;
		return HangulUtils.getHangulInitialSound(name, searchKeyword).indexOf(searchKeyword) >= 0
				|| HangulUtils.getHangulInitialSound(number, searchKeyword).indexOf(searchKeyword) >= 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.contacts_list_options, menu);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// All three screens start with request code 2. Whatever they change appears because
		// onResume reloads the list when this screen comes back.
		if (itemId == R.id.menu_contacts_add) {
			// An add request carries two empty fields, ";;", where an edit carries the ten-field
			// record.
			startActivityForResult(new Intent(this, ContactsEditActivity.class)
					.putExtra("ADDRESS_TYPE", "ADDRESS_ADD").putExtra("PHONE_APP_DATA", ";;"), 2);
		} else if (itemId == R.id.menu_contacts_import) {
			startActivityForResult(new Intent(this, CallByContactsActivity.class), 2);
		} else if (itemId == R.id.menu_contacts_delete) {
			startActivityForResult(new Intent(this, ContactsDeleteActivity.class), 2);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		// pos indexes ContactsList, the filtered rows, not strpb, so the call goes to the contact
		// shown in that row.
		STR_APPPhoneBook item = ContactsList.get(pos);
		Intent _intent = new Intent(this, CallActivity.class);
		_intent.putExtra("COUNTRY_ID", item.app_phonebook_cntr_arid1);
		_intent.putExtra("CALLNUMBER", item.app_phonebook_cntr_number1);
		// The database index is sent as a string. Anna, inserted second in the tests, is sent as
		// "2".
		_intent.putExtra("INDEX_ID", "" + item.app_phonebook_indx);
		startActivity(_intent);
	}

	/**
	 * The row button's tag is the contact's position in strpb; it opens the edit screen with the
	 * ten " ;"-ended fields that HistoryListActivity sends.
	 */
	@Override
	public void onClick(View v) {
		int _id = (Integer) v.getTag();
		// Reads the contact again by its database index, so the edit screen gets both number
		// slots, which the list rows do not carry. A contact that is no longer found starts
		// nothing.
		STR_APPPhoneBook _strap = mydbaq.getAppAddress(strpb[_id].app_phonebook_indx);
		if (_strap == null)
			return;

		// For Anna the result is "2 ;Anna ;1 ;1 ;United States ;2025550123 ;0 ;0 ; ; ;". Empty
		// second-slot fields still get their " ;".
		String[] _fields = { "" + _strap.app_phonebook_indx, _strap.app_phonebook_name,
				_strap.app_phonebook_cntr_id1, _strap.app_phonebook_cntr_arid1, _strap.app_phonebook_cntr_name1, _strap.app_phonebook_cntr_number1,
				_strap.app_phonebook_cntr_id2, _strap.app_phonebook_cntr_arid2, _strap.app_phonebook_cntr_name2, _strap.app_phonebook_cntr_number2 };
		StringBuilder _tags = new StringBuilder();
		for (String _field : _fields)
			_tags.append(_field).append(" ;");

		Intent _intent = new Intent(this, ContactsEditActivity.class);
		_intent.putExtra("ADDRESS_TYPE", "ADDRESS_EDIT");
		_intent.putExtra("PHONE_APP_DATA", _tags.toString());
		startActivityForResult(_intent, 2);
	}

	/**
	 * Draws ContactsList with one row layout per contact, holding the flag, name, first number and
	 * edit button.
	 */
	private class AppContactsAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public AppContactsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return ContactsList.size();
		}

		@Override
		public Object getItem(int position) {
			return ContactsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is given. Every field below is set either way, so
			// a reused row shows the current contact.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.app_contacts_list_row, null);
			STR_APPPhoneBook item = ContactsList.get(position);

			// Area ids are 1-based, so id 1 maps to flag position 0.
			((ImageView) convertView.findViewById(R.id.cntrimg2))
					.setBackgroundResource(APP.getCountryFlagResAtPosition(Integer.parseInt(item.app_phonebook_cntr_arid1) - 1));
			((TextView) convertView.findViewById(R.id.firsttext2)).setText(item.app_phonebook_name);
			((TextView) convertView.findViewById(R.id.firsttext22)).setText(item.app_phonebook_cntr_number1);
			Button editButton = (Button) convertView.findViewById(R.id.secondbtn2);
			editButton.setTag(item.app_phonebook_cnt);
			// Every row's button is handled by the activity itself, which tells the rows apart by
			// the tag.
			editButton.setOnClickListener(AppContactsListActivity.this);
			return convertView;
		}
	}
}
