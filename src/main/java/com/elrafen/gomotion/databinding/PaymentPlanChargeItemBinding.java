/*
 * Binds the payment_plan_charge_item layout, whose LinearLayout root holds two text views, price
 * and time. inflate builds the tree and hands the root to bind. bind looks up price and then time,
 * and either returns the binding or throws, naming the first missing id. The container field is
 * the root itself, so container and getRoot refer to the same view.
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

public final class PaymentPlanChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView price;

  @NonNull
  public final GMTextView time;

  private PaymentPlanChargeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull GMTextView price, @NonNull GMTextView time) {
    this.rootView = rootView;
    this.container = container;
    this.price = price;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below so that bind gets the item root; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_plan_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanChargeItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast from the root before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here, ahead of any missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      // price is looked up before time; if both were absent, the message would name only price.
      id = R.id.price;
      GMTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.time;
      GMTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new PaymentPlanChargeItemBinding((LinearLayout) rootView, container, price, time);
    }
    // Resolves whichever id stopped the lookups, price or time, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
