/*
 * Binds the roster group dialog layout's root and its required views into final fields. Both
 * inflate overloads create the layout and delegate to bind. bind looks up each view below the
 * root, then either builds the binding or throws, naming the first missing view. The constructor
 * is private, so bind is the only path to an instance.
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
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddEditRosterGroupDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final ODCompoundButton btnRosterType;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Stores each argument as given. Only bind calls it, after confirming that every view was found.
   */
  private AddEditRosterGroupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnOK, @NonNull ODCompoundButton btnRosterType,
      @NonNull LinearLayout content, @NonNull ODEditText txtName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnRosterType = btnRosterType;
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
   * Passes no parent, so the root has no container layout parameters and stays unattached until
   * the caller adds it.
   */
  @NonNull
  public static AddEditRosterGroupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned View is the layout root, not the parent. The parent
   * only supplies layout parameters, and when attachToParent is true it must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static AddEditRosterGroupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_edit_roster_group_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditRosterGroupDlgBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      // Lookup order fixes which ID is reported when several are missing. For example, with btnOK
      // and txtName both absent, the exception names btnOK.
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

      id = R.id.btnRosterType;
      ODCompoundButton btnRosterType = ViewBindings.findChildViewById(rootView, id);
      if (btnRosterType == null) {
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

      // The cast fails with ClassCastException if the root is not a RelativeLayout, the type that
      // getRoot returns.
      return new AddEditRosterGroupDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          btnRosterType, content, txtName, txtTitle);
    }
    // Converts the numeric ID to its resource name, so the exception message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
