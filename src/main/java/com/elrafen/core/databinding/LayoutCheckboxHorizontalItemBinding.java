/*
 * Binds a row layout rooted in a LinearLayout and exposes its ImageView and ODTextView children as
 * fields. inflate always goes through bind, which finds both children by id and throws if either
 * is absent, so a constructed binding always holds both views.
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

public final class LayoutCheckboxHorizontalItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icnCb;

    @NonNull
    public final ODTextView tvCbName;

    private LayoutCheckboxHorizontalItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnCb,
            @NonNull ODTextView tvCbName) {
        this.rootView = rootView;
        this.icnCb = icnCb;
        this.tvCbName = tvCbName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckboxHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckboxHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root that bind expects, even when a parent
        // is given; attaching happens below, so attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.layout_checkbox_horizontal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckboxHorizontalItemBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds that child's id for the error message.
        int id;
        // icnCb is searched before tvCbName, so when both are missing the message names icnCb.
        missingId: {
            id = R.id.icnCb;
            ImageView icnCb = ViewBindings.findChildViewById(rootView, id);
            if (icnCb == null) {
                break missingId;
            }

            id = R.id.tvCbName;
            ODTextView tvCbName = ViewBindings.findChildViewById(rootView, id);
            if (tvCbName == null) {
                break missingId;
            }

            // The cast needs the bound root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutCheckboxHorizontalItemBinding((LinearLayout) rootView, icnCb, tvCbName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
