/*
 * Binds the finance_edit_note_view layout, a LinearLayout holding two MsEditText fields, save and
 * cancel ODButtons, an edit icon, a title and two inner LinearLayouts. Callers inflate through
 * either inflate overload or wrap an existing view with bind. bind checks eight ids in declaration
 * order and passes them to the private constructor, so every public field is set once and never
 * null. A missing id stops the search at that point and ends in a NullPointerException carrying
 * its resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class FinanceEditNoteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout, not a Button, so any click handling sits on the layout itself.
   */
  @NonNull
  public final LinearLayout btnEditDescription;

  @NonNull
  public final ODButton cancel;

  @NonNull
  public final MsEditText description;

  @NonNull
  public final LinearLayout editDescription;

  /**
   * A separate view from description, with its own id, even though both share the MsEditText type.
   */
  @NonNull
  public final MsEditText editTextDescription;

  @NonNull
  public final ImageView imgEditDescription;

  @NonNull
  public final ODButton save;

  @NonNull
  public final TextView titleDescription;

  private FinanceEditNoteViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnEditDescription, @NonNull ODButton cancel,
      @NonNull MsEditText description, @NonNull LinearLayout editDescription,
      @NonNull MsEditText editTextDescription, @NonNull ImageView imgEditDescription,
      @NonNull ODButton save, @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.btnEditDescription = btnEditDescription;
    this.cancel = cancel;
    this.description = description;
    this.editDescription = editDescription;
    this.editTextDescription = editTextDescription;
    this.imgEditDescription = imgEditDescription;
    this.save = save;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceEditNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_* attributes are dropped, and the
    // caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceEditNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView after inflation, so bind always sees the layout root.
    // A null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.finance_edit_note_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceEditNoteViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the value left after a break is the missing one. For
    // example, with cancel and save both absent, cancel is reported because it comes first.
    missingId: {
      id = R.id.btnEditDescription;
      LinearLayout btnEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDescription == null) {
        break missingId;
      }

      id = R.id.cancel;
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      MsEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.editDescription;
      LinearLayout editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.editTextDescription;
      MsEditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.imgEditDescription;
      ImageView imgEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (imgEditDescription == null) {
        break missingId;
      }

      id = R.id.save;
      ODButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FinanceEditNoteViewBinding((LinearLayout) rootView, btnEditDescription, cancel,
          description, editDescription, editTextDescription, imgEditDescription, save,
          titleDescription);
    }
    // Runs only after a break from the block. getResourceName turns the stored int into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
