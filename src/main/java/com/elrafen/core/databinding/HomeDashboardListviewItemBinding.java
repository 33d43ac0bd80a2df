/*
 * Binds the home_dashboard_listview_item layout, a RelativeLayout root with six child views kept
 * in final fields. inflate creates the tree, adds it to the parent only when asked, and then calls
 * bind. bind checks container, headerItem, iconTitle, navigateViewContainer, navigation and title
 * in that order. It returns a binding only when all six are found, and otherwise throws an
 * exception naming the first one missing.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HomeDashboardListviewItemBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot, and bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A different view from the root: it is found among the root's descendants, and the root is not
   * searched.
   */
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

  /**
   * Private, so instances are built only by bind, after every lookup has passed.
   */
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
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens in addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.home_dashboard_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardListviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id set to its resource id. If iconTitle and title
    // are both absent, only iconTitle is reported.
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

      // Reached only when all six views are present. The cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new HomeDashboardListviewItemBinding((RelativeLayout) rootView, container, headerItem,
          iconTitle, navigateViewContainer, navigation, title);
    }
    // Runs only after a failed lookup and converts the stored id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
