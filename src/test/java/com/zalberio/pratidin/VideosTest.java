/*
 * Checks the video screens against the stub server: the video grid, the playlist download and its
 * tabs, the latest-videos fragment and the dashboard news that fill the same grid. latest hosts
 * the fragment in a plain FragmentActivity and waits for its progress bar to hide. Each screen
 * reads lists and flags kept in static fields of the activity or fragment. Rows the screens store
 * through DatabaseHandler or DatabaseHandlerForMenu are read back directly and reused after
 * Support.offline, and Support.unreachable and Support.turn cover a failed fetch and a recreated
 * screen.
 */
package com.zalberio.pratidin;

import static com.zalberio.pratidin.Support.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ocpsoft.prettytime.PrettyTime;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	@BeforeClass
	public static void startServer() throws Exception {
		server("src/test/resources/content.json");
	}

	/** An activity showing the latest videos fragment, once the fragment has loaded. */
	private static FragmentActivity latest() throws Exception {
		// A bare host activity, so the fragment is tested without the app's own screens around it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new Gallery_Latest_Video_First_Fragment()).commit();
		// Attaches the fragment now, so its static progress bar exists when waitFor first reads
		// it.
		host.getSupportFragmentManager().executePendingTransactions();
		waitFor(() -> Gallery_Latest_Video_First_Fragment.pb.getVisibility() == View.GONE);
		return host;
	}

	@Test
	public void videoListPlaysTheTappedVideo() throws Exception {
		Gallery_Video_Youtube videos = start(new Intent(app(), Gallery_Video_Youtube.class));
		final GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) videos.findViewById(R.id.listView1);
		waitFor(() -> grid.getChildCount() == 2);
		// Each item shows its title and then its formatted date.
		assertEquals(Arrays.asList("Video one", "Tue Dec 01, 2026", "Video two", "Mon Nov 30, 2026"), texts(grid));
		grid.performItemClick(null, 1, 1);
		assertEquals("vidTWO00002", started().getStringExtra("video_id"));
	}

	@Test
	public void playlistsAreStoredAndEachTabListsItsVideos() throws Exception {
		NewMainActivity home = home();
		// The task shows a wait dialog, stores the playlists and then starts the playlist screen,
		// which next() waits for.
		new VideoPlaylistLoading(home).execute();
		assertTrue(dialog().contains("Please wait..."));
		Intent next = next();
		assertFalse(NewMainActivity.dialog_guest.isShowing());
		// Column 2 of the stored youtube_playlist rows equals the two playlist titles, the rows
		// the tabs are built from.
		assertEquals(Arrays.asList("Bulletin", "Reports"), new DatabaseHandler(home).getData(2, "youtube_playlist"));
		Gallery_Videos_Fragment playlists = start(next);
		// Flag 0 turns "1" once the first tab has loaded.
		waitFor(() -> "1".equals(Gallery_Videos_Fragment.hav_we_entered[0]));
		// A fetch that fails binds nothing and leaves the tab to load when it is selected again.
		unreachable(() -> {
			// unreachable points every request at a proxy on port 1, so the fetch fails while the
			// device still reports a network.
			tap(playlists.findViewById(R.id.tabs), "Reports");
			waitFor(() -> Gallery_Videos_Fragment.pb_listview_string[1].getVisibility() == View.GONE);
		});
		assertNull(Gallery_Videos_Fragment.listview_string[1].getAdapter());
		// Turned, the screen is made again with each tab in its own place, also when both restored
		// tabs have fetched before it binds either.
		turn(playlists);
		waitFor(() -> "1".equals(Gallery_Videos_Fragment.hav_we_entered[0]));
		// Selecting the second page after the turn makes that tab load, which flag 1 reports.
		Gallery_Videos_Fragment.pager.setCurrentItem(1);
		waitFor(() -> "1".equals(Gallery_Videos_Fragment.hav_we_entered[1]));
		ListView bulletin = Gallery_Videos_Fragment.listview_string[0];
		// Bulletin keeps the server's order, oldest first.
		assertEquals(Arrays.asList("Oldest", "Newest"), Arrays.asList(bulletin.getAdapter().getItem(0), bulletin.getAdapter().getItem(1)));
		assertEquals("Middle", Gallery_Videos_Fragment.listview_string[1].getAdapter().getItem(0));
		// The card of row 0 plays the oldest video's id.
		bulletin.getChildAt(0).findViewById(R.id.card_view).performClick();
		assertEquals("ytOLD000001", started().getStringExtra("video_id"));
		// A YouTube time is in UTC: one from an hour ago reads as an hour ago.
		String hourAgo = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
				.format(Instant.now().minusSeconds(3600));
		// A single row whose date is an ISO time one hour back; the adapter must read it as UTC
		// for PrettyTime to say an hour ago.
		View row = new VideoAdapter(home, new String[] { "Hour" }, new String[] { "" }, new String[] { "" },
				new String[] { hourAgo }).getView(0, null, bulletin);
		assertEquals(new PrettyTime().format(new Date(System.currentTimeMillis() - 3600000)),
				((TextView) row.findViewById(R.id.video_date)).getText().toString());
	}

	@Test
	public void withoutStoredPlaylistsThereAreNoVideos() throws Exception {
		Gallery_Videos_Fragment playlists = start(new Intent(app(), Gallery_Videos_Fragment.class));
		// No playlists are stored in this fresh run, so the screen shows a toast and hides the
		// tabs.
		assertEquals("Sorry! No Videos!!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, playlists.findViewById(R.id.tabs).getVisibility());
	}

	@Test
	public void latestVideosShowTheNewestInTheCardAndTheRestInTheGridAndPlay() throws Exception {
		FragmentActivity host = latest();
		GridViewWithHeaderAndFooter grid = Gallery_Latest_Video_First_Fragment.grid;
		List<String> shown = texts(host);
		// The heading and the newest video come first, from the card above the grid.
		assertEquals(Arrays.asList("Latest News", "Newest"), shown.subList(0, 2));
		assertTrue(shown.containsAll(Arrays.asList("Middle", "Oldest")));
		// Stored newest first, the order the offline reopen below depends on.
		assertEquals(Arrays.asList("Newest", "Middle", "Oldest"), new DatabaseHandler(host).getData(2, "latest_db"));
		host.findViewById(R.id.card_view).performClick();
		assertEquals("ytNEW000003", started().getStringExtra("video_id"));
		// Position 3 of this header-and-footer grid maps to the oldest video.
		grid.performItemClick(null, 3, 3);
		assertEquals("ytOLD000001", started().getStringExtra("video_id"));
		offline();
		// Offline, the fragment can fill only from latest_db and must show the same texts.
		assertEquals(shown, texts(latest()));
	}

	@Test
	public void dashboardNewsFillTheGridKeepThemForOfflineAndOpenTheTappedItem() throws Exception {
		FragmentActivity host = latest();
		final GridViewWithHeaderAndFooter grid = Gallery_Latest_Video_First_Fragment.grid;
		// Dashboard news replace the grid's items; column 2 of the stored NewsExtra rows equals
		// their titles.
		new GetDashboardNews(host).execute();
		waitFor(() -> texts(grid).contains("Dash two"));
		assertEquals(Arrays.asList("Dash one", "Dash two"), new DatabaseHandlerForMenu(host).getData(2, "NewsExtra"));
		// The tap passes position 1 and the full Image array to the news screen.
		grid.performItemClick(null, 3, 3);
		Intent item = started();
		assertEquals(GalleryNewsActivity.class.getName(), item.getComponent().getClassName());
		assertEquals(1, item.getIntExtra("position", -1));
		assertEquals("http://news-dashboard.example/dashboard/d1.jpg", item.getStringArrayExtra("Image")[0]);
		offline();
		// Offline, the task must still swap in a new adapter built from the stored rows, which
		// waitFor detects by identity.
		final Object fetched = grid.getAdapter();
		new GetDashboardNews(host).execute();
		waitFor(() -> grid.getAdapter() != fetched);
		assertTrue(texts(grid).containsAll(Arrays.asList("Dash one", "Dash two")));
	}
}
