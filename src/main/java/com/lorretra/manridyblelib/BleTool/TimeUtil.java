package com.lorretra.manridyblelib.BleTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text in the forms the app stores and compares: "yyyy-MM-dd", "yyyy-MM-dd HH:mm",
 * "yyyy-MM-dd HH:mm:ss", all in the phone's time zone.
 */
public class TimeUtil {
    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHM = "yyyy-MM-dd HH:mm";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEKS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private static String format(String pattern, Date date) {
        // Creates a new formatter on each call, because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Parsed time in ms, or 0 when the text does not match the pattern.
     */
    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static Calendar getCalendar(String day) {
        Calendar calendar = Calendar.getInstance();
        // An unparsable day leaves the calendar at epoch ms 0.
        calendar.setTimeInMillis(parse(YMD, day));
        return calendar;
    }

    public static long TimeYMDHMSTolong(String time) {
        return parse(YMDHMS, time);
    }

    public static long TimeYMDHMTolong(String time) {
        return parse(YMDHM, time);
    }

    public static String getYMD(Date date) {
        return format(YMD, date);
    }

    public static String getNowYMD() {
        return getYMD(new Date());
    }

    public static String getTomorrowYMD() {
        return getCalculateDay(getNowYMD(), 1);
    }

    public static String getNowYMDHMSTime() {
        return format(YMDHMS, new Date());
    }

    /**
     * Stamp for file names, e.g. "20240305_141530".
     */
    public static String getNowYMD_HMSTime() {
        return format("yyyyMMdd_HHmmss", new Date());
    }

    public static String getNowYM() {
        return format("yyyy-MM", new Date());
    }

    public static String getNowHMTime() {
        return format("HH:mm", new Date());
    }

    /**
     * "yyyy-MM" as {year, month, 1} for DateDialog. The month is 0-based (January = 0), as in
     * Calendar and DatePicker and as DateDialog hands it back (its callers add 1).
     */
    public static int[] getYMtoInt(String ym) {
        String[] split = ym.split("-");
        // "2024-03" gives {2024, 2, 1}. Text without a "-" throws ArrayIndexOutOfBoundsException.
        return new int[]{Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, 1};
    }

    /**
     * First day of a month, month 1-based: (2024, 2) gives "2024-02-01".
     */
    public static String getSupportBeginDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and milliseconds, so only the date set next
        // counts.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return getYMD(calendar.getTime());
    }

    /**
     * Last day of a month, month 1-based: (2024, 2) gives "2024-02-29".
     */
    public static String getSupportEndDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives 28, 29, 30 or 31 for that month and year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getYMD(calendar.getTime());
    }

    /**
     * "yyyy-MM-dd" plus n days (n may be negative).
     */
    public static String getCalculateDay(String day, int n) {
        Calendar calendar = getCalendar(day);
        // Calendar carries over months and years, so December 31 plus 1 gives January 1 of the
        // next year.
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return getYMD(calendar.getTime());
    }

    /**
     * Week key of a day: the Monday that starts its week, "yyyy-MM-dd".
     */
    public static String getDayofWeek(String day) {
        Calendar calendar = getCalendar(day);
        // DAY_OF_WEEK is 1 (Sunday) to 7 (Saturday). Adding 5 and taking mod 7 makes Monday 0 and
        // Sunday 6, so Sunday goes back 6 days to its Monday.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return getYMD(calendar.getTime());
    }

    /**
     * Month key of a day, "yyyy-MM".
     */
    public static String getDayofMonth(String day) {
        return format("yyyy-MM", getCalendar(day).getTime());
    }

    public static String longToTime(long time) {
        return format(YMDHM, new Date(time));
    }

    public static String longToTimeHH(long time) {
        return format("HH", new Date(time));
    }

    public static String longToTimeHHMMSS(long time) {
        return format("HH:mm:ss", new Date(time));
    }

    public static String longToTimeHMSSS(long time) {
        return format("HH:mm:ss.SSS", new Date(time));
    }

    public static String longToTimeYMD(long time) {
        return getYMD(new Date(time));
    }

    public static String longToYMDTime(long time) {
        return longToTimeYMD(time);
    }

    public static String longToYMDHMTime(long time) {
        return longToTime(time);
    }

    /**
     * Weekday of the device's time reply, appended to the date: 0 or 7 Sunday, 1 Monday ... 6
     * Saturday.
     */
    public static String week(byte week) {
        // & 0xFF keeps the index positive and % 7 folds 7 onto Sunday. Larger values wrap too, so
        // 8 gives "Mon".
        return " " + WEEKS[(week & 0xFF) % 7];
    }

    /**
     * A zone's raw offset in hours, plus the daylight saving the phone's zone has in force now.
     */
    public static float getTimeZone(Float timezone) {
        TimeZone zone = TimeZone.getDefault();
        if (zone.inDaylightTime(new Date())) {
            // getDSTSavings is in ms, so 3600000 ms adds 1.0 hour. A null timezone throws on
            // unboxing.
            return timezone + zone.getDSTSavings() / 3600000f;
        }
        return timezone;
    }
}
