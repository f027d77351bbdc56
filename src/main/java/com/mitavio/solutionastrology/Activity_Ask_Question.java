/*
 * Collects a consultation request (name, birth date and time, birth place, country, email, phone
 * and a question) and posts it to the PurchasePhoneConsultancy.asp path. onCreate reads the SKU
 * product number from the intent and wires the buttons and the country spinner. The date and time
 * buttons open picker dialogs whose listeners store the chosen values in fields and show them on
 * the buttons. Submitting checks the inputs in order and stops at the first that fails. Then
 * SubmitPhone sends every value as form pairs on a background thread, and a reply that parses as
 * an integer counts as success.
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

public class Activity_Ask_Question extends Comman implements View.OnClickListener ,
		AdapterView.OnItemSelectedListener {
	public static final String TAG = "Activity_Ask_Question";
	private TextView textsetHeader ,textView1;
	private EditText edtfirstname , edtlname ,edtpalce ,edtemail,edtphone ,edtques;
	/**
	 * Values read by SubmitPhone. datofbirth, monthofbirth and yearofbirth are set only by the
	 * date picker, and country only by the Country spinner listener.
	 */
	private String fname, lname,place ,country, email, phone_no,address,quesasked,datofbirth,monthofbirth,yearofbirth,monthname;
	private Button btndate,btntime , button2;
	/**
	 * Holds the last picked time of birth; it starts as the current moment.
	 */
	private Calendar mCalen;

	private int productNum;
	private int hour12format;
	private int hourOfDay;
	private int minute;
	private String minString;
	private int ampm;
	private String ampmStr; //Ampm string
	private String hourString;
	private Spinner spncountry;
	private ArrayAdapter<CharSequence> spnadaptor;
	/**
	 * String form of productNum, sent under the productNum key.
	 */
	private String proNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		
		setContentView(R.layout.activity_phone_form);
		mCalen = Calendar.getInstance();
		// These seed the time picker with the current time.
		hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
		minute = mCalen.get(Calendar.MINUTE);
	    ampm =mCalen.get(Calendar.AM_PM);

		textsetHeader = (TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText("Ask Panditji");
		
		textView1 =(TextView) findViewById(R.id.textView1);
		textView1.setVisibility(View.GONE);

		// getExtras() is not null-checked, so the activity must be started with an int SKU extra;
		// a missing key gives 0.
		productNum = getIntent().getExtras().getInt("SKU");
		proNum = String.valueOf(productNum);
		edtfirstname = (EditText) findViewById(R.id.edtfirstname);

		edtlname = (EditText) findViewById(R.id.edtlname);

		edtpalce = (EditText) findViewById(R.id.edtpalce);

		edtemail = (EditText) findViewById(R.id.edtemail);
		
		edtphone = (EditText) findViewById(R.id.edtphone);
		
		edtques =(EditText)findViewById(R.id.edtques);
		btndate =(Button)findViewById(R.id.btndate);
		btndate.setOnClickListener(this);
		btntime =(Button)findViewById(R.id.btntime);
		btntime.setOnClickListener(this);
		button2 =(Button)findViewById(R.id.button2);
		button2.setOnClickListener(this);
		spncountry =(Spinner)findViewById(R.id.spncountry);
		// Choices come from the countries array resource. Selections reach the Country listener,
		// not this activity's own onItemSelected.
		spnadaptor =ArrayAdapter.createFromResource(this, R.array.countries, android.R.layout.simple_spinner_dropdown_item);
		spnadaptor.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spncountry.setAdapter(spnadaptor);
		spncountry.setOnItemSelectedListener(new Country());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btndate:
			// Ids 0 and 1 map to the date and time pickers in onCreateDialog.
			showDialog(0);
			break;
			
		case R.id.btntime:
			showDialog(1);
			break;
			
		case R.id.button2:

			// Each failed check breaks out of the switch. So only one error shows at a time, and
			// nothing is sent until every check passes.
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
			// A label still reading Select means onDateSet has not replaced the button text yet.
			String bdate = btndate.getText().toString().trim();
			if (bdate.equals("Select")) {
				Toast.makeText(this, "Please Select Date of Birth.", Toast.LENGTH_LONG).show();
				break;
			}

			place = edtpalce.getText().toString().trim();
			if (TextUtils.isEmpty(place)) {
				edtpalce.setError("Please Enter Birth Please.");
				edtpalce.requestFocus();
				break;
			}
			// country holds the spinner text copied by Country, and the Select entry counts as no
			// choice.
			if (country.equals("Select")) {
				Toast.makeText(this, "Please Select a Country", Toast.LENGTH_LONG).show();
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

			// Only emptiness is checked here, not the format of the number.
			phone_no = edtphone.getText().toString().trim();

			if (TextUtils.isEmpty(phone_no)) {
				edtphone.setError("Please Enter Phone No.");
				edtphone.requestFocus();
				break;
			}
			// The question is read without any check, so an empty question is still sent.
			quesasked = edtques.getText().toString().trim();

			// The path becomes params[0] in doInBackground.
			new SubmitPhone().execute("PurchasePhoneConsultancy.asp");
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

					}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
/**
 * Used by dialog ids 1 and 3. It stores the picked time in mCalen and in the string fields that
 * SubmitPhone sends.
 */
private TimePickerDialog.OnTimeSetListener TimePickerListener = new TimePickerDialog.OnTimeSetListener() {
	
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		mCalen.set(Calendar.HOUR_OF_DAY, hour);
		mCalen.set(Calendar.MINUTE, minute);
		// Calendar.HOUR runs 0 to 11, and 0 is shown as 12; minutes are not zero-padded. For
		// example, 14:05 shows "2 : 5 / PM" and noon shows "12 : 0 / PM".
		hour12format = mCalen.get(Calendar.HOUR) == 0 ? 12 : mCalen.get(Calendar.HOUR);
		hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
		int min =mCalen.get(Calendar.MINUTE);
		hourString= String.valueOf(hour12format);
		minString = String.valueOf(min);
		// AM_PM follows the 24-hour value set above, e.g. hour 0 gives AM and hour 12 gives PM.
		ampm = mCalen.get(Calendar.AM_PM);
		ampmStr =(ampm == Calendar.AM) ? "AM" :"PM";
		Log.d(TAG ,hour12format +" "+min+" "+ampmStr);
		btntime.setText(hour12format+" : "+min+" / "+ampmStr);

	}
  };
