/*
 * Wraps the create_payment_info layout, whose root is a LinearLayout. inflate builds the tree and
 * passes its root to bind, which resolves four child views by id in order. bind then either
 * returns the binding or throws NullPointerException naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

/**
 * Only bind creates instances, through the private constructor, so all four fields are non-null.
 */
public final class CreatePaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton cancel;

  @NonNull
  public final NestedScrollView nestedScrollViewPayment;

  @NonNull
  public final ODButton next;

  @NonNull
  public final TextView txtConsumedUnappliedAmount;

  private CreatePaymentInfoBinding(@NonNull LinearLayout rootView, @NonNull ODButton cancel,
      @NonNull NestedScrollView nestedScrollViewPayment, @NonNull ODButton next,
      @NonNull TextView txtConsumedUnappliedAmount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.nestedScrollViewPayment = nestedScrollViewPayment;
    this.next = next;
    this.txtConsumedUnappliedAmount = txtConsumedUnappliedAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.create_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePaymentInfoBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A null result breaks to the throw below, so only the first missing id in lookup order is
    // reported.
    missingId: {
      id = R.id.cancel;
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewPayment;
      // Assigned as NestedScrollView, so a view of another class under this id throws
      // ClassCastException here.
      NestedScrollView nestedScrollViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewPayment == null) {
        break missingId;
      }

      id = R.id.next;
      ODButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.txtConsumedUnappliedAmount;
      TextView txtConsumedUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtConsumedUnappliedAmount == null) {
        break missingId;
      }

      // The view passed to bind must itself be a LinearLayout, or this cast throws after all
      // lookups pass.
      return new CreatePaymentInfoBinding((LinearLayout) rootView, cancel, nestedScrollViewPayment,
          next, txtConsumedUnappliedAmount);
    }
    // id still holds the failed lookup, which getResourceName turns into the readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
