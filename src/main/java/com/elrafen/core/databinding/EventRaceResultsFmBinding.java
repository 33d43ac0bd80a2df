/*
 * Binds the views of the event_race_results_fm layout to typed, final fields under a LinearLayout
 * root. A caller gets an instance in one of two ways: from inflate, which builds the view tree and
 * then passes its root to bind, or by calling bind directly on a root that is already inflated.
 * bind looks up each required child id in a fixed order. It either builds the object with all
 * twenty-two views or throws a NullPointerException that names the first id it did not find. Every
 * field is final, so an instance keeps the same view references for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.BestTimeCutsView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Implements ViewBinding so that generic code can reach the layout's root through getRoot without
 * knowing this class's concrete fields.
 */
public final class EventRaceResultsFmBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which narrows the
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeCutsView bestTimeCutsView;

  @NonNull
  public final ODCompoundButton btnCoachResults;

  /**
   * Bound as a LinearLayout rather than a button widget, so only View and LinearLayout methods are
   * available on it without a cast.
   */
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

  /**
   * Typed as plain View, as is space below, so the lookup in bind accepts any view class under
   * this id.
   */
  @NonNull
  public final View icnCollapse;

  @NonNull
  public final ODTextView lblNoResults;

  @NonNull
  public final ODTextView lblNoTimeStandards;

  /**
   * Looked up and stored like every other field; bind does no setup on it, so adapters and
   * listeners are left to the caller.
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

  @NonNull
  public final View space;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSeedTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private EventRaceResultsFmBinding(@NonNull LinearLayout rootView,
      @NonNull BestTimeCutsView bestTimeCutsView, @NonNull ODCompoundButton btnCoachResults,
      @NonNull LinearLayout btnCollapse, @NonNull ODActionButtonView btnDelete,
      @NonNull ImageButton btnNext, @NonNull ODCompoundButton btnParentResults,
      @NonNull ImageButton btnPrevious, @NonNull ODButton btnSelectTimeStandards,
      @NonNull ODCompoundButton btnTimeRace2, @NonNull ODIconButton btnToggle,
      @NonNull View icnCollapse, @NonNull ODTextView lblNoResults,
      @NonNull ODTextView lblNoTimeStandards, @NonNull ExpandableStickyListHeadersListView lstRaces,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltBestTimeCutsView,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltNoResults,
      @NonNull LinearLayout ltTab, @NonNull View space, @NonNull ODTextView txtName,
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
    this.txtName = txtName;
    this.txtSeedTime = txtSeedTime;
  }

  /**
   * Returns the exact root passed to bind; for a binding made by inflate, that is the layout's
   * top-level view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes have no container to resolve
   * against. Use the three-argument form when the view will be placed in a known parent.
   */
  @NonNull
  public static EventRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false. The root's layout attributes are then
   * built as parent's LayoutParams type, while adding the view stays under this method's control.
   */
  @NonNull
  public static EventRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_race_results_fm, parent, false);
    // The root is added only after it is fully inflated, and bind then runs on that same root
    // whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Validates and wraps an existing view tree. The final cast requires rootView itself to be a
   * LinearLayout, or a ClassCastException follows once all lookups pass.
   */
  @NonNull
  public static EventRaceResultsFmBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a break, the failure message can then name exactly
    // the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and success returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      // Lookups run in this order, so if several ids are absent, the first one here is reported.
      // For example, with both btnNext and txtName missing, id equals R.id.btnNext at the break.
      id = R.id.bestTimeCutsView;
      BestTimeCutsView bestTimeCutsView = ViewBindings.findChildViewById(rootView, id);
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

      // All lookups succeeded. The arguments must follow the constructor's parameter order
      // exactly, because several share a type, such as the three ODCompoundButton views, and a
      // swap would still compile.
      return new EventRaceResultsFmBinding((LinearLayout) rootView, bestTimeCutsView,
          btnCoachResults, btnCollapse, btnDelete, btnNext, btnParentResults, btnPrevious,
          btnSelectTimeStandards, btnTimeRace2, btnToggle, icnCollapse, lblNoResults,
          lblNoTimeStandards, lstRaces, ltAction, ltBestTimeCutsView, ltNavigation, ltNoResults,
          ltTab, space, txtName, txtSeedTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
