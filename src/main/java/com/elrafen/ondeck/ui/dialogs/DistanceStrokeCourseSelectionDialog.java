/*
 * Lets the user pick which distances, strokes and courses filter the best times, using a
 * DistanceStrokesCourseView above Cancel and Done buttons that are built in code. The view starts
 * from the listener's filterWith option. Done builds a DistanceStrokeCourseOption from the view,
 * serializes it into the preferences under the best-time strokes filter key, dismisses and then
 * hands the option to onSelected. getSavedOptionFromPref reads that stored option back.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.views.DistanceStrokesCourseView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Dialog that picks the distances, strokes and courses the best times are filtered by. It starts
 * from the listener's current option; Done saves the choice in the preferences and reports it.
 */
public class DistanceStrokeCourseSelectionDialog extends BaseDialog {

    /**
     * Must be set before the view is created for the current selection to be shown, because
     * onCreateView asks filterWith only then.
     */
    private IDistanceStrokeCourseSelectionChangeListener listener;
    private DistanceStrokesCourseView distanceStrokesCourseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);

        distanceStrokesCourseView = new DistanceStrokesCourseView(getActivity());
        content.addView(distanceStrokesCourseView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without a listener the view keeps its own initial selection.
        if (listener != null) {
            distanceStrokesCourseView.initWith(listener.filterWith());
        }

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        ODButton btnCancel = new ODButton(getActivity());
        btnCancel.setText(R.string.label_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ODButton btnDone = new ODButton(getActivity());
        btnDone.setText(R.string.label_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistanceStrokeCourseOption option = new DistanceStrokeCourseOption(
                        distanceStrokesCourseView.getDistancesSelected(),
                        distanceStrokesCourseView.getStrokesSelected(),
                        distanceStrokesCourseView.getCoursesSelected(),
                        // read after the three getters, which refresh the full-selection flags
                        distanceStrokesCourseView.isFlagSelectedFull());
                // Saved before the listener runs, so a listener that calls getSavedOptionFromPref
                // already sees the new choice.
                saveOptionToPref(option);
                dismiss();
                if (listener != null) {
                    listener.onSelected(option);
                }
            }
        });
        // Both buttons have zero width and weight 1, so they split the row evenly.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnDone, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        expandViewByWidth(content);
        return content;
    }

    @Override
    public void onAttach(Activity activity) {
        // Set on every attach, replacing any name given earlier.
        dialogName = "DistanceStrokeCourseSelectionDialog";
        super.onAttach(activity);
    }

    public IDistanceStrokeCourseSelectionChangeListener getListener() {
        return listener;
    }

    public void setListener(IDistanceStrokeCourseSelectionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A serialization or storage failure is only logged; Done still dismisses and reports the
     * option, which then stays unsaved.
     */
    private static void saveOptionToPref(DistanceStrokeCourseOption option) {
        try {
            PersistenceManager.putString(PersistenceManager.KEY_BEST_TIME_STROKES_FILTER, Utils.serializeObject(option));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * The option saved by the last Done, or null when none was saved (or it cannot be read).
     */
    public static DistanceStrokeCourseOption getSavedOptionFromPref() {
        String saved = PersistenceManager.getString(PersistenceManager.KEY_BEST_TIME_STROKES_FILTER);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            // A stored value that fails to deserialize, or that is not a
            // DistanceStrokeCourseOption, is caught here as well and yields null.
            return (DistanceStrokeCourseOption) Utils.deserializeObject(saved);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
    }

    public static class DistanceStrokeCourseOption implements Serializable {
        /**
         * Kept fixed so stored options stay readable while the fields stay compatible; changing it
         * makes earlier saved options unreadable, and getSavedOptionFromPref then returns null for
         * them.
         */
        private static final long serialVersionUID = 2750846161541785427L;

        private final List<Integer> distances;
        private final List<Stroke> strokes;
        private final List<Course> courses;
        private final boolean flagSelectedFull;

        /**
         * The lists are stored as given, without copying, so later changes to them show through
         * the option.
         */
        public DistanceStrokeCourseOption(List<Integer> distances, List<Stroke> strokes, List<Course> courses, boolean flagSelectedFull) {
            this.distances = distances;
            this.strokes = strokes;
            this.courses = courses;
            this.flagSelectedFull = flagSelectedFull;
        }

        public List<Integer> getDistances() {
            return distances;
        }

        public List<Stroke> getStrokes() {
            return strokes;
        }

        public List<Course> getCourses() {
            return courses;
        }

        /**
         * True when every distance, stroke and course was selected.
         */
        public boolean isFlagSelectedFull() {
            return flagSelectedFull;
        }
    }

    /**
     * onSelected receives the option after it has been saved; filterWith supplies the starting
     * selection when the dialog view is built.
     */
    public interface IDistanceStrokeCourseSelectionChangeListener {
        void onSelected(DistanceStrokeCourseOption option);

        DistanceStrokeCourseOption filterWith();
    }
}
