/*
 * Shows a horoscope for a chosen sun sign and period, fetched as JSON through HttpReader. onCreate
 * builds two spinners (the signs from the sun_sign resource, and Daily/Weekly/Monthly), works out
 * today's date parts, preselects the sign saved under "horoscope_sign" and starts a daily request
 * for it. Choosing in either spinner builds a request path from the shared month, day_of_month and
 * year fields plus the sign in val, then starts a new Task. Task clears and refills the sunsign,
 * details and predictiontype fields in the background, and its onPostExecute writes them and a
 * date line into the text views. If no network is found at start, no listeners are attached and
 * nothing is fetched.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.SharedPref;
import com.mitavio.solutionastrology.util.Webconnection;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the sign spinner (spinner1) itself; the period spinner (spinner2) uses the inner
 * Choice class instead.
 */
public class ActivityHoroscope extends Comman implements OnItemSelectedListener {

	private static final String TAG = "ActivityHoroscope";
	/**
	 * spinner1 holds the sun signs and spinner2 the period; the position in spinner2 (0 daily, 1
	 * weekly, 2 monthly) picks which request path is built.
	 */
	private Spinner spinner1, spinner2;
	/**
	 * Name of today's weekday, set in onCreate and shown in the date line by Task.onPostExecute.
	 */
	private String day = "";
	ArrayAdapter<CharSequence> adapter;
	private TextView textView1, textView2, textView3, textView4;
	private ImageView imageView1;
	/**
	 * Written by Task.doInBackground and read by Task.onPostExecute; each Task clears them in
	 * onPreExecute before its request starts.
	 */
	private String sunsign, details, predictiontype;
	/**
	 * Today's date parts, set once in onCreate; month is 1-based (March is 3), unlike
	 * Calendar.MONTH. Every request path and the date line use these values, so they stay at the
	 * day the activity was created.
	 */
	private int month, day_of_month, year;
	/**
	 * sign is the sign read from preferences once at start; val is the current text of spinner1,
	 * set only by this class's onItemSelected and also read by Choice.
	 */
	String monthName = "", val, sign;

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Sends uncaught exceptions from threads that have no handler of their own to an
		// ExceptionHandler built with this activity.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
				ActivityHoroscope.this));

		setContentView(R.layout.activity_horoscope);
		// Null when no sign has been saved; setSunSignAdapter then changes nothing, and the check
		// further down shows a toast instead of fetching.
		sign = SharedPref.readString(ActivityHoroscope.this, "horoscope_sign");
		Log.d(TAG, "sign" + sign);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText("Daily Horoscope");
		spinner2 = (Spinner) findViewById(R.id.spinner2);

		// The listeners compare spinner2 positions 0, 1 and 2 against this order, so reordering
		// the array changes which request each entry sends.
		String[] type = { "Daily", "Weekly", "Monthly" };
		ArrayAdapter<String> ap = new ArrayAdapter<String>(
				ActivityHoroscope.this, android.R.layout.simple_spinner_item,
				type);
		ap.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner2.setAdapter(ap);

		adapter = ArrayAdapter.createFromResource(ActivityHoroscope.this,
				R.array.sun_sign, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner1.setAdapter(adapter);

		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);

		// Listeners are attached only in the else branch, so without a connection at start the
		// spinners can still be changed but never trigger a request.
		if (!Webconnection.networkOn(ActivityHoroscope.this)) {
			Toast toast = Toast.makeText(ActivityHoroscope.this,
					"Internet Connection Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {

			spinner1.setOnItemSelectedListener(this);
			spinner2.setOnItemSelectedListener(new Choice());
			Calendar cl = Calendar.getInstance();
			// Calendar.MONTH counts from 0, so March gives 2 and month becomes 3, the form
			// getMonth and the request paths expect.
			month = cl.get(Calendar.MONTH) + 1;
			int dayOfWeek = cl.get(Calendar.DAY_OF_WEEK);
			monthName = getMonth(month);
			Log.d(TAG, "Month" + monthName);
			year = cl.get(Calendar.YEAR);
			day_of_month = cl.get(Calendar.DAY_OF_MONTH);
			// Runs after spinner1 has its adapter, so the saved sign can be found among its items.
			setSunSignAdapter();
			// The switch has only a default branch, so its body runs for every month.
			switch (month) {
			default:
				// DAY_OF_WEEK is always one of these seven constants, so day always gets a name
				// here.
				switch (dayOfWeek) {
				case Calendar.MONDAY:
					day = "Monday";
					break;
				case Calendar.TUESDAY:
					day = "Tuesday";
					break;
				case Calendar.WEDNESDAY:
					day = "Wednesday";
					break;
				case Calendar.THURSDAY:
					day = "Thursday";
					break;
				case Calendar.FRIDAY:
					day = "Friday";
					break;
				case Calendar.SATURDAY:
					day = "Saturday";
					break;
				case Calendar.SUNDAY:
					day = "Sunday";
					break;
				}
				Log.d(TAG, month + "/" + day_of_month + "/" + year);

				Log.d(TAG,
						"" + SharedPref.readString(ActivityHoroscope.this, "horoscope_sign"));

				// Reads the same preference key that filled sign. With month 3 and day_of_month 7
				// the path carries whdate=3/7/ followed by the year, with no zero padding, and
				// whsign is the saved sign.
				if (SharedPref.readString(ActivityHoroscope.this, "horoscope_sign") != null) {
					if (Webconnection.networkOn(ActivityHoroscope.this)) {
						new Task()
								.execute("DailyHoroscope.asp?whdate=" + month + "/" + day_of_month + "/" + year
										+ "&whsign=" + sign);
					}

				} else {
					Toast toast = Toast.makeText(ActivityHoroscope.this, "Please Set Sun Sign from Setting",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

				break;
			}
		}

	}

	/**
	 * Shows the saved sign's drawable in imageView1 and selects the matching spinner1 entry. It is
	 * posted through runOnUiThread; onCreate calls it on the UI thread, where such a post runs at
	 * once. Nothing happens when sign is null.
	 */
	private void setSunSignAdapter() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sign != null) {
					// Each test is an exact, case-sensitive match; a sign with no matching branch
					// leaves the image as it was.
					if (sign.equals("Aries")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.aries));
					}
					if (sign.equals("Aquarius")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.aquarius));
					}
					if (sign.equals("Cancer")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.cancer));
					}
					if (sign.equals("Capricorn")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.capricorn));
					}
					if (sign.equals("Gemini")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.gemini));
					}
					if (sign.equals("Leo")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.leo));
					}
					if (sign.equals("Libra")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.libra));
					}
					if (sign.equals("Pisces")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.pisces));
					}
					if (sign.equals("Sagittarius")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.sagittarius));
					}
					if (sign.equals("Scorpio")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.scorpio));
					}
					if (sign.equals("Taurus")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.taurus));
					}
					if (sign.equals("Virgo")) {
						imageView1.setImageDrawable(getResources().getDrawable(
								R.drawable.virgo));
					}
					// Linear search by each item's toString text; the first equal item is selected
					// and the loop stops, and if none match the selection is left unchanged.
					for (int i = 0; i < spinner1.getCount(); i++) {
						Log.d(TAG, "Spinner sign=>" + spinner1.getItemAtPosition(i).toString());
						if (sign.equals(spinner1.getItemAtPosition(i).toString())) {
							spinner1.setSelection(i);
							break;
						}
					}

					adapter.notifyDataSetChanged();

				}
			}
		});

	}

	/**
	 * Writes its results into the activity's own sunsign, details and predictiontype fields rather
	 * than returning them. Each request clears them first, so a request that brings nothing back
	 * does not show the last one's horoscope as its own.
	 */
	public class Task extends AsyncTask<String, Integer, String> {

		/**
		 * Created in onPreExecute and dismissed at the end of onPostExecute; each Task owns its
		 * own dialog.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ActivityHoroscope.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
			sunsign = null;
			details = null;
			predictiontype = null;
		}

		@Override
		protected String doInBackground(String... params) {
			// Any number of entries may come back, but the last one's values win. If parsing
			// fails, the outer fields stay cleared.
			String data = HttpReader.httpDataReader(params[0]);
			try {
				// A response that is not a JSON array throws here and skips the loop; an empty
				// array leaves all three fields null.
				JSONArray jar = new JSONArray(data);
				Log.d(TAG, jar.toString());
				for (int i = 0; i < jar.length(); i++) {
					JSONObject jo = jar.getJSONObject(i);
					// getString throws when a key is missing, which ends the loop; entries read
					// before that keep the values they wrote.
					sunsign = jo.getString("signname");
					details = jo.getString("details");
					predictiontype = jo.getString("predictiontype");

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The return value goes unused, since onPostExecute reads the outer fields instead.
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// sunsign stays null when the response held no entries
			if (sunsign != null) {
				textView2.setText(sunsign.toUpperCase() + " HOROSCOPE");
			}

			// With day Monday, monthName March and day_of_month 7 the line reads "Monday, March 7,
			// " followed by the year; it is written whether or not the request returned anything.
			textView3.setText(day + ", " + monthName + " " + day_of_month + ", " + year);

			// details is null here when nothing was parsed.
			textView4.setText(details);

			// Dismissed only after the views are filled.
			pd.dismiss();

		}

	}

	/**
	 * Listens to spinner2 and re-requests for the sign in val using the newly picked period; val
	 * is set only by the outer class's onItemSelected.
	 */
	public class Choice implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Set before branching, then overwritten for the weekly and monthly positions.
			textView1.setText("Daily Horoscope");

			int period = spinner2.getSelectedItemPosition();
			Log.d(TAG, "SOIN1 " + val + " " + period);
			// Only the weekly branch updates imageView1; the daily and monthly branches keep
			// whatever image is already shown.
			if (period == 0) {

				textView1.setText("Daily Horoscope");
				new Task().execute("DailyHoroscope.asp?whdate=" + month + "/" + day_of_month + "/" + year + "&whsign="
						+ val);
			} else if (period == 1) {

				textView1.setText("Weekly Horoscope");
				new Task().execute("WeeklyHoroscope.asp?whdate=" + month + "/" + day_of_month + "/" + year + "&whsign="
						+ val);
				if (val.equals("Aries")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aries));
				}
				if (val.equals("Aquarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aquarius));
				}
				if (val.equals("Cancer")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.cancer));
				}
				if (val.equals("Capricorn")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.capricorn));
				}
				if (val.equals("Gemini")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.gemini));
				}
				if (val.equals("Leo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.leo));
				}
				if (val.equals("Libra")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.libra));
				}
				if (val.equals("Pisces")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.pisces));
				}
				if (val.equals("Sagittarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.sagittarius));
				}
				if (val.equals("Scorpio")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.scorpio));
				}
				if (val.equals("Taurus")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.taurus));
				}
				if (val.equals("Virgo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.virgo));
				}
			} else if (period == 2) {

				textView1.setText("Monthly Horoscope");
				// Monthly requests carry only month and year: with month 3 the query begins
				// mhmonth=3&mhyear= followed by the year.
				new Task().execute("monthlyHoroscope.asp?mhmonth=" + month + "&mhyear=" + year + "&mhsign=" + val);

			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Listener for spinner1: stores the chosen sign in val, then requests the horoscope for the
	 * period picked in spinner2 and shows that sign's drawable in imageView1.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		val = spinner1.getSelectedItem().toString();
		Log.d(TAG, "SOIN0 " + val);
		// Reset to daily first; the weekly and monthly branches overwrite it, so the heading names
		// the current period.
		textView1.setText("Daily Horoscope");
			int period = spinner2.getSelectedItemPosition();
			Log.d(TAG, "spinner2.getSelectedItemPosition()" + spinner2.getSelectedItemPosition());
			if (period == 0) {
				new Task().execute("DailyHoroscope.asp?whdate=" + month + "/" + day_of_month + "/" + year + "&whsign="
						+ val);
				if (val.equals("Aries")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aries));
				}
				if (val.equals("Aquarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aquarius));
				}
				if (val.equals("Cancer")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.cancer));
				}
				if (val.equals("Capricorn")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.capricorn));
				}
				if (val.equals("Gemini")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.gemini));
				}
				if (val.equals("Leo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.leo));
				}
				if (val.equals("Libra")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.libra));
				}
				if (val.equals("Pisces")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.pisces));
				}
				if (val.equals("Sagittarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.sagittarius));
				}
				if (val.equals("Scorpio")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.scorpio));
				}
				if (val.equals("Taurus")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.taurus));
				}
				if (val.equals("Virgo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.virgo));
				}
			} else if (period == 1) {
				textView1.setText("Weekly Horoscope");
				new Task().execute("WeeklyHoroscope.asp?whdate=" + month + "/" + day_of_month + "/" + year + "&whsign="
						+ val);
				if (val.equals("Aries")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aries));
				}
				if (val.equals("Aquarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aquarius));
				}
				if (val.equals("Cancer")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.cancer));
				}
				if (val.equals("Capricorn")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.capricorn));
				}
				if (val.equals("Gemini")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.gemini));
				}
				if (val.equals("Leo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.leo));
				}
				if (val.equals("Libra")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.libra));
				}
				if (val.equals("Pisces")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.pisces));
				}
				if (val.equals("Sagittarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.sagittarius));
				}
				if (val.equals("Scorpio")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.scorpio));
				}
				if (val.equals("Taurus")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.taurus));
				}
				if (val.equals("Virgo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.virgo));
				}
			} else {
				textView1.setText("Monthly Horoscope");
				new Task().execute("monthlyHoroscope.asp?mhmonth=" + month + "&mhyear=" + year + "&mhsign=" + val);
				if (val.equals("Aries")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aries));
				}
				if (val.equals("Aquarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.aquarius));
				}
				if (val.equals("Cancer")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.cancer));
				}
				if (val.equals("Capricorn")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.capricorn));
				}
				if (val.equals("Gemini")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.gemini));
				}
				if (val.equals("Leo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.leo));
				}
				if (val.equals("Libra")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.libra));
				}
				if (val.equals("Pisces")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.pisces));
				}
				if (val.equals("Sagittarius")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.sagittarius));
				}
				if (val.equals("Scorpio")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.scorpio));
				}
				if (val.equals("Taurus")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.taurus));
				}
				if (val.equals("Virgo")) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.virgo));
				}
			}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Turns a 1-based month into its full name in the default locale: month 3 reads index 2,
	 * "March" in English. Values 1 to 12 are valid; 0 gives index -1 and throws.
	 */
	public String getMonth(int month) {
		return new DateFormatSymbols().getMonths()[month - 1];
	}
}
