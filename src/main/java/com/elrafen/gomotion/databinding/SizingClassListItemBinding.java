/*
 * Binds the sizing_class_list_item layout: a LinearLayout root holding two ODTextViews and one
 * plain View, which bind finds by ID and keeps in final fields.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SizingClassListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvClassTitle;

  @NonNull
  public final ODTextView tvStudentCount;

  /**
   * Typed as plain View, so a view of any class at that ID satisfies the lookup.
   */
  @NonNull
  public final View vProgramColor;

  private SizingClassListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvClassTitle, @NonNull ODTextView tvStudentCount,
      @NonNull View vProgramColor) {
    this.rootView = rootView;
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
  public static SizingClassListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingClassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is this layout's LinearLayout. When
    // attachToParent is true it is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.sizing_class_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingClassListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order tvClassTitle, tvStudentCount, vProgramColor. The first one that
    // returns null breaks out with id still set to its ID, so only that view is named in the
    // exception.
    missingId: {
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
      View vProgramColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgramColor == null) {
        break missingId;
      }

      // All three children exist at this point; the cast to LinearLayout throws ClassCastException
      // if the bound view has another type.
      return new SizingClassListItemBinding((LinearLayout) rootView, tvClassTitle, tvStudentCount,
          vProgramColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
