/*
 * Exposes the sixteen required descendants of the event_item layout, under a LinearLayout root, as
 * final typed fields: ten ODTextView views, three LinearLayout containers, an MsButton, an
 * ImageButton and a plain View. The two inflate overloads produce a fresh detached tree, attach it
 * only on request, and always finish in bind, which is also the entry point for a tree inflated
 * elsewhere. bind checks all sixteen IDs before building anything, so a binding either has every
 * field set or is never created. Each call to bind or inflate returns a new binding; none are
 * cached.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EventItemBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, stored after the LinearLayout cast; getRoot hands it out
   * with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsButton btnLoadMore;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final ODTextView lblDeadline;

  @NonNull
  public final LinearLayout ltCollapsible;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final View sepDeadline;

  @NonNull
  public final ODTextView txtAccountsSignedUp;

  @NonNull
  public final ODTextView txtDateRange;

  @NonNull
  public final ODTextView txtMonthRange;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSlotFilledPercentage;

  @NonNull
  public final ODTextView txtSlotsFilled;

  @NonNull
  public final ODTextView txtTotalSlots;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtYear;

  /**
   * Parameters follow the same order bind uses for its lookups; bind is the sole caller, so all
   * arguments are known to be non-null.
   */
  private EventItemBinding(@NonNull LinearLayout rootView, @NonNull MsButton btnLoadMore,
      @NonNull LinearLayout calendar, @NonNull ODTextView lblDeadline,
      @NonNull LinearLayout ltCollapsible, @NonNull LinearLayout ltTitle,
      @NonNull ImageButton nextButton, @NonNull View sepDeadline,
      @NonNull ODTextView txtAccountsSignedUp, @NonNull ODTextView txtDateRange,
      @NonNull ODTextView txtMonthRange, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSlotFilledPercentage, @NonNull ODTextView txtSlotsFilled,
      @NonNull ODTextView txtTotalSlots, @NonNull ODTextView txtUnfilledSlots,
      @NonNull ODTextView txtYear) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
    this.calendar = calendar;
    this.lblDeadline = lblDeadline;
    this.ltCollapsible = ltCollapsible;
    this.ltTitle = ltTitle;
    this.nextButton = nextButton;
    this.sepDeadline = sepDeadline;
    this.txtAccountsSignedUp = txtAccountsSignedUp;
    this.txtDateRange = txtDateRange;
    this.txtMonthRange = txtMonthRange;
    this.txtName = txtName;
    this.txtSlotFilledPercentage = txtSlotFilledPercentage;
    this.txtSlotsFilled = txtSlotsFilled;
    this.txtTotalSlots = txtTotalSlots;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is left unattached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent in place of the inflated root, which bind
    // needs as its argument.
    View root = inflater.inflate(R.layout.event_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A labeled block stands in for sixteen separate throws. Each null check breaks out of the
    // block, which skips the return and falls through to the single throw below, with id set to
    // the failing lookup. For example, if nextButton is absent, the five earlier lookups succeed,
    // id is R.id.nextButton at the break, and the remaining ten lookups are never tried.
    missingId: {
      id = R.id.btnLoadMore;
      MsButton btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.lblDeadline;
      ODTextView lblDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lblDeadline == null) {
        break missingId;
      }

      id = R.id.ltCollapsible;
      LinearLayout ltCollapsible = ViewBindings.findChildViewById(rootView, id);
      if (ltCollapsible == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // findChildViewById is generic, so a view of another class under this ID fails with a
      // ClassCastException at this assignment instead of yielding null.
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.txtAccountsSignedUp;
      ODTextView txtAccountsSignedUp = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountsSignedUp == null) {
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

      id = R.id.txtSlotFilledPercentage;
      ODTextView txtSlotFilledPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotFilledPercentage == null) {
        break missingId;
      }

      id = R.id.txtSlotsFilled;
      ODTextView txtSlotsFilled = ViewBindings.findChildViewById(rootView, id);
      if (txtSlotsFilled == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      ODTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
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

      // Arguments must stay in constructor order. Ten are ODTextView, so swapping two of them
      // would still compile but would bind the wrong view to a field.
      return new EventItemBinding((LinearLayout) rootView, btnLoadMore, calendar, lblDeadline,
          ltCollapsible, ltTitle, nextButton, sepDeadline, txtAccountsSignedUp, txtDateRange,
          txtMonthRange, txtName, txtSlotFilledPercentage, txtSlotsFilled, txtTotalSlots,
          txtUnfilledSlots, txtYear);
    }
    // getResourceName returns the package:id/entry form of the failing ID, so the message points
    // at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to catch it, and bind fails at once
    // instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
