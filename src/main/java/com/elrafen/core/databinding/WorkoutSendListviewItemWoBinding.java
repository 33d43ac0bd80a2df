/*
 * Binds a small row rooted in a LinearLayout, with a divider View and one MsTextView, to final
 * fields. bind looks up both children in that order and either returns a holder with both set or
 * throws, naming the missing id.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutSendListviewItemWoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final MsTextView workoutListItemName;

  /**
   * Private, reached only from bind after both views have been found.
   */
  private WorkoutSendListviewItemWoBinding(@NonNull LinearLayout rootView,
      @NonNull View menuDivider, @NonNull MsTextView workoutListItemName) {
    this.rootView = rootView;
    this.menuDivider = menuDivider;
    this.workoutListItemName = workoutListItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSendListviewItemWoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSendListviewItemWoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached to below only when asked, which
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.workout_send_listview_item_wo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSendListviewItemWoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // menu_divider is looked up first, so when both children are absent the error names it and
      // not workoutList_item_name.
      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.workoutList_item_name;
      MsTextView workoutListItemName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemName == null) {
        break missingId;
      }

      return new WorkoutSendListviewItemWoBinding((LinearLayout) rootView, menuDivider,
          workoutListItemName);
    }
    // getResourceName gives the full resource name for the message and throws
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
