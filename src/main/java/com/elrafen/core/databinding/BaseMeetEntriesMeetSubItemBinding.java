/*
 * Holds typed references to the twelve views of the base_meet_entries_meet_sub_item layout under a
 * RelativeLayout root, mixing the project's own widgets with a plain CheckBox and an untyped View.
 * inflate creates the view tree and hands it to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind resolves the views one id at a time in a fixed order. If every id
 * is found it returns a fully populated binding. Otherwise it throws a NullPointerException naming
 * the first id that was absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerticalTextView;

/**
 * A view binding class for the layout base_meet_entries_meet_sub_item.xml.
 */
public final class BaseMeetEntriesMeetSubItemBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to RelativeLayout; this is what getRoot hands back.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ODButton btnDeclare;

    @NonNull
    public final LinearLayout calendar;

    @NonNull
    public final CheckBox chkSelectItem;

    @NonNull
    public final ODLinkButtonList ltButtons;

    @NonNull
    public final LinearLayout ltTitle;

    @NonNull
    public final View menuDivider;

    @NonNull
    public final ODTextView txtDateRange;

    @NonNull
    public final ODVerticalTextView txtHidden;

    @NonNull
    public final ODTextView txtLocation;

    @NonNull
    public final ODTextView txtMonthRange;

    @NonNull
    public final ODTextView txtName;

    @NonNull
    public final ODTextView txtYear;

    /**
     * Private, so bind is the only way to obtain an instance, and bind calls this only once all
     * twelve views are present.
     */
    private BaseMeetEntriesMeetSubItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ODButton btnDeclare, @NonNull LinearLayout calendar,
            @NonNull CheckBox chkSelectItem, @NonNull ODLinkButtonList ltButtons,
            @NonNull LinearLayout ltTitle, @NonNull View menuDivider,
            @NonNull ODTextView txtDateRange, @NonNull ODVerticalTextView txtHidden,
            @NonNull ODTextView txtLocation, @NonNull ODTextView txtMonthRange,
            @NonNull ODTextView txtName, @NonNull ODTextView txtYear) {
        this.rootView = rootView;
        this.btnDeclare = btnDeclare;
        this.calendar = calendar;
        this.chkSelectItem = chkSelectItem;
        this.ltButtons = ltButtons;
        this.ltTitle = ltTitle;
        this.menuDivider = menuDivider;
        this.txtDateRange = txtDateRange;
        this.txtHidden = txtHidden;
        this.txtLocation = txtLocation;
        this.txtMonthRange = txtMonthRange;
        this.txtName = txtName;
        this.txtYear = txtYear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseMeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that uses no parent and no attachment; the root keeps whatever layout
        // params the inflater gives it without a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseMeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here regardless of attachToParent, so root is always the layout's own
        // root view; parent only supplies layout params.
        View root = inflater.inflate(R.layout.base_meet_entries_meet_sub_item, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root pointing at the layout rather than the
            // container. A null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseMeetEntriesMeetSubItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so a break out of this block leaves id set to the failing
        // view. If both btnDeclare and txtYear were missing, only btnDeclare would be reported
        // because it is checked first.
        missingId: {
            id = R.id.btnDeclare;
            ODButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
            if (btnDeclare == null) {
                break missingId;
            }

            id = R.id.calendar;
            LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
            if (calendar == null) {
                break missingId;
            }

            id = R.id.chkSelectItem;
            CheckBox chkSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (chkSelectItem == null) {
                break missingId;
            }

            id = R.id.ltButtons;
            ODLinkButtonList ltButtons = ViewBindings.findChildViewById(rootView, id);
            if (ltButtons == null) {
                break missingId;
            }

            id = R.id.ltTitle;
            LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
            if (ltTitle == null) {
                break missingId;
            }

            // The field name menuDivider is bound to the resource id menu_divider; renaming either
            // one must keep this lookup in step.
            id = R.id.menu_divider;
            View menuDivider = ViewBindings.findChildViewById(rootView, id);
            if (menuDivider == null) {
                break missingId;
            }

            id = R.id.txtDateRange;
            ODTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
            if (txtDateRange == null) {
                break missingId;
            }

            id = R.id.txtHidden;
            ODVerticalTextView txtHidden = ViewBindings.findChildViewById(rootView, id);
            if (txtHidden == null) {
                break missingId;
            }

            id = R.id.txtLocation;
            ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
            if (txtLocation == null) {
                break missingId;
            }

            id = R.id.txtMonthRange;
            ODTextView txtMonthRange = ViewBindings.findChildViewById(rootView, id);
            if (txtMonthRange == null) {
                break missingId;
            }

            id = R.id.txtName;
            ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtYear;
            ODTextView txtYear = ViewBindings.findChildViewById(rootView, id);
            if (txtYear == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded. The cast throws ClassCastException
            // instead of the missing-id error if the given root is not a RelativeLayout.
            return new BaseMeetEntriesMeetSubItemBinding((RelativeLayout) rootView, btnDeclare,
                    calendar, chkSelectItem, ltButtons, ltTitle, menuDivider, txtDateRange,
                    txtHidden, txtLocation, txtMonthRange, txtName, txtYear);
        }
        // getResourceName turns the stored id into its full resource name, so the error message
        // identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
