/*
 * Acts as the launch screen: it stamps a value into the FORVIDEOS preferences, rebuilds the
 * HomePageTitles table with four fixed rows and starts LoadViewTask. When online, the task posts a
 * livetv request and replaces the livetv table with one row per returned channel; offline, it only
 * waits about two and a half seconds. onPostExecute then checks the network again, opens
 * NewMainActivity with the push extra or OfflineActivity, and finishes this screen. The task
 * starts before arraypush is set, but onPostExecute runs on the main thread only after onCreate
 * returns, so the value is ready by then.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mainsplash extends Activity {

	public static String Slide_id[] = {};
	public static String Slide_name[] = {};
	public static String Slide_image[] = {};
	public static String Slide_Link[] = {};
	public static String Playlist_id[] = {};
	public static String Playlist_name[] = {};
	public static String Private_Id[] = {};

	String Name[] = {};
	String Image[] = {};
	String Des[] = {};
	String video_url[] = {};
	String video_img[] = {};
	String date_upload[] = {};

	public static int Adv_Length = 0;
	public static String Adv_Thumb[] = {};
	/**
	 * Push extra from the launching intent: empty when there are no extras, null when extras lack
	 * the key.
	 */
	String arraypush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this precedes it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		SharedPreferences prefs2 = getSharedPreferences("FORVIDEOS",
				MODE_PRIVATE);
		SharedPreferences.Editor editor2 = prefs2.edit();
		editor2.putString("name", "name");
		editor2.commit();
		new LoadViewTask().execute();
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			arraypush = "";
		} else {
			arraypush = extras.getString("push");
		}

		DatabaseHandler db = new DatabaseHandler(Mainsplash.this);
		// Clearing first keeps the four rows from piling up on each launch.
		db.clearall("HomePageTitles");
		db.addfav(34, "Assam Trending", "News", "", "", "HomePageTitles");
		db.addfav(34, "Pratidin Exclusive", "News", "", "", "HomePageTitles");
		db.addfav(34, "National", "News", "", "", "HomePageTitles");

		db.addfav(34, "Videos", "Videos", "", "", "HomePageTitles");

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

		protected void onPreExecute() {

		}

		protected Void doInBackground(Void... params) {
			if (Utils.isNetworkAvailable(Mainsplash.this)) {

				DatabaseHandler db = new DatabaseHandler(Mainsplash.this);
				String result;
				try {
					result = JSON.sendPostRequest("livetv", "");
					Log.i("result news", "result news" + result);
					if (result != null) {
						JSONObject jObject = new JSONObject(result);
						JSONArray URLChannels = jObject.getJSONArray("URL");
						// Cleared only once a reply has parsed, so a failed request keeps the
						// stored links.
						db.clearall("livetv");
						if (URLChannels.length() == 0) {

							// An empty URL array still leaves one row, with both links empty.
							db.addfav(1, "", "", "none", null, "livetv");
						} else {

							String youtube_url[] = new String[URLChannels
									.length()];
							String android_url[] = new String[URLChannels
									.length()];

							for (int i = 0; i < URLChannels.length(); i++) {
								JSONObject jsonChannels = URLChannels
										.getJSONObject(i);
								youtube_url[i] = jsonChannels.getString(
										"youtube_url");
								android_url[i] = jsonChannels.getString(
										"android_url");
								db.addfav(1, youtube_url[i], android_url[i],
										"none", null, "livetv");
							}

						}

					}
				} catch (Exception e) {
					// Parse failures, including a missing URL key or channel field, end up here
					// and are only printed.
					e.printStackTrace();
				}
			} else {
				try {
					// wait needs the task's monitor; five 500 ms waits (counter 0 to 4) give about
					// 2.5 s, with progress 25 to 125 that onProgressUpdate ignores.
					synchronized (this) {
						int counter = 0;
						while (counter <= 4) {
							this.wait(500);
							counter++;
							publishProgress(counter * 25);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onProgressUpdate(Integer... values) {
		}

		protected void onPostExecute(Void result) {

			// Rechecked here, so the route follows the network state at the end, not the start.
			if (Utils.isNetworkAvailable(Mainsplash.this)) {
				Intent int2 = new Intent(Mainsplash.this, NewMainActivity.class);
				int2.putExtra("push", arraypush);
				startActivity(int2);
				finish();
			} else {
				Intent in = new Intent(Mainsplash.this, OfflineActivity.class);
				startActivity(in);
				finish();
			}
		}

	}

}
