/*
 * Holds typed references to the eighteen child views of the meet_results_fm layout, whose root is
 * a RelativeLayout. Both inflate overloads inflate that layout and delegate to bind, which also
 * accepts a root inflated elsewhere. bind resolves each id in a fixed order and constructs the
 * binding only after all of them are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.MeetResultsEventListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerListView;

public final class MeetResultsFmBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout. getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomEvents, bottomSwimmers, icEvents, icSwimmers and tabSeperator are typed as plain View,
   * so their lookups accept any widget class under those ids.
   */
  @NonNull
  public final View bottomEvents;

  @NonNull
  public final View bottomSwimmers;

  @NonNull
  public final ODIconButton btnBack;

  /**
   * Typed as LinearLayout, as is btnSwimmers, so only LinearLayout and View methods are available
   * on them without a cast.
   */
  @NonNull
  public final LinearLayout btnEvents;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout btnSwimmers;

  @NonNull
  public final MeetResultsEventListView eventsListView;

  @NonNull
  public final View icEvents;

  @NonNull
  public final View icSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltMeetInfo;

  @NonNull
  public final LinearLayout ltTabs;

  @NonNull
  public final MeetResultsSwimmerListView swimmersListView;

  @NonNull
  public final View tabSeperator;

  @NonNull
  public final ODTextView txtEvents;

  @NonNull
  public final ODTextView txtSwimmers;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private. bind calls it only after every lookup returned non-null, so the constructor performs
   * no checks of its own.
   */
  private MeetResultsFmBinding(@NonNull RelativeLayout rootView, @NonNull View bottomEvents,
      @NonNull View bottomSwimmers, @NonNull ODIconButton btnBack, @NonNull LinearLayout btnEvents,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu, @NonNull LinearLayout btnSwimmers,
      @NonNull MeetResultsEventListView eventsListView, @NonNull View icEvents,
      @NonNull View icSwimmers, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltMeetInfo,
      @NonNull LinearLayout ltTabs, @NonNull MeetResultsSwimmerListView swimmersListView,
      @NonNull View tabSeperator, @NonNull ODTextView txtEvents, @NonNull ODTextView txtSwimmers,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomEvents = bottomEvents;
    this.bottomSwimmers = bottomSwimmers;
    this.btnBack = btnBack;
    this.btnEvents = btnEvents;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSwimmers = btnSwimmers;
    this.eventsListView = eventsListView;
    this.icEvents = icEvents;
    this.icSwimmers = icSwimmers;
    this.ltHeader = ltHeader;
    this.ltMeetInfo = ltMeetInfo;
    this.ltTabs = ltTabs;
    this.swimmersListView = swimmersListView;
    this.tabSeperator = tabSeperator;
    this.txtEvents = txtEvents;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller places getRoot() into a
    // hierarchy afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root instead of the parent, which bind
    // needs for its lookups and the RelativeLayout cast.
    View root = inflater.inflate(R.layout.meet_results_fm, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so if bind then throws, the inflated view stays in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static MeetResultsFmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    // The order of lookups decides which id is reported when several are missing. If bottomEvents
    // is present but bottomSwimmers is absent, id equals R.id.bottomSwimmers when the block exits.
    missingId: {
      id = R.id.bottomEvents;
      // findChildViewById yields null for an absent id, which turns into an early break rather
      // than an exception at this point.
      View bottomEvents = ViewBindings.findChildViewById(rootView, id);
      if (bottomEvents == null) {
        break missingId;
      }

      id = R.id.bottomSwimmers;
      View bottomSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (bottomSwimmers == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      LinearLayout btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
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

      id = R.id.btnSwimmers;
      LinearLayout btnSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimmers == null) {
        break missingId;
      }

      id = R.id.eventsListView;
      MeetResultsEventListView eventsListView = ViewBindings.findChildViewById(rootView, id);
      if (eventsListView == null) {
        break missingId;
      }

      id = R.id.icEvents;
      View icEvents = ViewBindings.findChildViewById(rootView, id);
      if (icEvents == null) {
        break missingId;
      }

      id = R.id.icSwimmers;
      View icSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (icSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMeetInfo;
      LinearLayout ltMeetInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfo == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = ViewBindings.findChildViewById(rootView, id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetResultsSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.tabSeperator;
      View tabSeperator = ViewBindings.findChildViewById(rootView, id);
      if (tabSeperator == null) {
        break missingId;
      }

      id = R.id.txtEvents;
      ODTextView txtEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtEvents == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The RelativeLayout cast comes after
      // them, so a root of another type fails with ClassCastException, not the missing-view error.
      return new MeetResultsFmBinding((RelativeLayout) rootView, bottomEvents, bottomSwimmers,
          btnBack, btnEvents, btnHelp, btnMenu, btnSwimmers, eventsListView, icEvents, icSwimmers,
          ltHeader, ltMeetInfo, ltTabs, swimmersListView, tabSeperator, txtEvents, txtSwimmers,
          txtTitle);
    }
    // id holds the last id assigned before the break. getResourceName renders it as a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as an unchecked exception that is not caught here, so it reaches the caller of bind
    // or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
