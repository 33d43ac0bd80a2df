/*
 * Binds the compound_center_text_icon_button layout, whose LinearLayout root holds imgLeft and
 * imgRight ImageViews and a txtCaption ODTextView. inflate builds the tree and hands it to bind.
 * bind reuses the root as container and looks up the three children in order, creating the binding
 * only if every one is found. Otherwise it throws a NullPointerException naming the first missing
 * id, so for a layout lacking both images the message names imgLeft.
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

public final class CompoundCenterTextIconButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout that getRoot returns, not a separate child.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imgLeft;

    @NonNull
    public final ImageView imgRight;

    @NonNull
    public final ODTextView txtCaption;

    private CompoundCenterTextIconButtonBinding(@NonNull LinearLayout rootView,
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
    public static CompoundCenterTextIconButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompoundCenterTextIconButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; with attachToParent true this method calls
        // addView itself, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.compound_center_text_icon_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompoundCenterTextIconButtonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Taken from the root by a cast, since a child lookup never returns the root. A root
            // of any other class throws ClassCastException before the first id is checked.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.imgLeft;
            ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgLeft == null) {
                break missingId;
            }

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

            // The cast repeats the earlier one and cannot fail here once that one succeeded.
            return new CompoundCenterTextIconButtonBinding((LinearLayout) rootView, container,
                    imgLeft, imgRight, txtCaption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
