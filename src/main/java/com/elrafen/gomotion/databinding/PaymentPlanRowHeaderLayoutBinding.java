/*
 * Wraps the payment plan row header layout: a ConstraintLayout root with a header text view, three
 * image views, an llIcons layout and a view named view4. inflate creates the tree from
 * R.layout.payment_plan_row_header_layout and calls bind, which checks six children in order and
 * builds the binding only if all of them exist. ctlMain and the private rootView are the same
 * ConstraintLayout.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PaymentPlanRowHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivDiscount;

  @NonNull
  public final ImageView ivRatePlan;

  @NonNull
  public final ImageView ivRecurring;

  @NonNull
  public final LinearLayout llIcons;

  @NonNull
  public final GMTextView tvHeader;

  @NonNull
  public final View view4;

  private PaymentPlanRowHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivDiscount,
      @NonNull ImageView ivRatePlan, @NonNull ImageView ivRecurring, @NonNull LinearLayout llIcons,
      @NonNull GMTextView tvHeader, @NonNull View view4) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivDiscount = ivDiscount;
    this.ivRatePlan = ivRatePlan;
    this.ivRecurring = ivRecurring;
    this.llIcons = llIcons;
    this.tvHeader = tvHeader;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the optional add below uses the parent passed here, which must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_plan_row_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Unlike the children, ctlMain comes from casting the root before any lookup. A root of
      // another type throws ClassCastException here instead of the missing-view exception.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      // The images are checked in the order ivDiscount, ivRatePlan, ivRecurring. If ivDiscount and
      // ivRecurring are both absent, only ivDiscount is named in the error.
      id = R.id.ivDiscount;
      ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.ivRatePlan;
      ImageView ivRatePlan = ViewBindings.findChildViewById(rootView, id);
      if (ivRatePlan == null) {
        break missingId;
      }

      id = R.id.ivRecurring;
      ImageView ivRecurring = ViewBindings.findChildViewById(rootView, id);
      if (ivRecurring == null) {
        break missingId;
      }

      id = R.id.llIcons;
      LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
      if (llIcons == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      GMTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.view4;
      // view4 is typed as a plain View, so a view of any class carrying this id satisfies the
      // lookup.
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new PaymentPlanRowHeaderLayoutBinding((ConstraintLayout) rootView, ctlMain, ivDiscount,
          ivRatePlan, ivRecurring, llIcons, tvHeader, view4);
    }
    // Only a break reaches this point, with id still set to the failed lookup, and getResourceName
    // makes that id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
