/*
 * Gives typed access to the root and the eight child views of layout finance_total_view. inflate
 * builds the tree from that layout and passes it to bind, which looks up each child by ID in
 * declaration order. If all are found, it builds the binding through the private constructor;
 * otherwise it throws on the first one it cannot find. The object keeps only these fixed
 * references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FinanceTotalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView titleTotalCharges;

  @NonNull
  public final TextView titleTotalCredits;

  @NonNull
  public final TextView titleTotalItems;

  @NonNull
  public final TextView titleTotalPayments;

  @NonNull
  public final TextView totalCharges;

  @NonNull
  public final TextView totalCredits;

  @NonNull
  public final TextView totalItems;

  @NonNull
  public final TextView totalPayments;

  private FinanceTotalViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView titleTotalCharges, @NonNull TextView titleTotalCredits,
      @NonNull TextView titleTotalItems, @NonNull TextView titleTotalPayments,
      @NonNull TextView totalCharges, @NonNull TextView totalCredits, @NonNull TextView totalItems,
      @NonNull TextView totalPayments) {
    this.rootView = rootView;
    this.titleTotalCharges = titleTotalCharges;
    this.titleTotalCredits = titleTotalCredits;
    this.titleTotalItems = titleTotalItems;
    this.titleTotalPayments = titleTotalPayments;
    this.totalCharges = totalCharges;
    this.totalCredits = totalCredits;
    this.totalItems = totalItems;
    this.totalPayments = totalPayments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceTotalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceTotalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; adding is done separately, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.finance_total_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceTotalViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.titleTotalCharges;
      ODTextView titleTotalCharges = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalCharges == null) {
        break missingId;
      }

      id = R.id.titleTotalCredits;
      TextView titleTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalCredits == null) {
        break missingId;
      }

      id = R.id.titleTotalItems;
      TextView titleTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalItems == null) {
        break missingId;
      }

      id = R.id.titleTotalPayments;
      TextView titleTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalPayments == null) {
        break missingId;
      }

      id = R.id.totalCharges;
      TextView totalCharges = ViewBindings.findChildViewById(rootView, id);
      if (totalCharges == null) {
        break missingId;
      }

      id = R.id.totalCredits;
      TextView totalCredits = ViewBindings.findChildViewById(rootView, id);
      if (totalCredits == null) {
        break missingId;
      }

      id = R.id.totalItems;
      TextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = R.id.totalPayments;
      TextView totalPayments = ViewBindings.findChildViewById(rootView, id);
      if (totalPayments == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; a root that is not a LinearLayout
      // fails the cast with ClassCastException.
      return new FinanceTotalViewBinding((LinearLayout) rootView, titleTotalCharges,
          titleTotalCredits, titleTotalItems, titleTotalPayments, totalCharges, totalCredits,
          totalItems, totalPayments);
    }
    // Example: if the first four title views are found but totalCharges is missing, id holds
    // R.id.totalCharges and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
