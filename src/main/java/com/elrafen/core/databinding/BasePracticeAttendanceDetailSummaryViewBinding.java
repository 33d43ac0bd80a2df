/*
 * Holds typed references to the views of the base_practice_attendance_detail_summary_view layout
 * under a LinearLayout root. Several views named as buttons are typed here as RelativeLayout or
 * ImageButton, and three are typed only as View. The inflate methods build the tree and finish in
 * bind, which checks ten ids in a fixed order. bind returns a complete binding only if all of them
 * resolve, and otherwise throws naming the first one that did not.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * A view binding class for the layout base_practice_attendance_detail_summary_view.xml.
 */
public final class BasePracticeAttendanceDetailSummaryViewBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout btnAttendanceDisplaySettings;

    @NonNull
    public final RelativeLayout btnDistance;

    @NonNull
    public final ImageButton btnVoiceNote;

    /**
     * Typed only as View, so callers get no widget-specific API without their own cast; the same
     * holds for sepVoiceNote and separateDistanceLine.
     */
    @NonNull
    public final View icnAttendanceDisplaySettings;

    @NonNull
    public final RelativeLayout ltVoiceNote;

    @NonNull
    public final View sepVoiceNote;

    @NonNull
    public final View separateDistanceLine;

    @NonNull
    public final ODTextView txtAttendancePercentage;

    @NonNull
    public final ODTextView txtDistance;

    @NonNull
    public final ODTextView txtDistanceUnit;

    private BasePracticeAttendanceDetailSummaryViewBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout btnAttendanceDisplaySettings,
            @NonNull RelativeLayout btnDistance, @NonNull ImageButton btnVoiceNote,
            @NonNull View icnAttendanceDisplaySettings, @NonNull RelativeLayout ltVoiceNote,
            @NonNull View sepVoiceNote, @NonNull View separateDistanceLine,
            @NonNull ODTextView txtAttendancePercentage, @NonNull ODTextView txtDistance,
            @NonNull ODTextView txtDistanceUnit) {
        this.rootView = rootView;
        this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
        this.btnDistance = btnDistance;
        this.btnVoiceNote = btnVoiceNote;
        this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
        this.ltVoiceNote = ltVoiceNote;
        this.sepVoiceNote = sepVoiceNote;
        this.separateDistanceLine = separateDistanceLine;
        this.txtAttendancePercentage = txtAttendancePercentage;
        this.txtDistance = txtDistance;
        this.txtDistanceUnit = txtDistanceUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BasePracticeAttendanceDetailSummaryViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BasePracticeAttendanceDetailSummaryViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the value returned is always the layout root; parent is
        // used only for layout params.
        View root = inflater.inflate(R.layout.base_practice_attendance_detail_summary_view, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here; callers must supply a parent
            // whenever they ask to attach.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasePracticeAttendanceDetailSummaryViewBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every step writes id before searching, so a break leaves id naming the
        // first absent view. If btnDistance and txtDistanceUnit were both missing, btnDistance is
        // reported.
        missingId: {
            id = R.id.btnAttendanceDisplaySettings;
            RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
            if (btnAttendanceDisplaySettings == null) {
                break missingId;
            }

            id = R.id.btnDistance;
            RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
            if (btnDistance == null) {
                break missingId;
            }

            id = R.id.btnVoiceNote;
            ImageButton btnVoiceNote = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceNote == null) {
                break missingId;
            }

            id = R.id.icnAttendanceDisplaySettings;
            View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
            if (icnAttendanceDisplaySettings == null) {
                break missingId;
            }

            id = R.id.ltVoiceNote;
            RelativeLayout ltVoiceNote = ViewBindings.findChildViewById(rootView, id);
            if (ltVoiceNote == null) {
                break missingId;
            }

            id = R.id.sepVoiceNote;
            View sepVoiceNote = ViewBindings.findChildViewById(rootView, id);
            if (sepVoiceNote == null) {
                break missingId;
            }

            id = R.id.separateDistanceLine;
            View separateDistanceLine = ViewBindings.findChildViewById(rootView, id);
            if (separateDistanceLine == null) {
                break missingId;
            }

            id = R.id.txtAttendancePercentage;
            ODTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
            if (txtAttendancePercentage == null) {
                break missingId;
            }

            id = R.id.txtDistance;
            ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
            if (txtDistance == null) {
                break missingId;
            }

            id = R.id.txtDistanceUnit;
            ODTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtDistanceUnit == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new BasePracticeAttendanceDetailSummaryViewBinding((LinearLayout) rootView,
                    btnAttendanceDisplaySettings, btnDistance, btnVoiceNote,
                    icnAttendanceDisplaySettings, ltVoiceNote, sepVoiceNote, separateDistanceLine,
                    txtAttendancePercentage, txtDistance, txtDistanceUnit);
        }
        // Resolves the id left by the failed step to its resource name, so the exception message
        // names the view instead of showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
