/*
 * Shows a login form that checks an email-style username and a password of at least eight
 * characters, and links to a password-recovery screen. onCreate binds the views and hides the
 * products and registration links. onClick either validates the two fields or starts another
 * screen. PostData posts the stored username and password as named pairs to the URL given as its
 * first argument and logs the reply.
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

import com.mitavio.solutionastrology.R;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Login extends Comman implements View.OnClickListener {
	/**
	 * btnsubmit is a TextView acting as the submit control through the shared click listener.
	 */
	TextView btnsubmit, textnormal, textproducts, textfrgpass, textastroclub,
			textsetHeader;
	EditText edtusername, edtpassword;
	String username, password;
	private static final String TAG = "Login";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		this.setContentView(R.layout.activity_login);
		btnsubmit = (TextView) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(this);
		textnormal = (TextView) findViewById(R.id.textnormal);
		textnormal.setOnClickListener(this);
		textproducts = (TextView) findViewById(R.id.textproducts);
		textproducts.setOnClickListener(this);
		// The click listener stays attached, but a hidden view receives no taps.
		textproducts.setVisibility(View.GONE);
		textfrgpass = (TextView) findViewById(R.id.textfrgpass);
		textfrgpass.setOnClickListener(this);
		textsetHeader = (TextView) this.findViewById(R.id.textsetHeader);
		textsetHeader.setText("Login");
		// Hidden like textproducts, so the registration branch in onClick runs only if this view
		// is shown again.
		textnormal.setVisibility(View.GONE);
		edtusername = (EditText) findViewById(R.id.edtusername);
		edtpassword = (EditText) findViewById(R.id.edtpassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsubmit:
			username = edtusername.getText().toString().trim();
			password = edtpassword.getText().toString().trim();

			// Runs before the empty check. Any input without '@' stops here, while an empty
			// string falls through to the next check.
			if (!TextUtils.isEmpty(username) && !username.contains("@")) {
				edtusername.setError("Username should be Email Id.");
				edtusername.requestFocus();
				return;
			}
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
			// Length is counted after trimming: "  abc1234 " becomes "abc1234", which is 7
			// characters and is rejected.
			if (password.length() < 8) {
				edtpassword.setError("Password Should to Minimum 8 Character.");
				edtpassword.requestFocus();
				return;
			}
			// Reaching this break means every check has passed.
			break;
		case R.id.textnormal:
			startActivity(new Intent(this, Activity_Registration.class));
			break;
		case R.id.textfrgpass:
			startActivity(new Intent(this, Activity_FP.class));
			break;

		default:
			break;

		}
	}

	/**
	 * Inner class, so it reads the username and password stored by the last onClick.
	 */
	public class PostData extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Login.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wiat...");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> namevaluepairLogin = new ArrayList<NameValuePair>();
			namevaluepairLogin.add(new BasicNameValuePair(
					"username", username));
			namevaluepairLogin.add(new BasicNameValuePair(
					"password", password));
			String login = HttpReader.httpDataReaderRequester(params[0],
					namevaluepairLogin);
			// String.valueOf turns a null reply into the text "null" before logging.
			Log.d(TAG, String.valueOf(login));
			// Returns null, so onPostExecute only closes the dialog and the reply is used only in
			// the log.
			return null;
		}

		@Override
		protected void onPostExecute(String jsonnew) {
			super.onPostExecute(jsonnew);
			pd.dismiss();

		}
	}

}
