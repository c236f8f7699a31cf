/*
 * Builds and runs the app's main screen. onCreate shows any push message passed in the launch
 * intent and starts push registration when online. It then sets up an ad banner, live TV entry
 * points, a ticker task and a horizontal playlist strip read from the local database. It also
 * builds a navigation drawer and a tabbed ViewPager whose tabs come from the HomePageTitles rows.
 * Selecting a tab, or choosing one of the first four drawer entries, changes the static heading
 * and page. Each tab selection starts GetHomePageYoutubes for that tab's category id and index.
 * onDestroy tears down the banner and the push receiver, and Back sends the user to the home
 * screen.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import com.zalberio.pratidin.Gallery.Gallery_Images_Fragment;
import com.zalberio.pratidin.Poll.Poll_Main;
import com.zalberio.pratidin.adapter.HListAdapter;
import com.zalberio.pratidin.adapter.NabilExpandableListView;
import com.zalberio.pratidin.helperclass.ScrollTextView;
import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.exception.ClosingLandingPageFailed;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMainActivity extends FragmentActivity{
	//variable declaration
	public static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1;
	/**
	 * Shared title for the current section; onCreate resets it to the first tab's name, and both
	 * drawer clicks and tab selection overwrite it.
	 */
	public static String heading="Pratidin"; 

	/**
	 * mRegisterTask holds the background server registration from show_push_alert and is set back
	 * to null when it finishes; email starts empty and is passed unchanged to
	 * ServerUtilities.register.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask; public static String email="";

	private DrawerLayout mDrawer;
	/**
	 * Rebuilt from scratch on every Nabil_Tv click, so the static field always refers to the most
	 * recently shown dialog.
	 */
	public static Dialog dialog_guest;
	/**
	 * Created in code rather than found in the layout; its only role here is the click listener
	 * that opens dialog_guest.
	 */
	public static TextView Nabil_Tv;
	RelativeLayout btMenu;
	static boolean ticker_shown;

	//Tab variables
	SlidingTabLayout tabs; static String[] Cat_Id;
	/**
	 * Allocated in onCreate with one slot per tab; this class only sizes these arrays and never
	 * fills them.
	 */
	public static GridView[] gridview_string; 
	public static ListView[] listview_string;	
	public static ProgressBar[] pb_listview_string;
	/**
	 * Static because the delayed drawer runnables and the page-change logic both move it with
	 * setCurrentItem.
	 */
	public static ViewPager pager;

	//AdBanner variables 
	RelativeLayout mBanner_Rl;	public static BannerView mBanner;

	//scrolling text variables
	public static ScrollTextView scrolltext; static String newsticker;	static LinearLayout layout_scroll;

	//youtube playlist slider variables
	HListView hscrollview;static String[] IdScroll=new String[0];
	/**
	 * Assigned only when the database returns both playlist ids and names; otherwise it keeps
	 * whatever value it had before.
	 */
	public static HListAdapter hadapter; static String []NameScroll=new String[0];

	static String value="";
	// The channel's latest videos, newest first, from the YouTube Data API
	public static String Youtube_api_latestvideos="https://www.googleapis.com/youtube/v3/search?part=snippet&channelId=EXAMPLE_CHANNEL_ID&order=date&type=video&maxResults=20&key=YOUR_YOUTUBE_API_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// The heading is reset here because the pager always opens on position 0, whose name is
		// the first heading.
		setContentView(R.layout.activity_main_new);	heading="Assam Trending";

		// The boolean result is ignored; if the user denies the request, the only outcome is the
		// toast in onRequestPermissionsResult.
		Check_Permission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);

		//Push notification alerts
		Bundle bundle = getIntent().getExtras();
		String push_message = bundle.getString("push");
		try{
			// An empty message shows nothing; if the intent has no "push" extra, the null string
			// throws inside this try and is only logged.
			if(!push_message.equals("") )
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The single OK button just cancels the dialog; no other action follows from the
				// message.
				builder.setMessage(push_message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) { 
						dialog.cancel();
					}
				});
				builder.show();	
			}
		}
		catch (Exception e) {e.printStackTrace();}

		// Push registration runs only when a network is present, and it is also the only place the
		// message receiver gets registered.
		if (Utils.isNetworkAvailable(this)){show_push_alert();}

		//Admanager banner code
		mBanner_Rl=(RelativeLayout)findViewById(R.id.adv_rl_id);
		// Any exception during banner setup is swallowed, which leaves the banner as it was
		// inflated.
		try { 
			mBanner = (BannerView) findViewById(R.id.bannerView);
			
			// When the string resource tabornot equals "Tab", the larger leaderboard ad size is
			// requested; any other value uses the default size.
			if(this.getResources().getString(R.string.tabornot).equals("Tab"))
			{mBanner.getAdSettings().setAdDimension(AdDimension.LEADERBOARD);}
			else
			{mBanner.getAdSettings().setAdDimension(AdDimension.DEFAULT);}

			mBanner.setBackgroundColor(Color.WHITE);

			mBanner.addAdListener(new AdListenerInterface(){
				public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner) throws AdReceiveFailed {
					// An ERROR status hides the whole ad container, and any other status shows it.
					// The container can therefore flip back to visible when a later ad arrives.
					if(receivedBanner.getStatus() == BannerStatus.ERROR)
					{
						Log.w("xiomi"+receivedBanner.getErrorCode(), ""+receivedBanner.getErrorMessage());
						mBanner_Rl.setVisibility(View.GONE);
					}
					else
					{
						Log.i("xiomi", "Banner download succeeded");
						mBanner_Rl.setVisibility(View.VISIBLE);
					} } 
			}); 

			// Both landing-page callbacks only log; they do not pause or resume anything.
			mBanner.setBannerStateListener(new BannerStateListener(){
				public void onWillCloseLandingPage(BaseView view)	throws ClosingLandingPageFailed{
					Log.d("xiomi","onWillCloseLandingPage"); }
				public void onWillOpenLandingPage(BaseView view){ Log.d("xiomi","onWillOpenLandingPage");}
			}); 

		} catch (Exception e) { }

		ImageView live_Tv_right = (ImageView) findViewById(R.id.live_Tv_right);
		live_Tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Utils.isNetworkAvailable(NewMainActivity.this)) {
					DatabaseHandler dh=new DatabaseHandler(NewMainActivity.this);
					// Column 2 of the livetv rows holds YouTube URLs and column 3 holds direct
					// stream URLs.
					List<String> youtube=dh.getData(2,"livetv");
					List<String> android=dh.getData(3,"livetv");

					if(youtube.size()!=0 || android.size()!=0) {
						// Action is taken only when at least one list has exactly one row. For
						// example, two YouTube rows and no stream rows does nothing and shows no
						// message.
						if(youtube.size()==1 || android.size()==1) 
						{
							// Each loop leaves the field holding the last row. When a list is
							// empty, its field keeps the value from an earlier click, or "" on the
							// first click.
							for(int i=0;i<youtube.size();i++){ youtube_livetv_url=youtube.get(i);}
							for(int i=0;i<android.size();i++){ android_livetv_url=android.get(i);}

							// A YouTube URL takes precedence. For example, youtube [""] and
							// android ["x"] skips this branch and opens "x" with ACTION_VIEW.
							if(!youtube_livetv_url.equals("")){
								String videoId = YouTubePlayerActivity.getYouTubeVideoId(youtube_livetv_url);

								Intent intent = new Intent(NewMainActivity.this,YouTubePlayerActivity.class);
								intent.putExtra("video_id", videoId);
								// NO_HISTORY keeps the player off the back stack once the user
								// leaves it.
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent);
							}
							else if(!android_livetv_url.equals("")){
								Intent iPlayer = new Intent(Intent.ACTION_VIEW);
								iPlayer.setData(Uri.parse(android_livetv_url));
								startActivity(iPlayer);
							}
							else{
								Toast.makeText(NewMainActivity.this,"This feaure not active now!!", Toast.LENGTH_SHORT).show(); }
						}
					}
				} 
				else {
					Toast.makeText(getApplicationContext(),
							"Please check your internet connection..!", Toast.LENGTH_SHORT).show();
				} 
			}
		});


		Nabil_Tv=new TextView(this);		
		Nabil_Tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog_guest=new Dialog(NewMainActivity.this);
				dialog_guest.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_guest.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// The content view must be set before findViewById on the dialog below, or the
				// PlsWait view would not be found.
				dialog_guest.setContentView(R.layout.guest_dialog);
				// With outside touches disabled and the window filling the screen, the dialog
				// closes only through the dialog's own controls or the Back key.
				dialog_guest.setCanceledOnTouchOutside(false);
				dialog_guest.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				dialog_guest.show();

				// The bold font is loaded from assets on every click, using the file name stored
				// in the Font_bold_ttf string.
				Typeface font_	= Typeface.createFromAsset(getAssets(),getResources().getString(R.string.Font_bold_ttf));
				TextView textview_pwrd = (TextView) dialog_guest.findViewById(R.id.PlsWait);
				textview_pwrd.setTypeface(font_);	
			}
		});

		//Scrolling Text
		layout_scroll=(LinearLayout)findViewById(R.id.layout_scroll);

		scrolltext=(ScrollTextView)findViewById(R.id.scrolltext);
		// The ticker task gets this activity as its context; its scrolling views are looked up
		// just before so they already exist when it starts.
		new Tickersroll(this).execute();

		//YouTube playlists
		hscrollview=(HListView)findViewById(R.id.hscrollview);
		DatabaseHandler db = new DatabaseHandler(this);
		List<String> playlistid_1 = new ArrayList<String>();
		List<String> playlistname_1= new ArrayList<String>(); 		

		// Column 3 of youtube_playlist gives ids and column 2 gives names, and the two are paired
		// by index in the adapter.
		playlistid_1=db.getData(3, "youtube_playlist");
		playlistname_1=db.getData(2, "youtube_playlist");

		String[] playlist_ids=new String[playlistid_1.size()];
		// Both arrays are sized by the id count, so the id and name at the same index describe the
		// same playlist.
		String[] playlist_names=new String[playlistid_1.size()];

		// If either list is empty, no adapter is attached and the strip stays empty.
		if(playlistid_1.size()!=0 && playlistname_1.size()!=0) {
			for(int i=0;i<playlistid_1.size();i++){playlist_ids[i]=playlistid_1.get(i);}
			for(int i=0;i<playlistname_1.size();i++){playlist_names[i]=playlistname_1.get(i);}
			hadapter = new HListAdapter(this, playlist_ids, playlist_names);
			hscrollview.setAdapter(hadapter);
		}

		//navigation drawer and its component
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		left_drawer = (ExpandableListView) findViewById(R.id.left_drawer);

		prepareListData();
		// listDataChild is left empty by prepareListData, so every drawer group has no children
		// and acts as a plain item.
		NabilExpandableListView listAdapter = new NabilExpandableListView(this, listDataHeader, listDataChild);

		left_drawer.setAdapter(listAdapter);		
		left_drawer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					final int position, long id) {

				// Positions 0 to 3 match the first four drawer headers and the first four tabs, so
				// the group position doubles as the page index.
				if(position>=0 && position<=3)
				{
					if(position==0){
						heading="Assam Trending";}
					else if(position==1){
						heading="Pratidin Exclusive";}
					else if(position==2){
						heading="National";}
					else{
						heading="Videos";}

					// The drawer is closed first and the work is posted 300 ms later, so the
					// drawer can finish closing before the page changes or a new screen opens.
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {		
						@Override
						public void run() {	 
							pager.setCurrentItem(position);
						}
					}, 300);
				}
				else if(position==4)
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {										
						@Override
						public void run() {	
							// Same live TV logic as the image button in onCreate, reading the
							// livetv rows again on each click so new database values take effect.
							if (Utils.isNetworkAvailable(NewMainActivity.this)) {
								DatabaseHandler dh=new DatabaseHandler(NewMainActivity.this);
								List<String> youtube=dh.getData(2,"livetv");
								List<String> android=dh.getData(3,"livetv");

								if(youtube.size()!=0 || android.size()!=0) {
									if(youtube.size()==1 || android.size()==1) 
									{
										for(int i=0;i<youtube.size();i++){ youtube_livetv_url=youtube.get(i);}
										for(int i=0;i<android.size();i++){ android_livetv_url=android.get(i);}

										if(!youtube_livetv_url.equals("")){
											String videoId = YouTubePlayerActivity.getYouTubeVideoId(youtube_livetv_url);

											Intent intent = new Intent(NewMainActivity.this,YouTubePlayerActivity.class);
											intent.putExtra("video_id", videoId);
											intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
											startActivity(intent);
										}
										else if(!android_livetv_url.equals("")){
											Intent iPlayer = new Intent(Intent.ACTION_VIEW);
											iPlayer.setData(Uri.parse(android_livetv_url));
											startActivity(iPlayer);
										}
										else{
											Toast.makeText(NewMainActivity.this,"This feaure not active now!!", Toast.LENGTH_SHORT).show(); }
									}
								}
							} 
							else {
								Toast.makeText(getApplicationContext(),
										"Please check your internet connection..!", Toast.LENGTH_SHORT).show();
							}
						}
					}, 300);
				}
				else if(position==5)
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {		
						@Override
						public void run() {
							if (Utils.isNetworkAvailable(NewMainActivity.this))
							{
								// Gallery_Web_LiveTv_View receives the page to load in "link" and
								// its caption in "title_key".
								Intent mag1=new Intent(NewMainActivity.this,Gallery_Web_LiveTv_View.class);
								mag1.putExtra("link", "http://epaper-one.example/");					 
								mag1.putExtra("title_key","Asomiya Pratidin E-Paper");
								startActivity(mag1);
							}
							else 
							{ 
								Toast.makeText(getApplicationContext(), "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
							}
						}
					}, 300);
				}
				else if(position==6)
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Utils.isNetworkAvailable(NewMainActivity.this))
							{
								Intent mag3=new Intent(NewMainActivity.this,Gallery_Web_LiveTv_View.class);
								mag3.putExtra("link", "http://epaper-two.example/");					 
								mag3.putExtra("title_key","Sadin E-Paper ");
								startActivity(mag3);
							}
							else 
							{ 
								Toast.makeText(getApplicationContext(), "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
							}
						}
					}, 300);
				}
				else if(position==7)
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Utils.isNetworkAvailable(NewMainActivity.this))
							{
								Intent mag3=new Intent(NewMainActivity.this,Gallery_Web_LiveTv_View.class);
								mag3.putExtra("link", "http://emagazine.example/");					 
								mag3.putExtra("title_key","Nandini E-Magazine");
								startActivity(mag3);
							}
							else 
							{ 
								Toast.makeText(getApplicationContext(), "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
							}
						}
					}, 300);
				}
				else if(position==14)
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {		
						@Override
						public void run() {
							if (Utils.isNetworkAvailable(NewMainActivity.this))
							{
								Intent intent = new Intent(NewMainActivity.this, Ereads_amal.class);
								startActivity(intent);
							}
							else 
							{ 
								Toast.makeText(getApplicationContext(), "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
							}
						}
					}, 300);
				}
				else if(position==15) //Photo Gallery
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(NewMainActivity.this, Gallery_Images_Fragment.class);
							startActivity(intent);
						}
					}, 300);
				}
				else if(position==16) //Poll
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {								
						@Override
						public void run() {	
							if (Utils.isNetworkAvailable(NewMainActivity.this)) {
								Intent intent = new Intent(NewMainActivity.this, Poll_Main.class);
								startActivity(intent);
							} else {
								Toast.makeText(getApplicationContext(), "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
							}
						}
					}, 300);
				}
				else if(position==17) //Share
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {								
						@Override
						public void run() {	
							if (Utils.isNetworkAvailable(NewMainActivity.this)) {
								try
								{
									Intent sharingIntent = new Intent(
											android.content.Intent.ACTION_SEND);
									sharingIntent.setType("text/plain");
									sharingIntent
									.putExtra(android.content.Intent.EXTRA_SUBJECT,
											getResources().getString(R.string.app_name));
									String sharemsg = "\nCheckout the app @ https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
									sharingIntent.putExtra(
											android.content.Intent.EXTRA_TEXT, sharemsg);
									startActivity(Intent.createChooser(sharingIntent,
											"Share via"));
								}											

								catch(Exception ex){
									Toast.makeText(getApplicationContext(), "Sorry! Error! Please Try After Some Time!!", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"Please check your internet connection..!", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}, 300);
				}
				else if(position==8) //Contact Us
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {								
						@Override
						public void run() {		
							// The "key" extra set to "contact" tells More_Activity which content
							// to show.
							Intent intent = new Intent(NewMainActivity.this, More_Activity.class);				
							intent.putExtra("key", "contact");
							startActivity(intent);
						}
					}, 300);
				}	
				else if(position==19) //Settings
				{
					mDrawer.closeDrawer(Gravity.LEFT);
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {								
						@Override
						public void run() {		
							Intent intent = new Intent(NewMainActivity.this, Settings_Activity.class);					
							startActivity(intent);
						}
					}, 300);
				}

				// Returning true consumes the click, so ExpandableListView never expands or
				// collapses a group on its own.
				return true;
			}
		});

		btMenu = (RelativeLayout) findViewById(R.id.activity_main_content_button_menu);
		btMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu button toggles the drawer: it closes the drawer when open and opens it
				// otherwise.
				if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
					mDrawer.closeDrawer(Gravity.LEFT);
				} else {
					mDrawer.openDrawer(Gravity.LEFT);
				}
			}
		});

		//Tab Manager started here
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager_for_videos);		

		DatabaseHandler dh = new DatabaseHandler(this);

		List<String> playlistid = new ArrayList<String>();
		List<String> playlistname= new ArrayList<String>(); 		

		// HomePageTitles supplies the tabs: column 3 gives category ids and column 2 gives tab
		// names.
		playlistid=dh.getData(3, "HomePageTitles");
		playlistname=dh.getData(2, "HomePageTitles");

		Cat_Id=new String[playlistid.size()];

		String[] Cat_Name=new String[playlistname.size()];
		if(playlistid.size()!=0 && playlistname.size()!=0) {
			for(int i=0;i<playlistid.size();i++){Cat_Id[i]=playlistid.get(i);}
			for(int i=0;i<playlistname.size();i++){Cat_Name[i]=playlistname.get(i);}
		}

		// The tab count comes from the ids alone; with no ids the else branch below hides the
		// tabs.
		int catCount = Cat_Id.length;

		if(catCount>0) //If atleast 1 category found! 
		{
			adapter = new HomePageAdapter(getSupportFragmentManager(), Cat_Name, catCount);
			// The offscreen limit equals the tab count, so the pager keeps every page alive
			// instead of destroying pages that scroll out of view.
			pager.setOffscreenPageLimit(catCount);
			pager.setAdapter(adapter);

			// When tabornot is "Tab", tabs keep their natural widths; on any other value they
			// share the strip width evenly.
			if(this.getResources().getString(R.string.tabornot).equals("Tab"))	
				tabs.setDistributeEvenly(false);
			else
				tabs.setDistributeEvenly(true);

			// Every tab uses the same indicator and divider color; the position argument is
			// ignored.
			tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

				@Override
				public int getIndicatorColor(int position) {
					return getResources().getColor(R.color.tabsScrollColor);
				}
				@Override
				public int getDividerColor(int position) {
					return getResources().getColor(R.color.tabsDividerColor);
				}
			});
			tabs.setViewPager(pager);

			//one flag per tab: "1" once the tab has been entered, "0" otherwise
			hav_we_entered=new String[Cat_Id.length];
			// Each tab starts marked as not yet entered.
			for(int i=0;i<Cat_Id.length;i++)hav_we_entered[i]="0";

			// All three arrays get one slot per tab, matching the indexes passed to
			// GetHomePageYoutubes.
			gridview_string=new GridView[Cat_Id.length];
			listview_string = new ListView[Cat_Id.length];
			pb_listview_string=new ProgressBar[Cat_Id.length];

			//Load the thumbnails and titles of the first tab
			new GetHomePageYoutubes(this, Cat_Id[0], 0).execute();

			// Each selection, including a return to a tab already seen, starts a new
			// GetHomePageYoutubes task. Page 0 is loaded explicitly above because the pager starts
			// there without a selection change.
			tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					// Only positions 0, 1 and 2 have their own heading; every later position, such
					// as 5, gets the fourth heading.
					if(position==0){
						heading="Assam Trending";}
					else if(position==1){
						heading="Pratidin Exclusive";	}
					else if(position==2){
						heading="National";	}
					else{
						heading="Videos";	}

					new GetHomePageYoutubes(NewMainActivity.this, Cat_Id[position], position).execute();
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

				@Override
				public void onPageScrollStateChanged(int state) {}
			});
		}
		else
		{
			// With no categories the pager keeps no adapter, so the drawer's first four entries
			// cannot move it to a page.
			tabs.setVisibility(View.GONE);
			Toast.makeText(this, "Sorry! No Data!!", Toast.LENGTH_LONG).show();
		}
	}

	public static int onclicked=0;
	/**
	 * Starts empty; onCreate replaces it with one "0" flag per tab.
	 */
	static  String[] hav_we_entered=new String[0];
	static String[] id_new=new String[0];
	static String[] Name=new String[0];
	static String[] Thumb=new String[0];
	static String[] Desc=new String[0];
	static String[] Url=new String[0];
	static String[] video_img=new String[0];	
	static String[] date=new String[0];

	HomePageAdapter adapter;
	/**
	 * On each matching broadcast it acquires the shared wake lock and releases it at once. Being
	 * static, the same instance is registered by every instance of this activity.
	 */
	static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.acquire(context);
			WakeLocker.release();
		}
	};

	/**
	 * These are instance fields, so within one activity instance they keep the last URLs read,
	 * which feeds the precedence check in the live TV handlers.
	 */
	String youtube_livetv_url="",android_livetv_url="";

	ExpandableListView left_drawer;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;

	/**
	 * Builds the nine drawer headers in the order onGroupClick relies on: 0 to 3 are tabs, 4 is
	 * live TV, 5 to 7 are web links and 8 is contact. No child lists are added.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		listDataHeader.add("Assam Trending");
		listDataHeader.add("Pratidin Exclusive");
		listDataHeader.add("National"); listDataHeader.add("Videos");	

		listDataHeader.add("Live TV");	

		listDataHeader.add("Asomiya Pratidin E-Paper");	listDataHeader.add("Sadin E-Paper");
		listDataHeader.add("Nandini E-Magazine");
		listDataHeader.add("Contact Us");
	}

	/**
	 * Checks the device and manifest for push support, then registers the message receiver. If no
	 * registration id exists yet, it starts push registration with the sender id. If an id exists
	 * but the server has not recorded it, it sends the id and email to the server on a background
	 * thread.
	 */
	public void show_push_alert() {
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// Declared final so the anonymous task below can capture it.
		final String regId;

		// The receiver is registered on every call, and this method runs from every onCreate while
		// a network is available; onDestroy unregisters it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.zalberio.pratidin.DISPLAY_MESSAGE"));

		regId = GCMRegistrar.getRegistrationId(this);

		// Logs only whether an id exists, not the id itself.
		Log.i("RegId", "RegId present: " + !regId.equals(""));

		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

		} else if (!GCMRegistrar.isRegisteredOnServer(this)) {
			// The activity is captured as a context for use on the background thread.
			final Context context = this;
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					ServerUtilities.register(context, email, regId);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mRegisterTask = null;
				}

			};
			// The three nulls fill the varargs parameter; doInBackground ignores them.
			mRegisterTask.execute(null, null, null);
		}
	}

	@Override
	public void onDestroy()
	{
		// The banner is destroyed before super.onDestroy so its resources are freed while the
		// activity still exists.
		if(mBanner != null)
		{
			mBanner.destroy();
		}
		// Throws when show_push_alert did not run, as offline, and so registered nothing.
		try { unregisterReceiver(mHandleMessageReceiver); } catch (IllegalArgumentException e) {}
		super.onDestroy(); 
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and is paired with activityStop in onStop, so each
		// visible period is reported once.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Finishing first and then launching the home intent takes the user to the launcher
		// instead of to any earlier screen in this task.
		finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Any exception raised while dispatching a touch is swallowed, and the event is then
		// reported as handled because handled keeps its initial true.
		boolean handled = true;
		try {
			handled = super.dispatchTouchEvent(ev);
		} catch (Exception e) {}
		return handled;

	}

	/**
	 * Returns true when the permission is already granted. Otherwise it asks the user with the
	 * given request code and returns false; the answer arrives later in
	 * onRequestPermissionsResult.
	 */
	public  static boolean Check_Permission(Activity activity,String required_permission,int myPermissionsRequestConstant)
	{
		boolean granted=false;//true if the permission is already granted, false if it had to be requested

		if (ContextCompat.checkSelfPermission(activity, required_permission)!= PackageManager.PERMISSION_GRANTED) 
		{
			ActivityCompat.requestPermissions(activity,new String[]{required_permission},myPermissionsRequestConstant);
			granted=false;

		} 
		else 
		{granted=true;}

		return granted;
	}

	/**
	 * Only the storage request code is handled; any other code is ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) 
		{
		case MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE: 
			// An empty result array counts as a denial, as does any non-granted first result, and
			// both show the toast.
			if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) 
			{
				Toast.makeText(getApplicationContext(), "Permission to access storage was denied", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
