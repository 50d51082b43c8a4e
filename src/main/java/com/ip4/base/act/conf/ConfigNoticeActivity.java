/*
 * Shows a static notice screen by inflating its layout, with no logic beyond that.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.os.Bundle;

import com.ip4.base.R;

public class ConfigNoticeActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_notice_layout);
	}
}
