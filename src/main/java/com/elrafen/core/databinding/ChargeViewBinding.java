/*
 * Gives typed access to the 36 child views of the charge_view layout under a LinearLayout root: an
 * AppBarLayout with a CollapsingToolbarLayout, two EditTexts, two CheckBoxes, four ODButtons,
 * several text and image views, and the layouts that group them. Both inflate overloads inflate
 * without attaching, optionally add the root to the parent, and then call bind. bind resolves each
 * id in a fixed order and builds the binding only after every lookup succeeds; otherwise it throws
 * naming the first absent id. The binding holds references only, so widget state such as text or
 * checked flags lives in the views themselves.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
public final class ChargeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * cancel, create, createAndPay and createItemCharge are ODButtons; the generic lookup is cast at
   * each assignment, so a view of another class under one of these ids throws ClassCastException
   * in bind.
   */
  @NonNull
  public final ODButton cancel;

  @NonNull
  public final TextView countChargeItem;

  @NonNull
  public final ODButton create;

  @NonNull
  public final ODButton createAndPay;

  @NonNull
  public final ODButton createItemCharge;

  @NonNull
  public final ConstraintLayout ctlTax;

  @NonNull
  public final RelativeLayout dueDate;

  @NonNull
  public final ImageView editDueDate;

  @NonNull
  public final LinearLayout frameBulkCreation;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivEditTax;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RelativeLayout llDueDate;

  /**
   * A FrameLayout here but a LinearLayout under the same id in ChargeInfoViewExtendBinding;
   * changing the view's class in this layout requires changing this field type to match.
   */
  @NonNull
  public final FrameLayout llListView;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbar;

  @NonNull
  public final EditText noteCharge;

  /**
   * Nothing here caches the checked state of payCreatedCharges or skipProcessingFee; reading
   * isChecked reads the live widget each time.
   */
  @NonNull
  public final CheckBox payCreatedCharges;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final CheckBox skipProcessingFee;

  @NonNull
  public final TextView title;

  @NonNull
  public final ODTextView titleAmount;

  @NonNull
  public final EditText titleCharge;

  @NonNull
  public final RelativeLayout titleDueDate;

  @NonNull
  public final TextView totalAmount;

  /**
   * The five GMTextView fields and the three ODTextView fields use different widget classes; each
   * field's type must match the class used for that id in the layout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final GMTextView tvCategory;

  @NonNull
  public final GMTextView tvTax;

  @NonNull
  public final GMTextView tvTaxApplied;

  @NonNull
  public final GMTextView tvTaxCategory;

  @NonNull
  public final GMTextView tvTaxPrice;

  @NonNull
  public final ODTextView txtChargeDetail;

  @NonNull
  public final ODTextView txtNoItem;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtdueDate;

  /**
   * Typed as plain View, so any View subclass placed under this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  /**
   * Arguments are positional and many share a type (six TextViews, five GMTextViews), so a
   * reordered call would still compile while pointing fields at the wrong widgets; the argument
   * order must match the field list.
   */
  private ChargeViewBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ODButton cancel, @NonNull TextView countChargeItem, @NonNull ODButton create,
      @NonNull ODButton createAndPay, @NonNull ODButton createItemCharge,
      @NonNull ConstraintLayout ctlTax, @NonNull RelativeLayout dueDate,
      @NonNull ImageView editDueDate, @NonNull LinearLayout frameBulkCreation,
      @NonNull ImageView imageView2, @NonNull ImageView ivEditTax, @NonNull LinearLayout llAction,
      @NonNull RelativeLayout llDueDate, @NonNull FrameLayout llListView,
      @NonNull CollapsingToolbarLayout mCollapsingToolbar, @NonNull EditText noteCharge,
      @NonNull CheckBox payCreatedCharges, @NonNull ImageView showToolTip,
      @NonNull CheckBox skipProcessingFee, @NonNull TextView title,
      @NonNull ODTextView titleAmount, @NonNull EditText titleCharge,
      @NonNull RelativeLayout titleDueDate, @NonNull TextView totalAmount,
      @NonNull GMTextView tvCategory, @NonNull GMTextView tvTax, @NonNull GMTextView tvTaxApplied,
      @NonNull GMTextView tvTaxCategory, @NonNull GMTextView tvTaxPrice,
      @NonNull ODTextView txtChargeDetail, @NonNull ODTextView txtNoItem,
      @NonNull TextView txtNote, @NonNull TextView txtTitle, @NonNull TextView txtdueDate,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cancel = cancel;
    this.countChargeItem = countChargeItem;
    this.create = create;
    this.createAndPay = createAndPay;
    this.createItemCharge = createItemCharge;
    this.ctlTax = ctlTax;
    this.dueDate = dueDate;
    this.editDueDate = editDueDate;
    this.frameBulkCreation = frameBulkCreation;
    this.imageView2 = imageView2;
    this.ivEditTax = ivEditTax;
    this.llAction = llAction;
    this.llDueDate = llDueDate;
    this.llListView = llListView;
    this.mCollapsingToolbar = mCollapsingToolbar;
    this.noteCharge = noteCharge;
    this.payCreatedCharges = payCreatedCharges;
    this.showToolTip = showToolTip;
    this.skipProcessingFee = skipProcessingFee;
    this.title = title;
    this.titleAmount = titleAmount;
    this.titleCharge = titleCharge;
    this.titleDueDate = titleDueDate;
    this.totalAmount = totalAmount;
    this.tvCategory = tvCategory;
    this.tvTax = tvTax;
    this.tvTaxApplied = tvTaxApplied;
    this.tvTaxCategory = tvTaxCategory;
    this.tvTaxPrice = tvTaxPrice;
    this.txtChargeDetail = txtChargeDetail;
    this.txtNoItem = txtNoItem;
    this.txtNote = txtNote;
    this.txtTitle = txtTitle;
    this.txtdueDate = txtdueDate;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no parent layout params; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done solely by the addView
    // below, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.charge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided its root is a LinearLayout whose
   * descendants include all 36 ids.
   */
  @NonNull
  public static ChargeViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups follow the field order, so when several ids are absent the earliest one is
      // reported: a layout lacking both tvTax and vDivider reports tvTax.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.countChargeItem;
      TextView countChargeItem = ViewBindings.findChildViewById(rootView, id);
      if (countChargeItem == null) {
        break missingId;
      }

      id = R.id.create;
      ODButton create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.createAndPay;
      ODButton createAndPay = ViewBindings.findChildViewById(rootView, id);
      if (createAndPay == null) {
        break missingId;
      }

      id = R.id.createItemCharge;
      ODButton createItemCharge = ViewBindings.findChildViewById(rootView, id);
      if (createItemCharge == null) {
        break missingId;
      }

      id = R.id.ctlTax;
      ConstraintLayout ctlTax = ViewBindings.findChildViewById(rootView, id);
      if (ctlTax == null) {
        break missingId;
      }

      id = R.id.dueDate;
      RelativeLayout dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.editDueDate;
      ImageView editDueDate = ViewBindings.findChildViewById(rootView, id);
      if (editDueDate == null) {
        break missingId;
      }

      id = R.id.frameBulkCreation;
      LinearLayout frameBulkCreation = ViewBindings.findChildViewById(rootView, id);
      if (frameBulkCreation == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivEditTax;
      ImageView ivEditTax = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTax == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llDueDate;
      RelativeLayout llDueDate = ViewBindings.findChildViewById(rootView, id);
      if (llDueDate == null) {
        break missingId;
      }

      id = R.id.llListView;
      FrameLayout llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree under each child of the root, so a view
      // nested inside appBarLayout is found even though it is not a direct child.
      id = R.id.mCollapsingToolbar;
      CollapsingToolbarLayout mCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.noteCharge;
      EditText noteCharge = ViewBindings.findChildViewById(rootView, id);
      if (noteCharge == null) {
        break missingId;
      }

      id = R.id.payCreatedCharges;
      CheckBox payCreatedCharges = ViewBindings.findChildViewById(rootView, id);
      if (payCreatedCharges == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.skipProcessingFee;
      CheckBox skipProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (skipProcessingFee == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAmount;
      ODTextView titleAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleAmount == null) {
        break missingId;
      }

      id = R.id.titleCharge;
      EditText titleCharge = ViewBindings.findChildViewById(rootView, id);
      if (titleCharge == null) {
        break missingId;
      }

      id = R.id.titleDueDate;
      RelativeLayout titleDueDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDueDate == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      GMTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvTax;
      GMTextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTaxApplied;
      GMTextView tvTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxApplied == null) {
        break missingId;
      }

      id = R.id.tvTaxCategory;
      GMTextView tvTaxCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxCategory == null) {
        break missingId;
      }

      id = R.id.tvTaxPrice;
      GMTextView tvTaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxPrice == null) {
        break missingId;
      }

      id = R.id.txtChargeDetail;
      ODTextView txtChargeDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeDetail == null) {
        break missingId;
      }

      id = R.id.txtNoItem;
      ODTextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtdueDate;
      TextView txtdueDate = ViewBindings.findChildViewById(rootView, id);
      if (txtdueDate == null) {
        break missingId;
      }

      // The last check; the binding is built only after it passes, so a failure at any step leaves
      // no partly filled object.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching getRoot's return type;
      // any other root throws ClassCastException here.
      return new ChargeViewBinding((LinearLayout) rootView, appBarLayout, cancel, countChargeItem,
          create, createAndPay, createItemCharge, ctlTax, dueDate, editDueDate, frameBulkCreation,
          imageView2, ivEditTax, llAction, llDueDate, llListView, mCollapsingToolbar, noteCharge,
          payCreatedCharges, showToolTip, skipProcessingFee, title, titleAmount, titleCharge,
          titleDueDate, totalAmount, tvCategory, tvTax, tvTaxApplied, tvTaxCategory, tvTaxPrice,
          txtChargeDetail, txtNoItem, txtNote, txtTitle, txtdueDate, vDivider);
    }
    // The name comes from the view's own Resources, so the message shows the entry name rather
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with the resource
    // name, for example one ending in id/vDivider.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
