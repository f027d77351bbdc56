/*
 * Shows one testimonial: the short description in bold quotes, the name below it, and a picture
 * when one can be fetched. onCreate hides the image view and titles the screen. With a network it
 * starts Task on the NUMID extra; without one it only shows a toast. Task's background step stores
 * shortdesc, name and the scaled picture in fields. onPostExecute moves them into the views on the
 * UI thread once the request has produced a non-null result. The progress dialog is dismissed
 * whether or not that result is null.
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

public class ActivityTestimonialDetail extends Comman{

	private static final String TAG="ActivityTestimonialDetail";
	private int NUMID;
	private String shortdesc,name;
	private TextView textView2;
	private TextView textsetHeader;
	private TextView textView1;
	private Bitmap bitmap;
	private ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.testimonial_detail);
		img=(ImageView) findViewById(R.id.imageView1);
		// The view stays INVISIBLE, keeping its space, until a picture has been decoded.
		img.setVisibility(View.INVISIBLE);
		textView1=(TextView) findViewById(R.id.textView1);
		textView2=(TextView) findViewById(R.id.textView2);
		textsetHeader=(TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText("Testimonial");
		// The launching intent must carry extras, and a missing NUMID reads as 0. NUMID 12
		// requests "TestimonialDetails.asp?num=12".
		NUMID=getIntent().getExtras().getInt("NUMID");
		if (Webconnection.networkOn(this)) {
			new Task().execute("TestimonialDetails.asp?num="+NUMID);		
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
			pd=new ProgressDialog(ActivityTestimonialDetail.this);
			pd.setTitle("Please Wait........");
			pd.setMessage("Please Wait..........");
			pd.show();
		}		
		@Override
		protected JSONObject doInBackground(String... param) {
			try
			{
				JSONArray jsonarra=new JSONArray(HttpReader.httpDataReader(param[0]));
				// An empty array throws here, so such a reply yields null and the text views stay
				// unset.
				JSONObject jsonObject = jsonarra.getJSONObject(0);
				// picname is given a value here because the compiler needs one before the check
				// below, since the loop could run zero times.
				String picname="";
				for (int j = 0; j < jsonarra.length(); j++) {
					JSONObject obj2 = jsonarra.getJSONObject(j);				
					shortdesc = obj2.getString("shortdesc");
					name      = obj2.getString("name");
					// A missing key throws JSONException and ends in a null result. With several
					// elements, the last one supplies all three values.
					picname   = obj2.getString("picturetitle");
				}
				
				if(!picname.equals(""))			
				{
					Log.d(TAG, "Profile Picture=>" + picname);
					try {
						// For picturetitle "t.jpg" the requested path is
						// "TestimonialPictures/t.jpg".
						byte[] imgbyte = HttpReader.getImageFromUrl("TestimonialPictures/"+picname);
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imgbyte);
						// Scaled to the view's size as read from the background thread. A zero
						// dimension, or an image that fails to download or decode, throws. The catch
						// leaves bitmap null, so the text is still shown, without the picture.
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
					// shortdesc is shown bold inside literal quotes. name follows after a line
					// break, with a period appended.
					textView1.setText(Html.fromHtml("\"<b>"+shortdesc+"</b>\""));
					textView2.setText(Html.fromHtml("<br></br>"+name+"."));		
				}else
				{
					textView1.setText(Html.fromHtml("\"<b>"+shortdesc+"</b>\""));
					textView2.setText(Html.fromHtml("<br></br>"+name+"."));	
				}
			}
			// This runs on every outcome, null result or not, so the dialog is closed once the
			// task completes.
			pd.dismiss();
		}		
	}
	
	
	
}
