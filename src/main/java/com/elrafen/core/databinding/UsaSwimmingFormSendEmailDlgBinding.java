/*
 * Inflates or attaches the usa_swimming_form_send_email_dlg layout and holds its two ODButtons, a
 * LinearLayout and an ODTextView, along with the RelativeLayout root. Both inflate overloads call
 * bind. bind constructs an instance only when all four views are found, and otherwise throws a
 * NullPointerException naming the first missing id. The stored references are final and never
 * change.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsaSwimmingFormSendEmailDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtFilePath;

  private UsaSwimmingFormSendEmailDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull ODTextView txtFilePath) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.txtFilePath = txtFilePath;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmingFormSendEmailDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmingFormSendEmailDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams only. Attachment, if requested, happens in the next step,
    // so bind always gets the layout's root; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.usa_swimming_form_send_email_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmingFormSendEmailDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // The checks run from btnCancel to txtFilePath, and the first one that fails decides the
      // reported id. With btnDone and content both absent, the message names btnDone.
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtFilePath;
      ODTextView txtFilePath = ViewBindings.findChildViewById(rootView, id);
      if (txtFilePath == null) {
        break missingId;
      }

      // The cast is reached only after all four lookups pass; a root that is not a RelativeLayout
      // would throw a ClassCastException here.
      return new UsaSwimmingFormSendEmailDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, txtFilePath);
    }
    // The resulting message has the form "Missing required view with ID: <package>:id/content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
