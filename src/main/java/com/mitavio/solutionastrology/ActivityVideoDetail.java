/*
 * Shows one video item. onCreate takes the item number from the launching intent and, when a
 * network is available, starts Task. Task fetches a JSON array from the VideoDetails.asp path on a
 * background thread and copies each record's fields into this activity's fields. On the UI thread
 * it then fills the title, short description and view-count views and calls play, which streams
 * the file named by the record's Video value. The progress dialog pd opens before the fetch and
 * closes after the views are filled.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.Webconnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoDetail extends Comman {

	private static final String TAG = "ActivityVideoDetail";
	TextView  textvideodescription ,textclipofday, texttitle , textdescription ,textpicture,textviews,textView2,textView3,textView1;
	/**
	 * play appends the record's Video value directly to this prefix, so the prefix must keep its
	 * trailing slash.
	 */
	String baseVideoUrl = "http://video-host.example/androidVidFolder/"	;
			
	int detail;
	/**
	 * Filled by Task.doInBackground from the JSON record; only Video_title, Short_description and
	 * No_of_views are shown.
	 */
	String Video_title, Short_description,Video_description,No_of_views,deleted,insert_date,picture,clipofday;
	int Magazinedetails_id,Magazinecat_id;
	String VideoString;	 
	 VideoView videoView;
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		  
		 Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
			setContentView(R.layout.activity_video_detail);
			
			textView2 = (TextView) findViewById(R.id.textView2);
			videoView =(VideoView) findViewById(R.id.videoView1);
			textView3 =(TextView) findViewById(R.id.textView3);
			textView1 = (TextView) findViewById(R.id.textView1);
			// getExtras() is not null-checked, so the activity must be started with extras. If the
			// NUMID key is missing, getInt returns 0, and 0 is still sent as the id.
			detail = getIntent().getExtras().getInt("NUMID");
			if (Webconnection.networkOn(this)) {
				 
				 // The relative path carries the id, e.g. NUMID 42 requests
				 // VideoDetails.asp?Magazinedetails_id=42.
				 new Task().execute("VideoDetails.asp?Magazinedetails_id=" + detail);
			 }else{
				 // Without a connection no request is made, so the views stay unfilled and no
				 // video plays.
				 Toast toast= Toast.makeText(this, "Internet Connection Not Available" , Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0,0);
				  toast.show();
			 }
		
}
	  	public class Task extends AsyncTask<String, Integer, String>{
	  		
	  		@Override
	  		protected void onPreExecute() {
	  			super.onPreExecute();
	  			pd= new ProgressDialog(ActivityVideoDetail.this);
	  			pd.setTitle("Loading");
	  			pd.setMessage("Please Wait...");
	  			pd.show();
	  		}

	  		@Override
	  		protected String doInBackground(String... params) {
	  			try{
	  			JSONArray jar=new JSONArray(HttpReader.httpDataReader(params[0]));
	  			Log.d(TAG, jar.toString());
	  			// Every record overwrites the same fields, so when the array holds several entries
	  			// only the last one is shown. An empty array leaves the fields as they were.
	  			for(int  i = 0; i< jar.length() ; i++){
	              JSONObject   jo = jar.getJSONObject(i);
	              
	              Magazinedetails_id = jo.getInt("Magazinedetails_id");
	              Magazinecat_id = jo.getInt("Magazinecat_id");
	              VideoString = jo.getString("Video");
	              Video_title = jo.getString("Video_title");
	              Short_description = jo.getString("Short_description");
	              Video_description = jo.getString("Video_description");
	              No_of_views = jo.getString("No_of_views");
	              deleted = jo.getString("deleted");
	              insert_date = jo.getString("insert_date");
	              picture = jo.getString("picture");
	              clipofday = jo.getString("clipofday");
	  			}
	  			}catch(JSONException e){
	  				e.printStackTrace();
	  			}
	  			// The result is unused; the data reaches onPostExecute through the activity's
	  			// fields.
	  			return null;
	  		}

	  		@Override
	  		protected void onPostExecute(String result) {
	  			super.onPostExecute(result);
	  			try{
	  				
	  				textView1.setText(Video_title);
	  				textView2.setText(Short_description);
	  				textView3.setText(Html.fromHtml("<b> No. of View's : </b>" +No_of_views));
	  				play();
	  			}catch(NullPointerException e){
	  				e.printStackTrace();
	  			}
	  			// This sits outside the try, so the dialog closes even after a
	  			// NullPointerException while filling the views.
	  			pd.dismiss();
	  		}
	  		
	  	}
	/**
	 * Playback starts before the MediaController is attached; the controller only adds on-screen
	 * controls to the running video.
	 */
	private void play() {
			videoView.setVideoURI(Uri.parse(baseVideoUrl+VideoString));
			videoView.start();
			MediaController mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);
			videoView.requestFocus();
		
	}
}
