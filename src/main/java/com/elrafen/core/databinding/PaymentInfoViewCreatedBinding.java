/*
 * Builds and holds references to the views of the payment_info_view_created layout. Both inflate
 * overloads create the view tree and pass its root to bind. bind looks up three TextViews by id
 * beneath that root and wraps them, with the root, in an immutable holder. The root must be a
 * LinearLayout, and a missing id makes bind throw rather than return a partial binding.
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

public final class PaymentInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView type;

  /**
   * Private, so instances come only from bind once all three lookups have succeeded.
   */
  private PaymentInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdAt, @NonNull TextView source, @NonNull TextView type) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.source = source;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; the view is
    // attached separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInfoViewCreatedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout; any other class fails here
      // with a ClassCastException after all lookups pass.
      return new PaymentInfoViewCreatedBinding((LinearLayout) rootView, createdAt, source, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
