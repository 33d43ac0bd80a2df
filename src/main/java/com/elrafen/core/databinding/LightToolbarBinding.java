/*
 * Binds a layout whose root is an androidx Toolbar and finds no children, so the binding only
 * carries that toolbar, typed, through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class LightToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    private LightToolbarBinding(@NonNull Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LightToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LightToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so that the toolbar itself comes back for bind; attaching happens next
        // and needs parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.light_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LightToolbarBinding bind(@NonNull View rootView) {
        // The annotation does not block null at run time, and a null would pass the cast into the
        // field, so it is rejected here; a root that is not a Toolbar fails at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LightToolbarBinding((Toolbar) rootView);
    }
}
