/*
 * Binds the payment_plan_cell_layout layout: a FrameLayout root holding one
 * PaymentPlanChargeListView found under the id listView. inflate creates the tree and passes it to
 * bind, which either returns the binding or throws a NullPointerException naming the missing id.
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
import com.elrafen.sestudio.ui.views.PaymentPlanChargeListView;

public final class PaymentPlanCellLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PaymentPlanChargeListView listView;

  private PaymentPlanCellLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PaymentPlanChargeListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies only layout params; the attach flag is applied afterwards, so
    // bind always gets the cell's own root.
    View root = inflater.inflate(R.layout.payment_plan_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanCellLayoutBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the failure path can turn it into a resource name for the
    // message.
    int id;
    missingId: {
      id = R.id.listView;
      PaymentPlanChargeListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only when listView was found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new PaymentPlanCellLayoutBinding((FrameLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
