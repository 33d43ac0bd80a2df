/*
 * Binds the parentlesson_slot_item layout, a LinearLayout root with one required text view,
 * tvWeekName. inflate creates the tree and calls bind, which returns a binding holding both
 * references or throws a NullPointerException naming the absent id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ParentlessonSlotItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvWeekName;

  private ParentlessonSlotItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvWeekName) {
    this.rootView = rootView;
    this.tvWeekName = tvWeekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentlessonSlotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentlessonSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; attaching to parent, which
    // must then be non-null, is a separate addView call.
    View root = inflater.inflate(R.layout.parentlesson_slot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentlessonSlotItemBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the failure path below can name it; with a single lookup, it
    // can only be R.id.tvWeekName.
    int id;
    missingId: {
      id = R.id.tvWeekName;
      ODTextView tvWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ParentlessonSlotItemBinding((LinearLayout) rootView, tvWeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
