/*
 * Holds typed references to the views of the base_meet_entries_fm layout, whose root is a
 * RelativeLayout. Callers either inflate the layout with one of the two inflate methods, both of
 * which end in bind, or call bind on a view tree they already have. bind looks up each of the
 * seven required views by id and returns a binding only when all are found. Otherwise it throws
 * and names the first missing id, so a constructed binding never has a null field.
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
import com.elrafen.core.ui.meets.MeetEventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * A view binding class for the layout base_meet_entries_fm.xml.
 */
public final class BaseMeetEntriesFmBinding implements ViewBinding {

    /**
     * Same object that was passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ODIconButton btnMenu;

    @NonNull
    public final ODCompoundButton btnPast;

    @NonNull
    public final ODCompoundButton btnUpcoming;

    @NonNull
    public final RelativeLayout ltHeader;

    @NonNull
    public final LinearLayout ltTab;

    @NonNull
    public final MeetEventListView meetListView;

    @NonNull
    public final ODTextView txtTitle;

    /**
     * Only bind calls this constructor, and only after every lookup succeeded, so each field is
     * non-null as annotated.
     */
    private BaseMeetEntriesFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
            @NonNull ODCompoundButton btnPast, @NonNull ODCompoundButton btnUpcoming,
            @NonNull RelativeLayout ltHeader, @NonNull LinearLayout ltTab,
            @NonNull MeetEventListView meetListView, @NonNull ODTextView txtTitle) {
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.btnPast = btnPast;
        this.btnUpcoming = btnUpcoming;
        this.ltHeader = ltHeader;
        this.ltTab = ltTab;
        this.meetListView = meetListView;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseMeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseMeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root rather than the
        // parent, and parent is used only to build layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.base_meet_entries_fm, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseMeetEntriesFmBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each step stores its id before searching, so a break leaves id holding
        // the first view not found, in the order checked here.
        missingId: {
            id = R.id.btnMenu;
            ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btnPast;
            ODCompoundButton btnPast = ViewBindings.findChildViewById(rootView, id);
            if (btnPast == null) {
                break missingId;
            }

            id = R.id.btnUpcoming;
            ODCompoundButton btnUpcoming = ViewBindings.findChildViewById(rootView, id);
            if (btnUpcoming == null) {
                break missingId;
            }

            id = R.id.ltHeader;
            RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
            if (ltHeader == null) {
                break missingId;
            }

            id = R.id.ltTab;
            LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
            if (ltTab == null) {
                break missingId;
            }

            id = R.id.meetListView;
            MeetEventListView meetListView = ViewBindings.findChildViewById(rootView, id);
            if (meetListView == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new BaseMeetEntriesFmBinding((RelativeLayout) rootView, btnMenu, btnPast,
                    btnUpcoming, ltHeader, ltTab, meetListView, txtTitle);
        }
        // Converts the numeric id into its resource name, so the exception message names the
        // missing view instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
