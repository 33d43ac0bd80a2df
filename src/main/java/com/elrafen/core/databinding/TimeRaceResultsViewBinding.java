/*
 * Gives typed access to the six required child views of the time_race_results_view layout, under a
 * LinearLayout root, including a sticky-header list view from an external library. inflate builds
 * the tree and calls bind, which fetches each child by id in field order. bind then either
 * constructs the binding or throws naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class TimeRaceResultsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ODCompoundButton btnNextRace;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final CheckBox chkAll;

  /**
   * Typed as ExpandableStickyListHeadersListView; a view of another class under R.id.lstResults
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstResults;

  @NonNull
  public final LinearLayout ltAction;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private TimeRaceResultsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull ODCompoundButton btnNextRace,
      @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll,
      @NonNull ExpandableStickyListHeadersListView lstResults, @NonNull LinearLayout ltAction) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNextRace = btnNextRace;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lstResults = lstResults;
    this.ltAction = ltAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated layout root as the return value; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.time_race_results_view, parent, false);
    if (attachToParent) {
      // A null parent here would throw, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If btnNextRace is absent, the block ends after the second check with id equal to
    // R.id.btnNextRace, and the four later views are not looked up.
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNextRace;
      ODCompoundButton btnNextRace = ViewBindings.findChildViewById(rootView, id);
      if (btnNextRace == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lstResults;
      ExpandableStickyListHeadersListView lstResults = ViewBindings.findChildViewById(rootView, id);
      if (lstResults == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, as in getRoot.
      return new TimeRaceResultsViewBinding((LinearLayout) rootView, btnDelete, btnNextRace,
          btnToggle, chkAll, lstResults, ltAction);
    }
    // Resolves the id of the failed check to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
