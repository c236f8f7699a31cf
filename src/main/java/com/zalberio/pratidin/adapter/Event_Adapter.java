/*
 * Shows event rows from four parallel string arrays: day, month, title and description. The title
 * array passed to super fixes the row count. The constructor also prepares the shared ImageLoader
 * singleton with a disk cache in an app-named folder and builds display options, though getView
 * fills only text views. Each getView call inflates a new row_event view, applies two cached fonts
 * and copies the entries at that index into the four text views.
 */
package com.zalberio.pratidin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalberio.pratidin.R;
import com.zalberio.pratidin.helperclass.FontCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Event_Adapter extends ArrayAdapter<String>
{
	private final Context context;
	/**
	 * Date, Month and Des are read at the same index as Title, so each must hold at least
	 * Title.length entries or getView throws ArrayIndexOutOfBoundsException.
	 */
	private final String[] Title;
	private final String[] Des;
	private final String[] Date;
	private final String[] Month;
	ImageLoader loader;
	DisplayImageOptions options;
	Activity activity;
	public Event_Adapter(Context context,String[] Date,String[] Month ,String[] Title,String[] Des) {
		super(context,R.layout.row_event, Title);
		this.context = context;
		this.Title = Title;
		this.Des = Des;
		this.Date=Date;
		this.Month=Month;
		loader = ImageLoader.getInstance();
		// StorageUtils.getOwnCacheDirectory resolves a directory named after app_name for
		// UnlimitedDiscCache to write into. Unlimited means the library puts no size cap on that
		// cache.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,context.getResources().getString(R.string.app_name));
		 ImageLoaderConfiguration config = new  
		 ImageLoaderConfiguration.Builder(context)
		 .discCache(new UnlimitedDiscCache(cacheDir))

		//Sets the file name generator used by the disk cache
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())

		//Sets the memory cache used to store resources decoded and processed. 
		.memoryCache(new WeakMemoryCache())
		.enableLogging()
		.build();
		loader.init(config);
		options  = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image_logo)       
		.showImageOnFail(R.drawable.image_logo)
		.showStubImage(R.drawable.image_logo)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();




		loader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView= inflater.inflate(R.layout.row_event, parent, false);
		// context must be an Activity or this cast throws.
		activity=(Activity) context;
		TextView title = (TextView) rowView.findViewById(R.id.tittle_tv_id);
		TextView date = (TextView) rowView.findViewById(R.id.date_tv_id);
		TextView month = (TextView) rowView.findViewById(R.id.month_tv_id);
		TextView desc = (TextView) rowView.findViewById(R.id.des_tv_id);

		// The title is set bold and the description regular, both in the Oxygen-Light face. The
		// date uses Roboto-Bold, and the month keeps the layout's own font.
		Typeface oxygen_light=FontCache.get("Oxygen-Light.ttf", context);
		title.setTypeface(oxygen_light, Typeface.BOLD);
		desc.setTypeface(oxygen_light);

		Typeface roboto_bold=FontCache.get("Roboto-Bold.ttf", context);
		date.setTypeface(roboto_bold);

		title.setText(Title[position]);

		date.setText(Date[position]);
		month.setText(Month[position]);
		desc.setText(Des[position]);
		return rowView;
	}
}
