/*
 * Binds the term_condition_dlg layout, a RelativeLayout holding two ODButton controls and four
 * ODTextView fields, to typed references. inflate creates the tree and passes it to bind, which
 * looks up the six children by id and builds the object only when all are present. Callers reach
 * the views through the public final fields and the root through getRoot. Nothing here sets text
 * or listeners. The instance is a fixed holder of references.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TermConditionDlgBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, typed as RelativeLayout because bind
   * casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton dialogTermConditionButtonAccept;

  @NonNull
  public final ODButton dialogTermConditionButtonCancel;

  @NonNull
  public final ODTextView dialogTermConditionContent;

  @NonNull
  public final ODTextView dialogTermConditionLink;

  @NonNull
  public final ODTextView dialogTermConditionLinkPolicy;

  @NonNull
  public final ODTextView dialogTermConditionTitle;

  private TermConditionDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton dialogTermConditionButtonAccept,
      @NonNull ODButton dialogTermConditionButtonCancel,
      @NonNull ODTextView dialogTermConditionContent, @NonNull ODTextView dialogTermConditionLink,
      @NonNull ODTextView dialogTermConditionLinkPolicy,
      @NonNull ODTextView dialogTermConditionTitle) {
    this.rootView = rootView;
    this.dialogTermConditionButtonAccept = dialogTermConditionButtonAccept;
    this.dialogTermConditionButtonCancel = dialogTermConditionButtonCancel;
    this.dialogTermConditionContent = dialogTermConditionContent;
    this.dialogTermConditionLink = dialogTermConditionLink;
    this.dialogTermConditionLinkPolicy = dialogTermConditionLinkPolicy;
    this.dialogTermConditionTitle = dialogTermConditionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermConditionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place getRoot where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermConditionDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout params, and attachment
    // happens in the next step if requested.
    View root = inflater.inflate(R.layout.term_condition_dlg, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermConditionDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Success returns from inside the block; falling out of it means a lookup returned null.
    // Checks run from accept button to title, so if the cancel button and the title are both
    // missing, the error names dialog_term_condition_button_cancel.
    missingId: {
      id = R.id.dialog_term_condition_button_accept;
      ODButton dialogTermConditionButtonAccept = ViewBindings.findChildViewById(rootView, id);
      if (dialogTermConditionButtonAccept == null) {
        break missingId;
      }

      id = R.id.dialog_term_condition_button_cancel;
      ODButton dialogTermConditionButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogTermConditionButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_term_condition_content;
      ODTextView dialogTermConditionContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogTermConditionContent == null) {
        break missingId;
      }

      id = R.id.dialog_term_condition_link;
      ODTextView dialogTermConditionLink = ViewBindings.findChildViewById(rootView, id);
      if (dialogTermConditionLink == null) {
        break missingId;
      }

      id = R.id.dialog_term_condition_link_policy;
      ODTextView dialogTermConditionLinkPolicy = ViewBindings.findChildViewById(rootView, id);
      if (dialogTermConditionLinkPolicy == null) {
        break missingId;
      }

      id = R.id.dialog_term_condition_title;
      ODTextView dialogTermConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTermConditionTitle == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a RelativeLayout, even though
      // every child was found.
      return new TermConditionDlgBinding((RelativeLayout) rootView,
          dialogTermConditionButtonAccept, dialogTermConditionButtonCancel,
          dialogTermConditionContent, dialogTermConditionLink, dialogTermConditionLinkPolicy,
          dialogTermConditionTitle);
    }
    // The resource name, not the raw integer, goes into the message so a missing view can be
    // identified from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
