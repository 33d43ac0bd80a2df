/*
 * Holds references to the ten child views of the meet list layout, whose root is a LinearLayout:
 * buttons of several widget types, a search view and nested LinearLayouts. inflate builds the
 * layout, optionally adds it to a parent and then calls bind. bind resolves each view by id in a
 * fixed order, returning a fully populated instance or throwing with the resource name of the
 * first view it could not find. All fields are final, so a binding always points at the views of
 * one inflated tree.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class MeetEntriesMeetListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final GMLeftRightIconButton btnFilter;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final ODActionButtonView btnSetMeetStatus;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout lstMeets;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltDateRange;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private; reached only from bind once every lookup found its view, so no argument is null.
   */
  private MeetEntriesMeetListViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull GMLeftRightIconButton btnFilter,
      @NonNull ODActionButtonView btnRemove, @NonNull ODActionButtonView btnSetMeetStatus,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout lstMeets,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltDateRange,
      @NonNull LinearLayout ltHeader, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.btnFilter = btnFilter;
    this.btnRemove = btnRemove;
    this.btnSetMeetStatus = btnSetMeetStatus;
    this.btnToggle = btnToggle;
    this.lstMeets = lstMeets;
    this.ltAction = ltAction;
    this.ltDateRange = ltDateRange;
    this.ltHeader = ltHeader;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, so no container LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be read as that parent's LayoutParams,
    // while attachToRoot false keeps the returned view the layout root. Attaching is done by hand,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.meet_entries_meet_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and the first null breaks out with id still set to it. A
    // tree missing both btnFilter and searchView reports btnFilter.
    missingId: {
      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      GMLeftRightIconButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSetMeetStatus;
      ODActionButtonView btnSetMeetStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMeetStatus == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lstMeets;
      LinearLayout lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltDateRange;
      LinearLayout ltDateRange = ViewBindings.findChildViewById(rootView, id);
      if (ltDateRange == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-id error.
      return new MeetEntriesMeetListViewBinding((LinearLayout) rootView, btnDateRange, btnFilter,
          btnRemove, btnSetMeetStatus, btnToggle, lstMeets, ltAction, ltDateRange, ltHeader,
          searchView);
    }
    // Builds the message from the resource name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
