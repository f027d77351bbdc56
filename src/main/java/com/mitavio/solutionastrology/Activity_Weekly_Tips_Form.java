/*
 * Collects a person's birth details for a weekly tips purchase, validates them and posts them to
 * the server. onCreate binds the views, reads the "SKU" extra and fills the country spinner. The
 * date and time buttons open cached dialogs whose listeners store day, month name, year and
 * 12-hour time in fields and write the choice onto the buttons. The submit button checks the
 * fields in a fixed order, then starts SubmitPhone, which reads those shared fields on a
 * background thread and posts them as name-value pairs, going to Home on an integer reply.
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

public class Activity_Weekly_Tips_Form extends Comman implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private EditText edtfirstname, edtlname,  edtemail,
			edtphone, edtpalce, edtpassword;
	private TextView textView1, textsetHeader;
	private Button btndate, btntime, button2;
	private Spinner spncountry, spinyear;
	/**
	 * Seeds the time picker's first values in onCreate, and lets onTimeSet read the 12-hour and
	 * AM/PM fields back from a 24-hour choice.
	 */
	private Calendar mCalen;
	private int hour12format;
	private int hourOfDay, minute, ampm;
	/**
	 * Filled by the submit checks and the Country listener just before SubmitPhone runs, then read
	 * by its doInBackground.
	 */
	private String phone_no, email, address,password, country, lname, fname,place,monthname, year;
	ArrayAdapter<CharSequence> spnadaptor;
	/**
	 * Set only by onDateSet; monthofbirth holds a month name, not a number.
	 */
	String  datofbirth, monthofbirth, yearofbirth;
	String hourString, minString,hourofday, min, ampmStr;
	int productNum;
	public static final String TAG = "Activity_Weekly_Tips_Form";
	String proNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before the layout is set, so it covers any thread's uncaught exception from
		// here on.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_login_form);
		mCalen = Calendar.getInstance();
		hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
		minute = mCalen.get(Calendar.MINUTE);
		ampm = mCalen.get(Calendar.AM_PM);
		textsetHeader = (TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText("Weekly Tips");
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setVisibility(View.GONE);
		// The launching intent must carry extras, or getExtras() returns null; a missing "SKU" key
		// yields 0.
		productNum = getIntent().getExtras().getInt("SKU");
		proNum = String.valueOf(productNum);
		edtfirstname = (EditText) findViewById(R.id.edtfirstname);
		edtlname = (EditText) findViewById(R.id.edtlname);
		edtpalce = (EditText) findViewById(R.id.edtpalce);
		edtemail = (EditText) findViewById(R.id.edtemail);
		
		edtphone = (EditText) findViewById(R.id.edtphone);
		
		edtpassword = (EditText) findViewById(R.id.edtpassword);

		btndate = (Button) findViewById(R.id.btndate);
		btndate.setOnClickListener(this);
		btntime = (Button) findViewById(R.id.btntime);
		btntime.setOnClickListener(this);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);
		spncountry = (Spinner) findViewById(R.id.spncountry);
		// Submit requires the chosen entry of this list to differ from "Select", which serves as
		// the unchosen entry.
		spnadaptor = ArrayAdapter.createFromResource(this, R.array.countries,
				android.R.layout.simple_spinner_dropdown_item);
		spnadaptor
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spncountry.setAdapter(spnadaptor);
		// The spinner reports to Country, not to the activity's own empty onItemSelected.
		spncountry.setOnItemSelectedListener(new Country());
	}

	/**
	 * Shared by dialog ids 1 and 3 in onCreateDialog.
	 */
	private TimePickerDialog.OnTimeSetListener TimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			mCalen.set(Calendar.HOUR_OF_DAY, hour);
			mCalen.set(Calendar.MINUTE, minute);
			// Calendar.HOUR is the 12-hour field, where noon and midnight read 0, shown as 12. For
			// example, 15:05 gives hour12format 3, min 5 and "PM", and the button shows "3 : 5 / PM"
			// because minutes are not zero-padded.
			hour12format = mCalen.get(Calendar.HOUR) == 0 ? 12 : mCalen.get(Calendar.HOUR);
			hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
			int min = mCalen.get(Calendar.MINUTE);
			hourString = String.valueOf(hour12format);
			minString = String.valueOf(min);
			ampm = mCalen.get(Calendar.AM_PM);
			ampmStr = ampm == Calendar.AM ? "AM" : "PM";
			Log.d(TAG, hour12format + " " + min + " " + ampmStr);
			btntime.setText(hour12format + " : " + min + " / " + ampmStr);
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btntime:
			// showDialog builds each id's dialog once through onCreateDialog and reuses it after
			// that, so its first values are fixed when it is first opened.
			showDialog(1);
			break;
		case R.id.btndate:
			showDialog(0);
			break;
		
		// Checks run in order: first name, last name, date, time, place, country, email, phone,
		// password. The first failure marks the field or shows a toast and returns without
		// submitting.
		case R.id.button2:
			fname = edtfirstname.getText().toString().trim();
			if (TextUtils.isEmpty(fname)) {
				edtfirstname.setError("Please Enter Name.");
				edtfirstname.requestFocus();
				return;
			}
			lname = edtlname.getText().toString().trim();
			if (TextUtils.isEmpty(lname)) {
				edtlname.setError("Please Enter Last Name.");
				edtlname.requestFocus();
				return;
			}
			// The button keeps "Select" until onDateSet writes the formatted date onto it.
			if (btndate.getText().toString().trim().equals("Select")) {
				Toast.makeText(this, "Please Select Date of Birth.",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Likewise the time button keeps "Select" until onTimeSet sets the birth time.
			if (btntime.getText().toString().trim().equals("Select")) {
				Toast.makeText(this, "Please Select Time of Birth.",
						Toast.LENGTH_LONG).show();
				return;
			}
			place = edtpalce.getText().toString().trim();
			if (TextUtils.isEmpty(place)) {
				edtpalce.setError("Please Enter Birth Please.");
				edtpalce.requestFocus();
				return;
			}
			// country holds the spinner's chosen text as set by Country.onItemSelected.
			if (country.equals("Select")) {
				Toast.makeText(this, "Please Select a Country",
						Toast.LENGTH_LONG).show();
				return;
			}
		
			email = edtemail.getText().toString().trim();
			if (TextUtils.isEmpty(email)) {
				edtemail.setError("Please Enter Email Address.");
				edtemail.requestFocus();
				return;
			}
// The only format check is an '@' anywhere, so "a@" passes.
if (!email.contains("@")) {
				
				edtemail.setError("Enter Valid Email Id.");
				edtemail.requestFocus();
				return;
			}

// address is read from the email field as well, so it always equals email here.
address = edtemail.getText().toString().trim();
			if (TextUtils.isEmpty(address)) {
				edtemail.setError("Please Enter Email Address.");
				edtemail.requestFocus();
				return;
			}
			phone_no = edtphone.getText().toString().trim();
			if (TextUtils.isEmpty(phone_no)) {
				edtphone.setError("Please Enter Phone No.");
				edtphone.requestFocus();
				return;
			}
			
			password = edtpassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				edtpassword.setError("Enter Password");
				edtpassword.requestFocus();
				return;
			}
			
			// The script name arrives as params[0]; the form values go through the activity's
			// fields rather than as task parameters.
			new SubmitPhone().execute("Android_PurchaseWeeklyTips.asp");
			break;
		}
	}

	/**
	 * Posts the form and treats an integer reply as success. Any other reply, or none, shows the
	 * failure toast.
	 */
	public class SubmitPhone extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request and dismissed in every branch of onPostExecute.
			pd = new ProgressDialog(Activity_Weekly_Tips_Form.this);
			pd.setTitle("submitting Your Details");
			pd.setMessage("Please Wiat...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// month1 carries the name from IndianDate.formatMonth. hour is 1 to 12 with ampm
			// separate, so a 15:05 birth sends hour "3", minute "5", ampm "PM".
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("productNum", proNum));
			
			nameValuePairs.add(new BasicNameValuePair("FirstName", fname));
			nameValuePairs.add(new BasicNameValuePair("LastName", lname));
			
			nameValuePairs.add(new BasicNameValuePair("day1", datofbirth));
			nameValuePairs.add(new BasicNameValuePair("month1", monthofbirth));
			nameValuePairs.add(new BasicNameValuePair("year1", yearofbirth));
			nameValuePairs.add(new BasicNameValuePair("hour", hourString));
			nameValuePairs.add(new BasicNameValuePair("minute", minString));
			
			nameValuePairs.add(new BasicNameValuePair("ampm", ampmStr));
			nameValuePairs.add(new BasicNameValuePair("city", place));
			nameValuePairs.add(new BasicNameValuePair("country", country));
			nameValuePairs.add(new BasicNameValuePair("phonenumber", phone_no));
			
			nameValuePairs.add(new BasicNameValuePair("EmailId", email));
			nameValuePairs.add(new BasicNameValuePair("WTPassword", password));
			// Runs off the UI thread; onPostExecute handles a null result the same as a
			// non-integer one.
			String resp = HttpReader.httpDataReaderRequester(params[0],
					nameValuePairs);
			Log.d(TAG, "RETURN VALUE" + resp);
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// the server answers with a numeric id on success
				boolean val = isInteger(result);
				if (val) {
					pd.dismiss();
					Toast.makeText(Activity_Weekly_Tips_Form.this,
							"Thank You, Yours Details have been Successfully Submitted.",
							Toast.LENGTH_LONG).show();
					// Home is started on top; this activity is not finished here.
					startActivity(new Intent(Activity_Weekly_Tips_Form.this,
							Home.class));
				} else {
					pd.dismiss();
					Toast.makeText(Activity_Weekly_Tips_Form.this,
							"Sorry,Details have not been Submitted.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				pd.dismiss();
				Toast.makeText(Activity_Weekly_Tips_Form.this,
						"Sorry,Details have not been Submitted.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	
	
	
	/**
	 * parseInt accepts an optional sign and rejects spaces, decimals and values outside int range.
	 * "42" and "-7" give true, while " 42", "4.2" and "3000000000" give false. Null also gives
	 * false, because parseInt throws NumberFormatException for it.
	 */
	public static boolean isInteger(String input) {
		boolean result = false;
		try {
			Integer.parseInt(input);
			result = true;
		} catch (NumberFormatException e) {
			return result;
		}
		return result;
	}

	public class Country implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
				long arg3) {

			// Takes the item text rather than pos, so country gets the string shown in the list.
			country = spncountry.getSelectedItem().toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}

	}

	public class YEAR implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
				long arg3) {
			// Copies spinyear's chosen text into year and logs it.
			year = spinyear.getSelectedItem().toString();
			Log.d(TAG, year);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * The activity registers itself as a listener type, but both of its callbacks do nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Id 0 builds the date dialog, ids 1 and 3 build the same 12-hour time dialog, and any other
	 * id goes to the superclass.
	 */
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			// The picker opens at today's date as of the dialog's first creation.
			final Calendar c = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear counts from 0 for January, which is why the log line
							// adds 1.
							btndate.setText(IndianDate.getIndianDate(
									dayOfMonth, monthOfYear, year));
							monthname = IndianDate.formatMonth(monthOfYear,
									Locale.ENGLISH);
							datofbirth = String.valueOf(dayOfMonth);
							
							monthofbirth = monthname;
							yearofbirth = String.valueOf(year);
							Log.d(TAG, year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
							Log.d(TAG, monthname);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			break;

		case 1:
			// false asks for a 12-hour picker; it starts at hourOfDay and minute as they stood
			// when the dialog was first built.
			dialog = new TimePickerDialog(this, TimePickerListener, hourOfDay,
					minute, false);
			break;
		case 3:
			dialog = new TimePickerDialog(this, TimePickerListener, hourOfDay,
					minute, false);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;

		}
		return dialog;
	}

}
