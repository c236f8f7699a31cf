/*
 * Fetches the items of one YouTube playlist through the YouTube Data API playlistItems request, at
 * most 25 per call as set by maxResults, and shows them in the list of the tab at flag.
 * onPreExecute opens a DatabaseHandler on the UI thread. doInBackground requests and parses the
 * items into Gallery_Videos_Fragment's Name, Thumb, Published and Url arrays. onPostExecute then
 * hides the tab's progress bar and sets a VideoAdapter. Nothing is fetched when offline or when
 * hav_we_entered[flag] is already "1".
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a YouTube Data API playlist into the static arrays on Gallery_Videos_Fragment for the tab
 * at index flag, keeping its own reference to them, as another tab's task may refill the static
 * arrays first. onPostExecute binds this task's arrays once and marks the tab loaded.
 */
public class GetYoutubePlaylistTask extends AsyncTask<Void, Integer, Void> {

    int flag;

    // DATABASE
    DatabaseHandler dh;
    String[] name_DB = new String[0];
    String[] time_DB = new String[0];
    String[] thumb_DB = new String[0];
    String[] url_DB = new String[0];
    private Activity activity;
    private String playlist_id;
    boolean loaded;

    public GetYoutubePlaylistTask(Activity a, String playlist_id, int position) {
        activity = a;
        this.playlist_id = playlist_id;
        flag = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // dh is created before doInBackground runs, and doInBackground uses it to call clearall.
        dh = new DatabaseHandler(activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
        boolean internet = Utils.isNetworkAvailable(activity);

        try {
            if (internet) {
                if (!Gallery_Videos_Fragment.hav_we_entered[flag].equals("1")) {
                    JSON_Youtube j = new JSON_Youtube();
                    // playlist_id is appended as-is to the query string, so it must already be
                    // URL-safe.
                    String result = j.sendPostRequest("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&order=date&maxResults=25&playlistId="
                            + playlist_id + "&key=YOUR_YOUTUBE_API_KEY");
                    Log.i("result video", "result video" + result);

                    JSONObject mainJson = new JSONObject(result);
                    // The reply must be a JSON object with an "items" array. Otherwise this
                    // throws, and because clearall comes after it, clearall is not called and
                    // loaded stays false.
                    JSONArray Data = mainJson.getJSONArray("items");

                    // DATABASE
                    dh.clearall("Position:" + flag);


                    // The static arrays are swapped for new ones before the loop. A title or
                    // publishedAt missing from one item throws, leaving the remaining slots null
                    // and loaded false, while Gallery_Videos_Fragment already points at the
                    // partial arrays.
                    Gallery_Videos_Fragment.Name = name_DB = new String[Data.length()];
                    Gallery_Videos_Fragment.Thumb = thumb_DB = new String[Data.length()];
                    Gallery_Videos_Fragment.Published = time_DB = new String[Data.length()];
                    Gallery_Videos_Fragment.Url = url_DB = new String[Data.length()];

                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject Object = new JSONObject(Data.getJSONObject(i).toString());
                        JSONObject snippet_object = Object.getJSONObject("snippet");

                        Gallery_Videos_Fragment.Name[i] = snippet_object.getString("title");
                        Gallery_Videos_Fragment.Published[i] = snippet_object.getString("publishedAt");

                        // Thumbnail and video id are optional: a missing one becomes "" without
                        // stopping the loop.
                        try {
                            JSONObject thumbnails_object = snippet_object.getJSONObject("thumbnails");
                            JSONObject medium_object = thumbnails_object.getJSONObject("medium");
                            Gallery_Videos_Fragment.Thumb[i] = medium_object.getString("url");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Gallery_Videos_Fragment.Thumb[i] = "";
                        }
                        try {
                            JSONObject resourceId_object = snippet_object.getJSONObject("resourceId");
                            String n_id = resourceId_object.getString("videoId");
                            Gallery_Videos_Fragment.Url[i] = "http://www.youtube.com/watch?v=" + n_id;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Gallery_Videos_Fragment.Url[i] = "";
                        }
                    }
                    loaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Videos are fetched from remote JSON URL
        Gallery_Videos_Fragment.pb_listview_string[flag].setVisibility(View.GONE);
        // Offline or after a failed fetch the tab is left unloaded, so selecting it again retries.
        if (loaded && !Gallery_Videos_Fragment.hav_we_entered[flag].equals("1")) {
            Gallery_Videos_Fragment.hav_we_entered[flag] = "1";
            // Only the list view's adapter is set here; its visibility is left unchanged.
            VideoAdapter adapter = new VideoAdapter(activity, name_DB, thumb_DB, url_DB, time_DB);
            Gallery_Videos_Fragment.listview_string[flag].setAdapter(adapter);
        }
    }
}
