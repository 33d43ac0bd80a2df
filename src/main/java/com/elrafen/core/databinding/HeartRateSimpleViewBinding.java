/*
 * Binds the heart_rate_simple_view layout, exposing its RelativeLayout root and two TextViews,
 * startRateTextView and endRateTextView. Inflation and an existing view both go through bind,
 * which requires both children and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class HeartRateSimpleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endRateTextView;

  @NonNull
  public final TextView startRateTextView;

  private HeartRateSimpleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endRateTextView, @NonNull TextView startRateTextView) {
    this.rootView = rootView;
    this.endRateTextView = endRateTextView;
    this.startRateTextView = startRateTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateSimpleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartRateSimpleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_rate_simple_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartRateSimpleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // endRateTextView is looked up before startRateTextView, so if both are missing the error
      // names R.id.endRateTextView.
      id = R.id.endRateTextView;
      // The generic lookup casts to TextView; a view with this ID of an unrelated class fails with
      // ClassCastException here, not with the missing-view error.
      TextView endRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (endRateTextView == null) {
        break missingId;
      }

      id = R.id.startRateTextView;
      TextView startRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (startRateTextView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found, so a wrong root
      // type surfaces here as ClassCastException.
      return new HeartRateSimpleViewBinding((RelativeLayout) rootView, endRateTextView,
          startRateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
