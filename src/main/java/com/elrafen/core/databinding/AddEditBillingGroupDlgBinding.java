/*
 * Binds the add_edit_billing_group_dlg layout, exposing its RelativeLayout root and six child
 * views as final fields. The inflate overloads produce the tree and pass it to bind. bind resolves
 * each id and throws a NullPointerException naming the first one that is missing; otherwise it
 * hands the views to the private constructor. Callers read the fields directly, and the object
 * holds no state beyond these view references.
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
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddEditBillingGroupDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; bind is the only caller, and every argument it passes has already been null-checked.
   */
  private AddEditBillingGroupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnOK, @NonNull CheckBox chkSelect,
      @NonNull LinearLayout content, @NonNull ODEditText txtName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.chkSelect = chkSelect;
    this.content = content;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent. Attaching getRoot() to a container is left to the caller.
   */
  @NonNull
  public static AddEditBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the inflater returns the inflated root rather than parent. That
    // lets bind always receive the layout's own top view.
    View root = inflater.inflate(R.layout.add_edit_billing_group_dlg, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each local is declared with its view's class. A layout element of a different class at one of
   * these ids therefore fails with ClassCastException rather than the missing-view exception.
   * Lookup order is btnCancel, btnOK, chkSelect, content, txtName, txtTitle, and only the first
   * gap in that order is reported.
   */
  @NonNull
  public static AddEditBillingGroupDlgBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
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

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // All six views were found. The root cast needs a RelativeLayout top element.
      return new AddEditBillingGroupDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          chkSelect, content, txtName, txtTitle);
    }
    // Converts the numeric id of the failed lookup into its resource name, for example one ending
    // in id/chkSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
