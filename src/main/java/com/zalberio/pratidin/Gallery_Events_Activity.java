/*
 * onCreate binds the layout's views into static fields, wires the two tab labels to show, then
 * starts GetEvents with this activity. show picks one set of four parallel arrays, restyles both
 * labels and replaces the list adapter, and is_upcoming records which set is on screen.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalberio.pratidin.adapter.Event_Adapter;

/**
 * Upcoming and past events in two tabs. GetEvents fills the static arrays and shows the upcoming
 * ones.
 */
public class Gallery_Events_Activity extends Activity {

	/**
	 * Each set is four parallel arrays indexed together by Event_Adapter; they start empty, so
	 * show before any fetch lists nothing and shows No_Events.
	 */
	public static String[] Upcoming_Date = {}, Upcoming_Month = {}, Upcoming_Title = {}, Upcoming_Desc = {};
	public static String[] Past_Date = {}, Past_Month = {}, Past_Title = {}, Past_Desc = {};
	/**
	 * Static, so they point at the views of the most recently created screen.
	 */
	public static ProgressBar pb;
	public static ListView packages;
	public static TextView Upcoming, Past, No_Events;
	public static boolean is_upcoming = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.events_activity);
		pb = (ProgressBar) findViewById(R.id.events_pb_id);
		packages = (ListView) findViewById(R.id.events_lv_id);
		Upcoming = (TextView) findViewById(R.id.upcoming_tv_id);
		Past = (TextView) findViewById(R.id.past_tv_id);
		No_Events = (TextView) findViewById(R.id.no_events_tv_id);

		Upcoming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(true);
			}
		});
		Past.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(false);
			}
		});
		// Started last, after the views and listeners are in place.
		new GetEvents(this).execute();
	}

	/** Shows one list, with its tab in the selected look. */
	void show(boolean upcoming) {
		// Kept in a static field, so the choice outlives this screen.
		is_upcoming = upcoming;
		TextView selected = upcoming ? Upcoming : Past;
		TextView other = upcoming ? Past : Upcoming;
		selected.setBackgroundResource(R.drawable.rounded_background);
		selected.setTextColor(Color.parseColor("#0099cc"));
		other.setBackgroundResource(R.drawable.rounded_boarder);
		other.setTextColor(Color.parseColor("#ffffff"));
		String[] titles = upcoming ? Upcoming_Title : Past_Title;
		packages.setAdapter(upcoming
				? new Event_Adapter(this, Upcoming_Date, Upcoming_Month, Upcoming_Title, Upcoming_Desc)
				: new Event_Adapter(this, Past_Date, Past_Month, Past_Title, Past_Desc));
		// Emptiness is judged by the title array alone.
		No_Events.setVisibility(titles.length == 0 ? View.VISIBLE : View.GONE);
	}
}
