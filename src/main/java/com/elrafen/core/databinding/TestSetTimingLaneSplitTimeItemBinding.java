/*
 * Binds the test_set_timing_lane_split_time_item layout, rooted in a LinearLayout, to eight child
 * views, two of them typed only as View. The inflate overloads create the tree and pass its root
 * to bind, and bind may also be called on a view inflated elsewhere. bind walks the eight ids in a
 * fixed order and returns a binding only when all are found, throwing otherwise, so callers never
 * see partly filled fields.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingLaneSplitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Plain View like bottomLine; code using it can rely only on View methods unless it casts.
   */
  @NonNull
  public final View icnDelta;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtIndex;

  @NonNull
  public final ODTextView txtSplit;

  @NonNull
  public final ODTextView txtTime;

  private TestSetTimingLaneSplitTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull View icnDelta, @NonNull LinearLayout ltInfo,
      @NonNull ODTextView txtDelta, @NonNull ODTextView txtDistance, @NonNull ODTextView txtIndex,
      @NonNull ODTextView txtSplit, @NonNull ODTextView txtTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnDelta = icnDelta;
    this.ltInfo = ltInfo;
    this.txtDelta = txtDelta;
    this.txtDistance = txtDistance;
    this.txtIndex = txtIndex;
    this.txtSplit = txtSplit;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingLaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root element's layout_* attributes, so the row gets
    // default LayoutParams when it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingLaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_timing_lane_split_time_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingLaneSplitTimeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // For example, a root missing only txtSplit passes the first six checks, breaks at the
      // seventh, and the exception names txtSplit.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnDelta;
      View icnDelta = ViewBindings.findChildViewById(rootView, id);
      if (icnDelta == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtIndex;
      ODTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtSplit;
      ODTextView txtSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtSplit == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // All eight children exist at this point, so the root cast is the last possible failure.
      return new TestSetTimingLaneSplitTimeItemBinding((LinearLayout) rootView, bottomLine,
          icnDelta, ltInfo, txtDelta, txtDistance, txtIndex, txtSplit, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
