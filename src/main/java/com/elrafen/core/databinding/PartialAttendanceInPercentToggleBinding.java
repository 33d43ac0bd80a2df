/*
 * Wraps the partial_attendance_in_percent_toggle layout with the same five typed children and the
 * same flow as PartialAttendanceInPercentBinding; only the inflated layout differs. Both inflate
 * overloads end in bind, which looks up each child by id and is the only caller of the private
 * constructor. bind throws a NullPointerException naming the first missing id, so every returned
 * binding holds non-null views, and the root has to be a LinearLayout to pass the cast there.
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

public final class PartialAttendanceInPercentToggleBinding implements ViewBinding {
  /**
   * The view bind received, handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCountContainer;

  @NonNull
  public final LinearLayout llPercentContainer;

  @NonNull
  public final ODTextView tvCount;

  @NonNull
  public final ODTextView tvPercent;

  @NonNull
  public final ODTextView tvPercentSign;

  private PartialAttendanceInPercentToggleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCountContainer, @NonNull LinearLayout llPercentContainer,
      @NonNull ODTextView tvCount, @NonNull ODTextView tvPercent,
      @NonNull ODTextView tvPercentSign) {
    this.rootView = rootView;
    this.llCountContainer = llCountContainer;
    this.llPercentContainer = llPercentContainer;
    this.tvCount = tvCount;
    this.tvPercent = tvPercent;
    this.tvPercentSign = tvPercentSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAttendanceInPercentToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container supplies layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAttendanceInPercentToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the next step does that instead, so
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.partial_attendance_in_percent_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAttendanceInPercentToggleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so that a break leaves it naming the missing view; if
    // several are absent, only the first in this order is reported. For example, with tvCount
    // absent, the two container lookups succeed and the third breaks with id equal to
    // R.id.tvCount.
    missingId: {
      id = R.id.llCountContainer;
      LinearLayout llCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCountContainer == null) {
        break missingId;
      }

      id = R.id.llPercentContainer;
      LinearLayout llPercentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPercentContainer == null) {
        break missingId;
      }

      id = R.id.tvCount;
      ODTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      ODTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPercentSign;
      ODTextView tvPercentSign = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentSign == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new PartialAttendanceInPercentToggleBinding((LinearLayout) rootView, llCountContainer,
          llPercentContainer, tvCount, tvPercent, tvPercentSign);
    }
    // Converts the id left by the break into its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
