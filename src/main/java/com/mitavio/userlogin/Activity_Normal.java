/*
 * Collects registration details on a form, checks them, and holds them in fields for an upload
 * task. onCreate binds each input, fills the country spinner from a string array and hides the
 * radio group. The spinner callback keeps country equal to the text of the shown item. onClick
 * trims the inputs and checks them in a fixed order, stopping at the first failure with an error
 * and focus on that field. PostRegister reads the same fields on a worker thread and posts them as
 * sixteen pairs to the URL given as its first argument, so they must be filled before it runs.
 */
package com.mitavio.userlogin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.R;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_Normal extends Comman implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private RadioGroup radioGroup1;
	private EditText edtfirstname, edtlname, edtadd, edtadd2, edtcity,
			edtprovince, edtcode, edtphone, edtusername, edtpassword,
			edtvpassword, edtemail, edtvemail;
	private Button submit;
	private String TAG = "Activity_Normal";
	/**
	 * onClick and onItemSelected write these on the UI thread, and PostRegister.doInBackground
	 * reads them on a worker thread. Each holds the trimmed text from the last submit, or null
	 * until first assigned.
	 */
	private String fname, lname, add, add2, city, province, code, country,
			phone, username, password, vpassword, email, vemail;
	ArrayAdapter<CharSequence> adaptor;
	private Spinner spncountry;
	private TextView textsetHeader;
	private CheckBox checkBox1;
	/**
	 * Radio choice code sent as pair 14. onCheckedChanged maps the six buttons to 1..6, and 0 is
	 * its value before any mapped button is checked.
	 */
	int Selected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		this.setContentView(R.layout.activity_registration);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		// Gone, so the group takes no space. This screen registers no checked-change
		// listener on it, so Selected keeps its start value of 0.
		radioGroup1.setVisibility(View.GONE);
		textsetHeader = (TextView) this.findViewById(R.id.textsetHeader);
		textsetHeader.setText("Registration");

		spncountry = (Spinner) findViewById(R.id.spncountry);
		// Items come from R.array.countries. The closed spinner draws its item with the dropdown
		// row layout, and the next line switches the open list to single-choice rows.
		adaptor = ArrayAdapter.createFromResource(this, R.array.countries,
				android.R.layout.simple_spinner_dropdown_item);
		adaptor.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spncountry.setAdapter(adaptor);
		// A Spinner reports its first selection through this listener once laid out, which gives
		// country its first value before any submit.
		spncountry.setOnItemSelectedListener(this);

		textsetHeader = (TextView) this.findViewById(R.id.textsetHeader);
		textsetHeader.setText("Registration");
		edtfirstname = (EditText) findViewById(R.id.edtfirstname);
		edtlname = (EditText) findViewById(R.id.edtlname);
		edtadd = (EditText) findViewById(R.id.edtadd);
		edtadd2 = (EditText) findViewById(R.id.edtadd2);
		edtcity = (EditText) findViewById(R.id.edtcity);
		edtprovince = (EditText) findViewById(R.id.edtprovince);
		edtcode = (EditText) findViewById(R.id.edtcode);
		edtphone = (EditText) findViewById(R.id.edtphone);
		edtusername = (EditText) findViewById(R.id.edtusername);
		edtpassword = (EditText) findViewById(R.id.edtpassword);
		edtvpassword = (EditText) findViewById(R.id.edtvpassword);
		edtemail = (EditText) findViewById(R.id.edtemail);
		edtvemail = (EditText) findViewById(R.id.edtvemail);
		submit = (Button) this.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		checkBox1 = (CheckBox) this.findViewById(R.id.checkBox1);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button id to a code; for example, radio2 gives 3. Any other id, such as
		// the -1 a group reports when cleared, leaves Selected as it was.
		switch (checkedId) {
		case R.id.radio0:
			Selected = 1;
			break;
		case R.id.radio1:
			Selected = 2;
			break;
		case R.id.radio2:
			Selected = 3;
			break;
		case R.id.radio3:
			Selected = 4;
			break;
		case R.id.radio4:
			Selected = 5;
			break;
		case R.id.radio5:
			Selected = 6;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Read before any check, but used only after all of them pass.
			boolean check = checkBox1.isChecked();
			add2 = edtadd2.getText().toString().trim();
			phone = edtphone.getText().toString().trim();
			province = edtprovince.getText().toString().trim();

			// Checks run in form order and return on the first failure. With both name fields
			// empty, only the first-name field shows an error.
			fname = edtfirstname.getText().toString().trim();
			if (TextUtils.isEmpty(fname)) {
				edtfirstname.setError("Enter Name");
				Log.d(TAG, "RETURN");
				edtfirstname.requestFocus();
				return;
			}
			lname = edtlname.getText().toString().trim();
			if (TextUtils.isEmpty(lname)) {
				edtlname.setError("Enter Last Name");
				Log.d(TAG, "RETURN");
				edtlname.requestFocus();
				return;
			}
			add = edtadd.getText().toString().trim();
			if (TextUtils.isEmpty(add)) {
				Log.d(TAG, "RETURN");
				edtadd.setError("Enter Address");
				edtadd.requestFocus();
				return;
			}

			city = edtcity.getText().toString().trim();
			if (TextUtils.isEmpty(city)) {
				edtcity.setError("Enter City");
				Log.d(TAG, "RETURN");
				edtcity.requestFocus();
				return;
			}

			code = edtcode.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				edtcode.setError("Enter Code");
				Log.d(TAG, "RETURN");
				edtcode.requestFocus();
				return;
			}
			// A spinner cannot carry a field error, so a Toast reports this case. The test is an
			// exact, case-sensitive match on the item text stored by onItemSelected.
			if (country.equals("Select")) {
				Toast.makeText(this, "Please Select a Country",
						Toast.LENGTH_LONG).show();
				return;
			}
			username = edtusername.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				edtusername.setError("Enter Username");
				Log.d(TAG, "RETURN");
				edtusername.requestFocus();
				return;
			}
			// Both passwords are trimmed before they are compared, so " secret1" and "secret1"
			// count as equal.
			password = edtpassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				edtpassword.setError("Enter Pas");
				Log.d(TAG, "RETURN");
				edtpassword.requestFocus();
				return;
			}
			vpassword = edtvpassword.getText().toString().trim();
			if (TextUtils.isEmpty(vpassword)) {
				edtvpassword.setError("Enter Password");
				Log.d(TAG, "RETURN");
				edtvpassword.requestFocus();
				return;
			}
			if (!password.equals(vpassword)) {
				edtvpassword.setError("Enter Password Doesn't Match");
				Log.d(TAG, "RETURN");
				edtvpassword.requestFocus();
				return;
			}
			email = edtemail.getText().toString().trim();
			if (TextUtils.isEmpty(email)) {
				edtemail.setError("Enter Password");
				Log.d(TAG, "RETURN");
				edtemail.requestFocus();
				return;
			}
			vemail = edtvemail.getText().toString().trim();
			if (TextUtils.isEmpty(vemail)) {
				edtvemail.setError("Enter Password");
				Log.d(TAG, "RETURN");
				edtvemail.requestFocus();
				return;
			}
			if (!email.equals(vemail)) {
				edtvemail.setError("Email Id Doesn't Match");
				Log.d(TAG, "RETURN");
				edtvemail.requestFocus();
				return;
			}
			if (check) {
				country.equals("Selected");
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Stores the item text rather than the position arg2, so the later check compares against
		// the label the spinner shows.
		country = spncountry.getSelectedItem().toString();
	}

	/**
	 * Leaves country unchanged, keeping the last selected text.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * An inner class, so each task is tied to one Activity_Normal and reads its form fields
	 * directly. params[0] is the address handed to HttpReader.
	 */
	public class PostRegister extends AsyncTask<String, Integer, String> {
		/**
		 * Builds the dialog into the screen's pd, which onDestroy closes if the screen goes first.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Activity_Normal.this is needed because plain this here is the task, not a Context.
			pd = new ProgressDialog(Activity_Normal.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wiat...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Only the first two pairs have names. The other fourteen share an empty name, so the
			// receiver can tell them apart only by position 0..15. Reordering lines changes what
			// each value means. email is sent at both 10 and 13.
			List<NameValuePair> namevaluepairregis = new ArrayList<NameValuePair>();

			namevaluepairregis.add(new BasicNameValuePair(
					"username", username));// 0
			namevaluepairregis.add(new BasicNameValuePair(
					"password", password));// 1
			namevaluepairregis.add(new BasicNameValuePair(
					"", fname));// 2
			namevaluepairregis.add(new BasicNameValuePair(
					"", lname));// 3
			namevaluepairregis.add(new BasicNameValuePair(
					"", city));// 4
			namevaluepairregis.add(new BasicNameValuePair(
					"", country));// 5
			namevaluepairregis.add(new BasicNameValuePair(
					"", phone));// 6
			namevaluepairregis.add(new BasicNameValuePair(
					"", add2));// 7
			namevaluepairregis.add(new BasicNameValuePair(
					"", code));// 8
			namevaluepairregis.add(new BasicNameValuePair(
					"", province));// 9
			namevaluepairregis.add(new BasicNameValuePair(
					"", email));// 10
			namevaluepairregis.add(new BasicNameValuePair(
					"", vemail));// 11
			namevaluepairregis.add(new BasicNameValuePair(
					"", vpassword));// 12
			namevaluepairregis.add(new BasicNameValuePair(
					"", email));// 13
			namevaluepairregis.add(new BasicNameValuePair(
					"", Selected + ""));// 14
			namevaluepairregis.add(new BasicNameValuePair(
					"", add));// 15
			// The reply from HttpReader is discarded and null is returned, so onPostExecute always
			// receives null.
			HttpReader.httpDataReaderRequester(params[0], namevaluepairregis);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, closing the dialog opened in
			// onPreExecute.
			pd.dismiss();
		}
	}
}
