/*
 * Binds the run_meet_assignment_screen layout: a RelativeLayout root with a settings icon button,
 * a title label, a content LinearLayout, an AppBarLayout, a toolbar, a tab container and a
 * WaitingLayer. bind looks up the seven children in field order. For the toolbar, it passes the
 * found view to ToolbarBinding.bind, so callers reach the toolbar's own views through a nested
 * binding. The first missing child ends the search and is reported by resource name; otherwise the
 * private constructor stores every reference.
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
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RunMeetAssignmentScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnRunmeetSettings;

  @NonNull
  public final ODTextView lblScreenTitle;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds a nested binding rather than a view; its root is the view found under main_toolbar.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private RunMeetAssignmentScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnRunmeetSettings, @NonNull ODTextView lblScreenTitle,
      @NonNull LinearLayout ltContent, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnRunmeetSettings = btnRunmeetSettings;
    this.lblScreenTitle = lblScreenTitle;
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
  public static RunMeetAssignmentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignmentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.run_meet_assignment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetAssignmentScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.btnRunmeetSettings;
      ODIconButton btnRunmeetSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnRunmeetSettings == null) {
        break missingId;
      }

      id = R.id.lblScreenTitle;
      ODTextView lblScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblScreenTitle == null) {
        break missingId;
      }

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
      // Typed as plain View because only ToolbarBinding.bind needs to know what lies inside it.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // This runs before the last two lookups, so anything ToolbarBinding.bind throws leaves this
      // method at once, and topTabLayoutContainer and waitingBackgroundView go unchecked.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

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

      // The root must be a RelativeLayout for this cast. The stored mainToolbar is
      // binding_mainToolbar, not the raw view.
      return new RunMeetAssignmentScreenBinding((RelativeLayout) rootView, btnRunmeetSettings,
          lblScreenTitle, ltContent, mainAppBarLayout, binding_mainToolbar, topTabLayoutContainer,
          waitingBackgroundView);
    }
    // A missing waitingBackgroundView, for example, reaches here only after the six earlier
    // lookups and the toolbar bind have all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
