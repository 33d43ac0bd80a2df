/*
 * Wraps the bulk_attendance_status_item layout, a LinearLayout root with four required child
 * views. Either inflate overload builds the view tree and passes its root to bind. bind finds each
 * child by ID and returns a binding only when all four exist; otherwise it throws a
 * NullPointerException naming the missing ID. As a result, callers can use bottomLine, indicator,
 * radio and title without null checks.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BulkAttendanceStatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODTextView indicator;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final ODTextView title;

  private BulkAttendanceStatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ODTextView indicator, @NonNull RadioButton radio,
      @NonNull ODTextView title) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.indicator = indicator;
    this.radio = radio;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkAttendanceStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkAttendanceStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater take layout params from parent
    // without attaching. With true, inflate would return parent instead of the new root, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.bulk_attendance_status_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws. The one-argument overload
    // passes null together with false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkAttendanceStatusItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search so that after a break it still holds the ID that failed. For
      // example, a layout lacking bottomLine leaves id equal to R.id.bottomLine, and the message
      // names that resource.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.indicator;
      ODTextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, so a root of another type passes all four
      // lookups and then fails with a ClassCastException.
      return new BulkAttendanceStatusItemBinding((LinearLayout) rootView, bottomLine, indicator,
          radio, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
