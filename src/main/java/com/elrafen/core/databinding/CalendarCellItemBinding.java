/*
 * Binds the single required child of the calendar_cell_item layout, a MsTextView, to a final
 * field. The inflate methods inflate the layout and pass the result to bind. With only one view to
 * find, bind checks it directly instead of using a labeled block, and throws a
 * NullPointerException naming the id when the view is absent.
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

public final class CalendarCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView text;

  private CalendarCellItemBinding(@NonNull LinearLayout rootView, @NonNull MsTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarCellItemBinding bind(@NonNull View rootView) {
    int id = R.id.text;
    MsTextView text = ViewBindings.findChildViewById(rootView, id);
    // findChildViewById returns null when no view under rootView has this id, and that is the only
    // failure checked here.
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new CalendarCellItemBinding((LinearLayout) rootView, text);
  }
}
