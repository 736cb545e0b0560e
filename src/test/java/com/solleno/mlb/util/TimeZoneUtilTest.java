/*
 * Tests of TimeZoneUtil's parsing, formatting and zone shifts. The default zone is set to GMT+8
 * before each test and put back after it, since the expected texts and times depend on it.
 */
package com.solleno.mlb.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtilTest {
	private static final long HOUR = 60 * 60 * 1000L;
	private final TimeZone machineZone = TimeZone.getDefault();

	@Before
	public void useServerZone() {
		// Parsed times and formatted texts use the default zone, so a fixed zone keeps the
		// expected strings true on any machine.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(machineZone);
	}

	@Test
	public void gameTimesAreReadAndFormatted() {
		// Reads a date and a 12-hour time; 7:05 PM becomes 19:05.
		long game = TimeZoneUtil.changetime("Tue Oct 12, 2010", "7:05 PM");
		assertEquals("Tue Oct 12, 2010 19:05", TimeZoneUtil.timeFormat(game));
		// Ten hours earlier is 9:05 the same day; the hour is printed without a leading zero.
		assertEquals("Tue Oct 12, 2010 9:05", TimeZoneUtil.timeFormat(game - 10 * HOUR));
		// 12:05 PM is noon and stays 12, not 24.
		assertEquals("Tue Oct 12, 2010 12:05", TimeZoneUtil.timeFormat(TimeZoneUtil.changetime("Tue Oct 12, 2010", "12:05 PM")));
		assertEquals("Tue Oct 12, 2010 11:30", TimeZoneUtil.timeFormat(TimeZoneUtil.changetime("Tue Oct 12, 2010", "11:30 AM")));
		assertEquals("Tue Oct 12, 2010 23:59", TimeZoneUtil.timeFormat(TimeZoneUtil.getEndOfDay(new Date(game))));
		assertEquals("Tue Oct 12 2010", TimeZoneUtil.dateFormat(game));
		// A time without AM or PM is accepted, and January is formatted the same way as October.
		assertEquals("Tue Jan 12 2010", TimeZoneUtil.dateFormat(TimeZoneUtil.changetime("Tue Jan 12, 2010", "1:00")));
	}

	@Test
	public void zoneConversions() {
		// Shifting to local time adds 13 hours, so 0 becomes 13 hours, and the next line takes
		// them off again.
		assertEquals(13 * HOUR, TimeZoneUtil.getTime4LocalTimeZone(0));
		assertEquals(0, TimeZoneUtil.getTime4USATimeZone(13 * HOUR));
		// From GMT-5 to GMT+8 is 13 hours forward; getTime4Remote below goes 13 hours back.
		assertEquals(13 * HOUR, TimeZoneUtil.getTime4Local(0, "GMT-5"));
		assertEquals(-13 * HOUR, TimeZoneUtil.getTime4Remote(0, "GMT-5"));
		// New York keeps daylight saving time in October: 7:05 PM there is 7:05 AM here, a day on.
		assertEquals("Wed Oct 13, 2010 7:05", TimeZoneUtil.timeFormat(
				TimeZoneUtil.getTime4LocalTimeZone(TimeZoneUtil.changetime("Tue Oct 12, 2010", "7:05 PM"))));
		// An unknown zone is read as GMT.
		assertEquals(8 * HOUR, TimeZoneUtil.getTime4Local(0, "Nowhere/Else"));
	}

	@Test
	public void mainPrintsItsDate() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			TimeZoneUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// main prints one fixed date, rendered by Date.toString in the default zone.
		assertEquals("Tue Sep 28 21:00:00 GMT+08:00 2010", printed.toString().trim());
	}
}
