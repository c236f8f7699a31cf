/*
 * Shows a horizontal list of titled thumbnails from parallel id, title, image and description
 * arrays, with the title array fixing the count. getView inflates a fresh row, loads the image
 * through the shared ImageLoader, hides the date view and attaches a click listener. A click
 * starts a GetImages task for that row's id. The single task field is shared by all rows of this
 * adapter, so a second load cannot start while one is still running.
 */
package com.zalberio.pratidin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberio.pratidin.Gallery.GetImages;
import com.zalberio.pratidin.R;
import com.zalberio.pratidin.helperclass.FontCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Gridview_Adapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] Title;
	private final String[]Images;
	private final String[]Id;
	private final String[]Des;
	ImageLoader loader;
	DisplayImageOptions options;
	/**
	 * Holds the last started GetImages run; every row's click listener reads and replaces this one
	 * field.
	 */
	AsyncTask<Void, Integer, Void> task;

	public Gridview_Adapter(Context context,String[] Id,String[] title,  String[] images, String[] desc) {
		super(context, R.layout.row_videos_horizontal_list, title);
		this.context=context;
		this.Title=title;
		this.Images=images;
		this.Id=Id;
		this.Des=desc;

		loader = ImageLoader.getInstance();

		options  = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image)       
		.showImageOnFail(R.drawable.image)
		.showStubImage(R.drawable.image)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		loader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView= inflater.inflate(R.layout.row_videos_horizontal_list, parent, false);

		ImageView iv = (ImageView) rowView.findViewById(R.id.imageView3);
		loader.displayImage(Images[position], iv, options, null);

		Typeface lato=FontCache.get("Lato-Regular.ttf", context);

		TextView video_title = (TextView) rowView.findViewById(R.id.video_title);

		video_title.setText(Title[position]);
		video_title.setTypeface(lato);

		TextView date = (TextView) rowView.findViewById(R.id.video_date);



		// The layout's date line is hidden because no date is passed in for these items.
		date.setVisibility(View.GONE);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// task is null before the first click; the catch starts the first load
				try {
					// A finished or pending task may be replaced, but while one is RUNNING, clicks
					// on any row are ignored. context must be an Activity for the cast in either
					// branch.
					if(task.getStatus()!=AsyncTask.Status.RUNNING)
					{
						task=new GetImages((Activity)context,Id[position]).execute();
					}
				} catch (Exception e) {
					task=new GetImages((Activity)context,Id[position]).execute();
				}


			}
		});

		return rowView;
	}


}
