/*
 * Binds the refund applied charge group layout, whose FrameLayout root holds one required
 * CheckBox, selectAll. inflate builds the view tree and passes it to bind, which finds the check
 * box under the root and throws if it is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class RefundAppliedChargeGroupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox selectAll;

  private RefundAppliedChargeGroupViewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox selectAll) {
    this.rootView = rootView;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAppliedChargeGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundAppliedChargeGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params and as the target of addView below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.refund_applied_charge_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundAppliedChargeGroupViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.selectAll;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the check box is found, so a root of another type
      // fails here with ClassCastException.
      return new RefundAppliedChargeGroupViewBinding((FrameLayout) rootView, selectAll);
    }
    // id still holds R.id.selectAll, the only ID that can be missing here, and its resource name
    // completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
