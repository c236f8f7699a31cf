/*
 * Downloads the YouTube playlist list from the server, replaces the rows of the local
 * youtube_playlist table with it, and then opens the video gallery screen. Before the background
 * work it clicks the main activity's Nabil_Tv view, and afterwards it dismisses the guest dialog.
 * The gallery opens whether or not the download succeeded.
 */
package com.zalberio.pratidin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public  class  VideoPlaylistLoading extends AsyncTask<Void, Void, Void>
{
	Context context;
	String Name[]=new String[0];
	String Thumb[]=new String[0];
	String Desc[]=new String[0];
	String Url[]=new String[0];

	DatabaseHandler dh;

	VideoPlaylistLoading(Context ctx)
	{
		context=ctx;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// performClick runs that view's click listener on the UI thread before the background work
		// starts.
		NewMainActivity.Nabil_Tv.performClick();
	}

	@Override
	protected Void doInBackground(Void... params) {

		try
		{
			dh =new DatabaseHandler(context);

			JSON Json=new JSON();
			String serverurl="playlist";
			String data="";

			String result=Json.sendPostRequest(serverurl, data);

			Log.i("result news", "result news"+result);

			// A null reply skips parsing, so the stored playlists stay as they were.
			if(result!=null)
			{
				JSONObject object=new JSONObject(result);
				JSONArray Data = object.getJSONArray("playlist");   
				// The table is cleared only once the reply has parsed; if an entry then fails, it
				// stays partial.
				dh.clearall("youtube_playlist");

				Name = new String[Data.length()];
				Thumb= new String[Data.length()];
				Desc = new String[Data.length()];
				Url = new String[Data.length()];

				for(int i=0;i<Data.length();i++)
				{
					JSONObject obj=Data.getJSONObject(i);

					Name[i]=obj.getString("title");
					Thumb[i]=obj.getString("image");
					Desc[i]=obj.getString("cat");
					Url[i]=obj.getString("playlist_id");
					
					// This preference write repeats for each entry, and with an empty array it
					// never happens.
					SharedPreferences pref2 = context.getSharedPreferences("FORVIDEOS", Context.MODE_PRIVATE);
					SharedPreferences.Editor ed1 = pref2.edit();
					ed1.putString("name", "videos");
					ed1.commit();
					
					
					dh.addfav(1, Name[i],Url[i],Thumb[i],null, "youtube_playlist");
					
					
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		
		try {
			// dialog_guest may be null or already gone; any exception is swallowed so navigation
			// still proceeds.
			NewMainActivity.dialog_guest.dismiss();
		} catch (Exception e) {
		}
		
		Intent intent=new Intent(context, Gallery_Videos_Fragment.class);
		context.startActivity(intent);
	}

}
