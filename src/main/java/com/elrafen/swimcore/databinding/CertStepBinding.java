/*
 * Binds the cert_step layout: a RelativeLayout root holding a check ImageView and an ODTextView
 * label. bind finds icCheck first and label second, then builds the instance. Both inflate
 * overloads inflate the layout and pass it to bind.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class CertStepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icCheck;

  /**
   * R.id.label is also used in cert_backstroke. Lookups search only below the root given to bind,
   * so the two layouts do not interfere.
   */
  @NonNull
  public final ODTextView label;

  private CertStepBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icCheck,
      @NonNull ODTextView label) {
    this.rootView = rootView;
    this.icCheck = icCheck;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is manual, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.cert_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertStepBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if icCheck is absent, id stays at R.id.icCheck, label is never looked up, and the
    // exception names icCheck.
    missingId: {
      id = R.id.icCheck;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.label;
      ODTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new CertStepBinding((RelativeLayout) rootView, icCheck, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
