/*
 * Pins the formatting and parsing rules that screens share: swim times, course conversions,
 * prices, typed amounts, server dates, date-format settings, zip codes, age-group headers,
 * highlighted header text and UK wording. Each test calls the static helpers directly under
 * Robolectric and checks exact output strings or numbers. Only the UK test touches shared state,
 * the environment's server locator, and it puts that back in a finally block.
 */
package com.elrafen.ondeck.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomocomponents.utils.FormatTextUtils;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The shared number, time, price and date rules most screens format their rows with. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /**
     * Builds a conversion from one pool course to another; the calculation takes the added amount
     * first and the multiplier second.
     */
    private static ConversionData.Conversion conversion(String from, String to, float plus, float multiple) {
        ConversionData.Conversion conversion = new ConversionData.Conversion();
        conversion.setFromPoolSize(from);
        conversion.setToPoolSize(to);
        conversion.setCalculation(new ConversionData.Calculation(plus, multiple, false));
        return conversion;
    }

    /** A seed time moves to another pool course by the factors of its distance, stroke and course. */
    @Test
    public void seedTimeConvertsByTheConversionOfItsCourses() {
        // Both conversions scale by 1.11, and only the long-course one also adds 0.8, which lets
        // the assertions below show where the addition happens.
        ConversionData.Conversion toMeters = conversion("SCY", "SCM", 0f, 1.11f);
        ConversionData.Conversion toLong = conversion("SCY", "LCM", 0.8f, 1.11f);
        ConversionData.StrokeConversion free = new ConversionData.StrokeConversion();
        free.setStroke("Freestyle");
        free.setPoolConversionList(Arrays.asList(toMeters, toLong));
        ConversionData data = new ConversionData();
        data.addStrokeConversion(100, Collections.singletonList(free));

        // The stroke is stored as "Freestyle" but looked up as "Free"; the assertions below depend
        // on this lookup returning both conversions.
        List<ConversionData.Conversion> conversions = data.getConversions(100, "Free", "SCY");
        // "50.00" reads as 5000 hundredths.
        int seed = Utils.parseTimeStringToIntegerValue("50.00");
        // 5000 × 1.11 = 5550, plus 0.8 s (80 hundredths) gives 5630, so the addition comes after
        // the multiply. When the target course is the same as the source course, the result is 0.
        assertEquals(5630, Utils.convertTime(new Utils.ConversionSourceData(seed, 100, "Free", "SCY", "LCM", conversions)));
        assertEquals(0, Utils.convertTime(new Utils.ConversionSourceData(seed, 100, "Free", "SCY", "SCY", conversions)));

        // The result list holds the conversion that was used, then the converted time: 5000 × 1.11
        // = 5550.
        List<Object> result = Utils.convertByFactors(seed, "SCY", "SCM", conversions);
        assertSame(toMeters, result.get(0));
        assertEquals(5550, result.get(1));
        // No conversion starts from LCM, so the first element is null.
        assertNull(Utils.convertByFactors(seed, "LCM", "SCY", conversions).get(0));
    }

    @Test
    public void typedSwimTimesReadToHundredthsAndBadTextToZero() {
        // Minutes and hours fold into hundredths: 1:05.23 is 6000 + 523 = 6523, and 1:00:05.00 is
        // 360000 + 500 = 360500. "NT", partly bad text and empty text all give 0.
        assertEquals(6523, Utils.parseTimeStringToIntegerValue("1:05.23"));
        assertEquals(6523, Utils.parseTimeStringToIntegerValue("65.23"));
        assertEquals(360500, Utils.parseTimeStringToIntegerValue("1:00:05.00"));
        assertEquals(0, Utils.parseTimeStringToIntegerValue("NT"));
        assertEquals(0, Utils.parseTimeStringToIntegerValue("1:xx"));
        assertEquals(0, Utils.parseTimeStringToIntegerValue(""));
    }

    @Test
    public void pricesShowDollarsAndCentsWithTheSignInFront() {
        // Thousands are grouped with commas and two decimals are kept. A negative amount puts the
        // minus sign before the dollar sign.
        assertEquals("$1,234.50", Utils.formatPOSPrice(1234.5));
        assertEquals("-$12.30", Utils.formatPOSPrice(-12.3));
        // Passing false drops ".00" from whole dollars but keeps the cents on any other amount. A
        // null amount shows as $0.00.
        assertEquals("$12", Utils.formatPOSPrice(12.0, false));
        assertEquals("$12.40", Utils.formatPOSPrice(12.4, false));
        assertEquals("$0.00", Utils.formatPOSPrice((Double) null));
        // half a cent rounds up, on the label as in the stored amount
        assertEquals("$1.13", Utils.formatPOSPrice(1.125));
        assertEquals(1.13, UIHelper.formatAmount(1.125), 0.0);
    }

    @Test
    public void typedAmountsDropSymbolsAndBadTextIsZero() {
        // The dollar sign and commas are dropped before parsing. Text that is not a number, and
        // null, both give 0.
        assertEquals(1234.5f, Utils.parseFloat("$1,234.50"), 0f);
        assertEquals(0f, Utils.parseFloat("abc"), 0f);
        assertEquals(0f, Utils.parseFloat(null), 0f);
        // A sign and a decimal point are accepted, but a comma used as the decimal mark is not.
        assertTrue(Utils.isNumber("-3.5"));
        assertFalse(Utils.isNumber("3,5"));
    }

    @Test
    public void serverDatesTryEachFormatAndUnknownTextIsNull() {
        // One parser accepts an ISO date-time, a slash date and a dash date, and the hour 9 is
        // kept. Unknown or empty text returns null, and a null date formats as "".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Utils.stringToDate("2024-01-05T09:30:00"));
        assertEquals(9, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals("01/05/2024", Utils.dateToShortDateSlashString(Utils.stringToDate("01/05/2024")));
        assertEquals("Jan 05, 2024", Utils.dateToShortDateString(Utils.stringToDate("2024-01-05")));
        assertNull(Utils.stringToDate("next week"));
        assertNull(Utils.stringToDate(""));
        assertEquals("", Utils.dateToShortDateString(null));
        assertEquals("", DateFormatUtils.Companion.dateToString((Date) null));
    }

    /** Format settings name a platform date or time style, or are a pattern of their own. */
    @Test
    public void formatSettingsNameAPlatformStyleOrNone() {
        // A setting name maps to a DateFormat style; the time style is read from the part after
        // "|". Any other pattern gives DATETIME_UNDEFINED.
        assertEquals(DateFormat.SHORT, DateFormatUtils.Companion.validDateString("DATE_SHORT"));
        assertEquals(DateFormat.LONG, DateFormatUtils.Companion.validTimeString("DATE_SHORT|TIME_LONG"));
        assertEquals(DateFormatUtils.DATETIME_UNDEFINED, DateFormatUtils.Companion.validDateString("MM/dd/yyyy"));
    }

    @Test
    public void zipCodesAreUsUnlessCanadaOrUkAreAllowed() {
        // US five-digit codes and ZIP+4 codes pass. A Canadian code passes only with the second
        // flag set, and in either letter case; a UK code passes with the third flag. Empty text
        // fails even with both flags set.
        assertFalse(Utils.isInvalidZipCode("12345", false, false));
        assertFalse(Utils.isInvalidZipCode("12345-6789", false, false));
        assertTrue(Utils.isInvalidZipCode("K1A 0B1", false, false));
        assertFalse(Utils.isInvalidZipCode("k1a 0b1", true, false));
        assertFalse(Utils.isInvalidZipCode("SW1A 1AA", false, true));
        assertTrue(Utils.isInvalidZipCode("", true, true));
    }

    /** Age-group headers of the member and best-time lists. */
    @Test
    public void ageGroupsNameTheirRangeAndOpenEnds() {
        // A 0 lower bound reads "& Under", a 0 upper bound reads "& Over", and both bounds at 0
        // read "Open".
        assertEquals("10 & Under", UIHelper.getAgeRangeName(0, 10));
        assertEquals("11-12", UIHelper.getAgeRangeName(11, 12));
        assertEquals("15 & Over", UIHelper.getAgeRangeName(15, 0));
        assertEquals("Open", UIHelper.getAgeRangeName(0, 0));
        // An open upper end is stored as a high value of 1000.
        assertEquals(1000, new UIHelper.AgeGroupHeader("15 & Over", 0, 15).getAgeHighValue());
    }

    /** A highlighted value of a dashboard header is marked where it is put in, not where the fixed text has the same digits. */
    @Test
    public void highlightedValueIsMarkedWhereItIsPutIn() {
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        SpannableString text = FormatTextUtils.Companion.formatSpannableString("Booked 5 of %s",
                Collections.singletonList(new kotlin.Pair<String, Object[]>("5", new Object[] {bold})));
        // The literal "5" sits at index 7, but the span is set at index 12, where %s is filled in.
        assertEquals(12, text.getSpanStart(bold));
    }

    /** A UK sign-in's wording: State becomes County as a word, not inside another word. */
    @Test
    public void ukWordingChangesStateOnlyAsAWord() {
        // The locator id "uk" switches on the UK wording. "Statement" keeps its "State" because
        // only the whole word is replaced.
        com.elrafen.core.configs.ServerLocator locator = new com.elrafen.core.configs.ServerLocator();
        locator.setId("uk");
        com.elrafen.core.configs.EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        try {
            assertEquals("County: Statement sent", com.elrafen.ondeck.managers.OnDeckResources.changeImpl("State: Statement sent"));
        } finally {
            // A null locator is saved again so the shared singleton does not carry the uk setting
            // into later tests.
            com.elrafen.core.configs.EnvironmentConfig.INSTANCE.saveServerLocator(null);
        }
    }
}
