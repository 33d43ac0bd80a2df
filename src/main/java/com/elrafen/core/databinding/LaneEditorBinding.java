/*
 * Wraps the lane_editor layout, a LinearLayout root holding one MsNumberEditText, and exposes that
 * field for callers. Both inflate forms hand the tree to bind, which fails if the editor view is
 * absent.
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
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public final class LaneEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsNumberEditText laneEditText;

  private LaneEditorBinding(@NonNull LinearLayout rootView,
      @NonNull MsNumberEditText laneEditText) {
    this.rootView = rootView;
    this.laneEditText = laneEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaneEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaneEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; attaching happens afterwards through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lane_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaneEditorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure reports laneEditText. A break skips the return and falls
    // through to the throw.
    missingId: {
      id = R.id.laneEditText;
      MsNumberEditText laneEditText = ViewBindings.findChildViewById(rootView, id);
      if (laneEditText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other class throws ClassCastException
      // here.
      return new LaneEditorBinding((LinearLayout) rootView, laneEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
