/*
 * Supplies the rows of the album list: each row inflates grid_row_photo, shows the title in a bold
 * font loaded from assets and has the Universal Image Loader fetch that position's image URL. The
 * constructor sets up the shared loader and display options once per adapter. getView reads Title
 * and the static Images array at the same position, so Images must be at least as long as Title.
 */
package com.zalberio.pratidin.Gallery;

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

public class AlbumsAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] Title;
	private final String[] Des;
	/**
	 * Static, so each new adapter replaces the array that every instance's getView reads.
	 */
	public static String[] Images;
	DisplayImageOptions options;
	ImageLoader loader;

	public AlbumsAdapter(Context context, String[] Title,String[] image,String[] Des) {

		super(context, R.layout.grid_row_photo, Title);
		this.context = context;
		this.Title = Title;
		this.Images = image;
		this.Des=Des;
		
		loader = ImageLoader.getInstance();
		
	 	// One placeholder drawable covers an empty URI, a failed load and the wait while loading;
	 	// RGB_565 stores 2 bytes per pixel instead of 4.
	 	options=new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image).showImageOnFail(R.drawable.image).showStubImage(R.drawable.image).resetViewBeforeLoading().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();		

		// Runs for every new adapter against the singleton; the library keeps the configuration it
		// already has once initialized.
		loader.init(ImageLoaderConfiguration.createDefault(context));
		
	}

	@Override
	public int getCount() {
		
		// The row count comes from the titles alone; a null array gives an empty list.
		return Title == null ? 0 : Title.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)
				
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView = inflater.inflate(R.layout.grid_row_photo, parent, false);
		
		TextView Title_Tv = (TextView) rowView.findViewById(R.id.textView1);
		Typeface font_b = Typeface.createFromAsset(context.getAssets(),
				 context.getResources().getString(R.string.Font_bold_ttf));
		Title_Tv.setTypeface(font_b);
		ImageView iv = (ImageView) rowView.findViewById(R.id.imageView3);
        // The load runs asynchronously, so the row is returned before its picture arrives.
        loader.displayImage(Images[position],iv,options,null);
		Title_Tv.setText(Title[position]);
		
		return rowView;
	}
}
