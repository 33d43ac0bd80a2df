/*
 * Holds typed references to the views of the race_review_fm layout so callers can reach them
 * without looking each one up. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind finds all sixteen required children by id and passes them, with the
 * root, to the private constructor. A binding therefore exists only when every child was found;
 * otherwise bind throws and names the first missing id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RaceReviewView;

/**
 * Implements ViewBinding, so code that works with any binding can get the layout root through
 * getRoot.
 */
public final class RaceReviewFmBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which narrows its
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeChart bestTimeCutsView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODButton btnCancel;

  /**
   * Declared as a LinearLayout rather than a button type, so the layout must give this id to a
   * LinearLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout btnCollapse;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final ODButton btnSelectTimeStandards;

  /**
   * Typed as plain View, so any view class may carry this id.
   */
  @NonNull
  public final View icnCollapse;

  @NonNull
  public final ODTextView lblNoTimeStandards;

  @NonNull
  public final LinearLayout ltBestTimeCutsView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final RaceReviewView resultsListView;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private RaceReviewFmBinding(@NonNull LinearLayout rootView,
      @NonNull BestTimeChart bestTimeCutsView, @NonNull ODIconButton btnBack,
      @NonNull ODButton btnCancel, @NonNull LinearLayout btnCollapse, @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODButton btnSave,
      @NonNull ODButton btnSelectTimeStandards, @NonNull View icnCollapse,
      @NonNull ODTextView lblNoTimeStandards, @NonNull LinearLayout ltBestTimeCutsView,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltSaveChanges,
      @NonNull RaceReviewView resultsListView, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bestTimeCutsView = bestTimeCutsView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnCollapse = btnCollapse;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.btnSelectTimeStandards = btnSelectTimeStandards;
    this.icnCollapse = icnCollapse;
    this.lblNoTimeStandards = lblNoTimeStandards;
    this.ltBestTimeCutsView = ltBestTimeCutsView;
    this.ltHeader = ltHeader;
    this.ltSaveChanges = ltSaveChanges;
    this.resultsListView = resultsListView;
    this.txtEventName = txtEventName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static RaceReviewFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static RaceReviewFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false so inflate returns the layout's own root; with true it would return the parent,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.race_review_fm, parent, false);
    // Attaching is done afterwards as a separate addView, so root is the layout's root in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it is a LinearLayout that holds all
   * sixteen ids.
   */
  @NonNull
  public static RaceReviewFmBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so when several views are absent
      // only the first in this order is reported.
      id = R.id.bestTimeCutsView;
      // findChildViewById searches below rootView and returns null when nothing carries the id.
      // Its result is cast to the declared type at the assignment, so a view of another class with
      // this id throws ClassCastException before the null check.
      BestTimeChart bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      LinearLayout btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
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

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSelectTimeStandards;
      ODButton btnSelectTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeStandards == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoTimeStandards;
      ODTextView lblNoTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoTimeStandards == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCutsView;
      LinearLayout ltBestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.resultsListView;
      RaceReviewView resultsListView = ViewBindings.findChildViewById(rootView, id);
      if (resultsListView == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup but fails this cast with a
      // ClassCastException.
      return new RaceReviewFmBinding((LinearLayout) rootView, bestTimeCutsView, btnBack, btnCancel,
          btnCollapse, btnHelp, btnMenu, btnSave, btnSelectTimeStandards, icnCollapse,
          lblNoTimeStandards, ltBestTimeCutsView, ltHeader, ltSaveChanges, resultsListView,
          txtEventName, txtTitle);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // btnCancel is absent, this yields a name in package:id/btnCancel form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
