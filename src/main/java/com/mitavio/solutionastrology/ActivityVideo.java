/*
 * Lists videos fetched from the server, lets the user narrow the list by typing, and opens a
 * detail screen for a tapped video. onCreate sets up a full-screen window, binds the adapter to
 * arr_sort and, with a network, starts Task. The text watcher feeds each edit to the adapter's
 * filter. Task parses the reply into VideoAstro objects off the UI thread and hands them back,
 * where they are appended to arr_sort. A tap reads the video through the list and passes its id to
 * ActivityVideoDetail as NUMID.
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

import com.mitavio.solutionastrology.entity.VideoAstro;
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

public class ActivityVideo extends Comman{

	private static final String TAG="ActivityVideo";
	private TextView textView1;
	private ListView listView1;
	private MyAdapter mAdapter;
	private EditText autoCompleteTextView;
	private ArrayList<VideoAstro> arr_sort;
	private LinkedList<VideoAstro> mLinkedList;
	private VideoAstro video;
	
	
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView, or Android throws. The flags hide
	// the status bar.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
	setContentView(R.layout.activity_video);
	textView1=(TextView) findViewById(R.id.textView1);
	textView1.setText("Video");
	arr_sort=new ArrayList<VideoAstro>();
	listView1=(ListView) findViewById(R.id.listView1);
	listView1.setFastScrollEnabled(true);
	listView1.setOnItemClickListener(new OnListClickLister());
	
	// The adapter is bound to arr_sort itself. The task hands its videos to the UI thread, which
	// appends them to that same list and calls notifyDataSetChanged.
	mAdapter=new MyAdapter(this, arr_sort);
	listView1.setAdapter(mAdapter);

	autoCompleteTextView=(EditText) findViewById(R.id.editView1);
	// Without a network no task runs, the list stays empty and only a toast is shown. The filter
	// listener is still attached below.
	if (Webconnection.networkOn(this)) {
		new Task().execute("VideoList.asp");		
	}else{
	Toast toast=Toast.makeText(this,"Internet Connection Not Available", Toast.LENGTH_LONG);
	toast.setGravity(Gravity.CENTER, 0, 0);
	toast.show();
}
	autoCompleteTextView.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
			// This is called after every change with the field's full current text, so the filter
			// always gets the whole query, not just the last keystroke.
			mAdapter.getFilter().filter(cs);
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	});
	
}

 

public class OnListClickLister implements OnItemClickListener{
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
		Intent i=new Intent(ActivityVideo.this, ActivityVideoDetail.class);
		// getItemAtPosition reads through the list's adapter, so the id comes from the item shown
		// at that row. The detail screen receives it under the key NUMID.
		i.putExtra("NUMID", ((VideoAstro) listView1.getItemAtPosition(position)).getMagazinedetails_id());
		startActivity(i);
		
	}
}

public class  Task extends AsyncTask<String, Integer, LinkedList<VideoAstro>>{
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 pd=new ProgressDialog(ActivityVideo.this);
		 pd.setTitle("Loading");
		 pd.setMessage("Please Wait...");
		 pd.show();
	}
	@Override
	protected LinkedList<VideoAstro> doInBackground(String... params) {
		LinkedList<VideoAstro> videos = new LinkedList<VideoAstro>();
		try {
			// A JSONException here or in the loop, or a Gson syntax error, is caught below. The
			// videos parsed before the failure are still returned, and an unreadable reply gives
			// an empty list.
			JSONArray jsonarra = new JSONArray(HttpReader.httpDataReader(params[0]));
			Log.d(TAG,jsonarra.toString());
			 for(int i=0;i<jsonarra.length();i++){
				 JSONObject obj1=jsonarra.getJSONObject(i);
				 Gson gson=new Gson();
				 // The video field is reassigned on each pass, so only the list carries all parsed
				 // entries.
				 video=gson.fromJson(obj1.toString(),VideoAstro.class);				
				 videos.add(video);
			 }			
			
				 
			
		}catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		// Only the UI thread may change the list the adapter shows, so onPostExecute adds these.
		return videos;
	}
	@Override
	protected void onPostExecute(final LinkedList<VideoAstro> result) {
		super.onPostExecute(result);
		 // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
		 // once, before the dialog is dismissed.
		 runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					// This appends rather than replaces, so each completed task adds its videos to
					// those already listed.
					arr_sort.addAll(result);
					mAdapter.notifyDataSetChanged();					
				}
			});
		pd.dismiss();
	}
	
}


}
