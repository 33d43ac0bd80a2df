/*
 * Binds a LinearLayout root with seven descendants: three TextViews, two views typed only as View,
 * a FrameLayout and a nested LinearLayout. bind resolves them by id in field order and throws on
 * the first one absent. Otherwise it passes all seven to the private constructor, so every public
 * field is non-null. Because chkSelect and iconLocation are typed as View, the binding accepts any
 * view class under those ids, and callers must cast to reach subclass methods.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class LocationProvideFeedbackSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final View chkSelect;

    @NonNull
    public final View iconLocation;

    @NonNull
    public final FrameLayout line;

    @NonNull
    public final LinearLayout llLocation;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the constructor
     * stores the references without checking them.
     */
    private LocationProvideFeedbackSpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
            @NonNull View chkSelect, @NonNull View iconLocation, @NonNull FrameLayout line,
            @NonNull LinearLayout llLocation, @NonNull TextView name, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.address = address;
        this.chkSelect = chkSelect;
        this.iconLocation = iconLocation;
        this.line = line;
        this.llLocation = llLocation;
        this.name = name;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationProvideFeedbackSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationProvideFeedbackSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root that bind casts to LinearLayout; the addView step
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.location_provide_feedback_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationProvideFeedbackSpinnerItemBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds that child's id for the error message.
        int id;
        // Seven lookups run in the order address, chkSelect, iconLocation, line, llLocation, name,
        // txtTitle; if both line and name are absent, the message names line.
        missingId: {
            id = R.id.address;
            // findChildViewById returns null for an absent id, but a view of another class under
            // this id throws ClassCastException at the assignment instead.
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.chkSelect;
            // Being typed View, this lookup and the next fail only when the id is absent, never on
            // a class mismatch, unlike the TextView, FrameLayout and LinearLayout lookups.
            View chkSelect = ViewBindings.findChildViewById(rootView, id);
            if (chkSelect == null) {
                break missingId;
            }

            id = R.id.iconLocation;
            View iconLocation = ViewBindings.findChildViewById(rootView, id);
            if (iconLocation == null) {
                break missingId;
            }

            id = R.id.line;
            FrameLayout line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.llLocation;
            LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
            if (llLocation == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // All seven children were found; the root itself must still be a LinearLayout, or this
            // cast throws ClassCastException.
            return new LocationProvideFeedbackSpinnerItemBinding((LinearLayout) rootView, address, chkSelect,
                    iconLocation, line, llLocation, name, txtTitle);
        }
        // The id from the step that failed is resolved to its resource name, so the exception
        // identifies that child by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
