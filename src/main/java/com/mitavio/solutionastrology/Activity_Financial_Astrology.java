/*
 * Collects a user's name, birth date and time, birth place, country, email, phone and password on
 * a shared form layout, then posts them with a product number to the server. Date and time come
 * from pickers opened through showDialog, whose callbacks fill string fields and relabel the
 * buttons, while the Country listener fills country. The submit button checks the fields in a
 * fixed order and stops at the first failure. PostRegister sends the collected values off the main
 * thread and treats an integer reply as success, opening Home.
 */
package com.mitavio.solutionastrology;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.IndianDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_Financial_Astrology extends Comman implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	private TextView textsetHeader;
	private TextView textView1;
	private TextView textlabel;
	private Spinner spncountry;
	private EditText edtfirstname;
	private EditText edtlname;
	private EditText edtpalce;
	private EditText edtemail;
	private EditText edtphone;
	private EditText edtpassword;
	private Button btndate;
	private Button btntime;
	private Button button2;
	private String fname;
	private String lname;
	private String place;
	private String country;
	private String email;
	private String address;
	private String phone_no;
	private String password;
	private String TAG = "Activity_Financial_Astrology";
	private int hourOfDay;
	private int minute;
	private int ampm;
	private String ampmStr;
	private int hour12format;
	/**
	 * Shared by onCreate and onTimeSet: it starts at the current time and keeps the last picked
	 * hour and minute.
	 */
	private Calendar mCalen;
	int Selected = 0;
	ArrayAdapter<CharSequence> adaptor;
	/**
	 * Set only in onTimeSet, so these stay null until a time is picked.
	 */
	String minString;
	String hourString;
	/**
	 * Day, English month name and year as strings, set only by the date picker callback.
	 */
	String datofbirth;
	private String monthname;
	String monthofbirth;
	String yearofbirth;
	/**
	 * Product code from the "SKU" intent extra; proNum is its string form, sent as productNum.
	 */
	int productNum;
	private String proNum;
	String min;
	String hourofday;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_login_form);
		mCalen = Calendar.getInstance();
		hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
		minute = mCalen.get(Calendar.MINUTE);
		ampm = mCalen.get(Calendar.AM_PM);
		textsetHeader = (TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText("Financial Consultancy");
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setVisibility(View.GONE);
		textlabel = (TextView) findViewById(R.id.textlabel);
		textlabel.setText("User Name");
		// getExtras() must return a bundle here; getInt yields 0 when the "SKU" key is absent.
		productNum = getIntent().getExtras().getInt("SKU");
		proNum = String.valueOf(productNum);
		spncountry = (Spinner) findViewById(R.id.spncountry);
		adaptor = ArrayAdapter.createFromResource(this, R.array.countries,
				android.R.layout.simple_spinner_dropdown_item);
		adaptor.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spncountry.setAdapter(adaptor);

		edtfirstname = (EditText) findViewById(R.id.edtfirstname);
		edtlname = (EditText) findViewById(R.id.edtlname);
		edtpalce = (EditText) findViewById(R.id.edtpalce);
		edtemail = (EditText) findViewById(R.id.edtemail);
		edtphone = (EditText) findViewById(R.id.edtphone);

		btndate = (Button) findViewById(R.id.btndate);
		btndate.setOnClickListener(this);
		btntime = (Button) findViewById(R.id.btntime);
		btntime.setOnClickListener(this);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);
		edtpassword = (EditText) findViewById(R.id.edtpassword);

		// Country selections go to the inner Country listener, not to this activity's own
		// onItemSelected, which does nothing.
		spncountry.setOnItemSelectedListener(new Country());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btndate:
			// Ids 0 and 1 are resolved in onCreateDialog; the platform builds each managed dialog
			// once and reuses it, so the time picker reads its start time only on first open.
			showDialog(0);
			break;
		case R.id.btntime:
			showDialog(1);
			break;
		case R.id.button2:
			// Checks run top to bottom and each failure breaks out of the switch, so only the
			// first invalid field is flagged and nothing is sent.
			fname = edtfirstname.getText().toString().trim();
			if (TextUtils.isEmpty(fname)) {
				edtfirstname.setError("Please Enter Name.");
				edtfirstname.requestFocus();
				break;
			}
			lname = edtlname.getText().toString().trim();
			if (TextUtils.isEmpty(lname)) {
				edtlname.setError("Please Enter Last Name.");
				edtlname.requestFocus();
				break;
			}
			// The date button keeps its layout label "Select" until onDateSet replaces it with the
			// chosen date.
			if (btndate.getText().toString().trim().equals("Select")) {
				Toast.makeText(this, "Please Select Date of Birth.",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Likewise the time button keeps "Select" until onTimeSet sets the birth time.
			if (btntime.getText().toString().trim().equals("Select")) {
				Toast.makeText(this, "Please Select Time of Birth.",
						Toast.LENGTH_LONG).show();
				break;
			}
			place = edtpalce.getText().toString().trim();
			if (TextUtils.isEmpty(place)) {
				edtpalce.setError("Please Enter Birth Please.");
				edtpalce.requestFocus();
				break;
			}
			// A spinner value of "Select" counts as no country chosen.
			if (country.equals("Select")) {
				Toast.makeText(this, "Please Select a Country",
						Toast.LENGTH_LONG).show();
				break;
			}
			email = edtemail.getText().toString().trim();
			if (TextUtils.isEmpty(email)) {
				edtemail.setError("Please Enter Email Address.");
				edtemail.requestFocus();
				break;
			}
			address = edtemail.getText().toString().trim();
			if (TextUtils.isEmpty(address)) {
				edtemail.setError("Please Enter Email Address.");
				edtemail.requestFocus();
				break;
			}
			phone_no = edtphone.getText().toString().trim();
			if (TextUtils.isEmpty(phone_no)) {
				edtphone.setError("Please Enter Phone No.");
				edtphone.requestFocus();
				break;
			}
			password = edtpassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				edtpassword.setError("Please Enter Password");
				edtpassword.requestFocus();
				break;
			}
			// Reached only when every check passed; the path becomes params[0] in doInBackground.
			new PostRegister().execute("Android_PurchaseFA.asp");
			break;
		}
	}

	/**
	 * True only when Integer.parseInt accepts the whole string: "42" and "-7" give true, while "
	 * 42", "4.2", "" and values beyond the int range give false; null also gives false, since
	 * parseInt throws NumberFormatException for it.
	 */
	public static boolean isInteger(String str) {
		boolean result = false;
		try {
			Integer.parseInt(str);
			result = true;
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Copies the chosen spinner entry into country each time the selection changes.
	 */
	public class Country implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			country = spncountry.getSelectedItem().toString();

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Stores the picked time in mCalen and derives the 12-hour fields sent to the server. For
	 * example, 13:05 gives hour "1", minute "5" (not zero-padded) and "PM". 00:30 gives hour "12"
	 * and "AM".
	 */
	private TimePickerDialog.OnTimeSetListener TimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			mCalen.set(Calendar.HOUR_OF_DAY, hour);
			mCalen.set(Calendar.MINUTE, minute);

			hour12format = mCalen.get(Calendar.HOUR) == 0 ? 12 : mCalen.get(Calendar.HOUR);
			hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
			int min = mCalen.get(Calendar.MINUTE);
			hourString = String.valueOf(hour12format);
			minString = String.valueOf(min);
			ampm = mCalen.get(Calendar.AM_PM);
			ampmStr = (ampm == Calendar.AM) ? "AM" : "PM";
			Log.d(TAG, hour12format + " " + min + " " + ampmStr);
			btntime.setText(hour12format + " : " + min + " / " + ampmStr);

		}
	};

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds a date picker set to today; ids 1 and 3 share one time picker started at the
		// onCreate time; other ids fall back to the platform.
		switch (id) {
		case 0:
			// DatePicker
			final Calendar c = Calendar.getInstance();
			DatePickerDialog dateDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear is zero-based, as the +1 in the log shows: picking March
							// arrives as 2 and is passed unchanged to getIndianDate and
							// formatMonth.
							btndate.setText(IndianDate.getIndianDate(
									dayOfMonth, monthOfYear, year));
							monthname = IndianDate.formatMonth(monthOfYear,
									Locale.ENGLISH);

							// The server receives the day as a plain number, the month as its
							// English name and the year as a number string.
							datofbirth = String.valueOf(dayOfMonth);
							monthofbirth = monthname;
							yearofbirth = String.valueOf(year);
							Log.d(TAG, year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
							Log.d(TAG, monthname);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DATE));
			return dateDialog;
		case 1:
		case 3:
			return new TimePickerDialog(this, TimePickerListener, hourOfDay,
					minute, false);
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Sends the form in the background; onPreExecute and onPostExecute run on the UI thread and
	 * share the progress dialog pd.
	 */
	public class PostRegister extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Activity_Financial_Astrology.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wiat...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Reads the activity fields filled by onClick and the picker callbacks; each key is
			// the form field name the server receives.
			List<NameValuePair> namevaluepairregis = new ArrayList<NameValuePair>();
			namevaluepairregis.add(new BasicNameValuePair("productNum", proNum));
			namevaluepairregis.add(new BasicNameValuePair("FirstName", fname));
			namevaluepairregis.add(new BasicNameValuePair("LastName", lname));
			namevaluepairregis.add(new BasicNameValuePair("day1", datofbirth));
			namevaluepairregis
					.add(new BasicNameValuePair("month1", monthofbirth));
			namevaluepairregis
					.add(new BasicNameValuePair("year1", yearofbirth));
			namevaluepairregis.add(new BasicNameValuePair("hour", hourString));
			namevaluepairregis.add(new BasicNameValuePair("minute", minString));
			namevaluepairregis.add(new BasicNameValuePair("ampm", ampmStr));
			namevaluepairregis.add(new BasicNameValuePair("city", place));
			namevaluepairregis.add(new BasicNameValuePair("country", country));
			namevaluepairregis
					.add(new BasicNameValuePair("phonenumber", phone_no));
			namevaluepairregis.add(new BasicNameValuePair("EmailId", email));
			namevaluepairregis.add(new BasicNameValuePair("FAPassword",
					password));
			// The reply string is passed to onPostExecute, which also handles a null reply.
			String login = HttpReader.httpDataReaderRequester(params[0],
					namevaluepairregis);
			Log.d(TAG, String.valueOf(login));
			return login;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success means a reply that parses as an integer, such as "1057"; any other text or a
			// null reply shows the failure toast. Each branch dismisses pd before its toast.
			if (result != null) {
				boolean val = isInteger(result);
				if (val) {
					pd.dismiss();
					Toast.makeText(
							Activity_Financial_Astrology.this,
							"Thank You, Yours Details have been Successfully Submitted.", Toast.LENGTH_LONG).show();
					// This activity is not finished, so it stays on the back stack beneath Home.
					startActivity(new Intent(Activity_Financial_Astrology.this, Home.class));

				} else {
					pd.dismiss();
					Toast.makeText(
							Activity_Financial_Astrology.this,
							"Sorry,Details have not been Submitted.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				pd.dismiss();
				Toast.makeText(Activity_Financial_Astrology.this,
						"Sorry,Details have not been Submitted.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
