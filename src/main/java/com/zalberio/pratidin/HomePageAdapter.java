/*
 * Keeps ViewPagerAdapter's titles and count and swaps only the page type: each page is a HomeTab
 * told its position through arguments. When a tab's view is made, it stores its list and progress
 * bar in NewMainActivity's static arrays at that slot, where other code finds them.
 */
package com.zalberio.pratidin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

/** One page per home category, titled from titles; GetHomePageYoutubes fills each page's list. */
public class HomePageAdapter extends ViewPagerAdapter {

	public HomePageAdapter(FragmentManager fm, String[] titles, int count) {
		super(fm, titles, count);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment tab = new HomeTab();
		Bundle args = new Bundle();
		// Arguments survive the system rebuilding the fragment, unlike a constructor field.
		args.putInt("position", position);
		tab.setArguments(args);
		return tab;
	}

	/** A list and a progress bar, registered in NewMainActivity's per-tab arrays. */
	public static class HomeTab extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			int position = getArguments().getInt("position");
			View v = inflater.inflate(R.layout.tab_1, container, false);
			// A new view overwrites the slot, so these arrays must be at least count long.
			NewMainActivity.listview_string[position] = (ListView) v.findViewById(R.id.listview);
			NewMainActivity.pb_listview_string[position] = (ProgressBar) v.findViewById(R.id.pb_listview);
			return v;
		}
	}
}
