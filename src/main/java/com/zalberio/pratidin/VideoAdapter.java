/*
 * Builds one list row per video: the title in the Lato font, a relative "time ago" label computed
 * from a UTC timestamp, and a thumbnail loaded asynchronously by Universal Image Loader. Tapping a
 * row opens YouTubePlayerActivity with the video id taken from the row's link, or shows a toast
 * when no network is available.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberio.pratidin.helperclass.FontCache;
import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Title, Images, Link and Time are parallel arrays; the row count follows Title, so the others must
 * be at least as long.
 */
public class VideoAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] Title;
	private final String[] Images;

	ImageLoader loader;
	DisplayImageOptions options;
	Activity activity;
	private final String[] Link;
	private final String[] Time;

	/**
	 * The context must be an Activity, since it is cast for starting the player and showing
	 * toasts. All rows share one options object: the placeholder drawable stands in while loading,
	 * on failure and for an empty URI, images are cached on disc, and RGB_565 uses two bytes per
	 * pixel instead of four.
	 */
	public VideoAdapter(Context context, String[] Title, String[] Images, String[] Link, String[] Time) {
		super(context, R.layout.list_videos, Title);
		this.context = context;
		this.Title=Title;
		this.Images=Images;
		this.Link=Link;
		this.Time=Time;
		activity=(Activity) context;
		loader=ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a fresh row and attaches new listeners.
		View rowView = inflater.inflate(R.layout.list_videos, parent, false);
		
		long timenow = System.currentTimeMillis();
		// An unparseable timestamp yields 0, so that row's label is measured from the start of the
		// epoch rather than hidden.
		long timeAgo=timeStringtoMilis(Time[position]);
		PrettyTime p = new PrettyTime();
		
		Typeface lato=FontCache.get("Lato-Regular.ttf", context);
		TextView title = (TextView) rowView.findViewById(R.id.video_title);
		title.setTypeface(lato);

		 TextView time = (TextView) rowView.findViewById(R.id.video_date);
		 time.setVisibility(View.VISIBLE);
		 time.setTypeface(lato);
			
		ImageView iv=(ImageView) rowView.findViewById(R.id.imageView3);
		// The listener overrides only call through to the base class and add no behaviour.
		loader.displayImage(Images[position], iv, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}


			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
			}


		});
		title.setText(Title[position]);
		 // PrettyTime compares against the current time, so a timestamp two hours old reads as "2
		 // hours ago" in English locales.
		 time.setText(p.format(new Date(timeAgo)));
		
		
		RelativeLayout card_view = (RelativeLayout) rowView.findViewById(R.id.card_view);
		// position is final, so the handler keeps this row's index; the link is read only when the
		// row is tapped.
		card_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Utils.isNetworkAvailable(activity)) {
					
					String videoid=YouTubePlayerActivity.getYouTubeVideoId(Link[position]);
					Intent intent = new Intent(activity, YouTubePlayerActivity.class);
					intent.putExtra("video_id", videoid);
					// With NO_HISTORY the player is dropped from the back stack once the user
					// leaves it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					activity.startActivity(intent);
					
				}else{
					Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
				}

			}
		});
		
		
		
		return rowView;
	}
	
	/**
	 * Parses text shaped like year-month-dayThour:minute:second.millis followed by a literal Z.
	 * Any other shape, null included, throws inside the try, and the method returns 0.
	 */
	private long timeStringtoMilis(String time)
	  {
	    long milis=0;
	    try
	    {
	      // The trailing 'Z' marks UTC, so the text is read in UTC whatever the device's zone.
	      SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	      sd.setTimeZone(TimeZone.getTimeZone("UTC"));
	      Date date=sd.parse(time);
	      milis=date.getTime();
	    }
	    catch(Exception ex)
	    {
	    }
	    return milis;
	  }

}
