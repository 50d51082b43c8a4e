/*
 * Covers the first start and the hand-off to the main tabs. LaunchActivity asks once for a
 * language, stores its code in IP4_Application and applies it to the string resources, then starts
 * the agreement screen with a parcelled DATA_OPTIONS; a second launch skips the question. The
 * agreement screen will not continue until both term checkboxes are checked, opens the full
 * privacy page on request, and when started again goes straight to the tabs. The tab test checks
 * each tab's label and icon and the options data passed to the options tab.
 */
package com.ip4.free86;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ip4.AppFlow;
import com.ip4.base.act.AggremntActivity;
import com.ip4.base.act.MainTabActivity;
import com.ip4.base.act.conf.ConfigListActivity;
import com.ip4.base.act.conf.ConfigWebActivity;
import com.ip4.base.data.str.DATA_OPTIONS;
import com.ip4.base.global.IP4_Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** The first start and its language, the terms agreement, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartAsksTheLanguageOnceAndAppliesIt() {
		// The languages come in a fixed order, Korean, Chinese, English, each in its own script,
		// and the chosen index decides the code.
		LaunchActivity launch = AppFlow.launch();
		ListView languages = AppFlow.latestDialog().getListView();
		assertEquals(3, languages.getCount());
		assertEquals("한국어", languages.getItemAtPosition(0));
		assertEquals("中文", languages.getItemAtPosition(1));
		assertEquals("English", languages.getItemAtPosition(2));

		// Choosing index 1 sets the code to cn and switches the string resources at once, so the
		// dial tab label is read back in Chinese.
		shadowOf(AppFlow.latestDialog()).clickOnItem(1);
		assertEquals("cn", IP4_Application.V_LanguageCode);
		assertEquals("拨号", launch.getString(R.string.icon_text1));
		Intent agreement = AppFlow.nextStarted(launch);
		assertEquals(AggremntActivity.class.getName(), agreement.getComponent().getClassName());
		DATA_OPTIONS options = agreement.getParcelableExtra("data");
		// The options handed on carry eleven settings entries and the connection list loaded at
		// launch.
		assertTrue(options.isAgreementAgree);
		assertEquals(11, options.ConfigArrayList.length);
		assertEquals("101040000", options.ConnectInfoArrayList[0]);

		// Clearing Robolectric's dialog record lets the null check below see only dialogs from the
		// second launch.
		ShadowAlertDialog.reset();
		LaunchActivity second = AppFlow.launch();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(AggremntActivity.class.getName(), AppFlow.nextStarted(second).getComponent().getClassName());
		// The chosen language is kept across launches.
		assertEquals("cn", IP4_Application.V_LanguageCode);
	}

	@Test
	public void agreementWarnsUntilBothTermsAreCheckedThenOpensTheTabs() {
		LaunchActivity launch = AppFlow.launch();
		shadowOf(AppFlow.latestDialog()).clickOnItem(2);
		AggremntActivity aggrement = AppFlow.start(AggremntActivity.class, AppFlow.nextStarted(launch));
		assertEquals("Please read and agree to the terms below to use Global Call.",
				((TextView) aggrement.findViewById(R.id.AggrementDesTextView)).getText().toString());
		assertEquals("file:///android_asset/html/ServiceTermsAndConditions_min.html",
				shadowOf((WebView) aggrement.findViewById(R.id.AggrementServiceWebView)).getLastLoadedUrl());

		// Continue checks the service terms first, then the privacy terms, showing one warning at
		// a time and starting nothing until both boxes are checked.
		aggrement.findViewById(R.id.AggrementContinueButton).performClick();
		assertEquals("Please agree to the terms of service.", shadowOf(AppFlow.latestDialog()).getMessage().toString());
		((CheckBox) aggrement.findViewById(R.id.AggremntServiceCheckbox)).setChecked(true);
		aggrement.findViewById(R.id.AggrementContinueButton).performClick();
		assertEquals("Please agree to the privacy policy.", shadowOf(AppFlow.latestDialog()).getMessage().toString());
		assertEquals(null, shadowOf(aggrement).getNextStartedActivity());

		((CheckBox) aggrement.findViewById(R.id.AggremntPrivacyCheckbox)).setChecked(true);
		aggrement.findViewById(R.id.AggrementContinueButton).performClick();
		assertEquals(MainTabActivity.class.getName(), AppFlow.nextStarted(aggrement).getComponent().getClassName());
		assertTrue(aggrement.isFinishing());

		// Starting the screen again with the same intent goes straight to the tabs and finishes
		// it.
		AggremntActivity again = AppFlow.start(AggremntActivity.class, aggrement.getIntent());
		assertEquals(MainTabActivity.class.getName(), AppFlow.nextStarted(again).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void agreementDetailLinkOpensTheFullPage() {
		LaunchActivity launch = AppFlow.launch();
		shadowOf(AppFlow.latestDialog()).clickOnItem(2);
		AggremntActivity aggrement = AppFlow.start(AggremntActivity.class, AppFlow.nextStarted(launch));
		// The privacy detail link opens ConfigWebActivity on the bundled full policy page, and the
		// agreement screen stays open behind it.
		aggrement.findViewById(R.id.DetailViewPrivacyTextView).performClick();

		ConfigWebActivity web = AppFlow.start(ConfigWebActivity.class, AppFlow.nextStarted(aggrement));
		assertEquals("Privacy policy", ((TextView) web.findViewById(R.id.HeaderTitleTextView)).getText().toString());
		assertEquals("file:///android_asset/html/PrivacyPolicy.html",
				shadowOf((WebView) web.findViewById(R.id.ConfigWebView)).getLastLoadedUrl());
		assertFalse(aggrement.isFinishing());
	}

	@Test
	public void mainTabsShowFourLabelledTabsAndHandTheOptionsOn() {
		MainTabActivity tabs = AppFlow.mainTabs();
		TabHost host = tabs.getTabHost();
		String[] labels = { "Keypad", "History", "Contacts", "Options" };
		int[] icons = { R.drawable.ic_tab_00, R.drawable.ic_tab_01, R.drawable.ic_tab_02, R.drawable.ic_tab_03 };
		// Tags run from AppTab1 to AppTab4, matched to labels and icons by position.
		for (int i = 0; i < 4; i++) {
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(host).getSpecByTag("AppTab" + (i + 1)));
			assertEquals(labels[i], spec.getIndicatorLabel());
			assertEquals(icons[i], shadowOf(spec.getIndicatorIcon()).getCreatedFromResId());
		}
		// The options tab's intent carries the DATA_OPTIONS extra, whose first settings entry is
		// the service introduction.
		Intent options = AppFlow.tabIntent(tabs, "AppTab4");
		assertEquals(ConfigListActivity.class.getName(), options.getComponent().getClassName());
		DATA_OPTIONS data = options.getParcelableExtra("data");
		assertEquals("Service introduction", data.ConfigArrayList[0]);
	}
}
