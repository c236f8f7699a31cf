package com.zalberio.pratidin.helperclass;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plays the video of the "video_id" extra on YouTube's embed page. */
public class YouTubePlayerActivity extends Activity {

	private static final Pattern VIDEO_ID = Pattern.compile("(?:watch\\?v=|youtu\\.be/|embed/)([\\w-]+)");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView player = new WebView(this);
		player.getSettings().setJavaScriptEnabled(true);
		player.setWebChromeClient(new WebChromeClient());
		setContentView(player);
		player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
	}

	/** The video id of a watch?v=, youtu.be/ or embed/ link, or null for another link. */
	public static String getYouTubeVideoId(String url) {
		Matcher matcher = VIDEO_ID.matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}
}
