/*
 * Binds the alternate split-time row layout to typed public fields, mirroring the split-time item
 * binding above with identical field names and ids. The inflate overloads create the row and pass
 * its root to bind. bind resolves eight required children in a fixed order and only then builds
 * the binding, so callers get either a complete binding or an exception naming the first absent
 * child.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RunmeetV2LaneSplitTimeLessItemBinding implements ViewBinding {
  /**
   * Returned by getRoot with the LinearLayout type that bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Declared as plain View, so the lookup accepts any view class under this id.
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

  private RunmeetV2LaneSplitTimeLessItemBinding(@NonNull LinearLayout rootView,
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
  public static RunmeetV2LaneSplitTimeLessItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetV2LaneSplitTimeLessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the other split-time binding; attaching is still done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.runmeet_v2_lane_split_time_less_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetV2LaneSplitTimeLessItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so the error can name it.
    int id;
    // Order matters for the report: with bottomLine and txtSplit both absent, the error names
    // bottomLine.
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
      // Last required child; if it is absent, id still holds this value for the message below.
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast still throws ClassCastException
      // for a non-LinearLayout root.
      return new RunmeetV2LaneSplitTimeLessItemBinding((LinearLayout) rootView, bottomLine, icnDelta,
          ltInfo, txtDelta, txtDistance, txtIndex, txtSplit, txtTime);
    }
    // Converts the leftover id into its resource name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
