/*
 * Binds the birthday_tracker_sub_item layout to four child views plus the root itself, all held in
 * final fields. inflate creates the tree and calls bind. bind resolves each child id in turn and
 * throws a NullPointerException that names the first one absent. The container field needs no
 * lookup, because it is the root view.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class BirthdayTrackerSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  /**
   * Refers to the same object as rootView, so a change made through container or through getRoot
   * affects one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtName;

  private BirthdayTrackerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull RelativeLayout container,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull GMTextView txtDescription,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
    this.swimmerAvatar = swimmerAvatar;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayTrackerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument form calls this with null and false; here parent is passed on so the root's
   * layout params can be resolved against it.
   */
  @NonNull
  public static BirthdayTrackerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.birthday_tracker_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayTrackerSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // container is the root view itself, so no id check is made for it; this cast runs before
      // the later lookups, so a root of the wrong type throws ClassCastException even if
      // swimmerAvatar is also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as container, after a second cast of the
      // same object.
      return new BirthdayTrackerSubItemBinding((RelativeLayout) rootView, chkSelect, container,
          swimmerAvatar, txtDescription, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
