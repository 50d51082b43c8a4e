/*
 * Builds each screen of the launch chain from the intent that AppFlow.nextStarted reports for the
 * screen before it. The main looper is advanced so that the language dialog can appear, and its
 * first entry is clicked before the agreement screen is built. Printing walks the visible view
 * tree of each activity depth first.
 */
package com.ip4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.base.act.AggremntActivity;
import com.ip4.free86.LaunchActivity;
import com.ip4.free86.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start as the phone runs it, under Robolectric as its host: MainActivity, then each
 * activity that one starts, printing what each screen shows. Not part of the test run:
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		MainActivity main = AppFlow.start(MainActivity.class, new Intent());
		LaunchActivity launch = AppFlow.start(LaunchActivity.class, AppFlow.nextStarted(main));
		print(launch);

		// Robolectric's paused main looper runs no posted work until told to. Idling one second of
		// its clock runs work posted with up to that delay, and the dialog read next is expected
		// only after this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AlertDialog languages = AppFlow.latestDialog();
		ListView items = languages.getListView();
		System.out.println("== language dialog");
		for (int i = 0; i < items.getCount(); i++)
			System.out.println("  " + items.getItemAtPosition(i));
		System.out.println("(choosing " + items.getItemAtPosition(0) + ")");
		// The click comes before nextStarted(launch), so any activity that the choice starts is
		// already recorded when that call looks for it.
		shadowOf(languages).clickOnItem(0);

		print(AppFlow.start(AggremntActivity.class, AppFlow.nextStarted(launch)));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view ends the walk for its whole subtree, so only what a user could see is
		// printed; GONE and INVISIBLE both count as hidden.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// TextView subclasses such as Button match too, while empty text prints nothing; children
		// are visited in index order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
