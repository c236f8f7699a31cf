/*
 * Builds one swipeable tab per YouTube playlist stored in the local "youtube_playlist" table,
 * reading ids from column 3 and names from column 2 as parallel lists. When playlists exist, a
 * ViewPagerAdapter gets the names and count, the SlidingTabLayout is bound to the pager, and
 * per-tab state arrays are sized to the playlist count. GetYoutubePlaylistTask is started for page
 * 0 at once and again for each page as it is selected. With no playlists the tabs are hidden and a
 * toast is shown. Analytics tracking starts in onStart and stops in onStop.
 */
package com.zalberio.pratidin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class Gallery_Videos_Fragment extends FragmentActivity {

	static String[] Cat_Id;
	static String[] Name = {};
	static String[] Thumb = {};
	static String[] Published = {};
	static String[] Url = {};
	/**
	 * One ListView and ProgressBar slot per tab, allocated in onCreate with length equal to
	 * Cat_Id; this class allocates them but does not fill them.
	 */
	public static ListView[] listview_string;
	public static ProgressBar[] pb_listview_string;

	public static ViewPager pager;
	ViewPagerAdapter adapter;
	SlidingTabLayout tabs;
	
	/**
	 * Holds one flag per tab, each set to "0" in onCreate.
	 */
	static String[] hav_we_entered = {};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videos_fragment_video);
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager_for_videos);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.imageView1);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		DatabaseHandler dh = new DatabaseHandler(this);
		List<String> Catid_ = new ArrayList<String>(); // ID
		List<String> Catname_ = new ArrayList<String>();// NAME
		
		// Both reads use the same table, so index i of the ids corresponds to index i of the
		// names.
		Catid_=dh.getData(3, "youtube_playlist");
		Catname_=dh.getData(2, "youtube_playlist");
		
		Cat_Id = new String[Catid_.size()];
		String[] Cat_Name = new String[Catname_.size()];
		// The copy loops run only when both lists have entries.
		if (Catid_.size() == 0 || Catname_.size() == 0) {	// IF NOTHING EXISTS
			
		}
		else{	
			for (int i = 0; i < Catid_.size(); i++) {
				Cat_Id[i] = Catid_.get(i);
			}
			for (int i = 0; i < Catname_.size(); i++) {
				 Cat_Name[i]= Catname_.get(i);
			}
			
		}
		// The playlist count decides between building the tabs and showing the "No Videos"
		// message.
		int p=Cat_Id.length;
		if(p>0){
	
		adapter = new ViewPagerAdapter(getSupportFragmentManager(), Cat_Name,
				p);
		
		// Using the tab count as the offscreen limit keeps every page alive, so swiping back does
		// not destroy earlier pages.
		pager.setOffscreenPageLimit(p);
		pager.setAdapter(adapter);
		/** Attaching ViewPager to TabLayout */
		tabs.setDistributeEvenly(true);
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int i	) {
				return getResources()
						.getColor(R.color.tabsScrollColor);
			}

			@Override
			public int getDividerColor(int arg0) {
				return getResources()
						.getColor(R.color.tabsScrollColor);
			}

		});
		tabs.setViewPager(pager);
		
		hav_we_entered = new String[Cat_Id.length];
		for (int j = 0; j < Cat_Id.length; j++) {
			hav_we_entered[j] = "0";
		}
		
		listview_string=new ListView[Cat_Id.length];
		pb_listview_string=new ProgressBar[Cat_Id.length];
		// onPageSelected is not fired for the initial page, so the first playlist is loaded
		// explicitly.
		new GetYoutubePlaylistTask(Gallery_Videos_Fragment.this, Cat_Id[0], 0).execute();
		
		/** This method will auto-call when a tab has selected. */
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.i("outsideeee",""+position);
				
				// Each selection starts a new task with that tab's playlist id and index,
				// including a return to a page already loaded.
				new GetYoutubePlaylistTask(Gallery_Videos_Fragment.this, Cat_Id[position], position).execute();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});
		
		}
		else{
			tabs.setVisibility(View.GONE);
			Toast.makeText(this, "Sorry! No Videos!!", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// activityStart here is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
