/*
 * Gives typed access to the swimmer race results screen: a RelativeLayout root holding a content
 * LinearLayout, an app bar, an included toolbar, a tab container and a WaitingLayer. The inflate
 * overloads build the tree and pass its root to bind, which looks up the five children in a fixed
 * order. The toolbar is found as a plain View and wrapped in its own ToolbarBinding, so this
 * binding nests another. The first child not found stops the lookup, and its resource name goes
 * into the thrown NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class SwimmerRaceResultsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Nested binding for the included toolbar, built by ToolbarBinding.bind from the view found
   * under main_toolbar; the toolbar's own child views are reached through it.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private SwimmerRaceResultsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerRaceResultsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerRaceResultsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, so the returned view is this
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.swimmer_race_results_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerRaceResultsScreenBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error below.
    int id;
    // Lookups run in field order, and each assigns id before searching, so a break leaves id at
    // the view that failed. For example, if ltContent and mainAppBarLayout are found but
    // main_toolbar is not, the message names main_toolbar and the later IDs are never checked.
    missingId: {
      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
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
      // Runs only after the null check, so ToolbarBinding.bind never receives null here; anything
      // it throws propagates out of this method.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new SwimmerRaceResultsScreenBinding((RelativeLayout) rootView, ltContent,
          mainAppBarLayout, mainToolbar, topTabLayoutContainer, waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
