/*
 * Exercises the keypad tab: digits typed on the on-screen buttons fill the country code field
 * until it matches a known country, and later digits go to the number field. The static helpers
 * keypad(), keys() and text() are shared with the history and call tests, so a change to them
 * reaches those tests too. The tests check the country name and local time shown for a matched
 * code, deletion at the cursor, the record sent to the contact editor, and the country picker,
 * whose result is handed back to the keypad by hand because Robolectric does not deliver it.
 */
package com.ip4.base.act.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.AppFlow;
import com.ip4.base.act.MainTabActivity;
import com.ip4.base.act.reuse.ContactsEditActivity;
import com.ip4.base.act.reuse.CountryListActivity;
import com.ip4.base.data.CountryData;
import com.ip4.free86.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keypad input and the country picker. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
	/**
	 * Starts the keypad through the first tab's intent from the tab host, so it runs with the same
	 * intent and extras the tabs give it.
	 */
	public static KeypadMainActivity keypad() {
		MainTabActivity tabs = AppFlow.mainTabs();
		return AppFlow.start(KeypadMainActivity.class, AppFlow.tabIntent(tabs, "AppTab1"));
	}

	/**
	 * Each button is found by a resource name built from the digit, so only characters with a
	 * matching KeypadButtonCol0<c>Button id can be typed; any other character resolves to no id
	 * and the click fails.
	 */
	public static void keys(Activity keypad, String digits) {
		for (char c : digits.toCharArray())
			keypad.findViewById(keypad.getResources().getIdentifier("KeypadButtonCol0" + c + "Button", "id", keypad.getPackageName())).performClick();
	}

	/**
	 * Reads a TextView's current text; the call and history tests use it as well.
	 */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void keysFindTheCountryFillTheNumberAndDeleteAtTheCursor() {
		KeypadMainActivity keypad = keypad();
		// After 86 the code matches China, so the name and a local-time label in year-month-day
		// form appear, and the digits that follow go to the number field.
		keys(keypad, "86");
		assertEquals("86", text(keypad, R.id.KeypadCountryCodeEditText));
		assertEquals("China", text(keypad, R.id.KeypadCountryNameTextView));
		assertTrue(text(keypad, R.id.KeypadCountryTimeTextView).matches("Local time : \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		keys(keypad, "1391234567");
		EditText number = (EditText) keypad.findViewById(R.id.KeypadTelNumberEditText);
		assertEquals("1391234567", number.getText().toString());
		// With the cursor after the third digit, delete removes the digit before the cursor, so
		// 1391234567 becomes 131234567 rather than losing its last digit.
		number.setSelection(3);
		keypad.findViewById(R.id.KeypadDeleteButton).performClick();
		assertEquals("131234567", number.getText().toString());

		// The add-contact button sends code, country id and number joined by semicolons, here 86,
		// 3 and the shortened number.
		keypad.findViewById(R.id.KeypadContactsAddButton).performClick();
		Intent add = AppFlow.nextStarted(keypad);
		assertEquals(ContactsEditActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("ADDRESS_ADD", add.getStringExtra("ADDRESS_TYPE"));
		assertEquals("86;3;131234567", add.getStringExtra("PHONE_APP_DATA"));

		// A long press on delete clears only the number field; the matched country code stays.
		keypad.findViewById(R.id.KeypadDeleteButton).performLongClick();
		assertEquals("", number.getText().toString());
		assertEquals("86", text(keypad, R.id.KeypadCountryCodeEditText));
	}

	@Test
	public void anUnknownCodeAsksForACountryAndClearsBothFields() {
		KeypadMainActivity keypad = keypad();
		keys(keypad, "86");
		// Deleting with an empty number field takes a digit off the code instead; 8 alone matches
		// no country, so the name is cleared.
		keypad.findViewById(R.id.KeypadDeleteButton).performClick();
		assertEquals("8", text(keypad, R.id.KeypadCountryCodeEditText));
		assertEquals("", text(keypad, R.id.KeypadCountryNameTextView));
		// The contact editor still receives the partial code even though it matches no country.
		keypad.findViewById(R.id.KeypadContactsAddButton).performClick();
		ContactsEditActivity add = AppFlow.start(ContactsEditActivity.class, AppFlow.nextStarted(keypad));
		assertEquals("8", text(add, R.id.EditContactsCountryCodeTextView00));

		// Typing on while the code matches no country brings up a dialog asking for one and
		// empties both fields.
		keys(keypad, "99");
		assertEquals("Please select a country.", shadowOf(AppFlow.latestDialog()).getMessage().toString());
		assertEquals("", text(keypad, R.id.KeypadCountryCodeEditText));
		assertEquals("", text(keypad, R.id.KeypadTelNumberEditText));
	}

	@Test
	public void theFourDigitCodeOfGuamIsTyped() {
		KeypadMainActivity keypad = keypad();
		// All four digits stay in the code field, so the longer code beginning with 1 wins over 1
		// itself, and the number stays empty.
		keys(keypad, "1671");
		assertEquals("1671", text(keypad, R.id.KeypadCountryCodeEditText));
		assertEquals("Guam", text(keypad, R.id.KeypadCountryNameTextView));
		assertEquals("", text(keypad, R.id.KeypadTelNumberEditText));
	}

	@Test
	public void countryPickerListsByOrderAndItsChoiceFillsTheKeypad() {
		KeypadMainActivity keypad = keypad();
		// Typing 86123 leaves 123 in the number field, which the picker's choice must clear.
		keys(keypad, "86123");
		keypad.findViewById(R.id.KeypadCountryChoiceButton).performClick();
		Intent pick = AppFlow.nextStarted(keypad);
		CountryListActivity picker = AppFlow.start(CountryListActivity.class, pick);
		assertEquals("Select a country", text(picker, R.id.HeaderTitleTextView));

		ListView list = (ListView) picker.findViewById(R.id.CountryListView);
		// The picker lists 39 countries in a fixed order, each row labelled name(code) and drawn
		// with its flag; the plus image shows on some rows only, visible for Canada(1) and hidden
		// for Argentina(54).
		assertEquals(39, list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Argentina(54)", ((TextView) first.findViewById(R.id.CountryListRowNameTextView)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.CountryListRowPlusImageView).getVisibility());
		View canada = list.getAdapter().getView(5, null, list);
		assertEquals("Canada(1)", ((TextView) canada.findViewById(R.id.CountryListRowNameTextView)).getText().toString());
		assertEquals(View.VISIBLE, canada.findViewById(R.id.CountryListRowPlusImageView).getVisibility());
		assertEquals(R.drawable.s_canada, shadowOf(((ImageView) canada.findViewById(R.id.CountryListRowFlogImageView)).getBackground()).getCreatedFromResId());
		assertEquals("Canada", ((CountryData) list.getItemAtPosition(5)).ST_COUNTRY_NAME);

		// Picking a row sets a result and finishes the picker; receiveResult hands that result
		// back, and the keypad takes the new code, shows its name and clears the typed number.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(picker.isFinishing());
		shadowOf(keypad).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("61", text(keypad, R.id.KeypadCountryCodeEditText));
		assertEquals("Australia", text(keypad, R.id.KeypadCountryNameTextView));
		assertEquals("", text(keypad, R.id.KeypadTelNumberEditText));
	}
}
