/*
 * Binds a LinearLayout root and exposes an AvatarIndicatorImageGroupView and an ODTextView found
 * under it by id. Both inflate overloads call bind, which resolves the two children in turn and
 * throws, naming the first one not found. Only after both lookups succeed is the private
 * constructor used, so both public fields are set on every instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class LayoutMenuViewAccountDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarIndicatorImageGroupView avatarViewAcc;

    @NonNull
    public final ODTextView txtName;

    private LayoutMenuViewAccountDetailBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarIndicatorImageGroupView avatarViewAcc, @NonNull ODTextView txtName) {
        this.rootView = rootView;
        this.avatarViewAcc = avatarViewAcc;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMenuViewAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuViewAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that bind gets the layout root and not parent; the manual addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_menu_view_account_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuViewAccountDetailBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds that child's id for the error message.
        int id;
        // avatarViewAcc is looked up first, so it is the one reported if both children are absent.
        missingId: {
            id = R.id.avatarViewAcc;
            // A view that has this id but another class fails with ClassCastException at this
            // assignment, not with the missing-view message.
            AvatarIndicatorImageGroupView avatarViewAcc = ViewBindings.findChildViewById(rootView, id);
            if (avatarViewAcc == null) {
                break missingId;
            }

            id = R.id.txtName;
            ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed to bind is not a LinearLayout, even
            // though both children were found.
            return new LayoutMenuViewAccountDetailBinding((LinearLayout) rootView, avatarViewAcc, txtName);
        }
        // The id left set by the failed step is turned into its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
