/*
 * Wraps the timing results screen, exposing its action controls, select-all checkbox, labels and
 * expandable sticky-header results list as final fields. inflate builds the tree from
 * R.layout.test_set_timing_results_view and hands it to bind. bind looks up all nine children in a
 * fixed order and either returns a fully populated binding or throws, naming the first absent id.
 * Instances hold no state beyond these references.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class TestSetTimingResultsViewBinding implements ViewBinding {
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

  @NonNull
  public final ODTextView lblAll;

  @NonNull
  public final ODTextView lblNoEvents;

  /**
   * Declared with the sticky-list-headers library's expandable list type, so the view with this id
   * must be that class or bind fails.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstResults;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltTimeRaceResultsHeader;

  /**
   * Reachable only from bind, which has already checked that every argument is non-null.
   */
  private TestSetTimingResultsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull ODCompoundButton btnNextRace,
      @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll, @NonNull ODTextView lblAll,
      @NonNull ODTextView lblNoEvents, @NonNull ExpandableStickyListHeadersListView lstResults,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltTimeRaceResultsHeader) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNextRace = btnNextRace;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lblAll = lblAll;
    this.lblNoEvents = lblNoEvents;
    this.lstResults = lstResults;
    this.ltAction = ltAction;
    this.ltTimeRaceResultsHeader = ltTimeRaceResultsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingResultsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // while still returning the root itself.
    View root = inflater.inflate(R.layout.test_set_timing_results_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException. The root is attached
      // before bind runs, so it stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      // The order matters only for reporting: when several ids are absent, the first one in this
      // sequence is the one named.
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

      id = R.id.lblAll;
      ODTextView lblAll = ViewBindings.findChildViewById(rootView, id);
      if (lblAll == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      ODTextView lblNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lstResults;
      // The result is cast to the declared type on assignment, so a view with this id of another
      // class throws ClassCastException instead of breaking out to the missing-id path.
      ExpandableStickyListHeadersListView lstResults = ViewBindings.findChildViewById(rootView, id);
      if (lstResults == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltTimeRaceResultsHeader;
      LinearLayout ltTimeRaceResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeRaceResultsHeader == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; the cast fails otherwise.
      return new TestSetTimingResultsViewBinding((LinearLayout) rootView, btnDelete, btnNextRace,
          btnToggle, chkAll, lblAll, lblNoEvents, lstResults, ltAction, ltTimeRaceResultsHeader);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
