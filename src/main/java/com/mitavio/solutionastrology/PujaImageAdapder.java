/*
 * Every grid cell is a square network image plus a title, sized from the width the caller passes
 * in. Each adapter builds its own Volley request queue and bitmap cache through newImageLoader.
 * PujaVideoList's grid adapter calls the same method, so it gets a separate loader of the same
 * kind.
 */
package com.mitavio.solutionastrology;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.mitavio.solutionastrology.entity.PujaServImageAstro;

import java.util.ArrayList;

/**
 * Cells of the puja services grid: the thumbnail, sized from the screen width, and the content
 * title. The search box filters on the content title.
 */
public class PujaImageAdapder extends SearchAdapter<PujaServImageAstro> {
	/**
	 * Shared with PujaVideoList's grid. Item fields are appended to it unchanged to form the image
	 * URL.
	 */
	static final String baseimageUrl = "http://app-server.example/imagesPujaProducts/";
	private final ImageLoader mImageLoader;
	/**
	 * Width handed in by the caller. Layout params read it as pixels, and each cell takes half of
	 * it.
	 */
	private final int width;

	public PujaImageAdapder(Context context, ArrayList<PujaServImageAstro> pujas, int width, int height) {
		super(context, pujas);
		this.width = width;
		mImageLoader = newImageLoader(context);
	}

	/** Volley loader with a cache of the last ten bitmaps, as ActivityPujaImageDetail keeps. */
	static ImageLoader newImageLoader(Context context) {
		return new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
			// sizeOf is not overridden, so the LruCache counts entries. It keeps ten bitmaps
			// however large each one is.
			private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(10);

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}
		});
	}

	@Override
	protected String searchText(PujaServImageAstro puja) {
		return puja.getContentTitle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.puja_list_item, parent, false);
		PujaServImageAstro puja = getItem(position);
		NetworkImageView image = (NetworkImageView) view.findViewById(R.id.pimage_view1);
		// two cells a row
		image.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
		// NetworkImageView loads through mImageLoader, so a URL already in the cache shows without
		// a new request.
		image.setImageUrl(baseimageUrl + puja.getThumbnail_Image(), mImageLoader);
		((TextView) view.findViewById(R.id.pbrief_view)).setText(puja.getContentTitle());
		return view;
	}
}
