/*
 * Lists the testimonials for one puja, fetched from "pujaTestimonials.asp" with the num read from
 * the "NUMID" extra. onCreate builds PujaAdapterTestimonial over the empty ptarr_sort list and
 * hides mainLayout. It then reads the extras and starts Task when a network is reported. Task
 * turns each JSON object into a Puja_Testimonial on a background thread, and onPostExecute appends
 * the batch to ptarr_sort and notifies the adapter. The tapped row's position isn't used: every
 * tap passes the same num.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.entity.Puja_Testimonial;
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

/**
 * Lists testimonials for one puja, picked by the "NUMID" int extra. The header shows the
 * "pujatitle" extra. Tapping a row opens the puja's testimonial detail.
 */
public class Activity_Puja_Testimonial_List extends Comman{
	private static final String TAG="ActivityPujaTesti";
	ListView listView1;
	PujaAdapterTestimonial mAdapter;
	TextView textView1;
	LinearLayout mainLayout;
	/**
	 * Read from the "NUMID" extra before the task starts. It is used both as the query value and
	 * as the extra sent when a row is tapped.
	 */
	int num;
	/**
	 * Task writes this on its background thread, so it holds the last testimonial parsed.
	 */
	Puja_Testimonial ptListitem;
	/**
	 * The adapter keeps this list, and the task appends to it instead of replacing it, so the
	 * field must not be reassigned.
	 */
	private ArrayList<Puja_Testimonial> ptarr_sort;
	String pujatitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_video);
		textView1=(TextView) findViewById(R.id.textView1);
		// The literal text shows only briefly, because the "pujatitle" extra replaces it once the
		// extras are read.
		textView1.setText("pujatitle");
		ptarr_sort=new ArrayList<Puja_Testimonial>();
		listView1=(ListView) findViewById(R.id.listView1);
		listView1.setFastScrollEnabled(true);
		mAdapter=new PujaAdapterTestimonial(this, ptarr_sort);
		listView1.setAdapter(mAdapter);
		listView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The detail screen reads the puja's num, under "NUMID".
				Intent i=new Intent(Activity_Puja_Testimonial_List.this, ActivityPujaTestimonialDetail.class);
				i.putExtra("NUMID", num);
				startActivity(i);
			}
		});
		mainLayout=(LinearLayout) findViewById(R.id.mainLayout);
		mainLayout.setVisibility(View.GONE);
		// getExtras() returns null for an intent with no extras, so the caller must supply them. A
		// missing "NUMID" key gives 0.
		num=getIntent().getExtras().getInt("NUMID");
		pujatitle=getIntent().getExtras().getString("pujatitle");
		textView1.setText(pujatitle);
		if(Webconnection.networkOn(this)){
			// The int is appended to the query, so num 12 requests "pujaTestimonials.asp?num=12".
			new Task().execute("pujaTestimonials.asp?num="+num);
		}
		else{
			Toast toast=Toast.makeText(this,"Internet Connection Not Available", Toast.LENGTH_LONG);
	   		toast.setGravity(Gravity.CENTER, 0, 0);
	   		toast.show();
		}
		
	}
	/**
	 * Fetches the testimonials off the UI thread and returns them; onPostExecute appends them to
	 * ptarr_sort.
	 */
	public class Task extends AsyncTask<String,Integer, LinkedList<Puja_Testimonial>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // pd is inherited from Comman, and onPostExecute dismisses this instance.
			 pd= new ProgressDialog(Activity_Puja_Testimonial_List.this);
		     pd.setTitle("Loading");
		     pd.setMessage("Please Wait...");
		     pd.show();
		}
		@Override
		protected LinkedList<Puja_Testimonial> doInBackground(String... params) {
			LinkedList<Puja_Testimonial> testimonials = new LinkedList<Puja_Testimonial>();
			try {
				// On a parse error the loop stops; rows parsed before it are returned.
				JSONArray jsonarra=new JSONArray(HttpReader.httpDataReader(params[0]));
				Log.d(TAG, jsonarra.toString());
				for(int i=0;i<jsonarra.length();i++){
					JSONObject obj=jsonarra.getJSONObject(i);
					Gson gson=new Gson();
					ptListitem=gson.fromJson(obj.toString(), Puja_Testimonial.class);
					testimonials.add(ptListitem);
				}
			} catch (JsonSyntaxException e) {
				   e.printStackTrace();
				  } catch (JSONException e) {
					e.printStackTrace();
				}
			return testimonials;
		}

		@Override
		protected void onPostExecute(final LinkedList<Puja_Testimonial> result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the UI thread, so this Runnable runs immediately,
			// before pd.dismiss().
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ptarr_sort.addAll(result);
					mAdapter.notifyDataSetChanged();
				}
			});
			pd.dismiss();
		}

	}
}
