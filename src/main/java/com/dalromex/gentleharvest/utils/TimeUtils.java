/*
 * Decides from a weekly list of Schedule entries whether a place is open now, and phrases today's
 * opening state. Both public methods read the clock once, reduce it to minutes since midnight and
 * consider only active entries for the current weekday.
 */
package com.dalromex.gentleharvest.utils;

import com.dalromex.gentleharvest.models.Schedule;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Opening hours: Schedule open/close are minutes after midnight, dayOfWeek 0 = Sunday ... 6 = Saturday.
 */
public class TimeUtils {

    /** True when now falls in one of today's active schedules. */
    public static boolean inRange(List<Schedule> hours) {
        Calendar now = Calendar.getInstance();
        int minutes = minutesOfDay(now);
        for (Schedule schedule : hours) {
            // The window is half-open, so at 21:00 an entry with close 1260 already counts as
            // closed.
            if (isToday(schedule, now) && schedule.getOpen() <= minutes && minutes < schedule.getClose()) {
                return true;
            }
        }
        return false;
    }

    /** Today's opening state, e.g. "Open today until 9:00 PM". */
    public static String getRelativeTime(List<Schedule> hours) {
        Calendar now = Calendar.getInstance();
        int minutes = minutesOfDay(now);
        Schedule next = null;
        for (Schedule schedule : hours) {
            if (!isToday(schedule, now)) {
                continue;
            }
            if (schedule.getOpen() <= minutes && minutes < schedule.getClose()) {
                return "Open today until " + formatMinutes(schedule.getClose());
            }
            // Among today's later openings the earliest wins, so entries opening at 17:00 and
            // 11:00, checked at 9:00, give "Opens today at 11:00 AM".
            if (minutes < schedule.getOpen() && (next == null || schedule.getOpen() < next.getOpen())) {
                next = schedule;
            }
        }
        if (next != null) {
            return "Opens today at " + formatMinutes(next.getOpen());
        }
        return "Closed now";
    }

    private static boolean isToday(Schedule schedule, Calendar now) {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting SUNDAY gives the
        // 0-based day the schedules use.
        return schedule.isActive() && schedule.getDayOfWeek() == now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private static int minutesOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private static String formatMinutes(int minutes) {
        int hour = (minutes / 60) % 24;
        // 1260 gives hour 21 and "9:00 PM"; 0 and 720 both map to 12, giving "12:00 AM" and "12:00
        // PM".
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%d:%02d %s", hour12, minutes % 60, hour < 12 ? "AM" : "PM");
    }
}
