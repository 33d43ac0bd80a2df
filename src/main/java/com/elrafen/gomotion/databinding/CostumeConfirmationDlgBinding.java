/*
 * Ties the costume_confirmation_dlg layout to seven fields: three GMButton, three LinearLayout
 * containers and one MemberDetailInfoView. inflate creates the tree from that resource and passes
 * its root to bind. bind looks each child up by id in turn and builds the binding only when all
 * seven are found. A missing id ends bind with a NullPointerException naming it, so a returned
 * binding never holds a null field.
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

import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomotion.R;

/**
 * A view binding class for the layout file 'costume_confirmation_dlg.xml'.
 */
public final class CostumeConfirmationDlgBinding implements ViewBinding {
  /**
   * The root is a LinearLayout like llAction, llContent and llNoteMsg, but those three are found
   * among its descendants, so none of them is the root itself; the root is reached only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancelButton;

  @NonNull
  public final GMButton editButton;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNoteMsg;

  @NonNull
  public final MemberDetailInfoView memberDetailInfoView;

  @NonNull
  public final GMButton saveButton;

  /**
   * Parameters are assigned by position, and the three GMButton and three LinearLayout parameters
   * are interleaved, so a reordered argument in bind would compile and silently bind the wrong
   * view.
   */
  private CostumeConfirmationDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton cancelButton, @NonNull GMButton editButton, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llNoteMsg,
      @NonNull MemberDetailInfoView memberDetailInfoView, @NonNull GMButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.editButton = editButton;
    this.llAction = llAction;
    this.llContent = llContent;
    this.llNoteMsg = llNoteMsg;
    this.memberDetailInfoView = memberDetailInfoView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostumeConfirmationDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CostumeConfirmationDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root. When given, parent only
    // supplies layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.costume_confirmation_dlg, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostumeConfirmationDlgBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one falls through to the error below.
    int id;
    // Lookups run in field order starting with cancelButton and ending with saveButton; the id of
    // the first one that comes back null is what the throw reports.
    missingId: {
      id = R.id.cancelButton;
      GMButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      GMButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llNoteMsg;
      LinearLayout llNoteMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoteMsg == null) {
        break missingId;
      }

      id = R.id.memberDetailInfoView;
      // Declared MemberDetailInfoView, so a view of another type under this id makes bind fail
      // with a ClassCastException here.
      MemberDetailInfoView memberDetailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailInfoView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      GMButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new CostumeConfirmationDlgBinding((LinearLayout) rootView, cancelButton, editButton,
          llAction, llContent, llNoteMsg, memberDetailInfoView, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
