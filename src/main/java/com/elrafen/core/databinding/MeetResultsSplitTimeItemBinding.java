/*
 * Holds typed references to the two ODTextView children of the meet_results_split_time_item
 * layout, whose root is a LinearLayout. Either inflate overload builds the view tree and hands its
 * root to bind, which looks up txtTime and then txtTotal. The holder is created only when both are
 * found; otherwise bind throws, naming the first id it could not find.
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

public final class MeetResultsSplitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtTotal;

  private MeetResultsSplitTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView txtTime, @NonNull ODTextView txtTotal) {
    this.rootView = rootView;
    this.txtTime = txtTime;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies layout
    // params and addView does the attaching, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_results_split_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSplitTimeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      ODTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class fails here with
      // ClassCastException.
      return new MeetResultsSplitTimeItemBinding((LinearLayout) rootView, txtTime, txtTotal);
    }
    // Reached only through a break, with id still set to the failed lookup: if txtTime is found
    // but txtTotal is not, the message names txtTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
