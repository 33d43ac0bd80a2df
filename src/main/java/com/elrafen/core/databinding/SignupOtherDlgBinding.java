/*
 * Binds the signup_other_dlg layout: a RelativeLayout root with Cancel and OK ODButtons, a
 * LinearLayout content container, two ODTextView labels, two ODEditText inputs and an ODTextView
 * title. inflate builds the tree and passes it to bind, which resolves the eight children by id in
 * declaration order. A binding exists only if all eight are present, and a missing one is reported
 * by its resource name in a NullPointerException.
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

public final class SignupOtherDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblContactInfo;

  @NonNull
  public final ODTextView lblName;

  /**
   * txtContactInfo and txtName are editable fields, but txtTitle below is an ODTextView despite
   * the same txt prefix. The declared type, not the prefix, decides which methods a caller can
   * use.
   */
  @NonNull
  public final ODEditText txtContactInfo;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  private SignupOtherDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnOK, @NonNull LinearLayout content, @NonNull ODTextView lblContactInfo,
      @NonNull ODTextView lblName, @NonNull ODEditText txtContactInfo, @NonNull ODEditText txtName,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.lblContactInfo = lblContactInfo;
    this.lblName = lblName;
    this.txtContactInfo = txtContactInfo;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupOtherDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupOtherDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params and is not attached here. It is added to
    // parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.signup_other_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupOtherDlgBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run btnCancel, btnOK, content, lblContactInfo, lblName, txtContactInfo,
      // txtName, txtTitle. Each stores its id in id before searching, so a break leaves the right
      // id behind.
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The two labels share a type, as do the two inputs that follow. Each field is filled only
      // from its own id.
      id = R.id.lblContactInfo;
      ODTextView lblContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblContactInfo == null) {
        break missingId;
      }

      id = R.id.lblName;
      ODTextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.txtContactInfo;
      ODEditText txtContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtContactInfo == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups returned a view. The root element must be
      // a RelativeLayout for the cast.
      return new SignupOtherDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, content,
          lblContactInfo, lblName, txtContactInfo, txtName, txtTitle);
    }
    // For example, if every child through txtName is found but txtTitle is missing, id is
    // R.id.txtTitle. The exception message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
