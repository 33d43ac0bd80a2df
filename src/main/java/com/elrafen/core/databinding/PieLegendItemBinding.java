/*
 * Binds one pie_legend_item row, giving typed access to its label, typeImg and value views.
 * inflate builds the row, optionally adds it to a parent, and passes it to bind. bind requires all
 * three children; if one is missing, it fails with that view's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class PieLegendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView label;

  @NonNull
  public final ImageView typeImg;

  @NonNull
  public final MsTextView value;

  private PieLegendItemBinding(@NonNull LinearLayout rootView, @NonNull MsTextView label,
      @NonNull ImageView typeImg, @NonNull MsTextView value) {
    this.rootView = rootView;
    this.label = label;
    this.typeImg = typeImg;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PieLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates a new, separate row; the parent only shapes its layout params unless
    // attachToParent also adds it.
    View root = inflater.inflate(R.layout.pie_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieLegendItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run label, typeImg, value in that order. A layout lacking both label and value
    // reports label, because id holds the first failed id when the block is left.
    missingId: {
      id = R.id.label;
      MsTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.typeImg;
      ImageView typeImg = ViewBindings.findChildViewById(rootView, id);
      if (typeImg == null) {
        break missingId;
      }

      id = R.id.value;
      MsTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PieLegendItemBinding((LinearLayout) rootView, label, typeImg, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
