/*
 * Password-recovery screen whose launching intent's "type" picks the server script and parameter
 * name; submit checks the trimmed email, and SendPassWord posts it in the background. The first
 * JSON object in the reply array counts as success, which shows a confirmation and opens Home,
 * while an empty array or an unparsable reply shows a not-found message. The username and type
 * fields are written on the UI thread before execute and read later by doInBackground.
 */
package com.mitavio.userlogin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.Home;
import com.mitavio.solutionastrology.R;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Forget_Password extends Comman implements View.OnClickListener{
	
	public static final String TAG = "Activity_Forget_Password";
	private EditText textusername;
	private Button btnsubmit;
	private TextView textsetHeader;
	private String type;
	private String look;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		
		setContentView(R.layout.activity_forget_password);
		
		// The intent must carry extras with a "type" string, or this line or the next throws
		// NullPointerException; "financial" selects the financial script, and any other value the
		// weekly-tips one.
		type = getIntent().getExtras().getString("type");
		if(type.equals("financial")){
			look = "FPFinancialAstrology.asp";
		}
		else{
			look = "FPWeeklyTips.asp";
		}
		
		textsetHeader = (TextView) findViewById(R.id.textsetHeader);	
		textsetHeader.setText("Forget Password");
		
		textusername=(EditText) findViewById(R.id.textusername);
		btnsubmit=(Button) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
	
		
		switch(v.getId()){
		case R.id.btnsubmit:
		 username=textusername.getText().toString().trim();
			if(username.isEmpty()){
				textusername.setError("Enter User Email Id");
				textusername.requestFocus();
				return;
			}
			// Each tap starts a new task, so repeated taps send repeated requests.
			new SendPassWord().execute( look);
			
		}
		
	}

	public class SendPassWord extends AsyncTask<String, Integer, JSONObject>{
	
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Activity_Forget_Password.this);
			
			pd.setTitle("submitting Your Details");
			pd.setMessage("Please Wiat...");
			pd.show();
			
		}
		
		@Override
		protected JSONObject doInBackground(String... params) {

			// The parameter name follows the same "financial" test as look, so the FA name goes
			// with the financial script and the WT name with the tips script.
			List<NameValuePair> namevaluepairLogin = null;
			if(type.equals("financial")){
				namevaluepairLogin = new ArrayList<NameValuePair>();
				namevaluepairLogin.add(new BasicNameValuePair("FAEmailId",username));

			}
			else{
				namevaluepairLogin = new ArrayList<NameValuePair>();
				namevaluepairLogin.add(new BasicNameValuePair("WTEmailId",username));
			}
			
			try {
				JSONArray ab = new JSONArray(
						HttpReader.httpDataReaderRequester(params[0], namevaluepairLogin));
				// The loop returns on its first pass, so only element 0 is used; an empty array
				// skips it and falls through to return null.
				for (int i = 0; i < ab.length(); i++) {

					return ab.getJSONObject(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

 

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result); 
			// Any non-null object is taken as success, and its contents are not inspected.
			if(result != null){
				pd.dismiss();
				Toast.makeText(Activity_Forget_Password.this, "Please Check your Email Id, your Password has been Send to your Email Id.", Toast.LENGTH_LONG).show();
			startActivity(new Intent(Activity_Forget_Password.this , Home.class));
				
			}
			else{
				pd.dismiss();
				Toast.makeText(Activity_Forget_Password.this, "Sorry,this Email Id doesn't Exists.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
