/*
 * Hosts the service introduction and the user country list as two tabs of one screen, switched by
 * a radio group instead of the tab indicators.
 */
package com.ip4.base.act.conf;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ip4.base.R;

public class ConfigServiceInfoTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.config_service_tab_layout);
		
		TextView TitleTextView = (TextView) findViewById(R.id.HeaderTitleTextView);
		TitleTextView.setText(R.string.OptionTitle_ServiceIntroduce);
		
		// Each tab runs a full activity; the tags and indicator labels are not used elsewhere in
		// this class.
		getTabHost().addTab(getTabHost().newTabSpec("AppTab1").setIndicator("tab1").setContent(new Intent(this, ConfigServiceInfoActivity.class)));
		getTabHost().addTab(getTabHost().newTabSpec("AppTab2").setIndicator("tab2").setContent(new Intent(this, ConfigUserCountryActivity.class)));
		getTabHost().setCurrentTab(0);
		
		RadioGroup rg = (RadioGroup) findViewById(R.id.ConfigServiceTabGroup);
		rg.setOnCheckedChangeListener(this);
	} 

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the two known radio ids change the tab; any other id is ignored.
		if(checkedId==R.id.ServiceFisrtTab){
			getTabHost().setCurrentTab(0);
		}
		if(checkedId==R.id.ServiceSecoundTab){
			getTabHost().setCurrentTab(1);
		}
	}
	
}
