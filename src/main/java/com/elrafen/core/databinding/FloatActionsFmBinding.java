/*
 * Gives typed, non-null references to the views of the float_actions_fm layout, whose LinearLayout
 * root holds a coordinator layout with an app bar, a nested scroll content area, a bottom toolbar,
 * a nested navigation binding, and several header, tab, footer and overlay containers. Both
 * inflate overloads inflate the layout and then delegate to bind. bind looks up each view in a
 * fixed order and wraps the navigation bar in its own binding class. It uses the root itself for
 * floatActionRoots instead of searching for it. The first ID that cannot be found aborts
 * construction with an exception naming that ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;

/**
 * Immutable after construction: every field is assigned once in the private constructor and never
 * reassigned.
 */
public final class FloatActionsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsToolBar baseModelDetailBottomBar;

  @NonNull
  public final LinearLayout extraFooterContainer;

  @NonNull
  public final LinearLayout extraHeaderContainer;

  @NonNull
  public final AppBarLayout floatActionAppBar;

  @NonNull
  public final LinearLayout floatActionContentView;

  @NonNull
  public final NestedScrollView floatActionContentWrapper;

  @NonNull
  public final CoordinatorLayout floatActionCoordinatorLayout;

  /**
   * Holds the same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final LinearLayout floatActionRoots;

  @NonNull
  public final LinearLayout floatHeaderContainer;

  /**
   * Typed as a binding rather than a View, so callers reach the navigation bar's children through
   * that binding's fields. Its root view is obtained from its own getRoot.
   */
  @NonNull
  public final SimpleNavigationViewBinding modelDetailNavbar;

  @NonNull
  public final LinearLayout popupAppBarHeaderOverlayView;

  @NonNull
  public final LinearLayout popupNavOverlayView;

  @NonNull
  public final LinearLayout popupOverlayView;

  @NonNull
  public final LinearLayout popupTabOverlayView;

  @NonNull
  public final LinearLayout popupToolbarOverlayView;

  @NonNull
  public final LinearLayout screenFooterPane;

  @NonNull
  public final LinearLayout subHeaderContainer;

  @NonNull
  public final LinearLayout subTabContainer;

  @NonNull
  public final LinearLayout tabContainer;

  private FloatActionsFmBinding(@NonNull LinearLayout rootView,
      @NonNull MsToolBar baseModelDetailBottomBar, @NonNull LinearLayout extraFooterContainer,
      @NonNull LinearLayout extraHeaderContainer, @NonNull AppBarLayout floatActionAppBar,
      @NonNull LinearLayout floatActionContentView,
      @NonNull NestedScrollView floatActionContentWrapper,
      @NonNull CoordinatorLayout floatActionCoordinatorLayout,
      @NonNull LinearLayout floatActionRoots, @NonNull LinearLayout floatHeaderContainer,
      @NonNull SimpleNavigationViewBinding modelDetailNavbar,
      @NonNull LinearLayout popupAppBarHeaderOverlayView,
      @NonNull LinearLayout popupNavOverlayView, @NonNull LinearLayout popupOverlayView,
      @NonNull LinearLayout popupTabOverlayView, @NonNull LinearLayout popupToolbarOverlayView,
      @NonNull LinearLayout screenFooterPane, @NonNull LinearLayout subHeaderContainer,
      @NonNull LinearLayout subTabContainer, @NonNull LinearLayout tabContainer) {
    this.rootView = rootView;
    this.baseModelDetailBottomBar = baseModelDetailBottomBar;
    this.extraFooterContainer = extraFooterContainer;
    this.extraHeaderContainer = extraHeaderContainer;
    this.floatActionAppBar = floatActionAppBar;
    this.floatActionContentView = floatActionContentView;
    this.floatActionContentWrapper = floatActionContentWrapper;
    this.floatActionCoordinatorLayout = floatActionCoordinatorLayout;
    this.floatActionRoots = floatActionRoots;
    this.floatHeaderContainer = floatHeaderContainer;
    this.modelDetailNavbar = modelDetailNavbar;
    this.popupAppBarHeaderOverlayView = popupAppBarHeaderOverlayView;
    this.popupNavOverlayView = popupNavOverlayView;
    this.popupOverlayView = popupOverlayView;
    this.popupTabOverlayView = popupTabOverlayView;
    this.popupToolbarOverlayView = popupToolbarOverlayView;
    this.screenFooterPane = screenFooterPane;
    this.subHeaderContainer = subHeaderContainer;
    this.subTabContainer = subTabContainer;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatActionsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root element are not applied until the root
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatActionsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned root is the layout's own LinearLayout. If
    // the parent were attached during inflation, the inflater would return the parent and the cast
    // in bind would not apply.
    View root = inflater.inflate(R.layout.float_actions_fm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatActionsFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any null check skips the return and falls through to the throw, with id left at
    // the last ID tried.
    missingId: {
      // The resource ID uses an underscore while the field name is camel case, so search for both
      // spellings when renaming.
      id = R.id.baseModelDetail_bottomBar;
      MsToolBar baseModelDetailBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (baseModelDetailBottomBar == null) {
        break missingId;
      }

      id = R.id.extraFooterContainer;
      LinearLayout extraFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraFooterContainer == null) {
        break missingId;
      }

      id = R.id.extraHeaderContainer;
      LinearLayout extraHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraHeaderContainer == null) {
        break missingId;
      }

      id = R.id.floatActionAppBar;
      AppBarLayout floatActionAppBar = ViewBindings.findChildViewById(rootView, id);
      if (floatActionAppBar == null) {
        break missingId;
      }

      id = R.id.floatActionContentView;
      LinearLayout floatActionContentView = ViewBindings.findChildViewById(rootView, id);
      if (floatActionContentView == null) {
        break missingId;
      }

      id = R.id.floatActionContentWrapper;
      NestedScrollView floatActionContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (floatActionContentWrapper == null) {
        break missingId;
      }

      id = R.id.floatActionCoordinatorLayout;
      CoordinatorLayout floatActionCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatActionCoordinatorLayout == null) {
        break missingId;
      }

      // findChildViewById skips the view it is called on, so the root cannot be found that way. It
      // is taken by casting instead, which also makes this line a ClassCastException point if the
      // root is not a LinearLayout.
      LinearLayout floatActionRoots = (LinearLayout) rootView;

      id = R.id.floatHeaderContainer;
      LinearLayout floatHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatHeaderContainer == null) {
        break missingId;
      }

      id = R.id.modelDetail_navbar;
      // Looked up as a plain View because only its own binding class needs to know its concrete
      // type.
      View modelDetailNavbar = ViewBindings.findChildViewById(rootView, id);
      if (modelDetailNavbar == null) {
        break missingId;
      }
      // Wraps the included navigation layout before the remaining lookups run, so the wrapping
      // happens even if a later ID turns out to be missing and bind then throws.
      SimpleNavigationViewBinding binding_modelDetailNavbar = SimpleNavigationViewBinding.bind(modelDetailNavbar);

      id = R.id.popupAppBarHeaderOverlayView;
      LinearLayout popupAppBarHeaderOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupAppBarHeaderOverlayView == null) {
        break missingId;
      }

      id = R.id.popupNavOverlayView;
      LinearLayout popupNavOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupNavOverlayView == null) {
        break missingId;
      }

      id = R.id.popupOverlayView;
      LinearLayout popupOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupOverlayView == null) {
        break missingId;
      }

      id = R.id.popupTabOverlayView;
      LinearLayout popupTabOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupTabOverlayView == null) {
        break missingId;
      }

      id = R.id.popupToolbarOverlayView;
      LinearLayout popupToolbarOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupToolbarOverlayView == null) {
        break missingId;
      }

      id = R.id.screenFooterPane;
      LinearLayout screenFooterPane = ViewBindings.findChildViewById(rootView, id);
      if (screenFooterPane == null) {
        break missingId;
      }

      id = R.id.subHeaderContainer;
      LinearLayout subHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderContainer == null) {
        break missingId;
      }

      id = R.id.subTabContainer;
      LinearLayout subTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (subTabContainer == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // rootView and floatActionRoots are the same object, passed once for the root field and once
      // for the named field.
      return new FloatActionsFmBinding((LinearLayout) rootView, baseModelDetailBottomBar,
          extraFooterContainer, extraHeaderContainer, floatActionAppBar, floatActionContentView,
          floatActionContentWrapper, floatActionCoordinatorLayout, floatActionRoots,
          floatHeaderContainer, binding_modelDetailNavbar, popupAppBarHeaderOverlayView,
          popupNavOverlayView, popupOverlayView, popupTabOverlayView, popupToolbarOverlayView,
          screenFooterPane, subHeaderContainer, subTabContainer, tabContainer);
    }
    // Converts the failing numeric ID to its full resource name. For example, a missing
    // tabContainer produces a message ending in the resource name for tabContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
