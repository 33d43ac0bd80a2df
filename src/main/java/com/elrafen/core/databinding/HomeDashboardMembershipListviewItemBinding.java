/*
 * Binds the membership list-view row layout to typed fields for its avatar group, send-message
 * icon, description text and name text. inflate hands the inflated root to bind, which looks up
 * four child views by ID. bind throws a NullPointerException naming the first one that is absent.
 * The container field is the root view itself rather than a looked-up child, so container and
 * getRoot return the same LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HomeDashboardMembershipListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final ImageView btnSendMsg;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtName;

  private HomeDashboardMembershipListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull ImageView btnSendMsg,
      @NonNull LinearLayout container, @NonNull ODTextView txtDescription,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnSendMsg = btnSendMsg;
    this.container = container;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardMembershipListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMembershipListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the row root; parent, when given, only supplies
    // layout params, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_dashboard_membership_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMembershipListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so the error path after the block reports whichever ID
    // was absent.
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnSendMsg;
      ImageView btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById only searches descendants. The
      // container is taken as the root itself, and this step never breaks out of the block.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new HomeDashboardMembershipListviewItemBinding((LinearLayout) rootView, avatar,
          btnSendMsg, container, txtDescription, txtName);
    }
    // Only the first missing ID is named. For example, with avatar present and btnSendMsg absent,
    // the message ends in btnSendMsg's resource name and the two text views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
