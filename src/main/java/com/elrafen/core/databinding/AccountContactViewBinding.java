/*
 * Holds typed references to every view in the account_contact_view layout, whose root is a
 * ScrollView, so callers reach each child through a field instead of repeated lookups. Either
 * inflate overload expands the layout and hands the root to bind. bind looks up each required
 * child by resource id in a fixed sequence and passes them all to the private constructor. If any
 * lookup comes back null, bind throws a NullPointerException naming that id, so an instance exists
 * only when every field was found. getRoot returns the same ScrollView that bind received.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances cannot change after construction: every field is final and set once by the private
 * constructor, and only bind calls that constructor, so every field is non-null for the life of
 * the object.
 */
public final class AccountContactViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the exact view passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * ODButton and ODTextView fields keep their own types, so callers can use those classes' methods
   * without casting.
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
   * Typed as plain View, so bind accepts any View subclass under this id, while every other field
   * needs a view of its stated class or a subclass.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout infoSms1;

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
   * Bound from R.id.ll_your_pin. Several fields are spelled differently from their ids (imgArrow
   * from img_arrow, txtYourPin from txt_your_pin), so when editing the layout, search by the id
   * names rather than the field names.
   */
  @NonNull
  public final RelativeLayout llYourPin;

  /**
   * bind requires the view under this id to be a KeyValuePopupableView or a subclass, and
   * ltCustomFieldPopupableView below follows the same rule.
   */
  @NonNull
  public final KeyValuePopupableView ltAddressPopupableView;

  @NonNull
  public final RelativeLayout ltBalance;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  @NonNull
  public final KeyValuePopupableView ltCustomFieldPopupableView;

  /**
   * The email, phone and SMS sections each have Group, Expander and ExpandableContainer fields,
   * and bind requires all of them. A layout variant that hides a section must keep these views and
   * change their visibility, because removing any of them makes bind throw.
   */
  @NonNull
  public final LinearLayout ltEmailExpandableContainer;

  @NonNull
  public final LinearLayout ltEmailExpander;

  @NonNull
  public final LinearLayout ltEmailGroup;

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
   * Takes every view in the same order as the field declarations. Adding a view means extending
   * the parameter list, the assignments and the call in bind together. Keep the positions aligned:
   * many parameters share a type, so a swap would still compile but would bind the wrong views.
   */
  private AccountContactViewBinding(@NonNull ScrollView rootView,
      @NonNull ODButton btnLoginEmailInstruction, @NonNull ODButton btnResetPassword,
      @NonNull ImageView btnStatus, @NonNull LinearLayout container, @NonNull ImageView imgArrow,
      @NonNull ImageView imgEmail, @NonNull ImageView imgEmergencyPhone, @NonNull ImageView imgInfo,
      @NonNull ImageView imgPhone, @NonNull ImageView imgSMS1, @NonNull ImageView imgSMS2,
      @NonNull View indicator, @NonNull LinearLayout infoSms1, @NonNull ODTextView lblBalance,
      @NonNull ODTextView lblCurrency, @NonNull ODTextView lblSEConnected,
      @NonNull ODTextView lblSMS, @NonNull ODTextView lblStatus, @NonNull RelativeLayout llYourPin,
      @NonNull KeyValuePopupableView ltAddressPopupableView, @NonNull RelativeLayout ltBalance,
      @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailExpandableContainer, @NonNull LinearLayout ltEmailExpander,
      @NonNull LinearLayout ltEmailGroup, @NonNull LinearLayout ltEmergencyPhoneGroup,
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
    // No null checks are needed here, because bind has already rejected every null before calling,
    // and the constructor is private so bind is its only caller.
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
   * Narrows the return type from View to ScrollView, which an override may do, so callers get the
   * scroll container without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes are dropped and its getLayoutParams stays null. The caller decides its
    // size when adding it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the attach step
   * calls addView on it directly.
   */
  @NonNull
  public static AccountContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the inflated view, and bind needs the
    // layout's own root. Passing parent still lets the inflater build LayoutParams suited to it.
    View root = inflater.inflate(R.layout.account_contact_view, parent, false);
    if (attachToParent) {
      // Adding the view afterwards gives the same tree as inflating with attachment on, but root
      // stays the inflated view. It is appended after parent's existing children.
      parent.addView(root);
    }
    // Any required child absent from the inflated layout surfaces here as the NullPointerException
    // from bind. By then, root may already have been added to parent.
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, as long as it is a ScrollView containing every listed
   * id. If rootView is not a ViewGroup, findChildViewById has no children to search, so the first
   * lookup fails and the missing-view error names btnLoginEmailInstruction.
   */
  @NonNull
  public static AccountContactViewBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one leaves the block with its id for the error.
    int id;
    // A labeled block rather than a loop: each break jumps past the return to the error code after
    // the block, with id still holding the lookup that failed. Example: if both btnResetPassword
    // and txtYourPin are absent, the break happens at the second lookup. The message names
    // btnResetPassword, and the later absence goes unreported until that view is added.
    missingId: {
      // Lookups run in constructor parameter order. Reordering them changes which id is reported
      // when several views are absent, but not the result when all are present.
      id = R.id.btnLoginEmailInstruction;
      // findChildViewById is generic, so assigning its result to an ODButton local carries a cast.
      // A view of another class under this id throws ClassCastException at this assignment, not
      // the missing-view error.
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

      // Because the local is typed as View, this lookup checks only that something with the id
      // exists; any widget passes.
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

      id = R.id.ltAddressPopupableView;
      // As with the other typed locals, the view found here must be a KeyValuePopupableView, or
      // the assignment throws ClassCastException.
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
      LinearLayout ltEmailGroup = ViewBindings.findChildViewById(rootView, id);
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

      // Last lookup. Reaching the return below means every required child was found and is
      // non-null.
      id = R.id.txt_your_pin;
      ODTextView txtYourPin = ViewBindings.findChildViewById(rootView, id);
      if (txtYourPin == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A root that is not a ScrollView fails with
      // ClassCastException here, and only when every child was found first.
      return new AccountContactViewBinding((ScrollView) rootView, btnLoginEmailInstruction,
          btnResetPassword, btnStatus, container, imgArrow, imgEmail, imgEmergencyPhone, imgInfo,
          imgPhone, imgSMS1, imgSMS2, indicator, infoSms1, lblBalance, lblCurrency,
          lblSEConnected, lblSMS, lblStatus, llYourPin, ltAddressPopupableView, ltBalance,
          ltCustomFieldGroup, ltCustomFieldPopupableView, ltEmailExpandableContainer, ltEmailExpander,
          ltEmailGroup, ltEmergencyPhoneGroup, ltOtherPersonView, ltPhoneExpandableContainer,
          ltPhoneExpander, ltPhoneGroup, ltSEConnectedGroup, ltSMSExpandableContainer, ltSMSExpander,
          ltSMSGroup, ltStatusGroup, txtBalance, txtBilling, txtEmail, txtEmail1, txtEmail2,
          txtEmail3, txtEmailCount, txtEmergencyPhone, txtEmergencyPhoneContact, txtLastIn, txtPhone,
          txtPhoneCount, txtSEConnected, txtSMS1, txtSMS2, txtSMSCount, txtStatus, txtWorkPhone,
          txtYourPin);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals an absent required view, matching the @NonNull contract on
    // every field. concat appends the resource name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
