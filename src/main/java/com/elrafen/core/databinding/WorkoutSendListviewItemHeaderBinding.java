/*
 * Binds a header row rooted in a LinearLayout, holding two ImageViews and an MsTextView, to final
 * fields. inflate creates the layout and passes its root to bind; bind finds the three children in
 * order and throws a NullPointerException naming the first missing id if any is absent.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutSendListviewItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ImageView workoutListHeaderAddMore;

  @NonNull
  public final MsTextView workoutListHeaderTitle;

  /**
   * Private; only bind creates an instance, once all three lookups have returned non-null views.
   */
  private WorkoutSendListviewItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuItemHeaderArrow, @NonNull ImageView workoutListHeaderAddMore,
      @NonNull MsTextView workoutListHeaderTitle) {
    this.rootView = rootView;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.workoutListHeaderAddMore = workoutListHeaderAddMore;
    this.workoutListHeaderTitle = workoutListHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSendListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSendListviewItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build layout params for that parent;
    // attachToParent true requires the parent to be non-null.
    View root = inflater.inflate(R.layout.workout_send_listview_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSendListviewItemHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // If this first lookup fails, id still holds menu_item_header_arrow, so the message names it
      // even when the later two views are also absent.
      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.workoutList_header_addMore;
      ImageView workoutListHeaderAddMore = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderAddMore == null) {
        break missingId;
      }

      id = R.id.workoutList_header_title;
      MsTextView workoutListHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutListHeaderTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups, so a wrong root type surfaces
      // here as ClassCastException rather than as a missing id.
      return new WorkoutSendListviewItemHeaderBinding((LinearLayout) rootView, menuItemHeaderArrow,
          workoutListHeaderAddMore, workoutListHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
