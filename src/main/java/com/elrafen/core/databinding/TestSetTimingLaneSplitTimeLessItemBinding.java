/*
 * Gives typed, direct access to the child views of one split-time item layout. The two inflate
 * methods build the view tree from that layout resource and pass its root to bind. bind looks up
 * eight required children under that root and returns a binding only when every one of them is
 * found. If any is absent, it throws with the name of the first missing id. The stored references
 * are final, and getRoot returns the same view that bind received, cast to LinearLayout.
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

public final class TestSetTimingLaneSplitTimeLessItemBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout only after all eight lookups succeed, so a root of
   * another type passes every check and then fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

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

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup has returned non-null.
   */
  private TestSetTimingLaneSplitTimeLessItemBinding(@NonNull LinearLayout rootView,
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
  public static TestSetTimingLaneSplitTimeLessItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingLaneSplitTimeLessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always using false lets the inflater give the root layout params
    // suited to that parent without adding it; the add is done just below instead.
    View root = inflater.inflate(R.layout.test_set_timing_lane_split_time_less_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingLaneSplitTimeLessItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Each failed check jumps past the return to the lines after this block, so reaching the
    // return proves all eight views exist. For example, if bottomLine and icnDelta are found but
    // ltInfo is not, the break leaves id equal to R.id.ltInfo.
    missingId: {
      id = R.id.bottomLine;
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
      // findChildViewById is generic and casts its result to the declared type, so a view with
      // this id that is not a LinearLayout throws ClassCastException here instead of breaking out.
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

      return new TestSetTimingLaneSplitTimeLessItemBinding((LinearLayout) rootView, bottomLine,
          icnDelta, ltInfo, txtDelta, txtDistance, txtIndex, txtSplit, txtTime);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
