/*
 * Follows a call from the keypad through the call screen. A local CallServer stub answers with an
 * access number to dial; when it is absent, the screen dials a fallback string with pauses and
 * hashes and shows a toast. Once the phone's call log holds the outgoing entry, restarting the
 * call screen finishes it and writes the call into the app's own history with the typed number,
 * duration and country code. Other tests cover numbers refused before dialling and a wait dialog
 * cancelled before any dial. The screen works on a worker thread, so the tests poll with waitFor
 * or sleep before idling the main looper.
 */
package com.ip4.base.act.reuse;

import static com.ip4.base.act.keypad.KeypadTest.keys;
import static com.ip4.base.act.keypad.KeypadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

/** Calls from the keypad through the call server, its refusals and its fallback. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
	/** Dials the country code and number and returns the call screen's controller. */
	private static ActivityController<CallActivity> call(KeypadMainActivity keypad, String digits) {
		// keys() sends the leading digits to the country code and the rest to the number; the call
		// button then starts CallActivity, which setup() takes through create, start and resume.
		keys(keypad, digits);
		keypad.findViewById(R.id.KeypadCallButton).performClick();
		return Robolectric.buildActivity(CallActivity.class, AppFlow.nextStarted(keypad)).setup();
	}

	private static Intent dialled(CallActivity call) throws InterruptedException {
		// The dial intent is started off the main thread, so this waits for it to appear instead
		// of reading it once.
		AppFlow.waitFor(() -> shadowOf(call).peekNextStartedActivity() != null);
		Intent dial = AppFlow.nextStarted(call);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		return dial;
	}

	/** The phone logs the dialled call, then the user comes back to the call screen. */
	private static void returnFromCall(ActivityController<CallActivity> controller, String dialled) {
		// The entry copies what the phone writes after an outgoing call: 75 seconds on the dialled
		// number, stamped now, which the history later shows as 1min 15sec.
		ContentValues phoneCall = new ContentValues();
		phoneCall.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		phoneCall.put(CallLog.Calls.NUMBER, dialled);
		phoneCall.put(CallLog.Calls.DURATION, 75);
		phoneCall.put(CallLog.Calls.DATE, System.currentTimeMillis());
		controller.get().getContentResolver().insert(CallLog.Calls.CONTENT_URI, phoneCall);
		// Pausing, stopping and restarting stand for the user leaving for the phone app and coming
		// back; the restart makes the screen log the call and finish.
		controller.pause().stop().restart();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void aCallDialsTheAccessNumberAndIsLoggedOnReturn() throws Exception {
		// Registers the call-log provider stub so the insert in returnFromCall has a provider to
		// write to.
		PhoneDataProvider.register();
		KeypadMainActivity keypad = KeypadTest.keypad();
		ActivityController<CallActivity> controller;
		// The server is closed when the try block ends, before the return from the call, so
		// logging the call does not depend on it.
		try (CallServer server = CallServer.start()) {
			controller = call(keypad, "12125550147");
			assertEquals("1", controller.get().getIntent().getStringExtra("COUNTRY_ID"));
			assertEquals("tel:16880000001", dialled(controller.get()).getDataString());
		}
		returnFromCall(controller, "16880000001");

		// The history stores the typed number without its country code, keeps the code separately,
		// and does not store the access number that was dialled.
		STR_CallLog[] log = new DBAdapterQuery(keypad, "phonebook.sqlite", 1).getCallLog();
		assertEquals(1, log.length);
		assertEquals("2125550147", log[0].phonebook_number);
		assertEquals("1min 15sec", log[0].phonebook_dtime);
		assertEquals(1, log[0].phonebook_cntr_code);

		// A fresh keypad shows the last call's country, and pressing call with empty fields puts
		// the last code and number back into them.
		KeypadMainActivity next = AppFlow.start(KeypadMainActivity.class, keypad.getIntent());
		assertEquals("United States", text(next, R.id.KeypadCountryNameTextView));
		next.findViewById(R.id.KeypadCallButton).performClick();
		assertEquals("1", text(next, R.id.KeypadCountryCodeEditText));
		assertEquals("2125550147", text(next, R.id.KeypadTelNumberEditText));
		// Checks that no database cursor opened during the flow was left open.
		AppFlow.assertNoCursorLeftOpen();
	}

	@Test
	public void tooShortAndRefusedNumbersAreNotCalled() throws Exception {
		KeypadMainActivity keypad = KeypadTest.keypad();
		// A number that is too short ends the call screen with a toast before any dial.
		CallActivity shortCall = call(keypad, "86123").get();
		AppFlow.waitFor(shortCall::isFinishing);
		assertEquals("The number is too short.", ShadowToast.getTextOfLatestToast());

		// A new keypad is used because the first one still holds digits; a refused prefix also
		// ends the screen with a toast and starts nothing.
		CallActivity refused = call(AppFlow.start(KeypadMainActivity.class, keypad.getIntent()), "860101234567").get();
		AppFlow.waitFor(refused::isFinishing);
		assertEquals("Numbers starting like this cannot be called.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void cancellingTheWaitPlacesNoCall() throws Exception {
		CallActivity call = call(KeypadTest.keypad(), "861391234567").get();
		// Cancelling the wait dialog has to stop the worker; the sleep and the looper advance give
		// it time to reach the fallback dial had it kept going, and no dial intent appears.
		AppFlow.latestDialog().cancel();
		AppFlow.idle();
		// long enough for the worker to reach the fallback dial, had it gone on
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(call.isFinishing());
		assertEquals(null, shadowOf(call).getNextStartedActivity());
	}

	@Test
	public void withoutTheServerTheDtmfNumberIsDialledAndLoggedOnReturn() throws Exception {
		PhoneDataProvider.register();
		KeypadMainActivity keypad = KeypadTest.keypad();
		ActivityController<CallActivity> controller = call(keypad, "861391234567");
		// No server runs in this test, so the screen dials the fallback string: a fixed prefix, a
		// comma pause, the country code and number, then two hashes.
		assertEquals("16880044,861391234567##", dialled(controller.get()).getData().getSchemeSpecificPart());
		assertEquals("The server cannot be reached: dialling directly.", ShadowToast.getTextOfLatestToast());

		// the call lasts a while; the call screen waits for the user's return
		Thread.sleep(300);
		// The screen stays open while the call lasts and finishes only when the user returns.
		AppFlow.idle();
		assertFalse(controller.get().isFinishing());
		returnFromCall(controller, "16880044,861391234567##");
		// The logged number is the typed one, without the prefix, the country code or the hashes
		// of the dialled string.
		assertEquals("1391234567", new DBAdapterQuery(keypad, "phonebook.sqlite", 1).getCallLog()[0].phonebook_number);
	}
}
