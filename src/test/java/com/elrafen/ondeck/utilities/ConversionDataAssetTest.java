package com.elrafen.ondeck.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.ConversionData;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The time converter reads assets/conversion_data.json (loaded at splash) and converts the way
 * TimeConverterFragment does: pools of the event, conversions of the source pool, then
 * Utils.convertByFactors. Times are in hundredths.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionDataAssetTest {

    @Before
    public void loadAsSplashDoes() {
        ApplicationDataManager.loadConversionData(RuntimeEnvironment.getApplication());
    }

    private static int convert(int time, int distance, String stroke, String source, String destination) {
        List<ConversionData.Conversion> conversions =
                ApplicationDataManager.getConversionData().getConversions(distance, stroke, source);
        return (Integer) Utils.convertByFactors(time, source, destination, conversions).get(1);
    }

    @Test
    public void timeConverterConverts50FreeFromYardsToLongCourse() {
        List<String> pools = ApplicationDataManager.getConversionData().getAvailablePools(50, "Free");
        assertTrue(pools.toString(), pools.contains("SCY") && pools.contains("SCM") && pools.contains("LCM"));
        // 25.00 x 1.11 + 0.8 s for the one turn fewer: multiplied first, then the plus
        assertEquals(2855, convert(2500, 50, "Free", "SCY", "LCM"));
    }

    @Test
    public void longCourseToYardsTakesOffTheTurnsBeforeDividing() {
        // "/1.11" is a divisor and plus_first subtracts the turns first: (28.55 - 0.8) / 1.11
        assertEquals(2500, convert(2855, 50, "Free", "LCM", "SCY"));
        // 100 fly: (66.00 - 1.4) / 1.11 = 58.20
        assertEquals(5820, convert(6600, 100, "Fly", "LCM", "SCY"));
    }

    @Test
    public void a400LongCourseFreeConvertsToThe500Yards() {
        List<ConversionData.Conversion> conversions =
                ApplicationDataManager.getConversionData().getConversions(400, "Free", "LCM");
        List<Object> result = Utils.convertByFactors(24000, "LCM", "SCY", conversions);
        // the screen shows the distance before the "-" of the destination pool
        assertEquals("500", ((ConversionData.Conversion) result.get(0)).getToPoolSize().split("-")[0]);
        assertEquals(26891, (int) (Integer) result.get(1));
    }
}
