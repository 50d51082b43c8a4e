/*
 * Robolectric helpers that build activities through their lifecycle, read the intents those
 * activities start, and drive the main looper by hand. The higher helpers chain these steps into
 * the app's start path: first screen, launch screen, language dialog, agreement, then tabs. Each
 * helper returns what the next step needs. Because each screen is built from the intent the
 * previous one started, a test can stop at any step and check it.
 */
package com.ip4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ip4.base.act.AggremntActivity;
import com.ip4.base.act.MainTabActivity;
import com.ip4.base.act.keypad.KeypadMainActivity;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.free86.LaunchActivity;
import com.ip4.free86.MainActivity;
import com.ip4.free86.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Starts the app's screens the way the app joins them. */
public final class AppFlow {
	private AppFlow() {
	}

	public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// setup() runs create, start, post-create, resume and visible, so views are bound and
		// onResume work has run by the time the activity is returned.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	public static Intent nextStarted(Activity activity) {
		// Takes the oldest intent not yet read from the activity's queue, so successive calls
		// return successive starts.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent;
	}

	public static void idle() {
		// Runs everything already due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper's clock until the condition holds, for what threads post to it. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 100 rounds of 50 ms, about five seconds of both real and looper time. If
		// the condition never holds it returns without failing, and the caller's own assertion
		// then fails.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			// The real sleep gives background threads time to post; idleFor then runs what they
			// posted.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The shown view whose text this is. */
	public static View shownText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text contained anywhere and ignores case. The loop keeps only
		// a shown view whose whole text is equal, casting each candidate to TextView.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found)
			if (view.isShown() && ((TextView) view).getText().toString().equals(text))
				return view;
		throw new AssertionError("no view shows " + text);
	}

	/** Clicks the shown view whose text this is, as a finger would. */
	public static void clickText(Activity activity, String text) {
		shownText(activity, text).performClick();
	}

	public static AlertDialog latestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog shown", dialog);
		return dialog;
	}

	/** Fails on a cursor that one of DBAdapterQuery's queries opened and left open. */
	public static void assertNoCursorLeftOpen() {
		// Each CloseGuard error carries the stack of where the unclosed object was opened. A frame
		// in DBAdapterQuery other than its constructor marks one of its queries.
		for (Throwable open : ShadowCloseGuard.getErrors())
			for (StackTraceElement at : open.getStackTrace())
				if (at.getClassName().equals(DBAdapterQuery.class.getName()) && !at.getMethodName().equals("<init>"))
					throw new AssertionError("cursor left open by DBAdapterQuery." + at.getMethodName(), open);
	}

	/** MainActivity, then LaunchActivity after its second; returns the launch screen. */
	public static LaunchActivity launch() {
		MainActivity main = start(MainActivity.class, new Intent());
		LaunchActivity launch = start(LaunchActivity.class, nextStarted(main));
		// Moves the looper clock on by one second so that delayed work posted by the launch screen
		// runs before the test goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return launch;
	}

	/** A first start: English from the language dialog, both terms agreed; returns the tabs' intent. */
	public static Intent firstStartToTabs() {
		LaunchActivity launch = launch();
		shadowOf(latestDialog()).clickOnItem(2);
		Intent agreement = nextStarted(launch);
		assertEquals(AggremntActivity.class.getName(), agreement.getComponent().getClassName());
		AggremntActivity aggrement = start(AggremntActivity.class, agreement);
		((CheckBox) aggrement.findViewById(R.id.AggremntServiceCheckbox)).setChecked(true);
		((CheckBox) aggrement.findViewById(R.id.AggremntPrivacyCheckbox)).setChecked(true);
		aggrement.findViewById(R.id.AggrementContinueButton).performClick();
		return nextStarted(aggrement);
	}

	public static MainTabActivity mainTabs() {
		return start(MainTabActivity.class, firstStartToTabs());
	}

	public static Intent tabIntent(TabActivity tabs, String tag) {
		// Reads the content intent of the tab spec with this tag instead of letting the tab host
		// start it.
		return shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The tabs, then the keypad tab, which installs the databases. */
	public static MainTabActivity mainTabsWithKeypad() {
		MainTabActivity tabs = mainTabs();
		// Only the keypad activity is built here, from the intent of tab AppTab1.
		start(KeypadMainActivity.class, tabIntent(tabs, "AppTab1"));
		return tabs;
	}
}
