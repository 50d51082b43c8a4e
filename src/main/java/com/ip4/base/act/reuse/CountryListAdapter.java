/*
 * Supplies country rows to a ListView from one of two sources, a String[][] table or a list of
 * CountryData records, chosen by which constructor is called. The list form is sorted in place by
 * ST_COUNTRY_ORDER during construction, so the caller's own list ends up in display order. getView
 * recycles rows through a ViewHolder. It looks up the flag and localized name in the application
 * object by country id minus one, and appends the country code in parentheses. Extra icons are
 * shown only when the function value is "2".
 */
package com.ip4.base.act.reuse;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.ITF_COUNTRYLIST;
import com.ip4.base.data.CountryData;
import com.ip4.base.global.IP4_Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountryListAdapter extends BaseAdapter implements ITF_ADDRESS, ITF_COUNTRYLIST {
	private LayoutInflater inflater;
	private IP4_Application APP;
	
	/**
	 * Only one of these two sources is set, chosen by the constructor; each adapter method tests
	 * countryData for null to decide which one to read.
	 */
	private ArrayList<CountryData> countryList;
	private String[][] countryData;
	
	public void SortByList()  {
		
		// Sorts the caller's list object itself, then tells the attached view to redraw.
		Collections.sort(countryList, new mComparator());
		notifyDataSetChanged();
	}

    class mComparator implements Comparator<CountryData> {
        /**
         * Orders by ST_COUNTRY_ORDER ascending: with orders 3 and 1 it returns 1, so the record
         * with order 1 is placed first.
         */
        @Override public int compare(CountryData o1, CountryData o2) {
        	int by1 = o1.ST_COUNTRY_ORDER;
        	int by2 = o2.ST_COUNTRY_ORDER;
        	
        	Log.v("debug", "by1 : " + by1 + " / by2 : " + by2);
        	
        	if (by1 < by2)				return -1;
        	else if (by1 == by2)		return 0;
        	else						return 1;
    	}
	}
		
	public CountryListAdapter(Context context, String[][] list, Application app) {
		countryData = list;
		inflater = LayoutInflater.from(context);
		APP = (IP4_Application)app;
	}

	public CountryListAdapter(Context context, ArrayList<CountryData> list, Application app) {
		countryList = list;
		inflater = LayoutInflater.from(context);
		APP = (IP4_Application)app;
		
		// Sorted here, before any ListView can ask for rows.
		SortByList();
	}

	@Override
	public int getCount() {
		return (countryData != null) ? countryData.length : countryList.size();
	}

	@Override
	public Object getItem(int position) {
		return (countryData != null) ? countryData[position] : countryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int currentCountryId;

		// A new row is inflated and its child views are cached in a ViewHolder kept as the tag; a
		// recycled row reuses that holder, so every shown field is set again below for the current
		// position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.country_list_row, null);
			holder.FlogImageView = (ImageView)convertView.findViewById(R.id.CountryListRowFlogImageView);
			holder.CountryNameTextView = (TextView)convertView.findViewById(R.id.CountryListRowNameTextView);
			holder.SelfPhoneImageView = (ImageView)convertView.findViewById(R.id.CountryListRowSPhoneImageView);
			holder.PlusImageView = (ImageView)convertView.findViewById(R.id.CountryListRowPlusImageView);
			holder.PhoneImageView = (ImageView)convertView.findViewById(R.id.CountryListRowPhoneImageView);			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		

		if (countryData != null) {
			// Column 0 holds a 1-based country id, while the application lookups take a 0-based
			// index, so id "5" reads entry 4. A non-numeric id makes parseInt throw.
			currentCountryId = Integer.parseInt(countryData[position][0]);
			
			holder.FlogImageView.setBackgroundResource(APP.getCountryFlagResAtPosition(currentCountryId-1));
			holder.CountryNameTextView.setGravity(Gravity.CENTER_VERTICAL);
			holder.CountryNameTextView.setTextSize(14);
			Log.v("debug", "currentCountryId : " + currentCountryId);
			holder.CountryNameTextView.setText(APP.getConturyNameAtPosition(currentCountryId-1) + "(" + countryData[position][4] + ")");
			holder.CountryNameTextView.setTextColor(Color.BLACK);
			
			
			// A value of "2" shows all three icons; any other value shows only the phone icon.
			if (countryData[position][3].equals("2")) {
				holder.SelfPhoneImageView.setVisibility(View.VISIBLE);
				holder.PhoneImageView.setVisibility(View.VISIBLE);
				holder.PlusImageView.setVisibility(View.VISIBLE);
			} else {
				holder.SelfPhoneImageView.setVisibility(View.GONE);
				holder.PhoneImageView.setVisibility(View.VISIBLE);
				holder.PlusImageView.setVisibility(View.GONE);
			}
			
		} else {	//sqlite db
			CountryData data = countryList.get(position);
			currentCountryId = Integer.parseInt(data.ST_COUNTRY_ID);
			
			holder.FlogImageView.setBackgroundResource(APP.getCountryFlagResAtPosition(currentCountryId-1));
			holder.CountryNameTextView.setGravity(Gravity.CENTER_VERTICAL);
			holder.CountryNameTextView.setTextSize(14);			
			holder.CountryNameTextView.setText(APP.getConturyNameAtPosition(currentCountryId-1) + "(" + data.ST_COUNTRY_CODE + ")");
			holder.CountryNameTextView.setTextColor(Color.BLACK);
			
			if (data.ST_COUNTRY_FUNC.equals("2")) {
				holder.SelfPhoneImageView.setVisibility(View.VISIBLE);
				holder.PhoneImageView.setVisibility(View.VISIBLE);
				holder.PlusImageView.setVisibility(View.VISIBLE);
			} else {
				holder.SelfPhoneImageView.setVisibility(View.GONE);
				holder.PhoneImageView.setVisibility(View.VISIBLE);
				holder.PlusImageView.setVisibility(View.GONE);
			}
			
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView FlogImageView;
		TextView CountryNameTextView;
		ImageView SelfPhoneImageView;
		ImageView PlusImageView;
		ImageView PhoneImageView;
	}
}
