/*
 * Binds the home_dashboard_event_sub_item layout to typed references held in final fields, with a
 * FrameLayout root and eleven child views. Both inflate overloads build the view tree and end in
 * bind, as does a direct bind call on a view already inflated from this layout. bind throws if any
 * required child is absent, so every field of a returned instance is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerticalTextView;

public final class HomeDashboardEventSubItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout, so a root of another class fails with
   * ClassCastException once all lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODButton btnDeclare;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final View divider;

  @NonNull
  public final ODLinkButtonList ltButtons;

  @NonNull
  public final LinearLayout ltTitle;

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
   * Private, so instances come only from bind, and only after every lookup has found its view.
   */
  private HomeDashboardEventSubItemBinding(@NonNull FrameLayout rootView,
      @NonNull ODButton btnDeclare, @NonNull LinearLayout calendar, @NonNull View divider,
      @NonNull ODLinkButtonList ltButtons, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtDateRange, @NonNull ODVerticalTextView txtHidden,
      @NonNull ODTextView txtLocation, @NonNull ODTextView txtMonthRange, @NonNull ODTextView txtName,
      @NonNull ODTextView txtYear) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.calendar = calendar;
    this.divider = divider;
    this.ltButtons = ltButtons;
    this.ltTitle = ltTitle;
    this.txtDateRange = txtDateRange;
    this.txtHidden = txtHidden;
    this.txtLocation = txtLocation;
    this.txtMonthRange = txtMonthRange;
    this.txtName = txtName;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and the inflater has no parent to build
    // its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only lets the inflater create layout params for
    // the root, and any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.home_dashboard_event_sub_item, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardEventSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the lookup that
    // failed. Lookups run in field order, so with both txtName and txtYear absent only txtName is
    // reported.
    missingId: {
      id = R.id.btnDeclare;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the root's own id cannot satisfy a lookup.
      ODButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // Reached only when all eleven lookups found a view.
      return new HomeDashboardEventSubItemBinding((FrameLayout) rootView, btnDeclare, calendar,
          divider, ltButtons, ltTitle, txtDateRange, txtHidden, txtLocation, txtMonthRange, txtName,
          txtYear);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails here at bind time, instead of through a
    // null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
