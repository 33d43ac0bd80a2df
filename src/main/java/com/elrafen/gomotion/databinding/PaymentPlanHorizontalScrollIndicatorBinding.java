/*
 * Binds a FrameLayout root that has one required FrameLayout child. inflate builds the tree from
 * R.layout.payment_plan_horizontal_scroll_indicator, and bind finds llButton and wraps it together
 * with the root.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;

public final class PaymentPlanHorizontalScrollIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llButton;

  private PaymentPlanHorizontalScrollIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout llButton) {
    this.rootView = rootView;
    this.llButton = llButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanHorizontalScrollIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanHorizontalScrollIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.payment_plan_horizontal_scroll_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanHorizontalScrollIndicatorBinding bind(@NonNull View rootView) {
    // With just one required child there is no labeled block. A failed lookup throws at once and
    // names R.id.llButton by its resource name.
    int id = R.id.llButton;
    FrameLayout llButton = ViewBindings.findChildViewById(rootView, id);
    if (llButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // rootView is cast after the lookup, so a wrong root type shows up as ClassCastException only
    // once llButton has been found.
    return new PaymentPlanHorizontalScrollIndicatorBinding((FrameLayout) rootView, llButton);
  }
}
