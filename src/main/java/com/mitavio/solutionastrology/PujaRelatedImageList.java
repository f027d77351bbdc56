/*
 * Reuses PujaVideoList's loading, grid and num handling. It changes only the title, the endpoint
 * that ?num= is appended to, and what a tap opens.
 */
package com.mitavio.solutionastrology;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitavio.solutionastrology.entity.PujaVideoAstro;

/**
 * Grid of one puja's images (extra NUMID). A tap shows the image in ActivityPujaImageDetail.
 */
public class PujaRelatedImageList extends PujaVideoList {

	@Override
	protected String header() {
		return "Puja Images";
	}

	@Override
	protected String endpoint() {
		return "pujaImages.asp";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PujaVideoAstro image = mAdapter.getItem(position);
		Intent i = new Intent(this, ActivityPujaImageDetail.class);
		i.putExtra("NUMID", num);
		i.putExtra("Photourl", image.getImagefileurl());
		i.putExtra("headline", image.getHeadline());
		// header() here returns a constant, so the detail screen gets Puja Images rather than the
		// puja's title.
		i.putExtra("headertext", header());
		startActivity(i);
	}
}
