/*
 * Lists weekly-tip subscription plans fetched from the server and sells the chosen one through the
 * Google Play in-app billing service. onCreate binds to the billing service and, when the network
 * is up, starts the Product task. That task parses the reply into wtlist off the UI thread and
 * then adds one radio button per plan. Tapping a plan stores its Play product id and number in sku
 * and productNum and starts the purchase flow. On a successful result, onActivityResult opens the
 * weekly-tips form with productNum. mService is null until onServiceConnected runs, and the
 * binding lasts from onCreate to onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.mitavio.solutionastrology.entity.Product_Weekly_Tips;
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

public class Activity_Product_Weekly_Tips extends Comman implements View.OnClickListener {
	public static final String TAG = "Activity_Phone_Consultancy";
	TextView textsetHeader,textView1;
	LinearLayout parentLayout;
	LayoutInflater layoutInflater;
	Product_Weekly_Tips pc;
	ArrayList<Product_Weekly_Tips>wtlist;
	boolean value = false;
	TextView textView2;
	private int productNum;
	private String sku;
	/**
	 * Billing proxy built from the binder in onServiceConnected and set back to null on
	 * disconnect; showGooglePlay reads it.
	 */
	IInAppBillingService mService;
	private ImageView btnSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_phone_consultancy);
		
		// The bind completes asynchronously, so mService is filled later by mServiceConn. The
		// explicit package is needed because Android 5.0 and later reject implicit service
		// intents.
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn, Context.BIND_AUTO_CREATE);
		
		textsetHeader=(TextView)findViewById(R.id.textsetHeader);
		textsetHeader.setText("Weekly Tips");
		parentLayout = (LinearLayout) findViewById(R.id.layout);
		layoutInflater = getLayoutInflater();
		wtlist=new ArrayList<Product_Weekly_Tips>();
		textView1=(TextView)findViewById(R.id.textView1);
		textView1.setText("Subscribe to our Astro \u2013 and get weekly financial predictions & disclosures by Pt.Vivek Nair.");
		btnSetting = (ImageView)findViewById(R.id.btnSetting);
		
		btnSetting.setOnClickListener(this);
		textView2=(TextView)findViewById(R.id.layouttext);
		textView2.setOnClickListener(this);
		// With no connection only a toast appears, and no plan buttons are ever added.
		if(Webconnection.networkOn(this))
	    {    	
	    	new Product().execute("ProductWeeklyTips.asp");
	    }
		else
	    {
	        Toast toast = Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG);  
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
	    }
	}
	/**
	 * Asks billing API version 3 for a buy intent for the given sku of type "inapp", then launches
	 * its IntentSender. The request code 1001 is what onActivityResult matches on.
	 */
	private void showGooglePlay(String sku) {

		try {
			ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			boolean bgData = mgr.getBackgroundDataSetting();
			Log.d(TAG, "ConnectivityManager " + bgData);

			// The method does not return after opening sync settings; it still goes on to request
			// the buy intent.
			if (!bgData) 
			{
				Toast.makeText(this, "Your Background Data is Disabled. Please Enable it, So that to get Connected to Google Play Store for Applying to Your featuring Product", Toast.LENGTH_LONG).show();
				startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
			}

			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),sku, "inapp", null);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The three zeros are the flags mask, flag values and extra flags; the empty Intent
			// supplies no fill-in data.
			startIntentSenderForResult(pendingIntent.getIntentSender(),1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),Integer.valueOf(0));
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}
	public class Product extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Activity_Product_Weekly_Tips.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
		}
		@Override
		protected String doInBackground(String... params) {
			try 
			{
				// The whole reply must be a JSON array. On a JSONException the loop stops, and
				// plans parsed before the bad element stay in wtlist.
				JSONArray ara = new JSONArray(HttpReader.httpDataReader(params[0]));
				for (int i = 0; i<ara.length(); i++) 
				{
					JSONObject ob=ara.getJSONObject(i);
					pc=new Product_Weekly_Tips();
					Gson gs=new Gson();
					// Gson fills Product_Weekly_Tips fields by matching JSON key names.
					pc=gs.fromJson(ob.toString(), Product_Weekly_Tips.class);
					wtlist.add(pc);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			// Always null; onPostExecute builds the list from wtlist, not from this value.
			return null;

		}	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Activity_Product_Weekly_Tips.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (final Product_Weekly_Tips propd: wtlist) 
					{
				        // Inflating against parentLayout with attachToRoot false gives the view
				        // its parent's layout params without adding it yet.
				        View view = layoutInflater.inflate(R.layout.another_radio_layout, parentLayout, false);
				        final RadioButton rb = (RadioButton)view.findViewById(R.id.radioButton1);
				        rb.setText(propd.getSchemename());
				        rb.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The button is checked and unchecked again, so no plan stays
								// selected. The fields keep the last tapped plan until the
								// purchase result comes back.
								rb.setChecked(true);
								sku = propd.getGPProductId();
								productNum = propd.getNum();
								showGooglePlay(sku);
								rb.setChecked(false);
								Log.d(TAG, sku);
							}
						});
				        parentLayout.addView(rb);
					}
				}
			});
			
			pd.dismiss();
		}
	}
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, 
				IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) 
		{
			// Default 0 is returned when the extra is absent; the value is read but not used
			// below.
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == RESULT_OK) 
			{
				try 
				{
					// JSONObject throws here if purchaseData is not valid JSON; the catch then
					// skips the alert and the form.
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					alert(	"Thank You, for Purchasing the Solution Astrology Featuring Product.");
					Intent i=new Intent(this, Activity_Weekly_Tips_Form.class);
					// The "SKU" extra carries the int productNum from the last tap, not the Play
					// product id read above.
					i.putExtra("SKU", productNum);
					startActivity(i);
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}   
	void alert(String message) 
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(Activity_Product_Weekly_Tips.this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mServiceConn != null) 
		{
			// Pairs with the bindService call in onCreate so the billing connection ends with the
			// activity.
			unbindService(mServiceConn);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		// The settings icon and the layouttext view do the same thing: open login with TYPE
		// "tips".
		case R.id.btnSetting:
		{
			Intent i=new Intent(this, Activity_Login.class);
			i.putExtra("TYPE", "tips");
			startActivity(i);

			break;
		}
		case R.id.layouttext:
		{
			Intent i=new Intent(this, Activity_Login.class);
			i.putExtra("TYPE", "tips");
			startActivity(i);
			break;
		}
		default:
			break;
		}
	}
}
