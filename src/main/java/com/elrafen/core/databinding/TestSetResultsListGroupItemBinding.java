/*
 * Binds the test_set_results_list_group_item layout, a LinearLayout row with a divider, an arrow
 * image, a GMCheckBox and two MsTextView fields, to typed references. inflate creates the row and
 * passes it to bind, which finds all five children by id in a fixed order. The constructor runs
 * only when every lookup succeeds. The first absent id ends the search with an exception naming
 * it. The object stores references only and changes no view state.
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

public final class TestSetResultsListGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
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

  private TestSetResultsListGroupItemBinding(@NonNull LinearLayout rootView,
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
  public static TestSetResultsListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row without parent layout params; callers adding it to a list container
    // attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; a non-null parent only shapes the layout params
    // until addView runs below.
    View root = inflater.inflate(R.layout.test_set_results_list_group_item, parent, false);
    // Requires a non-null parent when true, because addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsListGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Only the first null lookup is reported: if the arrow and the total text are both missing, id
    // holds menu_item_header_arrow when the break runs.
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

      // Reached only after all five lookups returned non-null; the cast still fails if the root is
      // not a LinearLayout.
      return new TestSetResultsListGroupItemBinding((LinearLayout) rootView, headerDividerView,
          menuItemHeaderArrow, workoutListHeaderCheckAll, workoutListHeaderTitle,
          workoutListHeaderTotal);
    }
    // Maps the stored id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
