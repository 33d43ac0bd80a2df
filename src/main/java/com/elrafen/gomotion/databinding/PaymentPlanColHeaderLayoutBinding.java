/*
 * Holds typed references to the views of the payment plan column header layout so callers don't
 * look them up again. Both inflate overloads build the tree from
 * R.layout.payment_plan_col_header_layout and pass its root to bind. bind fetches each required
 * child by id, in a fixed order, and hands them to the private constructor. The fields are final,
 * so a binding keeps the same view objects for its whole life, and columnHeaderContainer is the
 * root itself rather than a child.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PaymentPlanColHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgSpecial;

  @NonNull
  public final RelativeLayout columnHeaderContainer;

  @NonNull
  public final GMTextView header;

  @NonNull
  public final GMTextView subHeader;

  private PaymentPlanColHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bgSpecial, @NonNull RelativeLayout columnHeaderContainer,
      @NonNull GMTextView header, @NonNull GMTextView subHeader) {
    this.rootView = rootView;
    this.bgSpecial = bgSpecial;
    this.columnHeaderContainer = columnHeaderContainer;
    this.header = header;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanColHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params and the add is done explicitly below. Asking to attach with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.payment_plan_col_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanColHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the first missing view, and
    // the views after that one are never searched.
    missingId: {
      id = R.id.bgSpecial;
      LinearLayout bgSpecial = ViewBindings.findChildViewById(rootView, id);
      if (bgSpecial == null) {
        break missingId;
      }

      // No lookup happens here because the container is the root cast directly. A root that is not
      // a RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout columnHeaderContainer = (RelativeLayout) rootView;

      id = R.id.header;
      GMTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subHeader;
      GMTextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      return new PaymentPlanColHeaderLayoutBinding((RelativeLayout) rootView, bgSpecial,
          columnHeaderContainer, header, subHeader);
    }
    // Reached only through a break, and getResourceName turns the int id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
