/*
 * Holds typed references to the reports_fm layout: a LinearLayout root containing an AppBarLayout,
 * a TabLayout, a ViewPager, a RelativeLayout header, a menu ODIconButton and a title ODTextView.
 * inflate creates the tree and passes its root to bind, which resolves all six children or throws
 * for the first missing one. The binding only exposes these views; nothing here links tabs to
 * pager, so that wiring is up to the code using the binding.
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

public final class ReportsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * ltBar is typed as the Material AppBarLayout, so the view under R.id.ltBar must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppBarLayout ltBar;

  @NonNull
  public final RelativeLayout ltHeader;

  /**
   * pager is the androidx ViewPager, so only that class or a subclass can sit under R.id.pager.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ODTextView txtTitle;

  private ReportsFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull AppBarLayout ltBar, @NonNull RelativeLayout ltHeader, @NonNull ViewPager pager,
      @NonNull TabLayout tabs, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltBar = ltBar;
    this.ltHeader = ltHeader;
    this.pager = pager;
    this.tabs = tabs;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach return a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params here; attaching is left to the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reports_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // Lookups stop at the first missing child; later IDs are never checked.
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltBar;
      AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, id);
      if (ltBar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ReportsFmBinding((LinearLayout) rootView, btnMenu, ltBar, ltHeader, pager, tabs,
          txtTitle);
    }
    // Example: if btnMenu and ltBar are found but ltHeader is not, the message ends with the
    // resource name of R.id.ltHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
