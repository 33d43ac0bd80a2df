/*
 * Binds the bulk_creation_payment_view layout. inflate turns the resource into a view tree,
 * optionally attaches it to a parent, and passes the root to bind. bind resolves fifteen required
 * views by id and stores them in public final fields next to the LinearLayout root. bind fails
 * fast with a NullPointerException naming the first id it cannot find, so a constructed binding
 * never holds a null field. Callers reach the widgets through the fields and the whole tree
 * through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BulkCreationPaymentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MsNumberEditText, so the view declared under R.id.amount must be that class or a
   * subclass. Otherwise bind throws ClassCastException at the assignment rather than reporting a
   * missing view.
   */
  @NonNull
  public final MsNumberEditText amount;

  @NonNull
  public final ODButton cancel;

  @NonNull
  public final EditText description;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llInputAmount;

  /**
   * payOutstanding and paySpecific are separate RadioButton fields; nothing in this class links
   * their checked states.
   */
  @NonNull
  public final RadioButton payOutstanding;

  @NonNull
  public final RadioButton paySpecific;

  @NonNull
  public final ODButton postPayment;

  @NonNull
  public final ODTextView signCurrency;

  @NonNull
  public final CheckBox skipProcessingFee;

  @NonNull
  public final EditText titlePayment;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDescription1;

  @NonNull
  public final TextView txtDescription2;

  @NonNull
  public final TextView txtTitle;

  private BulkCreationPaymentViewBinding(@NonNull LinearLayout rootView,
      @NonNull MsNumberEditText amount, @NonNull ODButton cancel, @NonNull EditText description,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llInputAmount,
      @NonNull RadioButton payOutstanding, @NonNull RadioButton paySpecific,
      @NonNull ODButton postPayment, @NonNull ODTextView signCurrency,
      @NonNull CheckBox skipProcessingFee, @NonNull EditText titlePayment,
      @NonNull TextView txtAmount, @NonNull TextView txtDescription1,
      @NonNull TextView txtDescription2, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.cancel = cancel;
    this.description = description;
    this.llAction = llAction;
    this.llInputAmount = llInputAmount;
    this.payOutstanding = payOutstanding;
    this.paySpecific = paySpecific;
    this.postPayment = postPayment;
    this.signCurrency = signCurrency;
    this.skipProcessingFee = skipProcessingFee;
    this.titlePayment = titlePayment;
    this.txtAmount = txtAmount;
    this.txtDescription1 = txtDescription1;
    this.txtDescription2 = txtDescription2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkCreationPaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params of the parent's type for the root even
    // though attaching is deferred. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.bulk_creation_payment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationPaymentViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is left in 'id' and reported below.
    int id;
    missingId: {
      id = R.id.amount;
      // findChildViewById searches the descendants of rootView, not rootView itself, so none of
      // these ids can match the root.
      MsNumberEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cancel;
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llInputAmount;
      LinearLayout llInputAmount = ViewBindings.findChildViewById(rootView, id);
      if (llInputAmount == null) {
        break missingId;
      }

      id = R.id.payOutstanding;
      RadioButton payOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (payOutstanding == null) {
        break missingId;
      }

      id = R.id.paySpecific;
      RadioButton paySpecific = ViewBindings.findChildViewById(rootView, id);
      if (paySpecific == null) {
        break missingId;
      }

      id = R.id.postPayment;
      ODButton postPayment = ViewBindings.findChildViewById(rootView, id);
      if (postPayment == null) {
        break missingId;
      }

      id = R.id.signCurrency;
      ODTextView signCurrency = ViewBindings.findChildViewById(rootView, id);
      if (signCurrency == null) {
        break missingId;
      }

      id = R.id.skipProcessingFee;
      CheckBox skipProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (skipProcessingFee == null) {
        break missingId;
      }

      id = R.id.titlePayment;
      EditText titlePayment = ViewBindings.findChildViewById(rootView, id);
      if (titlePayment == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDescription1;
      TextView txtDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription1 == null) {
        break missingId;
      }

      id = R.id.txtDescription2;
      TextView txtDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The checks run in alphabetical order of id name, so when several views are missing, the
      // earliest name in that order is the one reported. The cast requires the root to be a
      // LinearLayout.
      return new BulkCreationPaymentViewBinding((LinearLayout) rootView, amount, cancel, description,
          llAction, llInputAmount, payOutstanding, paySpecific, postPayment, signCurrency,
          skipProcessingFee, titlePayment, txtAmount, txtDescription1, txtDescription2, txtTitle);
    }
    // For a layout lacking only txtTitle, every earlier check passes, id still holds
    // R.id.txtTitle, and the message ends with ':id/txtTitle'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
