/*
 * Binds the homedashboard_icon_text_empty_item layout: its ConstraintLayout root, an ImageView, a
 * GMTextView and a plain divider View. inflate produces the tree and passes it to bind. bind
 * resolves the three children by ID and throws an exception naming the first ID it cannot find.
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

public final class HomedashboardIconTextEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself rather than to a child; bind fills it from rootView.
   */
  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvText;

  /**
   * Typed only as View, so a view of any class that has this ID in the layout is accepted.
   */
  @NonNull
  public final View vDivider;

  private HomedashboardIconTextEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivIcon, @NonNull GMTextView tvText,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardIconTextEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardIconTextEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homedashboard_icon_text_empty_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardIconTextEmptyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as ctlMain, so a root of any other class throws ClassCastException here,
      // before any ID is checked.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new HomedashboardIconTextEmptyItemBinding((ConstraintLayout) rootView, ctlMain, ivIcon,
          tvText, vDivider);
    }
    // Reached only after a break, with id holding the first missing ID in lookup order: ivIcon,
    // then tvText, then vDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
