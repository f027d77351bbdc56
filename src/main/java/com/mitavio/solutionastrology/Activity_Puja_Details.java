/*
 * Shows one puja, chosen by the int extra "NUMID", together with its purchasable types and an
 * order form. onCreate starts Task, which fetches the puja description and its product list.
 * Task's onPostExecute fills the text views and builds one radio button per product. Tapping a
 * type stores its name, number and prices in fields. The order button validates the form and runs
 * Order, which posts the details. When the reply parses as an integer, Order opens PaypalPayLayout
 * with the same values. The link views open the video, image and testimonial lists, and they are
 * ignored until the puja has loaded.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.entity.ProductPujaDetail;
import com.mitavio.solutionastrology.entity.PujaServImageAstro;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.Webconnection;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Puja_Details extends Comman implements View.OnClickListener{
	private static final String TAG="ActivityPujaDetail";
	/**
	 * String form of detail, set just before Order runs, because the POST sends text values.
	 */
	String PujaId;
    int productNum;
	private String sku;
	private String ProductId;
    
	PujaServImageAstro psia;
	ProductPujaDetail puDetail;
	TextView pujaVidHeadertv,tvdescrip,tvboldBrief,vedioTV,ImageTV,TestTV,videolink,imagelink,testlink,radiobutlist;
	ArrayList<ProductPujaDetail>typelist;
	
	/**
	 * Puja number from the "NUMID" extra. It goes into both request URLs and is passed on to
	 * payment as an int.
	 */
	int detail;
	EditText edtname,edtEmail,edtTelNo,edtMobNo,edtCity,edtMsg;
	Button btOderNw;
	String name,emailid,telePhone,mobileNo,city,message;
	
	LinearLayout parentLayout;
	LayoutInflater layoutInflater;
	
	RadioButton radiobutton1;
	RadioGroup radioGroup;
	/**
	 * Id of the checked type button, which equals the product's num. 0 means no type is chosen, so
	 * a product whose num is 0 would be refused at order time.
	 */
	int selectedId;
	int amountinUSD,amountinrs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_puja_detail);
		
		initializeviews();
		// The launching intent must carry extras with "NUMID"; getExtras() returns null otherwise
		// and this line throws.
		detail = getIntent().getExtras().getInt("NUMID");
		layoutInflater = getLayoutInflater();
		typelist=new ArrayList<ProductPujaDetail>();
			
		if(Webconnection.networkOn(Activity_Puja_Details.this))
	    {
			// params[0] is the detail path and params[1] the product path. For example, detail 7
			// gives "pujaDetails.asp?num=7" and "pujaProducts.asp?num=7".
			new Task().execute("pujaDetails.asp?num="+detail,"pujaProducts.asp?num="+detail);
	    }
		else
	    {
	        Toast toast = Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG);  
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
	    }
	}
	private void initializeviews() {
		
		pujaVidHeadertv = (TextView)findViewById(R.id.pujaVideotv);
		
		tvboldBrief = (TextView)findViewById(R.id.tvboldBrief);
		tvboldBrief.setFocusableInTouchMode(true);
		tvboldBrief.requestFocus();
		
		tvdescrip = (TextView)findViewById(R.id.tvdescrip);
		vedioTV = (TextView)findViewById(R.id.vedioTV);
		vedioTV.setOnClickListener(this);
		ImageTV=(TextView)findViewById(R.id.ImageTV);
		ImageTV.setOnClickListener(this);
		TestTV=(TextView)findViewById(R.id.TestTV);
		TestTV.setOnClickListener(this);
		
		edtname=(EditText)findViewById(R.id.edtname);
		edtEmail=(EditText)findViewById(R.id.edtEmail);
		edtTelNo=(EditText)findViewById(R.id.edtTelNo);
		edtMobNo=(EditText)findViewById(R.id.edtMobNo);
		edtCity=(EditText)findViewById(R.id.edtCity);
		edtMsg=(EditText)findViewById(R.id.edtMsg);
		
		btOderNw=(Button)findViewById(R.id.btOderNw);
		btOderNw.setOnClickListener(this);
		
		videolink=(TextView)findViewById(R.id.videolink);
		videolink.setOnClickListener(this);
		imagelink=(TextView)findViewById(R.id.imagelink);
		imagelink.setOnClickListener(this);
		testlink=(TextView)findViewById(R.id.testlink);
		testlink.setOnClickListener(this);
		radioGroup=(RadioGroup)findViewById(R.id.radio_selection_group);
	}
	public class Task extends AsyncTask<String, Integer, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd = new ProgressDialog(Activity_Puja_Details.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
		}
		@Override
		protected String doInBackground(String... params) 
		{
			// Stays null if either reply is not a JSON array. onPostExecute then leaves the views
			// empty and builds no radio buttons.
			String s = null;
			try 
			{
				JSONArray ja=new JSONArray(HttpReader.httpDataReader(params[0]));
				JSONArray ja1=new JSONArray(HttpReader.httpDataReader(params[1]));
				Log.d(TAG, ja.toString());
				Log.d(TAG, ja1.toString());
				// Each element overwrites psia, so only the last object of the details array is
				// kept.
				for (int i = 0; i < ja.length(); i++) 
				{
					JSONObject jso=ja.getJSONObject(i);
					Gson gson=new Gson();
					psia=gson.fromJson(jso.toString(), PujaServImageAstro.class);
				}
				for (int j = 0; j < ja1.length(); j++) 
				{
					Gson gson=new Gson();
					JSONObject jso=ja1.getJSONObject(j);
					puDetail=gson.fromJson(jso.toString(), ProductPujaDetail.class);
					// typelist is never cleared, so every product from the reply is appended in
					// server order.
					typelist.add(puDetail);
				}
				s="success";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return s;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// The dialog is cancelled whatever the outcome, before any view is filled.
			pd.cancel();
			if(result != null)
			{
				pujaVidHeadertv.setText(psia.getContentTitle());
				tvdescrip.setText(Html.fromHtml(psia.getDescription()));
				// The brief is shown in bold and wrapped in literal double quotes.
				tvboldBrief.setText(Html.fromHtml("\"<b>"+psia.getBrief()+"</b>\""));
				videolink.setText(Html.fromHtml("<u>"+psia.getContentTitle()+" related Videos"+"</u>"));
		    	imagelink.setText(Html.fromHtml("<u>"+psia.getContentTitle()+" related Images"+"</u>"));
				testlink.setText(Html.fromHtml("<u>"+psia.getContentTitle()+" related Testimonials"+"</u>"));
				setUpRadioButton();
			}
		}
		@Override
		protected void onCancelled() 
		{
			 super.onCancelled();
			 pd.cancel();
		}
	}
	private void setUpRadioButton()
	{
		// Reset so that an order is refused until a type is tapped after the list is built.
		selectedId=0;
		for(final ProductPujaDetail propd:typelist)
		{
			RadioButton  radioButton = new RadioButton(this);
			radioButton.setText(propd.getSchemename());
			// Using the product num as the view id is what lets getCheckedRadioButtonId hand back
			// the num. For example, a type with num 12 makes selectedId 12.
			radioButton.setId(propd.getNum());
			radioGroup.addView(radioButton);
			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// A RadioButton toggles to checked before its click listener runs, so the
					// group already reports this button's id.
					selectedId = radioGroup.getCheckedRadioButtonId();
					RadioButton  radio = (RadioButton)findViewById(selectedId);
					radio.getText();
					// sku here holds the scheme name, not a store id; Order forwards it as
					// "productTypeName".
					sku=propd.getSchemename();
					productNum=propd.getNum();
					amountinrs=propd.getAmountinrs();
					amountinUSD=propd.getAmountinUSD();
					Log.d(TAG, sku);
					Log.d(TAG, String.valueOf(productNum));
					Log.d(TAG, String.valueOf(amountinUSD));
				}
			});
		}
	}
	@Override
	public void onClick(View v) 
	{
		// The links need the puja, which is not there until it has loaded (offline, never).
		if (psia == null && v.getId() != R.id.btOderNw) 
		{
			return;
		}
		switch (v.getId()) 
		{
		case R.id.vedioTV:
		{
			Intent i5 = new Intent(this, PujaVideoList.class);
			i5.putExtra("NUMID", psia.getNum_id());
			i5.putExtra("pujatitle", psia.getContentTitle());
			startActivity(i5);
			break;
		}
		case R.id.ImageTV:
		{
			Intent i6 = new Intent(this, PujaRelatedImageList.class);
			i6.putExtra("NUMID", psia.getNum_id());
			startActivity(i6);
			break;
		}
		case R.id.TestTV:
		{
			Intent i7 = new Intent(this, Activity_Puja_Testimonial_List.class);
			i7.putExtra("NUMID", psia.getNum_id());
			i7.putExtra("pujatitle", psia.getContentTitle());
			startActivity(i7);
			break;
		}
		case R.id.btOderNw:
		{
			// Fields are checked in a fixed order: name, email, mobile, city. The first failure
			// shows an error, takes focus and returns. Telephone and message may be empty.
			name=edtname.getText().toString().trim();
			if (TextUtils.isEmpty(name)) 
			{
				edtname.setError("Please Enter Name.");
				edtname.requestFocus();
				return;
			}
			
			emailid=edtEmail.getText().toString().trim();
			if (TextUtils.isEmpty(emailid)) 
			{
				edtEmail.setError("Please Enter Email Id.");
				edtEmail.requestFocus();
				return;
			}
			if (!emailid.contains("@")) 
			{
				edtEmail.setError("Enter Valid Email Id.");
				edtEmail.requestFocus();
				return;
			}
			if (!emailid.contains(".")) 
			{
				edtEmail.setError("Enter Valid Email Id.");
				edtEmail.requestFocus();
				return;
			}
			
			telePhone=edtTelNo.getText().toString().trim();
			
			mobileNo=edtMobNo.getText().toString().trim();
			if (TextUtils.isEmpty(mobileNo)) 
			{
				edtMobNo.setError("Please Enter your Mobile Number.");
				edtMobNo.requestFocus();
				return;
			}
			
			city=edtCity.getText().toString().trim();
			if (TextUtils.isEmpty(city)) 
			{
				edtCity.setError("Please Enter your City Name.");
				edtCity.requestFocus();
				return;
			}
			
			message=edtMsg.getText().toString().trim();
			
			PujaId = String.valueOf(detail);
			Log.d("PujaID", PujaId);
			ProductId = String.valueOf(productNum);
			Log.d("ProductId", ProductId);
			// The type check comes after all the field checks. ProductId is still 0 here if no
			// type was tapped.
			if (selectedId==0) 
			{
				Toast.makeText(this, "Please Select the Type",Toast.LENGTH_LONG).show();
				return;
			}
			// Order reads these fields when its background work runs, not when it is created.
			new Order().execute("PurchasePujaServices.asp");
			
			break;
		}
		case R.id.videolink:
		{
			Intent i = new Intent(this, PujaVideoList.class);
			i.putExtra("NUMID", psia.getNum_id());
			i.putExtra("pujatitle", psia.getContentTitle());
			startActivity(i);
			break;
		}
		case R.id.imagelink:
		{
			Intent i2 = new Intent(this, PujaRelatedImageList.class);
			i2.putExtra("NUMID", psia.getNum_id());
			startActivity(i2);
			break;
		}
		case R.id.testlink:
		{
			Intent i3 = new Intent(this, Activity_Puja_Testimonial_List.class);
			i3.putExtra("NUMID", psia.getNum_id());
			i3.putExtra("pujatitle", psia.getContentTitle());
			startActivity(i3);
			break;
		}
		default:
			break;
		}
	}
	public class Order extends AsyncTask<String, Integer, String> 
	{
		public Order() 
		{
			// The dialog is built in the constructor, on the thread that creates the task (the UI
			// thread here), and shown in onPreExecute.
			pd = new ProgressDialog(Activity_Puja_Details.this);
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd.setTitle("Submitting Your Details");
			pd.setMessage("Please Wait...");
			pd.show();
		}
		@Override
		protected String doInBackground(String... params)
		{
			List<NameValuePair> namevaluepairregis = new ArrayList<NameValuePair>();
			namevaluepairregis.add(new BasicNameValuePair("PujaId", PujaId));
			namevaluepairregis.add(new BasicNameValuePair("ProductId", ProductId));
			namevaluepairregis.add(new BasicNameValuePair("name", name));
			namevaluepairregis.add(new BasicNameValuePair("emailid", emailid));
			namevaluepairregis.add(new BasicNameValuePair("telePhone", telePhone));
			namevaluepairregis.add(new BasicNameValuePair("mobileNo", mobileNo));
			namevaluepairregis.add(new BasicNameValuePair("city", city));
			namevaluepairregis.add(new BasicNameValuePair("message", message));

			// The result is logged and returned as is; a null reply takes the failure branch in
			// onPostExecute.
			String order = HttpReader.httpDataReaderRequester(params[0],namevaluepairregis);
			Log.d(TAG,String.valueOf(order));
			return order;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if(result != null)	
			{
				// Any reply that parses as an int counts as success. For example, "153" passes,
				// while "OK" or an empty string fails.
				boolean val=isInteger(result);
				if(val)
				{
					pd.dismiss();
					Toast.makeText(Activity_Puja_Details.this,"Thank You, Yours Details have been Successfully Submitted.", Toast.LENGTH_LONG).show();
					Intent i4 = new Intent(Activity_Puja_Details.this, PaypalPayLayout.class);
					
					// PujaId goes out as the int detail, and productTypeName is the scheme name
					// chosen by the radio tap.
					i4.putExtra("PujaId", detail);
					i4.putExtra("productTypeName", sku);
					i4.putExtra("productId", productNum);
					i4.putExtra("amountinrs", amountinrs);
					i4.putExtra("amountinUSD", amountinUSD);
					i4.putExtra("name", name);
					i4.putExtra("emailid",emailid);
					i4.putExtra("telePhone", telePhone);
					i4.putExtra("mobileNo", mobileNo);
					i4.putExtra("city", city);
					i4.putExtra("message", message);
					
					startActivity(i4);
				}
				else
				{
					pd.dismiss();
					Toast.makeText(Activity_Puja_Details.this, "Sorry,Details have not been Submitted.", Toast.LENGTH_LONG).show();
				}
				
			}
			else
			{
				pd.dismiss();
				Toast.makeText(Activity_Puja_Details.this, "Sorry,Details have not been Submitted.", Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Returns true only when Integer.parseInt accepts the whole string. For example, "-42" is
	 * true, while "4.2", " 42" and "2147483648" are false.
	 */
	public static boolean isInteger(String s) {
	    boolean isValidInteger = false;
	    try
	    {
	       Integer.parseInt(s);

	       // s is a valid integer

	       isValidInteger = true;
	    }
	    catch (NumberFormatException ex)
	    {
	       // s is not an integer
	    }

	    return isValidInteger;
	}
}
