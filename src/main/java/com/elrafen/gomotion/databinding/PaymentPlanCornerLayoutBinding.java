/*
 * Binds the payment plan corner layout, whose RelativeLayout root carries one required header text
 * view. inflate creates the tree from R.layout.payment_plan_corner_layout and passes it to bind.
 * bind requires the header child and reuses the root as llBackground, so llBackground is the same
 * object that getRoot returns.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PaymentPlanCornerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView header;

  @NonNull
  public final RelativeLayout llBackground;

  private PaymentPlanCornerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView header, @NonNull RelativeLayout llBackground) {
    this.rootView = rootView;
    this.header = header;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanCornerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanCornerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_plan_corner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanCornerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.header;
      GMTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root of another type throws ClassCastException
      // after header has been found.
      RelativeLayout llBackground = (RelativeLayout) rootView;

      return new PaymentPlanCornerLayoutBinding((RelativeLayout) rootView, header, llBackground);
    }
    // Only a missing header gets here, so id is R.id.header and the message carries its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
