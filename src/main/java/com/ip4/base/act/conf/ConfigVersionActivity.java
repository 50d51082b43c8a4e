/*
 * Shows the header title and the installed app version on a layout chosen by the application.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_DeviceInfomation;
import com.ip4.base.util.WEEDS_UIHelpler;

public class ConfigVersionActivity extends Activity {

	TextView HeaderTitleTextView;
	TextView VersionInfoTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IP4_Application APP = (IP4_Application) getApplication();
		
		setContentView(APP.getVersionInfoContentRes());
		WEEDS_UIHelpler.mappingViews(this);
		HeaderTitleTextView.setText(R.string.OptionTitle_VersionInfo);
		// The version text is prefixed with a label, so a version of 1.2.0 shows as Ver : 1.2.0.
		VersionInfoTextView.setText("Ver : "+WEEDS_DeviceInfomation.GetApplicationVersion(ConfigVersionActivity.this));
	}
}
