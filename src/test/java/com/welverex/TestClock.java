package com.welverex;

import java.util.Calendar;
import java.util.TimeZone;

/** Moves the default time zone so that the local hour is 15, whatever the machine's clock. */
public final class TestClock {

    /** Returns the old zone, for {@code TimeZone.setDefault} once the afternoon's steps are done. */
    public static TimeZone afternoon() {
        TimeZone old = TimeZone.getDefault();
        // Read in UTC so the result does not depend on whatever default zone is already set.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // 51 = 15 + 24 + 12 keeps the dividend positive for hours 0..23, and the offset stays
        // within -12..+11. E.g. 10 UTC gives GMT+5, and 3 UTC gives GMT-12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (51 - hour) % 24 - 12)));
        return old;
    }
}
