/*
 * Loads the weekly tips for the address stored under "tips_username" and shows each tip as a text
 * block headed by a formatted date. onCreate sets the title from header() and starts Showing with
 * contentUrl() when a network is reported. Showing parses the JSON array into listpredict on a
 * background thread. onPostExecute then inflates one view per Prediction, turns its pubDateTime
 * into weekday, month name, day, year and time, and adds the text to parentLayout.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.entity.Prediction;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.IndianDate;
import com.mitavio.solutionastrology.util.SharedPref;
import com.mitavio.solutionastrology.util.Webconnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Tips_Content extends Comman {
public static final String TAG = "Activity_Tips_Content";
private TextView textsetHeader;
Prediction pred;
/**
 * Filled by Showing on its worker thread and read in onPostExecute, after doInBackground has
 * returned.
 */
ArrayList<Prediction> listpredict;
LinearLayout parentLayout;
LayoutInflater layoutInflater;
@Override
protected void onCreate(Bundle arg0) {
super.onCreate(arg0);
Thread
.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
setContentView(R.layout.showcontent);
textsetHeader = (TextView) findViewById(R.id.textsetHeader);
textsetHeader.setText(header());
listpredict=new ArrayList<Prediction>();
parentLayout = (LinearLayout) findViewById(R.id.layout);
layoutInflater= getLayoutInflater();

if (Webconnection.networkOn(this)) {
new Showing().execute(contentUrl());
} else {
Toast toast = Toast.makeText(
this,
"Internet Connection Not Available",
Toast.LENGTH_LONG);
toast.setGravity(Gravity.CENTER, 0, 0);
toast.show();
}
}

/**
 * header() and contentUrl() are protected, so a subclass can override them to reuse this screen
 * with another title and source page.
 */
protected String header() {
return "Tips";
}

protected String contentUrl() {
// The stored address is appended to the query string as it is.
return "WeeklyTips.asp?WTEmailId="+SharedPref.readString(this, "tips_username");
}

@Override
public void onBackPressed() {
super.onBackPressed();
finish();
}
public class Showing extends AsyncTask<String,Integer,String>{
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 pd= new ProgressDialog(Activity_Tips_Content.this);
	     pd.setTitle("Loading");
	     pd.setMessage("Please Wait...");
	     pd.show();
	}
	/**
	 * Returns null. The parsed items reach onPostExecute through the listpredict field, not
	 * through the result.
	 */
	@Override
	protected String doInBackground(String... params) {
		try {
			JSONArray jsonarra=new JSONArray(HttpReader.httpDataReader(params[0]));
			Log.d(TAG, jsonarra.toString());
			for(int i=0;i<jsonarra.length();i++){
				JSONObject obj=jsonarra.getJSONObject(i);
				Gson gson=new Gson();
				pred=gson.fromJson(obj.toString() , Prediction.class);
				listpredict.add(pred);
			}
		} catch (JsonSyntaxException e) {
			   e.printStackTrace();
			  } catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				for(Prediction pred:listpredict){
					
					View view = layoutInflater.inflate(R.layout.another_layout, parentLayout, false);
				  
				  String day=" ";
				  // Strip the AM/PM marker before splitting date and time
				  boolean removeAM=pred.getPubDateTime().contains("AM");
				  String am_pm;
				  String recover;
				  if(removeAM){
				    am_pm="AM";
				    recover=pred.getPubDateTime().replace("AM", "");
				  }
				  else{
				   am_pm="PM";
				   recover=pred.getPubDateTime().replace("PM", "");			   
				  }
				  
				   // The site sends "month/day/year time". For example, "3/15/2014 10:30:00 AM" becomes
				   // "3/15/2014 10:30:00 ", giving date "3/15/2014" and time "10:30:00".
				   String[] dateTime=recover.split(" ");
				   String date=dateTime[0];
				   // Indexes 0, 1 and 2 are month, day and year. Fewer than three parts throws an
				   // index error.
				   String[] month_day_year=date.split("/");
				   
				   Calendar cal=Calendar.getInstance();
				   int year=Integer.parseInt(month_day_year[2]);
				   
				   					
					int day_of_month=Integer.parseInt(month_day_year[1]);
					
					int month=Integer.parseInt(month_day_year[0]);
					// Takes the zero-based month, the same numbering Calendar.set uses below.
					String monthofyear=IndianDate.formatMonth(month-1, Locale.ENGLISH);
					Log.d(TAG, monthofyear);
					
					// Calendar months are zero-based, so March (3) is set as 2. With "3/15/2014",
					// DAY_OF_WEEK comes out as SATURDAY.
					cal.set(year, month-1, day_of_month);
					int dayOfWeek=cal.get(Calendar.DAY_OF_WEEK);
					
					
					   // The weekday is wrapped in bold tags because the line is rendered through
					   // Html.fromHtml.
					   switch (dayOfWeek) {
					    case Calendar.SUNDAY:day="<b>Sunday</b>";break;
					    
					    case Calendar.MONDAY:day="<b>Monday</b>";break;
					   
					    case Calendar.TUESDAY:day="<b>Tuesday</b>";break;
					   
					    case Calendar.WEDNESDAY:day="<b>Wednesday</b>";break;
					    
					    case Calendar.THURSDAY:day="<b>Thursday</b>";break;
					    
					    case Calendar.FRIDAY:day="<b>Friday</b>";break;
					    
					    case Calendar.SATURDAY:day="<b>Saturday</b>";break;
					    

					}
					   
					   TextView tv = (TextView) view.findViewById(R.id.text);
					   // For the example date this shows a bold "Saturday, ", the month name, then
					   // " 15, 2014 10:30:00 AM", a line break and the short description.
					   tv.setText(Html.fromHtml(day+", "+monthofyear+" "+day_of_month+", "+year+" "+dateTime[1]+" "+am_pm+"<br></br>"+pred.getShortdesc()));
				  parentLayout.addView(tv);
				}
			}
		});
		
		// pd is inherited from Comman and was shown in onPreExecute. It closes after the loop has
		// added every tip.
		pd.dismiss();
	}
	
}

}
