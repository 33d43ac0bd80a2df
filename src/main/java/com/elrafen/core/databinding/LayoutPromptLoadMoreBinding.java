/*
 * Binds a layout made of just one MsButton root with no children to find, so bind only checks for
 * null and casts, and getRoot returns that button.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsButton;

public final class LayoutPromptLoadMoreBinding implements ViewBinding {
    @NonNull
    private final MsButton rootView;

    private LayoutPromptLoadMoreBinding(@NonNull MsButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MsButton getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPromptLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPromptLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns the inflated button rather than parent because attach is false; addView below
        // attaches it only on request and needs a non-null parent then.
        View root = inflater.inflate(R.layout.layout_prompt_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPromptLoadMoreBinding bind(@NonNull View rootView) {
        // A null argument would otherwise pass the cast and be stored, so it is rejected here with
        // the parameter name; a non-MsButton root still throws at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutPromptLoadMoreBinding((MsButton) rootView);
    }
}
