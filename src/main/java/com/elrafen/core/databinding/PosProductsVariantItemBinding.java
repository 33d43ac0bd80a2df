/*
 * Wraps a variant item layout whose FrameLayout root holds a product image and a selection image.
 * bind looks up the two images by id and reuses the root itself as llBackground, so only the
 * images can be reported missing. The inflate overloads pass their freshly inflated root into
 * bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PosProductsVariantItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final ImageView imgSelect;

  /**
   * This is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final FrameLayout llBackground;

  private PosProductsVariantItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgProduct, @NonNull ImageView imgSelect,
      @NonNull FrameLayout llBackground) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.imgSelect = imgSelect;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProductsVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProductsVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_products_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProductsVariantItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // No lookup is done for llBackground, because findChildViewById searches only below the root
      // and this view is the root. The cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout llBackground = (FrameLayout) rootView;

      return new PosProductsVariantItemBinding((FrameLayout) rootView, imgProduct, imgSelect,
          llBackground);
    }
    // id names imgProduct or imgSelect, whichever was checked first and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
