/*
 * onCreate binds the Play billing service, whose binder arrives later through mServiceConn. If a
 * network is active, onCreate also runs Product, which fetches endpoint's JSON array and turns
 * each element into a Row through toRow. Product's onPostExecute makes one radio button per Row. A
 * tap stores that row's SKU and num in fields and asks mService for a buy intent. The purchase
 * result comes back to onActivityResult, which reads the num saved at tap time, so tap and result
 * are linked only through that field. Subclasses must set the configuration fields in instance
 * initializers, because onCreate reads them once.
 */
package com.mitavio.solutionastrology;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.mitavio.solutionastrology.entity.Product_Phone_Consultancy;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.Webconnection;
import com.mitavio.userlogin.Activity_Login;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paid products as radio rows, in the manner of Activity_Product_Weekly_Tips: a tap buys the
 * product through Google Play, and only a completed purchase opens the product's form with its
 * num as SKU. The other paid-product screens set header, endpoint, form and loginType and parse
 * their own product entity.
 */
public class Activity_Phone_Consultancy extends Comman implements View.OnClickListener {
	public static final String TAG = "Activity_Phone_Consultancy";
	/**
	 * Title put into textsetHeader in onCreate. Subclasses overwrite it in an instance
	 * initializer.
	 */
	protected String header = "Phone Consultancy";
	/**
	 * Path handed to HttpReader.httpDataReader; the response must be a JSON array of product
	 * objects.
	 */
	protected String endpoint = "ProductPhoneConsultancy.asp";
	/**
	 * Activity started after a successful purchase, with the row's num as its SKU extra.
	 */
	protected Class<?> form = Activity_Ask_Question.class;
	/** TYPE handed to Activity_Login by btnSetting and layouttext; null hides layouttext. */
	protected String loginType;
	TextView textsetHeader, textView2;
	LinearLayout parentLayout;
	LayoutInflater layoutInflater;
	/**
	 * Filled by Product's background work, then read on the UI thread in onPostExecute to build
	 * the radio rows.
	 */
	ArrayList<Row> products;
	/**
	 * num of the most recently tapped row. onActivityResult passes it on, so a second tap before
	 * the result replaces it.
	 */
	private int productNum;
	/**
	 * Play product id of the most recently tapped row, used for the buy intent.
	 */
	private String sku;
	/**
	 * Billing binder. It is null until onServiceConnected runs and becomes null again after
	 * onServiceDisconnected.
	 */
	IInAppBillingService mService;

	/** What a radio row needs of a product. */
	protected static class Row {
		/**
		 * schemename labels the radio button, GPProductId is the Play SKU sent to getBuyIntent,
		 * and num is the value form receives as SKU.
		 */
		final String schemename, GPProductId;
		final int num;

		protected Row(String schemename, String GPProductId, int num) {
			this.schemename = schemename;
			this.GPProductId = GPProductId;
			this.num = num;
		}
	}

	/**
	 * Maps one product object to a Row with Gson. Subclass overrides parse their own entity class
	 * but must fill the same three values.
	 */
	protected Row toRow(String json) {
		Product_Phone_Consultancy pc = new Gson().fromJson(json, Product_Phone_Consultancy.class);
		return new Row(pc.getSchemename(), pc.getGPProductId(), pc.getNum());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sends uncaught exceptions from any thread to ExceptionHandler, and from there to the
		// crash screen.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_phone_consultancy);

		// Binding is asynchronous, so mService stays null until the connection callback runs.
		// onDestroy unbinds.
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn, Context.BIND_AUTO_CREATE);

		textsetHeader = (TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText(header);
		parentLayout = (LinearLayout) findViewById(R.id.layout);
		layoutInflater = getLayoutInflater();
		products = new ArrayList<Row>();
		textView2 = (TextView) findViewById(R.id.layouttext);
		// loginType is already set here because subclass initializers run at construction. When it
		// is set, btnSetting and layouttext both go to onClick.
		if (loginType == null) {
			textView2.setVisibility(View.GONE);
		} else {
			findViewById(R.id.btnSetting).setOnClickListener(this);
			textView2.setOnClickListener(this);
		}
		// When offline nothing is fetched, no rows are built and the screen does not retry.
		if (Webconnection.networkOn(this)) {
			// Product's onPreExecute shows the loading dialog before the request starts.
			new Product().execute(endpoint);
		} else {
			Toast toast = Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Requests a buy intent from billing API version 3 for an inapp product and launches it with
	 * request code 1001, the code onActivityResult checks. If background data is off, the sync
	 * settings screen is opened, and the purchase request still follows it.
	 */
	private void showGooglePlay(String sku) {
		try {
			ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (!mgr.getBackgroundDataSetting()) {
				Toast.makeText(this, "Your Background Data is Disabled. Please Enable it, So that to get Connected to Google Play Store for Applying to Your featuring Product", Toast.LENGTH_LONG).show();
				startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
			}
			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), sku, "inapp", null);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The three zeros are the flags mask, flag values and extra flags, so the launch
			// changes no intent flags.
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
		} catch (RemoteException e) {
			// Remote and send failures are only logged, and the user sees no message.
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result string is always null. Rows reach the UI through the shared products list, not
	 * through the result.
	 */
	public class Product extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pd is inherited from Comman and is dismissed at the end of onPostExecute.
			pd = new ProgressDialog(Activity_Phone_Consultancy.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// If the body is not a JSON array, or an element is not an object, the
				// JSONException ends the loop and keeps the rows added so far.
				JSONArray ara = new JSONArray(HttpReader.httpDataReader(params[0]));
				for (int i = 0; i < ara.length(); i++) {
					products.add(toRow(ara.getJSONObject(i).toString()));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Rows are added in response order, so the server's order is the on-screen order.
			for (final Row propd : products) {
				// Inflated with attachToRoot false, so the view is only added when addView runs
				// below.
				View view = layoutInflater.inflate(R.layout.another_radio_layout, parentLayout, false);
				final RadioButton rb = (RadioButton) view.findViewById(R.id.radioButton1);
				rb.setText(propd.schemename);
				rb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button is checked only while the purchase is requested, then
						// cleared, so no row stays selected.
						rb.setChecked(true);
						// Both fields are set before the request so the later result sees this
						// row's num.
						sku = propd.GPProductId;
						productNum = propd.num;
						showGooglePlay(sku);
						rb.setChecked(false);
						Log.d(TAG, sku);
					}
				});
				parentLayout.addView(rb);
			}
			pd.dismiss();
		}
	}

	/**
	 * Keeps mService in step with the binding made in onCreate.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the buy flow's request code with RESULT_OK continues. A cancelled or failed
		// purchase does nothing.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			try {
				// productId from the purchase JSON is only logged. The num stored at tap time is
				// what reaches form.
				JSONObject jo = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
				Log.d(TAG, "purchased " + jo.getString("productId"));
				alert("Thank You, for Purchasing the Solution Astrology Featuring Product.");
				Intent i = new Intent(this, form);
				i.putExtra("SKU", productNum);
				startActivity(i);
			} catch (JSONException e) {
				// Unparseable purchase data means no thanks dialog and no form.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Single OK dialog; the OK button has no action beyond closing it.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate.
		unbindService(mServiceConn);
	}

	/**
	 * Shared by btnSetting and layouttext, which are wired only when loginType is set.
	 */
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this, Activity_Login.class);
		i.putExtra("TYPE", loginType);
		startActivity(i);
	}
}
