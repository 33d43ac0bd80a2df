/*
 * Binds the eight required child views of the finance_wallet_info_item layout, plus its
 * LinearLayout root, to final fields. inflate creates the tree and passes it to bind. bind looks
 * up each ID in a fixed order and either builds the binding or throws with the first ID it could
 * not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class FinanceWalletInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imWarning;

  @NonNull
  public final TextView lbSwitch;

  @NonNull
  public final TextView lbWarning;

  @NonNull
  public final LinearLayout ltSettingWarning;

  @NonNull
  public final Switch swAutoPay;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyBottom;

  @NonNull
  public final RelativeLayout vEnrollSettingContainer;

  private FinanceWalletInfoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imWarning,
      @NonNull TextView lbSwitch, @NonNull TextView lbWarning,
      @NonNull LinearLayout ltSettingWarning, @NonNull Switch swAutoPay, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyBottom, @NonNull RelativeLayout vEnrollSettingContainer) {
    this.rootView = rootView;
    this.imWarning = imWarning;
    this.lbSwitch = lbSwitch;
    this.lbWarning = lbWarning;
    this.ltSettingWarning = ltSettingWarning;
    this.swAutoPay = swAutoPay;
    this.tvEmpty = tvEmpty;
    this.tvEmptyBottom = tvEmptyBottom;
    this.vEnrollSettingContainer = vEnrollSettingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceWalletInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built for the root from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceWalletInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below. With false, the inflater returns the inflated root
    // itself, which is what bind expects.
    View root = inflater.inflate(R.layout.finance_wallet_info_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceWalletInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the throw below, and id still holds the value set
    // just before that lookup. For example, if swAutoPay is absent, the first four lookups
    // succeed, id is set to R.id.swAutoPay, the null check breaks, and the message ends with that
    // ID's resource name.
    missingId: {
      id = R.id.imWarning;
      ImageView imWarning = ViewBindings.findChildViewById(rootView, id);
      if (imWarning == null) {
        break missingId;
      }

      id = R.id.lbSwitch;
      TextView lbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lbSwitch == null) {
        break missingId;
      }

      id = R.id.lbWarning;
      TextView lbWarning = ViewBindings.findChildViewById(rootView, id);
      if (lbWarning == null) {
        break missingId;
      }

      id = R.id.ltSettingWarning;
      LinearLayout ltSettingWarning = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingWarning == null) {
        break missingId;
      }

      id = R.id.swAutoPay;
      // A view of another class under this ID fails the implicit cast at this assignment with
      // ClassCastException instead of reaching the null check.
      Switch swAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (swAutoPay == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottom;
      TextView tvEmptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBottom == null) {
        break missingId;
      }

      id = R.id.vEnrollSettingContainer;
      RelativeLayout vEnrollSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vEnrollSettingContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FinanceWalletInfoItemBinding((LinearLayout) rootView, imWarning, lbSwitch,
          lbWarning, ltSettingWarning, swAutoPay, tvEmpty, tvEmptyBottom, vEnrollSettingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
