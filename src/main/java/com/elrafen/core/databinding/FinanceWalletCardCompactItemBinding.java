/*
 * Binds the root and eleven child views of layout finance_wallet_card_compact_item into typed
 * fields. inflate creates the tree from that layout and passes it to bind, which checks each ID in
 * declaration order and either builds the binding through the private constructor or throws at the
 * first missing view. The fields are set once and never change, so the same view references are
 * valid for as long as the inflated tree is.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.LinearCheckbox;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FinanceWalletCardCompactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAchCard;

  @NonNull
  public final ImageView icnCardType;

  @NonNull
  public final ODTextView lbAchCard;

  @NonNull
  public final ODTextView lblCardDisable;

  @NonNull
  public final ODTextView lblExpired;

  @NonNull
  public final ODTextView lblPreferred;

  /**
   * ltCbAutoPay and ltOnDemand are typed LinearCheckbox, so the views with these IDs must be of
   * that type or the assignment in bind fails.
   */
  @NonNull
  public final LinearCheckbox ltCbAutoPay;

  @NonNull
  public final LinearCheckbox ltOnDemand;

  @NonNull
  public final LinearLayout ltSettingCard;

  @NonNull
  public final ODTextView tvCardNumber;

  @NonNull
  public final LinearLayout vContent;

  private FinanceWalletCardCompactItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icAchCard, @NonNull ImageView icnCardType, @NonNull ODTextView lbAchCard,
      @NonNull ODTextView lblCardDisable, @NonNull ODTextView lblExpired,
      @NonNull ODTextView lblPreferred, @NonNull LinearCheckbox ltCbAutoPay,
      @NonNull LinearCheckbox ltOnDemand, @NonNull LinearLayout ltSettingCard,
      @NonNull ODTextView tvCardNumber, @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.icAchCard = icAchCard;
    this.icnCardType = icnCardType;
    this.lbAchCard = lbAchCard;
    this.lblCardDisable = lblCardDisable;
    this.lblExpired = lblExpired;
    this.lblPreferred = lblPreferred;
    this.ltCbAutoPay = ltCbAutoPay;
    this.ltOnDemand = ltOnDemand;
    this.ltSettingCard = ltSettingCard;
    this.tvCardNumber = tvCardNumber;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceWalletCardCompactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceWalletCardCompactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters; attachment is done just
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.finance_wallet_card_compact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind applies the same checks to this freshly inflated tree as to any tree passed in
    // directly.
    return bind(root);
  }

  @NonNull
  public static FinanceWalletCardCompactItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.icAchCard;
      ImageView icAchCard = ViewBindings.findChildViewById(rootView, id);
      if (icAchCard == null) {
        break missingId;
      }

      id = R.id.icnCardType;
      ImageView icnCardType = ViewBindings.findChildViewById(rootView, id);
      if (icnCardType == null) {
        break missingId;
      }

      id = R.id.lbAchCard;
      ODTextView lbAchCard = ViewBindings.findChildViewById(rootView, id);
      if (lbAchCard == null) {
        break missingId;
      }

      id = R.id.lblCardDisable;
      ODTextView lblCardDisable = ViewBindings.findChildViewById(rootView, id);
      if (lblCardDisable == null) {
        break missingId;
      }

      id = R.id.lblExpired;
      ODTextView lblExpired = ViewBindings.findChildViewById(rootView, id);
      if (lblExpired == null) {
        break missingId;
      }

      id = R.id.lblPreferred;
      ODTextView lblPreferred = ViewBindings.findChildViewById(rootView, id);
      if (lblPreferred == null) {
        break missingId;
      }

      id = R.id.ltCbAutoPay;
      LinearCheckbox ltCbAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (ltCbAutoPay == null) {
        break missingId;
      }

      id = R.id.ltOnDemand;
      LinearCheckbox ltOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (ltOnDemand == null) {
        break missingId;
      }

      id = R.id.ltSettingCard;
      LinearLayout ltSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingCard == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      ODTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a non-LinearLayout root throws
      // ClassCastException at this cast.
      return new FinanceWalletCardCompactItemBinding((LinearLayout) rootView, icAchCard, icnCardType,
          lbAchCard, lblCardDisable, lblExpired, lblPreferred, ltCbAutoPay, ltOnDemand,
          ltSettingCard, tvCardNumber, vContent);
    }
    // Example: if icAchCard and icnCardType are found but lbAchCard is not, id holds
    // R.id.lbAchCard and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops binding entirely, so no caller receives a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
