/*
 * Checks the smaller screens one by one: the events tabs, the contact page, the push setting, the
 * request form, the web page and the drawer rows. Each test starts its activity through
 * Support.start, so tasks wait until the first frame, and uses waitFor to run the main looper
 * until the screen fills. The form tests read the bodies the stub server logs into
 * Support.received, and the offline case uses Support.offline to drop the active network.
 */
package com.zalberio.pratidin;

import static com.zalberio.pratidin.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalberio.pratidin.adapter.DrawerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		server("src/test/resources/content.json");
	}

	@Test
	public void eventsShowUpcomingThenPastAndBack() throws Exception {
		start(new Intent(app(), Gallery_Events_Activity.class));
		// The events list, tabs and empty view are static fields of the activity, read straight
		// after it starts.
		final ListView list = Gallery_Events_Activity.packages;
		waitFor(() -> list.getChildCount() == 2);
		// Rows show day, month, title and description; the undated row adds only its two texts
		// because texts skips hidden and blank views.
		assertEquals(Arrays.asList("25", "DEC", "Fair", "Evening fair", "Undated", "No dash"), texts(list));
		Gallery_Events_Activity.Past.performClick();
		waitFor(() -> list.getChildCount() == 1);
		assertEquals(Arrays.asList("14", "APR", "Bihu", "Spring festival"), texts(list));
		assertFalse(Gallery_Events_Activity.is_upcoming);
		// The selected tab is drawn in the accent colour and the other in white.
		assertEquals(Color.parseColor("#0099cc"), Gallery_Events_Activity.Past.getCurrentTextColor());
		assertEquals(Color.WHITE, Gallery_Events_Activity.Upcoming.getCurrentTextColor());
		assertEquals(View.GONE, Gallery_Events_Activity.No_Events.getVisibility());
		Gallery_Events_Activity.Upcoming.performClick();
		waitFor(() -> list.getChildCount() == 2);
		assertTrue(Gallery_Events_Activity.is_upcoming);
		assertTrue(texts(list).contains("Fair"));
	}

	@Test
	public void contactPageShowsTheAddress() throws Exception {
		More_Activity page = start(new Intent(app(), More_Activity.class).putExtra("key", "contact"));
		// Index 1 is the heading; the address text follows at index 2.
		assertEquals("Contact Us", texts(page).get(1));
		assertTrue(texts(page).get(2).startsWith("NEWS DESK"));
		assertTrue(texts(page).get(2).endsWith("Email: info@newsdesk.example\nwww.newsdesk.example"));
	}

	@Test
	public void pushSettingIsKeptAndShownAgain() throws Exception {
		Settings_Activity settings = start(new Intent(app(), Settings_Activity.class));
		CheckBox push = (CheckBox) settings.findViewById(R.id.toggle_settings);
		// A fresh run starts unchecked; the click must be stored so a new instance of the screen
		// reads it back checked.
		assertFalse(push.isChecked());
		push.performClick();
		settings.finish();
		assertTrue(((CheckBox) start(new Intent(app(), Settings_Activity.class)).findViewById(R.id.toggle_settings)).isChecked());
	}

	@Test
	public void aValidRequestIsSentAndTheFormClears() throws Exception {
		Prayer_Request form = start(new Intent(app(), Prayer_Request.class));
		EditText name = (EditText) form.findViewById(R.id.editText_name);
		name.setText("Al O'Neil");
		((EditText) form.findViewById(R.id.editText_email)).setText("al@example.com");
		((EditText) form.findViewById(R.id.editText_Message)).setText("Please pray, today.");
		// The send's thread starts only after the tap has cleared the form.
		List<Runnable> later = new ArrayList<Runnable>();
		// Collected tasks stay unrun until later.forEach, so the dialog and cleared field are
		// checked before any post reaches the server.
		ShadowPausedAsyncTask.overrideExecutor(later::add);
		form.findViewById(R.id.buttonSend).performClick();
		assertTrue(dialog().contains("Your request has been sent. Tap to close."));
		assertEquals("", name.getText().toString());
		later.forEach(Runnable::run);
		// Support.received holds "<path> <raw body>"; the body is form-encoded, so spaces become
		// +, and the apostrophe, @ and comma become %27, %40 and %2C.
		waitFor(() -> received.contains("/webservice/request name=Al+O%27Neil&email=al%40example.com&message=Please+pray%2C+today."));
	}

	@Test
	public void anInvalidOrOfflineRequestIsNotSent() throws Exception {
		Prayer_Request form = start(new Intent(app(), Prayer_Request.class));
		EditText name = (EditText) form.findViewById(R.id.editText_name);
		EditText message = (EditText) form.findViewById(R.id.editText_Message);
		// Count taken before the taps, so any post these invalid or offline sends made would show
		// up as a larger size.
		int sent = received.size();
		// A one-letter name and a message with @ both fail validation here, each setting its own
		// field error.
		name.setText("A");
		message.setText("Pray @ noon");
		form.findViewById(R.id.buttonSend).performClick();
		assertEquals("please enter your name", name.getError().toString());
		assertEquals("please enter your request", message.getError().toString());
		offline();
		name.setText("Al");
		message.setText("Pray");
		form.findViewById(R.id.buttonSend).performClick();
		assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
		// Offline, the form shows a toast and keeps its text instead of clearing.
		assertEquals("Pray", message.getText().toString());
		// Gives a stray post time to reach the server's log before the count is compared.
		Thread.sleep(200);
		assertEquals(sent, received.size());
	}

	@Test
	public void webPageLoadsItsLinkAndBackBlanksIt() throws Exception {
		// The "link" extra is loaded as given; back loads about:blank into the WebView and then
		// finishes the activity.
		Gallery_Web_LiveTv_View page = start(new Intent(app(), Gallery_Web_LiveTv_View.class).putExtra("link", "http://emagazine.example/"));
		WebView web = (WebView) page.findViewById(R.id.webView1);
		assertEquals("http://emagazine.example/", shadowOf(web).getLastLoadedUrl());
		page.onBackPressed();
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		assertTrue(page.isFinishing());
	}

	@Test
	public void drawerRowsShowTheirNameAndIcon() throws Exception {
		// Position 1 must pick the second name and its own icon; getCreatedFromResId checks the
		// drawable came from that resource.
		View row = new DrawerAdapter(app(), new String[] { "News", "Videos" }).getView(1, null, new ListView(app()));
		assertEquals(Collections.singletonList("Videos"), texts(row));
		assertEquals(R.drawable.slider_videos,
				shadowOf(((ImageView) row.findViewById(R.id.imgview_drawer)).getDrawable()).getCreatedFromResId());
	}
}
