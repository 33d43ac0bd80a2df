/*
 * Holds typed references to the views of the classes_listview_item layout: a LinearLayout root
 * with a CheckBox, two ODTextViews, a plain View and a RadioButton. inflate inflates the layout
 * and delegates to bind, which can also be called on an existing view. bind resolves the five
 * children by id in field order and throws NullPointerException with the resource name of the
 * first one not found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ClassesListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ODTextView classTitle;

  @NonNull
  public final ODTextView countVideo;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final RadioButton radioButton;

  private ClassesListviewItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ODTextView classTitle, @NonNull ODTextView countVideo, @NonNull View indicatorView,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.classTitle = classTitle;
    this.countVideo = countVideo;
    this.indicatorView = indicatorView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive LayoutParams for the root. The
    // manual addView that follows needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.classes_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so the error path reports the exact view that was missing.
    // With classTitle and radioButton both absent, only classTitle is named, since it is checked
    // earlier.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.classTitle;
      ODTextView classTitle = ViewBindings.findChildViewById(rootView, id);
      if (classTitle == null) {
        break missingId;
      }

      id = R.id.countVideo;
      ODTextView countVideo = ViewBindings.findChildViewById(rootView, id);
      if (countVideo == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      // Typed as View, so any view class with this id passes; the typed lookups throw
      // ClassCastException on a class mismatch.
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed; the root must be a LinearLayout.
      return new ClassesListviewItemBinding((LinearLayout) rootView, checkBox, classTitle,
          countVideo, indicatorView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
