/*
 * Wraps a sale list item layout: a LinearLayout root holding a product image and four GMTextView
 * fields. bind looks up the five children in a fixed order and constructs the binding only if all
 * of them exist; otherwise it throws, naming the first missing id. inflate parses the layout and,
 * when asked, adds the root to the parent before bind runs.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosProductsSaleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final GMTextView txtProductsName;

  @NonNull
  public final GMTextView txtProductsPrice;

  @NonNull
  public final GMTextView txtProductsSize;

  @NonNull
  public final GMTextView txtSaleStock;

  private PosProductsSaleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgProduct, @NonNull GMTextView txtProductsName,
      @NonNull GMTextView txtProductsPrice, @NonNull GMTextView txtProductsSize,
      @NonNull GMTextView txtSaleStock) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.txtProductsName = txtProductsName;
    this.txtProductsPrice = txtProductsPrice;
    this.txtProductsSize = txtProductsSize;
    this.txtSaleStock = txtSaleStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProductsSaleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProductsSaleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens separately below through
    // addView, which needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.pos_products_sale_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProductsSaleListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      // The generic lookup result is cast to GMTextView on assignment, so a view that has this id
      // but another type throws ClassCastException here rather than the missing-view error.
      id = R.id.txtProductsName;
      GMTextView txtProductsName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsName == null) {
        break missingId;
      }

      id = R.id.txtProductsPrice;
      GMTextView txtProductsPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsPrice == null) {
        break missingId;
      }

      id = R.id.txtProductsSize;
      GMTextView txtProductsSize = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsSize == null) {
        break missingId;
      }

      id = R.id.txtSaleStock;
      GMTextView txtSaleStock = ViewBindings.findChildViewById(rootView, id);
      if (txtSaleStock == null) {
        break missingId;
      }

      return new PosProductsSaleListItemBinding((LinearLayout) rootView, imgProduct,
          txtProductsName, txtProductsPrice, txtProductsSize, txtSaleStock);
    }
    // Example: with imgProduct and txtProductsName present but txtProductsPrice missing, id was
    // last set to R.id.txtProductsPrice, so that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
