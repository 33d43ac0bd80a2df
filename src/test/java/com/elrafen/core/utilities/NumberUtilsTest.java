package com.elrafen.core.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The class length shown on a booking row (MemberBookingItemViewHolder) and a scheduled class. */
public class NumberUtilsTest {

    @Test
    public void bookingDurationShowsHoursOnlyWhenThereAreSome() {
        // Takes minutes: 125 is 2h 5m, 45 shows no hours, and null counts as zero.
        assertEquals("2h 5m", NumberUtils.Companion.getDurationValue(125L));
        assertEquals("45m", NumberUtils.Companion.getDurationValue(45L));
        assertEquals("0m", NumberUtils.Companion.getDurationValue(null));
    }
}
