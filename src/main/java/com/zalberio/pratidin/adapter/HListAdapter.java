/*
 * Renders a horizontal strip of uppercased category names and marks the selected one. The
 * selection lives in the static NewMainActivity.onclicked. A click stores the row index, starts
 * GetHomePageYoutubes to load videos and asks NewMainActivity.hadapter to redraw. getView then
 * colors the row whose index matches.
 */
package com.zalberio.pratidin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalberio.pratidin.GetHomePageYoutubes;
import com.zalberio.pratidin.NewMainActivity;
import com.zalberio.pratidin.R;
import com.zalberio.pratidin.helperclass.FontCache;

public class HListAdapter extends ArrayAdapter<String> {

	Context context;
	String id[], name[];
	public HListAdapter(Context context, String[] id, String[] name) {
		// The id array passed here fixes the row count, so name must be at least as long as id.
		super(context, R.layout.hlist_item, id);
		this.context = context;
		this.id = id;
		this.name = name;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Get rowView from inflater
				View rowView = inflater.inflate(R.layout.hlist_item, parent,
						false);

		TextView name_tv= (TextView) rowView.findViewById(R.id.textView_hlist_item);
		
		// Set the font
		Typeface face= FontCache.get("Lato-Regular.ttf", context);
				
				name_tv.setTypeface(face);
		
		
		
		name_tv.setText(name[position].toUpperCase());

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// The index is stored before the redraw so that the getView calls triggered by
				// notifyDataSetChanged see the new selection.
				NewMainActivity.onclicked = position;
				new GetHomePageYoutubes((Activity) context,
						"Videos", 3).execute();
				
				NewMainActivity.hadapter.notifyDataSetChanged();


			}
		});
		
		// Rows are inflated fresh each time, so only the row matching onclicked gets the highlight
		// color and white text; every other row shows the layout defaults.
		if(position == NewMainActivity.onclicked)
		{
			rowView.setBackgroundColor(context.getResources().getColor(
					R.color.videos_selected_bg));
			name_tv.setTextColor(Color.WHITE);
		}


				return rowView;
	}



}
