/*
 * Plain JUnit checks of three helpers. The opening-hours tests build a schedule for today around
 * the current minute and check TimeUtils for open, closed and inactive cases. The other tests
 * check DataUtil's MD5 hex and CurrencyUtils' dollar format.
 */
package com.dalromex.gentleharvest.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalromex.gentleharvest.models.Schedule;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UtilsTest {

    private static Schedule today(int open, int close, boolean active) {
        Calendar now = Calendar.getInstance();
        Schedule schedule = new Schedule();
        // Calendar.SUNDAY is 1, so this gives 0 for Sunday through 6 for Saturday.
        schedule.setDayOfWeek(now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        schedule.setOpen(open);
        schedule.setClose(close);
        schedule.setActive(active);
        return schedule;
    }

    private static int minutesNow() {
        Calendar now = Calendar.getInstance();
        // Minutes since midnight, for example 14:30 gives 14 * 60 + 30 = 870.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    @Test
    public void openingHoursOpenClosedAndInactive() {
        int now = minutesNow();
        List<Schedule> open = Collections.singletonList(today(now, now + 60, true));
        assertTrue(TimeUtils.inRange(open));
        assertTrue(TimeUtils.getRelativeTime(open).startsWith("Open today until"));

        // A schedule that closes at the current minute counts as closed, so the closing minute is
        // not inside the open range.
        List<Schedule> closed = Collections.singletonList(today(0, now, true));
        assertFalse(TimeUtils.inRange(closed));
        assertEquals("Closed now", TimeUtils.getRelativeTime(closed));

        // Within its hours but inactive, the day still reads as closed.
        List<Schedule> inactive = Collections.singletonList(today(now, now + 60, false));
        assertFalse(TimeUtils.inRange(inactive));
        assertEquals("Closed now", TimeUtils.getRelativeTime(inactive));
    }

    @Test
    public void md5IsThirtyTwoHexDigits() {
        // These are the standard MD5 digests of "" and "a", as 32 lowercase hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DataUtil.md5Custom(""));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", DataUtil.md5Custom("a"));
    }

    @Test
    public void currencyHasTwoDecimals() {
        // 7.5 becomes "$7.50" and 0 becomes "$0.00", always with two decimals.
        assertEquals("$7.50", CurrencyUtils.toString(7.5));
        assertEquals("$0.00", CurrencyUtils.toString(0));
    }
}
