/*
 * Tests of DbHelper against a Robolectric application context: storing a week of games, updating
 * their scores by matching date and team names, team names holding apostrophes, opening a database
 * left at an older version, and the generic insert, select, update and delete calls on the
 * schedule table.
 */
package com.solleno.mlb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solleno.mlb.entity.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.solleno.mlb.HessianTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(HessianTestRunner.class)
public class DbHelperTest {
	/**
	 * Robolectric gives each test a fresh application, so the database starts empty in every test.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static Schedule game(String dateStr, String away, String home, int awayPoint, int homePoint) {
		Schedule schedule = new Schedule();
		schedule.setDateStr(dateStr);
		schedule.setAwayTeam(away);
		schedule.setHomeTeam(home);
		schedule.setAwayPoint(awayPoint);
		schedule.setHomePoint(homePoint);
		return schedule;
	}

	@Test
	public void storesWeekAndUpdatesItsScores() {
		// Nothing is stored for week 3 yet.
		assertFalse(DbHelper.isExistSchedule(ctx, "week 3"));
		DbHelper.initSchedule(ctx, Arrays.asList(
				game("October 18&7:07 PM", "Texas Rangers", "New York Yankees", 0, 0),
				game("October 19&4:07 PM", "Philadelphia Phillies", "San Francisco Giants", 0, 0),
				game("October 6", "Texas Rangers", "Tampa Bay Rays", 5, 1)), "week 3");
		assertTrue(DbHelper.isExistSchedule(ctx, "week 3"));
		assertEquals(3, DbHelper.getCount("schedule", ctx, "week 3"));

		// The game is over: its date has lost the time, and it still matches the stored row.
		DbHelper.updateSchedule(ctx, Arrays.asList(game("October 18", "Texas Rangers", "New York Yankees", 8, 0)));
		// Only two of the three rows come back, and the October 6 game with away points 5 is not
		// among them, so this call selects more narrowly than the week key alone.
		List<Schedule> stored = DbHelper.getSchedules(ctx, 0, "week 3");
		assertEquals(2, stored.size());
		// The stored date keeps its time; only the points changed.
		assertEquals("October 18&7:07 PM", stored.get(0).getDateStr());
		assertEquals(8, stored.get(0).getAwayPoint());
		assertEquals(0, stored.get(1).getAwayPoint());
		// Counting the whole table still gives 3, so the update added no row.
		assertEquals(3, DbHelper.getCount("schedule", ctx));
		// A week with no rows gives an empty list.
		assertEquals(0, DbHelper.getSchedules(ctx, 0, "week 9").size());
	}

	@Test
	public void quotesInNamesAreStoredAndMatched() {
		// An apostrophe in a team name must survive both the insert and the update's lookup by
		// name.
		DbHelper.initSchedule(ctx, Arrays.asList(game("October 7", "O'Neill's Nine", "Atlanta Braves", 1, 2)), "week 1");
		DbHelper.updateSchedule(ctx, Arrays.asList(game("October 7", "O'Neill's Nine", "Atlanta Braves", 3, 4)));
		Schedule stored = DbHelper.getSchedules(ctx, 0, "week 1").get(0);
		assertEquals("O'Neill's Nine", stored.getAwayTeam());
		assertEquals(4, stored.getHomePoint());
	}

	@Test
	public void opensDatabaseOfAnOlderVersion() {
		// A database named MLB.db at version 1 with no schedule table, which DbHelper must bring
		// up to its own layout before storing.
		SQLiteDatabase old = ctx.openOrCreateDatabase("MLB.db", Context.MODE_PRIVATE, null);
		old.setVersion(1);
		old.close();
		DbHelper.initSchedule(ctx, Arrays.asList(game("October 7", "Atlanta Braves", "San Francisco Giants", 0, 1)), "week 1");
		assertEquals(1, DbHelper.getCount("schedule", ctx, "week 1"));
	}

	@Test
	public void helperCallsWorkOnScheduleTable() {
		DbHelper db = new DbHelper();
		db.open(ctx);
		try {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("stime", "October 6");
			row.put("visitPoints", 5);
			// The returned row id is used below to address this row.
			long sid = db.insert("schedule", row);
			// stime is not null, so a row without it is refused.
			assertEquals(-1, db.insert("schedule", Map.of("week", "week 1")));

			Cursor all = db.selectAll("schedule");
			// The schedule table has seven columns, and only the one row inserted above.
			assertEquals(7, all.getColumnCount());
			assertEquals(1, all.getCount());
			all.close();

			// update copies strings only, so the new points are not written.
			assertTrue(db.update("schedule", Map.of("stime", "October 7", "visitPoints", 9), "sid=" + sid));
			// getString is called with no move, so select returns its cursor already on the first
			// row.
			Cursor one = db.select("schedule", new String[] { "stime", "visitPoints" }, "sid=" + sid);
			assertEquals("October 7", one.getString(0));
			assertEquals(5, one.getInt(1));
			one.close();

			assertTrue(db.delete("schedule", "sid=" + sid));
			// The row is gone, so a second delete removes nothing and gives false.
			assertFalse(db.delete("schedule", "sid=" + sid));
		} finally {
			db.close();
		}
	}
}
