/*
 * Runs the app's main menu screen. It wires ten buttons to other screens, loads the latest
 * predictions in the background and lists them as text rows, and logs the user back into the
 * financial or weekly-tips section with credentials kept in SharedPref. onCreate marks the first
 * run, hooks up the buttons and starts Task when a network is present. Task fills listpredict off
 * the UI thread and then adds one row per entry. Buttons 9 and 10 either open a product screen or
 * call execute, which sets valuecheck before starting PostDataPreff so both of its phases know
 * which login to run.
 */
package com.mitavio.solutionastrology;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.entity.Prediction;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.IndianDate;
import com.mitavio.solutionastrology.util.MyAppStarter;
import com.mitavio.solutionastrology.util.SharedPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity implements View.OnClickListener {
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;
	private Button button10;
	/** The dialog of the load or login now running; onDestroy closes it if the screen goes first. */
	ProgressDialog pd;
	LayoutInflater layoutInflater;
	LinearLayout parentLayout;
	/**
	 * Created only in onCreate and filled by Task on its worker thread, then read once in Task's
	 * onPostExecute.
	 */
	ArrayList<Prediction> listpredict;
	ImageView anim;
	private static final String TAG="Home_Activity";
	/**
	 * Holds the last parsed Prediction; the display loop declares its own pred, which hides this
	 * field.
	 */
	Prediction pred;
	/**
	 * Either "financial" or another value, set by execute before PostDataPreff starts. The task
	 * reads it in doInBackground to pick the request fields and again in onPostExecute to pick the
	 * reply keys.
	 */
	String valuecheck;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Installs a process-wide default handler for uncaught exceptions on every thread; each
		// creation of this screen installs a new one.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		
		setContentView(R.layout.activity_home);
		//first run
		if (((MyAppStarter) getApplication()).getFirstRun()) {         
			((MyAppStarter) getApplication()).setRunned();
			 SharedPref.writeString(this,"financial_username", "");
			 SharedPref.writeString(this,"tips_username", "");
			
			 Log.d(TAG,"1nd RUN"+SharedPref.readString(this,"financial_username"));
			 Log.d(TAG,"1nd RUN"+SharedPref.readString(this,"tips_username"));
			
		} else {
			Log.d(TAG,"2nd RUN"+SharedPref.readString(this,"financial_username"));
			Log.d(TAG,"2nd RUN"+SharedPref.readString(this,"tips_username"));
			
		}
		anim=(ImageView) findViewById(R.id.imageView1);
		// The spinner drawable is set here but only started in onWindowFocusChanged.
		anim.setBackgroundResource(R.drawable.spin_animation);
		listpredict=new ArrayList<Prediction>();
		parentLayout = (LinearLayout) findViewById(R.id.layout);
		 layoutInflater = getLayoutInflater();
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);

		button3 = (Button) findViewById(R.id.button3);

		button3.setOnClickListener(this);

		button2 = (Button) findViewById(R.id.button2);

		button2.setOnClickListener(this);

		button4 = (Button) findViewById(R.id.button4);

		button4.setOnClickListener(this);

		button5 = (Button) findViewById(R.id.button5);

		button5.setOnClickListener(this);

		button8 = (Button) findViewById(R.id.button8);

		button8.setOnClickListener(this);

		button9 = (Button) findViewById(R.id.button9);

		button9.setOnClickListener(this);

		button10 = (Button) findViewById(R.id.button10);

		button10.setOnClickListener(this);
		
	

		button6 = (Button) findViewById(R.id.button6);

		button6.setOnClickListener(this);

		button7 = (Button) findViewById(R.id.button7);

		button7.setOnClickListener(this);
		// The feed is loaded once per creation; with no network only a centred toast appears and
		// the list stays empty.
		if(findNetWorkAvailability()){
			new Task().execute("latestPrediction.asp");
		}else{
			Toast toast=Toast.makeText(this, "Internet Connection Not Available",Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER,0,0);
			toast.show();
		}
		
	}

	@Override
	protected void onDestroy() {
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroy();
	}
	

	public boolean findNetWorkAvailability() {

		ConnectivityManager cntmg = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netinfo = cntmg.getActiveNetworkInfo();
		Log.d(TAG,"SOLUTION ASTROLOGY"+netinfo);

		// Any active network counts as available, whether or not it has finished connecting; null
		// means there is no default network.
		return netinfo != null;

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	 	
	 	// The cast relies on the background set in onCreate being an animation drawable. It spins
	 	// only while the window has focus, so it stops when another screen covers this one.
	 	AnimationDrawable animdrawable=(AnimationDrawable) anim.getBackground();
	 	
	 	if(hasFocus)
	 		animdrawable.start();
	 	else
	 		animdrawable.stop();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button1:
			startActivity(new Intent(this, ActivityHoroscope.class));
			break;
		case R.id.button2:
			startActivity(new Intent(this, Activity_Panchang.class));
			break;
		case R.id.button3:
			startActivity( new Intent(this, Activity_Puja_Service.class));
			break;
		case R.id.button4:
			startActivity( new Intent(this, ActivityVideo.class));
			break;
			
		case R.id.button5:
			startActivity( new Intent(this, Activity_Testimonial_List.class));
			break;
		case R.id.button6:
			startActivity( new Intent(this, Activity_Product_Ask_A_Question.class));
			break;
		case R.id.button7:
			startActivity( new Intent(this, Activity_Personal_Consultancy.class));
			break;
		case R.id.button8:
			startActivity( new Intent(this, Activity_Phone_Consultancy.class));
			break;
		case R.id.button9:
			// An empty stored username opens the product screen; otherwise the stored credentials
			// are posted again through execute.
			if((SharedPref.readString(this,"financial_username")).equals("")){
				Log.d(TAG,"NULL"+SharedPref.readString(this,"tips_username"));
				startActivity( new Intent(this, Activity_Product_Financial.class));
			}else{
				Log.d(TAG,"NOT NULL"+SharedPref.readString(this,"tips_username"));
				execute("financial");
				
			}
			
			
			
			break;
		case R.id.button10:
			if((SharedPref.readString(this,"tips_username")).equals("")){
				startActivity( new Intent(this, Activity_Product_Weekly_Tips.class));
			}else{
				execute("tips");
			}
			break;
			
		}

	}
	/**
	 * Any value other than "financial" selects the weekly-tips login page. valuecheck must be set
	 * before the task starts, because doInBackground reads it on the worker thread.
	 */
	private void execute(String string) {
		String look;
		if(string.equals("financial"))
			look="LoginFinancialAstrology.asp";
		else
			look="LoginWeeklyTips.asp?";
		valuecheck=string;
		new PostDataPreff().execute(look);
		
		
		
	}

	/**
	 * Reads the page named by the execute argument through HttpReader and parses it as a JSON
	 * array, turning each element into a Prediction with Gson. The String result is always null
	 * and is not used.
	 */
	public class Task extends AsyncTask<String, Integer, String> 
	{

		@Override	
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Replaces the shared dialog reference; onPostExecute dismisses whatever pd points to
			// at that moment.
			pd = new ProgressDialog(Home.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();	
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// A parse failure is only printed; entries added before it stay in listpredict and are
			// still shown.
			try{
				JSONArray jsonarra=new JSONArray(HttpReader.httpDataReader(params[0]));
				Log.d(TAG,jsonarra.toString());
				for(int i=0;i<jsonarra.length();i++){
					JSONObject obj=jsonarra.getJSONObject(i);
					Gson gson=new Gson();
					pred=gson.fromJson(obj.toString(), Prediction.class);
					listpredict.add(pred);

				}

			}
			catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		
		}

		@Override	
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);	
			
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this body at
				// once and all rows are added before the dialog is dismissed.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
				for (Prediction pred: listpredict){
					View view = layoutInflater.inflate(R.layout.another_layout, parentLayout,false);
					String dateTime [] ; 
					String recover;
					// For a pubDateTime of "3/15/2014 10:30:00 PM", no "AM" is found, so "PM" is
					// removed, leaving "3/15/2014 10:30:00 ". Splitting on spaces drops the
					// trailing empty part and gives the date and the time "10:30:00". Any value
					// without "AM" takes the PM branch.
					boolean am=pred.getPubDateTime().contains("AM");
					String am_pm;
					if(am){
						recover=pred.getPubDateTime().replace("AM", "");
						am_pm="AM";

					}
					else {
						recover=pred.getPubDateTime().replace("PM", "");
						am_pm="PM";
					}
					dateTime= recover.split(" ");	 
					String datePart=dateTime[0];
					// The site sends month/day/year: [0] is the month and [1] the day.
					String month_day_year[]=datePart.split("/");
					Calendar cal = Calendar.getInstance();
					// In the example, year is 2014, day is 15 and month is 3. Calendar counts
					// months from zero, so both cal.set and formatMonth are handed month-1, which
					// is 2.
					int year=Integer.parseInt(month_day_year[2]);
					int dayofmonth=Integer.parseInt(month_day_year[1]);
					int month=Integer.parseInt(month_day_year[0]);
					String monthName=IndianDate.formatMonth(month-1, Locale.ENGLISH);
					Log.d(TAG,monthName);
					String weekday=" ";
					// set changes only the date and keeps the current time of day; 2014, 2, 15
					// gives SATURDAY.
					cal.set(year, month-1, dayofmonth);
					int dayOfWeek=cal.get(Calendar.DAY_OF_WEEK);
					
					switch (dayOfWeek) {
					case Calendar.SUNDAY:
						weekday="<b>Sunday</b>";
						break;
					case Calendar.MONDAY:
						weekday="<b>Monday</b>";
						break;
					case Calendar.TUESDAY:
						weekday="<b>Tuesday</b>";
						break;
					case Calendar.WEDNESDAY:
						weekday="<b>Wednesday</b>";
						break;
					case Calendar.THURSDAY:
						weekday="<b>Thursday</b>";
						break;
					case Calendar.FRIDAY:
						weekday="<b>Friday</b>";
						break;
					case Calendar.SATURDAY:
						weekday="<b>Saturday</b>";
						break;

					default:
						break;
					}
					TextView textView =  (TextView) view.findViewById(R.id.text);
					// Builds, for the example, "<b>Saturday</b>, " plus the month name, then " 15,
					// 2014 10:30:00 PM", with the short description on the next line.
					// Html.fromHtml turns the bold and break tags into styled text.
					textView.setText(Html.fromHtml(weekday+", "+monthName+" "+dayofmonth+", "+year+" "+dateTime[1]+" "+am_pm+"<br></br>"+pred.getShortdesc()));
					parentLayout.addView(textView);
					}
			
			}

		});
			pd.dismiss();	
		
		}




	}
	
	
	/**
	 * Posts the stored email and password for the section chosen by valuecheck to the login page.
	 * It returns the first object of the JSON array reply, or null if the array is empty or cannot
	 * be parsed.
	 */
	public class PostDataPreff extends AsyncTask<String,Integer,JSONObject>
	{
		
		@Override	
		protected void onPreExecute() 	{
			super.onPreExecute();
			pd=new ProgressDialog(Home.this); 
			pd.setTitle("Loading");
			pd.setMessage("Please Wiat...");
			pd.show();	

		}

		@Override	
		protected JSONObject doInBackground(String... data) 
		{
			List<NameValuePair>pairs2;

			Log.d("Home_Activity","ACTIVE STATUS "+valuecheck);
			// Financial uses the FA field names with the financial_ keys; any other value uses the
			// WT names with the tips_ keys.
			if(valuecheck.equals("financial")){
				pairs2=new ArrayList<NameValuePair>();
				pairs2.add(new BasicNameValuePair("FAEmailId",(String)SharedPref.readString(Home.this, "financial_username")));
				pairs2.add(new BasicNameValuePair("FAPassword",(String)SharedPref.readString(Home.this, "financial_password")));
			}
			else{
				pairs2=new ArrayList<NameValuePair>();
				pairs2.add(new BasicNameValuePair("WTEmailId",(String)SharedPref.readString(Home.this, "tips_username")));
				pairs2.add(new BasicNameValuePair("WTPassword",(String)SharedPref.readString(Home.this, "tips_password")));
			}
			
			try 
			{
				JSONArray ab=new JSONArray(HttpReader.httpDataReaderRequester(data[0], pairs2));;
				// The loop returns on its first pass, so only element 0 is ever used.
				for(int i=0;i<ab.length();i++){
					JSONObject jsondata=ab.getJSONObject(i);
					return jsondata;
				}
				
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			return null;
			
		}
		@Override	
		protected void onPostExecute(JSONObject res) 
		{	
			super.onPostExecute(res);
			try {
				// Only a statuscode of "A" stores the returned credentials and opens the section's
				// content. A null reply or any other code shows the same mismatch toast.
				if((res!=null))
				{	
					
					String active=res.getString("statuscode");
					if(active.equals("A")){

					
					if(valuecheck.equals("financial")&&active.equals("A")){
						// The financial reply supplies "username" and "password", the tips reply
						// "emailid" and "WTPassword". A missing key throws JSONException, which
						// skips the rest of the branch.
						SharedPref.writeString(Home.this, "financial_username",res.getString("username"));
						SharedPref.writeString(Home.this, "financial_password",res.getString("password"));
						Log.d("Home_Activity",SharedPref.readString(Home.this, "financial_username")
								+SharedPref.readString(Home.this, "tips_username"));
						
						startActivity(new Intent(Home.this, Activity_Financial_Content.class));
						
						
					}
					else if(valuecheck.equals("tips")&&active.equals("A")){
						SharedPref.writeString(Home.this, "tips_username",res.getString("emailid"));
						SharedPref.writeString(Home.this, "tips_password",res.getString("WTPassword"));
						Log.d("Home_Activity",SharedPref.readString(Home.this, "financial_username")
								+SharedPref.readString(Home.this, "tips_username"));
						
						startActivity(new Intent(Home.this, Activity_Tips_Content.class));
					}
					

						
					}
					else
					{
						Toast.makeText(Home.this, "Your Login did not Match!.Please Try Again", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(Home.this, "Your Login did not Match!.Please Try Again", Toast.LENGTH_LONG).show();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			// Reached on success, on a failed login and after a caught JSONException.
			pd.dismiss();

		}

	}



}
