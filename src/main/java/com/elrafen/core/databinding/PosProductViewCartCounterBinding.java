/*
 * Wraps the cart counter layout: a FrameLayout root with a counter TextView and an ImageButton.
 * The views reach callers through final fields set once in the private constructor. Only bind
 * calls that constructor, after finding both children, and the inflate overloads inflate the
 * layout and delegate to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PosProductViewCartCounterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final ImageButton viewCart;

  private PosProductViewCartCounterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txtCounter, @NonNull ImageButton viewCart) {
    this.rootView = rootView;
    this.txtCounter = txtCounter;
    this.viewCart = viewCart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProductViewCartCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProductViewCartCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_product_view_cart_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProductViewCartCounterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.txtCounter;
      // findChildViewById searches the root's children, not the root itself, so the counter must
      // be a descendant of the root.
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.viewCart;
      ImageButton viewCart = ViewBindings.findChildViewById(rootView, id);
      if (viewCart == null) {
        break missingId;
      }

      return new PosProductViewCartCounterBinding((FrameLayout) rootView, txtCounter, viewCart);
    }
    // Reached only when a lookup failed. If both views are absent, id names txtCounter, because
    // that one is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
