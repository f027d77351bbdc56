/*
 * Shows the searchable testimonial list loaded from "TestimonialList.asp" and opens
 * ActivityTestimonialDetail for the row tapped. onCreate builds MyAdapterTestimonial over the
 * empty arr_sort list, starts Task when a network is reported, and sends each edit of the search
 * box to the adapter's filter. Task turns the JSON array into Testimonial objects on a background
 * thread. onPostExecute then appends them to arr_sort and notifies the adapter.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.entity.Testimonial;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.Webconnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Testimonial_List extends Comman {
	private static final String TAG = "Activity_Testimonial_List";
	private TextView textView1;
	private ListView listView1;
	private MyAdapterTestimonial mAdapter;
	/**
	 * Overwritten on the background thread for each parsed item, so it holds the last one.
	 */
	private Testimonial testimonial;
	private EditText autoCompleteTextView;
	/**
	 * The adapter keeps this list, and the task appends to it instead of replacing it, so the
	 * field must not be reassigned.
	 */
	private ArrayList<Testimonial> arr_sort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_video);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText("Testimonial");
		arr_sort = new ArrayList<Testimonial>();
		listView1 = (ListView) findViewById(R.id.listView1);
		listView1.setFastScrollEnabled(true);
		listView1.setOnItemClickListener(new OnListClickLister());
		mAdapter = new MyAdapterTestimonial(this, arr_sort);
		listView1.setAdapter(mAdapter);
		autoCompleteTextView = (EditText) findViewById(R.id.editView1);
		// With no network no task runs, so the list stays empty and the search box has nothing to
		// filter.
		if (Webconnection.networkOn(this)) {
			new Task().execute("TestimonialList.asp");
		} else {
			Toast toast = Toast.makeText(this,
					"Internet Connection Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		// Registered after mAdapter is built, because each callback uses it.
		autoCompleteTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke, so the filter always sees the whole text typed so far.
				mAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	public class OnListClickLister implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			Intent i = new Intent(Activity_Testimonial_List.this,
					ActivityTestimonialDetail.class);
			// getItemAtPosition asks the list's adapter, so the object is whatever
			// MyAdapterTestimonial returns for that position.
			Testimonial value = (Testimonial) listView1
					.getItemAtPosition(position);
			Log.d(TAG, "value " + value.getNum());
			// The testimonial's num goes to the detail screen under the "NUMID" key.
			i.putExtra("NUMID", value.getNum());
			startActivity(i);

		}

	}

	/**
	 * Fetches the testimonial list off the UI thread and returns it; onPostExecute appends it to
	 * arr_sort.
	 */
	public class Task extends
			AsyncTask<String, Integer, LinkedList<Testimonial>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pd is inherited from Comman, and onPostExecute dismisses this instance.
			pd = new ProgressDialog(Activity_Testimonial_List.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
		}

		@Override
		protected LinkedList<Testimonial> doInBackground(String... params) {
			LinkedList<Testimonial> testimonials = new LinkedList<Testimonial>();
			try {
				// JSON and Gson errors are only logged. They end the loop, and items parsed before
				// the error are returned.
				JSONArray jsonarra = new JSONArray(HttpReader.httpDataReader(params[0]));
				Log.d(TAG, jsonarra.toString());
				for (int i = 0; i < jsonarra.length(); i++) {
					JSONObject obj = jsonarra.getJSONObject(i);
					Gson gson = new Gson();
					testimonial = gson.fromJson(obj.toString(), Testimonial.class);
					testimonials.add(testimonial);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return testimonials;
		}

		@Override
		protected void onPostExecute(final LinkedList<Testimonial> result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the UI thread, so this Runnable runs at once and the
			// list is updated before the dialog closes.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					arr_sort.addAll(result);
					mAdapter.notifyDataSetChanged();

				}
			});
			pd.dismiss();
		}
	}

}
