/*
 * Inflates or binds the meet_results_event_list_view layout and holds eleven required child views,
 * seven of them ODCompoundButton fields, under a LinearLayout root. Each inflate overload ends in
 * bind, and bind alone calls the private constructor, so a returned binding always carries all
 * eleven views. Lookups in bind run one after another and stop at the first ID that cannot be
 * found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetResultsEventListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnAgeGroup;

  @NonNull
  public final ODCompoundButton btnDistance;

  @NonNull
  public final ODCompoundButton btnGender;

  @NonNull
  public final ODCompoundButton btnMeetDay;

  @NonNull
  public final ODCompoundButton btnSession;

  @NonNull
  public final ODCompoundButton btnStroke;

  @NonNull
  public final ODCompoundButton btnTeam;

  @NonNull
  public final ODTextView lblNoEvents;

  /**
   * Typed as ExpandableStickyListHeadersListView; the generic lookup in bind casts whatever view
   * carries this ID to that type, so a differently typed view with the same ID throws
   * ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final HorizontalScrollView ltFilters;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private, so instances come only from bind after all eleven views were found; the fields are
   * final and never reassigned.
   */
  private MeetResultsEventListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnAgeGroup, @NonNull ODCompoundButton btnDistance,
      @NonNull ODCompoundButton btnGender, @NonNull ODCompoundButton btnMeetDay,
      @NonNull ODCompoundButton btnSession, @NonNull ODCompoundButton btnStroke,
      @NonNull ODCompoundButton btnTeam, @NonNull ODTextView lblNoEvents,
      @NonNull ExpandableStickyListHeadersListView lstEvents,
      @NonNull HorizontalScrollView ltFilters, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnAgeGroup = btnAgeGroup;
    this.btnDistance = btnDistance;
    this.btnGender = btnGender;
    this.btnMeetDay = btnMeetDay;
    this.btnSession = btnSession;
    this.btnStroke = btnStroke;
    this.btnTeam = btnTeam;
    this.lblNoEvents = lblNoEvents;
    this.lstEvents = lstEvents;
    this.ltFilters = ltFilters;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params generated from a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attachment is passed as
    // false; addView then runs only if attachToParent is true, so that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.meet_results_event_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each null result breaks out of this labeled block, skipping the constructor call, with id
    // still holding the ID just tried; the throw after the block reads it.
    missingId: {
      // Checked first, so if this button and any later view are all absent, only btnAgeGroup
      // appears in the message.
      id = R.id.btnAgeGroup;
      ODCompoundButton btnAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeGroup == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      ODCompoundButton btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnGender;
      ODCompoundButton btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btnMeetDay;
      ODCompoundButton btnMeetDay = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetDay == null) {
        break missingId;
      }

      id = R.id.btnSession;
      ODCompoundButton btnSession = ViewBindings.findChildViewById(rootView, id);
      if (btnSession == null) {
        break missingId;
      }

      id = R.id.btnStroke;
      ODCompoundButton btnStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnStroke == null) {
        break missingId;
      }

      id = R.id.btnTeam;
      ODCompoundButton btnTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnTeam == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      ODTextView lblNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      // Assigning the generic result to this specific type inserts a cast, so a mistyped view
      // fails here instead of at the null check.
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltFilters;
      HorizontalScrollView ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when every earlier check passed, so none of the arguments is null.
      return new MeetResultsEventListViewBinding((LinearLayout) rootView, btnAgeGroup, btnDistance,
          btnGender, btnMeetDay, btnSession, btnStroke, btnTeam, lblNoEvents, lstEvents, ltFilters,
          searchView);
    }
    // The resource name of the failing ID, such as one ending in id/searchView, makes the message
    // name the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
