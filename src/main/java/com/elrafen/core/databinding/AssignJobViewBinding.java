/*
 * Binds the assign_job_view layout, whose root is a LinearLayout, to five typed child views: a
 * ListView, a RelativeLayout header, one ODTextView and two ODSortTitle views. Inflation by either
 * overload ends in bind. bind fetches lstJobs, ltHeader, txtHelp, txtJobTitle and txtTimeTitle in
 * that order, and constructs the binding only if all five are present. Otherwise it throws, naming
 * the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODSortTitle;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AssignJobViewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is private and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lstJobs;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final ODTextView txtHelp;

  @NonNull
  public final ODSortTitle txtJobTitle;

  @NonNull
  public final ODSortTitle txtTimeTitle;

  /**
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private AssignJobViewBinding(@NonNull LinearLayout rootView, @NonNull ListView lstJobs,
      @NonNull RelativeLayout ltHeader, @NonNull ODTextView txtHelp,
      @NonNull ODSortTitle txtJobTitle, @NonNull ODSortTitle txtTimeTitle) {
    this.rootView = rootView;
    this.lstJobs = lstJobs;
    this.ltHeader = ltHeader;
    this.txtHelp = txtHelp;
    this.txtJobTitle = txtJobTitle;
    this.txtTimeTitle = txtTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, because attaching would make it return the parent instead
   * of the root that bind must search. The root is added afterwards when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static AssignJobViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_job_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the root's descendants, and a null result exits the labelled block before
   * any later id is tried. The return casts the root to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  public static AssignJobViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.lstJobs;
      ListView lstJobs = ViewBindings.findChildViewById(rootView, id);
      if (lstJobs == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      ODTextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtJobTitle;
      ODSortTitle txtJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtJobTitle == null) {
        break missingId;
      }

      id = R.id.txtTimeTitle;
      ODSortTitle txtTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTitle == null) {
        break missingId;
      }

      return new AssignJobViewBinding((LinearLayout) rootView, lstJobs, ltHeader, txtHelp,
          txtJobTitle, txtTimeTitle);
    }
    // id holds the first id not found. For example, if txtJobTitle is missing, lstJobs, ltHeader
    // and txtHelp have been found but are discarded, and the message ends in
    // package:id/txtJobTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
