/*
 * Shows a swipeable pager of news items built from parallel string arrays (titles, image URLs,
 * dates, links, HTML descriptions, video thumbnails) and a starting index, all read from the
 * launching intent's extras. onCreate sets up image loading, fonts, the header, the back button,
 * the banner ad and the share button, then gives the arrays to ImagePagerAdapter, which builds one
 * page per title on demand. The Position field is shared state: it starts at the launch index and
 * the page-change listener rewrites it, so the share button always sends the title and link of the
 * page on screen. time_for_NEWS formats each page's date, and onDestroy tears down the banner.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.exception.ClosingLandingPageFailed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GalleryNewsActivity extends Activity {

    ImageLoader loader;
    public BannerView mBanner_Inner;
    DisplayImageOptions options;
    RelativeLayout mBanner_InnerRl;
    /**
     * Launch index from the extras; it is used only to choose the first page and to seed Position.
     */
    int position;
    Typeface face_bold;
    ViewPager pager;
    /**
     * These arrays are read by page index. The adapter's count comes from Title's length, so each
     * of the other arrays needs at least that many entries.
     */
    String[] Title;
    String[] Image;
    String[] Date;
    String[] Url;
    String[] Desc;
    String[] Video_Img;

    /**
     * Index of the page on screen. The share button reads it, and onPageSelected rewrites it on
     * every page change.
     */
    int Position = 0;

    Typeface face_regular,face_time;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView further down, or the window throws instead
        // of dropping the title bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        loader = ImageLoader.getInstance();

        // Disk cache lives in the app's own cache directory named after app_name, with file names
        // taken from hash codes and a weak-reference memory cache.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, getResources().getString(R.string.app_name));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .memoryCache(new WeakMemoryCache())
                .enableLogging().build();
        loader.init(config);
        // The same drawable is shown while loading, on failure and for an empty URI.
        // resetViewBeforeLoading clears a page's old image before a new one arrives, and RGB_565
        // decodes at two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image)
                .showImageOnFail(R.drawable.image).showStubImage(R.drawable.image)
                .resetViewBeforeLoading().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration config1 = ImageLoaderConfiguration
                .createDefault(this);
        loader.init(config1);

        // getExtras must not be null here; getStringArray yields null for any key the sender left
        // out.
        Bundle bundle = getIntent().getExtras();
        Title = bundle.getStringArray("Title");
        Image = bundle.getStringArray("Image");
        Date = bundle.getStringArray("Date");
        Url = bundle.getStringArray("Url");
        Desc = bundle.getStringArray("Desc");
        Video_Img = bundle.getStringArray("Video_Img");
        position=getIntent().getExtras().getInt("position");

        Position = position;

        // face_regular and face_time load the same font asset, as two separate Typeface objects.
        face_regular = Typeface.createFromAsset(getAssets(),
                getResources().getString(R.string.Font_ttf));
        face_time = Typeface.createFromAsset(getAssets(),
                getResources().getString(R.string.Font_ttf));
        face_bold = Typeface.createFromAsset(getAssets(), getResources()
                .getString(R.string.Font_bold_ttf));

        setContentView(R.layout.news_activity);

        TextView tv = (TextView)findViewById(R.id.mainHeading);
        tv.setTypeface(face_bold);
        // Concatenating with an empty string turns the static heading into text whatever its type.
        tv.setText(""+NewMainActivity.heading);

        RelativeLayout imageView1 = (RelativeLayout)findViewById(R.id.imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mBanner_InnerRl = (RelativeLayout) findViewById(R.id.adv_inner_rl_id);

        // If any step of the banner setup throws, the exception is dropped so the share button and
        // pager below are still built.
        try {
            mBanner_Inner = (BannerView) findViewById(R.id.bannerView);

            // The tabornot resource picks the ad size: leaderboard when it reads exactly "Tab",
            // the default size otherwise.
            if(getResources().getString(R.string.tabornot).equals("Tab")) {
                mBanner_Inner.getAdSettings().setAdDimension(AdDimension.LEADERBOARD);
            }
            else{
                mBanner_Inner.getAdSettings().setAdDimension(AdDimension.DEFAULT);
            }

            mBanner_Inner.setBackgroundColor(Color.WHITE);

            mBanner_Inner.addAdListener(new AdListenerInterface() {

                @Override
                public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner) throws AdReceiveFailed {
                    // A failed download hides only the banner view. A successful one makes its
                    // surrounding layout visible.
                    if (receivedBanner.getStatus() == BannerStatus.ERROR) {
                        Log.w("xiomi", "Inner Code : " + receivedBanner.getErrorCode() + " Message : " + receivedBanner.getErrorMessage());
                        mBanner_Inner.setVisibility(View.GONE);
                    } else {
                        Log.i("xiomi", "Inner Banner download succeeded");
                        mBanner_InnerRl.setVisibility(View.VISIBLE);
                    }
                }

            });
            // Both landing-page callbacks only log and change nothing.
            mBanner_Inner.setBannerStateListener(new BannerStateListener() {
                @Override
                public void onWillOpenLandingPage(BaseView baseView) {
                    Log.d("xiomi", "Inner onWillOpenLandingPage");
                }

                @Override
                public void onWillCloseLandingPage(BaseView baseView) throws ClosingLandingPageFailed {
                    Log.d("xiomi", "Inner onWillCloseLandingPage");
                }
            });

        }catch (Exception e){
        }

        ImageView shareapp=(ImageView)findViewById(R.id.shareapp);
        shareapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The share button checks connectivity before building the chooser and shows a
                // toast when there is none.
                if (Utils.isNetworkAvailable(GalleryNewsActivity.this)) {

                    try {

                        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        // Sends the current page's title and link on two lines. For example,
                        // Position 2 sends Title[2], a newline, then Url[2].
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, Title[Position] + "\n" + "" + Url[Position]);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    } catch (Exception e) {
                        // Any exception while building or launching the chooser becomes this
                        // toast.
                        Toast toast = Toast.makeText(getApplicationContext(), "Sorry! Error! Please Try After Some Time!!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please check your internet connection..!", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });


        pager = (ViewPager) findViewById(R.id.news_pager);
        // The adapter gets the same array references as the activity fields.
        pager.setAdapter(new ImagePagerAdapter(Title, Image, Date, Url, Desc, Video_Img));

        // smoothScroll false jumps straight to the launch page without animating through earlier
        // ones. This runs before the listener is attached, so Position keeps the value copied from
        // the extras.
        pager.setCurrentItem(position, false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps Position in step with the visible page for the share button.
                Position = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Builds page views only when the pager asks and returns each view itself as the page key.
     * destroyItem and isViewFromObject depend on that choice.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        String[] Title1;
        String[] Image1;
        String[] Date1;
        String[] Url1;
        String[] Desc1;
        String[] Video_Img1;

        private LayoutInflater inflater;

        ImagePagerAdapter(String[] Title,String[] Image,String[] Date,String[] Url,String[] Desc,String[] Video_Img) {
            this.Title1=Title;
            this.Image1=Image;
            this.Date1=Date;
            this.Url1=Url;
            this.Desc1=Desc;
            this.Video_Img1=Video_Img;

            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The page count follows Title alone.
            return Title1.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as its key, so plain equality matches a view
            // to its page.
            return view.equals(object);

        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view once the pager drops it from its off-screen window.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup view, int position) {

            // attachToRoot is false because the view is added to the container by hand below.
            View imageLayout = inflater.inflate(R.layout.item_pager_image_news,
                    view, false);

            ImageView img_news = (ImageView) imageLayout.findViewById(R.id.img_news);
            ImageView img_news_play_btn = (ImageView) imageLayout.findViewById(R.id.img_news_play_btn);


            TextView text_news_title=(TextView)imageLayout.findViewById(R.id.text_news_title);
            TextView text_news_des=(TextView)imageLayout.findViewById(R.id.text_news_des);
            TextView text_news_date=(TextView)imageLayout.findViewById(R.id.text_news_date);
            text_news_title.setTypeface(face_bold);
            text_news_des.setTypeface(face_regular);
            text_news_date.setTypeface(face_time);

            // Dates that don't parse are shown as received.
            text_news_date.setText(time_for_NEWS(Date1[position]));

            // The play button stays hidden on every page, even when the thumbnail comes from
            // Video_Img.
            img_news_play_btn.setVisibility(View.GONE);


            text_news_title.setText(Title1[position]);
            // fromHtml turns the description's markup into styled text rather than showing raw
            // tags.
            text_news_des.setText(Html.fromHtml(Desc1[position]));
            // Without an image URL, show the video thumbnail instead
            if(Image1[position].matches("")) {
                loader.displayImage(Video_Img1[position], img_news, options, null);
            }
            else {
                loader.displayImage(Image1[position], img_news, options, null);

            }

            // The image gets a listener whose body is empty, so tapping it does nothing.
            img_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The page is added at index 0 and the same view is returned as the key.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

    }
    /**
     * Parses text as "yyyy-MM-dd HH:mm:ss" and rewrites it as abbreviated weekday, abbreviated
     * month, two-digit day, comma, four-digit year. Day and month names follow the device's
     * default locale. res starts as the input and the catch leaves it alone, so text in any other
     * form comes back unchanged.
     */
    private String time_for_NEWS(String t) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("EEE MMM dd, yyyy");

        String res = t;
        try {
            Date date = sdf.parse(t);
            res = output.format(date);
        } catch (Exception e) {
        }
        return res;
    }

    @Override
    public void onDestroy() {
        // Destroy the banner.
        if (mBanner_Inner != null) {
            // The null check covers a layout where the banner view was not found.
            mBanner_Inner.destroy();
        }
        super.onDestroy();
    }

}
