/*
 * Binds the homedashboard_my_next_listview_item layout, whose ConstraintLayout root holds an
 * ImageView, two GMTextViews and a divider View. inflate creates the tree and calls bind. bind
 * uses the root as ctlMain and looks up the four children by ID in order. It either returns a
 * binding holding all of them or throws an exception naming the first missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomedashboardMyNextListviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvDate;

  @NonNull
  public final GMTextView tvName;

  /**
   * Declared as a plain View, so the divider in the layout can be of any view class.
   */
  @NonNull
  public final View vDivider;

  private HomedashboardMyNextListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivIcon, @NonNull GMTextView tvDate,
      @NonNull GMTextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivIcon = ivIcon;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardMyNextListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardMyNextListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams; false means the view is added in the lines below,
    // and only when asked.
    View root = inflater.inflate(R.layout.homedashboard_my_next_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardMyNextListviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ctlMain and the root are the same object, and the cast fails early with ClassCastException
      // for a root of another class.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // tvDate is checked before tvName, so when both are absent the error names tvDate.
      id = R.id.tvDate;
      GMTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new HomedashboardMyNextListviewItemBinding((ConstraintLayout) rootView, ctlMain, ivIcon,
          tvDate, tvName, vDivider);
    }
    // id is the ID of the lookup that broke out of the block; getResourceName turns it into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
