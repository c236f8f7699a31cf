/*
 * Shows a static text page chosen by the key extra, with a tappable back area and fonts loaded
 * from assets named in string resources. The heading always reads Contact Us; for contact, the
 * content view is hidden and abt_desc gets an HTML address block, while about only empties
 * content. onStart and onStop report the screen to EasyTracker.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class More_Activity extends Activity {

	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested on the window before setContentView, as features cannot be added afterwards.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus_activity);
		TextView mainHeading = (TextView) findViewById(R.id.mainHeading);
		RelativeLayout imageView1 = (RelativeLayout) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Intent ins = getIntent();
		String key = ins.getStringExtra("key");
		TextView content = (TextView) findViewById(R.id.textView4);
		TextView abt_desc = (TextView) findViewById(R.id.abt_desc);

		Typeface font_ = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.Font_ttf));
		Typeface font_bold = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.Font_bold_ttf));

		mainHeading.setTypeface(font_bold);
		mainHeading.setText("Contact Us");
		content.setTypeface(font_bold);
		abt_desc.setTypeface(font_);

		// Any other key leaves both text views as the layout defines them.
		if (key.equals("about")) {
			content.setText(Html.fromHtml(""));
		} else if (key.equals("contact")) {

			content.setVisibility(View.GONE);
			content.setText(Html.fromHtml("Contact Us"));
			// Html.fromHtml turns the b and br tags into bold text and line breaks.
			abt_desc.setText(Html
					.fromHtml("<b>NEWS DESK</b><br><br>1, Sample Street,<br>Ground & First Floor,<br>Sample Area, Main Road,<br>Sample City - 000000.<br><br>Phone: +00-000-0000000<br>Fax: +00-000-0000001, +00-000-0000002<br>Email: info@newsdesk.example<br>www.newsdesk.example"));
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, bracketing the time the screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
