/*
 * Wraps the test_set_timing_screen layout in one object with a final field for each of its five
 * named views. The RelativeLayout root holds an AppBarLayout, a TabLayout, two LinearLayouts and a
 * RunMeetTimeRaceSavingLayer. Both inflate overloads end in bind. bind resolves the five ids in
 * declared order, then either builds the binding with all of them or throws for the first one
 * missing.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetTimeRaceSavingLayer;

public final class TestSetTimingScreenBinding implements ViewBinding {
  /**
   * The same view that bind received, held as RelativeLayout so getRoot needs no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ltBar;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RunMeetTimeRaceSavingLayer waitingBackgroundView;

  private TestSetTimingScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout ltBar,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltNavigation, @NonNull TabLayout tabs,
      @NonNull RunMeetTimeRaceSavingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltBar = ltBar;
    this.ltContent = ltContent;
    this.ltNavigation = ltNavigation;
    this.tabs = tabs;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached screen root, and the caller is responsible for adding it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns this layout's root, not parent. Attaching, when
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.test_set_timing_screen, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early break it holds the id that could not be found.
    int id;
    missingId: {
      // Lookups stop at the first failure. If both ltBar and tabs are missing, only ltBar is
      // reported.
      id = R.id.ltBar;
      AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, id);
      if (ltBar == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      RunMeetTimeRaceSavingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The cast requires the screen's root element to be a RelativeLayout, and otherwise throws
      // ClassCastException.
      return new TestSetTimingScreenBinding((RelativeLayout) rootView, ltBar, ltContent,
          ltNavigation, tabs, waitingBackgroundView);
    }
    // The message carries the resource name of the failed id, for example package:id/tabs when the
    // TabLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
