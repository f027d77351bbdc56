/*
 * Shows a grid of pujas loaded from the "pujalist.asp" page, narrowed by the search box, and opens
 * Activity_Puja_Details for the one tapped. onCreate reads the screen size and builds the adapter
 * around the empty parr_sort list. It then starts Task if Webconnection reports a network. Task
 * turns the JSON array into PujaServImageAstro items on a background thread, and onPostExecute
 * appends them to parr_sort and notifies the adapter. Each edit of the search box passes the text
 * to the adapter's filter.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.entity.PujaServImageAstro;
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

public class Activity_Puja_Service extends Comman{
	
	private static final String TAG="ActivityPujaService";
	/**
	 * Task overwrites this on its background thread with each parsed item, so afterwards it holds
	 * the last one.
	 */
	PujaServImageAstro psia;
	private TextView textsetHeader;
	private int width;
	private int height;
	private GridView GridView1;
	private PujaImageAdapder pmAdapter;
	private ArrayList<PujaServImageAstro> parr_sort;
	private EditText autoCompleteTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_puja_service);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    Display display =  wm.getDefaultDisplay();
		// Width and height must be read before initialization(), because it passes them to the
		// adapter's constructor.
		width = display.getWidth();
		height = display.getHeight();
		initialization();
		
		// Logs half the width and half the height joined with no separator, so a 720 by 1280
		// display logs "360640".
		Log.d("act", ""+(width/2)+(height/2));
		// With no network no task runs, so the grid stays empty and no progress dialog is shown.
		if(Webconnection.networkOn(this)){
			// The relative page name reaches doInBackground as params[0].
			new Task().execute("pujalist.asp");
		}
		else{
			Toast toast=Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG);
       		toast.setGravity(Gravity.CENTER, 0, 0);
       		toast.show();
		}
		
		// This listener uses pmAdapter and autoCompleteTextView, so it must be added after
		// initialization() has set both.
		autoCompleteTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Runs on every keystroke, so each change re-filters against the full text typed
				// so far.
				pmAdapter.getFilter().filter(cs);   
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
	}
	private void initialization() {
		textsetHeader=(TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText("Puja Services");
		GridView1=(GridView) findViewById(R.id.gridView1);
		GridView1.setFastScrollEnabled(true);
		GridView1.setOnItemClickListener(new OnClickLister());
		// The adapter keeps this same list. The task's result is appended to it on the UI thread,
		// which then notifies the adapter, so the field must not be reassigned.
		parr_sort=new ArrayList<PujaServImageAstro>();
		pmAdapter=new PujaImageAdapder(this,parr_sort,width,height);
		GridView1.setAdapter(pmAdapter);
		autoCompleteTextView=(EditText) findViewById(R.id.peditView1);
		
	}
	public class OnClickLister implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent i=new Intent(Activity_Puja_Service.this, Activity_Puja_Details.class);
			PujaServImageAstro value=(PujaServImageAstro)GridView1.getItemAtPosition(position);
			
			// Sends the tapped puja's num_id to the detail screen under the "NUMID" key.
			i.putExtra("NUMID", value.getNum_id());
			startActivity(i);
		
		}
		
	}
	
	/**
	 * Fetches the puja list off the UI thread and returns it; onPostExecute adds it to parr_sort.
	 */
	public class Task extends  AsyncTask<String,Integer, LinkedList<PujaServImageAstro>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // pd is inherited from Comman, and onPostExecute and onCancelled close this same
			 // instance.
			 pd= new ProgressDialog(Activity_Puja_Service.this);
		     pd.setTitle("Loading");
		     pd.setMessage("Please Wait...");
		     pd.show();
		}

		@Override
		protected LinkedList<PujaServImageAstro> doInBackground(String... params) {
			LinkedList<PujaServImageAstro> pujas = new LinkedList<PujaServImageAstro>();
			try {
				// A JSON or Gson parse error is only logged. It ends the loop, and items already
				// parsed are still returned.
				JSONArray jsonarr=new JSONArray(HttpReader.httpDataReader(params[0]));
				Log.d(TAG, jsonarr.toString());
				for(int i=0;i<jsonarr.length();i++){
					JSONObject obj=jsonarr.getJSONObject(i);
					
					Gson gson =new Gson();
					 psia=	gson.fromJson(obj.toString() , PujaServImageAstro.class);   
					 pujas.add(psia);
					 
					
				}
				 
			} catch (JsonSyntaxException e) {
				   e.printStackTrace();
				  } catch (JSONException e) {
					e.printStackTrace();
				}
			return pujas;
		}

		@Override
		protected void onPostExecute(final LinkedList<PujaServImageAstro> result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the UI thread, so this Runnable runs at once and the
			// list is updated before pd.dismiss() closes the dialog.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					parr_sort.addAll(result);
					pmAdapter.notifyDataSetChanged();
				}
			});
			pd.dismiss();
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so the
			// dialog is closed here.
			pd.cancel();
		}
}
}
