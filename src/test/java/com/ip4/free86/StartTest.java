package com.ip4.free86;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.ip4.AppFlow;
import com.ip4.base.global.IP4_Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartAsksTheLanguageAndSavesTheChoice() {
		LaunchActivity launch = AppFlow.launch();
		ListView languages = AppFlow.latestDialog().getListView();
		assertEquals(3, languages.getCount());
		assertEquals("English", languages.getItemAtPosition(2));
		org.robolectric.Shadows.shadowOf(AppFlow.latestDialog()).clickOnItem(2);
		assertEquals("en", IP4_Application.V_LanguageCode);
	}
}
