/*
 * Loads the latest-news items into the grid owned by Gallery_Latest_Video_First_Fragment. With a
 * network, it posts "newsList", clears the "NewsExtra" table, and fills six parallel arrays,
 * saving each item as a row. Without one, it rebuilds the arrays from that table's columns 2 to 7.
 * onPostExecute hides the fragment's static progress bar, shows its static grid, and binds an
 * adapter plus a click listener that passes every array and the tapped position to
 * GalleryNewsActivity.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.zalberio.pratidin.adapter.GridAdapter_YoutubeVids;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDashboardNews extends AsyncTask<Void, Integer, Void> {

	private Activity activity;
	/**
	 * Parallel arrays where index i is one news item; they start empty, so the adapter gets no
	 * items if both branches fail before allocating.
	 */
	String Name[] = {};
	String Image[] = {};
	String Des[] = {};

	String video_url[] = {};
	String date_upload[] = {};
	String video_img[] = {};
	DatabaseHandlerForMenu dh;

	public GetDashboardNews(Activity newupdatesactivity) {
		this.activity = newupdatesactivity;
		dh = new DatabaseHandlerForMenu(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... arg0) {
		if (Utils.isNetworkAvailable(activity)) {
			try {
				// A null or malformed response makes the JSON parsing below throw, which the catch
				// at the end of this branch logs.
				String result=JSON.sendPostRequest("newsList","");

				JSONObject mainJson = new JSONObject(result);
				JSONArray Data = mainJson.getJSONArray("newsList");
				
				// The table is cleared before new rows are added, so after a complete fetch it
				// holds only this response's items.
				dh.clearall("NewsExtra");
				Name = new String[Data.length()];
				Image = new String[Data.length()];
				Des = new String[Data.length()];

				video_url = new String[Data.length()];
				date_upload = new String[Data.length()];
				video_img = new String[Data.length()];
				
				
				for (int i = 0; i < Data.length(); i++) {
					// unescapeJava turns escape sequences written as text, such as a backslash
					// followed by n, into the real characters.
					Name[i] = StringEscapeUtils.unescapeJava(Data
							.getJSONObject(i).getString("title"));
					// matches("") is true only for an empty string, which stays empty instead of
					// becoming the bare base URL; a thumbnail of "a.jpg" becomes the base URL
					// followed by "a.jpg".
					if(Data.getJSONObject(i).getString("thumbnail").matches("")){
						Image[i] = "";
					}
					else{
					Image[i] = "http://news-dashboard.example/dashboard/"
							+ Data.getJSONObject(i).getString("thumbnail");	
					}
					
					Des[i] = StringEscapeUtils.unescapeJava(Data
							.getJSONObject(i).getString("description"));
					video_url[i] = Data.getJSONObject(i).getString(
							"news_video");
					if(Data.getJSONObject(i).getString("video_thumb").matches("")){
						video_img[i] = "";
					}
					else{
					video_img[i] = Data.getJSONObject(i).getString(
							"video_thumb");
					}
					date_upload[i] = Data.getJSONObject(i).getString(
							"creation_time");
					
					// Each item is stored as one row; the offline branch reads it back as name,
					// description, image, date, video url and video image from columns 2 to 7.
					dh.addfavClothing(19, Name[i], Des[i], Image[i],date_upload[i],video_url[i],video_img[i],video_img[i],"NewsExtra");
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		else {
			
				try {
					List<String> Name_db = new ArrayList<String>();
					List<String> Des_db = new ArrayList<String>();
					List<String> Image_db = new ArrayList<String>();
					List<String> date_db = new ArrayList<String>();
					List<String> video_db = new ArrayList<String>();
					List<String> video_img_db = new ArrayList<String>();
					
			
					Name_db=dh.getData(2, "NewsExtra");
					Des_db=dh.getData(3, "NewsExtra");
					Image_db=dh.getData(4, "NewsExtra");
					date_db=dh.getData(5, "NewsExtra");
					video_db=dh.getData(6, "NewsExtra");
					video_img_db=dh.getData(7, "NewsExtra");

					// Every array is sized by the name column, and each loop step reads the same
					// index from all six lists.
					Name = new String[Name_db.size()];
					Des = new String[Name_db.size()];
					Image = new String[Name_db.size()];
					date_upload = new String[Name_db.size()];
					video_url = new String[Name_db.size()];
					video_img= new String[Name_db.size()];

				
					for(int i=0;i<Name_db.size();i++){
						Name[i] = Name_db.get(i);
						Des[i] = Des_db.get(i);
						Image[i] =Image_db.get(i);
						date_upload[i] = date_db.get(i);
						video_url[i] = video_db.get(i);
						video_img[i] = video_img_db.get(i);
						}

				} catch (Exception e) {
					e.printStackTrace();
				}

			
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The fragment's static pb and grid must already be set before this runs on the UI thread.
		Gallery_Latest_Video_First_Fragment.pb.setVisibility(View.GONE);
		Gallery_Latest_Video_First_Fragment.grid.setVisibility(View.VISIBLE);
		 GridAdapter_YoutubeVids adapter = new GridAdapter_YoutubeVids(activity,Name, Image,
				video_img,date_upload
			);
		Gallery_Latest_Video_First_Fragment.grid.setAdapter(adapter);
		Gallery_Latest_Video_First_Fragment.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					
							Intent intent = new Intent(
									activity,
									GalleryNewsActivity.class);
							// The whole arrays go to the next screen along with the position, so
							// it can index the tapped item itself.
							intent.putExtra("Title", Name);
							intent.putExtra("Image", Image);
							intent.putExtra("Date", date_upload);
							intent.putExtra("Url", video_url);
							intent.putExtra("Desc", Des);
							intent.putExtra("Video_Img", video_img);
							
							intent.putExtra("position", position);
							
							activity.startActivity(intent);
						}
		});
		
	}
}
