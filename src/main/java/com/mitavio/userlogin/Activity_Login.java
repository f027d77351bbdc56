/*
 * Login screen for two products chosen by the "TYPE" intent extra. "financial" selects the
 * financial script and FA parameter names, and any other value the weekly-tips script and WT
 * names. Submit checks both trimmed fields, then PostData posts them off the UI thread and keeps
 * the first object of the JSON array reply. A statuscode of "A" stores the credentials under that
 * product's SharedPref keys and opens its content screen, and other replies show "Wrong Login".
 */
package com.mitavio.userlogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.Activity_Financial_Content;
import com.mitavio.solutionastrology.Activity_Tips_Content;
import com.mitavio.solutionastrology.R;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.SharedPref;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login extends Comman implements View.OnClickListener{
	private static final String TAG = "Activity_Login";
	TextView textView2,textnormal,btnsubmit,textastroclub,textfrgpass,textproducts,textsetHeader;
	String type,username,password;
	EditText edtusername,edtpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the process-wide default uncaught exception handler each time this screen is
		// created.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_login);
		
		// Read under the key "TYPE", while Activity_Forget_Password reads "type", so the link
		// below forwards it under the lowercase key; missing extras make getExtras() return null
		// and this line throw.
		type = getIntent().getExtras().getString("TYPE");
		textView2=(TextView) findViewById(R.id.textView2);
		if(type.equals("tips")){
		textView2.setText("Email Id");	
		}
		else{
			textView2.setText("User Name");
		}
		btnsubmit=(TextView) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(this);
		
		textnormal=(TextView) findViewById(R.id.textnormal);
		textnormal.setOnClickListener(this);
		textproducts=(TextView) findViewById(R.id.textproducts);
		textproducts.setOnClickListener(this);
		// textproducts is hidden and has no case in onClick; textnormal, hidden below, still
		// routes to Activity_Registration if it is made visible.
		textproducts.setVisibility(View.GONE);
		
		textfrgpass=(TextView) findViewById(R.id.textfrgpass);
		textfrgpass.setOnClickListener(this);
		
		textsetHeader = (TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText("Login");
		
		textnormal.setVisibility(View.GONE);
		
		edtusername = (EditText) findViewById(R.id.edtusername);
		edtpassword = (EditText) findViewById(R.id.edtpassword);
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btnsubmit:
			
		 // Kept in fields because doInBackground and onPostExecute read them later, so a new tap
		 // overwrites them even while an earlier task is still running.
		 username = edtusername.getText().toString().trim();	
		String look;
		password = edtpassword.getText().toString().trim();
		
		if (TextUtils.isEmpty(username)) {
			edtusername.setError("Username is Required.");
			edtusername.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			edtpassword.setError("Password id Required.");
			edtpassword.requestFocus();
			return;
		}
		
		// Only the exact string "financial" picks the financial script, while "tips" and any other
		// value go to the weekly-tips one.
		if(type.equals("financial")){
			look = "LoginFinancialAstrology.asp";
		}
		else{
			look = "LoginWeeklyTips.asp?";
		}
		
		new PostData().execute(look);
		
			break;
			
		case R.id.textnormal:
			startActivity(new Intent(this,Activity_Registration.class));
			break;
		case R.id.textfrgpass:
			Intent i = new Intent(this,Activity_Forget_Password.class);
			i.putExtra("type", type);
			startActivity(i);
			break;
		}
	}
	
	public class PostData extends AsyncTask<String, Integer, JSONObject> {
	

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Activity_Login.this);

			pd.setTitle("Loading");
			pd.setMessage("Please Wiat...");
			pd.show();

		}

		@Override
		protected JSONObject doInBackground(String... params) {

			List<NameValuePair> namevaluepairLogin = null;
			if(type.equals("financial")){
				namevaluepairLogin = new ArrayList<NameValuePair>();
				namevaluepairLogin.add(new BasicNameValuePair("FAEmailId",username));
				namevaluepairLogin.add(new BasicNameValuePair("FAPassword", password));
			}
			else{
				namevaluepairLogin = new ArrayList<NameValuePair>();
				namevaluepairLogin.add(new BasicNameValuePair("WTEmailId",username));
				namevaluepairLogin.add(new BasicNameValuePair("WTPassword", password));
			}
			
			try {
				JSONArray ab = new JSONArray(
						HttpReader.httpDataReaderRequester(params[0], namevaluepairLogin));
				for (int i = 0; i < ab.length(); i++) {

					// Returns on the first pass, so only element 0 is used; an empty array, or a
					// reply that fails to parse as a JSON array, yields null.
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
			try{
				if(result != null){
					// getString throws JSONException when statuscode is missing, which skips both
					// toasts and lands in the catch below.
					String active = result.getString("statuscode");
					
					
					
					if(active.equals("A")){
						
						    // The inner "A" test always holds here; when type is neither
						    // "financial" nor "tips", a successful login stores nothing and opens
						    // no screen.
						    if(type.equals("financial") && active.equals("A")){
						    	Log.d(TAG, "ACTIVE STATUS "+active);
						    	
						    	// Saves under the financial keys; the log line then reads back
						    	// both products' usernames, so the tips one prints null until a
						    	// tips login has happened.
						    	SharedPref.writeString(Activity_Login.this, SharedPref.financial_username, username);
						    	SharedPref.writeString(Activity_Login.this,SharedPref.financial_password, password);
						    	Log.d(TAG, SharedPref.readString(Activity_Login.this, SharedPref.financial_username)+
						    			SharedPref.readString(Activity_Login.this, SharedPref.tips_username));
							startActivity(new Intent(Activity_Login.this , Activity_Financial_Content.class));
						}
						
						else 	if(type.equals("tips") && active.equals("A")){
							
							Log.d(TAG, "ACTIVE STATUS "+active);
							SharedPref.writeString(Activity_Login.this, SharedPref.tips_username, username);
							SharedPref.writeString(Activity_Login.this,SharedPref.tips_password, password);
							
							Log.d(TAG, SharedPref.readString(Activity_Login.this, SharedPref.financial_username)+
					    			SharedPref.readString(Activity_Login.this, SharedPref.tips_username));
							
							startActivity(new Intent(Activity_Login.this , Activity_Tips_Content.class));
						}
						
						
						}else {
						Toast.makeText(Activity_Login.this, "Wrong Login",Toast.LENGTH_LONG).show();
						}
				} else {
					Toast.makeText(Activity_Login.this, "Wrong Login",Toast.LENGTH_LONG).show();
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			// Placed after the try, so the dialog is dismissed both on normal completion and after
			// a caught JSONException.
			pd.dismiss();
		}
	}
	
	
}
