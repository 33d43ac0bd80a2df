/*
 * Gives typed, final access to the twelve required child views of the add_new_invoice_dlg layout,
 * including two radio buttons, a scroll view and the input fields. inflate creates the view tree,
 * optionally adds it to a parent, then delegates to bind. bind looks up each child by id in a
 * fixed order, stopping at the first absent one with an exception that names it, and otherwise
 * builds the instance through the private constructor. Nothing here reads or changes view state;
 * it only collects references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddNewInvoiceDlgBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to RelativeLayout; getRoot returns it and every child
   * below was found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODCompoundButton btnChartOfAccount;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblAmount;

  @NonNull
  public final ODTextView lblChargeName;

  @NonNull
  public final ODTextView lblChartOfAccount;

  @NonNull
  public final RadioButton rdoCharge;

  @NonNull
  public final RadioButton rdoCredit;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ODEditText txtAmount;

  @NonNull
  public final ODEditText txtInvoiceName;

  /**
   * Used only by bind after every lookup succeeds, so each argument is known to be non-null.
   */
  private AddNewInvoiceDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODCompoundButton btnChartOfAccount, @NonNull ODButton btnDone,
      @NonNull LinearLayout content, @NonNull ODTextView lblAmount,
      @NonNull ODTextView lblChargeName, @NonNull ODTextView lblChartOfAccount,
      @NonNull RadioButton rdoCharge, @NonNull RadioButton rdoCredit,
      @NonNull ScrollView scrollview, @NonNull ODEditText txtAmount,
      @NonNull ODEditText txtInvoiceName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChartOfAccount = btnChartOfAccount;
    this.btnDone = btnDone;
    this.content = content;
    this.lblAmount = lblAmount;
    this.lblChargeName = lblChargeName;
    this.lblChartOfAccount = lblChartOfAccount;
    this.rdoCharge = rdoCharge;
    this.rdoCredit = rdoCredit;
    this.scrollview = scrollview;
    this.txtAmount = txtAmount;
    this.txtInvoiceName = txtInvoiceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewInvoiceDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewInvoiceDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root while never attaching
    // it. With attachToParent true, the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.add_new_invoice_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewInvoiceDlgBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Lookups run in the order written and the first null leaves the block, so if rdoCredit and
    // txtAmount are both missing, only rdoCredit is reported.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChartOfAccount;
      ODCompoundButton btnChartOfAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnChartOfAccount == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      ODTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblChargeName;
      ODTextView lblChargeName = ViewBindings.findChildViewById(rootView, id);
      if (lblChargeName == null) {
        break missingId;
      }

      id = R.id.lblChartOfAccount;
      ODTextView lblChartOfAccount = ViewBindings.findChildViewById(rootView, id);
      if (lblChartOfAccount == null) {
        break missingId;
      }

      id = R.id.rdoCharge;
      RadioButton rdoCharge = ViewBindings.findChildViewById(rootView, id);
      if (rdoCharge == null) {
        break missingId;
      }

      id = R.id.rdoCredit;
      RadioButton rdoCredit = ViewBindings.findChildViewById(rootView, id);
      if (rdoCredit == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtInvoiceName;
      ODEditText txtInvoiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceName == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups; a root that is not a RelativeLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new AddNewInvoiceDlgBinding((RelativeLayout) rootView, btnCancel, btnChartOfAccount,
          btnDone, content, lblAmount, lblChargeName, lblChartOfAccount, rdoCharge, rdoCredit,
          scrollview, txtAmount, txtInvoiceName);
    }
    // Reached only by a break. getResourceName maps the numeric id to a name of the form
    // package:id/entry, so a missing scrollview gives a message ending in id/scrollview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
