/*
 * Wraps the class_calendar_fm layout, whose root is a RelativeLayout. The binding keeps no child
 * views, so bind needs only the root view and checks it for null.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;

public final class ClassCalendarFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ClassCalendarFmBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCalendarFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_calendar_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookups happen here. A missing child cannot fail bind; only a null root or a root
   * that is not a RelativeLayout can.
   */
  @NonNull
  public static ClassCalendarFmBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null rootView is rejected here with the message
    // rootView instead of failing later at getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ClassCalendarFmBinding((RelativeLayout) rootView);
  }
}
