/*
 * Binds the home_dashboard_job_sub_item layout, a FrameLayout root with ten child views held in
 * final fields. Seven of those ids also appear in the event sub-item binding, but the two classes
 * share no state. Every entry point ends in bind, which checks the views in field order and throws
 * on the first one missing, so a returned instance has no null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HomeDashboardJobSubItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtDateRange;

  @NonNull
  public final ODTextView txtMonthRange;

  @NonNull
  public final ODTextView txtName;

  /**
   * Typed as AppCompatTextView, unlike the ODTextView fields. bind assigns the lookup result to
   * this type, so a view of another class under this id throws ClassCastException there.
   */
  @NonNull
  public final AppCompatTextView txtSlotsFilled;

  /**
   * Also an AppCompatTextView, with the same cast behaviour in bind as txtSlotsFilled.
   */
  @NonNull
  public final AppCompatTextView txtTotalSlots;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtYear;

  /**
   * Private, so a binding exists only after bind has found all ten views.
   */
  private HomeDashboardJobSubItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout calendar, @NonNull View divider, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtDateRange, @NonNull ODTextView txtMonthRange,
      @NonNull ODTextView txtName, @NonNull AppCompatTextView txtSlotsFilled,
      @NonNull AppCompatTextView txtTotalSlots, @NonNull ODTextView txtUnfilledSlots,
      @NonNull ODTextView txtYear) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.divider = divider;
    this.ltTitle = ltTitle;
    this.txtDateRange = txtDateRange;
    this.txtMonthRange = txtMonthRange;
    this.txtName = txtName;
    this.txtSlotsFilled = txtSlotsFilled;
    this.txtTotalSlots = txtTotalSlots;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardJobSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardJobSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent only lets the inflater create layout params, and the
    // addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.home_dashboard_job_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardJobSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id pointing at the lookup that failed. With txtSlotsFilled and txtYear both
    // absent, the search stops at txtSlotsFilled, so only that id is reported.
    missingId: {
      id = R.id.calendar;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      ODTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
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

      id = R.id.txtSlotsFilled;
      AppCompatTextView txtSlotsFilled = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotsFilled == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      AppCompatTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtYear;
      ODTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires a FrameLayout root.
      return new HomeDashboardJobSubItemBinding((FrameLayout) rootView, calendar, divider, ltTitle,
          txtDateRange, txtMonthRange, txtName, txtSlotsFilled, txtTotalSlots, txtUnfilledSlots,
          txtYear);
    }
    // getResourceName produces the full resource name for the message, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
