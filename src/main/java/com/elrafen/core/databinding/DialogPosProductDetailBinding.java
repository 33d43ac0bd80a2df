/*
 * Binds the dialog_pos_product_detail layout to an object holding its LinearLayout root and
 * seventeen required child views. The inflate overloads build the tree and delegate to bind. bind
 * searches for each child by id in declaration order and hands the complete set to the private
 * constructor. Binding stops at the first missing id with an exception naming it, so every field
 * of a returned instance refers to a real view. The children mix standard widgets, a ViewPager,
 * the GM controls and the two view classes from the pos view package, and each lookup yields
 * exactly the declared type.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.pos.view.PosChangeQuantityView;
import com.elrafen.pos.view.PosProductVariantListView;

public final class DialogPosProductDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts its argument to this type, so another root
   * class cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and set only by the constructor, from views bind located under ids
   * with the same names.
   */
  @NonNull
  public final LinearLayout btnAddToCart;

  @NonNull
  public final LinearLayout btnChargeNow;

  @NonNull
  public final GMLeftRightIconButton btnColor;

  /**
   * btnDisplayName is a LinearLayout with its own id, separate from the GMButton displayName
   * below; both must exist for binding to succeed.
   */
  @NonNull
  public final LinearLayout btnDisplayName;

  @NonNull
  public final GMLeftRightIconButton btnSize;

  /**
   * Declared with the pos view package's own class, so the layout must place that exact class, or
   * a subclass, under this id.
   */
  @NonNull
  public final PosChangeQuantityView changeQuantity;

  @NonNull
  public final GMButton displayName;

  /**
   * The androidx ViewPager is looked up like any other child; its adapter and pages are left to
   * the caller.
   */
  @NonNull
  public final ViewPager imageViewPager;

  @NonNull
  public final PosProductVariantListView listProductVariant;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final GMTextView tvChargeNow;

  @NonNull
  public final GMTextView txtCountImage;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtProductsName;

  @NonNull
  public final GMTextView txtProductsPrice;

  @NonNull
  public final GMTextView txtSaleStock;

  @NonNull
  public final GMTextView txtTaxExempt;

  /**
   * Private constructor with one parameter per field, in field order; bind is its only caller.
   */
  private DialogPosProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddToCart, @NonNull LinearLayout btnChargeNow,
      @NonNull GMLeftRightIconButton btnColor, @NonNull LinearLayout btnDisplayName,
      @NonNull GMLeftRightIconButton btnSize, @NonNull PosChangeQuantityView changeQuantity,
      @NonNull GMButton displayName, @NonNull ViewPager imageViewPager,
      @NonNull PosProductVariantListView listProductVariant, @NonNull LinearLayout llColor,
      @NonNull GMTextView tvChargeNow, @NonNull GMTextView txtCountImage,
      @NonNull GMTextView txtDescription, @NonNull GMTextView txtProductsName,
      @NonNull GMTextView txtProductsPrice, @NonNull GMTextView txtSaleStock,
      @NonNull GMTextView txtTaxExempt) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnChargeNow = btnChargeNow;
    this.btnColor = btnColor;
    this.btnDisplayName = btnDisplayName;
    this.btnSize = btnSize;
    this.changeQuantity = changeQuantity;
    this.displayName = displayName;
    this.imageViewPager = imageViewPager;
    this.listProductVariant = listProductVariant;
    this.llColor = llColor;
    this.tvChargeNow = tvChargeNow;
    this.txtCountImage = txtCountImage;
    this.txtDescription = txtDescription;
    this.txtProductsName = txtProductsName;
    this.txtProductsPrice = txtProductsPrice;
    this.txtSaleStock = txtSaleStock;
    this.txtTaxExempt = txtTaxExempt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters and never attaches there. The
    // explicit addView below handles attaching, and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_pos_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a freshly inflated tree gets the same missing-view checks as one
    // supplied from outside.
    return bind(root);
  }

  /**
   * Checks seventeen ids in order, btnAddToCart first and txtTaxExempt last, returning only when
   * every one resolves.
   */
  @NonNull
  public static DialogPosProductDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is rewritten before each lookup, so when the block is left early it still holds the id
      // that failed.
      id = R.id.btnAddToCart;
      LinearLayout btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnChargeNow;
      LinearLayout btnChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeNow == null) {
        break missingId;
      }

      id = R.id.btnColor;
      GMLeftRightIconButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnDisplayName;
      LinearLayout btnDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayName == null) {
        break missingId;
      }

      id = R.id.btnSize;
      GMLeftRightIconButton btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.changeQuantity;
      // The generic lookup is cast to PosChangeQuantityView on assignment, so a view of another
      // class under this id throws a ClassCastException rather than the missing-view error.
      PosChangeQuantityView changeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (changeQuantity == null) {
        break missingId;
      }

      id = R.id.displayName;
      GMButton displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.imageViewPager;
      ViewPager imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.listProductVariant;
      // Same rule for the variant list: the view under this id must be a PosProductVariantListView
      // or a subclass.
      PosProductVariantListView listProductVariant = ViewBindings.findChildViewById(rootView, id);
      if (listProductVariant == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.tvChargeNow;
      GMTextView tvChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNow == null) {
        break missingId;
      }

      id = R.id.txtCountImage;
      GMTextView txtCountImage = ViewBindings.findChildViewById(rootView, id);
      if (txtCountImage == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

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

      id = R.id.txtSaleStock;
      GMTextView txtSaleStock = ViewBindings.findChildViewById(rootView, id);
      if (txtSaleStock == null) {
        break missingId;
      }

      id = R.id.txtTaxExempt;
      GMTextView txtTaxExempt = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExempt == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root cast still fails if the tree's
      // top view is not a LinearLayout.
      return new DialogPosProductDetailBinding((LinearLayout) rootView, btnAddToCart, btnChargeNow,
          btnColor, btnDisplayName, btnSize, changeQuantity, displayName, imageViewPager,
          listProductVariant, llColor, tvChargeNow, txtCountImage, txtDescription, txtProductsName,
          txtProductsPrice, txtSaleStock, txtTaxExempt);
    }
    // Example: if the first six children resolve but displayName does not, id equals
    // R.id.displayName. The message then carries a name of the form package:id/displayName.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised here during binding, so callers never receive an instance with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
