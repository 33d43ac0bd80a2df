/*
 * Checks how swimcore screens show distances and times: SwimPracticeAttendanceDetailSummaryView's
 * practice distance and its yards/meters toggle, and the UIHelper and FormatterUtil strings for
 * race times, signed differences, places and elapsed timers. Race times are passed in hundredths
 * of a second; elapsed timers take seconds or, with the fourth flag set, milliseconds.
 */
package com.elrafen.swimcore.ui.takeattendance.detail;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Swim practice distances and swim times as the swimcore screens show them. */
@RunWith(RobolectricTestRunner.class)
public class SwimTimesAndDistancesTest {

    /** The attendance summary shows the practice distance and a tap switches yards and meters. */
    @Test
    public void attendanceSummaryTogglesThePracticeDistanceUnit() {
        SwimPracticeAttendanceDetailSummaryView view = new SwimPracticeAttendanceDetailSummaryView(ApplicationProvider.getApplicationContext());
        PracticeAttendance attendance = new PracticeAttendance();
        attendance.setId(7);
        attendance.setDistance(1500f);
        // The type "y" marks the 1500 as yards.
        attendance.setDistanceType("y");

        view.displaySpecificSportAttendance(attendance);
        assertEquals("1,500", view.getBinding().txtDistance.getText().toString());
        assertEquals("Yards", view.getBinding().txtDistanceUnit.getText().toString());

        view.getBinding().btnDistance.performClick();
        // 1500 yards times 0.9144 meters per yard is 1371.6 meters; a second tap gives back
        // exactly 1,500.
        assertEquals("1,371.6", view.getBinding().txtDistance.getText().toString());
        assertEquals("Meters", view.getBinding().txtDistanceUnit.getText().toString());

        view.getBinding().btnDistance.performClick();
        assertEquals("1,500", view.getBinding().txtDistance.getText().toString());
    }

    @Test
    public void raceTimesInHundredthsShowMinutesOnlyWhenThereAreSome() {
        // 6507 hundredths is 65.07 seconds, i.e. 1 minute 5.07 seconds; stringRemovedFirstZero
        // then drops the leading zero of the minutes.
        assertEquals("01:05.07", UIHelper.getRaceLapTimeString(6507));
        assertEquals("1:05.07", UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(6507)));
        // The second argument is shown in parentheses after the first: 3012 is 30.12 seconds, 9140
        // is 1:31.40.
        assertEquals("00:30.12 (01:31.40)", UIHelper.getRaceLapTimeString(3012, 9140));
        assertEquals("1:05.07", UIHelper.getTimeMillisecondsStringValue(6507));
        // Under a minute there is no minutes field; the cast picks the Integer overload so that
        // null gives "0.00".
        assertEquals("59.99", UIHelper.getTimeMillisecondsStringValue(5999));
        assertEquals("0.00", UIHelper.getTimeMillisecondsStringValue((Integer) null));
    }

    @Test
    public void timeDifferencesCarryTheirSign() {
        // Positive gets "+", negative keeps "-" with minutes when needed (-6050 is 60.50 s, so
        // "-1:00.50"), and zero has no sign.
        assertEquals("+1.23", UIHelper.getDeltaTimeMillisecondsStringValue(123));
        assertEquals("-1:00.50", UIHelper.getDeltaTimeMillisecondsStringValue(-6050));
        assertEquals("0.00", UIHelper.getDeltaTimeMillisecondsStringValue(0));
    }

    @Test
    public void placesTakeTheirEnglishSuffix() {
        assertEquals("1st", UIHelper.getPlaceString(1));
        assertEquals("22nd", UIHelper.getPlaceString(22));
        assertEquals("103rd", UIHelper.getPlaceString(103));
        // 11 and 113 take "th" although they end in 1 and 3; 0 shows dashes instead of a place.
        assertEquals("11th", UIHelper.getPlaceString(11));
        assertEquals("113th", UIHelper.getPlaceString(113));
        assertEquals("---", UIHelper.getPlaceString(0));
    }

    /** Workout and test-set timers: elapsed time, with hundredths when counted in milliseconds. */
    @Test
    public void elapsedTimesDropEmptyFieldsOnlyWhenAskedTo() {
        assertEquals("01:05", FormatterUtil.formatElapsedTime(65));
        // 3725 seconds is 1 h 2 min 5 s: one flag set gives all three fields without padding the
        // hours, (3725, true, true) gives only "01:02", and (65, false) keeps an empty hours
        // field.
        assertEquals("1:02:05", FormatterUtil.formatElapsedTime(3725, true, false, false, true));
        assertEquals("00:01:05", FormatterUtil.formatElapsedTime(65, false));
        assertEquals("01:02", FormatterUtil.formatElapsedTime(3725, true, true));
        // With the fourth flag the value is milliseconds: 65230 is 65.23 s, shown "1:05.23", and
        // 35200 is 35.20 s with no minutes field.
        assertEquals("1:05.23", FormatterUtil.formatElapsedTime(65230, true, false, true, true));
        assertEquals("35.20", FormatterUtil.formatElapsedTime(35200, true, false, true, true));
    }
}
