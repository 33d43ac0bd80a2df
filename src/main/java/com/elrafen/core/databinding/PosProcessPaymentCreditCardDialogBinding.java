/*
 * Wraps a payment dialog layout that has a RelativeLayout root, a cancel button and an image, and
 * holds the looked-up views in final fields. Both inflate overloads inflate the layout and hand
 * its root to bind. bind can also be called on a view inflated elsewhere, and it returns an
 * instance only when every child is found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class PosProcessPaymentCreditCardDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ImageView image;

  private PosProcessPaymentCreditCardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ImageView image) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProcessPaymentCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProcessPaymentCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters. The view is attached below only on
    // request, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.pos_process_payment_credit_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProcessPaymentCreditCardDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PosProcessPaymentCreditCardDialogBinding((RelativeLayout) rootView, btnCancel,
          image);
    }
    // id holds the first id that came back null, checked in the order btnCancel then image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
