/*
 * Binds the sizing_member_list_item layout, a LinearLayout root with a GMCheckBox, a plain View,
 * an AvatarView and three GMTextViews. Either inflate overload inflates the resource and hands the
 * root to bind. bind finds all six children by ID in field order and builds the binding only if
 * every one is present.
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

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class SizingMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  /**
   * Declared as plain View, so the lookup accepts a view of any class at that ID.
   */
  @NonNull
  public final View dividerUpdatedBy;

  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final GMTextView memberListName;

  @NonNull
  public final GMTextView tvStatus;

  @NonNull
  public final GMTextView tvUpdatedBy;

  private SizingMemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull View dividerUpdatedBy,
      @NonNull AvatarView imgAvatar, @NonNull GMTextView memberListName,
      @NonNull GMTextView tvStatus, @NonNull GMTextView tvUpdatedBy) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dividerUpdatedBy = dividerUpdatedBy;
    this.imgAvatar = imgAvatar;
    this.memberListName = memberListName;
    this.tvStatus = tvStatus;
    this.tvUpdatedBy = tvUpdatedBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned root is this layout's own LinearLayout, which bind
    // needs. Attaching, when requested, follows through parent.addView.
    View root = inflater.inflate(R.layout.sizing_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingMemberListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID assignment ahead of each lookup lets a break report the right view. When checkBox and
    // dividerUpdatedBy are found but img_avatar is not, id is R.id.img_avatar and the three text
    // views after it are not searched.
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dividerUpdatedBy;
      View dividerUpdatedBy = ViewBindings.findChildViewById(rootView, id);
      if (dividerUpdatedBy == null) {
        break missingId;
      }

      // This resource ID and the next one use underscores while their fields use camel case; a
      // field name need not match the spelling of its ID.
      id = R.id.img_avatar;
      AvatarView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.member_list_name;
      GMTextView memberListName = ViewBindings.findChildViewById(rootView, id);
      if (memberListName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUpdatedBy;
      GMTextView tvUpdatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedBy == null) {
        break missingId;
      }

      return new SizingMemberListItemBinding((LinearLayout) rootView, checkBox, dividerUpdatedBy,
          imgAvatar, memberListName, tvStatus, tvUpdatedBy);
    }
    // getResourceName gives the ID's name and not its number, so the message names the missing
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
