/*
 * SearchAdapter handles the filtering. This subclass picks the Testimonial name as match text and
 * binds rows into the shared list_item layout.
 */
package com.mitavio.solutionastrology;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavio.solutionastrology.entity.Testimonial;

import java.util.ArrayList;

/**
 * Rows of the testimonial list: name and short description. The search box filters on the name.
 */
public class MyAdapterTestimonial extends SearchAdapter<Testimonial> {

	public MyAdapterTestimonial(Context context, ArrayList<Testimonial> testimonials) {
		super(context, testimonials);
	}

	@Override
	protected String searchText(Testimonial testimonial) {
		// A testimonial with a null name never matches a non-empty search.
		return testimonial.getName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item, parent, false);
		// The name is set as plain text, but shortdesc is rendered from HTML, so its tags show as
		// formatting rather than characters.
		Testimonial testimonial = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(testimonial.getName());
		((TextView) view.findViewById(R.id.shortdesc)).setText(Html.fromHtml(testimonial.getShortdesc()));
		return view;
	}
}
