/*
 * Gives typed access to the home_dashboard_pos_container_tab layout: a LinearLayout root with a
 * header title button, a time dropdown, a container, and a bottom row with a detail button. The
 * inflate overloads create the tree and hand its root to bind. bind looks up each of the five
 * children by id and throws with the first missing view's name, so a binding is never built with a
 * null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

/**
 * All fields are final and set once, so each binding instance refers to exactly one inflated tree.
 */
public final class HomeDashboardPosContainerTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnBottomDetail;

  @NonNull
  public final AppCompatButton btnHeaderTitle;

  @NonNull
  public final ODCompoundButton btnTimeDropdown;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final LinearLayout vContainer;

  private HomeDashboardPosContainerTabBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnBottomDetail, @NonNull AppCompatButton btnHeaderTitle,
      @NonNull ODCompoundButton btnTimeDropdown, @NonNull LinearLayout ltBottom,
      @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.btnBottomDetail = btnBottomDetail;
    this.btnHeaderTitle = btnHeaderTitle;
    this.btnTimeDropdown = btnTimeDropdown;
    this.ltBottom = ltBottom;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardPosContainerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardPosContainerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the root is returned, and adds it to the parent only when asked; a
    // parent must be given whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_dashboard_pos_container_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the five children in field order, and the first one found missing is the one reported.
   */
  @NonNull
  public static HomeDashboardPosContainerTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBottomDetail;
      GMButton btnBottomDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomDetail == null) {
        break missingId;
      }

      id = R.id.btnHeaderTitle;
      AppCompatButton btnHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderTitle == null) {
        break missingId;
      }

      id = R.id.btnTimeDropdown;
      ODCompoundButton btnTimeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeDropdown == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is some other type throws
      // ClassCastException instead of the missing-view error.
      return new HomeDashboardPosContainerTabBinding((LinearLayout) rootView, btnBottomDetail,
          btnHeaderTitle, btnTimeDropdown, ltBottom, vContainer);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
