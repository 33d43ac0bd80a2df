/*
 * Ties the dashboard_item_usa_swimming_header layout, whose root is a RelativeLayout, to its one
 * child field iconTextView. inflate builds the tree and bind looks the child up, throwing a
 * NullPointerException naming the id when it is absent.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMIconTextView;
import com.elrafen.gomotion.R;

/**
 * A view binding class for the layout file 'dashboard_item_usa_swimming_header.xml'.
 */
public final class DashboardItemUsaSwimmingHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMIconTextView iconTextView;

  private DashboardItemUsaSwimmingHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull GMIconTextView iconTextView) {
    this.rootView = rootView;
    this.iconTextView = iconTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemUsaSwimmingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemUsaSwimmingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_item_usa_swimming_header, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemUsaSwimmingHeaderBinding bind(@NonNull View rootView) {
    // With one required view a plain if is enough, so there is no labelled block, but id is still
    // kept in a variable so the message can name it.
    int id = R.id.iconTextView;
    GMIconTextView iconTextView = ViewBindings.findChildViewById(rootView, id);
    if (iconTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The RelativeLayout cast throws ClassCastException if the root is another type, even when
    // iconTextView was found.
    return new DashboardItemUsaSwimmingHeaderBinding((RelativeLayout) rootView, iconTextView);
  }
}
