/*
 * Binds the account_change_status_dlg layout to typed fields: two ODButton views, two LinearLayout
 * containers and an ODTextView title under a RelativeLayout root. Inflation passes the new tree to
 * bind, which resolves each id in turn. It either returns a complete instance or throws an
 * exception naming the first absent view.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountChangeStatusDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final LinearLayout ltAccountStatus;

  private AccountChangeStatusDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull ODTextView lblTitle, @NonNull LinearLayout ltAccountStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lblTitle = lblTitle;
    this.ltAccountStatus = ltAccountStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountChangeStatusDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountChangeStatusDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so bind receives the layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.account_change_status_dlg, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountChangeStatusDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run btnCancel, btnDone, content, lblTitle, ltAccountStatus. If btnDone and
      // lblTitle are both missing, id holds btnDone when the break fires, and only that name is
      // reported.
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

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltAccountStatus;
      LinearLayout ltAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltAccountStatus == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a RelativeLayout, otherwise ClassCastException
      // is thrown after all lookups succeed.
      return new AccountChangeStatusDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, lblTitle, ltAccountStatus);
    }
    // Reached only through a break; the full resource name of the failing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
