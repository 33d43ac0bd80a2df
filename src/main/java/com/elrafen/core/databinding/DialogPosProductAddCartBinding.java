/*
 * Binds the dialog_pos_product_add_cart layout, whose root is a LinearLayout, to an object with
 * one final field per required child. The inflate overloads create the view tree and always finish
 * in bind. bind resolves thirteen children by id in a fixed order before calling the private
 * constructor. A single absent child aborts binding with an exception naming that id, so a
 * returned binding never carries a null reference. btnChargeNow and btnViewCart are LinearLayout
 * containers and btnContinueShopping is a GMTextView, so callers attach click handling to those
 * types rather than to a button class.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DialogPosProductAddCartBinding implements ViewBinding {
  /**
   * getRoot exposes this field as a LinearLayout, matching the cast bind applies to the view it
   * receives.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view below is assigned exactly once, in the constructor, from the result of bind's
   * lookup under the matching id.
   */
  @NonNull
  public final LinearLayout btnChargeNow;

  @NonNull
  public final GMTextView btnContinueShopping;

  @NonNull
  public final LinearLayout btnViewCart;

  @NonNull
  public final FrameLayout frameImage;

  /**
   * Plain ImageView, unlike the GMTextView fields; it sits alongside frameImage, which is also
   * required to be present.
   */
  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final GMTextView tvChargeNow;

  @NonNull
  public final GMTextView txtAddCart;

  @NonNull
  public final GMTextView txtNameProduct;

  @NonNull
  public final GMTextView txtProductsPrice;

  @NonNull
  public final GMTextView txtQuantity;

  @NonNull
  public final GMTextView txtTaxExempt;

  @NonNull
  public final GMTextView txtTotalCount;

  @NonNull
  public final GMTextView txtTotalPrice;

  /**
   * Only reachable from bind, which supplies the views in the same order as the parameter list.
   */
  private DialogPosProductAddCartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChargeNow, @NonNull GMTextView btnContinueShopping,
      @NonNull LinearLayout btnViewCart, @NonNull FrameLayout frameImage,
      @NonNull ImageView imgProduct, @NonNull GMTextView tvChargeNow,
      @NonNull GMTextView txtAddCart, @NonNull GMTextView txtNameProduct,
      @NonNull GMTextView txtProductsPrice, @NonNull GMTextView txtQuantity,
      @NonNull GMTextView txtTaxExempt, @NonNull GMTextView txtTotalCount,
      @NonNull GMTextView txtTotalPrice) {
    this.rootView = rootView;
    this.btnChargeNow = btnChargeNow;
    this.btnContinueShopping = btnContinueShopping;
    this.btnViewCart = btnViewCart;
    this.frameImage = frameImage;
    this.imgProduct = imgProduct;
    this.tvChargeNow = tvChargeNow;
    this.txtAddCart = txtAddCart;
    this.txtNameProduct = txtNameProduct;
    this.txtProductsPrice = txtProductsPrice;
    this.txtQuantity = txtQuantity;
    this.txtTaxExempt = txtTaxExempt;
    this.txtTotalCount = txtTotalCount;
    this.txtTotalPrice = txtTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosProductAddCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root therefore has no container-derived
    // layout parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosProductAddCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only shapes layout parameters here.
    // Attaching happens explicitly below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_pos_product_add_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share the same path, so the checks in bind apply to freshly inflated
    // views as well.
    return bind(root);
  }

  /**
   * Accepts an already-built view tree, for example one inflated elsewhere. It requires the tree
   * to hold every id below and the root to be a LinearLayout.
   */
  @NonNull
  public static DialogPosProductAddCartBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id always holds the id being searched for, so a break leaves the name of the first missing
      // child available for the message.
      id = R.id.btnChargeNow;
      // Assigning the lookup result to LinearLayout casts it; a different view class under this id
      // throws a ClassCastException here instead.
      LinearLayout btnChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeNow == null) {
        break missingId;
      }

      id = R.id.btnContinueShopping;
      GMTextView btnContinueShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueShopping == null) {
        break missingId;
      }

      id = R.id.btnViewCart;
      LinearLayout btnViewCart = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCart == null) {
        break missingId;
      }

      id = R.id.frameImage;
      FrameLayout frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.tvChargeNow;
      GMTextView tvChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNow == null) {
        break missingId;
      }

      id = R.id.txtAddCart;
      GMTextView txtAddCart = ViewBindings.findChildViewById(rootView, id);
      if (txtAddCart == null) {
        break missingId;
      }

      id = R.id.txtNameProduct;
      GMTextView txtNameProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtNameProduct == null) {
        break missingId;
      }

      id = R.id.txtProductsPrice;
      GMTextView txtProductsPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsPrice == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      GMTextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtTaxExempt;
      GMTextView txtTaxExempt = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExempt == null) {
        break missingId;
      }

      id = R.id.txtTotalCount;
      GMTextView txtTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCount == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      GMTextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      // Casting the root fails when the bound tree has some other root type, even though every
      // child lookup succeeded.
      return new DialogPosProductAddCartBinding((LinearLayout) rootView, btnChargeNow,
          btnContinueShopping, btnViewCart, frameImage, imgProduct, tvChargeNow, txtAddCart,
          txtNameProduct, txtProductsPrice, txtQuantity, txtTaxExempt, txtTotalCount, txtTotalPrice);
    }
    // Example: with btnChargeNow and btnContinueShopping found but btnViewCart absent, id is
    // R.id.btnViewCart. The message then ends in a resource name of the form
    // package:id/btnViewCart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
