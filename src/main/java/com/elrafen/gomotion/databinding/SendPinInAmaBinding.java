/*
 * Wraps the send_pin_in_ama layout and exposes its three buttons for email, push and SMS as
 * fields. The inflate overloads create the tree and pass it to bind, which requires all three
 * buttons before it builds the instance.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class SendPinInAmaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnEmail;

  @NonNull
  public final ODButton btnPush;

  @NonNull
  public final ODButton btnSms;

  private SendPinInAmaBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnEmail,
      @NonNull ODButton btnPush, @NonNull ODButton btnSms) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnPush = btnPush;
    this.btnSms = btnSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendPinInAmaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendPinInAmaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attachment happens only through addView; a true
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.send_pin_in_ama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendPinInAmaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Buttons are checked in the order email, push, SMS. If btnEmail is present but both others
    // are missing, id stops at R.id.btn_push and btnSms is never looked up.
    missingId: {
      id = R.id.btn_email;
      ODButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_push;
      ODButton btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      ODButton btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new SendPinInAmaBinding((LinearLayout) rootView, btnEmail, btnPush, btnSms);
    }
    // Reached only after a break; the resource name of the first missing button goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
