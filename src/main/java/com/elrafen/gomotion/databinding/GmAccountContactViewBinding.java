/*
 * Gives typed access to the views of the gm_account_contact_view layout, so callers can use its
 * buttons, icons, labels and group containers without calling findViewById themselves. Both
 * inflate overloads build the layout with LayoutInflater, attach it to the parent only when asked,
 * and pass the root to bind. bind resolves each of the 56 child views by resource ID and passes
 * them all, with the root cast to ScrollView, to the private constructor. The constructor stores
 * them in final fields. A single missing view stops binding and raises an exception naming that
 * view's ID, so a binding object is never built half-filled.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances cannot change after construction because every field is final and set once in the
 * constructor. The only way to create one is bind, either called directly or through inflate, so
 * each instance reflects one inflated view tree.
 */
public final class GmAccountContactViewBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as ScrollView. It is the
   * same object given to bind, so it is the top of the tree that every public field below was
   * found in.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The NonNull promise on this field and on the other public fields holds because bind stops at
   * the first null lookup and never reaches the constructor in that case.
   */
  @NonNull
  public final ODButton btnLoginEmailInstruction;

  @NonNull
  public final ODButton btnResetPassword;

  @NonNull
  public final ImageView btnStatus;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgEmergencyPhone;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgSMS1;

  @NonNull
  public final ImageView imgSMS2;

  /**
   * Typed as plain View, so bind accepts any kind of view that carries the indicator ID. Code that
   * needs a more specific type has to cast this field itself.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout infoSms1;

  @NonNull
  public final ODTextView lbEmail;

  @NonNull
  public final ODTextView lblBalance;

  @NonNull
  public final ODTextView lblCurrency;

  @NonNull
  public final ODTextView lblSEConnected;

  @NonNull
  public final ODTextView lblSMS;

  @NonNull
  public final ODTextView lblStatus;

  /**
   * Bound from the snake_case ID ll_your_pin, while most other fields share their exact name with
   * their ID. Renaming the ID in the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final RelativeLayout llYourPin;

  /**
   * Uses the project's KeyValuePopupableView class, like ltCustomFieldPopupableView. The layout
   * element with this ID must be that class or a subclass of it, or bind fails with a cast error.
   */
  @NonNull
  public final KeyValuePopupableView ltAddressPopupableView;

  @NonNull
  public final RelativeLayout ltBalance;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  @NonNull
  public final KeyValuePopupableView ltCustomFieldPopupableView;

  @NonNull
  public final LinearLayout ltEmailExpandableContainer;

  @NonNull
  public final LinearLayout ltEmailExpander;

  @NonNull
  public final RelativeLayout ltEmailGroup;

  @NonNull
  public final LinearLayout ltEmergencyPhoneGroup;

  @NonNull
  public final LinearLayout ltOtherPersonView;

  @NonNull
  public final LinearLayout ltPhoneExpandableContainer;

  @NonNull
  public final LinearLayout ltPhoneExpander;

  @NonNull
  public final LinearLayout ltPhoneGroup;

  @NonNull
  public final LinearLayout ltSEConnectedGroup;

  @NonNull
  public final LinearLayout ltSMSExpandableContainer;

  @NonNull
  public final LinearLayout ltSMSExpander;

  @NonNull
  public final LinearLayout ltSMSGroup;

  @NonNull
  public final LinearLayout ltStatusGroup;

  @NonNull
  public final ODTextView txtBalance;

  @NonNull
  public final ODTextView txtBilling;

  @NonNull
  public final ODTextView txtEmail;

  @NonNull
  public final ODTextView txtEmail1;

  @NonNull
  public final ODTextView txtEmail2;

  @NonNull
  public final ODTextView txtEmail3;

  @NonNull
  public final ODTextView txtEmailCount;

  @NonNull
  public final ODTextView txtEmergencyPhone;

  @NonNull
  public final ODTextView txtEmergencyPhoneContact;

  @NonNull
  public final ODTextView txtLastIn;

  @NonNull
  public final ODTextView txtPhone;

  @NonNull
  public final ODTextView txtPhoneCount;

  @NonNull
  public final ODTextView txtSEConnected;

  @NonNull
  public final ODTextView txtSMS1;

  @NonNull
  public final ODTextView txtSMS2;

  @NonNull
  public final ODTextView txtSMSCount;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtWorkPhone;

  @NonNull
  public final ODTextView txtYourPin;

  /**
   * Private, and called only from bind. Many neighbouring parameters share a type, such as the
   * long run of ODTextView arguments. A swapped argument order would still compile but would
   * silently store the wrong view in a field, so this order must match the call in bind exactly.
   */
  private GmAccountContactViewBinding(@NonNull ScrollView rootView,
      @NonNull ODButton btnLoginEmailInstruction, @NonNull ODButton btnResetPassword,
      @NonNull ImageView btnStatus, @NonNull LinearLayout container, @NonNull ImageView imgArrow,
      @NonNull ImageView imgEmail, @NonNull ImageView imgEmergencyPhone,
      @NonNull ImageView imgInfo, @NonNull ImageView imgPhone, @NonNull ImageView imgSMS1,
      @NonNull ImageView imgSMS2, @NonNull View indicator, @NonNull LinearLayout infoSms1,
      @NonNull ODTextView lbEmail, @NonNull ODTextView lblBalance, @NonNull ODTextView lblCurrency,
      @NonNull ODTextView lblSEConnected, @NonNull ODTextView lblSMS, @NonNull ODTextView lblStatus,
      @NonNull RelativeLayout llYourPin, @NonNull KeyValuePopupableView ltAddressPopupableView,
      @NonNull RelativeLayout ltBalance, @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailExpandableContainer, @NonNull LinearLayout ltEmailExpander,
      @NonNull RelativeLayout ltEmailGroup, @NonNull LinearLayout ltEmergencyPhoneGroup,
      @NonNull LinearLayout ltOtherPersonView, @NonNull LinearLayout ltPhoneExpandableContainer,
      @NonNull LinearLayout ltPhoneExpander, @NonNull LinearLayout ltPhoneGroup,
      @NonNull LinearLayout ltSEConnectedGroup, @NonNull LinearLayout ltSMSExpandableContainer,
      @NonNull LinearLayout ltSMSExpander, @NonNull LinearLayout ltSMSGroup,
      @NonNull LinearLayout ltStatusGroup, @NonNull ODTextView txtBalance,
      @NonNull ODTextView txtBilling, @NonNull ODTextView txtEmail, @NonNull ODTextView txtEmail1,
      @NonNull ODTextView txtEmail2, @NonNull ODTextView txtEmail3,
      @NonNull ODTextView txtEmailCount, @NonNull ODTextView txtEmergencyPhone,
      @NonNull ODTextView txtEmergencyPhoneContact, @NonNull ODTextView txtLastIn,
      @NonNull ODTextView txtPhone, @NonNull ODTextView txtPhoneCount,
      @NonNull ODTextView txtSEConnected, @NonNull ODTextView txtSMS1, @NonNull ODTextView txtSMS2,
      @NonNull ODTextView txtSMSCount, @NonNull ODTextView txtStatus,
      @NonNull ODTextView txtWorkPhone, @NonNull ODTextView txtYourPin) {
    // Plain assignments with no null checks. The non-null guarantee comes from bind having checked
    // every lookup before this point.
    this.rootView = rootView;
    this.btnLoginEmailInstruction = btnLoginEmailInstruction;
    this.btnResetPassword = btnResetPassword;
    this.btnStatus = btnStatus;
    this.container = container;
    this.imgArrow = imgArrow;
    this.imgEmail = imgEmail;
    this.imgEmergencyPhone = imgEmergencyPhone;
    this.imgInfo = imgInfo;
    this.imgPhone = imgPhone;
    this.imgSMS1 = imgSMS1;
    this.imgSMS2 = imgSMS2;
    this.indicator = indicator;
    this.infoSms1 = infoSms1;
    this.lbEmail = lbEmail;
    this.lblBalance = lblBalance;
    this.lblCurrency = lblCurrency;
    this.lblSEConnected = lblSEConnected;
    this.lblSMS = lblSMS;
    this.lblStatus = lblStatus;
    this.llYourPin = llYourPin;
    this.ltAddressPopupableView = ltAddressPopupableView;
    this.ltBalance = ltBalance;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailExpandableContainer = ltEmailExpandableContainer;
    this.ltEmailExpander = ltEmailExpander;
    this.ltEmailGroup = ltEmailGroup;
    this.ltEmergencyPhoneGroup = ltEmergencyPhoneGroup;
    this.ltOtherPersonView = ltOtherPersonView;
    this.ltPhoneExpandableContainer = ltPhoneExpandableContainer;
    this.ltPhoneExpander = ltPhoneExpander;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSEConnectedGroup = ltSEConnectedGroup;
    this.ltSMSExpandableContainer = ltSMSExpandableContainer;
    this.ltSMSExpander = ltSMSExpander;
    this.ltSMSGroup = ltSMSGroup;
    this.ltStatusGroup = ltStatusGroup;
    this.txtBalance = txtBalance;
    this.txtBilling = txtBilling;
    this.txtEmail = txtEmail;
    this.txtEmail1 = txtEmail1;
    this.txtEmail2 = txtEmail2;
    this.txtEmail3 = txtEmail3;
    this.txtEmailCount = txtEmailCount;
    this.txtEmergencyPhone = txtEmergencyPhone;
    this.txtEmergencyPhoneContact = txtEmergencyPhoneContact;
    this.txtLastIn = txtLastIn;
    this.txtPhone = txtPhone;
    this.txtPhoneCount = txtPhoneCount;
    this.txtSEConnected = txtSEConnected;
    this.txtSMS1 = txtSMS1;
    this.txtSMS2 = txtSMS2;
    this.txtSMSCount = txtSMSCount;
    this.txtStatus = txtStatus;
    this.txtWorkPhone = txtWorkPhone;
    this.txtYourPin = txtYourPin;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView return type, so callers can use
   * scrolling methods without a cast. The value is fixed for the life of the binding.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAccountContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. LayoutInflater then has no parent to build LayoutParams for
    // the root element, so that element's layout_ attributes are not applied until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false. With true and a null parent, the
   * addView call below throws a NullPointerException before any binding happens.
   */
  @NonNull
  public static GmAccountContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build LayoutParams that fit it, but attaching is
    // always turned off here. With true, LayoutInflater would return the parent instead of the
    // layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.gm_account_contact_view, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the inflated
    // tree stays inside the parent even though the caller gets no binding object.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so they enforce the same rules as binding an existing view:
    // every required ID must be present and the root must be a ScrollView.
    return bind(root);
  }

  /**
   * Works on a view tree that is already inflated, so it can serve views created elsewhere, for
   * example by an include or by setContentView. It inflates nothing itself and only looks up IDs
   * under rootView.
   */
  @NonNull
  public static GmAccountContactViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends the lookup
    // and its ID is reported below.
    int id;
    // A labeled block serves as a single exit for failures. Any break jumps past the return to the
    // code after the block, and id still holds the ID whose lookup failed. For example, if
    // imgEmail is missing, id equals R.id.imgEmail, none of the later lookups run, and the message
    // names that resource.
    missingId: {
      // id is assigned before each lookup because the failure path reads it after the break.
      // Keeping this assign-then-look-up order for any new view keeps the error message accurate.
      id = R.id.btnLoginEmailInstruction;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the ID. The result is cast to the local's declared type, so a view of a
      // different class with this ID throws ClassCastException here and does not take the
      // missing-ID path.
      ODButton btnLoginEmailInstruction = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginEmailInstruction == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      ODButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      ImageView btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The resource ID is img_arrow while the field is imgArrow, so a search for the field name
      // will not find the layout ID. ll_your_pin and txt_your_pin follow the same snake_case
      // pattern.
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.imgEmergencyPhone;
      ImageView imgEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgSMS1;
      ImageView imgSMS1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSMS1 == null) {
        break missingId;
      }

      id = R.id.imgSMS2;
      ImageView imgSMS2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSMS2 == null) {
        break missingId;
      }

      // Because the local is declared as View, this lookup can only fail when the ID is absent,
      // never through a type mismatch.
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.infoSms1;
      LinearLayout infoSms1 = ViewBindings.findChildViewById(rootView, id);
      if (infoSms1 == null) {
        break missingId;
      }

      id = R.id.lbEmail;
      ODTextView lbEmail = ViewBindings.findChildViewById(rootView, id);
      if (lbEmail == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      ODTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblCurrency;
      ODTextView lblCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrency == null) {
        break missingId;
      }

      id = R.id.lblSEConnected;
      ODTextView lblSEConnected = ViewBindings.findChildViewById(rootView, id);
      if (lblSEConnected == null) {
        break missingId;
      }

      id = R.id.lblSMS;
      ODTextView lblSMS = ViewBindings.findChildViewById(rootView, id);
      if (lblSMS == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      ODTextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.ll_your_pin;
      RelativeLayout llYourPin = ViewBindings.findChildViewById(rootView, id);
      if (llYourPin == null) {
        break missingId;
      }

      // The cast here needs a KeyValuePopupableView, or a subclass of it, in the layout under this
      // ID.
      id = R.id.ltAddressPopupableView;
      KeyValuePopupableView ltAddressPopupableView = ViewBindings.findChildViewById(rootView, id);
      if (ltAddressPopupableView == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      RelativeLayout ltBalance = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldGroup;
      LinearLayout ltCustomFieldGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomFieldGroup == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldPopupableView;
      KeyValuePopupableView ltCustomFieldPopupableView = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomFieldPopupableView == null) {
        break missingId;
      }

      id = R.id.ltEmailExpandableContainer;
      LinearLayout ltEmailExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailExpandableContainer == null) {
        break missingId;
      }

      id = R.id.ltEmailExpander;
      LinearLayout ltEmailExpander = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailExpander == null) {
        break missingId;
      }

      id = R.id.ltEmailGroup;
      RelativeLayout ltEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailGroup == null) {
        break missingId;
      }

      id = R.id.ltEmergencyPhoneGroup;
      LinearLayout ltEmergencyPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmergencyPhoneGroup == null) {
        break missingId;
      }

      id = R.id.ltOtherPersonView;
      LinearLayout ltOtherPersonView = ViewBindings.findChildViewById(rootView, id);
      if (ltOtherPersonView == null) {
        break missingId;
      }

      id = R.id.ltPhoneExpandableContainer;
      LinearLayout ltPhoneExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneExpandableContainer == null) {
        break missingId;
      }

      id = R.id.ltPhoneExpander;
      LinearLayout ltPhoneExpander = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneExpander == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup;
      LinearLayout ltPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup == null) {
        break missingId;
      }

      id = R.id.ltSEConnectedGroup;
      LinearLayout ltSEConnectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSEConnectedGroup == null) {
        break missingId;
      }

      id = R.id.ltSMSExpandableContainer;
      LinearLayout ltSMSExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSExpandableContainer == null) {
        break missingId;
      }

      id = R.id.ltSMSExpander;
      LinearLayout ltSMSExpander = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSExpander == null) {
        break missingId;
      }

      id = R.id.ltSMSGroup;
      LinearLayout ltSMSGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSGroup == null) {
        break missingId;
      }

      id = R.id.ltStatusGroup;
      LinearLayout ltStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltStatusGroup == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      ODTextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtBilling;
      ODTextView txtBilling = ViewBindings.findChildViewById(rootView, id);
      if (txtBilling == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmail1;
      ODTextView txtEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail1 == null) {
        break missingId;
      }

      id = R.id.txtEmail2;
      ODTextView txtEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail2 == null) {
        break missingId;
      }

      id = R.id.txtEmail3;
      ODTextView txtEmail3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail3 == null) {
        break missingId;
      }

      id = R.id.txtEmailCount;
      ODTextView txtEmailCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailCount == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhone;
      ODTextView txtEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhoneContact;
      ODTextView txtEmergencyPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyPhoneContact == null) {
        break missingId;
      }

      id = R.id.txtLastIn;
      ODTextView txtLastIn = ViewBindings.findChildViewById(rootView, id);
      if (txtLastIn == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      ODTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPhoneCount;
      ODTextView txtPhoneCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneCount == null) {
        break missingId;
      }

      id = R.id.txtSEConnected;
      ODTextView txtSEConnected = ViewBindings.findChildViewById(rootView, id);
      if (txtSEConnected == null) {
        break missingId;
      }

      id = R.id.txtSMS1;
      ODTextView txtSMS1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS1 == null) {
        break missingId;
      }

      id = R.id.txtSMS2;
      ODTextView txtSMS2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS2 == null) {
        break missingId;
      }

      id = R.id.txtSMSCount;
      ODTextView txtSMSCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSMSCount == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone;
      ODTextView txtWorkPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkPhone == null) {
        break missingId;
      }

      // Last lookup. Reaching the line after this check means all 56 child views were found with
      // the expected types.
      id = R.id.txt_your_pin;
      ODTextView txtYourPin = ViewBindings.findChildViewById(rootView, id);
      if (txtYourPin == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup has succeeded. If the layout's root
      // element is some other view type, the call throws ClassCastException here and not the
      // missing-view exception. The argument list mirrors the constructor's parameter order one
      // for one.
      return new GmAccountContactViewBinding((ScrollView) rootView, btnLoginEmailInstruction,
          btnResetPassword, btnStatus, container, imgArrow, imgEmail, imgEmergencyPhone, imgInfo,
          imgPhone, imgSMS1, imgSMS2, indicator, infoSms1, lbEmail, lblBalance, lblCurrency,
          lblSEConnected, lblSMS, lblStatus, llYourPin, ltAddressPopupableView, ltBalance,
          ltCustomFieldGroup, ltCustomFieldPopupableView, ltEmailExpandableContainer,
          ltEmailExpander, ltEmailGroup, ltEmergencyPhoneGroup, ltOtherPersonView,
          ltPhoneExpandableContainer, ltPhoneExpander, ltPhoneGroup, ltSEConnectedGroup,
          ltSMSExpandableContainer, ltSMSExpander, ltSMSGroup, ltStatusGroup, txtBalance,
          txtBilling, txtEmail, txtEmail1, txtEmail2, txtEmail3, txtEmailCount, txtEmergencyPhone,
          txtEmergencyPhoneContact, txtLastIn, txtPhone, txtPhoneCount, txtSEConnected, txtSMS1,
          txtSMS2, txtSMSCount, txtStatus, txtWorkPhone, txtYourPin);
    }
    // Reached only through a break, with id holding the failed ID. getResourceName returns the
    // full package:type/entry form, such as com.elrafen.gomotion:id/txtPhone, which says exactly
    // which layout ID is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException, so callers of bind or inflate are not made to
    // handle it. It reports only the first missing ID even if more are absent, because the later
    // lookups never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
