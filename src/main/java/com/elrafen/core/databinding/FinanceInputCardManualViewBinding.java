/*
 * Binds the finance_input_card_manual_view layout for manual card entry. It holds the Stripe
 * CardInputWidget, a save checkbox, a radio button, a horizontally scrolling card-type strip, card
 * name and zip inputs, and their ODTextView labels under a LinearLayout root. Both inflate
 * overloads hand the inflated root to bind, the only caller of the private constructor. bind
 * resolves thirteen ids in a fixed order, and all must be present. The first one missing ends the
 * search and raises a NullPointerException naming it, so no partly filled instance is ever
 * returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardInputWidget;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FinanceInputCardManualViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout rather than a Button, so any click handling sits on the layout itself.
   */
  @NonNull
  public final LinearLayout btnProcessPaymentNewCard;

  /**
   * The Stripe Android card entry widget, found by id like the other children, so it must be
   * declared in the layout under cardInputWidget.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CheckBox chkSave;

  @NonNull
  public final ODTextView lblCardName;

  @NonNull
  public final LinearLayout ltCardTypes;

  @NonNull
  public final LinearLayout ltManuallyCard;

  @NonNull
  public final RadioButton rdoManuallyCard;

  @NonNull
  public final ODHorizontalScrollView scrollCardTypes;

  @NonNull
  public final ODTextView tvValCardInfo;

  @NonNull
  public final ODTextView tvValCardName;

  @NonNull
  public final ODTextView tvValZipCode;

  /**
   * Typed as an editable ODEditText despite its tv prefix, unlike the tvVal* fields, which are
   * ODTextView labels.
   */
  @NonNull
  public final ODEditText tvZipCode;

  @NonNull
  public final ODEditText txtCardName;

  private FinanceInputCardManualViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnProcessPaymentNewCard, @NonNull CardInputWidget cardInputWidget,
      @NonNull CheckBox chkSave, @NonNull ODTextView lblCardName,
      @NonNull LinearLayout ltCardTypes, @NonNull LinearLayout ltManuallyCard,
      @NonNull RadioButton rdoManuallyCard, @NonNull ODHorizontalScrollView scrollCardTypes,
      @NonNull ODTextView tvValCardInfo, @NonNull ODTextView tvValCardName,
      @NonNull ODTextView tvValZipCode, @NonNull ODEditText tvZipCode,
      @NonNull ODEditText txtCardName) {
    this.rootView = rootView;
    this.btnProcessPaymentNewCard = btnProcessPaymentNewCard;
    this.cardInputWidget = cardInputWidget;
    this.chkSave = chkSave;
    this.lblCardName = lblCardName;
    this.ltCardTypes = ltCardTypes;
    this.ltManuallyCard = ltManuallyCard;
    this.rdoManuallyCard = rdoManuallyCard;
    this.scrollCardTypes = scrollCardTypes;
    this.tvValCardInfo = tvValCardInfo;
    this.tvValCardName = tvValCardName;
    this.tvValZipCode = tvValZipCode;
    this.tvZipCode = tvZipCode;
    this.txtCardName = txtCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceInputCardManualViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_* attributes are not applied and nothing is
    // attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceInputCardManualViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout root, not the parent. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.finance_input_card_manual_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceInputCardManualViewBinding bind(@NonNull View rootView) {
    int id;
    // Every step records the id before looking it up, so a break leaves id holding the missing
    // one. The order sets which is named when several are absent. With both chkSave and
    // txtCardName missing, chkSave is reported, since it comes third of thirteen.
    missingId: {
      id = R.id.btnProcessPaymentNewCard;
      LinearLayout btnProcessPaymentNewCard = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPaymentNewCard == null) {
        break missingId;
      }

      id = R.id.cardInputWidget;
      // The result is typed by assignment, so a view under this id that is not a CardInputWidget
      // fails with ClassCastException rather than a missing-view error.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.chkSave;
      CheckBox chkSave = ViewBindings.findChildViewById(rootView, id);
      if (chkSave == null) {
        break missingId;
      }

      id = R.id.lblCardName;
      ODTextView lblCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblCardName == null) {
        break missingId;
      }

      id = R.id.ltCardTypes;
      LinearLayout ltCardTypes = ViewBindings.findChildViewById(rootView, id);
      if (ltCardTypes == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      LinearLayout ltManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (ltManuallyCard == null) {
        break missingId;
      }

      id = R.id.rdoManuallyCard;
      RadioButton rdoManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoManuallyCard == null) {
        break missingId;
      }

      id = R.id.scrollCardTypes;
      ODHorizontalScrollView scrollCardTypes = ViewBindings.findChildViewById(rootView, id);
      if (scrollCardTypes == null) {
        break missingId;
      }

      id = R.id.tvValCardInfo;
      ODTextView tvValCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardInfo == null) {
        break missingId;
      }

      id = R.id.tvValCardName;
      ODTextView tvValCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardName == null) {
        break missingId;
      }

      id = R.id.tvValZipCode;
      ODTextView tvValZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvValZipCode == null) {
        break missingId;
      }

      id = R.id.tvZipCode;
      ODEditText tvZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCode == null) {
        break missingId;
      }

      id = R.id.txtCardName;
      ODEditText txtCardName = ViewBindings.findChildViewById(rootView, id);
      if (txtCardName == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return views. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new FinanceInputCardManualViewBinding((LinearLayout) rootView,
          btnProcessPaymentNewCard, cardInputWidget, chkSave, lblCardName, ltCardTypes,
          ltManuallyCard, rdoManuallyCard, scrollCardTypes, tvValCardInfo, tvValCardName,
          tvValZipCode, tvZipCode, txtCardName);
    }
    // Converts the stored int id into its package:type/entry resource name, so the message points
    // at the exact view absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
