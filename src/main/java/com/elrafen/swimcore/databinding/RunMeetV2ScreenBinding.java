/*
 * Binds the tabbed screen layout, its app bars, navigation, pager and waiting layer, to typed
 * public fields. inflate creates the tree and hands the root to bind; bind resolves nine required
 * children in a fixed order, wraps the toolbar child in its own ToolbarBinding, and then builds
 * the object. A missing child stops the process with an exception naming it, so no partly filled
 * binding is ever returned.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.swimcore.R;

public final class RunMeetV2ScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot with the RelativeLayout type that bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ltBar;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds a nested binding, not a raw view, so callers reach the toolbar's parts through it.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final View seperator;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private RunMeetV2ScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout ltBar,
      @NonNull LinearLayout ltNavigation, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull ViewPager pager, @NonNull View seperator,
      @NonNull TabLayout tabs, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltBar = ltBar;
    this.ltNavigation = ltNavigation;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.pager = pager;
    this.seperator = seperator;
    this.tabs = tabs;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetV2ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetV2ScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added afterwards and a null
    // parent then fails at addView.
    View root = inflater.inflate(R.layout.run_meet_v2_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetV2ScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so the error can name it.
    int id;
    // Checks run in declaration order; if both pager and tabs are absent, only pager is reported.
    missingId: {
      id = R.id.ltBar;
      AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, id);
      if (ltBar == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // The toolbar child is looked up as a plain View because it is wrapped by another binding
      // right after.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so any exception it throws surfaces ahead
      // of checks for pager and the ids after it.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.seperator;
      // A plain View type accepts any view class under this id.
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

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

      // All nine lookups have succeeded here; the cast still throws if the root is not a
      // RelativeLayout.
      return new RunMeetV2ScreenBinding((RelativeLayout) rootView, ltBar, ltNavigation,
          mainAppBarLayout, binding_mainToolbar, pager, seperator, tabs, topTabLayoutContainer,
          waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
