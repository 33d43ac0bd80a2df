/*
 * Binds the fn_add_credit_card_dlg layout to eleven typed child views: ODButton, ODEditText and
 * ODTextView fields alongside a CardInputWidget and a CardUsagesListView. inflate builds the
 * layout and passes its root to bind. bind finds each child by id in declaration order, then
 * either builds the binding with all of them or throws naming the first id it could not find. The
 * class only hands back references; it never reads or sets what the views hold.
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

import com.stripe.android.view.CardInputWidget;
import com.elrafen.core.R;
import com.elrafen.finance.view.CardUsagesListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FnAddCreditCardDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Bound like any other child; bind only checks that a view with this id exists and casts it to
   * CardInputWidget.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblZipCode;

  @NonNull
  public final CardUsagesListView ltCCUsages;

  @NonNull
  public final ODEditText tvCardName;

  @NonNull
  public final ODTextView tvValCardInfo;

  @NonNull
  public final ODTextView tvValCardName;

  @NonNull
  public final ODTextView tvValZipCode;

  @NonNull
  public final ODEditText tvZipCode;

  private FnAddCreditCardDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull CardInputWidget cardInputWidget,
      @NonNull LinearLayout content, @NonNull ODTextView lblZipCode,
      @NonNull CardUsagesListView ltCCUsages, @NonNull ODEditText tvCardName,
      @NonNull ODTextView tvValCardInfo, @NonNull ODTextView tvValCardName,
      @NonNull ODTextView tvValZipCode, @NonNull ODEditText tvZipCode) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.cardInputWidget = cardInputWidget;
    this.content = content;
    this.lblZipCode = lblZipCode;
    this.ltCCUsages = ltCCUsages;
    this.tvCardName = tvCardName;
    this.tvValCardInfo = tvValCardInfo;
    this.tvValCardName = tvValCardName;
    this.tvValZipCode = tvValZipCode;
    this.tvZipCode = tvZipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnAddCreditCardDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog root without a parent, so it is neither attached nor given layout params
    // by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnAddCreditCardDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because otherwise inflate would return parent and bind would search
    // it instead of the dialog root.
    View root = inflater.inflate(R.layout.fn_add_credit_card_dlg, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnAddCreditCardDlgBinding bind(@NonNull View rootView) {
    // Left holding the id of the last lookup tried, which is the missing one whenever the block is
    // exited by a break.
    int id;
    missingId: {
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

      id = R.id.cardInputWidget;
      // The generic lookup casts on assignment, so a view with this id that is not a
      // CardInputWidget throws ClassCastException rather than breaking.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblZipCode;
      ODTextView lblZipCode = ViewBindings.findChildViewById(rootView, id);
      if (lblZipCode == null) {
        break missingId;
      }

      id = R.id.ltCCUsages;
      // If this lookup fails, tvCardName through tvZipCode are skipped and the message names
      // ltCCUsages.
      CardUsagesListView ltCCUsages = ViewBindings.findChildViewById(rootView, id);
      if (ltCCUsages == null) {
        break missingId;
      }

      id = R.id.tvCardName;
      ODEditText tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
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

      // Reached only when all eleven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FnAddCreditCardDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          cardInputWidget, content, lblZipCode, ltCCUsages, tvCardName, tvValCardInfo,
          tvValCardName, tvValZipCode, tvZipCode);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
