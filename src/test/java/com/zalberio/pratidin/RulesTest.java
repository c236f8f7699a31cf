/*
 * Checks rules that sit below the screens: row order and clearing in the two SQLite cache
 * handlers, null results from backend calls the stub server rejects, and YouTube video-id
 * extraction from each link form.
 */
package com.zalberio.pratidin;

import static com.zalberio.pratidin.Support.*;
import static org.junit.Assert.*;

import com.zalberio.pratidin.helperclass.YouTubePlayerActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		server("src/test/resources/content.json");
	}

	@Test
	public void cacheListsKeepTheirOrderAndClearallEmptiesOnlyThatList() {
		DatabaseHandler db = new DatabaseHandler(app());
		db.addfav(7, "b", null, "", "", "one");
		db.addfav(3, "a", "x", "", "", "one");
		db.addfav(5, "c", "y", "", "", "two");
		// Rows come back in insertion order (7 before 3), not by id, and a null value is read back
		// as null.
		assertEquals(Arrays.asList("7", "3"), db.getData(1, "one"));
		assertEquals(Arrays.asList("b", "a"), db.getData(2, "one"));
		assertEquals(Arrays.asList(null, "x"), db.getData(3, "one"));
		DatabaseHandlerForMenu menu = new DatabaseHandlerForMenu(app());
		// Eight values after the id, so column 8 holds "7"; clearall through DatabaseHandler must
		// leave this row, written by the other handler under the same name.
		menu.addfavClothing(9, "1", "2", "3", "4", "5", "6", "7", "one");
		db.clearall("one");
		assertEquals(Collections.emptyList(), db.getData(2, "one"));
		assertEquals(Arrays.asList("c"), db.getData(2, "two"));
		assertEquals(Arrays.asList("7"), menu.getData(8, "one"));
	}

	@Test
	public void backendCallsGiveNullWhenTheServerFails() {
		assertNotNull(JSON.sendPostRequest("videos", ""));
		// An action the stub server does not serve gives null instead of throwing, as do an
		// unknown album and an unknown playlist.
		assertNull(JSON.sendPostRequest("nosuchaction", ""));
		assertNull(JSON.sendPostRequestNews("album/99", ""));
		assertNull(new JSON_Youtube().sendPostRequest("https://www.googleapis.com/youtube/v3/nosuchlist"));
	}

	@Test
	public void videoIdsComeFromEachLinkForm() {
		assertEquals("abc-DEF_123", YouTubePlayerActivity.getYouTubeVideoId("https://www.youtube.com/watch?v=abc-DEF_123"));
		// The query after a short-link id is dropped; a non-YouTube link gives null.
		assertEquals("abc-DEF_123", YouTubePlayerActivity.getYouTubeVideoId("https://youtu.be/abc-DEF_123?t=5"));
		assertEquals("abc-DEF_123", YouTubePlayerActivity.getYouTubeVideoId("https://www.youtube.com/embed/abc-DEF_123"));
		assertNull(YouTubePlayerActivity.getYouTubeVideoId("http://news-dashboard.example/news/1"));
	}
}
