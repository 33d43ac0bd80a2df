/*
 * Binds the sub-entry row for an event: a RelativeLayout root with status and user icon views, a
 * remove ImageButton, job name and time text views, and a tooltip text view for the sub name. Both
 * inflate overloads end in bind, which resolves the six views in that order. bind then either
 * constructs the binding or throws naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

public final class AccountDetailEventSubItemBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnUser;

  @NonNull
  public final ImageButton jobRemove;

  @NonNull
  public final ODTextView txtJobName;

  @NonNull
  public final ODTextView txtJobTime;

  @NonNull
  public final ODTooltipsTextView txtSubName;

  private AccountDetailEventSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnStatus, @NonNull View icnUser, @NonNull ImageButton jobRemove,
      @NonNull ODTextView txtJobName, @NonNull ODTextView txtJobTime,
      @NonNull ODTooltipsTextView txtSubName) {
    this.rootView = rootView;
    this.icnStatus = icnStatus;
    this.icnUser = icnUser;
    this.jobRemove = jobRemove;
    this.txtJobName = txtJobName;
    this.txtJobTime = txtJobTime;
    this.txtSubName = txtSubName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from any container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_detail_event_sub_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailEventSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Worked case: if jobRemove is absent, icnStatus and icnUser resolve, the third lookup breaks
    // out with id set to R.id.jobRemove, and the three text views are never looked up.
    missingId: {
      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnUser;
      View icnUser = ViewBindings.findChildViewById(rootView, id);
      if (icnUser == null) {
        break missingId;
      }

      id = R.id.jobRemove;
      ImageButton jobRemove = ViewBindings.findChildViewById(rootView, id);
      if (jobRemove == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      ODTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtJobTime;
      ODTextView txtJobTime = ViewBindings.findChildViewById(rootView, id);
      if (txtJobTime == null) {
        break missingId;
      }

      id = R.id.txtSubName;
      // The cast to ODTooltipsTextView happens at this assignment, so an ordinary ODTextView under
      // this id throws ClassCastException rather than the missing-view error.
      ODTooltipsTextView txtSubName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubName == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout, even after all six
      // lookups succeed.
      return new AccountDetailEventSubItemBinding((RelativeLayout) rootView, icnStatus, icnUser,
          jobRemove, txtJobName, txtJobTime, txtSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName supplies the full package:id/entry name, and throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
