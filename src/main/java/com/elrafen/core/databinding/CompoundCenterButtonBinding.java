/*
 * Binds the compound_center_button layout, a LinearLayout holding two ImageViews and an ODTextView
 * caption. bind takes the root itself as container, then resolves imgLeft, imgRight and txtCaption
 * in that order, building the binding only when all three exist. A missing one produces a
 * NullPointerException naming its id. The resulting binding holds the same LinearLayout twice, as
 * the private root and as container.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CompoundCenterButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, so changes made through container and through getRoot act on one
     * view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imgLeft;

    @NonNull
    public final ImageView imgRight;

    @NonNull
    public final ODTextView txtCaption;

    private CompoundCenterButtonBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull ImageView imgLeft,
            @NonNull ImageView imgRight, @NonNull ODTextView txtCaption) {
        this.rootView = rootView;
        this.container = container;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.txtCaption = txtCaption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompoundCenterButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompoundCenterButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here; attaching is done below and then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.compound_center_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompoundCenterButtonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The container is the root itself and is cast rather than looked up, because
            // findChildViewById searches only below the root. This cast runs before any lookup, so
            // a root that is not a LinearLayout fails at once with ClassCastException instead of
            // the missing-view message.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.imgLeft;
            ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgLeft == null) {
                break missingId;
            }

            // As with imgLeft, id is set first so that a break here reports imgRight.
            id = R.id.imgRight;
            ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
            if (imgRight == null) {
                break missingId;
            }

            id = R.id.txtCaption;
            ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
            if (txtCaption == null) {
                break missingId;
            }

            return new CompoundCenterButtonBinding((LinearLayout) rootView, container, imgLeft,
                    imgRight, txtCaption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
