/*
 * Binds the workout_tabpager layout after inflating it straight into a caller-supplied parent,
 * which then serves as the binding's root. inflate insists on that parent, attaches the layout's
 * views beneath it, and calls bind on the parent itself rather than on a separate inflated view.
 * bind then looks up a divider view, a TabLayout, a LinearLayout of tabs and an EViewPager by id.
 * It throws with the resource name of the first id it cannot find, so a returned instance always
 * has every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.vn.daltenor.widget.EViewPager;

import java.util.Objects;

public final class WorkoutTabpagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomTabDevider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabpagerTabs;

  @NonNull
  public final EViewPager tabpagerViewPager;

  private WorkoutTabpagerBinding(@NonNull View rootView, @NonNull View bottomTabDevider,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabpagerTabs,
      @NonNull EViewPager tabpagerViewPager) {
    this.rootView = rootView;
    this.bottomTabDevider = bottomTabDevider;
    this.tabLayout = tabLayout;
    this.tabpagerTabs = tabpagerTabs;
    this.tabpagerViewPager = tabpagerViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload, because the views are attached to parent during inflation and
   * the lookups then run against that parent.
   */
  @NonNull
  public static WorkoutTabpagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind works on parent instead.
    inflater.inflate(R.layout.workout_tabpager, parent);
    // The lookups search the whole parent, so another child of parent that already carries one of
    // these ids can be matched instead of the newly inflated view.
    return bind(parent);
  }

  @NonNull
  public static WorkoutTabpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomTabDevider;
      View bottomTabDevider = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabDevider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabpager_tabs;
      LinearLayout tabpagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (tabpagerTabs == null) {
        break missingId;
      }

      id = R.id.tabpager_viewPager;
      EViewPager tabpagerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabpagerViewPager == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as root, and getRoot hands
      // back the same parent that was passed to inflate.
      return new WorkoutTabpagerBinding(rootView, bottomTabDevider, tabLayout, tabpagerTabs,
          tabpagerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
