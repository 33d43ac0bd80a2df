/*
 * Binds the layout R.layout.swimmer_race_results_fm to twenty-three typed child views plus its
 * LinearLayout root. The two inflate overloads build the view tree from that resource, then
 * forward the root to bind. bind resolves each ID in a fixed sequence, stops at the first absent
 * one, and otherwise constructs the binding through the private constructor. The fields include
 * library widgets such as SwipeRefreshLayout and ExpandableStickyListHeadersListView alongside
 * ODTextView, ODButton, ODCompoundButton, ODIconButton, ODActionButtonView and BestTimeChart. Once
 * built, a binding never changes which views it references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Each public field refers to a view inside the tree rooted at getRoot(); the binding keeps no
 * other state.
 */
public final class SwimmerRaceResultsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BestTimeChart, so the view found under R.id.bestTimeCutsView must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final BestTimeChart bestTimeCutsView;

  @NonNull
  public final ODCompoundButton btnCoachResults;

  @NonNull
  public final LinearLayout btnCollapse;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ODCompoundButton btnParentResults;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final ODButton btnSelectTimeStandards;

  @NonNull
  public final ODCompoundButton btnTimeRace2;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final View icnCollapse;

  @NonNull
  public final ODTextView lblNoResults;

  @NonNull
  public final ODTextView lblNoTimeStandards;

  /**
   * Held as ExpandableStickyListHeadersListView, so the layout entry must use that widget class
   * for bind to succeed.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstRaces;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltBestTimeCutsView;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltNoResults;

  @NonNull
  public final LinearLayout ltTab;

  /**
   * Although only a plain View, space is checked like every other ID, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final View space;

  /**
   * The SwipeRefreshLayout is located by ID like any other child, so it is not the root of this
   * binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSeedTime;

  /**
   * Receives the root and the twenty-three children in the same order that bind looks them up;
   * bind is the only caller.
   */
  private SwimmerRaceResultsFmBinding(@NonNull LinearLayout rootView,
      @NonNull BestTimeChart bestTimeCutsView, @NonNull ODCompoundButton btnCoachResults,
      @NonNull LinearLayout btnCollapse, @NonNull ODActionButtonView btnDelete,
      @NonNull ImageButton btnNext, @NonNull ODCompoundButton btnParentResults,
      @NonNull ImageButton btnPrevious, @NonNull ODButton btnSelectTimeStandards,
      @NonNull ODCompoundButton btnTimeRace2, @NonNull ODIconButton btnToggle,
      @NonNull View icnCollapse, @NonNull ODTextView lblNoResults,
      @NonNull ODTextView lblNoTimeStandards, @NonNull ExpandableStickyListHeadersListView lstRaces,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltBestTimeCutsView,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltNoResults,
      @NonNull LinearLayout ltTab, @NonNull View space,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSeedTime) {
    this.rootView = rootView;
    this.bestTimeCutsView = bestTimeCutsView;
    this.btnCoachResults = btnCoachResults;
    this.btnCollapse = btnCollapse;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.btnParentResults = btnParentResults;
    this.btnPrevious = btnPrevious;
    this.btnSelectTimeStandards = btnSelectTimeStandards;
    this.btnTimeRace2 = btnTimeRace2;
    this.btnToggle = btnToggle;
    this.icnCollapse = icnCollapse;
    this.lblNoResults = lblNoResults;
    this.lblNoTimeStandards = lblNoTimeStandards;
    this.lstRaces = lstRaces;
    this.ltAction = ltAction;
    this.ltBestTimeCutsView = ltBestTimeCutsView;
    this.ltNavigation = ltNavigation;
    this.ltNoResults = ltNoResults;
    this.ltTab = ltTab;
    this.space = space;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtName = txtName;
    this.txtSeedTime = txtSeedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast and stored; callers use it, for example, as the
    // view of a fragment.
    return rootView;
  }

  @NonNull
  public static SwimmerRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params for that parent
    // while still returning the layout's own root.
    View root = inflater.inflate(R.layout.swimmer_race_results_fm, parent, false);
    if (attachToParent) {
      // Only here is the root attached; a null parent with attachToParent true ends in
      // NullPointerException at addView.
      parent.addView(root);
    }
    // Any missing-view exception from bind is raised after the root has already been attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static SwimmerRaceResultsFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Successful lookups all fall through to the return inside the block; leaving the block means
    // a break occurred and id names the failing view.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the exact view
      // that was not found.
      id = R.id.bestTimeCutsView;
      BestTimeChart bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.btnCoachResults;
      ODCompoundButton btnCoachResults = ViewBindings.findChildViewById(rootView, id);
      if (btnCoachResults == null) {
        break missingId;
      }

      id = R.id.btnCollapse;
      LinearLayout btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnParentResults;
      ODCompoundButton btnParentResults = ViewBindings.findChildViewById(rootView, id);
      if (btnParentResults == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSelectTimeStandards;
      ODButton btnSelectTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeStandards == null) {
        break missingId;
      }

      id = R.id.btnTimeRace2;
      ODCompoundButton btnTimeRace2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRace2 == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoResults;
      ODTextView lblNoResults = ViewBindings.findChildViewById(rootView, id);
      if (lblNoResults == null) {
        break missingId;
      }

      id = R.id.lblNoTimeStandards;
      ODTextView lblNoTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoTimeStandards == null) {
        break missingId;
      }

      id = R.id.lstRaces;
      // The target type comes from the declared variable, so a view with this ID but another class
      // triggers ClassCastException rather than the missing-ID path.
      ExpandableStickyListHeadersListView lstRaces = ViewBindings.findChildViewById(rootView, id);
      if (lstRaces == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCutsView;
      LinearLayout ltBestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCutsView == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltNoResults;
      LinearLayout ltNoResults = ViewBindings.findChildViewById(rootView, id);
      if (ltNoResults == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last; a root of any other class passes every child lookup
      // and still fails here with ClassCastException.
      return new SwimmerRaceResultsFmBinding((LinearLayout) rootView, bestTimeCutsView,
          btnCoachResults, btnCollapse, btnDelete, btnNext, btnParentResults, btnPrevious,
          btnSelectTimeStandards, btnTimeRace2, btnToggle, icnCollapse, lblNoResults,
          lblNoTimeStandards, lstRaces, ltAction, ltBestTimeCutsView, ltNavigation, ltNoResults,
          ltTab, space, swipeRefreshLayout, txtName, txtSeedTime);
    }
    // Example: if txtName is found but txtSeedTime is not, id is R.id.txtSeedTime and
    // getResourceName returns its package:id/txtSeedTime name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message names the ID, so a caller
    // gets no partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
