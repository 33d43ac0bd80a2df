/*
 * Holds the barchart_tooltip layout's LinearLayout root and its three required TextViews. inflate
 * creates the view tree and calls bind. bind looks up columnTitle, entryDate and entryValue in
 * that order, then returns a binding or throws naming the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class BarchartTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain TextView fields, so any TextView subclass under these ids satisfies the lookup.
   */
  @NonNull
  public final TextView columnTitle;

  @NonNull
  public final TextView entryDate;

  @NonNull
  public final TextView entryValue;

  private BarchartTooltipBinding(@NonNull LinearLayout rootView, @NonNull TextView columnTitle,
      @NonNull TextView entryDate, @NonNull TextView entryValue) {
    this.rootView = rootView;
    this.columnTitle = columnTitle;
    this.entryDate = entryDate;
    this.entryValue = entryValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarchartTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarchartTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters only; attaching is left to the next line, so
    // bind sees the tooltip root rather than the parent.
    View root = inflater.inflate(R.layout.barchart_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarchartTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.columnTitle;
      // If columnTitle is missing, the block is left before entryDate or entryValue are searched.
      TextView columnTitle = ViewBindings.findChildViewById(rootView, id);
      if (columnTitle == null) {
        break missingId;
      }

      id = R.id.entryDate;
      TextView entryDate = ViewBindings.findChildViewById(rootView, id);
      if (entryDate == null) {
        break missingId;
      }

      id = R.id.entryValue;
      TextView entryValue = ViewBindings.findChildViewById(rootView, id);
      if (entryValue == null) {
        break missingId;
      }

      // All three views exist here; the root must also be a LinearLayout, or the cast throws
      // ClassCastException.
      return new BarchartTooltipBinding((LinearLayout) rootView, columnTitle, entryDate,
          entryValue);
    }
    // For example, with columnTitle and entryDate present but no entryValue, id is
    // R.id.entryValue, and the message ends with ":id/entryValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
