/*
 * Binds the dashboard list view item, whose RelativeLayout root contains a nested RelativeLayout
 * container, a header LinearLayout, two ImageViews, a navigation LinearLayout and an ODTextView
 * title. inflate builds the view tree and delegates to bind. bind looks up the six ids under the
 * root and returns a fully populated binding or throws.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HomeDashboardListviewItemBinding implements ViewBinding {
  /**
   * The layout's root view, handed back by getRoot; container is a separate field found by its own
   * id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout headerItem;

  @NonNull
  public final ImageView iconTitle;

  @NonNull
  public final LinearLayout navigateViewContainer;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final ODTextView title;

  private HomeDashboardListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout headerItem,
      @NonNull ImageView iconTitle, @NonNull LinearLayout navigateViewContainer,
      @NonNull ImageView navigation, @NonNull ODTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.headerItem = headerItem;
    this.iconTitle = iconTitle;
    this.navigateViewContainer = navigateViewContainer;
    this.navigation = navigation;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params apply without adding the
    // view; the flag check below then decides whether to add it.
    View root = inflater.inflate(R.layout.home_dashboard_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run container, headerItem, iconTitle, navigateViewContainer, navigation, title; the
    // first null stops the chain, so a layout missing both iconTitle and title reports only
    // iconTitle.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerItem;
      LinearLayout headerItem = ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }

      id = R.id.iconTitle;
      ImageView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.navigateViewContainer;
      LinearLayout navigateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateViewContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HomeDashboardListviewItemBinding((RelativeLayout) rootView, container, headerItem,
          iconTitle, navigateViewContainer, navigation, title);
    }
    // Reached only by a break; id then names the view not found, and getResourceName turns it into
    // a readable "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so code that catches a missing-view error
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
