/*
 * Gives typed access to the two text views of the simulate_finance_info_view_created layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, which requires both children to
 * exist. If either is missing, bind throws a NullPointerException naming the first missing id.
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

public final class SimulateFinanceInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView createdType;

  /**
   * Private, so each instance comes from bind with both views already checked non-null.
   */
  private SimulateFinanceInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdAt, @NonNull TextView createdType) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdType = createdType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulateFinanceInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulateFinanceInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.simulate_finance_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimulateFinanceInfoViewCreatedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run createdAt then createdType. If createdAt is missing, the break leaves id at
    // R.id.createdAt and createdType is never searched.
    missingId: {
      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdType;
      TextView createdType = ViewBindings.findChildViewById(rootView, id);
      if (createdType == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups have passed, and it throws
      // ClassCastException if the root is another view type.
      return new SimulateFinanceInfoViewCreatedBinding((LinearLayout) rootView, createdAt,
          createdType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
