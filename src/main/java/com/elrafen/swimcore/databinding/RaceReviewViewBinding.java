/*
 * Holds typed references to the nine required children of the race_review_view layout, which has a
 * LinearLayout root. Inflation passes the root to bind, which finds each child by id in field
 * order. bind builds the instance only when all nine are present; otherwise it throws with the
 * name of the first missing id. The list field comes from the stickylistheaders library, and the
 * rest are platform widgets or the app's own widget classes.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Implements ViewBinding, so getRoot returns the same LinearLayout that bind received.
 */
public final class RaceReviewViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ODCompoundButton btnNextRace;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Unlike the other controls, this is a plain platform CheckBox, so the layout must use CheckBox
   * or a subclass for this id.
   */
  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final ODTextView lblAll;

  @NonNull
  public final ODTextView lblNoEvents;

  /**
   * The layout entry for lstResults must be this library class or a subclass, or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstResults;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltTimeRaceResultsHeader;

  private RaceReviewViewBinding(@NonNull LinearLayout rootView,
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
  public static RaceReviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static RaceReviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout's own root, which bind and
    // its cast need; here the parent only supplies layout params.
    View root = inflater.inflate(R.layout.race_review_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceReviewViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step sets id before searching, so a break always leaves id holding the lookup that
      // failed.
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
      // A view with this id but a different class fails here with a ClassCastException rather than
      // reaching the null check.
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

      // Casts the root to LinearLayout, so a layout with any other root type fails here even after
      // all nine lookups succeed.
      return new RaceReviewViewBinding((LinearLayout) rootView, btnDelete, btnNextRace, btnToggle,
          chkAll, lblAll, lblNoEvents, lstResults, ltAction, ltTimeRaceResultsHeader);
    }
    // For example, if lblNoEvents is missing, id is still R.id.lblNoEvents and the message ends
    // with its name in package:id/lblNoEvents form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
