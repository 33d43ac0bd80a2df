/*
 * Builds and holds references to the views of the payment_reversal_info_view_created layout. The
 * inflate overloads create the tree and pass its root to bind. bind finds the createdAt and
 * createdBy TextViews beneath the root and returns them with the LinearLayout root; if either id
 * is absent, bind throws and produces no binding.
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

public final class PaymentReversalInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView createdBy;

  private PaymentReversalInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdAt, @NonNull TextView createdBy) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdBy = createdBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReversalInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReversalInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_reversal_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReversalInfoViewCreatedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // createdAt is checked before createdBy, so if both are missing the exception names only
      // createdAt.
      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdBy;
      TextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      return new PaymentReversalInfoViewCreatedBinding((LinearLayout) rootView, createdAt,
          createdBy);
    }
    // getResourceName gives the qualified name, producing a message like 'Missing required view
    // with ID: <package>:id/createdBy'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
