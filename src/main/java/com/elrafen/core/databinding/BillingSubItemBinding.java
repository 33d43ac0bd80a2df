/*
 * Binds the five views of the billing_sub_item layout under a RelativeLayout root. inflate builds
 * the tree and hands it to bind, which resolves each view by id and either constructs the binding
 * or throws a NullPointerException naming the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BillingSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted; the same holds for
   * icnCreditCard.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnCreditCard;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtName;

  private BillingSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull CheckBox chkSelect, @NonNull View icnCreditCard, @NonNull ODTextView txtAmount,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnCreditCard = icnCreditCard;
    this.txtAmount = txtAmount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; parent, when given, only supplies
    // layout parameters, and attaching happens separately.
    View root = inflater.inflate(R.layout.billing_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingSubItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing view's id;
    // with bottomLine found but chkSelect absent, the error names chkSelect.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      View icnCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast fails if the layout root is not a
      // RelativeLayout.
      return new BillingSubItemBinding((RelativeLayout) rootView, bottomLine, chkSelect,
          icnCreditCard, txtAmount, txtName);
    }
    // Resolves the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
