/*
 * Wraps the simple_filter_list_item layout and exposes its bottom line, inner container, radio
 * button and title beside the LinearLayout root. An instance comes from the inflate overloads or
 * from bind directly. bind checks the four children in declaration order and stops at the first
 * absent one, so a binding exists only when all four are present.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SimpleFilterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * A separate LinearLayout found by id beneath the root, not the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton rdoSelect;

  @NonNull
  public final ODTextView txtTitle;

  private SimpleFilterListItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout container, @NonNull RadioButton rdoSelect,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.rdoSelect = rdoSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_filter_list_item, parent, false);
    // With attachToParent true the caller must supply a parent. The inflated root is appended to
    // it and is still the view passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleFilterListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      // Order matters for the error: if both bottomLine and txtTitle are absent, only bottomLine
      // is reported.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      RadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only the root needs a cast here. The children arrive typed through the generic return of
      // findChildViewById, and a view of the wrong type would already have thrown
      // ClassCastException when it was assigned.
      return new SimpleFilterListItemBinding((LinearLayout) rootView, bottomLine, container,
          rdoSelect, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
