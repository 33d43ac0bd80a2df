/*
 * Binds the split_time_item layout to typed fields: a LinearLayout row with three ODTextView
 * children for index, split and time. Each inflate overload inflates the layout and passes its
 * root to bind. bind finds the three children in order and builds the instance only when all
 * exist; otherwise it throws, naming the first missing id.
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

public final class SplitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView txtIndex;

  @NonNull
  public final ODTextView txtSplit;

  @NonNull
  public final ODTextView txtTime;

  private SplitTimeItemBinding(@NonNull LinearLayout rootView, @NonNull ODTextView txtIndex,
      @NonNull ODTextView txtSplit, @NonNull ODTextView txtTime) {
    this.rootView = rootView;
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
  public static SplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.split_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitTimeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id the error reports: if txtIndex and txtTime were both absent,
      // the message names txtIndex, because the block breaks at the first null.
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

      return new SplitTimeItemBinding((LinearLayout) rootView, txtIndex, txtSplit, txtTime);
    }
    // This line is reached only through a break, so id is the last one assigned, the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
