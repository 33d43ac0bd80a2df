/*
 * Binds the sub billing group dialog layout's root, its header and name views, and a month grid
 * into final typed fields. The inflate overloads create the layout and pass its root to bind. bind
 * checks each required view in a fixed order, then either constructs the binding or throws, naming
 * the first absent view. The private constructor leaves bind as the only way to get an instance.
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
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

public final class AddEditSubBillingGroupDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as ODWrapContentGridView, so callers can use that class's own methods without a cast.
   */
  @NonNull
  public final ODWrapContentGridView gridMonths;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ODTextView lblHeader;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; bind passes it only views it has already checked for null, and it stores them
   * unchanged.
   */
  private AddEditSubBillingGroupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnOK, @NonNull LinearLayout content,
      @NonNull ODWrapContentGridView gridMonths, @NonNull LinearLayout header,
      @NonNull ODTextView lblHeader, @NonNull ODEditText txtName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.content = content;
    this.gridMonths = gridMonths;
    this.header = header;
    this.lblHeader = lblHeader;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no container layout parameters and is left unattached for the
   * caller to place.
   */
  @NonNull
  public static AddEditSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the returned View is the layout root. It is then added to parent only
   * when attachToParent is true, and in that case parent must not be null.
   */
  @NonNull
  public static AddEditSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_edit_sub_billing_group_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditSubBillingGroupDlgBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      // Checks run in field order. For example, if gridMonths and lblHeader were both missing, id
      // would still hold R.id.gridMonths when the block is left, and only that ID would be
      // reported.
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

      id = R.id.gridMonths;
      ODWrapContentGridView gridMonths = ViewBindings.findChildViewById(rootView, id);
      if (gridMonths == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      ODTextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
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

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new AddEditSubBillingGroupDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          content, gridMonths, header, lblHeader, txtName, txtTitle);
    }
    // Resolves the numeric ID to its resource name so the message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
