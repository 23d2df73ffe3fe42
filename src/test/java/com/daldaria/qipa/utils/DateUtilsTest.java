/*
 * Checks the relative and absolute date texts of DateUtils. The dates hold seconds since the epoch
 * inside java.util.Date, so the helpers build them that way. Expected absolute dates are formatted
 * with java.time in the system zone, as the code under test is expected to use.
 */
package com.daldaria.qipa.utils;

import static org.junit.Assert.*;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.junit.Test;

/** The app's dates hold seconds since the epoch, not milliseconds. */
public class DateUtilsTest {
	/**
	 * One day in seconds, matching the seconds-based dates.
	 */
	static final long DAY = 86400;

	static Date ago(long seconds) {
		// Current time in seconds minus the offset, stored as if it were milliseconds.
		return new Date(System.currentTimeMillis() / 1000 - seconds);
	}

	static String local(String pattern, Date secs) {
		// The Date's value is read as seconds, so a date three days back is still formatted as
		// that day.
		return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault())
				.format(Instant.ofEpochSecond(secs.getTime()));
	}

	@Test
	public void formatDateNRanges() {
		// Worked cases: 125 s gives 2 minutes, 3725 s gives 1 hour, one day plus 3725 s gives 1
		// day, and 100 s short of three days gives 2 days.
		assertEquals("2分钟前", DateUtils.formatDateN(ago(125)));
		assertEquals("1小时前", DateUtils.formatDateN(ago(3725)));
		assertEquals("1天前", DateUtils.formatDateN(ago(DAY + 3725)));
		assertEquals("2天前", DateUtils.formatDateN(ago(3 * DAY - 100)));
		Date d = ago(3 * DAY + 100);
		// Past three days the month and day are shown; this holds up to 365 days, and from 366
		// days the year is added.
		assertEquals(local("MM月dd日", d), DateUtils.formatDateN(d));
		d = ago(365 * DAY + 100);
		assertEquals(local("MM月dd日", d), DateUtils.formatDateN(d));
		d = ago(366 * DAY + 100);
		assertEquals(local("yyyy年MM月dd日", d), DateUtils.formatDateN(d));
	}

	@Test
	public void formatDateDifferenceBranches() {
		// This form keeps counting days past a year, so 400 days stays "400天前" rather than
		// becoming a date.
		assertEquals("400天前", DateUtils.formatDateDifference(ago(400 * DAY + 3725)));
		assertEquals("1小时前", DateUtils.formatDateDifference(ago(3725)));
		assertEquals("2分钟前", DateUtils.formatDateDifference(ago(125)));
	}

	@Test
	public void timeStampToDate() {
		// 2014-05-13 12:00 UTC: the same day in every zone from -12 to +11
		assertEquals("2014年05月13日", DateUtils.TimeStamp2Date(1399982400L));
	}
}
