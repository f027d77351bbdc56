/*
 * Keeps two references: items, the caller's list, and shown, which is what the view displays and
 * starts as the same list. performFiltering builds matches on the filter's worker thread, and
 * publishResults swaps shown on the UI thread. getCount, getItem and getItemId all read shown, so
 * positions always refer to displayed items.
 */
package com.mitavio.solutionastrology;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over the list a screen hands in and keeps filling. The search box's filter keeps the
 * items whose searchText contains the typed text, ignoring case; empty text shows them all.
 */
public abstract class SearchAdapter<T> extends BaseAdapter implements Filterable {
	protected final LayoutInflater inflater;
	/**
	 * Never replaced. Filtering reads it, and an empty search makes it the displayed list again.
	 */
	private final ArrayList<T> items;
	/**
	 * Either items itself or a filtered copy. While it is a copy, items added to items stay hidden
	 * until the filter runs again.
	 */
	private List<T> shown;

	public SearchAdapter(Context context, ArrayList<T> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.shown = items;
	}

	/** The text the search box is matched against. */
	protected abstract String searchText(T item);

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public T getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint == null || constraint.length() == 0) {
					results.values = items;
				} else {
					// Locale.ROOT keeps case folding independent of the device language. Typing
					// GAN matches a title such as Ganesh Puja.
					String typed = constraint.toString().toLowerCase(Locale.ROOT);
					ArrayList<T> kept = new ArrayList<T>();
					// Iterates over a snapshot of items, because this runs off the UI thread while
					// the screen may still be adding to the list.
					for (T item : new ArrayList<T>(items)) {
						String text = searchText(item);
						// Items with null search text are never kept.
						if (text != null && text.toLowerCase(Locale.ROOT).contains(typed)) {
							kept.add(item);
						}
					}
					results.values = kept;
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The cast holds because performFiltering only ever stores items or an ArrayList
				// of T.
				shown = (List<T>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
