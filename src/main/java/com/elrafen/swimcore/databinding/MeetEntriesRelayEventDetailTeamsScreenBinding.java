/*
 * Holds typed references to the views of the meet_entries_relay_event_detail_teams_screen layout,
 * so callers need no lookups of their own. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by id, wraps the included toolbar in a
 * ToolbarBinding and stores everything in final fields through the private constructor. A missing
 * child ends bind with a NullPointerException naming that id, so a returned binding has every
 * field set. The root must be a RelativeLayout, because bind casts it.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class MeetEntriesRelayEventDetailTeamsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds the toolbar's binding, not a View. Its root was found under the id main_toolbar and
   * passed to ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private MeetEntriesRelayEventDetailTeamsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltNavigation,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull ODTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.ltNavigation = ltNavigation;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the root of the inflated layout.
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent still lets
    // layout params suited to it be built from the XML. Attaching is done below instead, so root
    // stays the inflated layout rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_teams_screen, parent, false);
    // With attachToParent true, parent must not be null. The view is added after parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamsScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that failed. Lookups
      // run in this order, and only the first missing view is reported.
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
      // Only the toolbar's root is checked here; its inner views are handled by
      // ToolbarBinding.bind.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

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

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new MeetEntriesRelayEventDetailTeamsScreenBinding((RelativeLayout) rootView, ltContent,
          ltNavigation, mainAppBarLayout, mainToolbar, topTabLayoutContainer, txtTitle,
          waitingBackgroundView);
    }
    // Reached only through a break. The numeric id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
