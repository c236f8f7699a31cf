/*
 * Shows a swipeable detail view of feed items whose fields arrive as parallel string arrays in the
 * launching Intent, starting at the page for the tapped item. onCreate sets up the shared image
 * loader and display options, reads the arrays and fonts, and hands the arrays to
 * ImagePagerAdapter. The adapter builds each page on demand, reading the same index from every
 * array. Each page fills in the title, the description, a relative date and an image, and wires
 * share buttons that send a text intent to a specific app. The buttons show an alert when the
 * network check fails or the target app is not found. Tapping the image opens
 * YouTubePlayerActivity with an id taken from the item URL.
 */
package com.zalberio.pratidin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class RSS_Details_Activity extends Activity
{
	/**
	 * Image loader singleton used by every page. Pages call displayImage with these options, which
	 * show a placeholder drawable while loading, for an empty URI and on failure, cache on disk,
	 * scale exactly, and decode to RGB_565 at two bytes per pixel.
	 */
	ImageLoader loader;	
	DisplayImageOptions options;

	
	/**
	 * Parallel arrays: index i in each of them describes the same item. Date entries are parsed by
	 * timeStringtoMilis.
	 */
	String[] Title;
	String[] Image;
	String[] Date;
	String[] Url;
	String[] Desc;
	String[] Video_Img;
	Typeface face_bold;
	Typeface face_time;
	
	Typeface face_regular;
	/**
	 * Index of the page shown first.
	 */
	int position;
	ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or the platform throws
		// AndroidRuntimeException.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		loader = ImageLoader.getInstance();
		// The disk cache lives in a directory named after the app_name string resource.
		File cacheDir = StorageUtils.getOwnCacheDirectory(RSS_Details_Activity.this, this.getResources().getString(R.string.app_name));
		
		final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(RSS_Details_Activity.this).discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			                     .memoryCache(new WeakMemoryCache()).enableLogging().build();
	loader.init(config);
	options = new DisplayImageOptions.Builder()
		                .showImageForEmptyUri(R.drawable.image)
		                .showImageOnFail(R.drawable.image)
		                .showStubImage(R.drawable.image)
		                .resetViewBeforeLoading()
		                .cacheOnDisc()        
		                .imageScaleType(ImageScaleType.EXACTLY)
		                .bitmapConfig(Bitmap.Config.RGB_565)
		                .build();
		loader.init(ImageLoaderConfiguration.createDefault(RSS_Details_Activity.this));
		
		
		
		// The launching Intent must carry extras; otherwise extras is null and the next line
		// throws.
		Bundle extras = getIntent().getExtras(); 

		// All six keys are required. getStringArray returns null for a missing key, and the
		// adapter indexes every array without a check.
		Title = extras.getStringArray("Title");
		Image = extras.getStringArray("Image");
		Date = extras.getStringArray("Date");
		Url = extras.getStringArray("Url");
		Desc = extras.getStringArray("Desc");
		Video_Img = extras.getStringArray("Video_Img");
		
		// Defaults to 0 when the extra is absent.
		position = getIntent().getExtras().getInt("position");
		
		face_regular = Typeface.createFromAsset(this.getAssets(), "Lato-Regular.ttf");
		// Same font file as face_regular; the date text gets its own field.
		face_time = Typeface.createFromAsset(this.getAssets(), "Lato-Regular.ttf");
		face_bold = Typeface.createFromAsset(this.getAssets(), "Lato-Bold.ttf");
		setContentView(R.layout.news_activity);
		// The header view acts as a back button.
		RelativeLayout image = (RelativeLayout) findViewById(R.id.imageView1);
		image.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View arg0)
			{
				RSS_Details_Activity.this.onBackPressed();	
			}
		});
		
		pager = (ViewPager) findViewById(R.id.news_pager);
		// The adapter keeps these same array references and does not copy them.
		pager.setAdapter(new ImagePagerAdapter(Title, Image, Date, Url, Desc,Video_Img));
		// false jumps straight to the page with no scroll animation; ViewPager clamps an index
		// outside 0..count-1.
		pager.setCurrentItem(position,false);
	};
	
	/**
	 * Pages are built in instantiateItem and dropped in destroyItem as the user swipes, so
	 * listeners capture only that page's index.
	 */
	private class ImagePagerAdapter extends PagerAdapter
	{
		String[] Title1; 
		String[] Image1; 
		String[] Date1; 
		String[] Url1; 
		String[] Desc1; 
		String[] Video_Img1; 
		
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] title, String[] image, String[] date,
				String[] url, String[] desc, String[] video_Img) {
			Title1 = title;
			Image1 = image;
			Date1 = date;
			Url1 = url;
			Desc1 = desc;
			Video_Img1 = video_Img;
			
			inflater = getLayoutInflater();
		}
		@Override
		public int getCount() {
			// Page count comes from Title alone, so every other array must be at least this long,
			// or instantiateItem throws ArrayIndexOutOfBoundsException.
			return Title1.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an equality check
			// matches a view to its page.
			return view.equals(object);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {

			// Inflated with attachToRoot false; the view is added to the container by hand at the
			// end of this method.
			final View imageLayout = inflater.inflate(R.layout.item_pager_rss,
					view, false) ;
			ImageView img_news = (ImageView) imageLayout.findViewById(R.id.img_news);
			ImageView img_news_play_btn = (ImageView) imageLayout.findViewById(R.id.img_news_play_btn);
			TextView text_news_title = (TextView) imageLayout.findViewById(R.id.text_news_title);
			TextView text_news_des = (TextView) imageLayout.findViewById(R.id.text_news_des);
			TextView text_news_date = (TextView) imageLayout.findViewById(R.id.text_news_date);
			
			final ImageView sharefb = (ImageView)imageLayout.findViewById(R.id.sharefb);
			final ImageView sharetwt = (ImageView)imageLayout.findViewById(R.id.sharetwt);
			final ImageView sharegoog = (ImageView)imageLayout.findViewById(R.id.sharegoog);
			final ImageView sharewats = (ImageView)imageLayout.findViewById(R.id.sharewats);
			final ImageView sharemsg = (ImageView)imageLayout.findViewById(R.id.sharemsg);
			
			// setPackage limits the share to one app. If that app is missing,
			// startActivityForResult throws ActivityNotFoundException, and the catch shows an
			// alert instead. The empty OK handlers only dismiss their dialogs.
			sharegoog.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v)
				{
					if(Utils.isNetworkAvailable(RSS_Details_Activity.this))
					{
						try 
						{
							Intent shareIntent = ShareCompat.IntentBuilder.from(RSS_Details_Activity.this)
								    .setType("text/plain")
								    .setText(Title1[position]+"\n"+Url1[position]+
								    		"\n& Checkout the app @ https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName())
								    .getIntent()
								    .setPackage("com.google.android.apps.plus");
							startActivityForResult(shareIntent, 0);
						} 
						catch (Exception e) 
						{
							new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Google+ Could Not Be Found!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
							{
			                	public void onClick(DialogInterface dialog, int id) 
			                	{
			                	
			                            }	
			                        }).show();
						}//close Catch
					}//Close IF
					else
					{
						new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Please Check Your Internet Connection!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int id) 
							{

							}
						}).show();
					}
				}//close ON Click
			});
			sharefb.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) 
				{
					if(Utils.isNetworkAvailable(RSS_Details_Activity.this))
					{
					// Only the item URL is shared here, not the title or the store line.
					String urlToShare = Url1[position];
					Intent intent = new Intent("android.intent.action.SEND");
					intent.setType("text/plain");
					intent.putExtra("android.intent.extra.TEXT", urlToShare);
					// See if official Facebook app is found
					boolean facebookAppFound = false;
					// Lists every activity that accepts a plain-text SEND. The first one whose
					// lowercased package name starts with the given prefix gets pinned with
					// setPackage.
					List<ResolveInfo> matches = getPackageManager()
							.queryIntentActivities(intent, 0);
					for (ResolveInfo info : matches) 
					{
						if (info.activityInfo.packageName.toLowerCase().startsWith(
								"com.facebook.katana"))
						{
							intent.setPackage(info.activityInfo.packageName);
							facebookAppFound = true;
							break;
						}
					}

					// As fallback, launch sharer.php in a browser
					if (!facebookAppFound) 
					{
						String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
								+ urlToShare;
						// Replaces the SEND intent with a VIEW intent for the web share page, with
						// the item URL passed as the u parameter.
						intent = new Intent("android.intent.action.VIEW",
								Uri.parse(sharerUrl));
									}
					startActivity(intent);
					}//Check Network Close
					else
					{
						new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Please Check Your Internet Connection!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int id) 
							{

							}
						}).show();
					}

				}

			});
			
			sharetwt.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) 
				{
					
					if(Utils.isNetworkAvailable(RSS_Details_Activity.this))
					{
					Intent tweetIntent = new Intent(Intent.ACTION_SEND);
					tweetIntent.putExtra(Intent.EXTRA_TEXT, Title1[position]+"\n"+Url1[position]+
							"\n& Checkout the app @ https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
					tweetIntent.setType("text/plain");

					PackageManager packManager = getPackageManager();
					// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
					// startActivity adds to implicit intents.
					List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);

					boolean resolved = false;
					for (ResolveInfo resolveInfo : resolvedInfoList) {
						if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
							// Pins the exact activity of the first matching package, so no chooser
							// appears.
							tweetIntent.setClassName(resolveInfo.activityInfo.packageName,
									resolveInfo.activityInfo.name);
							resolved = true;
							break;
						}
					}
					// When no match is found, an alert is shown; the intent is never sent to other
					// apps.
					if (resolved) {
						startActivity(tweetIntent);
					} else {
						new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Twitter App Could Not Be Found!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
                			    {

							public void onClick(DialogInterface dialog,	int id)
                						{

							}
                		}).show();
					}
					}//Net check End
					else
					{
						new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Please Check Your Internet Connection!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int id) 
							{

							}
						}).show();
					}

				}
				
			});
			
			sharemsg.setOnClickListener(new OnClickListener()
			{

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v)
				{
					if(Utils.isNetworkAvailable(RSS_Details_Activity.this))
					{
					
						// From KitKat (API 19) the platform names a default SMS app. Below that
						// level the branch falls back to an sms: URI.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
						{

						String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(RSS_Details_Activity.this); 
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, Title1[position]+"\n"+Url1[position]+
                				"\n& Checkout the app @ https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                        // With no default SMS app, the intent stays implicit and the system
                        // resolves it, possibly with a chooser.
                        if (defaultSmsPackageName != null) 
						{
                            sendIntent.setPackage(defaultSmsPackageName);
                        }
                        startActivity(sendIntent);
		                    
                        }
						else 
						{
							// Pre-KitKat path: the body goes in the sms_body extra of a VIEW
							// intent, not in EXTRA_TEXT.
							Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	                        sendIntent.setData(Uri.parse("sms:"));
	                        sendIntent.putExtra("sms_body", Title1[position]+"\n"+Url1[position]+
	                				"\n& Checkout the app @ https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                        startActivity(sendIntent);
                        }

					}//Check Net Close
					else 
					{
						new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Please Check Your Internet Connection!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int id) 
							{

							}
						}).show();
					}
				}

				
			});
			
			sharewats.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					if(Utils.isNetworkAvailable(RSS_Details_Activity.this))
					{
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
		                    shareIntent.setType("text/plain");
		                    // The share text goes in EXTRA_TEXT, as for the other shares.
		                    shareIntent.putExtra(Intent.EXTRA_TEXT,Title1[position]+"\n"+Url1[position]+
		                    		"\n& Checkout the app @ https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
		        
                // Matches on the activity class name containing the string, not on the package
                // name. Only the first match is launched.
                List<ResolveInfo> activityList = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                boolean flag_whatsapp=false;
                for (final ResolveInfo app : activityList)
                {
                    if ((app.activityInfo.name).contains("com.whatsapp"))
                    {
                        final ActivityInfo activity = app.activityInfo;
                        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        // Adds the launcher category, NEW_TASK and RESET_TASK_IF_NEEDED, then pins
                        // the component. The app starts in its own task through the view's
                        // context.
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(name);
                        v.getContext().startActivity(shareIntent);
                        flag_whatsapp=true;
                        break;
                    }
                }
                // Reached only when no activity matched; the alert replaces the share.
                if(!flag_whatsapp)
                {
                	new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! WhatsApp Could Not Be Found!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
            		    {

						public void onClick(DialogInterface dialog,	int id)
            						{

						}
            		}).show();
                }
         
				} //network check
					
					else
					{
						new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Please Check Your Internet Connection!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int id) 
							{

							}
						}).show();
					}
			}});
			
			RelativeLayout rl_nabil = (RelativeLayout) imageLayout.findViewById(R.id.rl_nabil);
			
			text_news_title.setTypeface(face_bold);
			text_news_des.setTypeface(face_regular);
			text_news_date.setTypeface(face_time);
			
			// A date that fails to parse comes back as 0, so the page shows a time relative to the
			// epoch.
			long longTimeAgo = timeStringtoMilis(Date1[position]);
			PrettyTime p = new PrettyTime();
			text_news_date.setText(p.format(new Date(longTimeAgo)));
			
			// matches("") is true only for an empty string, so the play badge shows for any
			// non-empty URL. A null URL throws here.
			if(!Url1[position].matches(""))
			{
				img_news_play_btn.setVisibility(View.VISIBLE);
			}
			
			else
				img_news_play_btn.setVisibility(View.GONE);
			
			text_news_title.setText(Title1[position]);
			// Concatenation turns the Spanned from fromHtml into a plain String. Tags are removed,
			// but styling and links are lost, and the raw URL follows after a space.
			text_news_des.setText(Html.fromHtml(Desc1[position])+" "+Url1[position]);
			// Without an image URL, show the video thumbnail instead
			if(Image1[position].matches("")) {
				// Both branches pass the same options, so an empty or failed URI shows the
				// placeholder drawable.
				loader.displayImage(Video_Img1[position], img_news, options, null);
			}
			else {
				loader.displayImage(Image1[position], img_news, options, null);
			}
			
			// Hidden on every page.
			rl_nabil.setVisibility(View.GONE);
			
			img_news.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Taps do nothing when the URL is empty, matching the hidden play badge.
					if(!Url1[position].matches(""))
					{
					if(Utils.isNetworkAvailable(RSS_Details_Activity.this))
					{
					String video_id = YouTubePlayerActivity.getYouTubeVideoId(Url1[position]);

				   Intent intent = new Intent(RSS_Details_Activity.this, YouTubePlayerActivity.class);  
				   intent.putExtra("video_id", video_id);
				   // NO_HISTORY drops the player from the back stack once the user leaves it.
				   intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				   startActivity(intent);
					}//Check Net Close
					else
					{
						new AlertDialog.Builder(RSS_Details_Activity.this).setMessage("Sorry! Please Check Your Internet Connection!!").setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{

							public void onClick(DialogInterface dialog, int id) 
							{

							}
						}).show();
					}
					}
				}
			});
			
			
			// Attaching here is the adapter's duty. The returned view is the key that
			// isViewFromObject and destroyItem receive.
			view.addView(imageLayout, 0);
			return imageLayout;
		}
	}
	
	
	/**
	 * Parses an RFC-822 style stamp: weekday and month abbreviations, two-digit day, four-digit
	 * year, 24-hour time and zone. Locale.ENGLISH keeps English names parseable on any device
	 * locale. Any failure, including a null string, yields 0.
	 */
	private long timeStringtoMilis(String timeString)
	{
		SimpleDateFormat sd = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH);
		long utcMilis;
		try
		{
			Date d = sd.parse(timeString);
			utcMilis = d.getTime();
		}catch (Exception e)
		{
			utcMilis = 0;
		}
		
		
		return utcMilis;
	}

}
