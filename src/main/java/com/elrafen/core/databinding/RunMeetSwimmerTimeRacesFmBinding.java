/*
 * Binds the swimmer races screen layout, rooted in a LinearLayout, to eleven typed fields: action
 * and navigation buttons, an expandable sticky-header race list, three container layouts, a spacer
 * and two text views. Instances come only from bind, which is called directly or through either
 * inflate overload after the layout is inflated. bind looks up the ids one after another and
 * aborts at the first missing one with a NullPointerException carrying its resource name, so a
 * returned binding never holds a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class RunMeetSwimmerTimeRacesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  /**
   * Declared as View rather than a button type, so callers get only the View API unless they cast.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * This list type comes from the stickylistheaders library; the lookup below casts the found view
   * to it.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstRaces;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final View space;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSeedTime;

  private RunMeetSwimmerTimeRacesFmBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull View btnNext, @NonNull View btnPrevious,
      @NonNull ODIconButton btnToggle, @NonNull ExpandableStickyListHeadersListView lstRaces,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull View space, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSeedTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnToggle = btnToggle;
    this.lstRaces = lstRaces;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.space = space;
    this.txtName = txtName;
    this.txtSeedTime = txtSeedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the inflater never attaches because the flag
    // passed is false.
    View root = inflater.inflate(R.layout.run_meet_swimmer_time_races_fm, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this call throw before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesFmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The block label doubles as the exit path: every break skips the constructor and lands on the
    // throw after the block.
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lstRaces;
      // If a view with this id exists but is not this list type, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      ExpandableStickyListHeadersListView lstRaces = ViewBindings.findChildViewById(rootView, id);
      if (lstRaces == null) {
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

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      // All eleven children were found, but the cast to LinearLayout can still throw
      // ClassCastException if the root is of another type.
      return new RunMeetSwimmerTimeRacesFmBinding((LinearLayout) rootView, btnDelete, btnNext,
          btnPrevious, btnToggle, lstRaces, ltAction, ltHeader, ltNavigation, space, txtName,
          txtSeedTime);
    }
    // Example: a root that has every view except txtSeedTime falls through with id equal to
    // R.id.txtSeedTime, the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
