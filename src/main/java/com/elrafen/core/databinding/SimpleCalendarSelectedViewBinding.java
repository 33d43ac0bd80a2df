/*
 * Wraps the simple_calendar_selected_view layout, whose LinearLayout root holds one required
 * MsTextView. The inflate overloads create the view tree and pass its root to bind, which finds
 * that single child and either builds the binding or throws.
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

public final class SimpleCalendarSelectedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView selectedDaysView;

  private SimpleCalendarSelectedViewBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView selectedDaysView) {
    this.rootView = rootView;
    this.selectedDaysView = selectedDaysView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCalendarSelectedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated on its own, with no parent to supply its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCalendarSelectedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by hand below, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.simple_calendar_selected_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCalendarSelectedViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.selected_days_view;
      MsTextView selectedDaysView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDaysView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SimpleCalendarSelectedViewBinding((LinearLayout) rootView, selectedDaysView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
