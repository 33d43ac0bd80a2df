/*
 * Binds the two views of the practice_history_fm layout, a NestedScrollView and a LinearLayout, to
 * final fields. inflate builds the tree and passes its root to bind. bind looks up scrollView and
 * then swimmerContainer, and throws a NullPointerException naming the first id it cannot find. The
 * root must be a LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PracticeHistoryFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout swimmerContainer;

  private PracticeHistoryFmBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout swimmerContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.swimmerContainer = swimmerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeHistoryFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeHistoryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only contributes layout params; addView is then called
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.practice_history_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeHistoryFmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id kept in `id`.
    int id;
    missingId: {
      // scrollView is checked first, so when both views are missing the message names scrollView.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swimmerContainer;
      LinearLayout swimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmerContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, the type of the rootView field.
      return new PracticeHistoryFmBinding((LinearLayout) rootView, scrollView, swimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
