/*
 * Fills a grid of video tiles from parallel arrays of titles, thumbnails, fallback images and
 * timestamps, with the title array fixing the item count. Each getView call inflates list_videos
 * and asks the shared ImageLoader to load the thumbnail asynchronously. It then sets the title and
 * shows the timestamp reformatted by time_for_NEWS. Both text views use a font loaded from the
 * asset named by R.string.Font_ttf.
 */
package com.zalberio.pratidin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberio.pratidin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GridAdapter_YoutubeVids extends ArrayAdapter<String> {
	private final Context context;
	private final String[] Title;
	private final String[] Images;
	private final String[] Date;
	private final String[] video_img;
	ImageLoader loader;
	DisplayImageOptions options;

	public GridAdapter_YoutubeVids(Context context,
			String[] title, String[] images, String[] video_img,String[] date) {
		super(context, R.layout.list_videos, title);
		this.context = context;
		this.Title = title;
		this.Images = images;
		this.Date = date;
		this.video_img = video_img;

		loader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image)
				.showImageOnFail(R.drawable.image).showStubImage(R.drawable.image)
				.resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		loader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.list_videos, parent, false);
		ImageView iv = ((ImageView) rowView.findViewById(R.id.imageView3));
		
		// matches("") is true only for an empty string, so an empty Images entry falls back to the
		// video_img URL. A null entry throws here instead.
		if(Images[position].matches(""))
		{
		loader.displayImage(video_img[position], iv, options, null);
		}
		else
		{
			loader.displayImage(Images[position], iv, options, null);
		}

		//Head Lines
		TextView video_title= (TextView) rowView.findViewById(R.id.video_title);
		video_title.setText(Title[position]);

		//Date
		TextView video_date = (TextView) rowView.findViewById(R.id.video_date);
		// Date is indexed like Title, so it must be at least as long as the title array.
		video_date.setText(time_for_NEWS(Date[position]));
		//Setting Font
		Typeface font_ = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font_ttf));
		video_title.setTypeface(font_);
		video_date.setTypeface(font_);

		return rowView;
	}

	/**
	 * Parses a yyyy-MM-dd HH:mm:ss timestamp and returns it as EEE MMM dd, yyyy: short weekday,
	 * short month, two-digit day and year in the device's default locale. If parsing fails for any
	 * reason, including null input, the original string is returned unchanged.
	 */
	private String time_for_NEWS(String time) {
		String temp = time;
		try {

			SimpleDateFormat originalFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			SimpleDateFormat targetFormat = new SimpleDateFormat("EEE MMM dd, yyyy");

			Date date = originalFormat.parse(time);
			temp = targetFormat.format(date);

		} catch (Exception e) {
		}
		return temp;
	}
}
