/*
 * Robolectric tests run the real screens against canned server responses and check what they show,
 * save and start. Helpers inherited from Host do the plumbing: serve supplies the response body,
 * offline removes the network, start launches a screen, and next, toast and text read the latest
 * started intent, toast and view text. Each test arranges its data first, then acts in the order a
 * user would, calling settle after actions whose effects arrive later. Served rows are built from
 * the current day, so the expectations hold on whatever day the tests run.
 */
package com.mitavio.solutionastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitavio.solutionastrology.util.CrashActivity;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.IndianDate;
import com.mitavio.solutionastrology.util.MyAppStarter;
import com.mitavio.solutionastrology.util.SharedPref;

import java.time.LocalDate;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class HomeTest extends Host {

	/**
	 * Text of the i-th child of a row container. Every child must be a TextView, or the cast
	 * fails.
	 */
	private static String row(LinearLayout rows, int i) {
		return ((TextView) rows.getChildAt(i)).getText().toString();
	}

	/**
	 * Checks three things: launching makes MyAppStarter the application, a first run stores empty
	 * login names, and each prediction renders as a weekday and long date with time, a newline,
	 * then the description.
	 */
	@Test
	public void startWritesFirstRunPreferencesAndShowsPredictionsWithTheirWeekday() throws Exception {
		serve("""
				{"predictions": [
				 {"Num": 1, "name": "Mars", "shortdesc": "Settle old debts.", "pubDateTime": "12/14/2026 9:30:00 AM"},
				 {"Num": 2, "name": "Moon", "shortdesc": "Be <i>patient</i>.", "pubDateTime": "3/1/2015 6:15:00 PM"}]}""");
		// Starting from the launcher intent, rather than a bare class, also covers the manifest's
		// launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertTrue(app instanceof MyAppStarter);
		Home home = start(Home.class, launch);
		assertEquals("", SharedPref.readString(home, "financial_username"));
		assertEquals("", SharedPref.readString(home, "tips_username"));
		LinearLayout rows = (LinearLayout) home.findViewById(R.id.layout);
		assertEquals(2, rows.getChildCount());
		assertEquals("Monday, December 14, 2026 9:30:00 AM\nSettle old debts.", row(rows, 0));
		// The italic tags in shortdesc are rendered as HTML, so only the words remain in the row
		// text.
		assertEquals("Sunday, March 1, 2015 6:15:00 PM\nBe patient.", row(rows, 1));

		// a later start keeps what was saved since
		SharedPref.writeString(home, "financial_username", "meena@mail.example");
		// A second start must keep the name saved after the first, not reset it to the first-run
		// default.
		start(Home.class, launch);
		assertEquals("meena@mail.example", SharedPref.readString(home, "financial_username"));
	}

	/**
	 * Home and the horoscope screen must both toast and leave their content empty when no network
	 * is active.
	 */
	@Test
	public void offlineScreensToastAndShowNothing() throws Exception {
		offline();
		Home home = start(Home.class);
		assertEquals("Internet Connection Not Available", toast());
		assertEquals(0, ((LinearLayout) home.findViewById(R.id.layout)).getChildCount());
		// With a sign already saved, the offline message is the toast the horoscope screen is
		// expected to show.
		SharedPref.writeString(app, "horoscope_sign", "Leo");
		ActivityHoroscope horoscope = start(ActivityHoroscope.class);
		assertEquals("Internet Connection Not Available", toast());
		assertEquals("", text(horoscope, R.id.textView4));
	}

	/**
	 * Each of the ten Home buttons must start the class at the same index in screens, so the two
	 * arrays must stay in the same order.
	 */
	@Test
	public void homeButtonsAndHeaderOpenTheirScreens() throws Exception {
		// An empty JSON object gives Home nothing to list but lets its load finish.
		serve("{}");
		Home home = start(Home.class);
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
				R.id.button7, R.id.button8, R.id.button9, R.id.button10 };
		Class<?>[] screens = { ActivityHoroscope.class, Activity_Panchang.class, Activity_Puja_Service.class,
				ActivityVideo.class, Activity_Testimonial_List.class, Activity_Product_Ask_A_Question.class,
				Activity_Personal_Consultancy.class, Activity_Phone_Consultancy.class, Activity_Product_Financial.class,
				Activity_Product_Weekly_Tips.class };
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
		// Panchang stands in for the shared header: btnHome must open Home and btnSetting must
		// open Activity_Setting.
		Activity_Panchang panchang = start(Activity_Panchang.class);
		click(panchang, R.id.btnHome);
		assertEquals(Home.class.getName(), next(panchang).getComponent().getClassName());
		click(panchang, R.id.btnSetting);
		assertEquals(Activity_Setting.class.getName(), next(panchang).getComponent().getClassName());
	}

	/**
	 * The spinner starts on the saved sign. Position 0 is a prompt refused with a toast, and
	 * position 3, Gemini, is saved on button2, which then returns to Home.
	 */
	@Test
	public void settingPreselectsAndSavesTheSunSign() {
		SharedPref.writeString(app, "horoscope_sign", "Leo");
		Activity_Setting setting = start(Activity_Setting.class);
		Spinner signs = (Spinner) setting.findViewById(R.id.spinner2);
		assertEquals("Leo", signs.getSelectedItem());
		signs.setSelection(0);
		// Spinner selections are delivered later, so the test settles before reading the toast.
		settle();
		assertEquals("Please Select Your Sun Sign", toast());
		signs.setSelection(3);
		settle();
		click(setting, R.id.button2);
		assertEquals("Gemini", SharedPref.readString(app, "horoscope_sign"));
		assertEquals("Your Sun Sign Saved Successfully", toast());
		assertEquals(Home.class.getName(), next(setting).getComponent().getClassName());
	}

	/**
	 * Rows are placed around today: daily rows at offsets 0 and 1, weekly ranges from -3 to 1 and
	 * from 1 to 7, and monthly rows on the first of this month and the 28th of last month. The
	 * screen must pick each period's row that covers today.
	 */
	@Test
	public void horoscopeFollowsPeriodAndSign() throws Exception {
		LocalDate today = LocalDate.now();
		serve("""
				{"horoscopes": [
				 {"signname": "Leo", "predictiontype": "Daily", "startdate": "%1$s", "enddate": "%1$s", "details": "Leo today"},
				 {"signname": "Leo", "predictiontype": "Daily", "startdate": "%2$s", "enddate": "%2$s", "details": "Leo tomorrow"},
				 {"signname": "Leo", "predictiontype": "Weekly", "startdate": "%3$s", "enddate": "%2$s", "details": "Leo this week"},
				 {"signname": "Leo", "predictiontype": "Weekly", "startdate": "%2$s", "enddate": "%4$s", "details": "Leo next week"},
				 {"signname": "Leo", "predictiontype": "Monthly", "startdate": "%5$s", "enddate": "%5$s", "details": "Leo this month"},
				 {"signname": "Leo", "predictiontype": "Monthly", "startdate": "%6$s", "enddate": "%6$s", "details": "Leo last month"},
				 {"signname": "Aries", "predictiontype": "Daily", "startdate": "%1$s", "enddate": "%1$s", "details": "Aries today"},
				 {"signname": "Aries", "predictiontype": "Weekly", "startdate": "%3$s", "enddate": "%1$s", "details": "Aries this week"}]}"""
				.formatted(siteDate(0), siteDate(1), siteDate(-3), siteDate(7),
						today.getMonthValue() + "/1/" + today.getYear(),
						today.minusMonths(1).getMonthValue() + "/28/" + today.minusMonths(1).getYear()));
		SharedPref.writeString(app, "horoscope_sign", "Leo");
		ActivityHoroscope horoscope = start(ActivityHoroscope.class);
		assertEquals("LEO HOROSCOPE", text(horoscope, R.id.textView2));
		assertEquals("Leo today", text(horoscope, R.id.textView4));
		// A sign image must be set for the saved sign.
		assertNotNull(((ImageView) horoscope.findViewById(R.id.imageView1)).getDrawable());

		Spinner period = (Spinner) horoscope.findViewById(R.id.spinner2);
		// Position 2 is monthly and 1 is weekly, as the titles asserted below show.
		period.setSelection(2);
		settle();
		assertEquals("Monthly Horoscope", text(horoscope, R.id.textView1));
		assertEquals("Leo this month", text(horoscope, R.id.textView4));
		period.setSelection(1);
		settle();
		assertEquals("Weekly Horoscope", text(horoscope, R.id.textView1));
		assertEquals("Leo this week", text(horoscope, R.id.textView4));

		Spinner signs = (Spinner) horoscope.findViewById(R.id.spinner1);
		// Changing sign keeps the weekly period. Aries shows its weekly row, and Taurus, with no
		// rows served, shows empty text.
		signs.setSelection(1);
		settle();
		assertEquals("Aries", signs.getSelectedItem());
		assertEquals("ARIES HOROSCOPE", text(horoscope, R.id.textView2));
		assertEquals("Aries this week", text(horoscope, R.id.textView4));
		signs.setSelection(2);
		settle();
		assertEquals("Taurus", signs.getSelectedItem());
		assertEquals("", text(horoscope, R.id.textView4));
	}

	@Test
	public void horoscopeWithoutSavedSignAsksForOne() throws Exception {
		serve("{}");
		start(ActivityHoroscope.class);
		assertEquals("Please Set Sun Sign from Setting", toast());
	}

	/**
	 * Serves rows for today, this month's last day and next month's first day. It steps forward to
	 * the month end, across it, then one day past the data, where the table hides; a step back
	 * shows the first of next month again.
	 */
	@Test
	public void panchangStepsADayAtATimeAcrossTheMonthEnd() throws Exception {
		LocalDate today = LocalDate.now();
		LocalDate lastOfMonth = today.withDayOfMonth(today.lengthOfMonth());
		LocalDate firstOfNext = lastOfMonth.plusDays(1);
		// panrahu is padded with spaces, and the screen must show it trimmed.
		String row = """
				{"pandate": "%1$s", "panmoon": "Moon %1$s", "pannakshatra": "Shravana", "pansunrise": "7:05 AM",
				 "pantithi": "Saptami", "panrahu": " 12:15 PM ", "panpaksha": "Shukla"}""";
		String last = lastOfMonth.getMonthValue() + "/" + lastOfMonth.getDayOfMonth() + "/" + lastOfMonth.getYear();
		String first = firstOfNext.getMonthValue() + "/1/" + firstOfNext.getYear();
		serve("{\"panchang\": [" + row.formatted(siteDate(0)) + "," + row.formatted(last) + "," + row.formatted(first) + "]}");
		Activity_Panchang panchang = start(Activity_Panchang.class);
		View table = panchang.findViewById(R.id.panchangtable);
		assertEquals(View.VISIBLE, table.getVisibility());
		assertEquals(today.getDayOfMonth() + "/" + today.getMonthValue() + "/" + today.getYear(), text(panchang, R.id.textDate));
		assertEquals("12:15 PM", text(panchang, R.id.textRahu));

		// Zero when today is already the month's last day, and then the loop does nothing.
		int steps = lastOfMonth.getDayOfMonth() - today.getDayOfMonth();
		for (int i = 0; i < steps; i++) {
			// onNext is called directly for these steps, and the next button's click is used for
			// the rest.
			panchang.onNext(null);
			settle();
		}
		assertEquals("Moon " + last, text(panchang, R.id.textMoon));
		panchang.findViewById(R.id.next).performClick();
		settle();
		assertEquals(View.VISIBLE, table.getVisibility());
		assertEquals("Moon " + first, text(panchang, R.id.textMoon));
		// Expects the full month name, the day without padding and the year at the end of the
		// label.
		assertTrue(text(panchang, R.id.text).endsWith(", " + firstOfNext.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)
				+ " 1, " + firstOfNext.getYear()));
		panchang.findViewById(R.id.next).performClick();
		settle();
		// A day with no served row hides the table instead of keeping the previous day's values.
		assertEquals(View.GONE, table.getVisibility());
		panchang.findViewById(R.id.prev).performClick();
		settle();
		assertEquals(View.VISIBLE, table.getVisibility());
		assertEquals("Moon " + first, text(panchang, R.id.textMoon));
	}

	/**
	 * Every screen that loads on start must show its dialog and close it when destroyed mid-load.
	 * One set of extras covers the screens that read NUMID, pujatitle or Photourl.
	 */
	@Test
	public void screensLeftWhileLoadingCloseTheirDialog() throws Exception {
		serve("{}");
		Intent extras = new Intent().putExtra("NUMID", 1).putExtra("pujatitle", "Ganesh Puja").putExtra("Photourl", "a.png");
		Class<?>[] screens = { Home.class, Activity_Panchang.class, ActivityVideo.class, ActivityVideoDetail.class,
				Activity_Testimonial_List.class, ActivityTestimonialDetail.class, Activity_Puja_Service.class,
				Activity_Puja_Details.class, Activity_Puja_Testimonial_List.class, ActivityPujaTestimonialDetail.class,
				PujaVideoList.class, ActivityPujaImageDetail.class, Activity_Product_Weekly_Tips.class,
				Activity_Phone_Consultancy.class, Activity_Tips_Content.class };
		for (Class<?> screen : screens) {
			// setup runs create, start and resume, so the loading dialog is already showing.
			ActivityController<? extends Activity> leaving = Robolectric
					.buildActivity(screen.asSubclass(Activity.class), new Intent(extras).setClass(app, screen)).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(screen.getSimpleName(), loading.isShowing());
			// Destroying the screen must close the dialog it opened while loading.
			leaving.pause().stop().destroy();
			assertFalse(screen.getSimpleName(), loading.isShowing());
		}
	}

	/**
	 * A crash on any thread must open CrashActivity with the trace and kill the process. The crash
	 * screen's OK button then restarts Home with the task cleared.
	 */
	@Test
	public void uncaughtExceptionOpensCrashScreenWhoseOkRestartsHome() throws Exception {
		Activity_Setting setting = start(Activity_Setting.class);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
		// A plain worker thread, not the main one, shows that the handler is the process-wide
		// default.
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		worker.start();
		worker.join();
		Intent crash = next(setting);
		assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
		// This literal key must match CrashActivity.STACKTRACE, which the handler uses.
		assertTrue(crash.getStringExtra("stacktrace").contains("IllegalStateException: boom"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		CrashActivity screen = start(CrashActivity.class, crash);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent home = next(screen);
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		// Masking leaves out unrelated flags, so only CLEAR_TOP and CLEAR_TASK are checked.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				home.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	/**
	 * Month names come from the locale's symbols, and labels show a 1-based month with no zero
	 * padding.
	 */
	@Test
	public void indianDateNamesMonthsAndLabelsDates() {
		assertEquals("January", IndianDate.formatMonth(0, Locale.ENGLISH));
		assertEquals("March", IndianDate.formatMonth(2, Locale.ENGLISH));
		assertEquals("December", IndianDate.formatMonth(11, Locale.ENGLISH));
		assertEquals("7/3/2014", IndianDate.getIndianDate(7, 2, 2014));
		assertEquals("31/12/1999", IndianDate.getIndianDate(31, 11, 1999));
		// Even the first month of the year gets no leading zero in the label.
		assertFalse(IndianDate.getIndianDate(1, 0, 2020).startsWith("0"));
	}
}
