/*
 * Binds the picking_class_item layout, whose root is a LinearLayout holding a CheckBox, two
 * ODTextViews and a plain View. inflate produces the tree, and bind finds the four children by id,
 * throwing if one is absent, then builds the object through the private constructor. The
 * three-argument inflate lets a caller supply a parent for layout params without attaching to it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PickingClassItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ODTextView tvClassTitle;

  @NonNull
  public final ODTextView tvStudentCount;

  /**
   * Typed as a plain View, so a view of any class with the vProgramColor id is accepted.
   */
  @NonNull
  public final View vProgramColor;

  private PickingClassItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ODTextView tvClassTitle, @NonNull ODTextView tvStudentCount,
      @NonNull View vProgramColor) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvClassTitle = tvClassTitle;
    this.tvStudentCount = tvStudentCount;
    this.vProgramColor = vProgramColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickingClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickingClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used only for the root's layout params; attachToParent decides
    // separately whether the root is added to it.
    View root = inflater.inflate(R.layout.picking_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickingClassItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvClassTitle;
      ODTextView tvClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClassTitle == null) {
        break missingId;
      }

      id = R.id.tvStudentCount;
      ODTextView tvStudentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentCount == null) {
        break missingId;
      }

      id = R.id.vProgramColor;
      // Unlike the typed lookups above, this one cannot fail on the view's class, only on the id
      // being absent.
      View vProgramColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgramColor == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here, once all
      // four children have been found.
      return new PickingClassItemBinding((LinearLayout) rootView, checkBox, tvClassTitle,
          tvStudentCount, vProgramColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
