/*
 * Drives the call history tab under Robolectric against a phonebook database seeded with one saved
 * contact and two call-log rows: one tied to that contact, one a bare number. Each test builds the
 * tab through history() and reads rows straight from the list adapter. It then triggers taps, long
 * presses, a row button or the options menu, and checks the intent sent to the next activity or
 * the rows that remain. Dialog buttons are pressed and the main looper is idled before the started
 * intent or the row count is read, because those actions only run after the dialog closes.
 */
package com.ip4.base.act.history;

import static com.ip4.base.act.keypad.KeypadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.AppFlow;
import com.ip4.base.act.MainTabActivity;
import com.ip4.base.act.reuse.CallActivity;
import com.ip4.base.act.reuse.ContactsEditActivity;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.free86.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The call history tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * The main tabs are opened first so the database helper has a context, then the fixtures are
	 * written, and only then is the history activity started so its list loads the seeded rows;
	 * starting it before the inserts would show an empty history. The second log row uses its
	 * number as its name and carries country id 3 and code 86, as the later call and save intents
	 * show.
	 */
	private HistoryListActivity history() {
		MainTabActivity tabs = AppFlow.mainTabsWithKeypad();
		DBAdapterQuery phonebook = new DBAdapterQuery(tabs, "phonebook.sqlite", 1);
		phonebook.insetPhoneBook("Anna", "1", "1", "United States", "2025550123", "0", "0", "", "");
		phonebook.insetCallLog("Anna", 1, 1, "2025550123", "26-12-15 09:30:00", "2min 5sec", 1);
		phonebook.insetCallLog("1391234567", 3, 86, "1391234567", "26-12-16 10:05:07", "40sec", 0);
		return AppFlow.start(HistoryListActivity.class, AppFlow.tabIntent(tabs, "AppTab2"));
	}

	/**
	 * Reads one text field of an inflated row; an id that names a view other than a TextView ends
	 * in a ClassCastException.
	 */
	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowNewestFirstAndATapCalls() {
		// Rows are ordered newest first, so the bare number, logged later, sits at position 0 and
		// the contact row at position 1.
		HistoryListActivity history = history();
		ListView list = (ListView) history.findViewById(R.id.tellv);
		assertEquals(2, list.getCount());
		// The empty-history label stays hidden while rows exist; the last test checks that it
		// shows again once every row is deleted.
		assertEquals(View.GONE, history.findViewById(R.id.alltv).getVisibility());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("1391234567", rowText(newest, R.id.firsttext4));
		// The second label joins country code and number with a dash, and the stored time string
		// is split into a month-day part and a time part that keeps its leading space.
		assertEquals("86-1391234567", rowText(newest, R.id.firsttext44));
		assertEquals("12-16", rowText(newest, R.id.firsttext4_2));
		assertEquals(" 10:05:07", rowText(newest, R.id.firsttext44_2));
		assertEquals("Anna", rowText(list.getAdapter().getView(1, null, list), R.id.firsttext4));

		// A plain tap starts the call screen, passing the row's country id, number and index as
		// string extras.
		list.performItemClick(newest, 0, 0);
		Intent call = AppFlow.nextStarted(history);
		assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("3", call.getStringExtra("COUNTRY_ID"));
		assertEquals("1391234567", call.getStringExtra("CALLNUMBER"));
		assertEquals("0", call.getStringExtra("INDEX_ID"));
	}

	@Test
	public void longPressOffersSaveOrEditAndDeleteWithoutCalling() {
		HistoryListActivity history = history();
		ListView list = (ListView) history.findViewById(R.id.tellv);
		// Calling the listener directly checks that it reports the long press as handled.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0));
		AlertDialog save = AppFlow.latestDialog();
		// For a number with no saved contact the positive button reads Save and opens the contact
		// editor in add-from-log mode; the extra is a semicolon-joined record of the row's name,
		// number, country id and code.
		assertEquals("Save", save.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		Intent add = AppFlow.nextStarted(history);
		assertEquals(ContactsEditActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("ADDRESS_ADD_LOG", add.getStringExtra("ADDRESS_TYPE"));
		assertEquals("1391234567;1391234567;3;86", add.getStringExtra("PHONE_APP_DATA"));

		// Position 1 is the saved contact, so the same positive button opens edit mode instead,
		// with the full contact record in which every field, empty ones included, is followed by a
		// space and a semicolon.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
		AppFlow.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		Intent edit = AppFlow.nextStarted(history);
		assertEquals("ADDRESS_EDIT", edit.getStringExtra("ADDRESS_TYPE"));
		assertEquals("1 ;Anna ;1 ;1 ;United States ;2025550123 ;0 ;0 ; ; ;", edit.getStringExtra("PHONE_APP_DATA"));

		// The negative button deletes the long-pressed row; the list refreshes in place, keeps
		// only the contact row and starts no activity, so deleting never places a call.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		AppFlow.latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppFlow.idle();
		assertEquals(1, list.getCount());
		assertEquals("Anna", rowText(list.getAdapter().getView(0, null, list), R.id.firsttext4));
		assertEquals(null, shadowOf(history).getNextStartedActivity());
	}

	@Test
	public void rowButtonEditsAndDeleteAllEmptiesTheHistory() {
		HistoryListActivity history = history();
		ListView list = (ListView) history.findViewById(R.id.tellv);
		// The row's second button goes straight to edit mode, without a long press or dialog.
		list.getAdapter().getView(1, null, list).findViewById(R.id.secondbtn4).performClick();
		assertEquals("ADDRESS_EDIT", AppFlow.nextStarted(history).getStringExtra("ADDRESS_TYPE"));

		// Delete-all from the options menu asks for confirmation; only after its positive button
		// and an idle looper is the list empty and the placeholder text shown.
		shadowOf(history).clickMenuItem(R.id.menu_contacts_delete);
		AppFlow.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, history.findViewById(R.id.alltv).getVisibility());
		assertEquals("No calls yet.", text(history, R.id.alltv));
	}
}
