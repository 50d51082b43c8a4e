/*
 * Root tab screen: it applies the saved language, stores the options parcel passed in as "data" on
 * the application object, then builds four tabs that each host an activity: keypad, history,
 * contacts and options.
 */
package com.ip4.base.act;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;

import com.ip4.base.R;
import com.ip4.base.act.conf.ConfigListActivity;
import com.ip4.base.act.contacts.AppContactsListActivity;
import com.ip4.base.act.history.HistoryListActivity;
import com.ip4.base.act.keypad.KeypadMainActivity;
import com.ip4.base.data.str.DATA_OPTIONS;
import com.ip4.base.global.IP4_Application;

public class MainTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The locale is set right after this, before setContentView and the getString calls for
		// the tab labels, so those resources are loaded after it is applied.
		IP4_Application APP = (IP4_Application) getApplication();

		// 현재 적용되어질 언어 설정
		APP.SetApplicationLocale(IP4_Application.V_LanguageCode);

		// getParcelableExtra returns null when no "data" extra is present, and that null is stored
		// as it is.
		DATA_OPTIONS Option = this.getIntent().getParcelableExtra("data");
		APP.setAppOptions(Option);

		// The layout must supply the TabHost that getTabHost() uses for the four tabs added next.
		// The first tab added, the keypad, becomes the current tab on launch. Only the options tab
		// gets the launch intent's extras, copied with putExtras(getIntent()).
		setContentView(R.layout.main_tab_layout);
        
		// 키패드 탭 추가
		getTabHost().addTab(
						getTabHost()
								.newTabSpec("AppTab1")
								.setIndicator(getString(R.string.icon_text1),
										getResources().getDrawable(R.drawable.ic_tab_00))
								.setContent(new Intent(this,KeypadMainActivity.class)));

		// 최근내역 탭 추가
		getTabHost().addTab(
						getTabHost()
								.newTabSpec("AppTab2")
								.setIndicator(getString(R.string.icon_text2),
										getResources().getDrawable(R.drawable.ic_tab_01))
											.setContent(new Intent(this,HistoryListActivity.class)));

		// 연락처 탭 추가
		getTabHost().addTab(
						getTabHost()
								.newTabSpec("AppTab3")
								.setIndicator(getString(R.string.icon_text3),
										getResources().getDrawable(R.drawable.ic_tab_02))
											.setContent(new Intent(this,AppContactsListActivity.class)));

		// 옵션 탭 추가
		getTabHost().addTab(
						getTabHost()
								.newTabSpec("AppTab4")
								.setIndicator(getString(R.string.icon_text4),
										getResources().getDrawable(R.drawable.ic_tab_03))
											.setContent(new Intent(this, ConfigListActivity.class).putExtras(getIntent())));
	}
}
