/*
 * Holds typed references to the views of R.layout.activity_ondemand_create, whose root must be a
 * LinearLayout. An instance comes only from inflate or bind: inflate builds the view tree and
 * passes its root to bind, and bind finds each required child by id, wraps the included toolbar in
 * its own ToolbarBinding, and hands everything to the private constructor. If any required child
 * is absent, bind throws instead of returning a partial binding.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

public final class ActivityOndemandCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ODTextView lblNoInternet;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  /**
   * Private, so only bind creates instances, and only after every view has been found.
   */
  private ActivityOndemandCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ODTextView lblNoInternet,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.lblNoInternet = lblNoInternet;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOndemandCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOndemandCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind always receives the layout's own root, then
    // attaches it by hand; parent must be non-null when attachToParent is true, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ondemand_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOndemandCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking the result, so breaking out of this block leaves
    // id naming the first view that was not found.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.lblNoInternet;
      ODTextView lblNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (lblNoInternet == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      View main_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (main_toolbar == null) {
        break missingId;
      }
      // The included toolbar's root is passed to ToolbarBinding.bind, which checks that layout's
      // own required views.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityOndemandCreateBinding((LinearLayout) rootView, fragmentContainer,
          lblNoInternet, mainAppBarLayout, mainToolbar, topTabLayoutContainer);
    }
    // For example, if lblNoInternet is missing, id still holds R.id.lblNoInternet and the message
    // carries that id's full resource name; any views checked later are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
