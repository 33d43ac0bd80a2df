/*
 * Holds typed references to the root and six id-tagged children of the staff_item layout, whose
 * root must be a RelativeLayout. Both inflate methods end in bind, and bind can also be called on
 * a tree inflated elsewhere. bind looks the children up by id in a fixed order and throws at the
 * first absent one, so an instance exists only with every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class StaffItemBinding implements ViewBinding {
  /**
   * Private, with getRoot narrowing the ViewBinding return type from View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final AvatarIndicatorImageGroupView staffAvatar;

  @NonNull
  public final ODTextView txtContactType;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private so instances come only from bind, after all six lookups have succeeded.
   */
  private StaffItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull CheckBox chkSelect, @NonNull LinearLayout infoPanel,
      @NonNull AvatarIndicatorImageGroupView staffAvatar, @NonNull ODTextView txtContactType,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.infoPanel = infoPanel;
    this.staffAvatar = staffAvatar;
    this.txtContactType = txtContactType;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root; the parent, if any,
    // only supplies layout params, and a true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.staff_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.info_panel;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.staffAvatar;
      AvatarIndicatorImageGroupView staffAvatar = ViewBindings.findChildViewById(rootView, id);
      if (staffAvatar == null) {
        break missingId;
      }

      id = R.id.txtContactType;
      ODTextView txtContactType = ViewBindings.findChildViewById(rootView, id);
      if (txtContactType == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast needs the tree's root to be a RelativeLayout, otherwise ClassCastException is
      // thrown even though all six children were found.
      return new StaffItemBinding((RelativeLayout) rootView, bottomLine, chkSelect, infoPanel,
          staffAvatar, txtContactType, txtName);
    }
    // Reached only by a break, with id left at the lookup that failed: if bottomLine is found but
    // chkSelect is not, the chkSelect id's name is reported and the later four ids are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
