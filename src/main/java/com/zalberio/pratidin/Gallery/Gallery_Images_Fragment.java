/*
 * Activity that lists photo albums and opens an album's photos on tap. With a network it starts
 * GetAlbum, which fills the static album arrays and binds the list. Without one it rebuilds the
 * same arrays from the "images" cache table and binds AlbumsAdapter itself, or shows a dialog when
 * that table is empty. The static fields are read and written directly by GetAlbum and GetImages,
 * so onCreate must assign albums, dh and pb before either task starts. EasyTracker is told when
 * the activity starts and stops.
 */
package com.zalberio.pratidin.Gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalberio.pratidin.DatabaseHandlerForMenu;
import com.zalberio.pratidin.JSON;
import com.zalberio.pratidin.R;
import com.zalberio.pratidin.Utils;

import java.util.ArrayList;
import java.util.List;

public class Gallery_Images_Fragment extends Activity {

	/**
	 * The album arrays are index-aligned: Name[i], Thumb[i], Des[i] and Id[i] describe one album.
	 */
	static String[] Name = new String[] {};
	static String[] Image = new String[] {};
	static String[] Des = new String[] {};
	static String[] Id = new String[] {};
	/**
	 * Sub arrays hold the photos of the album that GetImages loaded last.
	 */
	static String[] SubName = new String[] {};
	static String[] SubImage = new String[] {};
	static String[] SubDes = new String[] {};
	static String[] SubId = new String[] {};
	static String[] Thumb = new String[] {};
	static ListView albums;
	static DatabaseHandlerForMenu dh;
	static ProgressBar pb;
	GetAlbum task;
	GetImages subtask;
	public static ViewPager mViewPager;
	JSON json;
	public static FragmentTransaction trans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		 super.onCreate(savedInstanceState);
		 // requestFeature must run before setContentView, or Android throws.
		 getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.images_fragment);
		 // This layout works as a back button.
		 RelativeLayout image = (RelativeLayout)findViewById(R.id.imageView1);

		 image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onBackPressed();
			}
		});
		 // GetAlbum reads pb in onPreExecute and dh in doInBackground, so these must be set before
		 // it executes.
		 albums = (ListView) findViewById(R.id.listView1);
		 dh = new DatabaseHandlerForMenu(this);
		 pb = (ProgressBar) findViewById(R.id.progressBar1);

		 if(Utils.isNetworkAvailable(this)){
			 new GetAlbum(this).execute();
		 }else{
			List<String> Data_Id = new ArrayList<String>();
			List<String> Data_Title = new ArrayList<String>();
			List<String> Data_Des = new ArrayList<String>();
			List<String> Data_Image = new ArrayList<String>();
			// Columns 1 to 4 are read as id, title, description and image, the order GetAlbum
			// stores them in with addfavClothing.
			Data_Id= dh.getData(1, "images");
			Data_Title= dh.getData(2, "images");
			Data_Des= dh.getData(3, "images");
			Data_Image= dh.getData(4, "images");
			
			// All four arrays are sized by the title count. A longer list would overrun its array
			// in its copy loop, and a shorter one leaves null slots.
			if(Data_Title.size() != 0){
			   Toast.makeText(this, "No network connection.You are viewing offline data", Toast.LENGTH_LONG).show();
				Name = new String[Data_Title.size()];
				Thumb = new String[Data_Title.size()];
				Des = new String[Data_Title.size()];
				Id= new String[Data_Title.size()];
				
				for (int i = 0; i < Data_Title.size(); i++) {
					Name[i]=Data_Title.get(i);
				}
				for (int i = 0; i <Data_Des.size(); i++) {
					Des[i]=Data_Des.get(i);
					
				}
				for (int i = 0; i <Data_Image.size(); i++) {
					Thumb[i]=Data_Image.get(i);
					
				}
				for (int i = 0; i <Data_Id.size(); i++) {
					Id[i]=Data_Id.get(i);
				}
				// Same visibility switch that GetAlbum makes once it has loaded online data.
				pb.setVisibility(View.INVISIBLE);
				albums.setVisibility(View.VISIBLE);
				AlbumsAdapter adapter = new AlbumsAdapter(this, Name, Thumb, Des);
				albums.setAdapter(adapter);
				albums.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clickable acts as a latch. A tap starts GetImages and clears it, so taps
						// only log until GetImages finishes and sets it back.
						if(albums.isClickable()) {
		                	 // The row position maps to the album id, which GetImages uses for
		                	 // both its request path and its cache key.
		                	 subtask = new GetImages(Gallery_Images_Fragment.this, Id[position]);
		    				 subtask.execute();
		    				 Log.i("Yes", "Yes");
		    				 albums.setClickable(false);
		                  }else{
		                  	Log.i("no","no");
		                  }
	
					}
				});

            }else{
    			 // Offline with no cached albums, the list gets no adapter and stays empty.
    			 new AlertDialog.Builder(this).setMessage("Sorry! Please Check Your Internet Connection!!")
  		         .setPositiveButton("OK", new DialogInterface.OnClickListener() {
  		             public void onClick(DialogInterface dialog, int which) {
  		            // do nothing - it will close on its own
  		             }
  		         })
  		         .show();
	        }
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
