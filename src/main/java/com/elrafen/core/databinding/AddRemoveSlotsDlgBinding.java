/*
 * Gives typed, final access to the six required views of the add_remove_slots_dlg layout: three
 * ODButtons, the content LinearLayout, the ODEditText txtSlots and the ODTextView txtTitle. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id
 * in a fixed order and builds the binding only when all six exist. Otherwise it throws a
 * NullPointerException naming the first absent id. getRoot hands back the same RelativeLayout that
 * bind received.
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
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddRemoveSlotsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODButton btnNeutral;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODEditText txtSlots;

  @NonNull
  public final ODTextView txtTitle;

  private AddRemoveSlotsDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull ODButton btnNeutral, @NonNull LinearLayout content,
      @NonNull ODEditText txtSlots, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnNeutral = btnNeutral;
    this.content = content;
    this.txtSlots = txtSlots;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRemoveSlotsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRemoveSlotsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, because with attachToRoot true, inflate would return
    // the parent itself; attaching by hand keeps root pointing at the layout's own top view for
    // bind.
    View root = inflater.inflate(R.layout.add_remove_slots_dlg, parent, false);
    // Calling with true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRemoveSlotsDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the message: if both btnDone and txtTitle are absent, id still
      // holds R.id.btnDone when the block breaks, and txtTitle is never searched.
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

      id = R.id.btnNeutral;
      ODButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      ODEditText txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root class
      // throws ClassCastException here instead of the missing-view error.
      return new AddRemoveSlotsDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, btnNeutral,
          content, txtSlots, txtTitle);
    }
    // getResourceName expands the integer id to its full package:type/entry name, so the message
    // identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
