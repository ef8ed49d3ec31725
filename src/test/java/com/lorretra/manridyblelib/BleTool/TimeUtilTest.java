/*
 * Pins TimeUtil's date conversions to fixed calendar dates. It covers month bounds in leap and
 * common Februaries, string and millisecond round trips, zero-based months, day shifts over month
 * and year ends, and the week and month keys used for grouping.
 */
package com.lorretra.manridyblelib.BleTool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date rules the history queries, DateDialog and the week/month totals rest on. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void monthBoundsOfTheHistoryQueries() {
        assertEquals("2024-02-01 2024-02-29", TimeUtil.getSupportBeginDayofMonth(2024, 2) + " " + TimeUtil.getSupportEndDayofMonth(2024, 2));
        // 2023 is not a leap year, so February ends on the 28th.
        assertEquals("2023-02-28", TimeUtil.getSupportEndDayofMonth(2023, 2));
        assertEquals("2026-12-01 2026-12-31", TimeUtil.getSupportBeginDayofMonth(2026, 12) + " " + TimeUtil.getSupportEndDayofMonth(2026, 12));
        // IbandDB reads a month as [first day 00:00:00, last day 23:59:59]
        long from = TimeUtil.TimeYMDHMSTolong("2024-02-01 00:00:00"), to = TimeUtil.TimeYMDHMSTolong("2024-02-29 23:59:59");
        // 29 days of 86,400,000 ms each, less the one second between 23:59:59 and the next
        // midnight.
        assertEquals(29L * 86_400_000 - 1000, to - from);
        // longToTime drops the seconds; the YMD and HHMMSS pair keeps them.
        assertEquals("2024-02-29 23:59", TimeUtil.longToTime(to));
        assertEquals("2024-02-29 23:59:59", TimeUtil.longToTimeYMD(to) + " " + TimeUtil.longToTimeHHMMSS(to));
        // A date with no time part does not parse and comes back as 0 instead of throwing.
        assertEquals(0, TimeUtil.TimeYMDHMSTolong("2024-02-29"));
    }

    @Test
    public void dateDialogMonthsAreZeroBased() {
        assertArrayEquals(new int[]{2024, 11, 1}, TimeUtil.getYMtoInt("2024-12"));
        // January is 0, as in java.util.Calendar, and the third field is 1 in both cases.
        assertArrayEquals(new int[]{2025, 0, 1}, TimeUtil.getYMtoInt("2025-01"));
    }

    @Test
    public void dayArithmeticCrossesMonthAndYearEnds() {
        assertEquals("2025-01-01", TimeUtil.getCalculateDay("2024-12-31", 1));
        assertEquals("2024-02-29", TimeUtil.getCalculateDay("2024-03-01", -1));
        assertEquals("2023-03-01", TimeUtil.getCalculateDay("2023-02-28", 1));
        // Tomorrow equals today shifted by one day, whatever the run date.
        assertEquals(TimeUtil.getCalculateDay(TimeUtil.getNowYMD(), 1), TimeUtil.getTomorrowYMD());
    }

    @Test
    public void weekAndMonthKeysGroupTheDaysOfOneWeekAndMonth() {
        // Monday 2024-12-30 to Sunday 2025-01-05 is one week across the year end
        assertEquals(TimeUtil.getDayofWeek("2024-12-30"), TimeUtil.getDayofWeek("2025-01-05"));
        assertEquals(TimeUtil.getDayofWeek("2024-12-30"), TimeUtil.getDayofWeek("2025-01-01"));
        // Monday 2025-01-06 gets a new key, so a week runs Monday to Sunday.
        assertNotEquals(TimeUtil.getDayofWeek("2025-01-05"), TimeUtil.getDayofWeek("2025-01-06"));
        // The month key is the yyyy-MM prefix of the date.
        assertEquals("2024-02", TimeUtil.getDayofMonth("2024-02-29"));
        assertNotEquals(TimeUtil.getDayofMonth("2024-02-29"), TimeUtil.getDayofMonth("2024-03-01"));
    }
}
