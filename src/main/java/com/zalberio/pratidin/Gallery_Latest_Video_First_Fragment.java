/*
 * Shows the latest videos from a YouTube channel as a large header card for the first video above
 * a grid of the rest. onCreateView sets up the image loader, the views and the shared
 * DatabaseHandler, and reads two live TV URLs from the "livetv" table. onViewCreated then starts
 * GetVideos_latest_videos. When online, the task parses the JSON reply into the static parallel
 * arrays and mirrors each item into the "latest_db" table; when offline, it refills the arrays
 * from that table instead. onPostExecute binds the arrays to the header and grid, and taps open
 * YouTubePlayerActivity with the video id.
 */
package com.zalberio.pratidin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalberio.pratidin.adapter.GridAdapter_YoutubeVids;
import com.zalberio.pratidin.helperclass.FontCache;
import com.zalberio.pratidin.helperclass.ScrollTextView;
import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class Gallery_Latest_Video_First_Fragment extends Fragment {


	/*
	 * Latest Videos
	 *  List of Variables
	 * */
	public static int latest_length;
	/**
	 * Each load replaces these arrays wholesale. Entry i of Name, Image, Url and Published
	 * describes the same video.
	 */
	public static String[] Id = new String[0];
	static String[] Name = new String[0];
	public static String[] Image = new String[0];
	public static String[] Url = new String[0];
	static String[] Published = new String[0];


	/**
	 * Copies of the arrays without entry 0, which goes to the header card, so index j here is
	 * entry j+1 of Name, Image, Url and Published.
	 */
	String[] Name_1 = new String[0];
	String[] Image_1 = new String[0];
	String[] Url_1 = new String[0];
	String[] Published_1 = new String[0];

	ImageView facebook_icon,googlep_icon,twitter_icon,youtube_icon ;


    /**
     * Created in onCreateView and read and written by the task, so the view must be created before
     * the task runs.
     */
    static DatabaseHandler dh;

	public static final String TAG = "detailsFragment";

	GetVideos_latest_videos task;
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options1;
	/**
	 * grid and pb are set in onCreateView and later used by onPostExecute on the UI thread.
	 */
	static GridViewWithHeaderAndFooter grid;
	static ProgressBar pb;
	public static ScrollTextView scrolltext;

	/**
	 * Filled from the "livetv" table in onCreateView; each stays "" when no URL is taken there.
	 */
	String youtube_livetv_url="", android_livetv_url="";

	String facebook_link="" ,twitter_link="";
	String youtubelink="https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", google_link=" ";
	
	


	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		imageLoader = ImageLoader.getInstance();

		options1 = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image) // resource or drawable
				// empty URI
				.showImageOnFail(R.drawable.image) // resource or drawable
				.resetViewBeforeLoading().cacheOnDisc() 
				.imageScaleType(ImageScaleType. EXACTLY)
				.displayer(new FadeInBitmapDisplayer(200)) 
				.build();
	    // Initialises the shared loader with the default configuration for this activity before
	    // any image is displayed.
	    imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));


       	View v = inflater.inflate(R.layout.latest_videos_home, container, false);

			TextView tittle = (TextView)v.findViewById(R.id.tittle_tv_id);
			tittle.setText("Latest News");

	       facebook_icon = (ImageView)v.findViewById(R.id.facebook_icon_id);
		   twitter_icon = (ImageView)v.findViewById(R.id.twitter_icon_id);
		   youtube_icon = (ImageView)v.findViewById(R.id.yotube_icon_id);
		   googlep_icon = (ImageView)v.findViewById(R.id.googlep_icon_id);

        youtube_icon.setVisibility(View.GONE);
		
		Typeface Roboto_bold = FontCache.get("Roboto-Bold.ttf", getActivity());
		tittle.setTypeface(Roboto_bold);

	   	dh = new DatabaseHandler(getActivity());

       	// Two lists are read from the "livetv" table by index 2 and 3 of DatabaseHandler.getData.
       	List<String> youtube = dh.getData(2,"livetv");
       	List<String> android = dh.getData(3,"livetv");

       	// URLs are taken only when at least one list has exactly one entry, and each loop keeps
       	// the last element of its list. For example, sizes 1 and 2 set youtube_livetv_url to the
       	// one entry and android_livetv_url to the second entry; sizes 2 and 2 set neither.
       	if ((youtube.size() != 0) || (android.size() != 0)) {

       		if ((youtube.size() == 1) || (android.size() == 1)) {
       			for (int i = 0; i < youtube.size(); i++) {
       				youtube_livetv_url = youtube.get(i);
       			}

       			for (int i = 0; i < android.size(); i++) {
       				android_livetv_url = android.get(i);
				}
				
       		}
       		
       	}

        grid = (GridViewWithHeaderAndFooter)v.findViewById(R.id.gridView);

		pb = (ProgressBar)v.findViewById(R.id.progressBar1);

		return v;

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// If starting the task throws, the spinner is hidden here, because onPostExecute would
		// never run to hide it.
		try {
			new GetVideos_latest_videos(getActivity()).execute();
		} catch (Throwable e) {
			Log.e("result news", e.getMessage(), e);

			pb.setVisibility(View.GONE);
		}

		// INVISIBLE keeps the Facebook icon's space in the layout, while GONE removes the Twitter
		// icon's space.
		facebook_icon.setVisibility(View.INVISIBLE);
		twitter_icon.setVisibility(View.GONE);

		// Each social icon's handler checks connectivity first, then opens its link with
		// ACTION_VIEW; exceptions such as ActivityNotFoundException are printed and swallowed, so
		// a bad link does nothing visible.
		twitter_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utils.isNetworkAvailable(getActivity())) {

					try {

						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(twitter_link));
						startActivity(browserIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else {
					Toast.makeText(getActivity(), "Please check your internet connection..!",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		youtube_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utils.isNetworkAvailable(getActivity())) {

					try {

						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(youtubelink));
						startActivity(browserIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else {
					Toast.makeText(getActivity(), "Please check your internet connection..!",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
		
		
		googlep_icon.setVisibility(View.GONE);
		googlep_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utils.isNetworkAvailable(getActivity())) {

					try {

						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(google_link));
						startActivity(browserIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else {
					Toast.makeText(getActivity(), "Please check your internet connection..!",
							Toast.LENGTH_SHORT).show();
				}

			}
			
			
		});

	}

	@Override
	public void onResume() {
		super.onResume();

		
	}

	/**
	 * Parses timestamps like "2014-12-09T13:36:17.000Z" and returns 0 on any parse failure,
	 * including a string without the ".SSS" part. The trailing Z marks UTC, the zone the clock
	 * time is read in.
	 */
	private long timeStringtoMilis(String datestring) {
		// Input Date format, e.g. "2014-12-09T13:36:17.000Z"
		long milis = 0;
		try {
			// A new formatter is built on each call, so calls share no parser state.
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sd.setTimeZone(TimeZone.getTimeZone("UTC"));
			
			Date date = sd.parse(datestring);
			milis = date.getTime();
			
		} catch (Exception e) {
		}
		
		return milis;
	}


	/**
	 * Analytics start and stop are paired with the fragment's onStart and onStop and report
	 * against the host activity.
	 */
	public void onStart() {
        super.onStart();
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());

    }

    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());

    }

	/**
	 * Background loader. doInBackground fills the static arrays from the network or the cache, and
	 * onPostExecute builds the UI from them; activity and context refer to the same object.
	 */
	public class GetVideos_latest_videos extends AsyncTask<Void, Integer, Void> {

		private Activity activity;
		private Context context;
		private ProgressDialog dialog;
		public GetVideos_latest_videos(Activity activity) {
			this.activity = activity;

			this.context = activity;

		}

		@Override
		protected void onPreExecute(){
			super.onPreExecute();


		}


		protected Void doInBackground(Void... unused) {

			// Connectivity is checked on the background thread and decides between the network
			// path and the cached path.
			if (Utils.isNetworkAvailable(activity)) {

				try {
					JSON_Youtube j = new JSON_Youtube();
					String result = j.sendPostRequest(NewMainActivity.Youtube_api_latestvideos);

					Log.i("result video", "result video"+result);

					// A null reply leaves the arrays and the table as they were, so onPostExecute
					// shows whatever they already hold.
					if (result != null) {
						JSONObject c =new JSONObject(result);


						// getJSONArray throws when "items" is missing, which jumps to the outer
						// catch before the table is cleared or the arrays are replaced.
						JSONArray Data = c.getJSONArray("items");
						// The cache table is emptied only once the reply has parsed; a failure on
						// a later item leaves the rows written before it.
						dh.clearall("latest_db");


						latest_length = Data.length();
						// The arrays are re-created at the item count before filling, so if item k
						// fails, entries k and later stay null.
						Id = new String[Data.length()];

						Name = new String[Data.length()];
						Published = new String[Data.length()];
						Image = new String[Data.length()];
						Url = new String[Data.length()];



						for (int i = 0;i < Data.length() ; i++) {

							JSONObject d =new JSONObject(Data.getJSONObject(i).toString());
							JSONObject f =d.getJSONObject("snippet");


							// title and publishedAt are required: getString throws on a missing
							// key and ends the whole loop through the outer catch.
							Name[i] = f.getString("title");
							// timeStringtoMilis later converts this timestamp for the date label.
							Published[i] = f.getString("publishedAt");

							// A missing thumbnails or medium object gives an empty image URL, so
							// the header card falls back to R.drawable.image through
							// showImageForEmptyUri.
							try {
								JSONObject g = f.getJSONObject("thumbnails");

								try {
									JSONObject h = g.getJSONObject("medium");
									Image[i] = h.getString("url");
								} catch (Exception e) {
									e.printStackTrace();
									Image[i] = "";
								}


							} catch (Exception e) {
								e.printStackTrace();
								Image[i] = "";
							}

							try {
								Url[i] = "http://www.youtube.com/watch?v="+
										Data.getJSONObject(i).getJSONObject("id").getString("videoId");

							} catch (Exception e) {

								e.printStackTrace();
								Url[i] = "";

							}


							// Each row is written as soon as its item is parsed, in reply order,
							// which is the order the offline branch reads back.
							dh.addfav(1, Name[i], Published[i], Image[i], Url[i],"latest_db");


						}


					}



				} catch (Throwable t) {

					// Catching Throwable keeps the task alive, so onPostExecute still runs with
					// whatever the arrays hold.
					Log.e("result news", t.getMessage(), t);
				}

			
			}
		        else 
		        {
		        	
		        	// offline: fall back to the cached videos
		        	activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							
						 
							// runOnUiThread queues this before doInBackground returns, so it runs
							// ahead of onPostExecute, which is queued later on the same main
							// thread.
							List<String> Data_Title;
					        List<String> Data_Dec;
					        List<String> Data_Image;
					        List<String> Data_url;
					         
					        
					         Data_Title = new ArrayList<String>();
					         Data_Dec = new ArrayList<String>();
					         Data_Image = new ArrayList<String>();
					         Data_url = new ArrayList<String>();
					       

					         // The lists read by index 2 to 5 fill Name, Published, Image and Url
					         // in that order; Id is not refreshed on this path.
					         Data_Title = dh.getData(2,"latest_db");
					         Data_Dec = dh.getData(3,"latest_db");
					         Data_Image = dh.getData(4,"latest_db");
					         Data_url = dh.getData(5,"latest_db");


							Name = new String[Data_Title.size()] ;
							Published = new String[Data_Dec.size()];
							Image = new String[Data_Image.size()];
							Url = new String[Data_Image.size()];


							for (int i = 0;i < Data_Title.size() ; i++) {
								Name[i] = Data_Title.get(i);
								
							}
							
							for (int i = 0;i < Data_Dec.size() ; i++) {
								
								Published[i] = Data_Dec.get(i);
								
							
							}
							
							for (int i = 0;i < Data_Image.size() ; i++) {
								
								Image[i] = Data_Image.get(i);
								
							
							}
							
							
							for (int i = 0;i < Data_Image.size() ; i++) {
								
								Url[i] = Data_url.get(i);
								
								
									
								}
							
												
						
							
						}
					});
		        	
		        	
		        }


			return null;

		}

		@Override
		protected void onPostExecute(Void unused){
			
			super.onPostExecute(unused);
			
			// Runs on the UI thread after either path and hides the spinner even when loading
			// failed.
			pb.setVisibility(View.GONE);
		  grid.setVisibility(View.VISIBLE);

			try {
				// The header is built only when there is at least one video; an empty result shows
				// an empty grid.
				if (Name.length > 0) {

					LayoutInflater inflaterr = LayoutInflater.from(getActivity());
					// A new header view is added each time the task completes.
					View inflatedView = inflaterr.inflate(R.layout.gridview_first_big,null);
					grid.addHeaderView(inflatedView);

					ImageLoader imageLoader = ImageLoader.getInstance();

					// RGB_565 uses two bytes per pixel instead of four, which halves the header
					// bitmap's memory.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.image) // resource or drawable
							// empty URI
							.showImageOnFail(R.drawable.image) // resource or drawable
							.showStubImage(R.drawable.image) // resource or drawable
							.resetViewBeforeLoading().cacheOnDisc() 
							.imageScaleType(ImageScaleType. EXACTLY)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					imageLoader.init(ImageLoaderConfiguration.createDefault(context));

					RelativeLayout card_view = (RelativeLayout)inflatedView.findViewById(R.id.card_view);

					card_view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (Utils.isNetworkAvailable(GetVideos_latest_videos.this.activity)) {
								// The header always plays Url[0]. FLAG_ACTIVITY_NO_HISTORY keeps
								// the player out of the back stack once the user leaves it.
								String VIDEO_ID =YouTubePlayerActivity.getYouTubeVideoId(Url[0]);
								Intent intent = new Intent(activity, YouTubePlayerActivity.class);
								intent.putExtra("video_id", VIDEO_ID);

								intent.setFlags (Intent.FLAG_ACTIVITY_NO_HISTORY);

								startActivity(intent);

							}
							else

							{
								Toast.makeText(activity,"Sorry! Please Check Your Internet Connection!!",Toast.LENGTH_LONG).show();
							}
						}
					});



					ImageView iv = (ImageView)inflatedView.findViewById(R.id.imageView3);

					imageLoader.displayImage(Image[0], iv, options, null);

					TextView video_title = (TextView)inflatedView.findViewById(R.id.video_title);
					video_title.setText(Name[0]);


					TextView video_date = (TextView)inflatedView.findViewById(R.id.video_date);

					// A failed parse gives 0, so PrettyTime then describes the epoch rather than
					// the video's real publish time.
					long longTimeAgo = timeStringtoMilis(Published[0]);
					PrettyTime p = new PrettyTime();
					video_date.setText(p.format(new Date(longTimeAgo)));


					Typeface lato = FontCache.get("Lato-Regular.ttf", context);

					video_title.setTypeface(lato);

					video_date.setTypeface(lato);


					// The grid adapter is set with two or more videos. With one, only the header
					// card shows.
					if (Name.length - 1 > 0) {

						// For example, with 5 videos the header shows entry 0, and these arrays
						// have length 4, holding entries 1 to 4.
						Name_1 = new String[Name.length - 1];
						Image_1 = new String[Name.length - 1];
						Url_1 = new String[Name.length - 1];
						Published_1 = new String[Name.length - 1];


						for (int i = 0; i < Name.length - 1; i++) {
							Name_1[i] = Name[i + 1];
							Image_1[i] = Image[i + 1];
							Url_1[i] = Url[i + 1];
							Published_1[i] = Published[i + 1];
						}

						

						GridAdapter_YoutubeVids adapter = new GridAdapter_YoutubeVids(
								getActivity(), Name_1,
								Image_1, Image_1, Published_1);

						grid.setAdapter(adapter);


						grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
													int position, long arg3) {

								if (Utils.isNetworkAvailable(GetVideos_latest_videos.this.activity)) {
									// the grid takes the header row off the position itself
									String VIDEO_ID =YouTubePlayerActivity.getYouTubeVideoId(Url_1[position]);



									Intent intent = new Intent(activity, YouTubePlayerActivity.class);
									intent.putExtra("video_id", VIDEO_ID);

									intent.setFlags (Intent.FLAG_ACTIVITY_NO_HISTORY);

									startActivity(intent);

								}
								else

								{
									Toast.makeText(activity,"Sorry! Please Check Your Internet Connection!!",Toast.LENGTH_LONG).show();
								}

							}
				});
				
				
				}
			}
				
					
				

	
	 }							
	   
	        catch (Exception e) {
				// Any failure while binding is only printed; the spinner is already hidden and the
				// grid stays visible.
				e.printStackTrace();
			}
			

							

		}	


	
}
	
}
