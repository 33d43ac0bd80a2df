/*
 * Binds a layout whose root is a single MsButton and has no child lookups, so the binding is only
 * a typed handle to that button, returned by getRoot.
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

public final class LayoutLoadMoreBinding implements ViewBinding {
    @NonNull
    private final MsButton rootView;

    private LayoutLoadMoreBinding(@NonNull MsButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MsButton getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false, inflate returns the button itself, which is what the constructor
        // stores; the attaching is done separately below.
        View root = inflater.inflate(R.layout.layout_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadMoreBinding bind(@NonNull View rootView) {
        // The NonNull annotation does not stop a null argument at run time, and casting null would
        // succeed and store null, so this check fails early instead; beyond this, only the
        // MsButton cast can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutLoadMoreBinding((MsButton) rootView);
    }
}
