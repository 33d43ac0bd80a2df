/*
 * Binds the per-item total layout, whose RelativeLayout root holds one required LinearLayout.
 * inflate loads R.layout.payment_plan_total_by_item, and bind fetches bgSpecial and then stores
 * the root twice, as rootView and as llBackground.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;

public final class PaymentPlanTotalByItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgSpecial;

  @NonNull
  public final RelativeLayout llBackground;

  private PaymentPlanTotalByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bgSpecial, @NonNull RelativeLayout llBackground) {
    this.rootView = rootView;
    this.bgSpecial = bgSpecial;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanTotalByItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanTotalByItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The attach, if requested, is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_plan_total_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanTotalByItemBinding bind(@NonNull View rootView) {
    // bgSpecial is the only lookup, so a miss throws right away with the resource name of
    // R.id.bgSpecial instead of breaking out of a labeled block.
    int id = R.id.bgSpecial;
    LinearLayout bgSpecial = ViewBindings.findChildViewById(rootView, id);
    if (bgSpecial == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Casting here means a root of a different type fails with ClassCastException, and only after
    // bgSpecial has been found.
    RelativeLayout llBackground = (RelativeLayout) rootView;

    return new PaymentPlanTotalByItemBinding((RelativeLayout) rootView, bgSpecial, llBackground);
  }
}
