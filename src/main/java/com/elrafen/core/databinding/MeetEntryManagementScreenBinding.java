/*
 * Collects the eleven named views of meet_entry_management_screen under a RelativeLayout root.
 * These cover the app bars, navigation and tab areas, a swipe-to-refresh container, a pager and a
 * waiting overlay. The toolbar is not held as a bare view. Instead it is a nested ToolbarBinding
 * built from the view found under R.id.main_toolbar, so its inner views are reached through
 * mainToolbar. Inflation always funnels into bind, which checks each id in a fixed order. It
 * constructs the object only after every lookup has succeeded, so all fields are non-null
 * afterwards.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntryManagementScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ltBar;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Nested binding for the included toolbar, created inside bind from the view with id
   * R.id.main_toolbar.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final View separateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private MeetEntryManagementScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ltBar, @NonNull LinearLayout ltNavigation,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull View separateView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull ODTextView txtTitle, @NonNull ViewPager2 viewPager,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltBar = ltBar;
    this.ltNavigation = ltNavigation;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.separateView = separateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
    this.viewPager = viewPager;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntryManagementScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntryManagementScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so root is always the screen's RelativeLayout
    // rather than the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.meet_entry_management_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntryManagementScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The first null ends the search. For example, if viewPager is missing, nine lookups have
    // already succeeded, id is R.id.viewPager, and waitingBackgroundView is never searched.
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

      // The layout id is main_toolbar even though the field is named mainToolbar.
      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind never gets null. It also runs
      // before separateView and the later views are looked up.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.separateView;
      View separateView = ViewBindings.findChildViewById(rootView, id);
      if (separateView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new MeetEntryManagementScreenBinding((RelativeLayout) rootView, ltBar, ltNavigation,
          mainAppBarLayout, binding_mainToolbar, separateView, swipeRefreshLayout, tabLayout,
          topTabLayoutContainer, txtTitle, viewPager, waitingBackgroundView);
    }
    // Converts the int id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
