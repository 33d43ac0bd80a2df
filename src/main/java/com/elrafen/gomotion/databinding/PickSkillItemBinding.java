/*
 * Binds the pick_skill_item layout: a RelativeLayout root with a check box, two image views and an
 * ODTextView. inflate builds it from R.layout.pick_skill_item, and bind collects the four children
 * by id, constructing the binding only when all four are present. The root itself is kept as
 * rootView and returned by getRoot.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PickSkillItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView icnRecord;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ODTextView txtSkillName;

  private PickSkillItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView icnRecord, @NonNull ImageView imgStatus, @NonNull ODTextView txtSkillName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icnRecord = icnRecord;
    this.imgStatus = imgStatus;
    this.txtSkillName = txtSkillName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickSkillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickSkillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row layout params sized for that parent
    // without adding it. The add happens below only on request.
    View root = inflater.inflate(R.layout.pick_skill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickSkillItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run checkbox, icnRecord, imgStatus, txtSkillName, and the first missing one ends the
    // block while id keeps its value for the message.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icnRecord;
      ImageView icnRecord = ViewBindings.findChildViewById(rootView, id);
      if (icnRecord == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.txtSkillName;
      // ODTextView comes from another widget package than GMTextView. A view with this id of
      // another class fails with ClassCastException at this assignment.
      ODTextView txtSkillName = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillName == null) {
        break missingId;
      }

      // The root is cast, not searched, so a layout whose top view is not a RelativeLayout throws
      // ClassCastException here.
      return new PickSkillItemBinding((RelativeLayout) rootView, checkbox, icnRecord, imgStatus,
          txtSkillName);
    }
    // For example, a layout without imgStatus produces a message naming R.id.imgStatus, and
    // txtSkillName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
