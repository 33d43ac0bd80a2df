/*
 * Binds the eleven views of the fill_usa_swimming_form_dlg layout to public final fields: two
 * ODButtons, a LinearLayout, two ODToggleButtons, two ODTextViews and four ODEditTexts. inflate
 * creates the tree from the layout and delegates to bind. bind resolves each id in turn and either
 * returns a fully populated binding or throws. The only state is the references captured at
 * construction, and nothing here reads or writes the views' contents.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class FillUsaSwimmingFormDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  /**
   * rdoSelectYear1 and rdoSelectYear2 are independent fields, and nothing in this class links
   * their checked states. Any one-of-two behaviour has to be set up by whoever uses the binding.
   */
  @NonNull
  public final ODToggleButton rdoSelectYear1;

  @NonNull
  public final ODToggleButton rdoSelectYear2;

  @NonNull
  public final ODEditText txtLSCFee;

  @NonNull
  public final ODEditText txtMail;

  @NonNull
  public final ODEditText txtPayableTo;

  @NonNull
  public final ODTextView txtSelectYear1;

  @NonNull
  public final ODTextView txtSelectYear2;

  @NonNull
  public final ODEditText txtUSASFee;

  private FillUsaSwimmingFormDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull ODToggleButton rdoSelectYear1, @NonNull ODToggleButton rdoSelectYear2,
      @NonNull ODEditText txtLSCFee, @NonNull ODEditText txtMail, @NonNull ODEditText txtPayableTo,
      @NonNull ODTextView txtSelectYear1, @NonNull ODTextView txtSelectYear2,
      @NonNull ODEditText txtUSASFee) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.rdoSelectYear1 = rdoSelectYear1;
    this.rdoSelectYear2 = rdoSelectYear2;
    this.txtLSCFee = txtLSCFee;
    this.txtMail = txtMail;
    this.txtPayableTo = txtPayableTo;
    this.txtSelectYear1 = txtSelectYear1;
    this.txtSelectYear2 = txtSelectYear2;
    this.txtUSASFee = txtUSASFee;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillUsaSwimmingFormDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment, leaving the caller
    // to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillUsaSwimmingFormDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so inflate returns the root of the layout itself, which bind
    // needs. Attaching is done separately below, and with a null parent and attachToParent true
    // that call throws NullPointerException.
    View root = inflater.inflate(R.layout.fill_usa_swimming_form_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillUsaSwimmingFormDlgBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in the same order as the fields. For example, if both txtMail and txtUSASFee are
    // absent, id still holds txtMail's id when the block is left, so only txtMail is reported.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rdoSelectYear1;
      ODToggleButton rdoSelectYear1 = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelectYear1 == null) {
        break missingId;
      }

      id = R.id.rdoSelectYear2;
      ODToggleButton rdoSelectYear2 = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelectYear2 == null) {
        break missingId;
      }

      id = R.id.txtLSCFee;
      ODEditText txtLSCFee = ViewBindings.findChildViewById(rootView, id);
      if (txtLSCFee == null) {
        break missingId;
      }

      id = R.id.txtMail;
      ODEditText txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txtPayableTo;
      ODEditText txtPayableTo = ViewBindings.findChildViewById(rootView, id);
      if (txtPayableTo == null) {
        break missingId;
      }

      id = R.id.txtSelectYear1;
      ODTextView txtSelectYear1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectYear1 == null) {
        break missingId;
      }

      id = R.id.txtSelectYear2;
      ODTextView txtSelectYear2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectYear2 == null) {
        break missingId;
      }

      id = R.id.txtUSASFee;
      ODEditText txtUSASFee = ViewBindings.findChildViewById(rootView, id);
      if (txtUSASFee == null) {
        break missingId;
      }

      return new FillUsaSwimmingFormDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, rdoSelectYear1, rdoSelectYear2, txtLSCFee, txtMail, txtPayableTo, txtSelectYear1,
          txtSelectYear2, txtUSASFee);
    }
    // Converting the id to its resource name makes the message name the view, e.g. one ending in
    // id/txtMail, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
