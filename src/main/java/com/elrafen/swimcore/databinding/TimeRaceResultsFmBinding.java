/*
 * Collects the ten named views of the time_race_results_fm layout, whose root is a LinearLayout,
 * into final fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each id in declared order, buttons first, and hands all ten views to the private
 * constructor. If any id has no matching descendant, bind throws instead of returning a binding.
 * After that, every field is non-null and never changes.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TimeRaceResultsView;

/**
 * Created only through bind, so each instance refers to one fully resolved view tree.
 */
public final class TimeRaceResultsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  /**
   * Typed as ODButton, unlike the three ODIconButton fields, so the lookup in bind expects that
   * class for this id.
   */
  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltSaveChanges;

  /**
   * A TimeRaceResultsView instance, resolved by id like the other fields.
   */
  @NonNull
  public final TimeRaceResultsView resultsListView;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtTitle;

  private TimeRaceResultsFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODButton btnCancel, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull ODButton btnSave, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltSaveChanges,
      @NonNull TimeRaceResultsView resultsListView, @NonNull ODTextView txtEventName,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.ltHeader = ltHeader;
    this.ltSaveChanges = ltSaveChanges;
    this.resultsListView = resultsListView;
    this.txtEventName = txtEventName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, so its XML layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated LinearLayout rather than parent. The manual addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.time_race_results_fm, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsFmBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup. An early break leaves it naming the first view that was
    // not found.
    int id;
    missingId: {
      // findChildViewById does not match rootView itself, only views below it. An id placed on the
      // root element would be reported as missing.
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.resultsListView;
      TimeRaceResultsView resultsListView = ViewBindings.findChildViewById(rootView, id);
      if (resultsListView == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout, even when all ten ids
      // are present.
      return new TimeRaceResultsFmBinding((LinearLayout) rootView, btnBack, btnCancel, btnHelp,
          btnMenu, btnSave, ltHeader, ltSaveChanges, resultsListView, txtEventName, txtTitle);
    }
    // Example: if btnHelp is missing, btnBack and btnCancel have been found, and the message names
    // R.id.btnHelp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
