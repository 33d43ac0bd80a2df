/*
 * Gives typed access to the four required children of the attendance_workout_group_item layout and
 * to its LinearLayout root. inflate creates the tree and delegates to bind. bind resolves each
 * child by id, then returns a binding or throws with the name of the first missing one.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceWorkoutGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so fields are only filled from views that bind has already found and checked for
   * null.
   */
  private AttendanceWorkoutGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull LinearLayout ltTitle,
      @NonNull ImageView menuItemHeaderArrow, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.ltTitle = ltTitle;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceWorkoutGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceWorkoutGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never attaches here; the attach, when
    // asked for, happens on the next line so that bind still gets the item's own root.
    View root = inflater.inflate(R.layout.attendance_workout_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all four ids, or this throws.
   */
  @NonNull
  public static AttendanceWorkoutGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // The id resource is menu_item_header_arrow while the field is menuItemHeaderArrow; renaming
      // the id in the layout means changing this lookup too.
      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after every
      // child was found.
      return new AttendanceWorkoutGroupItemBinding((LinearLayout) rootView, headerDividerView,
          ltTitle, menuItemHeaderArrow, txtTitle);
    }
    // For example, if headerDividerView and ltTitle are present but the arrow is not, the message
    // ends with ":id/menu_item_header_arrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
