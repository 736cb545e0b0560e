/*
 * Robolectric tests of the weekly schedule screen against a local Hessian server. Each test starts
 * the server on a free port, points the app at it through the mlb.service.url property and resets
 * the static page to 1. Loads run on another thread and post back to the main looper, so
 * waitForLoad runs that looper until the list's adapter changes. plug and unplug hold the server's
 * one handler thread, so a load can be caught mid-request while the test pages, rotates or
 * refreshes. The results are checked on screen and in the rows DbHelper stores per week key.
 */
package com.solleno.mlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solleno.mlb.entity.Schedule;
import com.solleno.mlb.util.DbHelper;
import com.solleno.service.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

import java.util.List;

@RunWith(HessianTestRunner.class)
public class ScheduleActivityTest {
	private HttpServer server;
	private ScheduleActivity activity;
	private ListView list;

	@Before
	public void startService() throws Exception {
		server = StubServer.start(0);
		System.setProperty("mlb.service.url", "http://127.0.0.1:" + server.getAddress().getPort()
				+ "/MLBServer/BasicService.do");
		// The page is static and outlives activities, so without this reset one test's page would
		// carry into the next.
		ScheduleActivity.PAGE_COUNT = 1;
	}

	@After
	public void stopService() {
		server.stop(0);
	}

