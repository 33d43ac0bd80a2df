/*
 * Binds the card_input_view layout, whose root is a LinearLayout, to nine typed fields: a card
 * entry widget, a checkbox, five text views and two edit texts. The inflate overloads inflate the
 * layout and hand its root to bind. bind looks up the nine children in a fixed order and either
 * returns a binding with all of them set or throws on the first absent id. The constructor is
 * private, so every instance comes from bind and no field is null.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CardInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final GMCheckBox chkSave;

  @NonNull
  public final GMTextView lblCardName;

  @NonNull
  public final GMTextView lblZipCode;

  @NonNull
  public final GMTextView tvValCardInfo;

  @NonNull
  public final GMTextView tvValCardName;

  @NonNull
  public final GMTextView tvValZipCode;

  @NonNull
  public final GMEditText tvZipCode;

  @NonNull
  public final GMEditText txtCardName;

  private CardInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull CardInputWidget cardInputWidget, @NonNull GMCheckBox chkSave,
      @NonNull GMTextView lblCardName, @NonNull GMTextView lblZipCode,
      @NonNull GMTextView tvValCardInfo, @NonNull GMTextView tvValCardName,
      @NonNull GMTextView tvValZipCode, @NonNull GMEditText tvZipCode,
      @NonNull GMEditText txtCardName) {
    this.rootView = rootView;
    this.cardInputWidget = cardInputWidget;
    this.chkSave = chkSave;
    this.lblCardName = lblCardName;
    this.lblZipCode = lblZipCode;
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
  public static CardInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the layout root itself, not the parent. The parent
    // is added to separately below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.card_input_view, parent, false);
    if (attachToParent) {
      // The root is added to the parent before bind runs. If bind then throws, the root stays
      // attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInputViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cardInputWidget;
      // findChildViewById searches the root's children and their descendants and returns the first
      // match. Its generic result is cast to the declared type on assignment, so a view with this
      // id but another class throws ClassCastException instead of breaking out.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.chkSave;
      GMCheckBox chkSave = ViewBindings.findChildViewById(rootView, id);
      if (chkSave == null) {
        break missingId;
      }

      id = R.id.lblCardName;
      GMTextView lblCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblCardName == null) {
        break missingId;
      }

      id = R.id.lblZipCode;
      GMTextView lblZipCode = ViewBindings.findChildViewById(rootView, id);
      if (lblZipCode == null) {
        break missingId;
      }

      id = R.id.tvValCardInfo;
      GMTextView tvValCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardInfo == null) {
        break missingId;
      }

      id = R.id.tvValCardName;
      GMTextView tvValCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardName == null) {
        break missingId;
      }

      id = R.id.tvValZipCode;
      GMTextView tvValZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvValZipCode == null) {
        break missingId;
      }

      id = R.id.tvZipCode;
      GMEditText tvZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCode == null) {
        break missingId;
      }

      id = R.id.txtCardName;
      GMEditText txtCardName = ViewBindings.findChildViewById(rootView, id);
      if (txtCardName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new CardInputViewBinding((LinearLayout) rootView, cardInputWidget, chkSave,
          lblCardName, lblZipCode, tvValCardInfo, tvValCardName, tvValZipCode, tvZipCode,
          txtCardName);
    }
    // For example, if chkSave is absent, id holds R.id.chkSave, the message ends with that
    // resource's full name, and lblCardName and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
