/*
 * Shows the countries read from the local SQLite database and returns the chosen one to the
 * caller. onCreate opens the database adapter, reads the list, binds the views and attaches a
 * CountryListAdapter. A row tap packs that country's fields into the "CLA" extra, sets RESULT_OK
 * and finishes.
 */
package com.ip4.base.act.reuse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.ITF_COUNTRYLIST;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.data.CountryData;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;

/**
 * Starting Intent : startActivityForResult(), 국가리스트 팝업 
 * Ending Intent : setResult(), Country_list 값들
 * 
 * @see    MY_INTERFACE, ITF_ADDRESS, ITF_COUNTRYLIST
 */
public class CountryListActivity extends Activity implements MY_INTERFACE, ITF_ADDRESS, ITF_COUNTRYLIST, AdapterView.OnItemClickListener {
	private DBAdapterQuery dbaq;
	private String [][] countryData;
	private ArrayList<CountryData> CountryList;
	
	private TextView HeaderTitleTextView;
	
	private ListView CountryListView;
	private CountryListAdapter CountryAdapter;
	
	@Override
    public void onDestroy () {
    	super.onDestroy();
    	
    	// The database is opened in onCreate and stays open while the screen lives; it is closed
    	// here only if onCreate got as far as creating it.
    	if (dbaq != null)		dbaq.dbClose();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
	    dbaq = new DBAdapterQuery(this, "countrydb.sqlite", DB_VERSIONS);
	    CountryList = dbaq.getCountryArrayList();		//countrydb.sqlite
	
		setContentView(R.layout.contury_list_layout);
		// Runs after setContentView and before HeaderTitleTextView and CountryListView are used;
		// nothing else in this class assigns those fields.
		WEEDS_UIHelpler.mappingViews(this);
		
		HeaderTitleTextView.setText(R.string.mca_title_text);
		
		// The adapter sorts this same list object in place by country order, so CountryList and
		// the rows on screen share one order and a tapped position picks the matching record.
		CountryAdapter = new CountryListAdapter(this, CountryList, getApplication());
		CountryListView.setOnItemClickListener(this);
		CountryListView.setAdapter(CountryAdapter);	
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
		Intent _intent = new Intent();
		CountryData item = CountryList.get(pos);
		
		if (item == null) {	//sqlite에 데이터가 없을때
			_intent.putExtra("CLA", (pos+1) + ";" + countryData[pos][1] + ";" + countryData[pos][4] +
					";" + countryData[pos][0] + ";" + countryData[pos][5] + ";" + countryData[pos][6] +
					";" + countryData[pos][7]);
		} else {			//sqlite에 데이터가 있을때
			// Seven fields joined by ';', the first being the 1-based row number: the first row
			// gives "1;" followed by time, code, id, name, not-allowed and minimum-dial values.
			_intent.putExtra("CLA", (pos+1) + ";" + item.ST_COUNTRY_TIME + ";" + item.ST_COUNTRY_CODE +
					";" + item.ST_COUNTRY_ID + ";" + item.ST_COUNTRY_NAME + ";" +
					item.ST_NOT_ALLOWED + ";" + item.ST_MIN_DIAL_NUM);
		}
		
		setResult(RESULT_OK, _intent);
		finish();
	}
}
