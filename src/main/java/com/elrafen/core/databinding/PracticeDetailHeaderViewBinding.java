/*
 * Binds the practice detail header layout, whose root is a LinearLayout, to thirteen typed child
 * references: text views, images, a separator and several containers. Callers get an instance from
 * inflate, or from bind when the layout is already inflated, and then read the public fields
 * directly. bind finds the children in a fixed order and fails on the first missing one, so an
 * instance exists only when the whole set is present.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances never change: every reference is final and set once, by the constructor that bind
 * calls.
 */
public final class PracticeDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnViewDetail;

  @NonNull
  public final ODTextView icPracticeType;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final LinearLayout locationGroupPanel;

  @NonNull
  public final MsTextView locationTextView;

  @NonNull
  public final ODTextView practiceNameTextView;

  /**
   * Typed only as View, so whatever kind of view carries this id in the layout is accepted without
   * a cast failing.
   */
  @NonNull
  public final View rosterNameTextViewSeparator;

  @NonNull
  public final LinearLayout secondaryInfoPane;

  @NonNull
  public final ODTextView tvAuthor;

  @NonNull
  public final ODTextView tvDuration;

  @NonNull
  public final MsTextView tvRoster;

  @NonNull
  public final ODTextView tvStartDate;

  @NonNull
  public final LinearLayout viewSETimeContainer;

  /**
   * The argument order must match the call in bind exactly. Several neighbouring parameters share
   * a type, so swapping two of them would compile and still bind the wrong views.
   */
  private PracticeDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnViewDetail, @NonNull ODTextView icPracticeType,
      @NonNull ImageView iconApp, @NonNull LinearLayout locationGroupPanel,
      @NonNull MsTextView locationTextView, @NonNull ODTextView practiceNameTextView,
      @NonNull View rosterNameTextViewSeparator, @NonNull LinearLayout secondaryInfoPane,
      @NonNull ODTextView tvAuthor, @NonNull ODTextView tvDuration, @NonNull MsTextView tvRoster,
      @NonNull ODTextView tvStartDate, @NonNull LinearLayout viewSETimeContainer) {
    this.rootView = rootView;
    this.btnViewDetail = btnViewDetail;
    this.icPracticeType = icPracticeType;
    this.iconApp = iconApp;
    this.locationGroupPanel = locationGroupPanel;
    this.locationTextView = locationTextView;
    this.practiceNameTextView = practiceNameTextView;
    this.rosterNameTextViewSeparator = rosterNameTextViewSeparator;
    this.secondaryInfoPane = secondaryInfoPane;
    this.tvAuthor = tvAuthor;
    this.tvDuration = tvDuration;
    this.tvRoster = tvRoster;
    this.tvStartDate = tvStartDate;
    this.viewSETimeContainer = viewSETimeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with default layout params; use the three-argument form when a
    // parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if requested, happens on the next step through
    // addView, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.practice_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDetailHeaderViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the labeled break skips straight to the error report, so
    // later ids are never searched once one is missing.
    missingId: {
      id = R.id.btnViewDetail;
      ImageView btnViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetail == null) {
        break missingId;
      }

      id = R.id.icPracticeType;
      ODTextView icPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (icPracticeType == null) {
        break missingId;
      }

      id = R.id.iconApp;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      // The id is spelled location_group_panel while the field is locationGroupPanel; renaming the
      // id in the layout means changing this reference too.
      id = R.id.location_group_panel;
      LinearLayout locationGroupPanel = ViewBindings.findChildViewById(rootView, id);
      if (locationGroupPanel == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      MsTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      ODTextView practiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.rosterNameTextViewSeparator;
      // Because the declared type is View, this lookup can fail only when the id is absent, never
      // because of its class.
      View rosterNameTextViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextViewSeparator == null) {
        break missingId;
      }

      id = R.id.secondaryInfoPane;
      LinearLayout secondaryInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoPane == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      ODTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      ODTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvRoster;
      MsTextView tvRoster = ViewBindings.findChildViewById(rootView, id);
      if (tvRoster == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      ODTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.viewSETimeContainer;
      LinearLayout viewSETimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSETimeContainer == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other root class
      // throws a ClassCastException here, after all children were found.
      return new PracticeDetailHeaderViewBinding((LinearLayout) rootView, btnViewDetail,
          icPracticeType, iconApp, locationGroupPanel, locationTextView, practiceNameTextView,
          rosterNameTextViewSeparator, secondaryInfoPane, tvAuthor, tvDuration, tvRoster,
          tvStartDate, viewSETimeContainer);
    }
    // getResourceName gives the full name in package:type/entry form, which makes the message name
    // the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
