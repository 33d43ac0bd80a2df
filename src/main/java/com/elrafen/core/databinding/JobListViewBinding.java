/*
 * Wraps one inflated job_list_view layout and gives callers typed, non-null references to fifteen
 * of its child views plus the LinearLayout root. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child by ID in a fixed order and calls the private
 * constructor only once every lookup has succeeded. The first lookup that comes back null ends the
 * search with a NullPointerException naming that ID, so a half-filled binding is never created. An
 * instance holds nothing but these final references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import eu.erikw.PullToRefreshListView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class JobListViewBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and reachable only through getRoot, whose return type
   * is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnAssign;

  @NonNull
  public final ODCompoundCenterButton btnJobs;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODCompoundCenterButton btnPeople;

  @NonNull
  public final ODCompoundCenterButton btnTime;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final ODTextView lblDeadline;

  @NonNull
  public final PullToRefreshListView lstJobs;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View sepDeadline;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  /**
   * Private, so bind is the only way to build an instance; every argument has already been checked
   * for null there and is stored unchanged.
   */
  private JobListViewBinding(@NonNull LinearLayout rootView, @NonNull ODActionButtonView btnAssign,
      @NonNull ODCompoundCenterButton btnJobs, @NonNull ODActionButtonView btnMessage,
      @NonNull ODCompoundCenterButton btnPeople, @NonNull ODCompoundCenterButton btnTime,
      @NonNull ODIconButton btnToggle, @NonNull TextView emptyTextView,
      @NonNull ODTextView lblDeadline, @NonNull PullToRefreshListView lstJobs,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull ODSearchView searchView, @NonNull View sepDeadline,
      @NonNull ODTextView txtEventName, @NonNull ODTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnJobs = btnJobs;
    this.btnMessage = btnMessage;
    this.btnPeople = btnPeople;
    this.btnTime = btnTime;
    this.btnToggle = btnToggle;
    this.emptyTextView = emptyTextView;
    this.lblDeadline = lblDeadline;
    this.lstJobs = lstJobs;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.searchView = searchView;
    this.sepDeadline = sepDeadline;
    this.txtEventName = txtEventName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  /**
   * Returns the LinearLayout that bind received, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is attached to
   * nothing.
   */
  @NonNull
  public static JobListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView on it.
   */
  @NonNull
  public static JobListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params made for that container, but
    // attachToRoot stays false so inflate returns the layout root itself instead of the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.job_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach step, so a missing child throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants carry every ID looked up below; a root of
   * another type fails the cast at construction with ClassCastException.
   */
  @NonNull
  public static JobListViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // Lookups run top to bottom, so when several views are missing only the first in this order is
    // reported; if both lstJobs and searchView are absent, id still holds R.id.lstJobs at the
    // break and the message names lstJobs.
    missingId: {
      id = R.id.btnAssign;
      ODActionButtonView btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnJobs;
      ODCompoundCenterButton btnJobs = ViewBindings.findChildViewById(rootView, id);
      if (btnJobs == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnPeople;
      ODCompoundCenterButton btnPeople = ViewBindings.findChildViewById(rootView, id);
      if (btnPeople == null) {
        break missingId;
      }

      id = R.id.btnTime;
      ODCompoundCenterButton btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.lblDeadline;
      ODTextView lblDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lblDeadline == null) {
        break missingId;
      }

      id = R.id.lstJobs;
      PullToRefreshListView lstJobs = ViewBindings.findChildViewById(rootView, id);
      if (lstJobs == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = ViewBindings.findChildViewById(rootView, id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new JobListViewBinding((LinearLayout) rootView, btnAssign, btnJobs, btnMessage,
          btnPeople, btnTime, btnToggle, emptyTextView, lblDeadline, lstJobs, ltAction, ltHeader,
          searchView, sepDeadline, txtEventName, txtUnfilledSlots);
    }
    // id is always assigned here, since every break directly follows an assignment;
    // getResourceName turns the number into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull promise on the return type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
