/*
 * Binds an inflated job_manager_fm layout, whose root is a RelativeLayout, to nine typed
 * child-view fields. The two inflate overloads end in bind, which finds each child by ID and
 * builds the object through the private constructor only if none is missing. A missing child stops
 * the lookups at once and turns its ID into the text of a NullPointerException. The instance only
 * holds the views it was given.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.jobmanager.events.JobAccountListView;
import com.elrafen.jobmanager.events.JobEventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Exposes its root through the ViewBinding interface and each child through a public final field.
 */
public final class JobManagerFmBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot with the RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JobAccountListView accountListView;

  @NonNull
  public final ODCompoundCenterButton btnEvents;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundCenterButton btnPeople;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final View disableView;

  @NonNull
  public final JobEventListView eventListView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this; it stores the already found views as they are.
   */
  private JobManagerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull JobAccountListView accountListView, @NonNull ODCompoundCenterButton btnEvents,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundCenterButton btnPeople,
      @NonNull ODIconButton btnToggle, @NonNull View disableView,
      @NonNull JobEventListView eventListView, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.accountListView = accountListView;
    this.btnEvents = btnEvents;
    this.btnMenu = btnMenu;
    this.btnPeople = btnPeople;
    this.btnToggle = btnToggle;
    this.disableView = disableView;
    this.eventListView = eventListView;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  /**
   * Gives back the same RelativeLayout that bind was passed.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static JobManagerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at parent.addView, so the two must
   * agree.
   */
  @NonNull
  public static JobManagerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which is what
    // bind needs; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.job_manager_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but succeeds only for a RelativeLayout that holds all nine IDs among its
   * descendants.
   */
  @NonNull
  public static JobManagerFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // The order below decides the error: with btnMenu and txtTitle both missing, the break at
    // btnMenu leaves id as R.id.btnMenu.
    missingId: {
      id = R.id.accountListView;
      JobAccountListView accountListView = ViewBindings.findChildViewById(rootView, id);
      if (accountListView == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      ODCompoundCenterButton btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPeople;
      ODCompoundCenterButton btnPeople = ViewBindings.findChildViewById(rootView, id);
      if (btnPeople == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.eventListView;
      JobEventListView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new JobManagerFmBinding((RelativeLayout) rootView, accountListView, btnEvents, btnMenu,
          btnPeople, btnToggle, disableView, eventListView, ltHeader, txtTitle);
    }
    // Each break happens right after id is set, so it always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
