/* Stand-in for the runtime's DateTime keyword over the system clock and calendar. */
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String Time(long ticks) {
        // The pattern is fixed here, unlike B4A, which formats with the settable
        // DateTime.TimeFormat.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
    }

    private static int field(long ticks, int f) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(f);
    }

    public static int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return field(ticks, Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return field(ticks, Calendar.DAY_OF_MONTH);
    }
}
