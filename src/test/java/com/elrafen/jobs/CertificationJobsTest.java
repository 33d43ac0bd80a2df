package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.R;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.swimcore.ui.fragments.USASCertificationFragment;
import com.elrafen.swimcore.ui.fragments.USASRunCertificationsFragment;
import com.elrafen.swimcore.ui.views.USASCertificationSwimmerListView;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vn.daltenor.widget.SectionListView;
import org.junit.Test;

/** Jobs of USA Swimming stroke and turn certification (issue 21). */
public class CertificationJobsTest extends AppTest {

    /** Job 83: the swim team's USAS Certifications lists the registered swimmers; a swimmer's last forward-start step, run from the row, certifies the start on the server. */
    @Test
    public void certifyForwardStart() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "USAS Certifications");
        settle(3000);
        Fragment list = shownFragment(main);
        assertTrue(String.valueOf(list), list instanceof USASCertificationFragment);
        assertNotNull(findText(list.getView(), "Brooks, Owen"));
        StringBuilder listed = new StringBuilder();
        ViewGroup swimmers = list.getView().findViewById(R.id.ltSwimmers);
        for (SectionListView.Section<DataViewMemberRegistration> section : ((USASCertificationSwimmerListView) swimmers.getChildAt(0)).getSections()) {
            for (DataViewMemberRegistration swimmer : section.getItems()) listed.append(swimmer.getFullNameInList()).append('\n');
        }
        assertEquals(5, listed.toString().split("\n").length);
        assertTrue(listed.toString(), listed.toString().contains("Family, Sam\n") && listed.toString().contains("Rivera, Ava\n"));

        clickRow(list.getView(), "Brooks, Owen");
        settle(2000);
        USASRunCertificationsFragment run = null;
        for (Fragment each : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (each instanceof USASRunCertificationsFragment) run = (USASRunCertificationsFragment) each;
        }
        assertNotNull("the row opens Run Certifications", run);
        View owen = row(run.getView(), "Brooks, Owen");
        ViewGroup steps = owen.findViewById(R.id.ltSteps);
        assertEquals(5, steps.getChildCount());
        steps.getChildAt(4).performClick();
        settle(2000);

        JsonObject swimmer = swimmer(52011);
        assertEquals(5, swimmer.get("forward_start_completed_step").getAsInt());
        assertNotNull("the forward start is certified with today's date", swimmer.get("dt_diving_cert"));
        owen = row(run.getView(), "Brooks, Owen");
        assertEquals(View.VISIBLE, owen.findViewById(R.id.ltCertDate).getVisibility());
        assertEquals(View.GONE, owen.findViewById(R.id.ltSteps).getVisibility());
    }

    /** The row (the view holding the swimmer's steps) that shows the swimmer's name. */
    private static View row(View root, String name) {
        View v = findText(root, name);
        assertNotNull(name + " is listed: " + shownTexts(root), v);
        while (v.findViewById(R.id.ltSteps) == null) v = (View) v.getParent();
        return v;
    }

    private JsonObject swimmer(int id) {
        for (JsonElement each : server.data().areas.get("certification").getAsJsonObject("dolphins").getAsJsonArray("members")) {
            if (each.getAsJsonObject().get("id").getAsInt() == id) return each.getAsJsonObject();
        }
        throw new AssertionError("no swimmer " + id);
    }
}
