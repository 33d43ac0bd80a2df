/*
 * Binds the charge_auto_pay_header layout, whose root is a RelativeLayout, to two buttons, an
 * image view and a text view. The inflate overloads produce the root and pass it to bind. bind
 * looks up the four children in a fixed order and either returns a binding with all of them set or
 * throws on the first one absent. With a private constructor, bind is the only way to create an
 * instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ChargeAutoPayHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPostCredit;

  @NonNull
  public final Button btnPostPayment;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final TextView txtWarning;

  private ChargeAutoPayHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPostCredit, @NonNull Button btnPostPayment,
      @NonNull ImageView imgWarning, @NonNull TextView txtWarning) {
    this.rootView = rootView;
    this.btnPostCredit = btnPostCredit;
    this.btnPostPayment = btnPostPayment;
    this.imgWarning = imgWarning;
    this.txtWarning = txtWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeAutoPayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeAutoPayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root for bind; the parent, if given, only
    // provides layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.charge_auto_pay_header, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure still leaves the root added to parent. A true
      // attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeAutoPayHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnPostCredit;
      // The generic result is cast to Button on assignment, so a view with this id of an unrelated
      // class throws ClassCastException rather than reaching the break.
      Button btnPostCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnPostCredit == null) {
        break missingId;
      }

      id = R.id.btnPostPayment;
      Button btnPostPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPostPayment == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.txtWarning;
      TextView txtWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtWarning == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new ChargeAutoPayHeaderBinding((RelativeLayout) rootView, btnPostCredit,
          btnPostPayment, imgWarning, txtWarning);
    }
    // For example, with btnPostPayment absent, id holds R.id.btnPostPayment, and imgWarning and
    // txtWarning are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
