/*
 * Wraps the workout_listview_item_header layout: it inflates the layout or takes an already
 * inflated view, finds its five required children by id, and keeps them in final fields beside the
 * LinearLayout root. Both inflate overloads end in bind, so every instance has passed the same
 * lookups. A missing child fails with a NullPointerException naming its resource, rather than
 * leaving a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutListviewItemHeaderBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout and returned by getRoot; a root of another
   * class makes bind throw ClassCastException, but only after all five lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMCheckBox workoutListHeaderCheckAll;

  @NonNull
  public final MsTextView workoutListHeaderTitle;

  @NonNull
  public final MsTextView workoutListHeaderTotal;

  /**
   * Private, so instances come only from bind once every argument was found; title and total share
   * a type, so swapping them would still compile but wire each field to the other view.
   */
  private WorkoutListviewItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull ImageView menuItemHeaderArrow,
      @NonNull GMCheckBox workoutListHeaderCheckAll, @NonNull MsTextView workoutListHeaderTitle,
      @NonNull MsTextView workoutListHeaderTotal) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.workoutListHeaderCheckAll = workoutListHeaderCheckAll;
    this.workoutListHeaderTitle = workoutListHeaderTitle;
    this.workoutListHeaderTotal = workoutListHeaderTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so the inflater can build layout params from it;
    // attaching is done separately, and a true flag with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.workout_listview_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutListviewItemHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.workoutList_header_checkAll;
      GMCheckBox workoutListHeaderCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderCheckAll == null) {
        break missingId;
      }

      id = R.id.workoutList_header_title;
      MsTextView workoutListHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderTitle == null) {
        break missingId;
      }

      id = R.id.workoutList_header_total;
      MsTextView workoutListHeaderTotal = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderTotal == null) {
        break missingId;
      }

      return new WorkoutListviewItemHeaderBinding((LinearLayout) rootView, headerDividerView,
          menuItemHeaderArrow, workoutListHeaderCheckAll, workoutListHeaderTitle,
          workoutListHeaderTotal);
    }
    // Reached only by a break, with id still naming the first missing child; e.g. without
    // workoutList_header_title, three lookups pass and the message ends in that id's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
