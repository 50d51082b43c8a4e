/*
 * Fills a header and a web view from the starting intent, once mappingViews has bound both fields
 * to the layout.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.util.WEEDS_UIHelpler;

/**
 * Shows one page: the "title" extra in the header and the "url" extra in the web view.
 */
public class ConfigWebActivity extends Activity {

	TextView HeaderTitleTextView;
	WebView ConfigWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_web_layout);
		WEEDS_UIHelpler.mappingViews(this);
		HeaderTitleTextView.setText(getIntent().getStringExtra("title"));
		ConfigWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
