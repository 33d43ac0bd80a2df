/*
 * Binds the views of the account_reset_password_dlg layout into one object of typed fields, so
 * callers reach the dialog's widgets without repeated lookups. Both inflate methods build the view
 * tree from that layout and hand its root to bind. bind finds ten required views by ID under the
 * root and stops at the first one that is absent. It then passes them, with the root cast to
 * ScrollView, to the private constructor, and getRoot hands that ScrollView back for placing in a
 * window or parent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountResetPasswordDlgBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ScrollView rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblPassword;

  @NonNull
  public final ODTextView lblRetypePassword;

  @NonNull
  public final ODTextView txtAccountName;

  @NonNull
  public final ODTextView txtLoginEmail;

  @NonNull
  public final ODEditText txtPassword;

  @NonNull
  public final ODEditText txtRetypePassword;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument
   * before calling here.
   */
  private AccountResetPasswordDlgBinding(@NonNull ScrollView rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout content, @NonNull ODTextView lblNotes,
      @NonNull ODTextView lblPassword, @NonNull ODTextView lblRetypePassword,
      @NonNull ODTextView txtAccountName, @NonNull ODTextView txtLoginEmail,
      @NonNull ODEditText txtPassword, @NonNull ODEditText txtRetypePassword) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lblNotes = lblNotes;
    this.lblPassword = lblPassword;
    this.lblRetypePassword = lblRetypePassword;
    this.txtAccountName = txtAccountName;
    this.txtLoginEmail = txtLoginEmail;
    this.txtPassword = txtPassword;
    this.txtRetypePassword = txtRetypePassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountResetPasswordDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountResetPasswordDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the new
    // root, when it is true; bind would then search and cast the wrong view. Attaching is done
    // afterwards with addView instead.
    View root = inflater.inflate(R.layout.account_reset_password_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountResetPasswordDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById is generic, so a view under this ID that is not an ODButton fails the
      // implicit cast with a ClassCastException instead of reaching the null check.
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

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblPassword;
      ODTextView lblPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblPassword == null) {
        break missingId;
      }

      id = R.id.lblRetypePassword;
      ODTextView lblRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (lblRetypePassword == null) {
        break missingId;
      }

      id = R.id.txtAccountName;
      ODTextView txtAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txtLoginEmail;
      ODTextView txtLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginEmail == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      ODEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtRetypePassword;
      ODEditText txtRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (txtRetypePassword == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new AccountResetPasswordDlgBinding((ScrollView) rootView, btnCancel, btnDone, content,
          lblNotes, lblPassword, lblRetypePassword, txtAccountName, txtLoginEmail, txtPassword,
          txtRetypePassword);
    }
    // The label and this variable may share a name, since Java keeps labels apart from variables.
    // id still holds the last ID tried, so if btnDone and txtPassword are both absent, btnDone is
    // reported because it is checked second.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get an exception naming the view, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
