/*
 * Lists home page news items from parallel arrays of titles, images, dates, fallback video images,
 * descriptions and video URLs, with the title array fixing the count. getView inflates
 * home_page_list_layout, hides its play icon and description line, loads a thumbnail through the
 * shared ImageLoader, and shows the title and a reformatted date. When a network is available,
 * clicking a row opens GalleryNewsActivity with all six arrays and the tapped index.
 */
package com.zalberio.pratidin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberio.pratidin.GalleryNewsActivity;
import com.zalberio.pratidin.R;
import com.zalberio.pratidin.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class HomePage_NewsAdapter extends ArrayAdapter<String>
{
	private final Context context;
	private final String[] Title;
	private final String[] Date;
	private final String[] video_img;
	private final String[] Des;
	/**
	 * Video_url and Des are not shown in the row; they are only forwarded in the click intent.
	 */
	private final String[] Video_url;
	private final String[]Images;
	ImageLoader loader;
	DisplayImageOptions options;	

	/**
	 * The argument order is title, images, date, video_img, des, video_url. Swapping two arrays
	 * still compiles but puts the wrong data in each row.
	 */
	public HomePage_NewsAdapter(Context context, String[] title, String[] images, String[] date, String[]
			video_img, String[] des, String[] video_url) {
		super(context, R.layout.home_page_list_layout, title);
		this.context=context;
		this.Title=title;
		this.Images=images;
		this.Date=date;
		this.video_img=video_img;
		this.Des=des;
		this.Video_url=video_url;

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.home_page_list_layout, parent, false);

		ImageView playNew = (ImageView) rowView.findViewById(R.id.play_icon_new);
		playNew.setVisibility(View.GONE);
		
		
		ImageView iv = (ImageView) rowView.findViewById(R.id.imageView3);
		// An empty image URL falls back to the video thumbnail, so items without a photo still get
		// a picture. If that URL is empty too, the options show the image drawable.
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

		//Description
		TextView video_desc = (TextView) rowView.findViewById(R.id.video_desc);
		// The description is hidden here; its full text travels to GalleryNewsActivity in the
		// click intent instead.
		video_desc.setVisibility(View.GONE);

		//Date
		TextView video_date = (TextView) rowView.findViewById(R.id.video_date);
		video_date.setText(time_for_NEWS(Date[position]));

		//Setting Font
		Typeface font_ = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font_ttf));
		video_title.setTypeface(font_);
		video_date.setTypeface(font_);
		video_desc.setTypeface(font_);


		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				// No network means a toast instead of navigation.
				if(Utils.isNetworkAvailable(context))
				{
					Intent intent=new Intent(context,GalleryNewsActivity.class);
					// Whole arrays go into the extras under these exact keys, plus the index, so
					// the receiving screen has every item and knows which one was tapped.
					intent.putExtra("Title", Title);
					intent.putExtra("Image", Images);
					intent.putExtra("Date", Date);
					intent.putExtra("Url", Video_url);
					intent.putExtra("Desc", Des);
					intent.putExtra("Video_Img", video_img);
					intent.putExtra("position", position);
					context.startActivity(intent);
				}
				else
				{
					Toast.makeText(context, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
				}






			}
		});

		return rowView;
	}

	/**
	 * Turns yyyy-MM-dd HH:mm:ss into EEE MMM dd, yyyy in the default locale. On any parse error,
	 * or on null input, it returns the input as given.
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
