/*
 * Binds the accounts_multiple_edit_dlg layout: a header with title, cancel and done buttons,
 * containers for account status and admin type, and a hide-member checkbox with its label. inflate
 * builds the layout and passes its root to bind. bind looks up nine required child ids in a fixed
 * order and stops at the first one absent with a NullPointerException naming it. A returned
 * binding therefore has all nine fields set, and they never change.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Its buttons, checkbox and texts are GMButton, GMCheckBox and GMTextView, so the views carrying
 * these ids must be of those types for bind to succeed.
 */
public final class AccountsMultipleEditDlgBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout; bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMCheckBox chkHideMember;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltAccountStatus;

  @NonNull
  public final LinearLayout ltAdminType;

  /**
   * Typed as RelativeLayout, so a header with this id built from another layout type makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final GMTextView txtHideMember;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so construction always follows the nine successful lookups in bind.
   */
  private AccountsMultipleEditDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull GMCheckBox chkHideMember,
      @NonNull LinearLayout content, @NonNull LinearLayout ltAccountStatus,
      @NonNull LinearLayout ltAdminType, @NonNull RelativeLayout ltHeader,
      @NonNull GMTextView txtHideMember, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkHideMember = chkHideMember;
    this.content = content;
    this.ltAccountStatus = ltAccountStatus;
    this.ltAdminType = ltAdminType;
    this.ltHeader = ltHeader;
    this.txtHideMember = txtHideMember;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsMultipleEditDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps this layout's root as the value passed to bind; a non-null parent
    // only sets its layout params.
    View root = inflater.inflate(R.layout.accounts_multiple_edit_dlg, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a root inflated elsewhere, provided it is a RelativeLayout holding all nine ids.
   */
  @NonNull
  public static AccountsMultipleEditDlgBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // Every null lookup breaks out with id holding that view's id; a complete set returns inside
    // the block, so only failure reaches the code after it.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.chkHideMember;
      // The generic lookup casts on assignment: a view with this id that is not a GMCheckBox
      // throws ClassCastException instead of being reported missing.
      GMCheckBox chkHideMember = ViewBindings.findChildViewById(rootView, id);
      if (chkHideMember == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltAccountStatus;
      LinearLayout ltAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountStatus == null) {
        break missingId;
      }

      id = R.id.ltAdminType;
      LinearLayout ltAdminType = ViewBindings.findChildViewById(rootView, id);
      if (ltAdminType == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHideMember;
      GMTextView txtHideMember = ViewBindings.findChildViewById(rootView, id);
      if (txtHideMember == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even with every child
      // found.
      return new AccountsMultipleEditDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          chkHideMember, content, ltAccountStatus, ltAdminType, ltHeader, txtHideMember, txtTitle);
    }
    // Turns the failing id into its resource name, for example package:id/ltAdminType, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
