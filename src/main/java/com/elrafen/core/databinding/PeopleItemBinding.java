/*
 * Binds the people_item layout, a RelativeLayout root, to three views: an arrow icon typed as
 * plain View and two ODTextViews. inflate creates the tree and calls bind, which checks
 * icnGroupArrow, txtJobs and txtName in that order and builds the object only when all three are
 * found.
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

public final class PeopleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnGroupArrow;

  @NonNull
  public final ODTextView txtJobs;

  @NonNull
  public final ODTextView txtName;

  private PeopleItemBinding(@NonNull RelativeLayout rootView, @NonNull View icnGroupArrow,
      @NonNull ODTextView txtJobs, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.icnGroupArrow = icnGroupArrow;
    this.txtJobs = txtJobs;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater from adding the root, while parent still shapes its layout
    // params; adding happens next only on the caller's flag and needs a non-null parent.
    View root = inflater.inflate(R.layout.people_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icnGroupArrow;
      View icnGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnGroupArrow == null) {
        break missingId;
      }

      id = R.id.txtJobs;
      ODTextView txtJobs = ViewBindings.findChildViewById(rootView, id);
      if (txtJobs == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes all three lookups and then throws
      // ClassCastException on this cast.
      return new PeopleItemBinding((RelativeLayout) rootView, icnGroupArrow, txtJobs, txtName);
    }
    // If txtJobs is missing, icnGroupArrow has already passed and id equals R.id.txtJobs, so the
    // message names txtJobs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
