/*
 * Tests the contacts tab and the screens it opens. Each test first runs the full first start and
 * the keypad tab, so the app's databases exist. Contacts and call log rows are written straight
 * into phonebook.sqlite through DBAdapterQuery, and phone contacts through a registered test
 * provider, before a screen is built. Each test then drives the screens with taps and typed text,
 * passes results between them with receiveResult, and checks the database afterwards. Phone
 * contacts load off the main thread, so those tests wait on the looper for the list.
 */
package com.ip4.base.act.contacts;

import static com.ip4.base.act.keypad.KeypadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.AppFlow;
import com.ip4.base.act.MainTabActivity;
import com.ip4.base.act.history.HistoryListActivity;
import com.ip4.base.act.reuse.CallActivity;
import com.ip4.base.act.reuse.ContactsEditActivity;
import com.ip4.base.act.reuse.CountryListActivity;
import com.ip4.base.act.reuse.PhoneContactsListActivity;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.data.str.STR_CallLog;
import com.ip4.free86.R;
import com.ip4.stubs.PhoneDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CountDownLatch;

/** The app's contacts, contact edit, the phone-contact picker, import and delete. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Set by contactsTab. It is the context for every database helper and for the history tab.
	 */
	private MainTabActivity tabs;

	private DBAdapterQuery phonebook() {
		// Opens a new helper on each call, so each read sees what the screens have written so far.
		return new DBAdapterQuery(tabs, "phonebook.sqlite", 1);
	}

	/** The contacts tab after the keypad tab; with contacts, 김철수 (China) then Anna (United States). */
	private ActivityController<AppContactsListActivity> contactsTab(boolean withContacts) {
		tabs = AppFlow.mainTabsWithKeypad();
		if (withContacts) {
			// The arguments are name, country code, country id, country name and number, then the
			// second slot as 0, 0 and two empty strings. 김철수 gets index 1 and Anna gets index 2.
			phonebook().insetPhoneBook("김철수", "86", "3", "China", "1391234567", "0", "0", "", "");
			phonebook().insetPhoneBook("Anna", "1", "1", "United States", "2025550123", "0", "0", "", "");
		}
		// Returns the controller rather than the activity, so a test can pause and resume the
		// screen.
		return Robolectric.buildActivity(AppContactsListActivity.class, AppFlow.tabIntent(tabs, "AppTab3")).setup();
	}

	private static void addPhoneContact(Context context, String name, String number) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
		values.put(ContactsContract.CommonDataKinds.Phone.DATA1, number);
		// The tests register a contacts provider, PhoneDataProvider or SlowPhoneData, before
		// adding phone contacts this way.
		context.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds a new row view for the position and reads one text view from it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The phone book holds just this contact, with its code, country id and number. */
	private void assertOnlyContact(String name, String code, String countryId, String number) {
		STR_APPPhoneBook[] saved = phonebook().getAppAddressList();
		assertEquals(1, saved.length);
		assertEquals(name, saved[0].app_phonebook_name);
		assertEquals(code, saved[0].app_phonebook_cntr_id1);
		assertEquals(countryId, saved[0].app_phonebook_cntr_arid1);
		assertEquals(number, saved[0].app_phonebook_cntr_number1);
	}

	/** Taps the button of the newest row of the history tab, started anew; returns the edit screen's intent. */
	private Intent historyRowButton() {
		// The history tab is built anew each time, so it reads the call log as it is now.
		HistoryListActivity history = AppFlow.start(HistoryListActivity.class, AppFlow.tabIntent(tabs, "AppTab2"));
		ListView list = (ListView) history.findViewById(R.id.tellv);
		list.getAdapter().getView(0, null, list).findViewById(R.id.secondbtn4).performClick();
		return AppFlow.nextStarted(history);
	}

	private static String saveWarning(ContactsEditActivity edit) {
		edit.findViewById(R.id.EditContactsSaveButton).performClick();
		// Returns the message of the latest dialog, which is the warning that the save button
		// raised.
		return shadowOf(AppFlow.latestDialog()).getMessage().toString();
	}

	@Test
	public void contactsListIsSortedFilteredAndCallsOrEditsAContact() {
		ActivityController<AppContactsListActivity> controller = contactsTab(true);
		AppContactsListActivity contacts = controller.get();
		ListView list = (ListView) contacts.findViewById(R.id.tellv);
		assertEquals("My contacts", text(contacts, R.id.HeaderTitleTextView));
		// Anna comes before 김철수 although it was inserted after it, because the list is sorted by
		// name.
		assertEquals(2, list.getCount());
		assertEquals("Anna", rowText(list, 0, R.id.firsttext2));
		assertEquals("김철수", rowText(list, 1, R.id.firsttext2));

		// The initials ㄱㅊ match only 김철수, and 5550 matches part of Anna's number.
		type(contacts, R.id.searchet, "ㄱㅊ");
		assertEquals(1, list.getCount());
		assertEquals("김철수", rowText(list, 0, R.id.firsttext2));
		type(contacts, R.id.searchet, "5550");
		assertEquals(1, list.getCount());
		assertEquals("Anna", rowText(list, 0, R.id.firsttext2));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent call = AppFlow.nextStarted(contacts);
		assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("1", call.getStringExtra("COUNTRY_ID"));
		assertEquals("2025550123", call.getStringExtra("CALLNUMBER"));
		// Anna's database index is 2, sent as a string.
		assertEquals("2", call.getStringExtra("INDEX_ID"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.secondbtn2).performClick();
		Intent edit = AppFlow.nextStarted(contacts);
		assertEquals("ADDRESS_EDIT", edit.getStringExtra("ADDRESS_TYPE"));
		// Ten fields, each ended by " ;": index, name, code, country id, country name and number,
		// then the second slot as 0, 0, blank, blank.
		assertEquals("2 ;Anna ;1 ;1 ;United States ;2025550123 ;0 ;0 ; ; ;", edit.getStringExtra("PHONE_APP_DATA"));

		// a blank list of refused prefixes refuses nothing, and the saved edit keeps the country name
		SQLiteDatabase countries = SQLiteDatabase.openDatabase(tabs.getDatabasePath("countrydb.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		countries.execSQL("UPDATE country_tbl SET NOT_ALLOWED='' WHERE COUNTRY_CODE='1'");
		countries.close();
		ContactsEditActivity editing = AppFlow.start(ContactsEditActivity.class, edit);
		editing.findViewById(R.id.EditContactsSaveButton).performClick();
		assertTrue(editing.isFinishing());
		assertEquals("United States", phonebook().getAppAddress(2).app_phonebook_cntr_name1);
	}

	@Test
	public void menuOpensAddImportAndDeleteAndTheListReloadsOnReturn() {
		ActivityController<AppContactsListActivity> controller = contactsTab(false);
		AppContactsListActivity contacts = controller.get();
		// With an empty book, getAppAddressList returns null and the empty text shows.
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.alltv).getVisibility());
		assertEquals("No saved contacts.", text(contacts, R.id.alltv));

		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_add);
		ShadowActivity.IntentForResult add = shadowOf(contacts).getNextStartedActivityForResult();
		assertEquals(ContactsEditActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(";;", add.intent.getStringExtra("PHONE_APP_DATA"));
		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_import);
		assertEquals(CallByContactsActivity.class.getName(), shadowOf(contacts).getNextStartedActivityForResult().intent.getComponent().getClassName());
		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_delete);
		assertEquals(ContactsDeleteActivity.class.getName(), shadowOf(contacts).getNextStartedActivityForResult().intent.getComponent().getClassName());

		phonebook().insetPhoneBook("Anna", "1", "1", "United States", "2025550123", "0", "0", "", "");
		// Pausing and then resuming triggers onResume, which reloads the contact inserted in the
		// meantime.
		controller.pause().resume();
		assertEquals(1, ((ListView) contacts.findViewById(R.id.tellv)).getCount());
		assertEquals(View.GONE, contacts.findViewById(R.id.alltv).getVisibility());
	}

	@Test
	public void contactEditWarnsThenSavesAndDeletesLinkingTheCallLog() {
		AppContactsListActivity contacts = contactsTab(false).get();
		// A call log row for the number 91112345678, whose phonebook_issave is checked after each
		// save and delete.
		phonebook().insetCallLog("91112345678", 26, 54, "91112345678", "26-12-16 10:05:07", "40sec", 0);
		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_add);
		ContactsEditActivity edit = AppFlow.start(ContactsEditActivity.class, AppFlow.nextStarted(contacts));
		// A new contact has no delete button.
		assertEquals(View.GONE, edit.findViewById(R.id.EditContactsDeleteButton).getVisibility());
		assertEquals("Please enter a name, a country and a number.", saveWarning(edit));

		edit.findViewById(R.id.EditContactsCountryButton00).performClick();
		Intent pick = AppFlow.nextStarted(edit);
		CountryListActivity picker = AppFlow.start(CountryListActivity.class, pick);
		ListView countries = (ListView) picker.findViewById(R.id.CountryListView);
		// Row 0 of the country picker is the country with code 54, and its result is fed back by
		// hand.
		countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("54", text(edit, R.id.EditContactsCountryCodeTextView00));

		type(edit, R.id.EditContactsNameEditText, "Lucía");
		type(edit, R.id.EditContactsTelnumberEditText00, "91112");
		// Five digits are too short, and a number starting 011 is refused for its prefix.
		// 91112345678 then saves with code 54 and country id 26.
		assertEquals("Number 1: the number is too short.", saveWarning(edit));
		type(edit, R.id.EditContactsTelnumberEditText00, "01112345678");
		assertEquals("Number 1: numbers starting like this cannot be saved.", saveWarning(edit));
		type(edit, R.id.EditContactsTelnumberEditText00, "91112345678");
		edit.findViewById(R.id.EditContactsSaveButton).performClick();
		assertTrue(edit.isFinishing());

		assertOnlyContact("Lucía", "54", "26", "91112345678");

		// Saved from the add menu, the number links no call log row; saved from the history, it does.
		STR_CallLog[] log = phonebook().getCallLog();
		assertEquals(0, log[0].phonebook_issave);
		ContactsEditActivity logEdit = AppFlow.start(ContactsEditActivity.class, historyRowButton());
		type(logEdit, R.id.EditContactsNameEditText, "Lucía M");
		logEdit.findViewById(R.id.EditContactsSaveButton).performClick();
		log = phonebook().getCallLog();
		// Saving from the history row marks the log row with 2 and copies the new name into it.
		assertEquals(2, log[0].phonebook_issave);
		assertEquals("Lucía M", log[0].phonebook_name);

		ContactsEditActivity delete = AppFlow.start(ContactsEditActivity.class, historyRowButton());
		assertEquals("Lucía M", text(delete, R.id.EditContactsNameEditText));
		delete.findViewById(R.id.EditContactsDeleteButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
		// One contact remains, and the log row's flag is back to 0.
		assertEquals(1, phonebook().getAppAddressList().length);
		log = phonebook().getCallLog();
		assertEquals(0, log[0].phonebook_issave);
		AppFlow.assertNoCursorLeftOpen();
	}

	@Test
	public void phoneContactPickerFiltersAndFillsTheContactEdit() throws Exception {
		// Registers the test contacts provider before any screen reads phone contacts.
		PhoneDataProvider.register();
		AppContactsListActivity contacts = contactsTab(false).get();
		addPhoneContact(contacts, "김철수", "010-555-1234#");
		addPhoneContact(contacts, "Anna", "+1 202 555 0123");
		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_add);
		ContactsEditActivity edit = AppFlow.start(ContactsEditActivity.class, AppFlow.nextStarted(contacts));
		edit.findViewById(R.id.EditContactsAppContactsButton).performClick();
		Intent pick = AppFlow.nextStarted(edit);
		PhoneContactsListActivity picker = AppFlow.start(PhoneContactsListActivity.class, pick);
		ListView list = (ListView) picker.findViewById(R.id.tellv);
		// The picker loads on another thread, so the test waits until the adapter exists and shows
		// both contacts.
		AppFlow.waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
		assertEquals(2, list.getCount());

		// 0123 matches Anna's number, and ㄱㅊ matches 김철수 by its initials.
		type(picker, R.id.searchet, "0123");
		assertEquals(1, list.getCount());
		assertEquals("Anna", rowText(list, 0, R.id.firsttext));
		type(picker, R.id.searchet, "ㄱㅊ");
		assertEquals(1, list.getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The result is the name and number joined by ";", with the trailing # dropped from
		// 010-555-1234#.
		assertEquals("김철수;010-555-1234", shadowOf(picker).getResultIntent().getStringExtra("MPAT"));

		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("김철수", text(edit, R.id.EditContactsNameEditText));
		assertEquals("010-555-1234", text(edit, R.id.EditContactsTelnumberEditText00));
	}

	@Test
	public void importKeepsInternationalNumbersAndInsertsTheCheckedOnes() throws Exception {
		PhoneDataProvider.register();
		AppContactsListActivity contacts = contactsTab(false).get();
		addPhoneContact(contacts, "Kim", "00700-86-1391234567");
		addPhoneContact(contacts, "Lee", "+44 20 7946 0958");
		addPhoneContact(contacts, "Park", "010-1234-5678");

		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_import);
		CallByContactsActivity cancelled = AppFlow.start(CallByContactsActivity.class, AppFlow.nextStarted(contacts));
		ListView cancelledList = (ListView) cancelled.findViewById(R.id.ContactsListView);
		// Only two of the three phone contacts are listed, because the 010 number is left out.
		AppFlow.waitFor(() -> cancelledList.getCount() == 2);
		((CheckBox) cancelled.findViewById(R.id.AllContactsCheckBox)).setChecked(true);
		// Cancel after selecting all returns RESULT_CANCELED and writes nothing, so the book is
		// still empty and reads as null.
		AppFlow.clickText(cancelled, "Cancel");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertEquals(null, phonebook().getAppAddressList());

		// A second import screen built from the same intent loads the list again.
		CallByContactsActivity imports = AppFlow.start(CallByContactsActivity.class, cancelled.getIntent());
		ListView list = (ListView) imports.findViewById(R.id.ContactsListView);
		AppFlow.waitFor(() -> list.getCount() == 2);
		assertEquals("Import contacts", text(imports, R.id.HeaderTitleTextView));
		assertEquals("Kim", rowText(list, 0, R.id.firsttext2));
		assertEquals("00700-86-1391234567", rowText(list, 0, R.id.firsttext22));
		assertEquals("Lee", rowText(list, 1, R.id.firsttext2));
		// Spaces are removed from Lee's number, while Kim's number keeps its dashes.
		assertEquals("+442079460958", rowText(list, 1, R.id.firsttext22));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		AppFlow.clickText(imports, "OK");

		// Lee is saved with code 44, country id 29 and the number that follows +44.
		assertOnlyContact("Lee", "44", "29", "2079460958");
	}

	/** The phone's contacts, handed over only once the test releases them. */
	public static class SlowPhoneData extends PhoneDataProvider {
		/**
		 * Static, so once counted down it stays open and every later query goes straight through.
		 */
		static final CountDownLatch released = new CountDownLatch(1);

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Loops because an interrupt ends await early while the latch is still closed. The
			// loop then waits again until the latch is released.
			while (released.getCount() > 0)
				try {
					released.await();
				} catch (InterruptedException pausedScreen) {
					// the screen's pause interrupts the loading task; the phone still answers
				}
			return super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

	@Test
	public void importPausedWhileLoadingLoadsAgainOnResume() throws Exception {
		// Registers SlowPhoneData for the contacts authority, so every phone query blocks until
		// the latch opens.
		Robolectric.setupContentProvider(SlowPhoneData.class, ContactsContract.AUTHORITY);
		AppContactsListActivity contacts = contactsTab(false).get();
		addPhoneContact(contacts, "Kim", "00700-86-1391234567");
		addPhoneContact(contacts, "Lee", "+44 20 7946 0958");
		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_import);
		ActivityController<CallByContactsActivity> imports = Robolectric.buildActivity(CallByContactsActivity.class, AppFlow.nextStarted(contacts)).setup();
		// Pauses and resumes while the first load is still blocked. Once released, the list must
		// still show both contacts.
		imports.pause().resume();
		SlowPhoneData.released.countDown();
		ListView list = (ListView) imports.get().findViewById(R.id.ContactsListView);
		AppFlow.waitFor(() -> list.getCount() == 2);
		assertEquals(2, list.getCount());
		assertEquals("Kim", rowText(list, 0, R.id.firsttext2));
	}

	@Test
	public void deleteRemovesTheCheckedContactsAndUnlinksTheirCallLog() {
		AppContactsListActivity contacts = contactsTab(true).get();
		// A log row for 김철수 marked as saved with 1, so deleting that contact has to unlink it.
		phonebook().insetCallLog("김철수", 3, 86, "1391234567", "26-12-16 10:05:07", "40sec", 1);
		shadowOf(contacts).clickMenuItem(R.id.menu_contacts_delete);
		ContactsDeleteActivity delete = AppFlow.start(ContactsDeleteActivity.class, AppFlow.nextStarted(contacts));
		ListView list = (ListView) delete.findViewById(R.id.ContactsListView);
		assertEquals("Delete contacts", text(delete, R.id.HeaderTitleTextView));
		assertEquals(2, list.getCount());
		// Row 1 is 김철수, which comes after Anna in name order.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		AppFlow.clickText(delete, "OK");

		STR_APPPhoneBook[] left = phonebook().getAppAddressList();
		assertEquals(1, left.length);
		assertEquals("Anna", left[0].app_phonebook_name);
		// The unlinked log row shows the number in place of the name, and its history button now
		// opens the edit screen as ADDRESS_ADD_LOG.
		assertEquals("1391234567", phonebook().getCallLog()[0].phonebook_name);
		assertEquals("ADDRESS_ADD_LOG", historyRowButton().getStringExtra("ADDRESS_TYPE"));
	}
}
