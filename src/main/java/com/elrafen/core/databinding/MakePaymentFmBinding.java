/*
 * Binds the make_payment_fm layout, whose root is a LinearLayout, to its btnProcess and
 * layoutPayment views. inflate builds the view tree and hands its root to bind, which looks up
 * both views once and either returns a binding or throws if either view is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MakePaymentFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnProcess;

  @NonNull
  public final FrameLayout layoutPayment;

  private MakePaymentFmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnProcess,
      @NonNull FrameLayout layoutPayment) {
    this.rootView = rootView;
    this.btnProcess = btnProcess;
    this.layoutPayment = layoutPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, then attaches the root with addView when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static MakePaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.make_payment_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btnProcess is checked before layoutPayment, so when both are absent the error names
   * btnProcess. rootView must be a LinearLayout for the cast in the return.
   */
  @NonNull
  public static MakePaymentFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.btnProcess;
      LinearLayout btnProcess = ViewBindings.findChildViewById(rootView, id);
      if (btnProcess == null) {
        break missingId;
      }

      id = R.id.layoutPayment;
      FrameLayout layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }

      return new MakePaymentFmBinding((LinearLayout) rootView, btnProcess, layoutPayment);
    }
    // The message carries the resource name of the first absent ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
