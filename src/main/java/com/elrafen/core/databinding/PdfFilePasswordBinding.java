/*
 * Binds the pdf_file_password layout, a LinearLayout root holding two buttons and one text field,
 * to three final fields. Inflation goes through bind, which checks btExit, btOK and etPassword in
 * that order and throws on the first one not found under the root, naming it by resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PdfFilePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btExit;

  @NonNull
  public final Button btOK;

  @NonNull
  public final EditText etPassword;

  private PdfFilePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btExit,
      @NonNull Button btOK, @NonNull EditText etPassword) {
    this.rootView = rootView;
    this.btExit = btExit;
    this.btOK = btOK;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfFilePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfFilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the caller's flag below; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.pdf_file_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfFilePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btExit;
      Button btExit = ViewBindings.findChildViewById(rootView, id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.btOK;
      Button btOK = ViewBindings.findChildViewById(rootView, id);
      if (btOK == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Cast to LinearLayout: a root of another type throws ClassCastException here even though
      // all three lookups passed.
      return new PdfFilePasswordBinding((LinearLayout) rootView, btExit, btOK, etPassword);
    }
    // id still holds the failed lookup, e.g. R.id.btOK when btExit was found but btOK was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
