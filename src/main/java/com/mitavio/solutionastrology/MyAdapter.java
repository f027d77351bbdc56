/*
 * SearchAdapter handles counting, lookup and filtering over the list handed in. This subclass
 * supplies only the match text and the row binding for VideoAstro items.
 */
package com.mitavio.solutionastrology;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavio.solutionastrology.entity.VideoAstro;

import java.util.ArrayList;

/**
 * Rows of the video list: title and short description. The search box filters on the title.
 */
public class MyAdapter extends SearchAdapter<VideoAstro> {

	public MyAdapter(Context context, ArrayList<VideoAstro> videos) {
		super(context, videos);
	}

	@Override
	protected String searchText(VideoAstro video) {
		return video.getVideo_title();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and both text views are overwritten, so no text from an earlier
		// item remains.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item, parent, false);
		VideoAstro video = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(video.getVideo_title());
		((TextView) view.findViewById(R.id.shortdesc)).setText(video.getShort_description());
		return view;
	}
}
