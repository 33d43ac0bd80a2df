/*
 * Binds a job_slot_item layout, a RelativeLayout root with three children, to typed fields.
 * inflate creates the layout and hands its root to bind. bind looks up the three IDs in order and
 * throws a NullPointerException naming the first missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Exposes the root through ViewBinding and the three children as final fields.
 */
public final class JobSlotItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnMessage;

  @NonNull
  public final View icnPlus;

  @NonNull
  public final ODTextView txtName;

  /**
   * Only bind calls this, once all three views have been found.
   */
  private JobSlotItemBinding(@NonNull RelativeLayout rootView, @NonNull View icnMessage,
      @NonNull View icnPlus, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.icnMessage = icnMessage;
    this.icnPlus = icnPlus;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and attaches nothing.
   */
  @NonNull
  public static JobSlotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static JobSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, not the parent.
    View root = inflater.inflate(R.layout.job_slot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSlotItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // If icnPlus and txtName are both missing, id holds R.id.icnPlus at the break.
    missingId: {
      id = R.id.icnMessage;
      View icnMessage = ViewBindings.findChildViewById(rootView, id);
      if (icnMessage == null) {
        break missingId;
      }

      id = R.id.icnPlus;
      View icnPlus = ViewBindings.findChildViewById(rootView, id);
      if (icnPlus == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new JobSlotItemBinding((RelativeLayout) rootView, icnMessage, icnPlus, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
