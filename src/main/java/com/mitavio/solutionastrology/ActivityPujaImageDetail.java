/*
 * Shows one puja product: a title and header passed in by the launching intent, plus an image
 * loaded through Volley. onCreate reads the extras and builds the image loader. When a network is
 * available it starts Task with the product's number. Without a network only a toast appears and
 * the views stay empty. Task fetches and parses the product list in the background, then on the UI
 * thread fills the views only if that step succeeded.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.mitavio.solutionastrology.entity.PujaServImageAstro;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.Webconnection;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPujaImageDetail extends Comman{

	private static final String TAG="ActivityPujaImageDetail";
	private ImageLoader mImageLoader;
	private RequestQueue mRequestQueue;
	String photourl,imPhotourl,imHeadline,headertext;
	TextView textViewheadr,tvimagetitle;
	int NUMID;
	PujaServImageAstro psia;
	NetworkImageView pujaImage;	
	String baseimageUrl="http://app-server.example/imagesPujaProducts/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// The default handler is process-wide: it receives uncaught exceptions from any thread
		// that has no handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.puja_image_details);
		init();
		// getExtras() must not be null, so the launching intent has to carry extras. A missing
		// NUMID reads as 0 and a missing string extra as null.
		NUMID=getIntent().getExtras().getInt("NUMID");
		imPhotourl=getIntent().getExtras().getString("Photourl");
		imHeadline=getIntent().getExtras().getString("headline");
		headertext=getIntent().getExtras().getString("headertext");
		
		mRequestQueue= Volley.newRequestQueue(getBaseContext());
		mImageLoader = new ImageLoader(mRequestQueue,
				   new ImageLoader.ImageCache() {
					// LruCache's default size is one per entry, so this holds at most 10 bitmaps,
					// keyed by URL, and evicts the least recently used one first.
					private final LruCache<String, Bitmap> mCache = new LruCache<String,Bitmap>(10);
					   @Override
					   public void putBitmap(String url, Bitmap bitmap) {
					      mCache.put(url, bitmap);
					   }
					   @Override
					   public Bitmap getBitmap(String url) {
					      return mCache.get(url);
					   }
				});
		if (Webconnection.networkOn(this)) {
			// For NUMID 7 the request path is "pujaDetails.asp?num=7".
			new Task().execute("pujaDetails.asp?num="+NUMID);
		}else{
		Toast toast=Toast.makeText(this,"Internet Connection Not Available", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		}
		
	}
	private void init() {
		tvimagetitle=(TextView) findViewById(R.id.tvimagetitle);
		textViewheadr=(TextView) findViewById(R.id.textViewheadr);
		pujaImage=(NetworkImageView) findViewById(R.id.pujaimageView1);
	}
	
	public class Task extends AsyncTask<String, Integer, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 pd=new ProgressDialog(ActivityPujaImageDetail.this);
			 pd.setTitle("Loading");
			 pd.setMessage("Please Wait...");
			 // The dialog shown here is closed in onPostExecute, or in onCancelled if the task is
			 // cancelled.
			 pd.show();
			
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				JSONArray jsonArray=new JSONArray(HttpReader.httpDataReader(params[0]));
				Log.d(TAG,jsonArray.toString());
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jso=jsonArray.getJSONObject(i);
					Gson gson=new Gson();
					// Each pass overwrites psia, so after the loop it holds the last array
					// element. An empty array leaves it unchanged and still reports success.
					psia=gson.fromJson(jso.toString(), PujaServImageAstro.class);
				}
				return "success";
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			// This is reached only after a JSONException. The null tells onPostExecute to leave
			// the views blank.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			
			if (result!=null) {
				tvimagetitle.setText(imHeadline);
				textViewheadr.setText(headertext);
				// The image URL is baseimageUrl followed by the Photourl extra, so "a.jpg" loads
				// from the imagesPujaProducts folder.
				pujaImage.setImageUrl(baseimageUrl+imPhotourl, mImageLoader);				
				
			}
			
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			pd.cancel();
		}
	}
	
}
