/*
 * Page count comes from count, not titles.length, and each getItem makes a new VideoTabs for its
 * position.
 */
package com.zalberio.pratidin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** One VideoTabs page per playlist, titled from titles. */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	String[] titles;
	int count;

	public ViewPagerAdapter(FragmentManager fm, String[] titles, int count) {
		super(fm);
		this.titles = titles;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		return new VideoTabs(position);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least count entries: count 4 with three titles fails at title 3.
		return titles[position];
	}
}
