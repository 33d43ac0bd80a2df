/*
 * Binds one split-time row, holding index, distance, split, time and delta texts plus two plain
 * views, to typed public fields. inflate builds the row from its layout and passes the root to
 * bind, which resolves eight required children in order and only then constructs the binding. The
 * less-item binding that follows has the same fields and ids and differs only in the layout it
 * inflates.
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

public final class RunmeetV2LaneSplitTimeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View field: any view class with this id passes the lookup.
   */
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

  private RunmeetV2LaneSplitTimeItemBinding(@NonNull LinearLayout rootView,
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
  public static RunmeetV2LaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the row is inflated detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetV2LaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.runmeet_v2_lane_split_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetV2LaneSplitTimeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so the error can name it.
    int id;
    // Lookups stop at the first miss; if ltInfo and txtTime are both absent, only ltInfo is named.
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
      // The lookup result is cast to ODTextView, so another view class under this id throws
      // ClassCastException rather than reaching the null check.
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

      // All eight children were found; the cast throws if the root itself is not a LinearLayout.
      return new RunmeetV2LaneSplitTimeItemBinding((LinearLayout) rootView, bottomLine, icnDelta,
          ltInfo, txtDelta, txtDistance, txtIndex, txtSplit, txtTime);
    }
    // The int id left from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
