/*
 * AsyncTask that loads the photos of one album and opens them in PhotoViewActivity. In the
 * background it posts "album/" plus the id, reads album.photos, refills the static Sub arrays of
 * Gallery_Images_Fragment and rewrites that album's cache table. On the UI thread it re-enables
 * the album list and dismisses NewMainActivity.dialog_guest. If the network is gone at that point,
 * it reloads the arrays from the cache before starting the viewer at index 0, or shows a toast
 * when the cache is empty.
 */
package com.zalberio.pratidin.Gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalberio.pratidin.DatabaseHandlerForMenu;
import com.zalberio.pratidin.JSON;
import com.zalberio.pratidin.NewMainActivity;
import com.zalberio.pratidin.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetImages extends AsyncTask<Void, Integer, Void>	{	
	
	private Context context;
	private String id;
	private Activity activity;
	/**
	 * A handler of its own, separate from Gallery_Images_Fragment.dh.
	 */
	DatabaseHandlerForMenu dh;
	
	 private volatile boolean running = true;
	 
	public GetImages(Activity activity, String id) {
		
		this.activity = activity;
		this.id = id;
		context = activity;
		dh = new DatabaseHandlerForMenu(context);
	}	
	
	@Override
	protected void onPreExecute() { 
		
		super.onPreExecute();
		// Fires the click listener of NewMainActivity's static view on the UI thread before the
		// fetch begins.
		NewMainActivity.Nabil_Tv.performClick();
	} 
	
	@Override
	protected void onCancelled() {
	   running = false;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Without a network at this point, nothing is fetched and the Sub arrays keep their
		// earlier contents.
		if(Utils.isNetworkAvailable(activity)){
						
		 try {

			String result = JSON.sendPostRequestNews("album/"+id, "");
			Log.i("Getting subimages", "Getting subimages "+id);
			JSONObject mainJson = new JSONObject(result);
			// Photos sit inside the "album" object. A missing key throws JSONException, and the
			// catch below takes it.
			JSONArray Data = mainJson.getJSONObject("album").getJSONArray("photos");
			// Each album has its own cache key, e.g. id "12" gives "images-sub12". It is cleared
			// only once the reply has parsed, so a failed fetch keeps it.
			dh.clearall("images-sub"+id);

			// If the loop throws partway, the slots after the failing entry stay null.
			Gallery_Images_Fragment.SubImage = new String[Data.length()];
			Gallery_Images_Fragment.SubName = new String[Data.length()];
			Gallery_Images_Fragment.SubDes = new String[Data.length()];
			Gallery_Images_Fragment.SubId = new String[Data.length()];


			for (int j = 0; j < Data.length(); j++) {
				
				JSONObject SubObject = Data.getJSONObject(j);
				Gallery_Images_Fragment.SubImage[j]=("http://media.example/dashboard/"+SubObject.getString("path"));	
				Log.i("subresult", "subresult"+Gallery_Images_Fragment.SubImage[j]);
				Gallery_Images_Fragment.SubName[j]=(StringEscapeUtils.unescapeJava(SubObject.getString("title")));
				Gallery_Images_Fragment.SubDes[j]=(StringEscapeUtils.unescapeJava(SubObject.getString("description")));
				// "pid" must parse as an integer in the next line. Otherwise NumberFormatException
				// ends the loop through the catch.
				Gallery_Images_Fragment.SubId[j]=(SubObject.getString("pid"));
				dh.addfavClothing(Integer.parseInt(Gallery_Images_Fragment.SubId[j]), Gallery_Images_Fragment.SubName[j], Gallery_Images_Fragment.SubDes[j], Gallery_Images_Fragment.SubImage[j], "", "", "", "", "images-sub"+id);

			}

		} 
		 catch (Exception e) {			
			e.printStackTrace();			
		}

		}

		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) { 
		
		super.onPostExecute(result);
		// The load is over, so the album list takes taps again.
		if(Gallery_Images_Fragment.albums != null) Gallery_Images_Fragment.albums.setClickable(true);
		
		// Exceptions from the dismiss, such as a null dialog, are swallowed so the viewer still
		// opens.
		try{
			
		   NewMainActivity.dialog_guest.dismiss();
		   
		}catch(Exception e)	{
			
			
		}
		// The network is tested again here rather than reusing the background check. A connection
		// lost in between therefore takes the cached branch.
		if(!Utils.isNetworkAvailable(activity)){
			List<String> Data_Id = new ArrayList<String>();
			List<String> Data_Title = new ArrayList<String>();
			List<String> Data_Des = new ArrayList<String>();
			List<String> Data_Image = new ArrayList<String>();
	
			// Same column order as the album cache: id, title, description, image.
			Data_Id= dh.getData(1, "images-sub"+id);
			Data_Title= dh.getData(2, "images-sub"+id);
			Data_Des= dh.getData(3, "images-sub"+id);
			Data_Image= dh.getData(4, "images-sub"+id);
			
			// The arrays are sized by the title count, with the same overrun and null rules as the
			// album cache in Gallery_Images_Fragment.
			if(Data_Title.size() != 0){
			   Toast.makeText(activity, "No network connection.You are viewing offline data", Toast.LENGTH_LONG).show();
				Gallery_Images_Fragment.SubName = new String[Data_Title.size()];
				Gallery_Images_Fragment.SubImage = new String[Data_Title.size()];
				Gallery_Images_Fragment.SubDes = new String[Data_Title.size()];
				Gallery_Images_Fragment.SubId= new String[Data_Title.size()];
				
				for (int i = 0; i < Data_Title.size(); i++) {
					Gallery_Images_Fragment.SubName[i]=Data_Title.get(i);
				}
				for (int i = 0; i <Data_Des.size(); i++) {
					Gallery_Images_Fragment.SubDes[i]=Data_Des.get(i);
					
				}
				for (int i = 0; i <Data_Image.size(); i++) {
					Gallery_Images_Fragment.SubImage[i]=Data_Image.get(i);
					
				}
				for (int i = 0; i <Data_Id.size(); i++) {
					Gallery_Images_Fragment.SubId[i]=Data_Id.get(i);
				}

				Intent photoview = new Intent(activity, PhotoViewActivity.class);
					
				photoview.putExtra("Image", Gallery_Images_Fragment.SubImage);

				photoview.putExtra("Title", Gallery_Images_Fragment.SubName);

				photoview.putExtra("Des", Gallery_Images_Fragment.SubDes);

				// "Current" is passed as the String "0", so the viewer opens at the first photo.
				photoview.putExtra("Current", "0");

				activity.startActivity(photoview);
			
			}else{

				// With nothing cached for this album, no viewer is started.
				Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
				
			}
		}else{
			
			// The arrays passed are whatever doInBackground left. If the fetch threw before
			// replacing them, they still hold the previous album's photos or the initial empty
			// arrays.
			Intent photoview = new Intent(activity, PhotoViewActivity.class);
			
			photoview.putExtra("Image", Gallery_Images_Fragment.SubImage);
	
			photoview.putExtra("Title", Gallery_Images_Fragment.SubName);
	
			photoview.putExtra("Des", Gallery_Images_Fragment.SubDes);
	
			photoview.putExtra("Current", "0");
	
			activity.startActivity(photoview);

	}
		
  }
}
