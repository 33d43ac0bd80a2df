/*
 * Wraps the add_or_update_canned_mess_dlg layout and keeps final references to its four required
 * children: two buttons, an edit field and a title text. The inflate overloads create the view
 * tree and end in bind. bind looks up the children by id in order and either builds the instance
 * or throws with the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddOrUpdateCannedMessDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final ODEditText txtNewMessage;

  @NonNull
  public final ODTextView txtTitleMess;

  /**
   * Called only by bind once all four lookups have returned non-null views.
   */
  private AddOrUpdateCannedMessDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnSave, @NonNull ODEditText txtNewMessage,
      @NonNull ODTextView txtTitleMess) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.txtNewMessage = txtNewMessage;
    this.txtTitleMess = txtTitleMess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOrUpdateCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOrUpdateCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the explicit addView below,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.add_or_update_canned_mess_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOrUpdateCannedMessDlgBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that failed.
    int id;
    // The first null lookup leaves the block, so if btnSave and txtTitleMess are both missing,
    // only btnSave is reported.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.txtNewMessage;
      ODEditText txtNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNewMessage == null) {
        break missingId;
      }

      id = R.id.txtTitleMess;
      ODTextView txtTitleMess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleMess == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, not the
      // missing-view error.
      return new AddOrUpdateCannedMessDlgBinding((RelativeLayout) rootView, btnCancel, btnSave,
          txtNewMessage, txtTitleMess);
    }
    // Reached only by a break. The id becomes a name of the form package:id/entry, for example
    // ending in id/txtNewMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
