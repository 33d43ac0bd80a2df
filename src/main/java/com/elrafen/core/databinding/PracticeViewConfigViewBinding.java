/*
 * Binds the practice_view_config_view layout, whose root LinearLayout is itself the only named
 * view, so binding needs no child lookups. Both inflate paths create the layout and pass its root
 * to bind, which checks it for null and casts it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class PracticeViewConfigViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout practiceViewConfigContainer;

  private PracticeViewConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout practiceViewConfigContainer) {
    this.rootView = rootView;
    this.practiceViewConfigContainer = practiceViewConfigContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeViewConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeViewConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_view_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeViewConfigViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check a null root would land in both
    // non-null fields. The check fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so both fields refer to the same LinearLayout. A root of
    // another class throws ClassCastException here.
    LinearLayout practiceViewConfigContainer = (LinearLayout) rootView;

    return new PracticeViewConfigViewBinding((LinearLayout) rootView, practiceViewConfigContainer);
  }
}
