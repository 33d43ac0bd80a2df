/*
 * Robolectric tests of a payment row and of the date, amount-filter and duration helpers used by
 * the finance screens. Each test runs with the JVM's default zone set to UTC. Both that default
 * and the team's zone name are restored afterwards, because the helpers read these process-wide
 * values. utc() builds exact instants, and its month argument is a zero-based Calendar constant.
 */
package com.elrafen.finance.ui.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.payment.model.PaymentVerification;
import com.elrafen.pos.widget.InputFilterMinMax;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** A payment waiting for verification as its row shows it, and the date/amount rules of the finance screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentVerificationAdapterTest {
    private static final long MINUTE = 60 * 1000L;
    private TimeZone deviceZone;
    private String teamZone;

    @Before
    public void setUp() {
        deviceZone = TimeZone.getDefault();
        // Saved because one test changes the team zone through a static setter.
        teamZone = CoreAppService.getTeamTimeZoneName();
        // With UTC as the default zone, 15:00 UTC on 7 March displays as 03/07/2024.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        // Without this restore, later tests in the same JVM would keep UTC as their default zone.
        TimeZone.setDefault(deviceZone);
        CoreAppService.setTeamTimeZoneName(teamZone);
    }

    private static Date utc(int year, int month, int day, int hour, int minute) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Clears the fields that set() does not cover (seconds and milliseconds), so that equal
        // arguments give equal instants.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void rowShowsSourceAmountAndDateAndVerifiesItsPayment() {
        PaymentVerification payment = new PaymentVerification("tx-1", "Visa 4242", 1250.5, utc(2024, Calendar.MARCH, 7, 15, 0), "");
        // A one-element array lets the anonymous listener record the payment it received.
        PaymentVerification[] verified = new PaymentVerification[1];
        PaymentVerificationAdapter adapter = new PaymentVerificationAdapter(Collections.singletonList(payment),
                new PaymentVerificationAdapter.OnPaymentVerificationListener() {
                    @Override
                    public void onVerifyPayment(PaymentVerification p) {
                        verified[0] = p;
                    }

                    @Override
                    public void onRejectPayment(PaymentVerification p) {
                    }
                });
        PaymentVerificationAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ApplicationProvider.getApplicationContext()), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Visa 4242", holder.getItemBinding().tvTitle.getText().toString());
        // 1250.5 is shown with a thousands separator and two decimals.
        assertEquals("$1,250.50", holder.getItemBinding().tvPrice.getText().toString());
        assertEquals("Date: 03/07/2024", holder.getItemBinding().tvTime.getText().toString());
        holder.getItemBinding().btnVerify.performClick();
        // Checks for the very object that was passed to the adapter, not just an equal one.
        assertSame(payment, verified[0]);
    }

    /** Due dates are shown in the team's zone and sent back as real instants. */
    @Test
    public void teamTimeShowsTheTeamsWallClockAndConvertsBack() {
        // Chicago is on UTC−6 in January, so 03:30 UTC on 10 January is 21:30 on 9 January.
        CoreAppService.setTeamTimeZoneName("America/Chicago");
        Date instant = utc(2024, Calendar.JANUARY, 10, 3, 30);
        Date teamTime = DateTimeUtil.absoluteTimeToTeamTime(instant);
        assertEquals("01/09/2024 21:30", DateTimeUtil.getDisplayedLocalTime(teamTime, "MM/dd/yyyy HH:mm"));
        // The conversion back must give the original instant to the millisecond.
        assertEquals(instant, DateTimeUtil.teamTimeToAbsoluteTime(teamTime));
        assertNull(DateTimeUtil.absoluteTimeToTeamTime(null));
    }

    @Test
    public void overdueTimeIsToldInTheLargestWholeUnit() {
        long now = utc(2024, Calendar.MARCH, 20, 12, 0).getTime();
        // 30 seconds is less than a minute, so it reads "Just now".
        assertEquals("Just now", DateTimeUtil.getDueDateString(new Date(now - 30 * 1000L), now));
        assertEquals("1 minute ago", DateTimeUtil.getDueDateString(new Date(now - MINUTE), now));
        // 150 minutes is 2.5 hours, which reads as "2 hours ago": the unit is truncated to a whole
        // number.
        assertEquals("2 hours ago", DateTimeUtil.getDueDateString(new Date(now - 150 * MINUTE), now));
        assertEquals("6 days ago", DateTimeUtil.getDueDateString(new Date(now - 6 * 24 * 60 * MINUTE), now));
        // Eight days before 20 March is shown as the date 03/12/2024 rather than as a count of
        // days.
        assertEquals("03/12/2024", DateTimeUtil.getDueDateString(new Date(now - 8 * 24 * 60 * MINUTE), now));
    }

    @Test
    public void datesCompareByCalendarDayMonthAndInclusiveRange() {
        // 31 January to 1 February is one day apart but counts as one month, because months are
        // counted by calendar month.
        assertEquals(1, DateTimeUtil.monthsBetweenDates(utc(2024, Calendar.JANUARY, 31, 0, 0), utc(2024, Calendar.FEBRUARY, 1, 0, 0)));
        // November 2023 to January 2025 is 2 + 12 = 14 months.
        assertEquals(14, DateTimeUtil.monthsBetweenDates(utc(2023, Calendar.NOVEMBER, 1, 0, 0), utc(2025, Calendar.JANUARY, 1, 0, 0)));
        assertTrue(DateTimeUtil.isSameDay(utc(2024, Calendar.MAY, 1, 0, 0), utc(2024, Calendar.MAY, 1, 23, 59)));
        // Two times on the same calendar day compare as 0 whatever their hours.
        assertEquals(0, DateTimeUtil.compareTwoDates(utc(2024, Calendar.MAY, 1, 8, 0), utc(2024, Calendar.MAY, 1, 20, 0)));
        Date from = utc(2024, Calendar.MAY, 1, 0, 0);
        Date to = utc(2024, Calendar.MAY, 31, 0, 0);
        // The end date itself counts as in the range.
        assertTrue(DateTimeUtil.inRange(from, to, to));
        assertFalse(DateTimeUtil.inRange(from, to, utc(2024, Calendar.JUNE, 1, 0, 0)));
    }

    /** Amount fields (charges, refunds) accept only numbers within their bounds while typing. */
    @Test
    public void amountFieldRejectsTextOutsideItsBounds() {
        InputFilterMinMax filter = new InputFilterMinMax(0.0, 20.0);
        // The arguments are source, start, end, dest, dstart and dend. Inserting "5" after "1"
        // gives 15, which is within 0..20, so null accepts it. After "3" the result would be 35,
        // so "" rejects it.
        assertNull(filter.filter("5", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        assertEquals("", filter.filter("5", 0, 1, new SpannableStringBuilder("3"), 1, 1));
        assertEquals("", filter.filter("x", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        // A lone "." is accepted while typing, and a deletion (empty source over "9") is accepted
        // too.
        assertNull(filter.filter(".", 0, 1, new SpannableStringBuilder(""), 0, 0));
        assertNull(filter.filter("", 0, 0, new SpannableStringBuilder("9"), 0, 1));
    }

    @Test
    public void classLengthsAndFileSizesReadShort() {
        // 5400 s is 90 minutes, shown as "1h 30m"; 7200 s shows hours only, as "2h".
        assertEquals("1h 30m", FormatterUtil.formatClassTime(5400));
        assertEquals("45m", FormatterUtil.formatClassTime(2700));
        assertEquals("2h", FormatterUtil.formatClassTime(7200));
        // 1536 bytes divided by 1024 gives 1.5 KB.
        assertEquals("1.5 KB", FormatterUtil.countFileSize(1536));
        assertEquals("0 B", FormatterUtil.countFileSize(0));
    }
}
