/*
 * Lists countries read from a bundled SQLite database. The database helper is opened in onCreate,
 * supplies the list once to the adapter, and is closed in onDestroy.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.ITF_COUNTRYLIST;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.act.reuse.CountryListAdapter;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.util.WEEDS_UIHelpler;

public class ConfigUserCountryActivity extends Activity implements MY_INTERFACE, ITF_ADDRESS, ITF_COUNTRYLIST{
	
	private DBAdapterQuery dbaq ;
	
	private ListView CountryListView;
	private CountryListAdapter CountryAdapter;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that happens before onCreate created the helper.
		if (dbaq != null) dbaq.dbClose();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DB_VERSIONS is not declared in this class and comes from one of the implemented
		// interfaces.
		dbaq = new DBAdapterQuery(this,"countrydb.sqlite",DB_VERSIONS);
		
		setContentView(R.layout.config_country_layout);
		
		WEEDS_UIHelpler.mappingViews(this);
		CountryAdapter = new CountryListAdapter(this, dbaq.getCountryArrayList(),getApplication());
		CountryListView.setAdapter(CountryAdapter);
	}

}
