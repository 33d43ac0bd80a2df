/*
 * Binds the compound_button layout, whose RelativeLayout root holds seven child views. These are a
 * background view, a LinearLayout container, two side views, a RelativeLayout count area and
 * caption and count text views. inflate builds the tree and passes it to bind, which resolves the
 * children in declaration order and constructs the binding only after all are found. The first
 * absent id aborts with a NullPointerException naming it. background, imgLeft and imgRight are
 * typed as plain View, so any widget class satisfies those ids, while the other four must match
 * their declared classes.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CompoundButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final LinearLayout container;

    /**
     * Declared as View rather than an image class, so callers must cast it before using
     * type-specific methods.
     */
    @NonNull
    public final View imgLeft;

    @NonNull
    public final View imgRight;

    @NonNull
    public final RelativeLayout ltCount;

    @NonNull
    public final ODTextView txtCaption;

    @NonNull
    public final ODTextView txtCount;

    private CompoundButtonBinding(@NonNull RelativeLayout rootView, @NonNull View background,
            @NonNull LinearLayout container, @NonNull View imgLeft, @NonNull View imgRight,
            @NonNull RelativeLayout ltCount, @NonNull ODTextView txtCaption,
            @NonNull ODTextView txtCount) {
        this.rootView = rootView;
        this.background = background;
        this.container = container;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.ltCount = ltCount;
        this.txtCaption = txtCaption;
        this.txtCount = txtCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not applied, and the
     * returned view is not attached anywhere.
     */
    @NonNull
    public static CompoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompoundButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps attaching under this method's
        // control while still letting the parent set layout params. attachToParent true therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.compound_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompoundButtonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.background;
            // The target type is View, so this lookup can fail only when the id is absent, never
            // through a ClassCastException.
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.imgLeft;
            View imgLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgLeft == null) {
                break missingId;
            }

            id = R.id.imgRight;
            View imgRight = ViewBindings.findChildViewById(rootView, id);
            if (imgRight == null) {
                break missingId;
            }

            id = R.id.ltCount;
            RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
            if (ltCount == null) {
                break missingId;
            }

            id = R.id.txtCaption;
            ODTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
            if (txtCaption == null) {
                break missingId;
            }

            id = R.id.txtCount;
            ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
            if (txtCount == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned non-null; a root that is not a
            // RelativeLayout fails here with ClassCastException.
            return new CompoundButtonBinding((RelativeLayout) rootView, background, container,
                    imgLeft, imgRight, ltCount, txtCaption, txtCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
