/*
 * Binds the day_of_week_item layout to typed view references. Both inflate overloads build the
 * view tree and hand it to bind. bind looks up each required child by ID and throws with that ID's
 * resource name as soon as one lookup returns null. Only bind calls the private constructor, so a
 * created instance always has a non-null LinearLayout root and non-null children.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class DayOfWeekItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rect;

  @NonNull
  public final MsTextView text1;

  private DayOfWeekItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rect,
      @NonNull MsTextView text1) {
    this.rootView = rootView;
    this.rect = rect;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayOfWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayOfWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent.
    // Passing parent still lets its layout params be applied, and the addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.day_of_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayOfWeekItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.rect;
      RelativeLayout rect = ViewBindings.findChildViewById(rootView, id);
      if (rect == null) {
        break missingId;
      }

      id = R.id.text1;
      MsTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new DayOfWeekItemBinding((LinearLayout) rootView, rect, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
