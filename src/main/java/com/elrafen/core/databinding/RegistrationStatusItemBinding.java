/*
 * Holds typed references to the registration_status_item layout: a LinearLayout root with two
 * ODEditText fields, txtLSCFee and txtRegFee, and three ODTextView fields. inflate builds the tree
 * from R.layout.registration_status_item and passes its root to bind. bind resolves each of the
 * five children before calling the private constructor. A missing child ends the lookup at once
 * with a NullPointerException naming its ID.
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
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RegistrationStatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * txtLSCFee and txtRegFee are ODEditText while the other three text fields are ODTextView; code
   * reading these fields must use the matching type.
   */
  @NonNull
  public final ODEditText txtLSCFee;

  @NonNull
  public final ODTextView txtMemberCount;

  @NonNull
  public final ODEditText txtRegFee;

  @NonNull
  public final ODTextView txtRegStatus;

  @NonNull
  public final ODTextView txtTotal;

  private RegistrationStatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODEditText txtLSCFee, @NonNull ODTextView txtMemberCount,
      @NonNull ODEditText txtRegFee, @NonNull ODTextView txtRegStatus,
      @NonNull ODTextView txtTotal) {
    this.rootView = rootView;
    this.txtLSCFee = txtLSCFee;
    this.txtMemberCount = txtMemberCount;
    this.txtRegFee = txtRegFee;
    this.txtRegStatus = txtRegStatus;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.registration_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStatusItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // Lookups follow field order; for example, if txtRegFee is missing, txtLSCFee and
      // txtMemberCount are found but dropped, and the message names txtRegFee.
      id = R.id.txtLSCFee;
      ODEditText txtLSCFee = ViewBindings.findChildViewById(rootView, id);
      if (txtLSCFee == null) {
        break missingId;
      }

      id = R.id.txtMemberCount;
      ODTextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberCount == null) {
        break missingId;
      }

      id = R.id.txtRegFee;
      ODEditText txtRegFee = ViewBindings.findChildViewById(rootView, id);
      if (txtRegFee == null) {
        break missingId;
      }

      id = R.id.txtRegStatus;
      ODTextView txtRegStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRegStatus == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      ODTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new RegistrationStatusItemBinding((LinearLayout) rootView, txtLSCFee, txtMemberCount,
          txtRegFee, txtRegStatus, txtTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
