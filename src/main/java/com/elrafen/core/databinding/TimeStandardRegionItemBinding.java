/*
 * Binds the time_standard_region_item layout: a LinearLayout root holding a CheckBox, a container
 * LinearLayout, a separator View and a title ODTextView. inflate creates the tree and hands its
 * root to bind. bind finds each child by id, in field order, and throws naming the first one
 * missing. The resulting instance keeps fixed, non-null references to those views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeStandardRegionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as a plain View, so the lookup accepts any kind of view under this id.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private TimeStandardRegionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull LinearLayout container, @NonNull View seperator,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
    this.seperator = seperator;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here means bind receives the layout root itself; parent only informs its
    // layout params.
    View root = inflater.inflate(R.layout.time_standard_region_item, parent, false);
    // Throws if parent is null while attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardRegionItemBinding bind(@NonNull View rootView) {
    // Each lookup first records its id here, so a break leaves the id of the missing view. If
    // chkSelect exists but container does not, id ends as R.id.container.
    int id;
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.container;
      // Unlike the sub-item layout, container here is looked up below rootView, so it must be a
      // child view and not the root.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise this throws ClassCastException.
      return new TimeStandardRegionItemBinding((LinearLayout) rootView, chkSelect, container,
          seperator, txtTitle);
    }
    // Only reached after a break; the message names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
