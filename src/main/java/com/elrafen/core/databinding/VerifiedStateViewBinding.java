/*
 * Turns the verified_state_view layout into a holder of its root RelativeLayout and two text
 * views, lblUnverified and lblVerified. inflate builds the tree and calls bind, which requires
 * both labels. When either is absent, bind throws and names the first one not found.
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

public final class VerifiedStateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView lblUnverified;

  @NonNull
  public final ODTextView lblVerified;

  private VerifiedStateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView lblUnverified, @NonNull ODTextView lblVerified) {
    this.rootView = rootView;
    this.lblUnverified = lblUnverified;
    this.lblVerified = lblVerified;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifiedStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifiedStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root while applying the parent's layout
    // parameters. addView below attaches it only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.verified_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifiedStateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lblUnverified;
      ODTextView lblUnverified = ViewBindings.findChildViewById(rootView, id);
      if (lblUnverified == null) {
        break missingId;
      }

      id = R.id.lblVerified;
      ODTextView lblVerified = ViewBindings.findChildViewById(rootView, id);
      if (lblVerified == null) {
        break missingId;
      }

      return new VerifiedStateViewBinding((RelativeLayout) rootView, lblUnverified, lblVerified);
    }
    // getResourceName turns the stored ID into its full resource name, so a missing lblVerified is
    // reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
