/*
 * Binds the views of the test_set_times_report_list_view layout into one object of typed
 * references, so callers reach each child without doing their own lookups. A caller either
 * inflates the layout through one of the two inflate methods, both of which end in bind, or passes
 * an already inflated root straight to bind. bind resolves all twenty-three child IDs before it
 * constructs anything, so an instance exists only when every child was found. Otherwise it throws
 * with the name of the first missing ID. The layout root must be a RelativeLayout, because bind
 * casts it to one.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimeReportSortPopupView;

/**
 * The class is final and its constructor private, so bind is the only place an instance is made,
 * and each field is assigned exactly once and never changes afterwards.
 */
public final class TestSetTimesReportListViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot; bind receives it as
   * a plain View and narrows it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field below is marked NonNull because bind returns only after every lookup
   * has succeeded, so callers can use these fields without null checks.
   */
  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ImageButton btnNextSwim;

  @NonNull
  public final ImageButton btnNextTestSet;

  @NonNull
  public final ImageButton btnPreviousSwim;

  @NonNull
  public final ImageButton btnPreviousTestSet;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout btnToggleMore;

  @NonNull
  public final View icnToggle;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltMeetInfoMore;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final TestSetTimeReportSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final LinearLayout ltSwims;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtNotes;

  @NonNull
  public final ODTextView txtSwimCourse;

  @NonNull
  public final ODTextView txtSwimDuration;

  @NonNull
  public final ODTextView txtSwimStress;

  @NonNull
  public final ODTextView txtToggleMore;

  /**
   * Parameters arrive in the same order that bind looks them up; the constructor only stores them
   * and does no checking of its own.
   */
  private TestSetTimesReportListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ImageButton btnNextSwim,
      @NonNull ImageButton btnNextTestSet, @NonNull ImageButton btnPreviousSwim,
      @NonNull ImageButton btnPreviousTestSet, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull LinearLayout btnToggleMore, @NonNull View icnToggle,
      @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltMeetInfoMore,
      @NonNull LinearLayout ltNavigation, @NonNull TestSetTimeReportSortPopupView ltSortAction,
      @NonNull LinearLayout ltSwimmers, @NonNull LinearLayout ltSwims,
      @NonNull ODSearchView searchView, @NonNull ODTextView txtDescription,
      @NonNull ODTextView txtName, @NonNull ODTextView txtNotes, @NonNull ODTextView txtSwimCourse,
      @NonNull ODTextView txtSwimDuration, @NonNull ODTextView txtSwimStress,
      @NonNull ODTextView txtToggleMore) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnNextSwim = btnNextSwim;
    this.btnNextTestSet = btnNextTestSet;
    this.btnPreviousSwim = btnPreviousSwim;
    this.btnPreviousTestSet = btnPreviousTestSet;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnToggleMore = btnToggleMore;
    this.icnToggle = icnToggle;
    this.ltFilterHeader = ltFilterHeader;
    this.ltMeetInfoMore = ltMeetInfoMore;
    this.ltNavigation = ltNavigation;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.ltSwims = ltSwims;
    this.searchView = searchView;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtNotes = txtNotes;
    this.txtSwimCourse = txtSwimCourse;
    this.txtSwimDuration = txtSwimDuration;
    this.txtSwimStress = txtSwimStress;
    this.txtToggleMore = txtToggleMore;
  }

  /**
   * Returns the same RelativeLayout that bind received, so attaching or removing this view moves
   * the whole bound tree with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent, so the root gets no layout parameters from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static TestSetTimesReportListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimesReportListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachment off lets the inflater build the root's layout
    // parameters from the parent, and leaves the actual attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.test_set_times_report_list_view, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception comes after the root
    // may already sit inside the parent.
    return bind(root);
  }

  @NonNull
  public static TestSetTimesReportListViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    // For example, if btnFilter is found but btnNextSwim is not, id still holds R.id.btnNextSwim
    // when the break fires, so the exception names btnNextSwim even if later IDs are missing too.
    missingId: {
      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnNextSwim;
      ImageButton btnNextSwim = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSwim == null) {
        break missingId;
      }

      id = R.id.btnNextTestSet;
      ImageButton btnNextTestSet = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTestSet == null) {
        break missingId;
      }

      id = R.id.btnPreviousSwim;
      ImageButton btnPreviousSwim = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousSwim == null) {
        break missingId;
      }

      id = R.id.btnPreviousTestSet;
      ImageButton btnPreviousTestSet = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousTestSet == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnToggleMore;
      // The lookup result is checked against the declared type on assignment, so if the layout
      // gives this ID a view that is not a LinearLayout, bind fails with a ClassCastException
      // rather than the missing-view error.
      LinearLayout btnToggleMore = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMore == null) {
        break missingId;
      }

      id = R.id.icnToggle;
      View icnToggle = ViewBindings.findChildViewById(rootView, id);
      if (icnToggle == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltMeetInfoMore;
      LinearLayout ltMeetInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfoMore == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      TestSetTimeReportSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.ltSwims;
      LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
      if (ltSwims == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtSwimCourse;
      ODTextView txtSwimCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimCourse == null) {
        break missingId;
      }

      id = R.id.txtSwimDuration;
      ODTextView txtSwimDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimDuration == null) {
        break missingId;
      }

      id = R.id.txtSwimStress;
      ODTextView txtSwimStress = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimStress == null) {
        break missingId;
      }

      id = R.id.txtToggleMore;
      ODTextView txtToggleMore = ViewBindings.findChildViewById(rootView, id);
      if (txtToggleMore == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the cast throws a
      // ClassCastException if the layout root is not a RelativeLayout.
      return new TestSetTimesReportListViewBinding((RelativeLayout) rootView, btnFilter,
          btnNextSwim, btnNextTestSet, btnPreviousSwim, btnPreviousTestSet, btnSort, btnToggle,
          btnToggleMore, icnToggle, ltFilterHeader, ltMeetInfoMore, ltNavigation, ltSortAction,
          ltSwimmers, ltSwims, searchView, txtDescription, txtName, txtNotes, txtSwimCourse,
          txtSwimDuration, txtSwimStress, txtToggleMore);
    }
    // getResourceName turns the numeric ID into its full resource name, in the package:type/entry
    // form, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null being returned, so callers of bind and inflate never
    // receive a partly bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
