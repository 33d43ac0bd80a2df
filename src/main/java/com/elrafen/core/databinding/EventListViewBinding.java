/*
 * Binds the event_list_view layout, whose root is a FrameLayout, and exposes its eleven required
 * descendants as final typed fields. Among them are a SwipeRefreshLayout from AndroidX and a
 * PullToRefreshListView from the eu.erikw package. Control runs from either inflate overload to
 * bind, or straight to bind for an existing tree. bind resolves btnDateRange through
 * swipeRefreshLayout one at a time and builds the binding only once all of them have been found. A
 * missing view aborts with an exception naming it, so a partly filled binding never exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import eu.erikw.PullToRefreshListView;

public final class EventListViewBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, after the FrameLayout cast; getRoot returns it with that
   * type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final ODCompoundButton btnPast;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODCompoundButton btnUpcoming;

  @NonNull
  public final MsTextView emptyTextView;

  @NonNull
  public final PullToRefreshListView lstEvents;

  @NonNull
  public final LinearLayout ltDateRange;

  @NonNull
  public final LinearLayout ltEventsSection;

  @NonNull
  public final LinearLayout ltExtraButtons;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Called only from bind, once all eleven lookups have returned non-null views.
   */
  private EventListViewBinding(@NonNull FrameLayout rootView,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull ODCompoundButton btnPast,
      @NonNull ODIconButton btnToggle, @NonNull ODCompoundButton btnUpcoming,
      @NonNull MsTextView emptyTextView, @NonNull PullToRefreshListView lstEvents,
      @NonNull LinearLayout ltDateRange, @NonNull LinearLayout ltEventsSection,
      @NonNull LinearLayout ltExtraButtons, @NonNull ODSearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnDateRange = btnDateRange;
    this.btnPast = btnPast;
    this.btnToggle = btnToggle;
    this.btnUpcoming = btnUpcoming;
    this.emptyTextView = emptyTextView;
    this.lstEvents = lstEvents;
    this.ltDateRange = ltDateRange;
    this.ltEventsSection = ltEventsSection;
    this.ltExtraButtons = ltExtraButtons;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree unattached, with no parent to derive layout params from; adding it to a
    // container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent, and bind
    // would then cast the parent to FrameLayout.
    View root = inflater.inflate(R.layout.event_list_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookup order decides which ID appears in the error. With both searchView and emptyTextView
    // missing, the break happens at emptyTextView, because it is searched first, and searchView is
    // never looked up.
    missingId: {
      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnPast;
      ODCompoundButton btnPast = ViewBindings.findChildViewById(rootView, id);
      if (btnPast == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUpcoming;
      ODCompoundButton btnUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (btnUpcoming == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      MsTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      // Only views below the root are searched, so lstEvents may sit at any depth under the
      // FrameLayout and still be found.
      PullToRefreshListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltDateRange;
      LinearLayout ltDateRange = ViewBindings.findChildViewById(rootView, id);
      if (ltDateRange == null) {
        break missingId;
      }

      id = R.id.ltEventsSection;
      LinearLayout ltEventsSection = ViewBindings.findChildViewById(rootView, id);
      if (ltEventsSection == null) {
        break missingId;
      }

      id = R.id.ltExtraButtons;
      LinearLayout ltExtraButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltExtraButtons == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, and it is reached only after all
      // eleven lookups succeed.
      return new EventListViewBinding((FrameLayout) rootView, btnDateRange, btnPast, btnToggle,
          btnUpcoming, emptyTextView, lstEvents, ltDateRange, ltEventsSection, ltExtraButtons,
          searchView, swipeRefreshLayout);
    }
    // id still holds the ID whose lookup broke out of the block, so the name resolved here is that
    // of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
