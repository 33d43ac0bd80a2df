package com.elrafen.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.tools.AppTest;
import org.junit.Test;

public class PracticesJobsTest extends AppTest {
    @Test
    public void workoutLibrary() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Activity shown = open(main, "Workouts");
        settle(3000);
        System.out.println("SHOWN " + shown + " " + shownFragment(shown));
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " vis=" + f.isVisible());
            for (Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("  CHILD " + c + " vis=" + c.isVisible());
        }
        dump(shown.findViewById(android.R.id.content), "");
        View row = find(shown.findViewById(android.R.id.content), "Tuesday Sprint");
        System.out.println("ROW " + row);
        while (row != null && !row.isClickable() && row.getParent() instanceof View) row = (View) row.getParent();
        System.out.println("CLICKABLE " + row);
        if (row != null) row.performClick();
        settle(3000);
        System.out.println("SHOWN2 " + shownFragment(shown));
        dump(shown.findViewById(android.R.id.content), "");
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " #" + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
