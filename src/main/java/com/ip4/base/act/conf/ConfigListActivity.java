/*
 * Shows the app's option titles as a list and opens a settings screen for the tapped title. The
 * titles are copied once from the application's options in onCreate, the adapter is built on the
 * first onResume, and each tap compares the row text with localized title strings to pick a
 * screen. Only the language screen is started for a result; when it reports success, this screen
 * and its parent close and a restart broadcast is sent.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ip4.base.R;
import com.ip4.base.global.IP4_Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigListActivity extends ListActivity{

	private IP4_Application APP;
	private ListView UIListView;
	private ConfigListAdapter mAdapter;
	/**
	 * Backing list for the adapter, filled once in onCreate, so its order is the order of the
	 * application's option array.
	 */
	private ArrayList<String> ConfigList = new ArrayList<String>();
	/**
	 * Tags the language screen request so onActivityResult can tell its result apart.
	 */
	private static int LANGUAGE_REQUEST_CODE = 122;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP = (IP4_Application) getApplication();

		setContentView(R.layout.config_list_layout);
		UIListView = getListView();
		
		Collections.addAll(ConfigList, APP.getAppOptions().ConfigArrayList);
	}
	
	protected void onResume() {
		super.onResume();
		// The adapter is created only once, over ConfigList itself; later resumes just ask it to
		// redraw from the same list.
		if(mAdapter==null){
			mAdapter = new ConfigListAdapter(this,R.layout.config_list_row,android.R.id.text1,ConfigList);
			UIListView.setAdapter(mAdapter);
		}
        mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String itemStr = ConfigList.get(position);
		
		Log.v("debug","itemStr : "+itemStr);
		Log.v("debug","OptionTitle_Code : "+getString(R.string.OptionTitle_ServiceIntroduce));
		
		// Rows are matched by their displayed text against each localized title, so list entries
		// must equal these string resources exactly; text matching none opens nothing.
		if (itemStr.equals(getString(R.string.OptionTitle_Code))){
			startActivity(new Intent(this,ConfigCodeActivity.class));
		} 

		if (itemStr.equals(getString(R.string.OptionTitle_CompanyIntroduce))){
			startActivity(new Intent(this,ConfigCompanyActivity.class));
		}
		if (itemStr.equals(getString(R.string.OptionTitle_Faq))){
			startActivity(new Intent(this,ConfigFaqActivity.class));
		}
		if (itemStr.equals(getString(R.string.OptionTitle_LanguageChoice))){
			startActivityForResult(new Intent(this,ConfigLanguageActivity.class),LANGUAGE_REQUEST_CODE);
		}
		if (itemStr.equals(getString(R.string.OptionTitle_MoreApp))){
			startActivity(new Intent(this,ConfigMoreAppActivity.class));
		}
		if (itemStr.equals(getString(R.string.OptionTitle_Notice))){
			startActivity(new Intent(this,ConfigNoticeActivity.class));
		}
		
		if (itemStr.equals(getString(R.string.OptionTitle_PrivacyPolicy))){
			// Both legal pages reuse one web screen, passing a bundled asset page as url and the
			// tapped text as title.
			startActivity(new Intent(this,ConfigWebActivity.class)
							.putExtra("url", "file:///android_asset/html/PrivacyPolicy.html")
							.putExtra("title", itemStr));
		}
		if (itemStr.equals(getString(R.string.OptionTitle_Report))){
			startActivity(new Intent(this,ConfigReportActivity.class));
		}
		if (itemStr.equals(getString(R.string.OptionTitle_ServiceIntroduce))){
			startActivity(new Intent(this,ConfigServiceInfoTabActivity.class));
		}
		if (itemStr.equals(getString(R.string.OptionTitle_ServiceTermsAndConditions))){
			startActivity(new Intent(this,ConfigWebActivity.class)
							.putExtra("url", "file:///android_asset/html/ServiceTermsAndConditions.html")
							.putExtra("title", itemStr));
		}
		if (itemStr.equals(getString(R.string.OptionTitle_VersionInfo))){
			startActivity(new Intent(this,ConfigVersionActivity.class));
		}
		
		if (itemStr.equals(getString(R.string.OptionTitle_Push))){
			startActivity(new Intent(this,ConfigPushActivity.class));
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only when the language screen returns RESULT_OK; a cancelled choice leaves this
		// screen open.
		if(resultCode==Activity.RESULT_OK && LANGUAGE_REQUEST_CODE == requestCode){
			finish();
			this.getParent().finish();
			
			// The restart action carries a category equal to this app's package name.
			Intent callReciver =new Intent("com.ip4.base.ACTION_RESTART");
			callReciver.addCategory(getPackageName());
			sendBroadcast(callReciver);
			
			
		}
	}
	
	/**
	 * Adds nothing to ArrayAdapter; the four-argument constructor is the one used, binding each
	 * title to android.R.id.text1 in the row layout.
	 */
	private class ConfigListAdapter extends ArrayAdapter<String>{

		public ConfigListAdapter(Context context,int resource, int textViewResourceId,List<String> objects) {
			super(context,resource, textViewResourceId, objects);
		}

		public ConfigListAdapter(Context context, int textViewResourceId,List<String> list) {
			super(context, textViewResourceId, list);
		}

	}
	

}
