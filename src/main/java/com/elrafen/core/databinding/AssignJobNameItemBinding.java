/*
 * Binds the assign_job_name_item layout, whose root must be a RelativeLayout, to five typed fields
 * for its child views. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up icnArrow, ltSubItem, ltTitle, txtName and txtUnfilledSlots in that order, and
 * builds the binding only if all five exist.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AssignJobNameItemBinding implements ViewBinding {
  /**
   * Keeps the inflated top view, which is returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  /**
   * The constructor is reachable only from bind, so no field can be null.
   */
  private AssignJobNameItemBinding(@NonNull RelativeLayout rootView, @NonNull View icnArrow,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull ODTextView txtName, @NonNull ODTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtName = txtName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating with attach set to false, so that bind receives the layout
   * root and not the parent. Passing true for attachToParent with a null parent makes addView
   * throw.
   */
  @NonNull
  public static AssignJobNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_job_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id that findChildViewById cannot find among the root's descendants. Views
   * found before that point are discarded.
   */
  @NonNull
  public static AssignJobNameItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltSubItem;
      LinearLayout ltSubItem = ViewBindings.findChildViewById(rootView, id);
      if (ltSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      return new AssignJobNameItemBinding((RelativeLayout) rootView, icnArrow, ltSubItem, ltTitle,
          txtName, txtUnfilledSlots);
    }
    // For example, if ltTitle is missing, id still holds R.id.ltTitle. getResourceName turns it
    // into a name of the form package:id/ltTitle for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
