/*
 * Binds the swim practice-editor form in R.layout.layout_practice_editor_swim, with course and
 * practice-type spinners and a distance input with labels, to typed final fields. inflate creates
 * the view tree and always passes its root to bind, which checks six required descendants in a
 * fixed order and builds the object through the private constructor. A missing view ends binding
 * with an exception that names the first absent id, so callers never receive a binding with a null
 * field.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.swimmotion.R;

public final class LayoutPracticeEditorSwimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsBaseOptionSpinner courseSpinner;

  @NonNull
  public final MsTextView courseTextView;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final MsNumberEditText distanceInputView;

  @NonNull
  public final MsTextView distanceTextView;

  @NonNull
  public final MsBaseOptionSpinner practiceTypeSpinner;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private LayoutPracticeEditorSwimBinding(@NonNull LinearLayout rootView,
      @NonNull MsBaseOptionSpinner courseSpinner, @NonNull MsTextView courseTextView,
      @NonNull LinearLayout distanceContainer, @NonNull MsNumberEditText distanceInputView,
      @NonNull MsTextView distanceTextView, @NonNull MsBaseOptionSpinner practiceTypeSpinner) {
    this.rootView = rootView;
    this.courseSpinner = courseSpinner;
    this.courseTextView = courseTextView;
    this.distanceContainer = distanceContainer;
    this.distanceInputView = distanceInputView;
    this.distanceTextView = distanceTextView;
    this.practiceTypeSpinner = practiceTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPracticeEditorSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPracticeEditorSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attachment happens separately below, and
    // with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_practice_editor_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPracticeEditorSwimBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the return to the error code below, with id holding the id
    // that failed.
    missingId: {
      id = R.id.courseSpinner;
      MsBaseOptionSpinner courseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (courseSpinner == null) {
        break missingId;
      }

      id = R.id.courseTextView;
      MsTextView courseTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseTextView == null) {
        break missingId;
      }

      // The layout's id is distance_container, while the field keeps the camel-case name
      // distanceContainer.
      id = R.id.distance_container;
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.distanceInputView;
      MsNumberEditText distanceInputView = ViewBindings.findChildViewById(rootView, id);
      if (distanceInputView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      MsTextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.practiceTypeSpinner;
      MsBaseOptionSpinner practiceTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (practiceTypeSpinner == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root is
      // another view type.
      return new LayoutPracticeEditorSwimBinding((LinearLayout) rootView, courseSpinner,
          courseTextView, distanceContainer, distanceInputView, distanceTextView,
          practiceTypeSpinner);
    }
    // getResourceName turns the failing id into its full resource name, for example the name of
    // practiceTypeSpinner when that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
