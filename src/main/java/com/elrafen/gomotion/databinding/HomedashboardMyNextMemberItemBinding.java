/*
 * Holds typed references to the views of the homedashboard_my_next_member_item layout, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds each required child by ID and hands them all to the private
 * constructor, and it can also be called directly on a tree inflated elsewhere. A missing child
 * stops bind with a NullPointerException naming that ID, so every child field of a returned
 * instance refers to a found view.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardMyNextListView;

public final class HomedashboardMyNextMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlContainer;

  @NonNull
  public final AvatarIndicatorImageGroupView ivAvatar;

  @NonNull
  public final ImageView ivViewAll;

  @NonNull
  public final HomeDashboardMyNextListView list;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llViewAll;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvViewAll;

  private HomedashboardMyNextMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlContainer, @NonNull AvatarIndicatorImageGroupView ivAvatar,
      @NonNull ImageView ivViewAll, @NonNull HomeDashboardMyNextListView list,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llViewAll, @NonNull GMTextView tvName,
      @NonNull GMTextView tvViewAll) {
    this.rootView = rootView;
    this.ctlContainer = ctlContainer;
    this.ivAvatar = ivAvatar;
    this.ivViewAll = ivViewAll;
    this.list = list;
    this.llHeader = llHeader;
    this.llViewAll = llViewAll;
    this.tvName = tvName;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardMyNextMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflater no container to build layout params from, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardMyNextMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here and attaching is done by hand below, so the returned root is
    // always the inflated layout rather than the parent; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.homedashboard_my_next_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardMyNextMemberItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every child exists.
      ConstraintLayout ctlContainer = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      AvatarIndicatorImageGroupView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivViewAll;
      ImageView ivViewAll = ViewBindings.findChildViewById(rootView, id);
      if (ivViewAll == null) {
        break missingId;
      }

      id = R.id.list;
      HomeDashboardMyNextListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llViewAll;
      LinearLayout llViewAll = ViewBindings.findChildViewById(rootView, id);
      if (llViewAll == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      GMTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new HomedashboardMyNextMemberItemBinding((ConstraintLayout) rootView, ctlContainer,
          ivAvatar, ivViewAll, list, llHeader, llViewAll, tvName, tvViewAll);
    }
    // Turns the recorded ID into its full resource name in package:id/entry form; if tvName was
    // the first lookup to fail, for instance, the message ends with id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
