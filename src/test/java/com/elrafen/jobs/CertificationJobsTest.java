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

/** Jobs of USA Swimming stroke and turn certification. */
public class CertificationJobsTest extends AppTest {

    /** The swim team's USAS Certifications lists the registered swimmers; a swimmer's last forward-start step, run from the row, certifies the start on the server. */
    @Test
    public void certifyForwardStart() throws Exception {
        String listed = certifyLastStep(SWIM_TEAM_COACH, "dolphins", 52011, "Brooks, Owen");
        assertEquals(5, listed.split("\n").length);
        assertTrue(listed, listed.contains("Family, Sam\n") && listed.contains("Rivera, Ava\n"));
    }

    /** In the swim school: the admin's USAS Certifications lists the school's registered swimmers; a swimmer's last forward-start step certifies the start on the server. */
    @Test
    public void swimSchoolCertifiesForwardStart() throws Exception {
        String listed = certifyLastStep(SWIM_SCHOOL_ADMIN, "splashschool", 71012, "Kim, Noah");
        assertEquals(3, listed.split("\n").length);
        assertTrue(listed, listed.contains("Lopez, Mia\n") && listed.contains("Reed, Ava\n"));
    }

    /** USAS Certifications: the swimmer's row opens Run Certifications, its fifth forward-start step tapped is kept by the server and the row shows the start certified; answers the swimmers the list showed, one a line. */
    private String certifyLastStep(String[] user, String team, int id, String name) throws Exception {
        Activity main = open(signIn(user), "USAS Certifications");
        settle(3000);
        Fragment list = shownFragment(main);
        assertTrue(String.valueOf(list), list instanceof USASCertificationFragment);
        assertNotNull(findText(list.getView(), name));
        StringBuilder listed = new StringBuilder();
        ViewGroup swimmers = list.getView().findViewById(R.id.ltSwimmers);
        for (SectionListView.Section<DataViewMemberRegistration> section : ((USASCertificationSwimmerListView) swimmers.getChildAt(0)).getSections()) {
            for (DataViewMemberRegistration swimmer : section.getItems()) listed.append(swimmer.getFullNameInList()).append('\n');
        }

        clickRow(list.getView(), name);
        settle(2000);
        USASRunCertificationsFragment run = null;
        for (Fragment each : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (each instanceof USASRunCertificationsFragment) run = (USASRunCertificationsFragment) each;
        }
        assertNotNull("the row opens Run Certifications", run);
        View row = row(run.getView(), name);
        ViewGroup steps = row.findViewById(R.id.ltSteps);
        assertEquals(5, steps.getChildCount());
        steps.getChildAt(4).performClick();
        settle(2000);

        JsonObject swimmer = swimmer(team, id);
        assertEquals(5, swimmer.get("forward_start_completed_step").getAsInt());
        assertNotNull("the forward start is certified with today's date", swimmer.get("dt_diving_cert"));
        row = row(run.getView(), name);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ltCertDate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ltSteps).getVisibility());
        return listed.toString();
    }

    /** The row (the view holding the swimmer's steps) that shows the swimmer's name. */
    private static View row(View root, String name) {
        View v = findText(root, name);
        assertNotNull(name + " is listed: " + shownTexts(root), v);
        while (v.findViewById(R.id.ltSteps) == null) v = (View) v.getParent();
        return v;
    }

    private JsonObject swimmer(String team, int id) {
        for (JsonElement each : server.data().areas.get("certification").getAsJsonObject(team).getAsJsonArray("members")) {
            if (each.getAsJsonObject().get("id").getAsInt() == id) return each.getAsJsonObject();
        }
        throw new AssertionError("no swimmer " + id);
    }
}
