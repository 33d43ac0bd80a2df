/*
 * Binds the account_notes_view layout, a ScrollView root holding a container and a notes
 * ODTextView. bind resolves the two views by id, in order, and returns a binding only if both
 * exist; inflate builds the tree first and then calls bind.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountNotesViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtNotes;

  private AccountNotesViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ODTextView txtNotes) {
    this.rootView = rootView;
    this.container = container;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but adds the view only through addView, so attachToParent true needs a
   * non-null parent and root stays the ScrollView.
   */
  @NonNull
  public static AccountNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_notes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView whose descendants hold both ids; if container is missing,
   * txtNotes is never looked up.
   */
  @NonNull
  public static AccountNotesViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      // Both notes layouts use the same R.id.txtNotes, but in this layout the view under that id
      // must be an ODTextView, or the assignment throws ClassCastException.
      ODTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      return new AccountNotesViewBinding((ScrollView) rootView, container, txtNotes);
    }
    // On a missing view the id is turned into its resource name, and the exception below reports
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
