/*
 * Binds the pos_account_select_dlg layout, a LinearLayout root holding seventeen required views.
 * They are two GMButtons, two LinearLayouts named as buttons, four GMTextView labels paired by
 * name with four GMEditText fields, a PosSelectAccountListView, and four containers, one of them a
 * ScrollView. inflate builds the tree and hands it to bind, which resolves the children one at a
 * time and throws with the resource name of the first absent id. The binding holds only final
 * references and sets no listeners, text or visibility itself.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.pos.view.PosSelectAccountListView;

public final class PosAccountSelectDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnContinue;

  /**
   * Typed as LinearLayout, so only View-level APIs such as setOnClickListener apply to it without
   * a cast.
   */
  @NonNull
  public final LinearLayout btnFindAcc;

  @NonNull
  public final LinearLayout btnGuestSale;

  @NonNull
  public final GMTextView lblEmail;

  @NonNull
  public final GMTextView lblFirstname;

  @NonNull
  public final GMTextView lblLastname;

  @NonNull
  public final GMTextView lblPhone;

  /**
   * Custom list type; bind throws ClassCastException if the listView id is declared on a different
   * view class in the layout.
   */
  @NonNull
  public final PosSelectAccountListView listView;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llFindAcc;

  /**
   * Typed as ScrollView, which accepts a single direct child, so content must be added inside that
   * child rather than to this view.
   */
  @NonNull
  public final ScrollView llGuestSale;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final GMEditText txtEmail;

  @NonNull
  public final GMEditText txtFirstname;

  @NonNull
  public final GMEditText txtLastname;

  @NonNull
  public final GMEditText txtPhone;

  private PosAccountSelectDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnContinue, @NonNull LinearLayout btnFindAcc,
      @NonNull LinearLayout btnGuestSale, @NonNull GMTextView lblEmail,
      @NonNull GMTextView lblFirstname, @NonNull GMTextView lblLastname,
      @NonNull GMTextView lblPhone, @NonNull PosSelectAccountListView listView,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llFindAcc,
      @NonNull ScrollView llGuestSale, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull GMEditText txtEmail, @NonNull GMEditText txtFirstname,
      @NonNull GMEditText txtLastname, @NonNull GMEditText txtPhone) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnFindAcc = btnFindAcc;
    this.btnGuestSale = btnGuestSale;
    this.lblEmail = lblEmail;
    this.lblFirstname = lblFirstname;
    this.lblLastname = lblLastname;
    this.lblPhone = lblPhone;
    this.listView = listView;
    this.llAction = llAction;
    this.llFindAcc = llFindAcc;
    this.llGuestSale = llGuestSale;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.txtEmail = txtEmail;
    this.txtFirstname = txtFirstname;
    this.txtLastname = txtLastname;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosAccountSelectDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosAccountSelectDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; the root joins it afterwards, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pos_account_select_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosAccountSelectDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With seventeen lookups, the one reported is the first absent id in field order, btnCancel
    // through txtPhone; id holds it on exit. If every view up to llGuestSale exists but
    // ltDataViewToolbar does not, the message names ltDataViewToolbar, even if the text fields
    // after it are also missing.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      GMButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnFindAcc;
      LinearLayout btnFindAcc = ViewBindings.findChildViewById(rootView, id);
      if (btnFindAcc == null) {
        break missingId;
      }

      id = R.id.btnGuestSale;
      LinearLayout btnGuestSale = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestSale == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      GMTextView lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblFirstname;
      GMTextView lblFirstname = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstname == null) {
        break missingId;
      }

      id = R.id.lblLastname;
      GMTextView lblLastname = ViewBindings.findChildViewById(rootView, id);
      if (lblLastname == null) {
        break missingId;
      }

      id = R.id.lblPhone;
      GMTextView lblPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.listView;
      PosSelectAccountListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llFindAcc;
      LinearLayout llFindAcc = ViewBindings.findChildViewById(rootView, id);
      if (llFindAcc == null) {
        break missingId;
      }

      id = R.id.llGuestSale;
      ScrollView llGuestSale = ViewBindings.findChildViewById(rootView, id);
      if (llGuestSale == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      GMEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtFirstname;
      GMEditText txtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname == null) {
        break missingId;
      }

      id = R.id.txtLastname;
      GMEditText txtLastname = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      GMEditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Several parameters
      // share a type, such as the four GMEditText views, so a swap would still compile but bind
      // the wrong views.
      return new PosAccountSelectDlgBinding((LinearLayout) rootView, btnCancel, btnContinue,
          btnFindAcc, btnGuestSale, lblEmail, lblFirstname, lblLastname, lblPhone, listView,
          llAction, llFindAcc, llGuestSale, ltDataViewToolbar, txtEmail, txtFirstname, txtLastname,
          txtPhone);
    }
    // The message joins a fixed prefix with the resolved name, for example ending in id/txtPhone
    // when only the phone field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
