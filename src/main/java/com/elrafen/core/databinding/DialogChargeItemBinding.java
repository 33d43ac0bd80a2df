/*
 * Gives typed access to the views of the dialog_charge_item layout, whose root is a LinearLayout.
 * Control runs from inflate to bind: the view tree is built from the layout resource, then bind
 * resolves twenty-five required children in the same order as the fields. It passes them, with the
 * root, to the private constructor. Any child that cannot be found ends binding with a
 * NullPointerException naming that resource, so a created object never holds a null field. The
 * object keeps no other state; it only exposes the views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Fields are public and final and are assigned once. Because bind is the only caller of the
 * constructor, holding an instance shows the layout contained every one of these views under the
 * expected IDs.
 */
public final class DialogChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton cancel;

  @NonNull
  public final ODButton delete;

  @NonNull
  public final TextView discount;

  @NonNull
  public final RelativeLayout llAction;

  @NonNull
  public final RelativeLayout llCategory;

  @NonNull
  public final EditText note;

  @NonNull
  public final TextView redStar;

  @NonNull
  public final TextView redStar2;

  @NonNull
  public final ODButton save;

  @NonNull
  public final Spinner selectCategory;

  @NonNull
  public final LinearLayout selectTypeCharge;

  @NonNull
  public final RadioButton selectedCharge;

  @NonNull
  public final RadioButton selectedCoupon;

  @NonNull
  public final RadioButton selectedDiscount;

  @NonNull
  public final ODTextView signChange;

  @NonNull
  public final ODTextView signDollar;

  @NonNull
  public final EditText titleCharge;

  @NonNull
  public final ODTextView titleDlg;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final TextView typeCharge;

  @NonNull
  public final MsNumberEditText value;

  /**
   * Does no checking of its own. It relies on bind having rejected every null lookup before the
   * call.
   */
  private DialogChargeItemBinding(@NonNull LinearLayout rootView, @NonNull ODButton cancel,
      @NonNull ODButton delete, @NonNull TextView discount, @NonNull RelativeLayout llAction,
      @NonNull RelativeLayout llCategory, @NonNull EditText note, @NonNull TextView redStar,
      @NonNull TextView redStar2, @NonNull ODButton save, @NonNull Spinner selectCategory,
      @NonNull LinearLayout selectTypeCharge, @NonNull RadioButton selectedCharge,
      @NonNull RadioButton selectedCoupon, @NonNull RadioButton selectedDiscount,
      @NonNull ODTextView signChange, @NonNull ODTextView signDollar,
      @NonNull EditText titleCharge, @NonNull ODTextView titleDlg, @NonNull TextView txtAmount,
      @NonNull TextView txtCategory, @NonNull TextView txtNote, @NonNull TextView txtTitle,
      @NonNull TextView txtType, @NonNull TextView typeCharge,
      @NonNull MsNumberEditText value) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.discount = discount;
    this.llAction = llAction;
    this.llCategory = llCategory;
    this.note = note;
    this.redStar = redStar;
    this.redStar2 = redStar2;
    this.save = save;
    this.selectCategory = selectCategory;
    this.selectTypeCharge = selectTypeCharge;
    this.selectedCharge = selectedCharge;
    this.selectedCoupon = selectedCoupon;
    this.selectedDiscount = selectedDiscount;
    this.signChange = signChange;
    this.signDollar = signDollar;
    this.titleCharge = titleCharge;
    this.titleDlg = titleDlg;
    this.txtAmount = txtAmount;
    this.txtCategory = txtCategory;
    this.txtNote = txtNote;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
    this.typeCharge = typeCharge;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The root's layout_ attributes are
    // then not applied, and the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so inflate returns the layout's root instead of parent.
    // When parent is given, it is used only to create matching layout params.
    View root = inflater.inflate(R.layout.dialog_charge_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    // Binding runs after attaching, so a bind that throws still leaves the inflated view added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogChargeItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the error.
    int id;
    // Every lookup assigns id before searching. Breaking out of this block therefore leaves id
    // holding exactly the ID whose lookup returned null.
    missingId: {
      id = R.id.cancel;
      // findChildViewById is generic. If a view is found under this ID but is of another class,
      // this assignment throws ClassCastException rather than taking the missing-ID path.
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      ODButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.llAction;
      RelativeLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llCategory;
      RelativeLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.redStar;
      TextView redStar = ViewBindings.findChildViewById(rootView, id);
      if (redStar == null) {
        break missingId;
      }

      id = R.id.redStar2;
      TextView redStar2 = ViewBindings.findChildViewById(rootView, id);
      if (redStar2 == null) {
        break missingId;
      }

      id = R.id.save;
      ODButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.selectCategory;
      Spinner selectCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectCategory == null) {
        break missingId;
      }

      id = R.id.selectTypeCharge;
      LinearLayout selectTypeCharge = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeCharge == null) {
        break missingId;
      }

      id = R.id.selectedCharge;
      RadioButton selectedCharge = ViewBindings.findChildViewById(rootView, id);
      if (selectedCharge == null) {
        break missingId;
      }

      id = R.id.selectedCoupon;
      // Lookups are sequential. If selectedCoupon and value were both missing, id would equal
      // R.id.selectedCoupon at the break, and value would never be searched.
      RadioButton selectedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (selectedCoupon == null) {
        break missingId;
      }

      id = R.id.selectedDiscount;
      RadioButton selectedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (selectedDiscount == null) {
        break missingId;
      }

      id = R.id.signChange;
      ODTextView signChange = ViewBindings.findChildViewById(rootView, id);
      if (signChange == null) {
        break missingId;
      }

      id = R.id.signDollar;
      ODTextView signDollar = ViewBindings.findChildViewById(rootView, id);
      if (signDollar == null) {
        break missingId;
      }

      id = R.id.titleCharge;
      EditText titleCharge = ViewBindings.findChildViewById(rootView, id);
      if (titleCharge == null) {
        break missingId;
      }

      id = R.id.titleDlg;
      ODTextView titleDlg = ViewBindings.findChildViewById(rootView, id);
      if (titleDlg == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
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

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.typeCharge;
      TextView typeCharge = ViewBindings.findChildViewById(rootView, id);
      if (typeCharge == null) {
        break missingId;
      }

      id = R.id.value;
      // This is the last lookup, so reaching the constructor call below means all twenty-five
      // searches returned non-null views.
      MsNumberEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. The child lookups do not
      // check this, so another root type throws ClassCastException only here.
      return new DialogChargeItemBinding((LinearLayout) rootView, cancel, delete, discount,
          llAction, llCategory, note, redStar, redStar2, save, selectCategory, selectTypeCharge,
          selectedCharge, selectedCoupon, selectedDiscount, signChange, signDollar, titleCharge,
          titleDlg, txtAmount, txtCategory, txtNote, txtTitle, txtType, typeCharge, value);
    }
    // getResourceName gives the package:type/entry form of the failed ID, which is appended to the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, keeping the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
