/*
 * Wraps the member_header_group_events_item layout, either inflated here or passed in already
 * built, and keeps typed references to eight of its children beside its LinearLayout root. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order and creates an
 * instance only when all of them are found. A missing child makes bind throw a
 * NullPointerException that names the first absent id, so a partly filled binding is never
 * returned.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberHeaderGroupEventsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final AvatarView imgMemberAvatar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSection;

  @NonNull
  public final GMTextView memberListName;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMTextView tvClassCount;

  /**
   * Private so that only bind creates instances, and bind calls this only after every lookup has
   * returned non-null.
   */
  private MemberHeaderGroupEventsItemBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull AvatarView imgMemberAvatar,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llHeader, @NonNull LinearLayout llSection,
      @NonNull GMTextView memberListName, @NonNull ImageView menuItemHeaderArrow,
      @NonNull GMTextView tvClassCount) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.imgMemberAvatar = imgMemberAvatar;
    this.ivArrow = ivArrow;
    this.llHeader = llHeader;
    this.llSection = llSection;
    this.memberListName = memberListName;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.tvClassCount = tvClassCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberHeaderGroupEventsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberHeaderGroupEventsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that inflate returns the layout's own root rather than parent, which is
    // what bind expects; parent still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.member_header_group_events_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberHeaderGroupEventsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that failed; only a
    // complete pass reaches the return inside.
    missingId: {
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.imgMemberAvatar;
      AvatarView imgMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberAvatar == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llSection;
      LinearLayout llSection = ViewBindings.findChildViewById(rootView, id);
      if (llSection == null) {
        break missingId;
      }

      id = R.id.member_list_name;
      GMTextView memberListName = ViewBindings.findChildViewById(rootView, id);
      if (memberListName == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.tvClassCount;
      GMTextView tvClassCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClassCount == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new MemberHeaderGroupEventsItemBinding((LinearLayout) rootView, headerDividerView,
          imgMemberAvatar, ivArrow, llHeader, llSection, memberListName, menuItemHeaderArrow,
          tvClassCount);
    }
    // If llHeader and llSection are both missing, id holds R.id.llHeader because the lookups stop
    // at the first gap, and getResourceName turns that id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
