/*
 * Binds the reports_screen layout. inflate builds the tree, and bind looks up nine required
 * children in a fixed order, from the two app bar layouts through the pager, tabs and title to the
 * waiting layer. The toolbar child is wrapped in its own ToolbarBinding, so callers reach it
 * through mainToolbar rather than as a plain View. The first missing id aborts binding with a
 * NullPointerException carrying that id's resource name.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ReportsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ltBar;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Held as a nested binding rather than a view: the toolbar's root view is found under
   * main_toolbar and passed to ToolbarBinding.bind.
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
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Private so that instances come only from bind, which reaches this call only after every lookup
   * returned a view.
   */
  private ReportsScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout ltBar,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull ViewPager pager, @NonNull View seperator, @NonNull TabLayout tabs,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull ODTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltBar = ltBar;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.pager = pager;
    this.seperator = seperator;
    this.tabs = tabs;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it does not attach; parent, when given, only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.reports_screen, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and each one first records its id, so a break leaves id naming the
    // first missing view.
    missingId: {
      id = R.id.ltBar;
      AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, id);
      if (ltBar == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Looked up as a plain View because the toolbar is stored as a nested binding, not directly.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so bind is never handed null; the nested binding is built
      // before the pager and later views are checked.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.seperator;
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

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      return new ReportsScreenBinding((RelativeLayout) rootView, ltBar, mainAppBarLayout,
          binding_mainToolbar, pager, seperator, tabs, topTabLayoutContainer, txtTitle,
          waitingBackgroundView);
    }
    // Reached only through a break. getResourceName maps the id to a package:id/name string, so a
    // missing tabs view produces a message ending in id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