	/** Opens the screen as the launcher does and waits for its first load. */
	private void open() throws Exception {
		activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_schedule);
		// Null works here because a freshly created list has no adapter until the first load ends.
		waitForLoad(null);
	}

	/** The load thread posts back to the main looper, and each load sets a new adapter. */
	private void waitForLoad(ListAdapter before) throws Exception {
		// After ten seconds the loop just stops, and the next assertions report the missing load.
		long end = System.currentTimeMillis() + 10000;
		// Compared by identity, so a load that reused the same adapter object would not end the
		// wait.
		while (list.getAdapter() == before && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			// Robolectric's main looper does not run posted tasks by itself; idle runs the ones
			// now due.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Holds the stand-in's only thread with an unfinished request, so that loads wait on it. */
	private Socket plug() throws Exception {
		Socket plug = new Socket("127.0.0.1", server.getAddress().getPort());
		// The request line alone, with no blank line after it, leaves the server reading headers,
		// so later requests wait behind it.
		plug.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
		// Gives the server time to accept the connection and start reading before the test goes
		// on.
		Thread.sleep(300);
		return plug;
	}

	private static void unplug(Socket plug) throws Exception {
		// The blank line ends the headers, so the server can answer this request and then serve
		// those waiting.
		plug.getOutputStream().write("\r\n".getBytes());
		plug.close();
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.date)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void assertGame(int position, String time, String away, String home, String points) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(time, text(row, R.id.date_text));
		// Both names are joined so that one assertion checks the pair and their order.
		assertEquals(away + " " + home, text(row, R.id.visit_text) + " " + text(row, R.id.home_text));
		assertEquals(points, text(row, R.id.visit_points) + "-" + text(row, R.id.home_points));
	}

	@Test
	public void showsFirstWeekFromServiceAndStoresIt() throws Exception {
		open();
		assertEquals("October.6-10", label());
		assertEquals(5, list.getAdapter().getCount());
		assertGame(0, " Final", "Texas Rangers", "Tampa Bay Rays", "5-1");
		// A game not yet played keeps its time and shows 0-0.
		assertGame(4, "October 9 & 1:07 PM", "Tampa Bay Rays", "Texas Rangers", "0-0");
		View row = list.getAdapter().getView(0, null, list);
		// The away team, Texas Rangers, shows drawable t28 and the home team, Tampa Bay Rays, t27.
		assertEquals(R.drawable.t28, shadowOf(((ImageView) row.findViewById(R.id.visit_image))
				.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.t27, shadowOf(((ImageView) row.findViewById(R.id.home_image))
				.getDrawable()).getCreatedFromResId());
		// The first page's games are stored under the key "week 1".
		assertEquals(5, DbHelper.getCount("schedule", activity, "week 1"));
	}

	@Test
	public void pagesThroughFiveWeeks() throws Exception {
		open();
		View next = activity.findViewById(R.id.next_button);
		String[] labels = { "October.6-10", "October.11-17", "October.18-24", "October.25-31", "November.1-7" };
		// The fifth week has no games, which is what raises the "No Schedules." message.
		int[] games = { 5, 2, 2, 2, 0 };
		for (int page = 2; page <= 5; page++) {
			ListAdapter before = list.getAdapter();
			next.performClick();
			waitForLoad(before);
			assertEquals(labels[page - 1], label());
			assertEquals(games[page - 1], list.getAdapter().getCount());
		}
		assertEquals("No Schedules.", ShadowToast.getTextOfLatestToast());
		// On the last page, next loads nothing and only shows a message.
		next.performClick();
		assertEquals("Playoffs have ended.", ShadowToast.getTextOfLatestToast());

		// The page outlives the activity: a new one opens on it, label and games alike.
		open();
		assertEquals(labels[4], label());
		assertEquals(0, list.getAdapter().getCount());
		View pre = activity.findViewById(R.id.pre_button);
		for (int page = 4; page >= 1; page--) {
			ListAdapter before = list.getAdapter();
			pre.performClick();
			waitForLoad(before);
			assertEquals(labels[page - 1], label());
		}
		assertGame(0, " Final", "Texas Rangers", "Tampa Bay Rays", "5-1");
		// On page 1, previous loads nothing and only shows a message.
		pre.performClick();
		assertEquals("This is the 1st page.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPageChangedDuringALoadKeepsEachWeek() throws Exception {
		// The first screen's load of week 1 now waits behind the held request.
		Socket plug = plug();
		activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_schedule);
		// Lets week 1's request reach the server before the page changes.
		Thread.sleep(300);
		// Week 2's load is queued behind week 1's while week 1 is still unanswered.
		activity.findViewById(R.id.next_button).performClick();
		unplug(plug);
		waitForLoad(null);
		// The screen ends on week 2 although week 1's answer was requested first.
		assertEquals("October.11-17", label());
		assertGame(0, " Final", "New York Yankees", "Texas Rangers", "6-5");
		// Week 1's late result is still stored under its own key, and week 2 under its own.
		assertEquals(5, DbHelper.getCount("schedule", activity, "week 1"));
		assertEquals(2, DbHelper.getCount("schedule", activity, "week 2"));
	}

	@Test
	public void rotatingDuringALoadEndsTheOldScreenAndStoresTheWeekOnce() throws Exception {
		Socket plug = plug();
		ActivityController<ScheduleActivity> screen = Robolectric.buildActivity(ScheduleActivity.class).setup();
		ListView oldList = screen.get().findViewById(R.id.lv_schedule);
		// Taken before recreating, so this is the dialog the first screen showed for its load.
		Dialog oldDialog = ShadowDialog.getLatestDialog();
		activity = screen.recreate().get();
		list = activity.findViewById(R.id.lv_schedule);
		// Recreating must close the old screen's dialog while its load is still held.
		assertFalse(oldDialog.isShowing());
		unplug(plug);
		waitForLoad(null);
		// The old list never gets the result; only the new screen shows it.
		assertNull(oldList.getAdapter());
		assertEquals(5, list.getAdapter().getCount());
		// Five rows, not ten, so the load the old screen started and the new screen's load stored
		// the week only once.
		assertEquals(5, DbHelper.getCount("schedule", activity, "week 1"));
	}

	@Test
	public void refreshUpdatesStoredScoresWithoutInsertingTwice() throws Exception {
		open();
		List<Schedule> stored = DbHelper.getSchedules(activity, 0, "week 1");
		// Changes a stored score so that the refresh can be seen to overwrite it.
		stored.get(0).setAwayPoint(9);
		DbHelper.updateSchedule(activity, stored);
		assertEquals(9, DbHelper.getSchedules(activity, 0, "week 1").get(0).getAwayPoint());

		RoboMenu menu = new RoboMenu();
		// RoboMenu lets the activity fill a menu with no menu UI; the title check ties ITEM0 to
		// the refresh action.
		activity.onCreateOptionsMenu(menu);
		assertEquals("Refresh", menu.findItem(ScheduleActivity.ITEM0).getTitle().toString());
		ListAdapter before = list.getAdapter();
		shadowOf(activity).clickMenuItem(ScheduleActivity.ITEM0);
		waitForLoad(before);
		assertEquals(5, list.getAdapter().getCount());
		// The served score 5 replaced the edited 9, and the count below shows the refresh updated
		// rows instead of adding them.
		assertEquals(5, DbHelper.getSchedules(activity, 0, "week 1").get(0).getAwayPoint());
		assertEquals(5, DbHelper.getCount("schedule", activity, "week 1"));
	}

	@Test
	public void showsStoredWeekWhenServiceIsDown() throws Exception {
		open();
		// The first open has stored week 1, so the second open can only get its games from the
		// database.
		server.stop(0);
		open();
		assertEquals(5, list.getAdapter().getCount());
		assertGame(0, " Final", "Texas Rangers", "Tampa Bay Rays", "5-1");
	}
}
