/*
 * Turns the generate_registration_package_send_dlg layout into typed references to fourteen child
 * views under a RelativeLayout root. inflate creates the tree and passes its root to bind, while
 * bind alone can wrap a tree built elsewhere. bind looks up the children by ID in a fixed order,
 * from btnCancel through txtZip. It returns the binding only if all fourteen are found, and
 * otherwise throws with the name of the first ID that was not. Every field is final and is set
 * once in the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GenerateRegistrationPackageSendDlgBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. getRoot returns RelativeLayout, narrower than the
   * View in the ViewBinding interface, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final CheckBox chkCost;

  @NonNull
  public final CheckBox chkPDF;

  @NonNull
  public final CheckBox chkZip;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltRegistrationStatus;

  @NonNull
  public final ODTextView txtCost;

  @NonNull
  public final ODTextView txtPDF;

  @NonNull
  public final ODTextView txtResult;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtTotalFee;

  @NonNull
  public final ODTextView txtTotalMember;

  @NonNull
  public final ODTextView txtZip;

  private GenerateRegistrationPackageSendDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull CheckBox chkCost,
      @NonNull CheckBox chkPDF, @NonNull CheckBox chkZip, @NonNull LinearLayout content,
      @NonNull LinearLayout ltRegistrationStatus, @NonNull ODTextView txtCost,
      @NonNull ODTextView txtPDF, @NonNull ODTextView txtResult, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtTotalFee, @NonNull ODTextView txtTotalMember,
      @NonNull ODTextView txtZip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkCost = chkCost;
    this.chkPDF = chkPDF;
    this.chkZip = chkZip;
    this.content = content;
    this.ltRegistrationStatus = ltRegistrationStatus;
    this.txtCost = txtCost;
    this.txtPDF = txtPDF;
    this.txtResult = txtResult;
    this.txtTitle = txtTitle;
    this.txtTotalFee = txtTotalFee;
    this.txtTotalMember = txtTotalMember;
    this.txtZip = txtZip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateRegistrationPackageSendDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root has no container layout parameters and
    // remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenerateRegistrationPackageSendDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false yields this layout's root rather than parent, and bind
    // needs that root. Attaching happens through addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.generate_registration_package_send_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenerateRegistrationPackageSendDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each of the fourteen searches, so a break always leaves it on the first
    // absent view and later lookups are skipped. For example, if the three check boxes are found
    // but content is missing, the message names content, even if txtZip is missing as well.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.chkCost;
      // The lookup returns the type this variable asks for, so if a view under this ID is not a
      // CheckBox, the assignment throws ClassCastException instead of breaking out.
      CheckBox chkCost = ViewBindings.findChildViewById(rootView, id);
      if (chkCost == null) {
        break missingId;
      }

      id = R.id.chkPDF;
      CheckBox chkPDF = ViewBindings.findChildViewById(rootView, id);
      if (chkPDF == null) {
        break missingId;
      }

      id = R.id.chkZip;
      CheckBox chkZip = ViewBindings.findChildViewById(rootView, id);
      if (chkZip == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltRegistrationStatus;
      LinearLayout ltRegistrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltRegistrationStatus == null) {
        break missingId;
      }

      id = R.id.txtCost;
      ODTextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtPDF;
      ODTextView txtPDF = ViewBindings.findChildViewById(rootView, id);
      if (txtPDF == null) {
        break missingId;
      }

      id = R.id.txtResult;
      ODTextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalFee;
      ODTextView txtTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalFee == null) {
        break missingId;
      }

      id = R.id.txtTotalMember;
      ODTextView txtTotalMember = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalMember == null) {
        break missingId;
      }

      id = R.id.txtZip;
      ODTextView txtZip = ViewBindings.findChildViewById(rootView, id);
      if (txtZip == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new GenerateRegistrationPackageSendDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, chkCost, chkPDF, chkZip, content, ltRegistrationStatus, txtCost, txtPDF,
          txtResult, txtTitle, txtTotalFee, txtTotalMember, txtZip);
    }
    // getResourceName turns the numeric ID into its package, type and entry name for the message.
    // It throws Resources.NotFoundException if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
