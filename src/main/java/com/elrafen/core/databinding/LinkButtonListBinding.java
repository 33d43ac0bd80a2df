/*
 * Binds a layout whose root is a LinearLayout with no child views to look up, so the binding holds
 * only that root and hands it back from getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class LinkButtonListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LinkButtonListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkButtonListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so that the LinearLayout root, not parent, reaches bind; the
        // optional addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.link_button_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkButtonListBinding bind(@NonNull View rootView) {
        // Null would otherwise cast without error and be stored, so it is rejected here; a root of
        // another class throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LinkButtonListBinding((LinearLayout) rootView);
    }
}
