/*
 * Holds typed references to the views of the test_set_times_report_group_item layout: a divider
 * View and four ODTextView fields under a LinearLayout root. Inflation always goes through bind.
 * bind finds each child by id in declaration order and builds the binding only when all five
 * exist; otherwise it throws with the name of the first absent id. No state is kept beyond the
 * final fields set once in the constructor.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimesReportGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtRosterGroup;

  private TestSetTimesReportGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull ODTextView txtAge, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtName, @NonNull ODTextView txtRosterGroup) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtRosterGroup = txtRosterGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimesReportGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimesReportGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for layout params, and is added by hand when
    // asked. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.test_set_times_report_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimesReportGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // The labeled block serves as an early exit: every null check breaks here, so reaching the
    // return means all five views were found.
    missingId: {
      id = R.id.headerDividerView;
      // Typed only as View, so any view class carrying headerDividerView satisfies the lookup.
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      return new TestSetTimesReportGroupItemBinding((LinearLayout) rootView, headerDividerView,
          txtAge, txtGender, txtName, txtRosterGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, never as a
    // null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
