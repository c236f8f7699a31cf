/*
 * Drives the news screens against the stub server: the home news pager, the RSS feed list, a
 * single RSS item page and its share buttons. Support.start opens each activity with its
 * background tasks held until the first frame, and waitFor then runs the main looper until the
 * lists fill. firstItem builds on feed: it opens the list, taps the first row and starts the
 * activity that tap launched. install adds package-manager entries so share intents resolve to a
 * given package, and offline clears the active network so the share and list code take their
 * no-connection paths.
 */
package com.zalberio.pratidin;

import static com.zalberio.pratidin.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;

import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ocpsoft.prettytime.PrettyTime;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Suffix that the text shares add after the title and link; the expected share text in
	 * sharesGoThroughTheInstalledApps is built from it.
	 */
	static final String STORE = "\n& Checkout the app @ https://play.google.com/store/apps/details?id=com.zalberio.pratidin";

	@BeforeClass
	public static void startServer() throws Exception {
		// Support.server returns early once a server runs, so every test class that names this
		// file shares one server process per JVM.
		server("src/test/resources/content.json");
	}

	/**
	 * Waits for exactly two drawn rows, the item count the content file gives the feed; returning
	 * sooner would hand callers a list with no children.
	 */
	private static GalleryRSSNewsActivity feed() throws Exception {
		GalleryRSSNewsActivity feed = start(new Intent(app(), GalleryRSSNewsActivity.class));
		final ListView list = (ListView) feed.findViewById(R.id.notificationsLV);
		waitFor(() -> list.getChildCount() == 2);
		return feed;
	}

	/** The feed's first item, opened from the feed list. */
	private static View firstItem() throws Exception {
		ListView list = (ListView) feed().findViewById(R.id.notificationsLV);
		// The click makes the feed start the item's activity, which started() then takes off the
		// queue of started intents.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ViewPager pager = (ViewPager) start(started()).findViewById(R.id.news_pager);
		// Scans children in order until one shows the first item's title, instead of taking the
		// child index to be the page position.
		for (int i = 0;; i++) {
			if (texts(pager.getChildAt(i)).contains("Feed one")) {
				return pager.getChildAt(i);
			}
		}
	}

	/**
	 * The fake activity is named "<package>.Share", which the share tests later assert as the
	 * target class, and it answers ACTION_SEND with type text/plain.
	 */
	private static void install(String app) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = app;
		info.activityInfo.name = app + ".Share";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = app;
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void newsPagerShowsTheItemAndSharesTheCurrentOne() throws Exception {
		// home() launches through the launcher intent, waits for the splash to finish, then waits
		// for the home screen's first load flag.
		home();
		NewMainActivity.listview_string[0].getChildAt(0).performClick();
		GalleryNewsActivity news = start(started());
		// containsAll rather than equality, because the pager also holds neighbouring pages whose
		// texts are collected too.
		assertTrue(texts(news).containsAll(Arrays.asList("Assam Trending", "Rain ’s \"return\"", "Tue Dec 01, 2026", "Rain again")));
		((ViewPager) news.findViewById(R.id.news_pager)).setCurrentItem(1);
		// Pager moved to index 1 first, so the share must use the current page, not the opened
		// one; started() returns the chooser, whose EXTRA_INTENT carries the share intent.
		news.findViewById(R.id.shareapp).performClick();
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		// Expected text is the app name, a newline, then the link of the second news item.
		assertEquals("Pratidin\nhttp://news-dashboard.example/news/2", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedListsItsItemsKeepsThemForOfflineAndOpensTheTappedOne() throws Exception {
		ListView list = (ListView) feed().findViewById(R.id.notificationsLV);
		// Each row gives its title then its date string as received; the second row's unparseable
		// date is still shown unchanged.
		assertEquals(Arrays.asList("Feed one", "Tue, 01 Dec 2026 10:00:00 +0530", "Feed two", "not a date"), texts(list));
		// Column 2 of the stored RssNews rows equals the two titles, which is what the offline
		// reopen below depends on.
		assertEquals(Arrays.asList("Feed one", "Feed two"), new DatabaseHandlerForMenu(app()).getData(2, "RssNews"));
		// Tapping the second row must pass position 1 to RSS_Details_Activity.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent item = started();
		assertEquals(RSS_Details_Activity.class.getName(), item.getComponent().getClassName());
		assertEquals(1, item.getIntExtra("position", -1));
		// With no active network the reopened feed can only fill from the stored rows, and must
		// show the same texts as the fetched list.
		offline();
		assertEquals(texts(list), texts(feed().findViewById(R.id.notificationsLV)));
	}

	@Test
	public void rssItemShowsAndPlaysItsLink() throws Exception {
		View item = firstItem();
		// The item text carries a YouTube watch link, which is what makes the play button visible.
		assertTrue(texts(item).containsAll(Arrays.asList("Feed one", "Feed one text https://www.youtube.com/watch?v=feedVID0001")));
		assertEquals(View.VISIBLE, item.findViewById(R.id.img_news_play_btn).getVisibility());
		// Tapping the image starts the player with the video id taken from that link.
		item.findViewById(R.id.img_news).performClick();
		Intent play = started();
		assertEquals("feedVID0001", play.getStringExtra("video_id"));
		YouTubePlayerActivity player = start(play);
		// The player's WebView is the first child of the content frame, and it loads the embed
		// form of the same id.
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/embed/feedVID0001", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void rssItemWithoutLinkHasNoPlayButtonAndAnUnparsedDateCountsFromTheEpoch() throws Exception {
		// One-element arrays so index 0 of every extra exists; an empty URL is what hides the play
		// button.
		String[] none = { "" };
		RSS_Details_Activity details = start(new Intent(app(), RSS_Details_Activity.class).putExtra("Title", new String[] { "T" })
				.putExtra("Image", none).putExtra("Date", new String[] { "not a date" }).putExtra("Url", none)
				.putExtra("Desc", new String[] { "D" }).putExtra("Video_Img", none));
		assertEquals(View.GONE, details.findViewById(R.id.img_news_play_btn).getVisibility());
		// An unparseable date falls back to time 0, so the expected text is PrettyTime's phrase
		// for the epoch rather than a fixed string.
		assertEquals(new PrettyTime().format(new Date(0)),
				((TextView) details.findViewById(R.id.text_news_date)).getText().toString());
	}

	@Test
	public void sharesGoThroughTheInstalledApps() throws Exception {
		install("com.facebook.katana");
		install("com.twitter.android");
		install("com.whatsapp");
		// Three installed share targets plus a default SMS package let every button resolve to an
		// app.
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
		View item = firstItem();
		// Title, newline, link, then STORE: the text sent by the Twitter, WhatsApp and SMS
		// buttons.
		String text = "Feed one\nhttps://www.youtube.com/watch?v=feedVID0001" + STORE;
		item.findViewById(R.id.sharefb).performClick();
		Intent facebook = started();
		assertEquals("com.facebook.katana", facebook.getPackage());
		// The Facebook share carries only the link, unlike the other three.
		assertEquals("https://www.youtube.com/watch?v=feedVID0001", facebook.getStringExtra(Intent.EXTRA_TEXT));
		item.findViewById(R.id.sharetwt).performClick();
		Intent twitter = started();
		assertEquals("com.twitter.android.Share", twitter.getComponent().getClassName());
		assertEquals(text, twitter.getStringExtra(Intent.EXTRA_TEXT));
		item.findViewById(R.id.sharewats).performClick();
		Intent whatsapp = started();
		assertEquals("com.whatsapp.Share", whatsapp.getComponent().getClassName());
		assertEquals(text, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
		item.findViewById(R.id.sharemsg).performClick();
		Intent sms = started();
		// The SMS share is addressed to the default SMS package set above.
		assertEquals("com.example.sms", sms.getPackage());
		assertEquals(text, sms.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharesWithoutTheAppsOpenTheSharerOrTellWhy() throws Exception {
		// With no share apps installed, the first button falls back to the web sharer URL carrying
		// the link; the others show not-found dialogs.
		View item = firstItem();
		item.findViewById(R.id.sharefb).performClick();
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=https://www.youtube.com/watch?v=feedVID0001",
				started().getDataString());
		item.findViewById(R.id.sharetwt).performClick();
		assertTrue(dialog().contains("Sorry! Twitter App Could Not Be Found!!"));
		item.findViewById(R.id.sharewats).performClick();
		assertTrue(dialog().contains("Sorry! WhatsApp Could Not Be Found!!"));
		// Makes startActivity throw ActivityNotFoundException for intents nothing resolves, which
		// is the path behind the last button's dialog.
		shadowOf(app()).checkActivities(true);
		item.findViewById(R.id.sharegoog).performClick();
		assertTrue(dialog().contains("Sorry! Google+ Could Not Be Found!!"));
	}

	@Test
	public void sharesOfflineTellToCheckTheConnection() throws Exception {
		View item = firstItem();
		offline();
		// Each of the five buttons checks connectivity before anything else, and shows only the
		// message and its OK button.
		for (int share : new int[] { R.id.sharefb, R.id.sharetwt, R.id.sharegoog, R.id.sharewats, R.id.sharemsg }) {
			item.findViewById(share).performClick();
			assertEquals(Arrays.asList("Sorry! Please Check Your Internet Connection!!", "OK"), dialog());
		}
	}
}
