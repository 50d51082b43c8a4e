package com.ip4.base.act.reuse;

import static com.ip4.base.act.keypad.KeypadTest.keys;
import static com.ip4.base.act.keypad.KeypadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;

import com.ip4.AppFlow;
import com.ip4.base.act.keypad.KeypadMainActivity;
import com.ip4.base.act.keypad.KeypadTest;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_CallLog;
import com.ip4.free86.R;
import com.ip4.stubs.CallServer;
import com.ip4.stubs.PhoneDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 6: calls from the keypad through the call server, its refusals and its fallback. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
	/** Dials digits after the country code 86 and returns the call screen's controller. */
	private static ActivityController<CallActivity> call(KeypadMainActivity keypad, String number) {
		keys(keypad, "86" + number);
		keypad.findViewById(R.id.KeypadCallButton).performClick();
		Intent call = AppFlow.nextStarted(keypad);
		assertEquals("3", call.getStringExtra("COUNTRY_ID"));
		return Robolectric.buildActivity(CallActivity.class, call).setup();
	}

	private static Intent dialled(CallActivity call) throws InterruptedException {
		AppFlow.waitFor(() -> shadowOf(call).peekNextStartedActivity() != null);
		Intent dial = AppFlow.nextStarted(call);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		return dial;
	}

	@Test
	public void aCallDialsTheAccessNumberAndIsLoggedOnReturn() throws Exception {
		PhoneDataProvider.register();
		KeypadMainActivity keypad = KeypadTest.keypad();
		ActivityController<CallActivity> controller;
		try (CallServer server = CallServer.start()) {
			controller = call(keypad, "1391234567");
			assertEquals("tel:16880000001", dialled(controller.get()).getDataString());
		}

		ContentValues phoneCall = new ContentValues();
		phoneCall.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		phoneCall.put(CallLog.Calls.NUMBER, "16880000001");
		phoneCall.put(CallLog.Calls.DURATION, 75);
		phoneCall.put(CallLog.Calls.DATE, System.currentTimeMillis());
		keypad.getContentResolver().insert(CallLog.Calls.CONTENT_URI, phoneCall);
		controller.pause().stop().restart();
		assertTrue(controller.get().isFinishing());

		STR_CallLog[] log = new DBAdapterQuery(keypad, "phonebook.sqlite", 1).getCallLog();
		assertEquals(1, log.length);
		assertEquals("1391234567", log[0].phonebook_number);
		assertEquals("1min 15sec", log[0].phonebook_dtime);
		assertEquals(86, log[0].phonebook_cntr_code);

		KeypadMainActivity next = AppFlow.start(KeypadMainActivity.class, keypad.getIntent());
		assertEquals("China", text(next, R.id.KeypadCountryNameTextView));
		next.findViewById(R.id.KeypadCallButton).performClick();
		assertEquals("86", text(next, R.id.KeypadCountryCodeEditText));
		assertEquals("1391234567", text(next, R.id.KeypadTelNumberEditText));
	}

	@Test
	public void tooShortAndRefusedNumbersAreNotCalled() throws Exception {
		KeypadMainActivity keypad = KeypadTest.keypad();
		CallActivity shortCall = call(keypad, "123").get();
		AppFlow.waitFor(shortCall::isFinishing);
		assertEquals("The number is too short.", ShadowToast.getTextOfLatestToast());

		CallActivity refused = call(AppFlow.start(KeypadMainActivity.class, keypad.getIntent()), "0101234567").get();
		AppFlow.waitFor(refused::isFinishing);
		assertEquals("Numbers starting like this cannot be called.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void withoutTheServerTheDtmfNumberIsDialled() throws Exception {
		CallActivity call = call(KeypadTest.keypad(), "1391234567").get();
		assertEquals("tel:16880044,861391234567##", dialled(call).getDataString());
		assertEquals("The server cannot be reached: dialling directly.", ShadowToast.getTextOfLatestToast());
	}
}
