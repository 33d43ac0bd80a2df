/*
 * Ties the contact_instructor_fragment_dialog layout to two fields, the ODTextView txtEmailTo and
 * the ODEditText txtMessage. inflate builds the tree and hands its root to bind, which looks up
 * both by id. bind returns a binding only when both exist, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * A view binding class for the layout file 'contact_instructor_fragment_dialog.xml'.
 */
public final class ContactInstructorFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtEmailTo;

  /**
   * Declared ODEditText, unlike txtEmailTo, so a view of another type under this id makes bind
   * fail with a ClassCastException.
   */
  @NonNull
  public final ODEditText txtMessage;

  private ContactInstructorFragmentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtEmailTo, @NonNull ODEditText txtMessage) {
    this.rootView = rootView;
    this.txtEmailTo = txtEmailTo;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInstructorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactInstructorFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; only the addView below does, and that needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.contact_instructor_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInstructorFragmentDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one falls through to the error below.
    int id;
    missingId: {
      id = R.id.txtEmailTo;
      ODTextView txtEmailTo = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailTo == null) {
        break missingId;
      }

      // Checked second, so if both views are missing only txtEmailTo is named in the exception.
      id = R.id.txtMessage;
      ODEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new ContactInstructorFragmentDialogBinding((LinearLayout) rootView, txtEmailTo,
          txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
