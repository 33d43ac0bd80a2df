/*
 * Turns the forgotpassword_dlg layout into typed references to its views. inflate builds the view
 * tree and passes its root to bind. bind looks up each required child by ID. It either returns an
 * object holding all of them or throws with the name of the first ID it could not find. Every
 * field is set once in the private constructor, and only bind creates instances.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ForgotpasswordDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout ltFault;

  @NonNull
  public final LinearLayout ltSuccess;

  @NonNull
  public final ODTextView txtEmail;

  private ForgotpasswordDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnOK,
      @NonNull LinearLayout ltFault, @NonNull LinearLayout ltSuccess,
      @NonNull ODTextView txtEmail) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.ltFault = ltFault;
    this.ltSuccess = ltSuccess;
    this.txtEmail = txtEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotpasswordDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotpasswordDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated view itself rather than parent, and
    // bind needs that view as its root. A non-null parent still supplies layout parameters.
    // Calling with attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.forgotpassword_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotpasswordDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so after a break id still names the view
    // that was not found. For example, if btnOK and ltFault are found but ltSuccess is not, the
    // message names ltSuccess and txtEmail is never looked up.
    missingId: {
      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.ltFault;
      LinearLayout ltFault = ViewBindings.findChildViewById(rootView, id);
      if (ltFault == null) {
        break missingId;
      }

      id = R.id.ltSuccess;
      LinearLayout ltSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ltSuccess == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ForgotpasswordDlgBinding((LinearLayout) rootView, btnOK, ltFault, ltSuccess,
          txtEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
