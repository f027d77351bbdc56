/*
 * Shows one puja testimonial: a quoted bold text, a headline line and, when one can be fetched, a
 * photo. onCreate hides the image view and sets the header. With a network it starts Task for the
 * intent's NUMID; without one it only shows a toast. Task's background step reads the text fields,
 * then downloads and scales the photo into fields. onPostExecute writes those fields to the views
 * on the UI thread. A null result leaves the texts unset, but the progress dialog is dismissed
 * either way.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.Webconnection;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPujaTestimonialDetail extends Comman{
	private static final String TAG="ActivityPujaTestimonialDetail";
	private int NUMID;
	private String photourl;
	private String headline,details;
	private TextView textView2;
	private TextView textsetHeader;
	private TextView textView1;
	private Bitmap bitmap;
	ImageView img;
	String baseimageUrl="http://app-server.example/imagesPujaTestimonials/";	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.testimonial_detail);
		img=(ImageView) findViewById(R.id.imageView1);
		// INVISIBLE keeps the view's space in the layout while no photo is shown. onPostExecute
		// reveals it only when a bitmap was loaded.
		img.setVisibility(View.INVISIBLE);
		textView1=(TextView) findViewById(R.id.textView1);
		textView2=(TextView) findViewById(R.id.textView2);
		textsetHeader=(TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText("Puja Testimonial");
		// getExtras() must be non-null. A missing NUMID reads as 0, which gives the request
		// "pujaTestimonials.asp?num=0".
		NUMID=getIntent().getExtras().getInt("NUMID");
		if (Webconnection.networkOn(this)) {
			new Task().execute("pujaTestimonials.asp?num="+NUMID);		
		}else{
		Toast toast=Toast.makeText(this,"Internet Connection Not Available", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	}
	
	public class Task extends AsyncTask<String, Integer, JSONObject>
	{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd=new ProgressDialog(ActivityPujaTestimonialDetail.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
			
		}

		@Override
		protected JSONObject doInBackground(String... param) {
			try
			{
				JSONArray jsonarra=new JSONArray(HttpReader.httpDataReader(param[0]));
				Log.d(TAG,jsonarra.toString());
				// This throws JSONException on an empty array, so an empty reply ends in the outer
				// catch and a null result. onPostExecute only checks the returned object for null.
				JSONObject jsonObject = jsonarra.getJSONObject(0);
				photourl="";
				for (int j = 0; j < jsonarra.length(); j++) {
					JSONObject obj2 = jsonarra.getJSONObject(j);				
					// getString throws when a key is absent, which also ends in a null result.
					// With several elements, the last one's values win.
					photourl = obj2.getString("photourl");
					headline =obj2.getString("headline");
					details  =obj2.getString("details");
				}
				
				// An empty photourl skips the download and leaves bitmap null.
				if(!photourl.equals(""))			
				{
					Log.d(TAG, "Profile Picture=>" + photourl);
					try {
						// The path passed is the folder name plus photourl, so "p.jpg" requests
						// "imagesPujaTestimonials/p.jpg".
						byte[] imgbyte = HttpReader.getImageFromUrl("imagesPujaTestimonials/"+photourl);
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imgbyte);
						// Scales to the view's current size, read from the background thread. A zero
						// width or height, or an image that fails to download or decode, throws. The
						// catch leaves bitmap null, so the text is still shown, without the image.
						bitmap =Bitmap.createScaledBitmap(BitmapFactory.decodeStream(byteArrayInputStream),img.getWidth(),img.getHeight(), true); 
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
				
				return jsonObject;
			} catch (JSONException e) {
				e.printStackTrace();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}				
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);		
			if(result!=null){
			
				if(bitmap!=null)
				{
					img.setVisibility(View.VISIBLE);		
					img.setImageBitmap(bitmap);
					// details "Helpful" renders as Helpful in bold inside literal quotes. headline
					// "H" becomes a line break followed by "H.".
					textView1.setText(Html.fromHtml("\"<b>"+details+"</b>\""));
					textView2.setText(Html.fromHtml("<br></br>"+headline+"."));		
				}else
				{
					// This shows the same text as the photo branch. Only the image view's
					// visibility and content differ.
					textView1.setText(Html.fromHtml("\"<b>"+details+"</b>\""));
					textView2.setText(Html.fromHtml("<br></br>"+headline+"."));	
				}
			}
			pd.dismiss();
		}		
	}
}
