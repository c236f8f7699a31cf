/*
 * Opens a page whose URL and heading arrive as intent extras and keeps every later navigation
 * inside the same WebView. A loading overlay stays up until onPageFinished first fires. The same
 * rotation check runs in onCreate and onConfigurationChanged, so layout_live's visibility follows
 * the current display rotation. Back blanks the page before finishing the activity.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Loads the "link" extra, under the "title_key" heading, in a WebView with JavaScript and plugins
 * on, and hides layout_live when the display is at ROTATION_90.
 */
public class Gallery_Web_LiveTv_View extends Activity {
	WebView WebView;
	String weblink;
	TextView tv_nab;
	RelativeLayout rl_loading,layout_live;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_nabil);
		
		// The heading font is loaded from the app's assets.
		Typeface typeFace1=Typeface.createFromAsset(getAssets(),"Lato-Bold.ttf");
		
		layout_live=(RelativeLayout) findViewById(R.id.layout_live);
        Display getOrient = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
        // Only ROTATION_90 hides layout_live; ROTATION_270 still shows it.
        if(getOrient.getRotation()==Surface.ROTATION_90){
            layout_live.setVisibility(View.GONE);
        }
        else {
            layout_live.setVisibility(View.VISIBLE);
        }
		
		
		TextView mainHeading=(TextView) findViewById(R.id.mainHeading);
		mainHeading.setTypeface(typeFace1);
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		tv_nab = (TextView) findViewById(R.id.tv_nab);
		
		
		WebView = (WebView) findViewById(R.id.webView1);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.imageView1);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		Intent ii = getIntent();
		// This local shadows the weblink field, so the field stays unset.
		String weblink = ii.getStringExtra("link");
		mainHeading.setText(ii.getStringExtra("title_key"));

		tv_nab.setText("Please Wait Loading...");
		WebSettings webSettings = WebView.getSettings();
		// Plugins and JavaScript are turned on for pages that need them to render their content.
		webSettings.setPluginState(WebSettings.PluginState.ON);
		
		
		
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode zooms the page out to fit the screen width.
		WebView.getSettings().setUseWideViewPort(true);
		WebView.getSettings().setLoadWithOverviewMode(true);

		
		WebView.setWebChromeClient(new WebChromeClient());
		WebView.loadUrl(weblink);
		
		WebView.setWebViewClient(new WebViewClient() {
							
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// The URL is loaded here and true is returned, so links open in this
						// WebView rather than being handed to another app.
						view.loadUrl(url);
						Gallery_Web_LiveTv_View.this.WebView.setWebChromeClient(new WebChromeClient());
						return true;
					}
					
					@Override
					public void onLoadResource(WebView view, String url) {

					}
				
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						
					}
					
					@Override
					public void onPageFinished(WebView view, String url) {
						// Fires after each load, but the overlay is only ever hidden, so it does
						// not return for later navigations.
						rl_loading.setVisibility(View.GONE);	
						
					}
		});
		
		
	}
	
	@Override
	public void onBackPressed() {
		// Loading a blank page replaces the current content before the activity closes.
		WebView.loadUrl("about:blank");
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		// Reapplies the onCreate rule: only ROTATION_90 hides layout_live.
		Display getOrient = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		 if(getOrient.getRotation()==Surface.ROTATION_90){
	        	layout_live.setVisibility(View.GONE);
	        }
	        else {
	        	layout_live.setVisibility(View.VISIBLE);
	        }
	}
}
