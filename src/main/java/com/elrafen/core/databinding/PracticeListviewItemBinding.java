/*
 * Binds the practice_listview_item layout, a LinearLayout root with one plain View whose id is
 * practiceColorIndicatorView, which bind looks up after inflate and requires to exist.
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

public final class PracticeListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View practiceColorIndicatorView;

  private PracticeListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull View practiceColorIndicatorView) {
    this.rootView = rootView;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListviewItemBinding bind(@NonNull View rootView) {
    // With only one view to check, the lookup and the throw sit inline instead of in a labeled
    // block; a missing view gives a NullPointerException whose message carries this id's resource
    // name.
    int id = R.id.practiceColorIndicatorView;
    View practiceColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
    if (practiceColorIndicatorView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new PracticeListviewItemBinding((LinearLayout) rootView, practiceColorIndicatorView);
  }
}
