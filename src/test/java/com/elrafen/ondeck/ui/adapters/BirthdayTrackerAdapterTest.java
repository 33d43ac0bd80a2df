/*
 * Checks the birthday tracker and the helpers it relies on: a member born twelve years ago today
 * lands in the tracker's first group as "turns 12 today", the Utils day-count, age and this-month
 * helpers give the expected values, and SortSettingsHelper keeps one saved sort per screen name.
 * setUp sets the default time zone to New York before each test and tearDown restores the one
 * found, so the Calendar arithmetic in birthDate runs west of Greenwich. birthDate is the shared
 * fixture every date test builds on.
 */
package com.elrafen.ondeck.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.utilities.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The birthday tracker's sections and wording, and the sort a list screen restores. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayTrackerAdapterTest {
    /**
     * The default zone as found before setUp changes it; without restoring it, tests run later in
     * the same JVM would see New York time.
     */
    private TimeZone deviceZone;

    @Before
    public void setUp() {
        deviceZone = TimeZone.getDefault();
        // a team west of Greenwich: a birthday must stay on its own day there too
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    /** A date in the birth year of someone turning 12 this year, days from today. */
    private static Date birthDate(int daysFromToday) {
        // Calendar.getInstance uses the default zone set in setUp; days are added before years, so
        // birthDate(5) is five days ahead, twelve years back: someone now 11 who turns 12 in five
        // days.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        calendar.add(Calendar.YEAR, -12);
        return calendar.getTime();
    }

    @Test
    public void memberBornThisDayIsListedUnderTodayWithTheAgeTheyTurn() {
        // the member list as the server sends it, read by the app's own Gson
        String dob = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(birthDate(0));
        // The app's own Gson is used so that the MM/dd/yyyy dob string parses the way member lists
        // do in the app.
        DataViewMemberInfo member = ApplicationDataManager.createGson().fromJson(
                "{\"id\":5,\"status\":20,\"firstName\":\"Jane\",\"lastName\":\"Doe\",\"dob\":\"" + dob + "\"}",
                DataViewMemberInfo.class);

        BirthdayTrackerAdapter adapter = new BirthdayTrackerAdapter(ApplicationProvider.getApplicationContext());
        adapter.groupMemberByName(Collections.singletonList(member));

        // A birthday today is expected in group 0, holding exactly this one member.
        assertEquals(1, adapter.getChildrenCount(0));
        // A null convertView makes the adapter build a new row, and the FrameLayout gives it a
        // parent to inflate against.
        View row = adapter.getChildView(0, 0, false, null, new FrameLayout(ApplicationProvider.getApplicationContext()));
        assertEquals("turns 12 today", ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());
    }

    @Test
    public void birthdaysCountToTheNextOneAndItsAge() {
        assertEquals(0, Utils.getDayDifferent(birthDate(0)));
        assertEquals(12, Utils.getYearsOld(birthDate(0)));
        // Worked through: birthDate(5) is five days off, the member is 11 now (getAgeFromBirthDay)
        // and 12 at that birthday (getYearsOld).
        assertEquals(5, Utils.getDayDifferent(birthDate(5)));
        assertEquals(11, Utils.getAgeFromBirthDay(birthDate(5)));
        assertEquals(12, Utils.getYearsOld(birthDate(5)));
        // a birthday just passed counts to next year's
        assertTrue(Utils.getDayDifferent(birthDate(-1)) >= 364);
        assertEquals(12, Utils.getAgeFromBirthDay(birthDate(-1)));
        assertEquals(13, Utils.getYearsOld(birthDate(-1)));
    }

    @Test
    public void onlyThisMonthsBirthdaysAreTracked() {
        assertTrue(Utils.isBirthdayInMonth(birthDate(0)));
        // Forty days ahead always falls in a later month, since no month has more than 31 days; a
        // null date gives false.
        assertFalse(Utils.isBirthdayInMonth(birthDate(40)));
        assertFalse(Utils.isBirthdayInMonth(null));
    }

    @Test
    public void aListScreenRestoresItsOwnSavedSort() {
        SortSettings saved = new SortSettings();
        saved.setSortValue(3);
        saved.setDescending(true);
        SortSettingsHelper.saveSortSettingsByScreenName("MemberBestTimes", saved);

        SortSettings restored = SortSettingsHelper.getSortSettingsByScreenName("MemberBestTimes");
        assertEquals(3, restored.getSortValue());
        assertTrue(restored.isDescending());

        // A screen with nothing saved here gives sort value 0 and the descending flag passed as
        // the default.
        SortSettings other = SortSettingsHelper.getSortSettingsByScreenName("RunMeetEvents", true);
        assertEquals(0, other.getSortValue());
        assertTrue(other.isDescending());
    }
}
