/*
 * onCreate builds an empty list, wraps it in PujaGridAdapter and attaches the adapter to the grid.
 * It then reads NUMID and starts Task with endpoint() plus ?num=. Task parses the response off the
 * UI thread into its own list, and onPostExecute appends that list to the adapter's list and
 * refreshes the grid, so the shared list changes only on the UI thread. header() and endpoint()
 * are the hooks PujaRelatedImageList overrides. Taps read their item through the adapter, so
 * positions match whatever the grid shows.
 */
package com.mitavio.solutionastrology;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.mitavio.solutionastrology.entity.PujaVideoAstro;
import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.HttpReader;
import com.mitavio.solutionastrology.util.Webconnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Grid of one puja's videos (extras NUMID and pujatitle). A tap plays the video in MainActivity.
 */
public class PujaVideoList extends Comman implements OnItemClickListener {
	private static final String TAG = "PujaVideoList";
	TextView textsetHeader;
	GridView gridView;
	PujaGridAdapter mAdapter;
	ArrayList<PujaVideoAstro> list;
	/**
	 * The puja's num from NUMID. PujaRelatedImageList passes it on to the detail screen.
	 */
	int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.puja_video_gridlist);
		textsetHeader = (TextView) findViewById(R.id.textsetHeader);
		textsetHeader.setText(header());
		list = new ArrayList<PujaVideoAstro>();
		// The adapter keeps this same list, so Task only has to append to it and notify.
		mAdapter = new PujaGridAdapter(this, list);
		gridView = (GridView) findViewById(R.id.gridView_puja_videos);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
		// Defaults to 0 when the extras lack NUMID.
		num = getIntent().getExtras().getInt("NUMID");
		if (Webconnection.networkOn(this)) {
			// With num 12 and the default endpoint, the request path is pujaVideos.asp?num=12.
			new Task().execute(endpoint() + "?num=" + num);
		} else {
			Toast toast = Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Read from the intent on every call, so the intent must carry extras.
	 */
	protected String header() {
		return getIntent().getExtras().getString("pujatitle");
	}

	protected String endpoint() {
		return "pujaVideos.asp";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, MainActivity.class);
		// getItem reads the adapter's displayed list, so the position refers to the same cell even
		// while a search filter is active.
		i.putExtra("VideoString", mAdapter.getItem(position).getVideofileurl());
		startActivity(i);
	}

	/**
	 * Returns the parsed rows instead of adding them in the background, so only onPostExecute
	 * touches the shared list.
	 */
	public class Task extends AsyncTask<String, Integer, ArrayList<PujaVideoAstro>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(PujaVideoList.this);
			pd.setTitle("Loading");
			pd.setMessage("Please Wait...");
			pd.show();
		}

		@Override
		protected ArrayList<PujaVideoAstro> doInBackground(String... params) {
			// A new list on every run. On a parse error, the rows parsed before the failure are
			// returned.
			ArrayList<PujaVideoAstro> rows = new ArrayList<PujaVideoAstro>();
			try {
				JSONArray jsonarra = new JSONArray(HttpReader.httpDataReader(params[0]));
				// Logs the whole response body at debug level.
				Log.d(TAG, jsonarra.toString());
				for (int i = 0; i < jsonarra.length(); i++) {
					// Each element is turned back into a string, and Gson fills PujaVideoAstro by
					// field name. A JsonSyntaxException ends the loop like a JSONException.
					rows.add(new Gson().fromJson(jsonarra.getJSONObject(i).toString(), PujaVideoAstro.class));
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return rows;
		}

		@Override
		protected void onPostExecute(ArrayList<PujaVideoAstro> result) {
			super.onPostExecute(result);
			// New rows go into the adapter's own list. If a filter has replaced the displayed list
			// with a copy, they appear only after the filter runs again.
			list.addAll(result);
			mAdapter.notifyDataSetChanged();
			// Dismissed only after the grid has its data.
			pd.dismiss();
		}
	}

	/** Cells of image (imagefileurl) and headline. */
	static class PujaGridAdapter extends SearchAdapter<PujaVideoAstro> {
		/**
		 * Built by PujaImageAdapder.newImageLoader, so this adapter has its own queue and
		 * ten-entry cache.
		 */
		private final ImageLoader mImageLoader;

		PujaGridAdapter(Context context, ArrayList<PujaVideoAstro> list) {
			super(context, list);
			mImageLoader = PujaImageAdapder.newImageLoader(context);
		}

		@Override
		protected String searchText(PujaVideoAstro item) {
			// The headline is both the cell caption and the text the search box matches.
			return item.getHeadline();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the same puja_list_item cell as PujaImageAdapder but keeps the image size given
			// by the layout.
			View view = convertView != null ? convertView : inflater.inflate(R.layout.puja_list_item, parent, false);
			PujaVideoAstro item = getItem(position);
			((NetworkImageView) view.findViewById(R.id.pimage_view1)).setImageUrl(
					PujaImageAdapder.baseimageUrl + item.getImagefileurl(), mImageLoader);
			((TextView) view.findViewById(R.id.pbrief_view)).setText(item.getHeadline());
			return view;
		}
	}
}
