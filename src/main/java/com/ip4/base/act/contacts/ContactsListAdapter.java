/*
 * Shows a list of STR_APPPhoneBook rows, each with a country flag, a name, a number and a check
 * mark. The adapter keeps the reference to the caller's list, so callers change that list and then
 * call notifyDataSetChanged. getView inflates a row only when no view is recycled, caches its
 * child views in a ViewHolder through setTag, and on reuse only rebinds the data.
 */
package com.ip4.base.act.contacts;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.global.IP4_Application;

import java.util.ArrayList;

public class ContactsListAdapter<T extends STR_APPPhoneBook> extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<T> mList;
	private IP4_Application APP;
	
	public ContactsListAdapter(Context context, ArrayList<T> list,IP4_Application app)
	{
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		APP = app;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is the position, which callers use directly as a list index.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		T contacts = mList.get(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the row's root layout params are not taken from the ListView.
			convertView = mInflater.inflate(R.layout.contacts_call_by_list_row, null);
			holder.FlagImageView = (ImageView)convertView.findViewById(R.id.ConturyImageView);
			holder.ContactsNameTextView = (TextView)convertView.findViewById(R.id.firsttext2);
			holder.ContactsNumberTextView = (TextView)convertView.findViewById(R.id.firsttext22);
			holder.ContactsCheckBox = (CheckedTextView)convertView.findViewById(R.id.checkbox);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Log.v("DEBUG_TAG", "contacts.isChecked : "+contacts.isChecked);
		holder.ContactsCheckBox.setChecked(contacts.isChecked);
		// arid1 is parsed as an integer and shifted to a zero-based flag position, so "1" picks
		// position 0; a non-numeric value throws NumberFormatException.
		holder.FlagImageView.setBackgroundResource(APP.getCountryFlagResAtPosition(Integer.parseInt(contacts.app_phonebook_cntr_arid1)-1));
		holder.ContactsNameTextView.setText(contacts.app_phonebook_name);
		// DisplayNumber, the number as written in the phonebook, is shown when set; otherwise the
		// stored local number is shown.
		holder.ContactsNumberTextView.setText(contacts.DisplayNumber ==  null ? contacts.app_phonebook_cntr_number1 : contacts.DisplayNumber);
		return convertView;
	}
	class ViewHolder{
		TextView ContactsNameTextView;
		TextView ContactsNumberTextView;
		CheckedTextView ContactsCheckBox;
		ImageView FlagImageView;
	}

}
