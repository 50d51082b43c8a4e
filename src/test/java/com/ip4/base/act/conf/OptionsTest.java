/*
 * Reaches the options tab through the full first start, then opens each entry by tapping its row
 * and builds the started screen from the intent. Every test calls optionsTab first, which sets the
 * shared tabs and options fields. The code registration tests talk to the CallServer test server,
 * or to a bare ServerSocket on its port. They wait on the main looper for the answer dialogs and
 * toasts. The texts checked are the English strings chosen during the first start.
 */
package com.ip4.base.act.conf;

import static com.ip4.base.act.keypad.KeypadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ip4.AppFlow;
import com.ip4.base.act.AggremntActivity;
import com.ip4.base.act.MainTabActivity;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.free86.LaunchActivity;
import com.ip4.free86.MainActivity;
import com.ip4.free86.R;
import com.ip4.stubs.CallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The options tab and each of its screens. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	/**
	 * The tabs from the first start. The language test checks that they finish, and the code tests
	 * use them as the context for opening databases.
	 */
	private MainTabActivity tabs;
	private ConfigListActivity options;

	private void optionsTab() {
		tabs = AppFlow.mainTabsWithKeypad();
		options = AppFlow.start(ConfigListActivity.class, AppFlow.tabIntent(tabs, "AppTab4"));
		// Options is built on its own from the tab's intent. Setting the tabs as its parent makes
		// getParent() return them, as inside the tab host, which the language change needs in
		// order to finish them.
		shadowOf(options).setParent(tabs);
	}

	/** Taps the option with this title and returns the intent it starts. */
	private Intent open(String title) {
		ListView list = options.getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i).equals(title)) {
				// Passes a newly built row for that position as the clicked view, with the
				// position also as the id. Because each call reads the next started intent,
				// repeated opens never return an older one.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return AppFlow.nextStarted(options);
			}
		throw new AssertionError("no option " + title);
	}

	private <T extends Activity> T openScreen(String title, Class<T> screen) {
		Intent intent = open(title);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return AppFlow.start(screen, intent);
	}

	private static void confirm() {
		// Presses the latest dialog's positive button, then runs the posted work so that the
		// dialog's action takes effect.
		AppFlow.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
	}

	@Test
	public void eachOptionOpensItsScreen() {
		optionsTab();
		// Eleven rows. Each open only checks the target class and never builds the screen.
		assertEquals(11, options.getListView().getCount());
		assertEquals(ConfigServiceInfoTabActivity.class.getName(), open("Service introduction").getComponent().getClassName());
		assertEquals(ConfigFaqActivity.class.getName(), open("FAQ").getComponent().getClassName());
		assertEquals(ConfigVersionActivity.class.getName(), open("Version").getComponent().getClassName());
		assertEquals(ConfigWebActivity.class.getName(), open("Terms of service").getComponent().getClassName());
		assertEquals(ConfigWebActivity.class.getName(), open("Privacy policy").getComponent().getClassName());
		assertEquals(ConfigCodeActivity.class.getName(), open("Code registration").getComponent().getClassName());
		assertEquals(ConfigLanguageActivity.class.getName(), open("Language").getComponent().getClassName());
		assertEquals(ConfigNoticeActivity.class.getName(), open("Notices").getComponent().getClassName());
		assertEquals(ConfigMoreAppActivity.class.getName(), open("More apps").getComponent().getClassName());
		assertEquals(ConfigPushActivity.class.getName(), open("Push notifications").getComponent().getClassName());
		assertEquals(ConfigReportActivity.class.getName(), open("Report a problem").getComponent().getClassName());
	}

	@Test
	public void serviceIntroductionShowsTheBrandAndItsTwoTabs() {
		optionsTab();
		ConfigServiceInfoTabActivity intro = openScreen("Service introduction", ConfigServiceInfoTabActivity.class);
		assertEquals("Service introduction", text(intro, R.id.HeaderTitleTextView));
		((RadioButton) intro.findViewById(R.id.ServiceSecoundTab)).setChecked(true);
		assertEquals(1, intro.getTabHost().getCurrentTab());
		((RadioButton) intro.findViewById(R.id.ServiceFisrtTab)).setChecked(true);
		assertEquals(0, intro.getTabHost().getCurrentTab());

		// AppTab2 of the introduction holds the country list, with 39 rows.
		ConfigUserCountryActivity countries = AppFlow.start(ConfigUserCountryActivity.class, AppFlow.tabIntent(intro, "AppTab2"));
		assertEquals(39, ((ListView) countries.findViewById(R.id.CountryListView)).getCount());

		ConfigServiceInfoActivity info = AppFlow.start(ConfigServiceInfoActivity.class, AppFlow.tabIntent(intro, "AppTab1"));
		assertTrue(text(info, R.id.ServiceIntroContentTextView).startsWith("Call abroad at low rates"));
		assertEquals("Homepage: www.example.com", text(info, R.id.ServiceIntroHomepageTextView));
		assertEquals("Call centre: 1588-0000", text(info, R.id.ServiceIntroCallcenterTextView));
		info.findViewById(R.id.ServiceIntroHomepageTextView).performClick();
		assertEquals("Open the homepage?", shadowOf(AppFlow.latestDialog()).getMessage().toString());
		confirm();
		Intent view = AppFlow.nextStarted(info);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com", view.getDataString());
		// The call centre, shown as 1588-0000, is dialled as tel:15880000 with its dash dropped.
		info.findViewById(R.id.ServiceIntroCallcenterTextView).performClick();
		confirm();
		Intent dial = AppFlow.nextStarted(info);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:15880000", dial.getDataString());
	}

	@Test
	public void faqExpandsAQuestionToItsAnswer() {
		optionsTab();
		ConfigFaqActivity faq = openScreen("FAQ", ConfigFaqActivity.class);
		assertEquals("FAQ", text(faq, R.id.HeaderTitleTextView));
		ExpandableListView questions = faq.getExpandableListView();
		// Three questions, all collapsed. Expanding group 1 adds its one answer, so the flat
		// positions become group 0, group 1, its answer at 2, then group 2.
		assertEquals(3, questions.getCount());
		questions.expandGroup(1);
		assertEquals(4, questions.getCount());
		View answer = questions.getAdapter().getView(2, null, questions);
		assertEquals("The countries in the country list; see Available countries under Service introduction.",
				((TextView) answer.findViewById(R.id.ConfigFaqChildAnswerTextView)).getText().toString());
	}

	@Test
	public void versionShowsTheVersionName() {
		optionsTab();
		ConfigVersionActivity version = openScreen("Version", ConfigVersionActivity.class);
		assertEquals("Version", text(version, R.id.HeaderTitleTextView));
		assertEquals("Ver : 1.0", text(version, R.id.VersionInfoTextView));
	}

	@Test
	public void termsPageLoadsTheFullTerms() {
		optionsTab();
		ConfigWebActivity terms = openScreen("Terms of service", ConfigWebActivity.class);
		assertEquals("Terms of service", text(terms, R.id.HeaderTitleTextView));
		// The header comes from the title extra and the page from a local asset URL.
		assertEquals("file:///android_asset/html/ServiceTermsAndConditions.html",
				shadowOf((WebView) terms.findViewById(R.id.ConfigWebView)).getLastLoadedUrl());
	}

	private ConfigCodeActivity enterCode(String code) {
		// Opens a new code screen from the options list on each call, types the code and presses
		// OK.
		ConfigCodeActivity screen = openScreen("Code registration", ConfigCodeActivity.class);
		((TextView) screen.findViewById(R.id.codetext)).setText(code);
		screen.findViewById(R.id.okBtn).performClick();
		return screen;
	}

	private static String codeRequest(String phone, String code) {
		// The expected request line is the fixed prefix 201025000, then the phone number
		// left-justified in 20 characters, then the code. With no phone number and code 12130 it
		// is the prefix, 20 spaces and 12130.
		return "201025000" + String.format("%-20s", phone) + code;
	}

	@Test
	public void codeRegistrationChecksTheCodeAndStoresTheServersDate() throws Exception {
		optionsTab();
		// A four-digit code is refused for its length. 12139 has five digits but is refused as
		// invalid before anything is sent.
		enterCode("1213");
		assertEquals("Please enter a code of at least five digits.", shadowOf(AppFlow.latestDialog()).getMessage().toString());
		enterCode("12139");
		assertEquals("The code 12139 is not valid.", shadowOf(AppFlow.latestDialog()).getMessage().toString());

		try (CallServer server = CallServer.start()) {
			// No reply is set on the server here, and the app reports the code as registered.
			ConfigCodeActivity screen = enterCode("12130");
			assertTrue(shadowOf(AppFlow.latestDialog()).getMessage().toString().startsWith("Register the code 12130?"));
			assertEquals("OK", AppFlow.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			confirm();
			// The answer arrives from a network thread, so the looper is advanced until the final
			// dialog appears.
			AppFlow.waitFor(() -> shadowOf(AppFlow.latestDialog()).getMessage().toString().equals("The code 12130 is registered."));
			assertEquals("The code 12130 is registered.", shadowOf(AppFlow.latestDialog()).getMessage().toString());
		}
		// The date is stored in yyyyMMdd form and checked against today's date.
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		assertEquals(today, new DBAdapterQuery(tabs, "myserviceinfos.sqlite", 1).getCodeDate());

		ConfigCodeActivity next = openScreen("Code registration", ConfigCodeActivity.class);
		assertEquals(View.GONE, next.findViewById(R.id.codetext).getVisibility());
		// A second visit hides the code field and shows the date in LocalDate's default yyyy-MM-dd
		// form, followed by the notice.
		assertEquals(LocalDate.now() + "\nThis phone has a registered code.", text(next, R.id.areadyRegTextView));
		AppFlow.assertNoCursorLeftOpen();
	}

	@Test
	public void codeRegistrationShowsTheServersRefusals() throws Exception {
		optionsTab();
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Gives the phone the line number +821012345678. The second reply names this phone in its
		// 01012345678 form.
		shadowOf(phone).setLine1Number("+821012345678");
		try (CallServer server = CallServer.start()) {
			// The first reply names another phone with the same code, so the app refuses the code
			// and stores no date.
			server.reply(codeRequest("01099998888", "12130"));
			enterCode("12130");
			confirm();
			AppFlow.waitFor(() -> shadowOf(AppFlow.latestDialog()).getMessage().toString().startsWith("This code"));
			assertEquals("This code is already used by another phone.", shadowOf(AppFlow.latestDialog()).getMessage().toString());
			assertEquals(null, new DBAdapterQuery(tabs, "myserviceinfos.sqlite", 1).getCodeDate());

			// The second reply names this phone with code 55130 while 77130 was sent, and the app
			// reports the phone as already registered.
			server.reply(codeRequest("01012345678", "55130"));
			enterCode("77130");
			confirm();
			AppFlow.waitFor(() -> shadowOf(AppFlow.latestDialog()).getMessage().toString().startsWith("The phone"));
			assertEquals("The phone 01012345678 is already registered.", shadowOf(AppFlow.latestDialog()).getMessage().toString());
		}
	}

	@Test
	public void codeRegistrationSendsNoNumberThePhoneLacksAndWarnsWhenNoReplyComes() throws Exception {
		optionsTab();
		// A bare socket on the server's port, with backlog 1 on loopback, that reads the request
		// and never answers. accept gives up after five seconds.
		try (ServerSocket server = new ServerSocket(CallServer.PORT, 1, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(5000);
			enterCode("12130");
			confirm();
			try (Socket request = server.accept()) {
				// With no line number set, the phone field is twenty spaces.
				assertEquals(codeRequest("", "12130"), new BufferedReader(new InputStreamReader(request.getInputStream())).readLine());
			}
			// The request socket closed without a reply, so the app shows the network toast.
			AppFlow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("The network is not available. Please try again later.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void languageChangeRestartsTheAppInTheNewLanguage() {
		optionsTab();
		Intent choose = open("Language");
		ConfigLanguageActivity language = AppFlow.start(ConfigLanguageActivity.class, choose);
		assertEquals("Choose a language", text(language, R.id.HeaderTitleTextView));
		ListView list = language.getListView();
		// Position 2 is checked, the language picked during the first start. Row 0 is then picked
		// and saved.
		assertEquals(2, list.getCheckedItemPosition());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		language.findViewById(R.id.LanguageSaveButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
		assertTrue(language.isFinishing());

		// The options screen receives the language screen's result and finishes both itself and
		// the tabs.
		shadowOf(options).receiveResult(choose, Activity.RESULT_OK, null);
		assertTrue(options.isFinishing());
		assertTrue(tabs.isFinishing());
		AppFlow.idle();
		Application app = RuntimeEnvironment.getApplication();
		// The restart is started from the application, not from an activity.
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

		// The new start shows no language dialog, and the agreement screen starts the tabs by
		// itself without the boxes being checked.
		MainActivity main = AppFlow.start(MainActivity.class, restart);
		LaunchActivity launch = AppFlow.start(LaunchActivity.class, AppFlow.nextStarted(main));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AggremntActivity agreed = AppFlow.start(AggremntActivity.class, AppFlow.nextStarted(launch));
		MainTabActivity newTabs = AppFlow.start(MainTabActivity.class, AppFlow.nextStarted(agreed));
		// The keypad tab's label is now in Korean, the language at row 0.
		assertEquals("키패드", shadowOf(shadowOf(newTabs.getTabHost()).getSpecByTag("AppTab1")).getIndicatorLabel());
	}

	@Test
	public void staticPagesShowTheirTitleAndText() throws Exception {
		optionsTab();
		String[][] pages = { { "More apps", "More apps from us will be listed here." }, { "Notices", "There are no notices at the moment." },
				{ "Push notifications", "Notices from the service arrive as push notifications." },
				{ "Report a problem", "Send reports to the call centre shown in the service introduction." } };
		for (String[] page : pages) {
			Intent intent = open(page[0]);
			// The screen class is read from the intent, because the four pages open different
			// activities.
			Activity screen = AppFlow.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			AppFlow.shownText(screen, page[0]);
			AppFlow.shownText(screen, page[1]);
		}
	}
}
