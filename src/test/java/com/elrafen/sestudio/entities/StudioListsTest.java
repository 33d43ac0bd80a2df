/*
 * Parses inline JSON with the app's Gson into studio entities and checks how they are presented:
 * the merged instructor and coach list with role tags, the fallback order of AttendanceElement
 * names, the money and visibility of a ClassCostumesAdapter row, and the order and merging of
 * ProjectionSlot columns. Each test's expected string can be traced back to its JSON.
 */
package com.elrafen.sestudio.entities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.elrafen.gomotion.costume.dialogs.ClassCostumesAdapter;
import com.elrafen.gomotion.costume.dialogs.ClassCostumesDialog;
import com.elrafen.gomotion.costume.models.ClassCostumesItem;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Studio lists: the calendar filter's instructors and coaches, a class's costumes, payment plan columns. */
@RunWith(RobolectricTestRunner.class)
public class StudioListsTest {
    /**
     * The app's Gson, so dates such as "2024-10-01T00:00:00.000+0000" and the slotTimeType values
     * parse as in the app.
     */
    private final Gson gson = ApplicationDataManager.createGson();

    /** The calendar filter lists instructors, then coaches, each tagged with the roles they hold. */
    @Test
    public void instructorAndCoachFilterTagsEachPersonWithTheirRoles() {
        // Bo Kim, id 2, is in both lists; Cal Roe has only a fullName.
        AttendanceFilterCollection filters = gson.fromJson("{\"instructors\":["
                + "{\"id\":1,\"firstName\":\"Ann\",\"lastName\":\"Lee\"},{\"id\":2,\"firstName\":\"Bo\",\"lastName\":\"Kim\"}],"
                + "\"coaches\":[{\"id\":2,\"firstName\":\"Bo\",\"lastName\":\"Kim\"},{\"id\":3,\"fullName\":\"Cal Roe\"}]}",
                AttendanceFilterCollection.class);

        List<String> shown = new ArrayList<>();
        for (AttendanceElement element : filters.getAllCoachsAndInstructor()) {
            shown.add(element.getFullName() + " " + element.getElementTypeShortName());
        }
        // Bo Kim comes out once, tagged I/C, while Ann (only an instructor) gets (I) and Cal (only
        // a coach) gets (C); instructors come before coaches.
        assertEquals("[Ann Lee (I), Bo Kim (I/C), Cal Roe (C)]", shown.toString());
    }

    @Test
    public void elementNamesFallBackFromFullNameToTitle() {
        // The five elements trace the fallback: fullName wins over firstName, " Eve " with an
        // empty lastName comes out trimmed, then name, then title, and an empty object gives "".
        List<AttendanceElement> elements = gson.fromJson("[{\"fullName\":\"Dee Fox\",\"firstName\":\"D\"},"
                + "{\"firstName\":\" Eve \",\"lastName\":\"\"},{\"name\":\"Main Pool\"},{\"title\":\"Ballet 1\"},{}]",
                new TypeToken<List<AttendanceElement>>() {}.getType());
        List<String> names = new ArrayList<>();
        for (AttendanceElement element : elements) {
            names.add(element.getFullName());
        }
        assertEquals("[Dee Fox, Eve, Main Pool, Ballet 1, ]", names.toString());
        // An element with only a name holds no role, so its short type name is empty.
        assertEquals("", elements.get(2).getElementTypeShortName());
    }

    /** A costume row shows cost and price as money; an NAA row shows only its name and color. */
    @Test
    public void costumeRowShowsMoneyAndHidesItForNonAssignedArticles() {
        // Both money fields come in as plain numbers; 1250 is shown with grouping as "$1,250.00".
        ClassCostumesItem item = gson.fromJson("{\"name\":\"Tutu\",\"color\":\"Pink\",\"itemSKU\":\"TT-1\",\"cost\":12.5,\"price\":1250,\"vendorName\":\"Acme\"}",
                ClassCostumesItem.class);
        ClassCostumesAdapter adapter = new ClassCostumesAdapter(ApplicationProvider.getApplicationContext());
        // The flag picks the row kind: false is the ordinary costume row, true the one that hides
        // price and SKU.
        adapter.getItems().add(new ClassCostumesDialog.ClassCostumesUI(false, item));
        adapter.getItems().add(new ClassCostumesDialog.ClassCostumesUI(true, item));
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());

        // One view holder is bound twice, so the second bind must hide the price block the first
        // showed.
        ClassCostumesAdapter.ClassCostumesViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("$12.50", row.getItemBinding().tvCost.getText().toString());
        assertEquals("$1,250.00", row.getItemBinding().tvPrice.getText().toString());
        assertEquals(View.VISIBLE, row.getItemBinding().llPrice.getVisibility());

        adapter.onBindViewHolder(row, 1);
        assertEquals("Tutu", row.getItemBinding().tvName.getText().toString());
        assertEquals(View.GONE, row.getItemBinding().llPrice.getVisibility());
        assertEquals(View.GONE, row.getItemBinding().llSKU.getVisibility());
    }

    /** Payment plan columns: undated slots first, then by date, kind and title; equal slots are one column. */
    @Test
    public void paymentPlanColumnsOrderByDateThenKindAndMergeEqualSlots() {
        // Five slots: October listed before September, and two identical REGISTRATION slots.
        List<ProjectionSlot> slots = gson.fromJson("["
                + "{\"slotTimeType\":\"SPECIFIC_DATE\",\"startDate\":\"2024-10-01T00:00:00.000+0000\",\"title\":\"Oct\"},"
                + "{\"slotTimeType\":\"SPECIFIC_DATE\",\"startDate\":\"2024-09-01T00:00:00.000+0000\",\"title\":\"Sep\"},"
                + "{\"slotTimeType\":\"CLASS_START\",\"title\":\"Class start\"},"
                + "{\"slotTimeType\":\"REGISTRATION\",\"title\":\"Registration\"},"
                + "{\"slotTimeType\":\"REGISTRATION\",\"title\":\"Registration\"}]",
                new TypeToken<List<ProjectionSlot>>() {}.getType());
        List<String> titles = new ArrayList<>();
        // The TreeSet sorts by ProjectionSlot's comparison and drops slots that compare equal, so
        // the duplicate Registration gives one column, the undated slots come first, and September
        // precedes October though listed after it.
        for (ProjectionSlot slot : new TreeSet<>(slots)) {
            titles.add(slot.getTitle());
        }
        assertEquals("[Registration, Class start, Sep, Oct]", titles.toString());
    }
}
