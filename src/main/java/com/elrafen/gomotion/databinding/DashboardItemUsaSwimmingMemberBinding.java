/*
 * Ties the dashboard_item_usa_swimming_member layout to three views: avatar, registrationInfoView
 * and tvName. inflate builds the tree and hands its root to bind, which finds each view by id.
 * bind builds the binding only when all three exist, and the first one not found ends it with a
 * NullPointerException naming its id.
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

import com.elrafen.gomocomponents.widgets.GMIconTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

/**
 * A view binding class for the layout file 'dashboard_item_usa_swimming_member.xml'.
 */
public final class DashboardItemUsaSwimmingMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared AvatarIndicatorImageGroupView, so a view of another type under R.id.avatar makes bind
   * fail with a ClassCastException.
   */
  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final GMIconTextView registrationInfoView;

  @NonNull
  public final GMTextView tvName;

  private DashboardItemUsaSwimmingMemberBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar,
      @NonNull GMIconTextView registrationInfoView, @NonNull GMTextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.registrationInfoView = registrationInfoView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemUsaSwimmingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemUsaSwimmingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so bind always receives the layout's own root. A true
    // attachToParent with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.dashboard_item_usa_swimming_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemUsaSwimmingMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one falls through to the error below.
    int id;
    // id holds the value of whichever lookup broke out, tried in the order avatar,
    // registrationInfoView, tvName.
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.registrationInfoView;
      GMIconTextView registrationInfoView = ViewBindings.findChildViewById(rootView, id);
      if (registrationInfoView == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, even after all
      // three lookups succeeded.
      return new DashboardItemUsaSwimmingMemberBinding((LinearLayout) rootView, avatar,
          registrationInfoView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
