/*
 * Binds the confirm_dlg layout, whose RelativeLayout root holds three ODButtons, a LinearLayout
 * content area, a ScrollView and title and content ODTextViews. inflate creates the tree and
 * passes it to bind, which resolves the seven children in the order btnCancel, btnNeutral, btnOK,
 * content, scrollView, txtContent, txtTitle. The binding is built only if all seven exist, so all
 * three buttons must be present in the layout even when a caller uses fewer. The first missing id
 * raises a NullPointerException naming it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ConfirmDlgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ODButton btnCancel;

    @NonNull
    public final ODButton btnNeutral;

    @NonNull
    public final ODButton btnOK;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ODTextView txtContent;

    @NonNull
    public final ODTextView txtTitle;

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private ConfirmDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
            @NonNull ODButton btnNeutral, @NonNull ODButton btnOK, @NonNull LinearLayout content,
            @NonNull ScrollView scrollView, @NonNull ODTextView txtContent,
            @NonNull ODTextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNeutral = btnNeutral;
        this.btnOK = btnOK;
        this.content = content;
        this.scrollView = scrollView;
        this.txtContent = txtContent;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDlgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below, which calls addView on parent and so needs it
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.confirm_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDlgBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The buttons are checked first, so a layout missing both a button and txtTitle
            // reports the button.
            id = R.id.btnCancel;
            ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnNeutral;
            ODButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
            if (btnNeutral == null) {
                break missingId;
            }

            id = R.id.btnOK;
            ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.txtContent;
            ODTextView txtContent = ViewBindings.findChildViewById(rootView, id);
            if (txtContent == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new ConfirmDlgBinding((RelativeLayout) rootView, btnCancel, btnNeutral, btnOK,
                    content, scrollView, txtContent, txtTitle);
        }
        // The resource name is resolved only on failure, and an id unknown to these resources
        // makes getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
