/*
 * Binds the best_times_fm layout, a RelativeLayout root containing back, help and menu icon
 * buttons, an AppBarLayout, a header LinearLayout, a ViewPager, a plain View, a TabLayout and a
 * title text. The nine ids are checked in the order of the fields, and the binding exists only
 * when all are found. Otherwise bind throws with the name of the first one missing, and no state
 * is kept beyond these references.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BestTimesFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final AppBarLayout ltBar;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final View seperator;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private so the nine references can only arrive through bind's checks; none of them is
   * reassigned after construction.
   */
  private BestTimesFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu, @NonNull AppBarLayout ltBar,
      @NonNull LinearLayout ltHeader, @NonNull ViewPager pager, @NonNull View seperator,
      @NonNull TabLayout tabs, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltBar = ltBar;
    this.ltHeader = ltHeader;
    this.pager = pager;
    this.seperator = seperator;
    this.tabs = tabs;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimesFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so a true flag with a null
    // parent throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.best_times_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimesFmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltBar;
      // The AppBarLayout, ViewPager and TabLayout lookups are cast to library classes by
      // assignment, so a view with one of these ids but another class throws ClassCastException
      // instead of taking the missing-id path.
      AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, id);
      if (ltBar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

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

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every lookup above succeeded at this point; the root must also be a RelativeLayout for the
      // cast to pass.
      return new BestTimesFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu, ltBar,
          ltHeader, pager, seperator, tabs, txtTitle);
    }
    // For example, a layout that has the buttons, bar and header but no pager leaves id at the
    // pager's id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
