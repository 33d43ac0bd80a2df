/*
 * Gives typed access to a payment plan cell layout with a linear-layout root and two text views.
 * inflate builds the layout and calls bind, and bind looks up both views and throws if either is
 * missing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmBookingPaymentPlanCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvSubText;

  @NonNull
  public final GMTextView tvText;

  /**
   * The constructor is private, so only bind, after its null checks, creates instances.
   */
  private GmBookingPaymentPlanCellBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvSubText, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.tvSubText = tvSubText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmBookingPaymentPlanCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is called on it.
   * With false, the parent only supplies layout params.
   */
  @NonNull
  public static GmBookingPaymentPlanCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_booking_payment_plan_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tvSubText is checked before tvText, so if both are missing, the message names tvSubText.
   */
  @NonNull
  public static GmBookingPaymentPlanCellBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvSubText;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id.
      GMTextView tvSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubText == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast only here, so a non-LinearLayout root throws ClassCastException after
      // both lookups pass.
      return new GmBookingPaymentPlanCellBinding((LinearLayout) rootView, tvSubText, tvText);
    }
    // The failed id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
