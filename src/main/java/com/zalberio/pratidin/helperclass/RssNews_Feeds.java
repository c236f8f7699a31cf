package com.zalberio.pratidin.helperclass;

/** The RSS feeds of the home tabs, by tab position. */
public class RssNews_Feeds {

	public static String[] AllRss = {
			"http://news-dashboard.example/rss/assam-trending.xml",
			"http://news-dashboard.example/rss/pratidin-exclusive.xml",
			"http://news-dashboard.example/rss/national.xml" };
}
