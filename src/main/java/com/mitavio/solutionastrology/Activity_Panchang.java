/*
 * Shows the panchang for one day: a header gives the weekday and date, and a table lists the
 * values fetched from the server for that date. onCreate requests today, while onNext and
 * onPrevious step a separate calendar by one day and request that date. Each request runs in
 * TaskPang, which stores the first JSON record's strings in activity fields and fills the table on
 * the UI thread, or hides it when nothing usable arrives. getDay keeps the weekday name in setday,
 * which the header reads.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.IndianDate;
import com.mitavio.solutionastrology.util.SharedPref;
import com.mitavio.solutionastrology.util.Webconnection;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Panchang extends Comman {
	private static final String TAG = "Activity_Panchang";
	TextView text;
	TextView textDate;
	TextView textMoon;
	TextView textNakshatra;
	TextView textSunrise;
	TextView textTithi;
	private int day_of_month;
	private int month;
	private int year;
	private int day;
	/**
	 * Weekday name written by getDay as a side effect and read when building the header.
	 */
	String setday = " ";
	TextView textPaksha;
	TextView textRahu;
	private TableLayout panchangtable;
	private String date;
	private String moon;
	private String naks;
	private String sunrise;
	private String tithi;
	private String rahu;
	private String paksha;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_panchang);

		text = (TextView) findViewById(R.id.text);
		textDate = (TextView) findViewById(R.id.textDate);
		textMoon = (TextView) findViewById(R.id.textMoon);
		textNakshatra = (TextView) findViewById(R.id.textNakshatra);
		textSunrise = (TextView) findViewById(R.id.textSunrise);
		textTithi = (TextView) findViewById(R.id.textTithi);
		textRahu = (TextView) findViewById(R.id.textRahu);
		textPaksha = (TextView) findViewById(R.id.textPaksha);
		panchangtable = (TableLayout) findViewById(R.id.panchangtable);
		panchangtable.setVisibility(View.VISIBLE);

		/************** Date get Method to get current date ****************************/

		Calendar cl = Calendar.getInstance();
		// Calendar months are zero-based, so month holds 1 to 12 for the query, and formatMonth
		// below is given month - 1.
		month = cl.get(Calendar.MONTH) + 1;
		// Called for its side effect on setday; the returned name is ignored.
		getDay(cl.get(Calendar.DAY_OF_WEEK));
		year = cl.get(Calendar.YEAR);
		day_of_month = cl.get(Calendar.DAY_OF_MONTH);
		Log.d(TAG, month + "/" + day_of_month + "/" + year);
		Log.d("Activity_Panchang",""+SharedPref.readString(Activity_Panchang.this,"horoscope_sign"));
		
		text.setText(setday + " , " + IndianDate.formatMonth(month - 1 , Locale.ENGLISH) + " "
				+ day_of_month + ", " + year);

		if (Webconnection.networkOn(this)) {
			// The date goes into the query as month/day/year without zero padding; month 3, day 7
			// gives pdate=3/7/ followed by the year.
			new TaskPang()
					.execute("dailyPanchang.asp?pdate="
							+ month + "/" + day_of_month + "/" + year);
		} else {
			Toast toast = Toast.makeText(this,
					"Internet Connection Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	public class TaskPang extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Activity_Panchang.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			try {
				JSONArray jar = new JSONArray(
						HttpReader.httpDataReader(params[0]));
				// The loop returns on its first pass, so only the first record is used; an empty
				// array, a missing key or unparsable text leads to null.
				for (int i = 0; i < jar.length(); i++) {
					JSONObject jsonObject = jar.getJSONObject(i);
					// These fields carry the values to onPostExecute, which reads them only when
					// this method returned a record.
					date = jsonObject.getString("pandate");
					moon = jsonObject.getString("panmoon");
					naks = jsonObject.getString("pannakshatra");
					sunrise = jsonObject.getString("pansunrise");
					tithi = jsonObject.getString("pantithi");
					rahu = jsonObject.getString("panrahu");
					paksha = jsonObject.getString("panpaksha");

					Log.d("Activity_Panchang", jsonObject.toString());
					return jsonObject;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				hideTable();
			} else {
				// date must hold at least three '/'-separated parts; the first two are swapped for
				// display, so "a/b/c" appears as "b/a/c".
				String[] dateParts = date.split("/");
				// Made visible again because an earlier failed request may have hidden the table.
				panchangtable.setVisibility(View.VISIBLE);
				textDate.setText(dateParts[1] + "/" + dateParts[0] + "/" + dateParts[2]);
				textMoon.setText(moon);
				textNakshatra.setText(naks);
				textSunrise.setText(sunrise);
				textTithi.setText(tithi);
				textRahu.setText(rahu.trim());
				textPaksha.setText(paksha);
			}
			pd.dismiss();
		}

	}

	/* ********************* NextAction *********************** */

	Calendar calendar = Calendar.getInstance();

	/**
	 * calendar is created separately from the one in onCreate and starts at the current time.
	 * Each step moves it one day from its last position.
	 */
	public void onNext(View view) {
		// add normalizes across month and year ends, so stepping past a month's last day lands on
		// the 1st of the next month; adding to DAY_OF_WEEK moves one day, as DATE would.
		calendar.add(Calendar.DAY_OF_WEEK, +1);
		day = calendar.get(Calendar.DAY_OF_WEEK);
		getDay(day);
		// Same month/day/year query form as onCreate, with the month made 1-based.
		String datenext = (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "/"
				+ calendar.get(Calendar.YEAR);
		Log.d("Activity_Panchang", "NEXT " + datenext);

		// formatMonth takes the zero-based month here, unlike the 1-based value in datenext.
		String monthName = IndianDate.formatMonth(
				calendar.get(Calendar.MONTH), Locale.ENGLISH);
		text.setText(setday + ", " + monthName + " "
				+ (calendar.get(Calendar.DATE)) + ", "
				+ calendar.get(Calendar.YEAR));
		if (Webconnection.networkOn(this)) {
			new TaskPang().execute("dailyPanchang.asp?pdate="
					+ datenext);
		} else {
			Toast toast = Toast.makeText(this,
					"Internet Connection Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/* ********************** PrevAction ********************************* */

	public void onPrevious(View view) {
		// Moves the same calendar one day back, so taps on next and previous accumulate from
		// wherever it last stood.
		calendar.add(Calendar.DAY_OF_WEEK, -1);
		day = calendar.get(Calendar.DAY_OF_WEEK);
		getDay(day);

		String datepre = (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "/"
				+ calendar.get(Calendar.YEAR);

		String monthName = IndianDate.formatMonth(calendar.get(Calendar.MONTH), Locale.ENGLISH);
		text.setText(setday + ", " + monthName + " " + (calendar.get(Calendar.DATE))
				+ ", " + calendar.get(Calendar.YEAR));

		if (Webconnection.networkOn(this)) {
			new TaskPang().execute("dailyPanchang.asp?pdate="
					+ datepre);
		} else {
			Toast toast = Toast.makeText(this,
					"Internet Connection Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		Log.d("Activity_Panchang", "PREV " + datepre);
	}

	/**
	 * Called only for a failed request; onPostExecute shows the table again on the next success.
	 */
	void hideTable() {
		panchangtable.setVisibility(View.GONE);
	}

	/**
	 * Maps a Calendar weekday constant (SUNDAY is 1, SATURDAY is 7) to its English name, stores it
	 * in setday and returns it; any other value leaves setday as it was.
	 */
	private String getDay(int day) {
		switch (day) {
		case Calendar.SUNDAY:
			setday = "Sunday";
			
			break;
		case Calendar.MONDAY:
			setday = "Monday";
			break;
		case Calendar.TUESDAY:
			setday = "Tuesday";
			break;
		case Calendar.WEDNESDAY:
			setday = "Wednesday";
			break;
		case Calendar.THURSDAY:
			setday = "Thursday";
			break;
		case Calendar.FRIDAY:
			setday = "Friday";
			break;
		case Calendar.SATURDAY:
			setday = "Saturday";
			break;
		}
		return setday;
	}

}
