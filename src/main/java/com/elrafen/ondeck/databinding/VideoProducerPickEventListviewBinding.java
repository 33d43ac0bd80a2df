/*
 * Maps the video_producer_pick_event_listview layout onto eleven typed child views under a
 * RelativeLayout root. These are buttons, layout containers, a search view, a sort popup view and
 * a text view. inflate produces the root detached and optionally adds it to a parent before
 * calling bind. bind checks the ids one by one in field order and builds the binding only when
 * every view exists. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.ui.views.RunMeetEventsSortPopupView;

public final class VideoProducerPickEventListviewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The value is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnCombine;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltEvents;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltListView;

  /**
   * Despite the lt prefix used for the plain layouts, this field is a RunMeetEventsSortPopupView
   * from another package. The layout view with this id must be of that class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final RunMeetEventsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtUnseededSwimmers;

  private VideoProducerPickEventListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnCombine, @NonNull ODCompoundButton btnFilter,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltEvents,
      @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltListView,
      @NonNull RunMeetEventsSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull ODTextView txtUnseededSwimmers) {
    this.rootView = rootView;
    this.btnCombine = btnCombine;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltAction = ltAction;
    this.ltEvents = ltEvents;
    this.ltFilterHeader = ltFilterHeader;
    this.ltListView = ltListView;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.txtUnseededSwimmers = txtUnseededSwimmers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProducerPickEventListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerPickEventListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here. Attaching happens
    // separately below, so the inflater still returns this layout's root.
    View root = inflater.inflate(R.layout.video_producer_pick_event_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static VideoProducerPickEventListviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break leaves id set to the view that failed. For example, if btnCombine, btnFilter and
    // btnSort are found but btnToggle is not, the error path sees R.id.btnToggle, and the seven
    // later views are skipped.
    missingId: {
      id = R.id.btnCombine;
      ODActionButtonView btnCombine = ViewBindings.findChildViewById(rootView, id);
      if (btnCombine == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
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

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltEvents;
      LinearLayout ltEvents = ViewBindings.findChildViewById(rootView, id);
      if (ltEvents == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltListView;
      LinearLayout ltListView = ViewBindings.findChildViewById(rootView, id);
      if (ltListView == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      // If the view with this id is of another class, assigning it fails with a
      // ClassCastException, not the missing-view message.
      RunMeetEventsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtUnseededSwimmers;
      ODTextView txtUnseededSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtUnseededSwimmers == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The argument order must match the
      // constructor, where several LinearLayout parameters sit side by side and could be swapped
      // without a type error.
      return new VideoProducerPickEventListviewBinding((RelativeLayout) rootView, btnCombine,
          btnFilter, btnSort, btnToggle, ltAction, ltEvents, ltFilterHeader, ltListView,
          ltSortAction, searchView, txtUnseededSwimmers);
    }
    // getResourceName turns the failed numeric id into its full resource name, so the exception
    // tells which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
