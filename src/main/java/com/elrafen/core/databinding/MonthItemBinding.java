/*
 * Binds the month_item layout, a LinearLayout root holding a check box and an option text view,
 * which are looked up once and kept in final fields; bind throws, naming the first of the two it
 * cannot find.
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

public final class MonthItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Refers to the same object as rootView; bind assigns the root to it instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtOption;

  private MonthItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkSelect,
      @NonNull LinearLayout container, @NonNull ODTextView txtOption) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
    this.txtOption = txtOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater never adds the view; the explicit addView below
    // does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // container is the root view itself, not a descendant, so no lookup or null check is done
      // for it; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtOption;
      ODTextView txtOption = ViewBindings.findChildViewById(rootView, id);
      if (txtOption == null) {
        break missingId;
      }

      return new MonthItemBinding((LinearLayout) rootView, chkSelect, container, txtOption);
    }
    // Reached only through a break; id still holds the ID of whichever of the two lookups returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
