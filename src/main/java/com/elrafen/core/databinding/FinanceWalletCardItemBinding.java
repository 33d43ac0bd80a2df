/*
 * Binds the views of the finance_wallet_card_item layout to typed public fields, so callers do not
 * have to look up IDs again and again. Both inflate paths create the view tree and pass it to
 * bind. bind looks up each required child by ID, wraps the ltSplitFee child in its own nested
 * binding, and builds the instance through the private constructor. The root must be a
 * LinearLayout and every listed ID must be present; otherwise bind throws rather than return a
 * partly filled object.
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
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.widgets.LinearCheckbox;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.widget.ODTwoPartTextView;

public final class FinanceWalletCardItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is non-null in practice, because bind throws before the constructor
   * runs if any lookup returns null.
   */
  @NonNull
  public final ODCheckBox cbAgreement;

  @NonNull
  public final ImageView icAchCard;

  @NonNull
  public final ImageView icnCardType;

  @NonNull
  public final ImageView icnDelete;

  @NonNull
  public final ImageView icnEdit;

  @NonNull
  public final ODTextView lbAchCard;

  @NonNull
  public final ODTwoPartTextView lbRatio;

  @NonNull
  public final ODTextView lblCardDisable;

  @NonNull
  public final ODTwoPartTextView lblExpired;

  @NonNull
  public final ODTextView lblPreferred;

  @NonNull
  public final LinearLayout ltCardDisable;

  @NonNull
  public final LinearCheckbox ltCbAutoPay;

  @NonNull
  public final LinearCheckbox ltCbClassFee;

  @NonNull
  public final LinearCheckbox ltCbCompFee;

  @NonNull
  public final LinearCheckbox ltOnDemand;

  @NonNull
  public final LinearLayout ltRatio;

  @NonNull
  public final LinearLayout ltSettingCard;

  /**
   * Holds a nested binding, not the raw view. bind passes the view found under R.id.ltSplitFee to
   * LayoutCheckboxHorizontalItemBinding.bind and stores that result, so the views inside it are
   * reached through this object.
   */
  @NonNull
  public final LayoutCheckboxHorizontalItemBinding ltSplitFee;

  @NonNull
  public final LinearLayout ltUpdateInfo;

  @NonNull
  public final MsNumberEditText tfRatio;

  @NonNull
  public final ODTextView tvAccountName;

  @NonNull
  public final ODTextView tvBankName;

  @NonNull
  public final ODTextView tvCardNumber;

  @NonNull
  public final ODTwoPartTextView tvExpires;

  @NonNull
  public final LinearLayout vContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor only stores the arguments and checks nothing itself.
   */
  private FinanceWalletCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODCheckBox cbAgreement, @NonNull ImageView icAchCard, @NonNull ImageView icnCardType,
      @NonNull ImageView icnDelete, @NonNull ImageView icnEdit, @NonNull ODTextView lbAchCard,
      @NonNull ODTwoPartTextView lbRatio, @NonNull ODTextView lblCardDisable,
      @NonNull ODTwoPartTextView lblExpired, @NonNull ODTextView lblPreferred,
      @NonNull LinearLayout ltCardDisable, @NonNull LinearCheckbox ltCbAutoPay,
      @NonNull LinearCheckbox ltCbClassFee, @NonNull LinearCheckbox ltCbCompFee,
      @NonNull LinearCheckbox ltOnDemand, @NonNull LinearLayout ltRatio,
      @NonNull LinearLayout ltSettingCard, @NonNull LayoutCheckboxHorizontalItemBinding ltSplitFee,
      @NonNull LinearLayout ltUpdateInfo, @NonNull MsNumberEditText tfRatio,
      @NonNull ODTextView tvAccountName, @NonNull ODTextView tvBankName,
      @NonNull ODTextView tvCardNumber, @NonNull ODTwoPartTextView tvExpires,
      @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.icAchCard = icAchCard;
    this.icnCardType = icnCardType;
    this.icnDelete = icnDelete;
    this.icnEdit = icnEdit;
    this.lbAchCard = lbAchCard;
    this.lbRatio = lbRatio;
    this.lblCardDisable = lblCardDisable;
    this.lblExpired = lblExpired;
    this.lblPreferred = lblPreferred;
    this.ltCardDisable = ltCardDisable;
    this.ltCbAutoPay = ltCbAutoPay;
    this.ltCbClassFee = ltCbClassFee;
    this.ltCbCompFee = ltCbCompFee;
    this.ltOnDemand = ltOnDemand;
    this.ltRatio = ltRatio;
    this.ltSettingCard = ltSettingCard;
    this.ltSplitFee = ltSplitFee;
    this.ltUpdateInfo = ltUpdateInfo;
    this.tfRatio = tfRatio;
    this.tvAccountName = tvAccountName;
    this.tvBankName = tvBankName;
    this.tvCardNumber = tvCardNumber;
    this.tvExpires = tvExpires;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes from the XML have no parent to build LayoutParams
   * from. Use the three-argument form when the target container is known.
   */
  @NonNull
  public static FinanceWalletCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceWalletCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater uses parent only to create matching LayoutParams.
    // When it attaches, inflate returns the parent instead of the inflated layout, so attaching
    // separately below keeps root pointing at the layout's own root.
    View root = inflater.inflate(R.layout.finance_wallet_card_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceWalletCardItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the block it holds exactly the ID that was
    // not found.
    int id;
    // The labeled block gives a single exit: any failed lookup breaks to the error path after it,
    // and success returns from inside. Code after the block therefore runs only on failure.
    missingId: {
      id = R.id.cbAgreement;
      // findChildViewById returns null when no view under rootView has the ID. A view of another
      // class under this ID fails with ClassCastException at this assignment and never reaches the
      // null check.
      ODCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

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

      id = R.id.icnDelete;
      ImageView icnDelete = ViewBindings.findChildViewById(rootView, id);
      if (icnDelete == null) {
        break missingId;
      }

      id = R.id.icnEdit;
      // Lookups run in this fixed order and stop at the first null. If both icnEdit and tvBankName
      // are absent, only icnEdit is reported.
      ImageView icnEdit = ViewBindings.findChildViewById(rootView, id);
      if (icnEdit == null) {
        break missingId;
      }

      id = R.id.lbAchCard;
      ODTextView lbAchCard = ViewBindings.findChildViewById(rootView, id);
      if (lbAchCard == null) {
        break missingId;
      }

      id = R.id.lbRatio;
      ODTwoPartTextView lbRatio = ViewBindings.findChildViewById(rootView, id);
      if (lbRatio == null) {
        break missingId;
      }

      id = R.id.lblCardDisable;
      ODTextView lblCardDisable = ViewBindings.findChildViewById(rootView, id);
      if (lblCardDisable == null) {
        break missingId;
      }

      id = R.id.lblExpired;
      ODTwoPartTextView lblExpired = ViewBindings.findChildViewById(rootView, id);
      if (lblExpired == null) {
        break missingId;
      }

      id = R.id.lblPreferred;
      ODTextView lblPreferred = ViewBindings.findChildViewById(rootView, id);
      if (lblPreferred == null) {
        break missingId;
      }

      id = R.id.ltCardDisable;
      LinearLayout ltCardDisable = ViewBindings.findChildViewById(rootView, id);
      if (ltCardDisable == null) {
        break missingId;
      }

      id = R.id.ltCbAutoPay;
      LinearCheckbox ltCbAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (ltCbAutoPay == null) {
        break missingId;
      }

      id = R.id.ltCbClassFee;
      LinearCheckbox ltCbClassFee = ViewBindings.findChildViewById(rootView, id);
      if (ltCbClassFee == null) {
        break missingId;
      }

      id = R.id.ltCbCompFee;
      LinearCheckbox ltCbCompFee = ViewBindings.findChildViewById(rootView, id);
      if (ltCbCompFee == null) {
        break missingId;
      }

      id = R.id.ltOnDemand;
      LinearCheckbox ltOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (ltOnDemand == null) {
        break missingId;
      }

      id = R.id.ltRatio;
      LinearLayout ltRatio = ViewBindings.findChildViewById(rootView, id);
      if (ltRatio == null) {
        break missingId;
      }

      id = R.id.ltSettingCard;
      LinearLayout ltSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingCard == null) {
        break missingId;
      }

      id = R.id.ltSplitFee;
      View ltSplitFee = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitFee == null) {
        break missingId;
      }
      // The views inside ltSplitFee are resolved by that class's bind, not by the checks in this
      // method.
      LayoutCheckboxHorizontalItemBinding binding_ltSplitFee = LayoutCheckboxHorizontalItemBinding.bind(ltSplitFee);

      id = R.id.ltUpdateInfo;
      LinearLayout ltUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tfRatio;
      MsNumberEditText tfRatio = ViewBindings.findChildViewById(rootView, id);
      if (tfRatio == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      ODTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      ODTextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      ODTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvExpires;
      ODTwoPartTextView tvExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvExpires == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout, which matches the
      // return type of getRoot.
      return new FinanceWalletCardItemBinding((LinearLayout) rootView, cbAgreement, icAchCard,
          icnCardType, icnDelete, icnEdit, lbAchCard, lbRatio, lblCardDisable, lblExpired,
          lblPreferred, ltCardDisable, ltCbAutoPay, ltCbClassFee, ltCbCompFee, ltOnDemand, ltRatio,
          ltSettingCard, binding_ltSplitFee, ltUpdateInfo, tfRatio, tvAccountName, tvBankName,
          tvCardNumber, tvExpires, vContent);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. A
    // missing tvExpires, for example, is reported with a name ending in id/tvExpires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
