/*
 * Plain BaseAdapter over a list it keeps by reference, with no filtering. Positions double as ids,
 * and both fields are rendered from HTML into the shared list_item layout.
 */
package com.mitavio.solutionastrology;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavio.solutionastrology.entity.Puja_Testimonial;

import java.util.ArrayList;

/**
 * Rows of a puja's testimonials: headline and details.
 */
public class PujaAdapterTestimonial extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself, so rows follow the caller's changes once notifyDataSetChanged is
	 * called.
	 */
	private final ArrayList<Puja_Testimonial> testimonials;

	public PujaAdapterTestimonial(Context context, ArrayList<Puja_Testimonial> testimonials) {
		this.inflater = LayoutInflater.from(context);
		this.testimonials = testimonials;
	}

	@Override
	public int getCount() {
		return testimonials.size();
	}

	@Override
	public Puja_Testimonial getItem(int position) {
		return testimonials.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id names a different testimonial after the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view is rebound in full, so a recycled row never shows the previous item's
		// text.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item, parent, false);
		Puja_Testimonial testimonial = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(Html.fromHtml(testimonial.getHeadline()));
		((TextView) view.findViewById(R.id.shortdesc)).setText(Html.fromHtml(testimonial.getDetails()));
		return view;
	}
}
