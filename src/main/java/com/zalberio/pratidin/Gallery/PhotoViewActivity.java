/*
 * Takes three parallel string arrays from the intent and shows one pager page per Image entry,
 * built from the news pager item layout with its play button hidden. Title and Des are read at the
 * same position as Image, so each must be at least as long. The ViewPager itself is the content
 * view.
 */
package com.zalberio.pratidin.Gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberio.pratidin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * An album's photos ("Image"), with their "Title" and "Des", in a pager that starts at the
 * "Current" photo.
 */
public class PhotoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects feature requests once content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		final String[] image = getIntent().getStringArrayExtra("Image");
		final String[] title = getIntent().getStringArrayExtra("Title");
		final String[] des = getIntent().getStringArrayExtra("Des");
		final ImageLoader loader = ImageLoader.getInstance();
		// The shared ImageLoader gets a default configuration before any page asks it to display.
		loader.init(ImageLoaderConfiguration.createDefault(this));
		// One drawable stands in while loading, for an empty URI and after a failed load.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image).showImageOnFail(R.drawable.image)
				.showStubImage(R.drawable.image).build();

		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The Image extra must be present for this length to be read.
				return image.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view is its own key, since instantiateItem returns the view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Not attached here; addView below puts the page in the container.
				View page = getLayoutInflater().inflate(R.layout.item_pager_image_news, container, false);
				loader.displayImage(image[position], (ImageView) page.findViewById(R.id.img_news), options);
				page.findViewById(R.id.img_news_play_btn).setVisibility(View.GONE);
				((TextView) page.findViewById(R.id.text_news_title)).setText(title[position]);
				((TextView) page.findViewById(R.id.text_news_des)).setText(des[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Current arrives as a string and must parse as an int, e.g. "0" opens the first photo.
		pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("Current")));
		setContentView(pager);
	}
}
