/*
 * Holds typed references to the views of the entry_vertical_bar layout, whose root is a
 * LinearLayout with five required descendants. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up every view by ID and builds the binding only after all five are found, so each public field
 * is non-null for the object's whole life.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.VerticalTextView;

public final class EntryVerticalBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout entryBar;

  @NonNull
  public final GMTextView entryValue;

  @NonNull
  public final View entryView;

  @NonNull
  public final VerticalTextView label;

  @NonNull
  public final View marginRight;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private EntryVerticalBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout entryBar, @NonNull GMTextView entryValue, @NonNull View entryView,
      @NonNull VerticalTextView label, @NonNull View marginRight) {
    this.rootView = rootView;
    this.entryBar = entryBar;
    this.entryValue = entryValue;
    this.entryView = entryView;
    this.label = label;
    this.marginRight = marginRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryVerticalBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryVerticalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root itself, which bind needs;
    // with true it would return the parent instead. A non-null parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.entry_vertical_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryVerticalBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.entryBar;
      LinearLayout entryBar = ViewBindings.findChildViewById(rootView, id);
      if (entryBar == null) {
        break missingId;
      }

      id = R.id.entryValue;
      GMTextView entryValue = ViewBindings.findChildViewById(rootView, id);
      if (entryValue == null) {
        break missingId;
      }

      id = R.id.entryView;
      View entryView = ViewBindings.findChildViewById(rootView, id);
      if (entryView == null) {
        break missingId;
      }

      id = R.id.label;
      VerticalTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.marginRight;
      View marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and it runs only after all five
      // lookups have succeeded.
      return new EntryVerticalBarBinding((LinearLayout) rootView, entryBar, entryValue, entryView,
          label, marginRight);
    }
    // Reached only through a break, with id still set to the first lookup that returned null, e.g.
    // R.id.label when entryBar, entryValue and entryView were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
