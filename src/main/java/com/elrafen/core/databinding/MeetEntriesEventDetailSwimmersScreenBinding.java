/*
 * Holds references to the views of the meet_entries_event_detail_swimmers_screen layout, with the
 * toolbar exposed as a nested ToolbarBinding rather than a plain view. inflate builds the tree and
 * hands its root to bind, which checks seven child ids in turn and throws on the first absent one.
 * The private constructor is reached only after all seven checks succeed, and the root passed to
 * bind must be a RelativeLayout.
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

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class MeetEntriesEventDetailSwimmersScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Unlike the other fields, this holds a ToolbarBinding built from the view with id main_toolbar,
   * not the view itself.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private MeetEntriesEventDetailSwimmersScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltNavigation,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull GMTextView txtTitle,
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
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not parent; attaching
    // happens below, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmers_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmersScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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
      // The toolbar is first fetched as a plain View, so a missing toolbar is reported through
      // R.id.main_toolbar like any other view, before any nested binding is attempted.
      View main_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (main_toolbar == null) {
        break missingId;
      }
      // Only the nested binding is kept, and this class has no field for the raw toolbar view.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // All seven lookups passed; the cast requires rootView to be a RelativeLayout and throws
      // ClassCastException otherwise.
      return new MeetEntriesEventDetailSwimmersScreenBinding((RelativeLayout) rootView, ltContent,
          ltNavigation, mainAppBarLayout, mainToolbar, topTabLayoutContainer, txtTitle,
          waitingBackgroundView);
    }
    // Converts the failed id to its resource name for the exception message; e.g. a missing title
    // view gives a message ending in id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
