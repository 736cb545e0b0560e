/*
 * Robolectric tests of the two news screens. The first checks the fixed order of nine feeds and
 * that tapping one opens the details screen with the feed's address as the "link" extra. The
 * second serves feed files from a local test server, opens the details screen on one feed, checks
 * a row's title, description and date and the view intent a tap starts, then opens a feed the
 * server lacks.
 */
package com.solleno.mlb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solleno.service.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HessianTestRunner.class)
public class NewsTest {
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsNineFeedsAndOpensTappedOne() {
		RssActivity activity = Robolectric.buildActivity(RssActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_Rss);
		String[] titles = { "Major League Baseball", "Texas Rangers", "New York Yankees",
				"Philadelphia Phillies", "San Francisco Giants", "Tampa Bay Devil Rays",
				"Cincinnati Reds", "Minnesota Twins", "Atlanta Braves" };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(list.getAdapter().getView(i, null, list), R.id.tv_rss));
		}
		// Position 2 is the third title, "New York Yankees", whose feed address ends in nyy.xml.
		list.performItemClick(null, 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RssDetailsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://mlb.mlb.com/partnerxml/gen/news/rss/nyy.xml", started.getStringExtra("link"));
	}

	@Test
	public void showsFeedItemsAndOpensTappedItem() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the feed addresses.
		HttpServer server = StubServer.start(0);
		String feeds = "http://127.0.0.1:" + server.getAddress().getPort() + "/partnerxml/gen/news/rss/";
		try {
			RssDetailsActivity activity = Robolectric.buildActivity(RssDetailsActivity.class,
					new Intent().putExtra("link", feeds + "mlb.xml")).setup().get();
			ListView list = activity.findViewById(R.id.lv_rss_list);
			// The served feed is expected to hold two items; row 1 is the second.
			assertEquals(2, list.getAdapter().getCount());
			View row = list.getAdapter().getView(1, null, list);
			assertEquals("Giants edge the Braves", text(row, R.id.title));
			assertEquals("San Francisco wins Game 1 by a run.", text(row, R.id.newdesc));
			assertEquals("Thu, 07 Oct 2010 23:10:00 EDT", text(row, R.id.newtime));
			list.performItemClick(null, 1, 1);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			// The item's link comes unchanged from the served file, so it names port 9000 whatever
			// port the server was given.
			assertEquals("http://127.0.0.1:9000/news/giants-edge-braves.html", started.getDataString());

			// The server answers 404 for a file it lacks, and the screen is expected to show an
			// empty list rather than fail.
			RssDetailsActivity missing = Robolectric.buildActivity(RssDetailsActivity.class,
					new Intent().putExtra("link", feeds + "tex.xml")).setup().get();
			assertEquals(0, ((ListView) missing.findViewById(R.id.lv_rss_list)).getAdapter().getCount());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