@Override
@Deprecated
protected Dialog onCreateDialog(int id) {
		// showDialog builds each id's dialog once and then reuses it. As a result, the pickers
		// open at the values current when they were first shown.
		switch (id) {
		case 0:
			Calendar c = Calendar.getInstance();
			return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// monthOfYear is zero-based, as the +1 in the log below shows, and it is
					// passed unchanged to IndianDate.
					btndate.setText(IndianDate.getIndianDate(dayOfMonth, monthOfYear, year));
					monthname =IndianDate.formatMonth(monthOfYear,Locale.ENGLISH);
					// Day and year are sent as plain numbers, e.g. 5 and 1990. The month is sent
					// as the name IndianDate.formatMonth gives for the English locale.
					datofbirth = String.valueOf(dayOfMonth);
					monthofbirth= monthname;
					yearofbirth = String.valueOf(year);
					Log.d(TAG, year+"-"+
							(monthOfYear+1)+"-"+dayOfMonth);
					Log.d(TAG, monthname);
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			
		case 1:
		case 3:
			// Passing false gives a 12-hour clock. The picker opens at hourOfDay and minute as
			// onCreate set them.
			return new TimePickerDialog(this, TimePickerListener, hourOfDay, minute,false);
		}
		return super.onCreateDialog(id);
}
/**
 * Tests whether the server reply means success. It returns true only when the whole string parses
 * as a base-10 int, so "12" passes, while "12 ", "" or a number beyond int range fails.
 */
public static boolean isInteger(String string) {
    try {
        Integer.parseInt(string);
        return true;
    } catch (NumberFormatException e) {
        return false;
    }
}
 public class SubmitPhone extends AsyncTask<String , Integer, String>{
	 @Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(Activity_Ask_Question.this);
		pd.setTitle("submitting Your Details");
		pd.setMessage("Please Wiat...");
		 pd.show();
	}
@Override
protected String doInBackground(String... params) {
	// Each value goes under a fixed key; productNum is the SKU string built in onCreate.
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
	nameValuePairs.add(new BasicNameValuePair("question", quesasked));
	// The reply body is passed on unchanged; its only use is the integer test in onPostExecute.
	String response =HttpReader.httpDataReaderRequester(params[0], nameValuePairs);
	Log.d(TAG, "RETURN VALUE" +response);
	return response;
}
@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);
	// A null reply, when the request failed, is reported like a refused one.
	if(result != null){
	boolean val = isInteger(result);
	
	// On success Home is started, but this activity is not finished.
	if(val){
		 pd.dismiss();
		Toast.makeText(Activity_Ask_Question.this, "Thank You, Yours Details have been Successfully Submitted.", Toast.LENGTH_LONG).show();
		startActivity(new Intent(Activity_Ask_Question.this, Home.class));
	}else{
		pd.dismiss();
		Toast.makeText(Activity_Ask_Question.this, "Sorry,Details have not been Submitted.", Toast.LENGTH_LONG).show();
	}}else{
		pd.dismiss();
		Toast.makeText(Activity_Ask_Question.this, "Sorry,Details have not been Submitted.", Toast.LENGTH_LONG).show();
	}
}
	
}
 /**
  * Copies the selected entry's text into country, which onClick checks and SubmitPhone sends.
  */
 public class Country implements android.widget.AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The text is read from the spinner itself rather than from position, so it matches
			// the current selection.
			country = spncountry.getSelectedItem().toString();
		
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
 	}
}
