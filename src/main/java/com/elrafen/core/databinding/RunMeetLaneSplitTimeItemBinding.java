/*
 * Binds a four-view row layout rooted in a LinearLayout to final typed fields. Both inflate paths
 * end in bind, which resolves bottomLine, ltInfo, txtIndex and txtTime in that order. It then
 * either returns a binding or throws NullPointerException naming the first unresolved id.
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

public final class RunMeetLaneSplitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View; it offers View methods such as setVisibility without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final ODTextView txtIndex;

  @NonNull
  public final ODTextView txtTime;

  /**
   * Private: instances come only from bind, after every argument has been checked to be non-null.
   */
  private RunMeetLaneSplitTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout ltInfo, @NonNull ODTextView txtIndex,
      @NonNull ODTextView txtTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltInfo = ltInfo;
    this.txtIndex = txtIndex;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetLaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetLaneSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and attachment happens below, so the returned view
    // is the row root that bind needs.
    View root = inflater.inflate(R.layout.run_meet_lane_split_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetLaneSplitTimeItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // break skips the return while id still holds the failed lookup; for example, a missing
    // txtIndex leaves id at R.id.txtIndex for the message below.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.txtIndex;
      ODTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RunMeetLaneSplitTimeItemBinding((LinearLayout) rootView, bottomLine, ltInfo,
          txtIndex, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
