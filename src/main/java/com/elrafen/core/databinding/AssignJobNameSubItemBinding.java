/*
 * Binds the assign_job_name_sub_item layout, whose root is a LinearLayout, to four typed
 * child-view fields: icnFill, seperator, txtPeriod and txtSlots. Both inflate paths lead into
 * bind, which checks each id in turn. bind returns an instance only when none of the four is
 * missing, and otherwise throws naming the missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AssignJobNameSubItemBinding implements ViewBinding {
  /**
   * The root LinearLayout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnFill;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtPeriod;

  @NonNull
  public final ODTextView txtSlots;

  /**
   * The constructor is private, and bind calls it only after all four lookups have succeeded.
   */
  private AssignJobNameSubItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnFill,
      @NonNull View seperator, @NonNull ODTextView txtPeriod, @NonNull ODTextView txtSlots) {
    this.rootView = rootView;
    this.icnFill = icnFill;
    this.seperator = seperator;
    this.txtPeriod = txtPeriod;
    this.txtSlots = txtSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobNameSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attach, so the returned view is the layout root that bind
   * expects. Adding the root happens afterwards, and only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static AssignJobNameSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_job_name_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out immediately. The cast on return throws if the root is not a
   * LinearLayout.
   */
  @NonNull
  public static AssignJobNameSubItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.icnFill;
      ImageView icnFill = ViewBindings.findChildViewById(rootView, id);
      if (icnFill == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      ODTextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      ODTextView txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      return new AssignJobNameSubItemBinding((LinearLayout) rootView, icnFill, seperator, txtPeriod,
          txtSlots);
    }
    // id names the first absent view. For example, a missing txtPeriod yields a message ending in
    // package:id/txtPeriod.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
