/*
 * Turns the pos_sales_cart_item_view layout into one object whose public final fields point at 18
 * of its child views, each typed as the lookup demands. Callers either use inflate, which builds
 * the view tree and passes its root to bind, or call bind on a tree they already hold. bind looks
 * up every child by id in a fixed order. If all are found, it builds the object through the
 * private constructor. Otherwise it throws, naming the first id it could not find. The fields
 * never change afterwards, so the binding stays valid for as long as its views do.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.PosChangeQuantityView;

public final class PosSalesCartItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PosChangeQuantityView changeQuantity;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final ODTextView quantity;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView txtColor;

  @NonNull
  public final ODTextView txtDeletedStock;

  @NonNull
  public final ODTextView txtInvalidStock;

  @NonNull
  public final ODTextView txtLeftStock;

  @NonNull
  public final ODTextView txtPrice;

  @NonNull
  public final ODTextView txtProductsName;

  @NonNull
  public final ODTextView txtQuantity;

  @NonNull
  public final ODTextView txtSKU;

  @NonNull
  public final ODTextView txtSize;

  @NonNull
  public final TextView txtTaxExempt;

  @NonNull
  public final ODTextView txtUnpublished;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null there.
   */
  private PosSalesCartItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull PosChangeQuantityView changeQuantity, @NonNull ImageView imgProduct,
      @NonNull LinearLayout llBackground, @NonNull LinearLayout llColor,
      @NonNull LinearLayout llQuantity, @NonNull ODTextView quantity, @NonNull View separator,
      @NonNull ODTextView txtColor, @NonNull ODTextView txtDeletedStock,
      @NonNull ODTextView txtInvalidStock, @NonNull ODTextView txtLeftStock,
      @NonNull ODTextView txtPrice, @NonNull ODTextView txtProductsName,
      @NonNull ODTextView txtQuantity, @NonNull ODTextView txtSKU, @NonNull ODTextView txtSize,
      @NonNull TextView txtTaxExempt, @NonNull ODTextView txtUnpublished) {
    this.rootView = rootView;
    this.changeQuantity = changeQuantity;
    this.imgProduct = imgProduct;
    this.llBackground = llBackground;
    this.llColor = llColor;
    this.llQuantity = llQuantity;
    this.quantity = quantity;
    this.separator = separator;
    this.txtColor = txtColor;
    this.txtDeletedStock = txtDeletedStock;
    this.txtInvalidStock = txtInvalidStock;
    this.txtLeftStock = txtLeftStock;
    this.txtPrice = txtPrice;
    this.txtProductsName = txtProductsName;
    this.txtQuantity = txtQuantity;
    this.txtSKU = txtSKU;
    this.txtSize = txtSize;
    this.txtTaxExempt = txtTaxExempt;
    this.txtUnpublished = txtUnpublished;
  }

  /**
   * Narrows the ViewBinding root to LinearLayout, so callers can use LinearLayout methods on it
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes and the root stays
   * detached, so whoever adds it to a container must supply its LayoutParams.
   */
  @NonNull
  public static PosSalesCartItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams for the root that fit that container even
   * when nothing is attached. parent must be non-null whenever attachToParent is true, because
   * addView is then called on it.
   */
  @NonNull
  public static PosSalesCartItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, because attaching inside inflate would make it return parent instead of
    // the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.pos_sales_cart_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. A child found under the right id but of
   * an unassignable class fails with ClassCastException at its assignment, not with the
   * missing-view message.
   */
  @NonNull
  public static PosSalesCartItemViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id. For
      // example, if changeQuantity is found and imgProduct is absent, the block exits with id
      // equal to R.id.imgProduct.
      id = R.id.changeQuantity;
      PosChangeQuantityView changeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (changeQuantity == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.llQuantity;
      LinearLayout llQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.quantity;
      ODTextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtColor;
      ODTextView txtColor = ViewBindings.findChildViewById(rootView, id);
      if (txtColor == null) {
        break missingId;
      }

      id = R.id.txtDeletedStock;
      ODTextView txtDeletedStock = ViewBindings.findChildViewById(rootView, id);
      if (txtDeletedStock == null) {
        break missingId;
      }

      id = R.id.txtInvalidStock;
      ODTextView txtInvalidStock = ViewBindings.findChildViewById(rootView, id);
      if (txtInvalidStock == null) {
        break missingId;
      }

      id = R.id.txtLeftStock;
      ODTextView txtLeftStock = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftStock == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      ODTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtProductsName;
      ODTextView txtProductsName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsName == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      ODTextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtSKU;
      ODTextView txtSKU = ViewBindings.findChildViewById(rootView, id);
      if (txtSKU == null) {
        break missingId;
      }

      id = R.id.txtSize;
      ODTextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtTaxExempt;
      TextView txtTaxExempt = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExempt == null) {
        break missingId;
      }

      id = R.id.txtUnpublished;
      ODTextView txtUnpublished = ViewBindings.findChildViewById(rootView, id);
      if (txtUnpublished == null) {
        break missingId;
      }

      // Reached only when all 18 lookups returned non-null views.
      return new PosSalesCartItemViewBinding((LinearLayout) rootView, changeQuantity, imgProduct,
          llBackground, llColor, llQuantity, quantity, separator, txtColor, txtDeletedStock,
          txtInvalidStock, txtLeftStock, txtPrice, txtProductsName, txtQuantity, txtSKU, txtSize,
          txtTaxExempt, txtUnpublished);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of a bare number. It throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The fields are promised @NonNull, so a missing view ends binding here; no partly filled
    // object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
