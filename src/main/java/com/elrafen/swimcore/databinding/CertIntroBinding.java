/*
 * Wraps the cert_intro layout, whose RelativeLayout root has no child views referenced by id, so
 * the binding exposes only the root.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.swimcore.R;

public final class CertIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CertIntroBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cert_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertIntroBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missingId block, so this check is the only guard. It turns
    // a null argument into a NullPointerException with the message "rootView", whatever the
    // @NonNull annotation says.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RelativeLayout.
    return new CertIntroBinding((RelativeLayout) rootView);
  }
}
