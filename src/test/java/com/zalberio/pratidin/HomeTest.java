/*
 * Robolectric tests of the splash launch and the NewMainActivity home screen against a server
 * started once from content.json: tabs, drawer, live TV, ticker, playlist strip, push
 * registration, back and permissions. Several read NewMainActivity's static per-tab arrays
 * directly and wait until hav_we_entered holds "1" for a tab before checking its list. idleFor and
 * drawer advance the main looper clock, so delayed work runs without real waiting.
 */
package com.zalberio.pratidin;

import static com.zalberio.pratidin.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.zalberio.pratidin.helperclass.ScrollTextView;
import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@BeforeClass
	public static void startServer() throws Exception {
		server("src/test/resources/content.json");
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Clicks a drawer entry by its flat position, then idles 300 ms so work the click posts with a
	 * delay has run.
	 */
	private static void drawer(NewMainActivity home, int entry) {
		((ExpandableListView) home.findViewById(R.id.left_drawer)).performItemClick(null, entry, entry);
		idleFor(300);
	}

	@Test
	public void launchStoresTheListsOnceAndOpensHomeWithThePush() throws Exception {
		home();
		Mainsplash splash = start(new Intent(app(), Mainsplash.class).putExtra("push", "Big news"));
		// Once the splash finishes, started() gives the screen it launched.
		waitFor(splash::isFinishing);
		Intent intent = started();
		assertEquals(NewMainActivity.class.getName(), intent.getComponent().getClassName());
		DatabaseHandler db = new DatabaseHandler(splash);
		// Column 2 reads s1 and column 3 reads s2: four home pages, three news tabs then Videos.
		assertEquals(Arrays.asList("Assam Trending", "Pratidin Exclusive", "National", "Videos"), db.getData(2, "HomePageTitles"));
		assertEquals(Arrays.asList("News", "News", "News", "Videos"), db.getData(3, "HomePageTitles"));
		// The live TV row keeps its YouTube link in s1.
		assertEquals(Arrays.asList("https://www.youtube.com/watch?v=liveVID0001"), db.getData(2, "livetv"));
		start(intent);
		// The push extra reaches home and shows in a dialog.
		assertTrue(dialog().contains("Big news"));
		// A second launch with the server unreachable still finishes and keeps the stored live TV
		// row.
		unreachable(() -> waitFor(start(new Intent(app(), Mainsplash.class))::isFinishing));
		assertEquals(Arrays.asList("https://www.youtube.com/watch?v=liveVID0001"), db.getData(2, "livetv"));
	}

	@Test
	public void offlineLaunchOpensTheOfflineScreen() throws Exception {
		offline();
		Mainsplash splash = start(new Intent(app(), Mainsplash.class));
		waitFor(splash::isFinishing);
		// The splash leads to OfflineActivity, whose only text is its message.
		assertTrue(texts(start(started())).get(0).startsWith("No internet connection."));
	}

	/**
	 * The qualifiers give a 360 x 640 dp phone screen for the tab strip check.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void tabsListTheirItemsAndATapOpensTheItem() throws Exception {
		NewMainActivity home = home();
		// The phone build shares the strip evenly, so every tab lies within its width.
		ViewGroup tabStrip = (ViewGroup) home.findViewById(R.id.tabs);
		// The strip's only child is the LinearLayout holding the tabs.
		ViewGroup strip = (ViewGroup) tabStrip.getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			assertTrue(strip.getChildAt(i).getRight() <= tabStrip.getWidth());
		}
		List<String> shown = texts(home);
		// Tab titles are found among the whole screen's texts; the first news title and its date
		// follow them.
		int tabs = shown.indexOf("Assam Trending");
		assertEquals(Arrays.asList("Assam Trending", "Pratidin Exclusive", "National", "Videos", "Rain ’s \"return\"",
				"Tue Dec 01, 2026"), shown.subList(tabs, tabs + 6));
		// Tapping the first news row opens GalleryNewsActivity at position 0.
		NewMainActivity.listview_string[0].getChildAt(0).performClick();
		Intent news = started();
		assertEquals(GalleryNewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(0, news.getIntExtra("position", -1));

		tap(home.findViewById(R.id.tabs), "Videos");
		waitFor(() -> "1".equals(NewMainActivity.hav_we_entered[3]));
		assertEquals(Arrays.asList("Video one", "Tue Dec 01, 2026", "Video two", "Mon Nov 30, 2026"),
				texts(NewMainActivity.listview_string[3]));
		NewMainActivity.listview_string[3].getChildAt(1).performClick();
		Intent player = started();
		assertEquals(YouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
		// The player gets only the video id.
		assertEquals("vidTWO00002", player.getStringExtra("video_id"));
		// Turned on the videos, each tab again lists its own items, also when both restored tabs
		// have fetched before the screen binds either.
		turn(home);
		waitFor(() -> "1".equals(NewMainActivity.hav_we_entered[0]) && "1".equals(NewMainActivity.hav_we_entered[3]));
		// Tab 0's first row is again the first news title seen before turning.
		assertEquals(shown.get(tabs + 4), texts(NewMainActivity.listview_string[0]).get(0));
		assertEquals("Video one", texts(NewMainActivity.listview_string[3]).get(0));
	}

	@Test
	public void aTabLoadedWithoutNetworkOpensTheOfflineScreen() throws Exception {
		NewMainActivity home = home();
		offline();
		tap(home.findViewById(R.id.tabs), "National");
		// An unloaded tab tapped offline finishes home and opens OfflineActivity.
		waitFor(home::isFinishing);
		assertEquals(OfflineActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void liveTvPlaysTheStoredYouTubeUrlElseTheStream() throws Exception {
		NewMainActivity home = home();
		View button = home.findViewById(R.id.live_Tv_right);
		button.performClick();
		Intent youtube = started();
		assertEquals(YouTubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
		// With the stored row, the button plays its YouTube link by id.
		assertEquals("liveVID0001", youtube.getStringExtra("video_id"));

		DatabaseHandler db = new DatabaseHandler(home);
		db.clearall("livetv");
		// The replacement row has an empty s1 and a stream URL in s2; drawer entry 4 then views
		// the stream with ACTION_VIEW.
		db.addfav(1, "", "rtmp://stream.example/live", "none", null, "livetv");
		drawer(home, 4);
		Intent stream = started();
		assertEquals(Intent.ACTION_VIEW, stream.getAction());
		assertEquals("rtmp://stream.example/live", stream.getDataString());

		db.clearall("livetv");
		// With both links empty the button only toasts.
		db.addfav(1, "", "", "none", null, "livetv");
		button.performClick();
		assertEquals("This feaure not active now!!", ShadowToast.getTextOfLatestToast());
		offline();
		// Offline, the toast asks for a connection instead.
		button.performClick();
		assertEquals("Please check your internet connection..!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawerOpensAndItsEntriesLeadToTheirPages() throws Exception {
		NewMainActivity home = home();
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		View menu = home.findViewById(R.id.activity_main_content_button_menu);
		menu.performClick();
		// Lets the drawer animation run before its state is checked.
		frames(home, 1000);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		menu.performClick();
		frames(home, 1000);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

		// Entry 2 selects pager page 2 and sets the heading.
		drawer(home, 2);
		assertEquals(2, NewMainActivity.pager.getCurrentItem());
		assertEquals("National", NewMainActivity.heading);
		drawer(home, 5);
		// Entry 5 starts the web view screen, which loads the first e-paper URL.
		Gallery_Web_LiveTv_View page = start(started());
		assertEquals("http://epaper-one.example/", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertTrue(texts(page).contains("Asomiya Pratidin E-Paper"));
		drawer(home, 8);
		Intent contact = started();
		assertEquals(More_Activity.class.getName(), contact.getComponent().getClassName());
		assertEquals("contact", contact.getStringExtra("key"));
	}

	@Test
	public void tickerShowsEachItemOnceAndScrolls() throws Exception {
		home();
		// Home opens a second time, so the ticker is built again; each item must still appear
		// once.
		NewMainActivity home = home();
		ScrollTextView ticker = (ScrollTextView) home.findViewById(R.id.scrolltext);
		String text = ticker.getText().toString();
		assertTrue(text, text.startsWith("Ticker one * Ticker two *"));
		assertEquals(text.indexOf("Ticker one"), text.lastIndexOf("Ticker one"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_scroll).getVisibility());
		frames(home, 16);
		int x = ticker.getScrollX();
		frames(home, 500);
		// The scroller has moved the text after 500 ms of frames.
		assertNotEquals(x, ticker.getScrollX());
	}

	@Test
	public void playlistStripShowsStoredPlaylistsAndATapLoadsTheVideos() throws Exception {
		DatabaseHandler db = new DatabaseHandler(app());
		// Playlist rows keep the name in s1 and the playlist id in s2; the strip shows the names
		// in capitals.
		db.addfav(1, "Bulletin", "PL1", "", null, "youtube_playlist");
		db.addfav(1, "Reports", "PL2", "", null, "youtube_playlist");
		NewMainActivity home = home();
		View strip = home.findViewById(R.id.hscrollview);
		assertEquals(Arrays.asList("BULLETIN", "REPORTS"), texts(strip));
		tap(strip, "REPORTS");
		waitFor(() -> "1".equals(NewMainActivity.hav_we_entered[3]));
		assertTrue(texts(NewMainActivity.listview_string[3]).contains("Video one"));
		ViewGroup chips = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
		// The tapped chip turns white; the other does not.
		assertEquals(Color.WHITE, ((TextView) chips.getChildAt(1)).getCurrentTextColor());
		assertNotEquals(Color.WHITE, ((TextView) chips.getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void homeSendsAStoredRegistrationIdOnce() throws Exception {
		// A registration id is stored before home opens.
		app().getSharedPreferences(GCMRegistrar.PREFERENCES, 0).edit()
				.putString(GCMRegistrar.PROPERTY_REG_ID, "REG-1").commit();
		home();
		// Home must send the stored id to register, with an empty email.
		waitFor(() -> received.contains("/webservice/register email=&regId=REG-1"));
		home();
		// The second home sends nothing, since ServerUtilities.register marks the id as on the
		// server after a non-null answer.
		assertEquals(1, Collections.frequency(received, "/webservice/register email=&regId=REG-1"));
	}

	@Test
	public void backGoesToTheDeviceHomeAndADeniedStoragePermissionIsTold() throws Exception {
		NewMainActivity home = home();
		home.onBackPressed();
		// Back finishes home and starts the device home screen.
		assertTrue(home.isFinishing());
		Intent device = started();
		assertEquals(Intent.ACTION_MAIN, device.getAction());
		assertTrue(device.hasCategory(Intent.CATEGORY_HOME));
		home.onRequestPermissionsResult(NewMainActivity.MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE,
				new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, new int[] { PackageManager.PERMISSION_DENIED });
		// A denied storage permission is told in a toast.
		assertEquals("Permission to access storage was denied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeFeedDecodesEntitiesInOrderAndFallsBackForMissingTags() throws Exception {
		home();
		ListView news = NewMainActivity.listview_string[0];
		// The first title arrives with its entities decoded.
		assertEquals("Rain ’s \"return\"", news.getAdapter().getItem(0));
		news.getChildAt(1).performClick();
		Intent item = started();
		// The second item lacks tags: title and description fall back to "Pratidin", image and
		// date to empty, and the link still comes through.
		assertEquals("Pratidin", item.getStringArrayExtra("Title")[1]);
		assertEquals("Pratidin", item.getStringArrayExtra("Desc")[1]);
		assertEquals("", item.getStringArrayExtra("Image")[1]);
		assertEquals("", item.getStringArrayExtra("Date")[1]);
		assertEquals("http://news-dashboard.example/news/2", item.getStringArrayExtra("Url")[1]);
	}
}
