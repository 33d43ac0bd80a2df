/*
 * Binds the edit_job_add_footer layout, a RelativeLayout holding one ODButton, to an object that
 * exposes that button and the root. With only one view to resolve, bind uses no labeled block: it
 * throws at once if btnAdd is absent and otherwise wraps the cast root.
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
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class EditJobAddFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnAdd;

  private EditJobAddFooterBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnAdd) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditJobAddFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditJobAddFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_job_add_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditJobAddFooterBinding bind(@NonNull View rootView) {
    int id = R.id.btnAdd;
    ODButton btnAdd = ViewBindings.findChildViewById(rootView, id);
    if (btnAdd == null) {
      // The message carries the resource name from getResourceName, matching the other bindings in
      // this package.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new EditJobAddFooterBinding((RelativeLayout) rootView, btnAdd);
  }
}
