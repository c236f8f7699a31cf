/*
 * AsyncTask that loads the album list for Gallery_Images_Fragment. In the background it posts the
 * "albums" request, parses the albums array, refills the static album arrays and rewrites the
 * "images" cache table row by row. Back on the UI thread it swaps the progress bar for the list,
 * binds a new AlbumsAdapter and installs a tap listener that starts GetImages. It relies on the
 * activity having already set pb, dh and albums.
 */
package com.zalberio.pratidin.Gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalberio.pratidin.JSON;
import com.zalberio.pratidin.Utils;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAlbum extends AsyncTask<Void, Integer, Void>	{	
	
	private Context context;
	private ProgressDialog dialog;	
	private Activity activity;
	
	public GetAlbum(Activity activity) {		
		this.activity = activity;
		context = activity;
		dialog = new ProgressDialog(context);
	}	
	
	/** Shows the progress bar while the albums are loading. */
	 @Override protected void onPreExecute() { 
		 super.onPreExecute();
		 Gallery_Images_Fragment.pb.setVisibility(View.VISIBLE);
		 Log.i("Hotel Images", "Hotel Images ");
	 }	 

	@Override
	protected Void doInBackground(Void... arg0) {
		// Checked again in the background. Without a network nothing is fetched, and onPostExecute
		// shows whatever the static arrays already hold.
		if(Utils.isNetworkAvailable(activity)){
									
		 try {

			String result = JSON.sendPostRequestNews("albums", "");
			Log.i("result", "result"+result);
			JSONObject mainJson = new JSONObject(result);
			JSONArray Data = mainJson.getJSONArray("albums");
			// The cache is cleared only once the reply has parsed, so a failed request keeps the
			// "images" table.
			Gallery_Images_Fragment.dh.clearall("images");
			
			// If an entry throws partway through the loop, earlier slots stay filled and later
			// ones stay null, yet the adapter still counts all of them.
			Gallery_Images_Fragment.Id = new String[Data.length()];
			Gallery_Images_Fragment.Name = new String[Data.length()];
			Gallery_Images_Fragment.Thumb = new String[Data.length()];
			Gallery_Images_Fragment.Des = new String[Data.length()];
			
			
			for (int i = 0; i < Data.length(); i++) {
				JSONObject Object = Data.getJSONObject(i);
				
				Gallery_Images_Fragment.Name[i] = (StringEscapeUtils.unescapeJava(Object.getString("title")));
				Gallery_Images_Fragment.Id[i] = (Object.getString("id"));
				// The thumbnail URL is a fixed host prefix joined with the item's "path".
				Gallery_Images_Fragment.Thumb[i] = ("http://media.example/dashboard/" + Object.getString("path"));
				Gallery_Images_Fragment.Des[i] = (StringEscapeUtils.unescapeJava(Object.getString("description")));
				// Ids must parse as integers. A non-numeric id throws NumberFormatException, which
				// the catch below takes like a JSON error.
				Gallery_Images_Fragment.dh.addfavClothing(Integer.parseInt(Gallery_Images_Fragment.Id[i]), Gallery_Images_Fragment.Name[i], Gallery_Images_Fragment.Des[i], Gallery_Images_Fragment.Thumb[i], "", "", "", "", "images");

			}

		} catch (Exception e) {		
			
			// Errors are only printed. onPostExecute runs anyway and binds whatever the arrays
			// hold.
			e.printStackTrace();
			
		}
		 
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) { 
		
		super.onPostExecute(result);

		// Runs on the UI thread, so the views can be touched here.
		Gallery_Images_Fragment.pb.setVisibility(View.INVISIBLE);
		Gallery_Images_Fragment.albums.setVisibility(View.VISIBLE);
		
		if(activity != null ) {

			AlbumsAdapter adapter = new AlbumsAdapter(activity, Gallery_Images_Fragment.Name, Gallery_Images_Fragment.Thumb, Gallery_Images_Fragment.Des);
			Gallery_Images_Fragment.albums.setAdapter(adapter);  

		}

		// Same latch on isClickable as the offline listener in Gallery_Images_Fragment. GetImages
		// sets the list clickable again when it finishes.
		Gallery_Images_Fragment.albums.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if(Gallery_Images_Fragment.albums.isClickable()) {
					
                    // The activity is passed so GetImages can start PhotoViewActivity from it.
                    new GetImages(activity, Gallery_Images_Fragment.Id[position]).execute();

    				Log.i("Yes", "Yes");
    				
    				Gallery_Images_Fragment.albums.setClickable(false);

                  }else{
				
                  	Log.i("no","no");
                  	
                  }

			}
		});

	}
}
