/*
 * Gives typed access to the account_notes_edit_view layout, which has a LinearLayout root with two
 * text labels and one ODEditText notes field. inflate creates the tree and passes its root to
 * bind, which finds the three views by id, in order, and throws naming the first one that is
 * absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountNotesEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblRTEditor;

  @NonNull
  public final ODEditText txtNotes;

  private AccountNotesEditViewBinding(@NonNull LinearLayout rootView, @NonNull ODTextView lblNotes,
      @NonNull ODTextView lblRTEditor, @NonNull ODEditText txtNotes) {
    this.rootView = rootView;
    this.lblNotes = lblNotes;
    this.lblRTEditor = lblRTEditor;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotesEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent for its layout parameters but is attached only through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static AccountNotesEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_notes_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root with lblNotes, lblRTEditor and txtNotes among its descendants;
   * lblNotes is checked first, so it is the one reported when several are missing.
   */
  @NonNull
  public static AccountNotesEditViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblRTEditor;
      ODTextView lblRTEditor = ViewBindings.findChildViewById(rootView, id);
      if (lblRTEditor == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      // An ODEditText is expected under this id; a view of another class here passes the null
      // check but fails with ClassCastException at this assignment.
      ODEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // The binding exists only once all three views are found, and the root must cast to
      // LinearLayout.
      return new AccountNotesEditViewBinding((LinearLayout) rootView, lblNotes, lblRTEditor,
          txtNotes);
    }
    // The id left from the last lookup is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
