/*
 * Robolectric tests of the album list and photo viewer, using the Support helpers against a server
 * started once from content.json. They check the rows shown, the copies kept in
 * DatabaseHandlerForMenu, the extras handed to PhotoViewActivity, and what happens offline or with
 * the server unreachable.
 */
package com.zalberio.pratidin;

import static com.zalberio.pratidin.Support.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.zalberio.pratidin.Gallery.Gallery_Images_Fragment;
import com.zalberio.pratidin.Gallery.PhotoViewActivity;
import com.zalberio.pratidin.adapter.Gridview_Adapter;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		server("src/test/resources/content.json");
	}

	/** The album list, as the home screen opens it. */
	private static ListView albums() throws Exception {
		final ListView list = (ListView) start(new Intent(app(), Gallery_Images_Fragment.class)).findViewById(R.id.listView1);
		// Ready once both albums are laid out as rows.
		waitFor(() -> list.getChildCount() == 2);
		return list;
	}

	@Test
	public void albumsAreKeptAndOpenTheirPhotosAndASecondAlbumOpensToo() throws Exception {
		home();
		ListView list = albums();
		assertEquals(Arrays.asList("Album one", "Album two"), texts(list));
		// Column 2 is s1, where each album's title is kept under "images".
		assertEquals(Arrays.asList("Album one", "Album two"), new DatabaseHandlerForMenu(app()).getData(2, "images"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(dialog().contains("Please wait..."));
		Intent photos = next();
		// Current "0": the viewer opens at the album's first photo.
		assertEquals("0", photos.getStringExtra("Current"));
		assertEquals(Arrays.asList("http://media.example/dashboard/p11.jpg"), Arrays.asList(photos.getStringArrayExtra("Image")));
		// The opened album's photos are kept too, under their own list name.
		assertEquals(Arrays.asList("Photo eleven"), new DatabaseHandlerForMenu(app()).getData(2, "images-sub1"));
		PhotoViewActivity view = start(photos);
		assertEquals(Arrays.asList("Photo eleven", "Eleven"), texts(view));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("Photo twenty-one", next().getStringArrayExtra("Title")[0]);
		// With the media server out of reach, the list still opens and the kept copy stays.
		unreachable(() -> albums());
		assertEquals(Arrays.asList("Album one", "Album two"), new DatabaseHandlerForMenu(app()).getData(2, "images"));
	}

	@Test
	public void offlineAlbumsShowTheKeptCopyOrTellThereIsNone() throws Exception {
		home();
		offline();
		// Nothing kept yet and no network, so a dialog says so.
		start(new Intent(app(), Gallery_Images_Fragment.class));
		assertTrue(dialog().contains("Sorry! Please Check Your Internet Connection!!"));
		online();
		ListView list = albums();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Opening album one online keeps its photos for the offline tap below.
		next();
		offline();
		// Offline again, the list comes from the kept copy with a toast.
		list = albums();
		assertEquals("No network connection.You are viewing offline data", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Album one", "Album two"), texts(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Photo eleven", next().getStringArrayExtra("Title")[0]);
	}

	@Test
	public void aGridRowTapLoadsItsAlbum() throws Exception {
		NewMainActivity home = home();
		// A one-row adapter whose first array holds "2"; its tap must load album two like the list
		// tap.
		Gridview_Adapter row = new Gridview_Adapter(home, new String[] { "2" }, new String[] { "Album two" },
				new String[] { "" }, new String[] { "" });
		row.getView(0, null, new ListView(home)).performClick();
		assertEquals("Photo twenty-one", next().getStringArrayExtra("Title")[0]);
	}
}
