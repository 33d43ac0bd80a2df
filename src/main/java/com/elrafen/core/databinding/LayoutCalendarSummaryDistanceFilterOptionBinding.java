/*
 * Wraps one inflated RelativeLayout and exposes eight of its descendant views as final fields, so
 * callers can reach them without their own lookups. Both inflate overloads end in bind. bind looks
 * up every child by id and fails on the first one that is absent, and only after all succeed does
 * it call the private constructor. A binding therefore exists only when all eight views were
 * found, and getRoot hands back the same root view that bind received.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

/**
 * Instances hold nothing but view references, and nothing here reads or changes the views after
 * binding; any text, listeners or visibility are set by callers through the public fields.
 */
public final class LayoutCalendarSummaryDistanceFilterOptionBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, whose RelativeLayout return type lets callers
     * use layout-specific methods without a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ODCompoundButton btnDateRange;

    @NonNull
    public final LinearLayout distanceAmountContainer;

    @NonNull
    public final ImageView imageReload;

    @NonNull
    public final LinearLayout listSwimFilterActionContainer;

    @NonNull
    public final LinearLayout llCollapseContainer;

    @NonNull
    public final LinearLayout summaryPracticeAndDistanceView;

    @NonNull
    public final DistanceSwitchTextView switchDistanceAmount;

    @NonNull
    public final GMTextView tvSummaryInfo;

    /**
     * Private, so bind is the only way to get an instance, which is what keeps every field
     * non-null; it stores the references without checking them.
     */
    private LayoutCalendarSummaryDistanceFilterOptionBinding(@NonNull RelativeLayout rootView,
            @NonNull ODCompoundButton btnDateRange, @NonNull LinearLayout distanceAmountContainer,
            @NonNull ImageView imageReload, @NonNull LinearLayout listSwimFilterActionContainer,
            @NonNull LinearLayout llCollapseContainer, @NonNull LinearLayout summaryPracticeAndDistanceView,
            @NonNull DistanceSwitchTextView switchDistanceAmount, @NonNull GMTextView tvSummaryInfo) {
        this.rootView = rootView;
        this.btnDateRange = btnDateRange;
        this.distanceAmountContainer = distanceAmountContainer;
        this.imageReload = imageReload;
        this.listSwimFilterActionContainer = listSwimFilterActionContainer;
        this.llCollapseContainer = llCollapseContainer;
        this.summaryPracticeAndDistanceView = summaryPracticeAndDistanceView;
        this.switchDistanceAmount = switchDistanceAmount;
        this.tvSummaryInfo = tvSummaryInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and stays detached until
     * the caller adds getRoot to a hierarchy.
     */
    @NonNull
    public static LayoutCalendarSummaryDistanceFilterOptionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below throws before bind runs.
     */
    @NonNull
    public static LayoutCalendarSummaryDistanceFilterOptionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, which is
        // the view bind must receive, while a non-null parent still supplies layout params for
        // that root; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.layout_calendar_summary_distance_filter_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated view, but rootView must itself be a RelativeLayout, or the
     * cast in the final return throws ClassCastException after all lookups have passed.
     */
    @NonNull
    public static LayoutCalendarSummaryDistanceFilterOptionBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds that child's id for the error message.
        int id;
        // Lookups run in field order, so if both btnDateRange and imageReload were absent, the
        // error names only btnDateRange.
        missingId: {
            id = R.id.btnDateRange;
            // findChildViewById searches the views under rootView and returns null when none has
            // the id; a view with this id but another class throws ClassCastException at this
            // assignment instead of reaching the missing-view message.
            ODCompoundButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
            if (btnDateRange == null) {
                break missingId;
            }

            id = R.id.distanceAmountContainer;
            LinearLayout distanceAmountContainer = ViewBindings.findChildViewById(rootView, id);
            if (distanceAmountContainer == null) {
                break missingId;
            }

            id = R.id.imageReload;
            ImageView imageReload = ViewBindings.findChildViewById(rootView, id);
            if (imageReload == null) {
                break missingId;
            }

            id = R.id.listSwimFilterActionContainer;
            LinearLayout listSwimFilterActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (listSwimFilterActionContainer == null) {
                break missingId;
            }

            id = R.id.llCollapseContainer;
            LinearLayout llCollapseContainer = ViewBindings.findChildViewById(rootView, id);
            if (llCollapseContainer == null) {
                break missingId;
            }

            id = R.id.summaryPracticeAndDistanceView;
            LinearLayout summaryPracticeAndDistanceView = ViewBindings.findChildViewById(rootView, id);
            if (summaryPracticeAndDistanceView == null) {
                break missingId;
            }

            id = R.id.switchDistanceAmount;
            DistanceSwitchTextView switchDistanceAmount = ViewBindings.findChildViewById(rootView, id);
            if (switchDistanceAmount == null) {
                break missingId;
            }

            id = R.id.tvSummaryInfo;
            GMTextView tvSummaryInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvSummaryInfo == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view.
            return new LayoutCalendarSummaryDistanceFilterOptionBinding((RelativeLayout) rootView, btnDateRange,
                    distanceAmountContainer, imageReload, listSwimFilterActionContainer, llCollapseContainer,
                    summaryPracticeAndDistanceView, switchDistanceAmount, tvSummaryInfo);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view rather than printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
