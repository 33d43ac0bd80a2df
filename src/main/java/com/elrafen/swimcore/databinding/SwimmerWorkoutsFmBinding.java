/*
 * Gives typed, final access to the root RelativeLayout and seven named child views of the
 * swimmer_workouts_fm layout. Both inflate overloads build the view tree from that layout and hand
 * it to bind. bind looks up every required id in a fixed order, calls the private constructor only
 * once all seven are found, and throws otherwise. The fields are set once, so a binding keeps
 * pointing at the views of the one tree it was built from.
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

import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.SwimmerWorkoutsListView;

public final class SwimmerWorkoutsFmBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout; bind casts the view it is given to this
   * type, so binding a layout whose root is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final ODTextView txtDateRange;

  @NonNull
  public final DistanceSwitchTextView txtTotalDistances;

  @NonNull
  public final ODTextView txtTotalWorkouts;

  @NonNull
  public final SwimmerWorkoutsListView workoutsListView;

  private SwimmerWorkoutsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltInfo, @NonNull ODTextView txtDateRange,
      @NonNull DistanceSwitchTextView txtTotalDistances, @NonNull ODTextView txtTotalWorkouts,
      @NonNull SwimmerWorkoutsListView workoutsListView) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.ltInfo = ltInfo;
    this.txtDateRange = txtDateRange;
    this.txtTotalDistances = txtTotalDistances;
    this.txtTotalWorkouts = txtTotalWorkouts;
    this.workoutsListView = workoutsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerWorkoutsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerWorkoutsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, while a non-null parent still supplies layout params; attaching by hand afterwards
    // keeps that root for bind.
    View root = inflater.inflate(R.layout.swimmer_workouts_fm, parent, false);
    // A true flag needs a non-null parent, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerWorkoutsFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks out of this block with id still naming the view that was not found,
    // so the constructor is skipped. Example: with txtDateRange absent, the first three lookups
    // pass and the message below carries the resource name of R.id.txtDateRange.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      ODTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtTotalDistances;
      DistanceSwitchTextView txtTotalDistances = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDistances == null) {
        break missingId;
      }

      id = R.id.txtTotalWorkouts;
      ODTextView txtTotalWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalWorkouts == null) {
        break missingId;
      }

      id = R.id.workoutsListView;
      SwimmerWorkoutsListView workoutsListView = ViewBindings.findChildViewById(rootView, id);
      if (workoutsListView == null) {
        break missingId;
      }

      return new SwimmerWorkoutsFmBinding((RelativeLayout) rootView, btnMenu, ltHeader, ltInfo,
          txtDateRange, txtTotalDistances, txtTotalWorkouts, workoutsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
