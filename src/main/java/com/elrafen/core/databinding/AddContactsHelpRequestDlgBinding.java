/*
 * Binds the add_contacts_help_request_dlg layout. inflate builds the view tree, and bind finds the
 * btnCancel, btnOK and lvContacts children by id, then passes them with the RelativeLayout root to
 * the private constructor. Any absent id makes bind throw a NullPointerException naming it, so an
 * instance always carries all three views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class AddContactsHelpRequestDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final ListView lvContacts;

  /**
   * Only bind calls this, and only after its null checks.
   */
  private AddContactsHelpRequestDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnOK, @NonNull ListView lvContacts) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.lvContacts = lvContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactsHelpRequestDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is used for layout parameters, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddContactsHelpRequestDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout parameters, but attaching happens separately below so that
    // the inflater returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.add_contacts_help_request_dlg, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnCancel, then btnOK, then lvContacts. If btnOK and lvContacts are both missing, the
   * message names btnOK.
   */
  @NonNull
  public static AddContactsHelpRequestDlgBinding bind(@NonNull View rootView) {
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

      id = R.id.lvContacts;
      ListView lvContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvContacts == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new AddContactsHelpRequestDlgBinding((RelativeLayout) rootView, btnCancel, btnOK,
          lvContacts);
    }
    // id is the last one tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
