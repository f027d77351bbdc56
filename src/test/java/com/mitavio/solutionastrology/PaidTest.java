/*
 * Drives the paid screens against SITE: the product lists and their Play purchase round trip, the
 * birth-details forms that follow a purchase, the subscriber logins with their content screens,
 * the forgotten-password screens, and the userlogin screens. Each test serves SITE, starts a
 * screen, fills and submits it, settles the posts, and then checks field errors, the latest toast
 * or the next started intent. fill, error and checkBirthDetails are shared by all three purchase
 * forms. Saved logins go through SharedPref under "financial_" and "tips_" keys, which the content
 * screens and Home read back.
 */
package com.mitavio.solutionastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitavio.solutionastrology.util.SharedPref;
import com.mitavio.userlogin.Activity_FP;
import com.mitavio.userlogin.Activity_Forget_Password;
import com.mitavio.userlogin.Activity_Login;
import com.mitavio.userlogin.Activity_Normal;
import com.mitavio.userlogin.Activity_Registration;
import com.mitavio.userlogin.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaidTest extends Host {
	/**
	 * Each product's num is what the forms receive as the SKU extra, and GPProductId is the sku
	 * Play is asked for. Subscribers and content are keyed by the two login kinds, "financial" and
	 * "tips".
	 */
	static final String SITE = """
			{"products": {
			  "AskAQuestion": [{"num": 73, "GPProductId": "ask_one", "schemename": "One question", "amountinrs": 500}],
			  "PhoneConsultancy": [{"num": 74, "GPProductId": "phone_30", "schemename": "Half an hour by phone", "amountinrs": 2100}],
			  "PersonalConsultancy": [{"num": 75, "GPProductId": "personal_60", "schemename": "An hour in person", "amountinrs": 5100}],
			  "FinancialAstrology": [{"num": 72, "GPProductId": "financial_1y", "schemename": "A year of markets", "amountinrs": 4000}],
			  "WeeklyTips": [{"num": 71, "GPProductId": "weekly_3m", "schemename": "Three months of tips", "amountinrs": 900}]},
			 "subscribers": {
			  "financial": [{"email": "meena@mail.example", "password": "lotus123"}],
			  "tips": [{"email": "arun@mail.example", "password": "sunrise9"}]},
			 "content": {
			  "financial": [{"Num": 81, "name": "Gold", "shortdesc": "Gold firms up.", "pubDateTime": "3/1/2015 10:00:00 AM"}],
			  "tips": [{"Num": 82, "name": "Tip", "shortdesc": "Sign on Thursday.", "pubDateTime": "12/14/2026 8:00:00 PM"}]}}""";

	private static RadioButton product(Activity screen, int row) {
		// Product rows are the children of R.id.layout in list order; row 0 is the first product
		// of the screen's kind.
		return (RadioButton) ((LinearLayout) screen.findViewById(R.id.layout)).getChildAt(row);
	}

	/** Taps the product and answers for Play's purchase screen the way the test says. */
	private Intent buy(Activity screen, int resultCode, String sku) {
		product(screen, 0).performClick();
		settle();
		// 1001 is the request code the purchase intent sender must carry, because the result below
		// is delivered back under the same code.
		assertEquals(1001, shadowOf(screen).getLastIntentSenderRequest().requestCode);
		assertEquals("com.android.vending", next(screen).getPackage());
		// The Play intent is the only activity started, so after it has been read the queue is
		// empty.
		assertNull(next(screen));
		// RESPONSE_CODE 0 with purchase data naming the sku; with RESULT_CANCELED the same data
		// must still open nothing.
		shadowOf(screen).callOnActivityResult(1001, resultCode, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"" + sku + "\"}"));
		return next(screen);
	}

	@Test
	public void productScreensListTheirProductsAndAskPlayForTheTappedOne() throws Exception {
		serve(SITE);
		Class<?>[] screens = { Activity_Product_Ask_A_Question.class, Activity_Phone_Consultancy.class,
				Activity_Personal_Consultancy.class, Activity_Product_Financial.class, Activity_Product_Weekly_Tips.class };
		String[] names = { "One question", "Half an hour by phone", "An hour in person", "A year of markets", "Three months of tips" };
		String[] skus = { "ask_one", "phone_30", "personal_60", "financial_1y", "weekly_3m" };
		// The three arrays are parallel: screen i must list names[i] first and ask Play for
		// skus[i].
		for (int i = 0; i < screens.length; i++) {
			Activity screen = start(screens[i].asSubclass(Activity.class));
			assertEquals(names[i], product(screen, 0).getText().toString());
			product(screen, 0).performClick();
			settle();
			Intent purchase = next(screen);
			assertEquals("com.android.vending", purchase.getPackage());
			assertEquals(skus[i], purchase.getStringExtra("sku"));
		}
	}

	@Test
	public void onlyAPurchasePlayReportsOpensTheProductForm() throws Exception {
		serve(SITE);
		Activity_Phone_Consultancy phone = start(Activity_Phone_Consultancy.class);
		// The login link row stays hidden on the phone consultancy screen, unlike on the financial
		// and tips screens.
		assertEquals(View.GONE, phone.findViewById(R.id.layouttext).getVisibility());
		// A cancelled purchase opens no form, even though Play's data names the right sku.
		assertNull(buy(phone, Activity.RESULT_CANCELED, "phone_30"));
		Intent form = buy(phone, Activity.RESULT_OK, "phone_30");
		assertEquals(Activity_Ask_Question.class.getName(), form.getComponent().getClassName());
		// The form gets the product's num, 74 for phone_30, as SKU, not the sku string.
		assertEquals(74, form.getIntExtra("SKU", -1));

		Activity_Product_Financial financial = start(Activity_Product_Financial.class);
		form = buy(financial, Activity.RESULT_OK, "financial_1y");
		assertEquals(Activity_Financial_Astrology.class.getName(), form.getComponent().getClassName());
		assertEquals(72, form.getIntExtra("SKU", -1));
		Activity_Product_Weekly_Tips tips = start(Activity_Product_Weekly_Tips.class);
		form = buy(tips, Activity.RESULT_OK, "weekly_3m");
		assertEquals(Activity_Weekly_Tips_Form.class.getName(), form.getComponent().getClassName());
		assertEquals(71, form.getIntExtra("SKU", -1));
	}

	@Test
	public void productLoginLinksOpenTheLoginOfTheirKind() throws Exception {
		serve(SITE);
		Activity financial = start(Activity_Product_Financial.class);
		Activity tips = start(Activity_Product_Weekly_Tips.class);
		for (Activity screen : new Activity[] { financial, tips }) {
			// Both the text link and the settings button open the login, and each passes the kind
			// of the screen it sits on as TYPE.
			for (int link : new int[] { R.id.layouttext, R.id.btnSetting }) {
				click(screen, link);
				Intent login = next(screen);
				assertEquals(Activity_Login.class.getName(), login.getComponent().getClassName());
				assertEquals(screen == financial ? "financial" : "tips", login.getStringExtra("TYPE"));
			}
		}
	}

	/** Fills a birth-details form field by field and submits it; null leaves a field as it is. */
	private void fill(Activity form, String first, String last, int[] born, String place, int country, String email,
			String phone, String password) {
		((EditText) form.findViewById(R.id.edtfirstname)).setText(first);
		((EditText) form.findViewById(R.id.edtlname)).setText(last);
		// born holds year, zero-based month, day and, when it has five entries, 24-hour hour and
		// minute; null skips the pickers, so the date and time chosen by an earlier call stay on
		// the form.
		if (born != null) {
			click(form, R.id.btndate);
			DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
			date.updateDate(born[0], born[1], born[2]);
			// Pressing the dialog's positive button writes the picked value to the form button's
			// text.
			date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			if (born.length > 3) {
				click(form, R.id.btntime);
				TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
				time.updateTime(born[3], born[4]);
				time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			// Lets the pickers' callbacks run before the remaining fields are set.
			settle();
		}
		((EditText) form.findViewById(R.id.edtpalce)).setText(place);
		((Spinner) form.findViewById(R.id.spncountry)).setSelection(country);
		// Spinner index 0 is refused by the forms ("Please Select a Country"), so tests pass 1 for
		// a valid country.
		settle();
		((EditText) form.findViewById(R.id.edtemail)).setText(email);
		((EditText) form.findViewById(R.id.edtphone)).setText(phone);
		// Null skips the password field, for the question form, which the tests never give a
		// password.
		if (password != null) {
			((EditText) form.findViewById(R.id.edtpassword)).setText(password);
		}
		// button2 submits; settle runs any post the form starts, so the toast and the next intent
		// are ready to be read.
		click(form, R.id.button2);
		settle();
	}

	private static CharSequence error(Activity form, int id) {
		// The error is read and then cleared, so a later check cannot pass on an error left by an
		// earlier submission.
		CharSequence error = ((EditText) form.findViewById(id)).getError();
		((EditText) form.findViewById(id)).setError(null);
		return error;
	}

	/**
	 * Year, zero-based month index 2, day 7, then 14:05.
	 */
	private static final int[] BORN = { 1990, 2, 7, 14, 5 };

	/**
	 * The checks the three birth-details forms share, in field order; the subscription forms, those
	 * with a password, also need the birth time.
	 */
	private void checkBirthDetails(Activity form, String password) {
		// Each submission below leaves exactly one field bad and every earlier field valid, so the
		// order of the calls is the order the forms check their fields in.
		fill(form, "", "Rao", null, "Pune", 1, "ravi@mail.example", "98200", password);
		assertEquals("Please Enter Name.", error(form, R.id.edtfirstname));
		fill(form, "Ravi", "", null, "Pune", 1, "ravi@mail.example", "98200", password);
		assertEquals("Please Enter Last Name.", error(form, R.id.edtlname));
		// No date has been picked yet on this fresh form, so the date check is the first to fail.
		fill(form, "Ravi", "Rao", null, "Pune", 1, "ravi@mail.example", "98200", password);
		assertEquals("Please Select Date of Birth.", toast());
		if (password != null) {
			// Only the date is picked (three entries), so the subscription forms stop at the
			// missing time.
			fill(form, "Ravi", "Rao", new int[] { 1990, 2, 7 }, "Pune", 1, "ravi@mail.example", "98200", password);
			assertEquals("Please Select Time of Birth.", toast());
		}
		// From here on the date and time stay set, because the later calls pass null for born.
		fill(form, "Ravi", "Rao", BORN, "", 1, "ravi@mail.example", "98200", password);
		// Month index 2 is shown as 3, with the day first; hour 14, minute 5 is shown on a 12-hour
		// clock as "2 : 5 / PM".
		assertEquals("7/3/1990", text(form, R.id.btndate));
		assertEquals("2 : 5 / PM", text(form, R.id.btntime));
		assertEquals("Please Enter Birth Please.", error(form, R.id.edtpalce));
		fill(form, "Ravi", "Rao", null, "Pune", 0, "ravi@mail.example", "98200", password);
		assertEquals("Please Select a Country", toast());
		fill(form, "Ravi", "Rao", null, "Pune", 1, "", "98200", password);
		assertEquals("Please Enter Email Address.", error(form, R.id.edtemail));
		fill(form, "Ravi", "Rao", null, "Pune", 1, "ravi@mail.example", "", password);
		assertEquals("Please Enter Phone No.", error(form, R.id.edtphone));
		// None of the refused submissions started a screen.
		assertNull(next(form));
	}

	private Intent form(Class<?> form, int sku) {
		// The SKU extra is the product num the form sends with its details.
		return new Intent(app, form).putExtra("SKU", sku);
	}

	@Test
	public void askQuestionFormChecksItsFieldsAndPostsTheQuestion() throws Exception {
		serve(SITE);
		Activity_Ask_Question ask = start(Activity_Ask_Question.class, form(Activity_Ask_Question.class, 73));
		checkBirthDetails(ask, null);
		((EditText) ask.findViewById(R.id.edtques)).setText("Will I move this year?");
		fill(ask, "Ravi", "Rao", null, "Pune", 1, "ravi@mail.example", "98200", null);
		assertEquals("Thank You, Yours Details have been Successfully Submitted.", toast());
		assertEquals(Home.class.getName(), next(ask).getComponent().getClassName());

		// SKU 99 matches no product num in SITE, so this post gets the failure toast. A new form
		// has no date, so BORN is picked again.
		Activity_Ask_Question unknown = start(Activity_Ask_Question.class, form(Activity_Ask_Question.class, 99));
		fill(unknown, "Ravi", "Rao", BORN, "Pune", 1, "ravi@mail.example", "98200", null);
		assertEquals("Sorry,Details have not been Submitted.", toast());
		assertNull(next(unknown));
	}

	private Activity_Login login(String type, String user, String password) {
		// TYPE selects which subscriber list the login is checked against and which content screen
		// it opens.
		Activity_Login login = start(Activity_Login.class, new Intent(app, Activity_Login.class).putExtra("TYPE", type));
		((EditText) login.findViewById(R.id.edtusername)).setText(user);
		((EditText) login.findViewById(R.id.edtpassword)).setText(password);
		click(login, R.id.btnsubmit);
		settle();
		return login;
	}

	private static String firstRow(Activity content) {
		return ((TextView) ((LinearLayout) content.findViewById(R.id.layout)).getChildAt(0)).getText().toString();
	}

	@Test
	public void financialPurchaseSubscribesAndItsLoginOpensTheContent() throws Exception {
		serve(SITE);
		Activity_Financial_Astrology purchase = start(Activity_Financial_Astrology.class,
				form(Activity_Financial_Astrology.class, 72));
		checkBirthDetails(purchase, "pw-77");
		fill(purchase, "Ravi", "Rao", null, "Pune", 1, "ravi@mail.example", "98200", "");
		assertEquals("Please Enter Password", error(purchase, R.id.edtpassword));
		fill(purchase, "Ravi", "Rao", null, "Pune", 1, "ravi@mail.example", "98200", "pw-77");
		assertEquals("Thank You, Yours Details have been Successfully Submitted.", toast());

		// The password differs from the one just registered by one character, so the login is
		// refused.
		login("financial", "ravi@mail.example", "pw-78");
		assertEquals("Wrong Login", toast());
		Activity_Login login = login("financial", "ravi@mail.example", "pw-77");
		// A successful login saves both fields under the kind's prefix; the content screen and
		// Home's buttons read them back.
		assertEquals("ravi@mail.example", SharedPref.readString(app, "financial_username"));
		assertEquals("pw-77", SharedPref.readString(app, "financial_password"));
		Intent opened = next(login);
		assertEquals(Activity_Financial_Content.class.getName(), opened.getComponent().getClassName());
		Activity_Financial_Content content = start(Activity_Financial_Content.class, opened);
		assertEquals("Financial Astrology", text(content, R.id.textsetHeader));
		// The row joins the formatted pubDateTime and the shortdesc with a newline.
		assertEquals("Sunday, March 1, 2015 10:00:00 AM\nGold firms up.", firstRow(content));

		SharedPref.writeString(app, "financial_username", "nobody@mail.example");
		// The content screen loads rows for the saved username, so an unknown user gets an empty
		// list.
		assertEquals(0, ((LinearLayout) start(Activity_Financial_Content.class).findViewById(R.id.layout)).getChildCount());
	}

	@Test
	public void homeFinancialAndTipsButtonsLogInAgainWithTheSavedLogin() throws Exception {
		serve(SITE);
		Home home = start(Home.class);
		// Credentials of SITE's existing subscribers, saved as if an earlier login had stored
		// them.
		SharedPref.writeString(app, "financial_username", "meena@mail.example");
		SharedPref.writeString(app, "financial_password", "lotus123");
		SharedPref.writeString(app, "tips_username", "arun@mail.example");
		SharedPref.writeString(app, "tips_password", "sunrise9");
		// button9 must open the financial content and button10 the tips content, in that order.
		int[] buttons = { R.id.button9, R.id.button10 };
		Class<?>[] screens = { Activity_Financial_Content.class, Activity_Tips_Content.class };
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			settle();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
		SharedPref.writeString(app, "financial_password", "lotus124");
		SharedPref.writeString(app, "tips_password", "sunrise8");
		for (int button : buttons) {
			// Clears the earlier toast so the one read is certain to come from this click.
			ShadowToast.reset();
			click(home, button);
			settle();
			assertEquals("Your Login did not Match!.Please Try Again", toast());
			assertNull(next(home));
		}
	}

	@Test
	public void weeklyTipsPurchaseSubscribesAndItsLoginOpensTheTips() throws Exception {
		serve(SITE);
		Activity_Weekly_Tips_Form purchase = start(Activity_Weekly_Tips_Form.class, form(Activity_Weekly_Tips_Form.class, 71));
		checkBirthDetails(purchase, "tip-1");
		// An address without "@" fails the tips form's email check.
		fill(purchase, "Ravi", "Rao", null, "Pune", 1, "ravi.mail.example", "98200", "tip-1");
		assertEquals("Enter Valid Email Id.", error(purchase, R.id.edtemail));
		// The tips form words its empty-password error differently from the financial form.
		fill(purchase, "Ravi", "Rao", null, "Pune", 1, "ravi@mail.example", "98200", "");
		assertEquals("Enter Password", error(purchase, R.id.edtpassword));
		fill(purchase, "Ravi", "Rao", null, "Pune", 1, "ravi@mail.example", "98200", "tip-1");
		assertEquals("Thank You, Yours Details have been Successfully Submitted.", toast());

		Activity_Login login = login("tips", "ravi@mail.example", "tip-1");
		assertEquals("ravi@mail.example", SharedPref.readString(app, "tips_username"));
		Intent opened = next(login);
		assertEquals(Activity_Tips_Content.class.getName(), opened.getComponent().getClassName());
		Activity_Tips_Content content = start(Activity_Tips_Content.class, opened);
		assertEquals("Tips", text(content, R.id.textsetHeader));
		assertEquals("Monday, December 14, 2026 8:00:00 PM\nSign on Thursday.", firstRow(content));
		login("tips", "ravi@mail.example", "tip-2");
		assertEquals("Wrong Login", toast());
	}

	@Test
	public void forgottenPasswordIsSentOnlyToASubscriber() throws Exception {
		serve(SITE);
		Activity_Login login = start(Activity_Login.class, new Intent(app, Activity_Login.class).putExtra("TYPE", "tips"));
		// The link passes the kind under the lowercase key "type", not under "TYPE".
		click(login, R.id.textfrgpass);
		Intent forgot = next(login);
		assertEquals("tips", forgot.getStringExtra("type"));
		Activity_Forget_Password tips = start(Activity_Forget_Password.class, forgot);
		// The empty-field error is set on click, with no post, so it is checked without settle.
		click(tips, R.id.btnsubmit);
		assertEquals("Enter User Email Id", ((EditText) tips.findViewById(R.id.textusername)).getError());
		((EditText) tips.findViewById(R.id.textusername)).setText("meena@mail.example");
		click(tips, R.id.btnsubmit);
		settle();
		// This address is a financial subscriber only, so the tips kind refuses it.
		assertEquals("Sorry,this Email Id doesn't Exists.", toast());
		assertNull(next(tips));

		Activity_Forget_Password financial = start(Activity_Forget_Password.class,
				new Intent(app, Activity_Forget_Password.class).putExtra("type", "financial"));
		((EditText) financial.findViewById(R.id.textusername)).setText("meena@mail.example");
		click(financial, R.id.btnsubmit);
		settle();
		assertEquals("Please Check your Email Id, your Password has been Send to your Email Id.", toast());
		// The same address under "financial" is accepted and the screen returns to Home.
		assertEquals(Home.class.getName(), next(financial).getComponent().getClassName());
	}

	@Test
	public void userloginScreensOpenAndCheckTheirFields() {
		// No data is served: each check below fails field validation before anything is sent.
		for (Class<? extends Activity> registration : java.util.List.of(Activity_Registration.class, Activity_Normal.class)) {
			Activity screen = start(registration);
			assertEquals("Registration", text(screen, R.id.textsetHeader));
			click(screen, R.id.submit);
			assertEquals("Enter Name", ((EditText) screen.findViewById(R.id.edtfirstname)).getError());
		}
		Login login = start(Login.class);
		click(login, R.id.btnsubmit);
		assertEquals("Username is Required.", ((EditText) login.findViewById(R.id.edtusername)).getError());
		((EditText) login.findViewById(R.id.edtusername)).setText("ravi");
		click(login, R.id.btnsubmit);
		assertEquals("Username should be Email Id.", ((EditText) login.findViewById(R.id.edtusername)).getError());
		((EditText) login.findViewById(R.id.edtusername)).setText("ravi@mail.example");
		((EditText) login.findViewById(R.id.edtpassword)).setText("short");
		click(login, R.id.btnsubmit);
		assertEquals("Password Should to Minimum 8 Character.", ((EditText) login.findViewById(R.id.edtpassword)).getError());
		// This Login screen opens Activity_FP, not Activity_Forget_Password.
		click(login, R.id.textfrgpass);
		assertEquals(Activity_FP.class.getName(), next(login).getComponent().getClassName());
		Activity_FP fp = start(Activity_FP.class);
		click(fp, R.id.btnsubmit);
		assertEquals("Enter User Email Id", ((EditText) fp.findViewById(R.id.textusername)).getError());
	}
}
