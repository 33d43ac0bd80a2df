/*
 * Wraps the compare_attendance_title_view layout, a LinearLayout root holding two ODCheckBox
 * views, as a typed binding. inflate creates the tree and delegates to bind, which checks
 * cbAttendanceMe and then cbAttendanceServer. bind builds the binding only when both exist;
 * otherwise it throws a NullPointerException naming the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;

public final class CompareAttendanceTitleViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODCheckBox cbAttendanceMe;

    @NonNull
    public final ODCheckBox cbAttendanceServer;

    private CompareAttendanceTitleViewBinding(@NonNull LinearLayout rootView,
            @NonNull ODCheckBox cbAttendanceMe, @NonNull ODCheckBox cbAttendanceServer) {
        this.rootView = rootView;
        this.cbAttendanceMe = cbAttendanceMe;
        this.cbAttendanceServer = cbAttendanceServer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompareAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it. With
     * false the parent only shapes the root's layout params, and the view stays detached.
     */
    @NonNull
    public static CompareAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.compare_attendance_title_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompareAttendanceTitleViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in field order, so if both checkboxes are absent the message names only
            // cbAttendanceMe.
            id = R.id.cbAttendanceMe;
            ODCheckBox cbAttendanceMe = ViewBindings.findChildViewById(rootView, id);
            if (cbAttendanceMe == null) {
                break missingId;
            }

            id = R.id.cbAttendanceServer;
            ODCheckBox cbAttendanceServer = ViewBindings.findChildViewById(rootView, id);
            if (cbAttendanceServer == null) {
                break missingId;
            }

            // The cast assumes the top element is a LinearLayout; any other root type throws
            // ClassCastException here, after both lookups have passed.
            return new CompareAttendanceTitleViewBinding((LinearLayout) rootView, cbAttendanceMe,
                    cbAttendanceServer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
