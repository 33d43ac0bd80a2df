/*
 * Binds the payment_verification_item layout: inflate creates the view tree, bind resolves two
 * buttons and three text views beneath its ConstraintLayout root, and the private constructor
 * stores them in final fields. Instances come only from these static methods, and each has every
 * field non-null because bind throws before construction if any lookup fails.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PaymentVerificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private PaymentVerificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReject, @NonNull Button btnVerify, @NonNull TextView tvPrice,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.btnVerify = btnVerify;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root the children were looked up under, so adding it to a parent shows
    // exactly the views these fields point at.
    return rootView;
  }

  @NonNull
  public static PaymentVerificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentVerificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only provides layout params, and
    // attachment happens in the next step if requested, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.payment_verification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentVerificationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnReject;
      // The generic lookup is assigned to a Button local, so a view with this id but another class
      // causes ClassCastException here instead of the missing-view report.
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; the root must be a ConstraintLayout for the
      // cast to hold.
      return new PaymentVerificationItemBinding((ConstraintLayout) rootView, btnReject, btnVerify,
          tvPrice, tvTime, tvTitle);
    }
    // id still holds the value written just before the failing lookup, which is why each step sets
    // id before searching; if only tvTitle is absent, the message names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
