/*
 * Turns the fragment_dashboard_home layout into typed references to its ten child views plus the
 * RelativeLayout root. Either inflate overload builds the tree and hands the root to bind. bind
 * finds each child by ID in a fixed order and stops at the first that is absent. It then throws
 * with that ID's resource name instead of returning a partly filled object. The binding keeps no
 * state beyond these final view references, all taken from one hierarchy.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FragmentDashboardHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. getRoot's return type is RelativeLayout rather
   * than the View that ViewBinding declares, so callers get the layout type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final ODTextView btnRetry;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final GMTextView lblGrandName;

  @NonNull
  public final ODTextView lblLoadState;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final SwipeRefreshLayout ltParentList;

  @NonNull
  public final LinearLayout ltProcessData;

  @NonNull
  public final ProgressBar processingBar;

  @NonNull
  public final VerticalHomeDashboardListView verticalListView;

  private FragmentDashboardHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull ODTextView btnRetry,
      @NonNull RelativeLayout header, @NonNull GMTextView lblGrandName,
      @NonNull ODTextView lblLoadState, @NonNull ImageView logo,
      @NonNull SwipeRefreshLayout ltParentList, @NonNull LinearLayout ltProcessData,
      @NonNull ProgressBar processingBar, @NonNull VerticalHomeDashboardListView verticalListView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnRetry = btnRetry;
    this.header = header;
    this.lblGrandName = lblGrandName;
    this.lblLoadState = lblLoadState;
    this.logo = logo;
    this.ltParentList = ltParentList;
    this.ltProcessData = ltProcessData;
    this.processingBar = processingBar;
    this.verticalListView = verticalListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root receives no layout parameters from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the fragment_dashboard_home root rather than the
    // parent, and bind must receive that root. Any attaching is done by addView just below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run from avatar through verticalListView and end at the first failure, so only
    // one missing ID is reported even when several are absent. For example, with both logo and
    // processingBar absent, id holds R.id.logo at the break.
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      ODTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lblGrandName;
      GMTextView lblGrandName = ViewBindings.findChildViewById(rootView, id);
      if (lblGrandName == null) {
        break missingId;
      }

      id = R.id.lblLoadState;
      ODTextView lblLoadState = ViewBindings.findChildViewById(rootView, id);
      if (lblLoadState == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ltParentList;
      SwipeRefreshLayout ltParentList = ViewBindings.findChildViewById(rootView, id);
      if (ltParentList == null) {
        break missingId;
      }

      id = R.id.ltProcessData;
      LinearLayout ltProcessData = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessData == null) {
        break missingId;
      }

      id = R.id.processingBar;
      ProgressBar processingBar = ViewBindings.findChildViewById(rootView, id);
      if (processingBar == null) {
        break missingId;
      }

      id = R.id.verticalListView;
      VerticalHomeDashboardListView verticalListView = ViewBindings.findChildViewById(rootView, id);
      if (verticalListView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentDashboardHomeBinding((RelativeLayout) rootView, avatar, btnRetry, header,
          lblGrandName, lblLoadState, logo, ltParentList, ltProcessData, processingBar,
          verticalListView);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name for the
    // message. It throws Resources.NotFoundException if the ID is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
