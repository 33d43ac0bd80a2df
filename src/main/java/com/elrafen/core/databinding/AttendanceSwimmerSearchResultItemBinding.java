/*
 * Binds the swimmer search result row layout to a LinearLayout root, a title text view and a
 * bottom line view. inflate creates the row and passes it to bind. bind checks both children
 * before building the binding, or throws naming the first one missing.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, which has found both children first.
 */
public final class AttendanceSwimmerSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomLine is a plain View, so callers that need more than View methods must cast it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODTextView txtTitle;

  private AttendanceSwimmerSearchResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSwimmerSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The row gets no layout parameters until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSwimmerSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attachment is decided below. attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_swimmer_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSwimmerSearchResultItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // bottomLine is looked up before txtTitle. If neither exists, the message names bottomLine.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new AttendanceSwimmerSearchResultItemBinding((LinearLayout) rootView, bottomLine,
          txtTitle);
    }
    // Reached only through a break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
