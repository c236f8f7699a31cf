/*
 * Shows a one-column grid of videos fetched from the "videos" endpoint. onCreate wires the back
 * button and starts GetVideos_latest_videos. In the background, that task fills five parallel
 * arrays (title, id, thumbnail, creation time, url), indexed by position in the JSON "videos"
 * array. onPostExecute then hides the progress bar and, when any titles exist, binds an adapter
 * and a click listener that turns Url[posn] into a video id and opens YouTubePlayerActivity. The
 * arrays are replaced in doInBackground before onPostExecute reads them on the UI thread.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalberio.pratidin.adapter.GridAdapter_YoutubeVids;
import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gallery_Video_Youtube extends Activity {
	GridViewWithHeaderAndFooter listview_videos;
	ProgressBar pb;

	/**
	 * Parallel arrays where index i of each describes the same video; they start empty so the
	 * Name.length check in onPostExecute is false when nothing was fetched.
	 */
	String Name[] = {};
	String Id[] = {};
	String Image[] = {};
	String Url[] = {};
	String Created[] = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videos_utube_list);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.imageView1);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		listview_videos = (GridViewWithHeaderAndFooter) findViewById(R.id.listView1);
		listview_videos.setNumColumns(1);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		// If starting the task throws, onPostExecute never runs, so the progress bar is hidden
		// here and a toast shown instead.
		try {
			  	new GetVideos_latest_videos(this).execute();
		} catch (Throwable e) {
			Log.e("result news", e.getMessage(), e);
			
			Toast.makeText(this, "This feature not active now !!", Toast.LENGTH_SHORT).show();
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Parses a UTC timestamp with milliseconds and a literal Z into epoch milliseconds; any parse
	 * failure, including a null string, falls through to return 0.
	 */
	private long timeStringtoMilis(String timeStamp) {
		long milis = 0;

		try {
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sd.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = sd.parse(timeStamp);
			milis = date.getTime();
			return milis;
		} catch (Exception e) {

		}
		return milis;
	}

	public class GetVideos_latest_videos extends AsyncTask<Void, Integer, Void> {
		private Activity activity;
		private Context context;
		private ProgressDialog dialog;

		public GetVideos_latest_videos(Activity _activity) {
			this.activity = _activity;
			this.context = _activity;
		}
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// Without a network nothing is requested and the arrays keep their current contents,
			// which are empty on first run.
			boolean isInternetPresent = Utils.isNetworkAvailable(activity);
			try {
				if (isInternetPresent) {
			
					String result=	JSON.sendPostRequest("videos","");
					Log.i("result video","result video"+result);
					if(result != null){
						
					JSONObject mainJson = new JSONObject(result);
					JSONArray Data = mainJson.getJSONArray("videos");
					// All five arrays are allocated to the same length before the loop so their
					// indexes line up with the JSON array.
					Id = new String[Data.length()];
					Name = new String[Data.length()];
					Created = new String[Data.length()];
					Image = new String[Data.length()];
					Url = new String[Data.length()];
					
					for (int i = 0; i < Data.length(); i++) {
						// getString throws JSONException when a key is absent; the outer catch
						// only logs it, so the task still finishes and onPostExecute runs.
						JSONObject Object = new JSONObject(Data
								.getJSONObject(i).toString());
						Name[i] = Object.getString("title");
						Id[i] = Object.getString(
								"id");
						Image[i] = Object.getString("thumbnail");
						Created[i] = Object.getString(
								"creation_time");
						Url[i] = Object.getString("url");
					}
				}
				}
			} catch (Throwable e) {
				Log.e("result news", e.getMessage(), e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pb.setVisibility(View.GONE);
			listview_videos.setVisibility(View.VISIBLE);
			try {
				// The adapter and click listener are attached only when at least one title was
				// parsed.
				if (Name.length > 0) {
					
					GridAdapter_YoutubeVids adapter = new GridAdapter_YoutubeVids(Gallery_Video_Youtube.this, Name, Image,Image,Created);					

					listview_videos.setAdapter(adapter);
					listview_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int posn, long id) {
							// Connectivity is checked again at tap time, since it may have changed
							// after the list loaded.
							if (Utils.isNetworkAvailable(activity)) {
								
								// posn is used directly as an index into the parallel arrays, so
								// the grid order must match the JSON order.
								String vId_final = YouTubePlayerActivity.getYouTubeVideoId(Url[posn]);
								
								Intent intent = new Intent(activity,
										YouTubePlayerActivity.class);
								intent.putExtra("video_id", vId_final);
								// NO_HISTORY keeps the player out of the back stack once the user
								// leaves it.
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent);
								
								
							}
							else {
								Toast.makeText(
										activity,
										"Sorry! Please Check Your Internet Connection!!",
										Toast.LENGTH_LONG).show();
							}
						}
					});
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
