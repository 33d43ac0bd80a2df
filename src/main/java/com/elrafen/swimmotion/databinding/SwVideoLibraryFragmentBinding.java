/*
 * Binds the sw_video_library_fragment layout, whose root must be a LinearLayout, to an object that
 * exposes only that root, since no child views are looked up. inflate builds the tree, optionally
 * attaches it to a parent, and passes the root to bind.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.swimmotion.R;

public final class SwVideoLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SwVideoLibraryFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwVideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwVideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sw_video_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwVideoLibraryFragmentBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a binding holding a null root could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SwVideoLibraryFragmentBinding((LinearLayout) rootView);
  }
}
