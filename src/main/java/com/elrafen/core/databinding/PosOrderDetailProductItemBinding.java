/*
 * Holds typed references to the views of the pos_order_detail_product_item layout, whose root must
 * be a LinearLayout. A caller either inflates the layout through one of the two inflate methods or
 * hands an already inflated view to bind. Both routes end in bind, which looks up fifteen child
 * views by id and only then calls the private constructor. The fields are final, so each one keeps
 * pointing at the same view for the life of the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.widget.ODTwoPartTextView;

public final class PosOrderDetailProductItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, it is never null, because bind returns a binding only after
   * each lookup has found a view.
   */
  @NonNull
  public final ODCompoundButton btnReason;

  @NonNull
  public final ODCheckBox checkBoxReturn;

  @NonNull
  public final View dividerExamp;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final RelativeLayout imgProductContainer;

  @NonNull
  public final ODTextView lblReturn;

  @NonNull
  public final ODTwoPartTextView tvColor;

  @NonNull
  public final ODTextView tvExamp;

  @NonNull
  public final ODTextView tvItemName;

  @NonNull
  public final ODTextView tvPrice;

  @NonNull
  public final ODTextView tvQty;

  @NonNull
  public final ODTextView tvReturnsReason;

  @NonNull
  public final ODTwoPartTextView tvSize;

  @NonNull
  public final ODTwoPartTextView tvSku;

  @NonNull
  public final View vHasReturned;

  /**
   * Private, so instances come only from bind, which has already checked that every argument
   * exists under the root; the constructor itself checks nothing.
   */
  private PosOrderDetailProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnReason, @NonNull ODCheckBox checkBoxReturn,
      @NonNull View dividerExamp, @NonNull ImageView imgProduct,
      @NonNull RelativeLayout imgProductContainer, @NonNull ODTextView lblReturn,
      @NonNull ODTwoPartTextView tvColor, @NonNull ODTextView tvExamp,
      @NonNull ODTextView tvItemName, @NonNull ODTextView tvPrice, @NonNull ODTextView tvQty,
      @NonNull ODTextView tvReturnsReason, @NonNull ODTwoPartTextView tvSize,
      @NonNull ODTwoPartTextView tvSku, @NonNull View vHasReturned) {
    this.rootView = rootView;
    this.btnReason = btnReason;
    this.checkBoxReturn = checkBoxReturn;
    this.dividerExamp = dividerExamp;
    this.imgProduct = imgProduct;
    this.imgProductContainer = imgProductContainer;
    this.lblReturn = lblReturn;
    this.tvColor = tvColor;
    this.tvExamp = tvExamp;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
    this.tvReturnsReason = tvReturnsReason;
    this.tvSize = tvSize;
    this.tvSku = tvSku;
    this.vHasReturned = vHasReturned;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrderDetailProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params for the root, so
    // the layout_ attributes on the root element are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is always false
    // here and is done by hand below, because with attachment on, the inflater would return the
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.pos_order_detail_product_item, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailProductItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so when a break leaves the block, id still holds
    // the id that failed. Lookups run in field order and stop at the first miss: if btnReason is
    // found but checkBoxReturn is not, the message names checkBoxReturn and no later view is
    // searched.
    missingId: {
      id = R.id.btnReason;
      ODCompoundButton btnReason = ViewBindings.findChildViewById(rootView, id);
      if (btnReason == null) {
        break missingId;
      }

      id = R.id.checkBoxReturn;
      ODCheckBox checkBoxReturn = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxReturn == null) {
        break missingId;
      }

      id = R.id.dividerExamp;
      View dividerExamp = ViewBindings.findChildViewById(rootView, id);
      if (dividerExamp == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.imgProductContainer;
      RelativeLayout imgProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgProductContainer == null) {
        break missingId;
      }

      id = R.id.lblReturn;
      ODTextView lblReturn = ViewBindings.findChildViewById(rootView, id);
      if (lblReturn == null) {
        break missingId;
      }

      id = R.id.tvColor;
      ODTwoPartTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvExamp;
      ODTextView tvExamp = ViewBindings.findChildViewById(rootView, id);
      if (tvExamp == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      ODTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      ODTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQty;
      ODTextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvReturnsReason;
      ODTextView tvReturnsReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnsReason == null) {
        break missingId;
      }

      id = R.id.tvSize;
      ODTwoPartTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSku;
      ODTwoPartTextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      id = R.id.vHasReturned;
      View vHasReturned = ViewBindings.findChildViewById(rootView, id);
      if (vHasReturned == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even after all
      // fifteen children were found.
      return new PosOrderDetailProductItemBinding((LinearLayout) rootView, btnReason,
          checkBoxReturn, dividerExamp, imgProduct, imgProductContainer, lblReturn, tvColor, tvExamp,
          tvItemName, tvPrice, tvQty, tvReturnsReason, tvSize, tvSku, vHasReturned);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // exception text shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
