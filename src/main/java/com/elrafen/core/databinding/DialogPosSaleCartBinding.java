/*
 * Binds the views of the dialog_pos_sale_cart layout to typed, final fields: a LinearLayout root
 * and sixteen child views, among them buttons, text views, a PosSalesCartListView and an
 * MsNumberEditText. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or from bind on a view tree that is already inflated. bind looks up each child by
 * id in a fixed order and stops with a NullPointerException at the first one it can't find, so an
 * instance exists only when every field has a view. The fields are set once in the private
 * constructor and never change.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.PosSalesCartListView;

public final class DialogPosSaleCartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its static type is LinearLayout because bind casts
   * the passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  /**
   * Typed as a LinearLayout, not a button class, so the lookup in bind must ask for the same type;
   * a different view class under this id fails with a ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout btnChargeNow;

  @NonNull
  public final ODButton btnContinue;

  @NonNull
  public final AppCompatButton btnSaveCart;

  @NonNull
  public final PosSalesCartListView listItem;

  @NonNull
  public final RelativeLayout llAction;

  @NonNull
  public final RelativeLayout llRefresh;

  @NonNull
  public final GMTextView tvChargeNow;

  @NonNull
  public final AppCompatTextView txtCountProducts;

  @NonNull
  public final ODTextView txtNoResult;

  @NonNull
  public final MsNumberEditText txtPercentDiscount;

  @NonNull
  public final ODTextView txtSubTotalItem;

  @NonNull
  public final ODTextView txtSubTotalPrice;

  @NonNull
  public final ODTextView txtTax;

  @NonNull
  public final ODTextView txtTaxAmount;

  @NonNull
  public final ODTextView txtTotalPrice;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so none
   * of the fields is ever null.
   */
  private DialogPosSaleCartBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull LinearLayout btnChargeNow, @NonNull ODButton btnContinue,
      @NonNull AppCompatButton btnSaveCart, @NonNull PosSalesCartListView listItem,
      @NonNull RelativeLayout llAction, @NonNull RelativeLayout llRefresh,
      @NonNull GMTextView tvChargeNow, @NonNull AppCompatTextView txtCountProducts,
      @NonNull ODTextView txtNoResult, @NonNull MsNumberEditText txtPercentDiscount,
      @NonNull ODTextView txtSubTotalItem, @NonNull ODTextView txtSubTotalPrice,
      @NonNull ODTextView txtTax, @NonNull ODTextView txtTaxAmount,
      @NonNull ODTextView txtTotalPrice) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChargeNow = btnChargeNow;
    this.btnContinue = btnContinue;
    this.btnSaveCart = btnSaveCart;
    this.listItem = listItem;
    this.llAction = llAction;
    this.llRefresh = llRefresh;
    this.tvChargeNow = tvChargeNow;
    this.txtCountProducts = txtCountProducts;
    this.txtNoResult = txtNoResult;
    this.txtPercentDiscount = txtPercentDiscount;
    this.txtSubTotalItem = txtSubTotalItem;
    this.txtSubTotalPrice = txtSubTotalPrice;
    this.txtTax = txtTax;
    this.txtTaxAmount = txtTaxAmount;
    this.txtTotalPrice = txtTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters aren't resolved against any
   * container, and the caller must attach the root itself.
   */
  @NonNull
  public static DialogPosSaleCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters unless attachToParent is true; in that case parent must
   * be non-null, because the root is added to it.
   */
  @NonNull
  public static DialogPosSaleCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes inflate return the layout's own root rather than parent,
    // which is the view bind needs to cast; the optional attach is done by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_pos_sale_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout: the children are searched below it, and
   * it is cast to LinearLayout for the root field.
   */
  @NonNull
  public static DialogPosSaleCartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the return; for example, if btnCancel and
    // btnChargeNow are found but btnContinue is not, id still holds R.id.btnContinue, the message
    // names that view, and the later views are never looked up.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChargeNow;
      LinearLayout btnChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeNow == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      ODButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnSaveCart;
      AppCompatButton btnSaveCart = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCart == null) {
        break missingId;
      }

      id = R.id.listItem;
      PosSalesCartListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llAction;
      RelativeLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      RelativeLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.tvChargeNow;
      GMTextView tvChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNow == null) {
        break missingId;
      }

      id = R.id.txtCountProducts;
      AppCompatTextView txtCountProducts = ViewBindings.findChildViewById(rootView, id);
      if (txtCountProducts == null) {
        break missingId;
      }

      id = R.id.txtNoResult;
      ODTextView txtNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResult == null) {
        break missingId;
      }

      id = R.id.txtPercentDiscount;
      MsNumberEditText txtPercentDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentDiscount == null) {
        break missingId;
      }

      id = R.id.txtSubTotalItem;
      ODTextView txtSubTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotalItem == null) {
        break missingId;
      }

      id = R.id.txtSubTotalPrice;
      ODTextView txtSubTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtTax;
      ODTextView txtTax = ViewBindings.findChildViewById(rootView, id);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txtTaxAmount;
      ODTextView txtTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxAmount == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      ODTextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the cast throws a
      // ClassCastException if the root is not a LinearLayout.
      return new DialogPosSaleCartBinding((LinearLayout) rootView, btnCancel, btnChargeNow,
          btnContinue, btnSaveCart, listItem, llAction, llRefresh, tvChargeNow, txtCountProducts,
          txtNoResult, txtPercentDiscount, txtSubTotalItem, txtSubTotalPrice, txtTax, txtTaxAmount,
          txtTotalPrice);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
