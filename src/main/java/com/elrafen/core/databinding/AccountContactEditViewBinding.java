/*
 * Binds the widgets of an inflated contact-editing layout into one object of typed, final
 * references, so callers reach each widget through a field instead of searching the view tree by
 * id. Control enters through inflate, which builds the layout without attaching it, adds the root
 * to the parent if asked, and hands the root to bind; bind can also be called directly on a tree
 * that is already inflated. bind looks up every required child by id in a fixed order. It either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. A built binding holds only these view references, all taken from the tree returned by
 * getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;

/**
 * Immutable holder of references into one inflated tree; instances come only from the static
 * inflate and bind methods because the constructor is private.
 */
public final class AccountContactEditViewBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed as a ScrollView because bind casts its argument to that
   * class after every child lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Non-null after construction, like every public field below, because bind refuses to build a
   * binding while any lookup returns null.
   */
  @NonNull
  public final AvatarImageGroupView accountAvatarView;

  @NonNull
  public final ODCompoundButton btnCarrier1;

  @NonNull
  public final ODCompoundButton btnCarrier2;

  @NonNull
  public final ODEditText customFieldEditText;

  @NonNull
  public final ODTextView customFieldLabel;

  @NonNull
  public final ODTextView lbAccountConnected;

  @NonNull
  public final ODTextView lbEmail1;

  @NonNull
  public final ODTextView lbEmail2;

  @NonNull
  public final ODTextView lbEmail3;

  @NonNull
  public final ODTextView lbSms1;

  @NonNull
  public final ODTextView lbSms2;

  @NonNull
  public final ODTextView lblAddress;

  @NonNull
  public final ODTextView lblAddress2;

  @NonNull
  public final ODTextView lblCity;

  @NonNull
  public final ODTextView lblFirstname;

  @NonNull
  public final ODTextView lblHomePhone;

  @NonNull
  public final ODTextView lblLastname;

  @NonNull
  public final ODTextView lblLoginEmail;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblState;

  @NonNull
  public final ODTextView lblZip;

  @NonNull
  public final ODTextView ltCarrier1;

  /**
   * Plain LinearLayout containers, unlike the widgets beside them, so callers get only ViewGroup
   * behaviour from these fields.
   */
  @NonNull
  public final LinearLayout ltCarrierGroup1;

  @NonNull
  public final LinearLayout ltCarrierGroup2;

  /**
   * The ODVerifiedStateView fields pair up with the email, login email and SMS inputs by name. The
   * binding itself links none of them; the pairing is left to the caller.
   */
  @NonNull
  public final ODVerifiedStateView ltEmail1VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltEmail2VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltEmail3VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltLoginEmailVerifiedState;

  @NonNull
  public final LinearLayout ltSEConnectedGroup;

  @NonNull
  public final ODVerifiedStateView ltSMS1VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltSMS2VerifiedState;

  @NonNull
  public final ODTextView tvAccountConnected;

  @NonNull
  public final ODEditText txtAddress;

  @NonNull
  public final ODEditText txtAddress2;

  @NonNull
  public final ODEditText txtCity;

  @NonNull
  public final ODEditText txtEmail1;

  @NonNull
  public final ODEditText txtEmail2;

  @NonNull
  public final ODEditText txtEmail3;

  @NonNull
  public final ODEditText txtFirstname;

  /**
   * Four inputs use PhoneEditText rather than ODEditText, and the field types here must match the
   * classes used in the layout for the casts in bind to succeed.
   */
  @NonNull
  public final PhoneEditText txtHomePhone;

  @NonNull
  public final ODEditText txtLastname;

  @NonNull
  public final ODEditText txtLoginEmail;

  @NonNull
  public final PhoneEditText txtSMS1;

  @NonNull
  public final PhoneEditText txtSMS2;

  @NonNull
  public final ODEditText txtState;

  @NonNull
  public final PhoneEditText txtWorkPhone;

  @NonNull
  public final ODEditText txtZip;

  /**
   * Stores each reference as given, with no checks, since bind has already rejected nulls. Many
   * parameters share a type, such as the ODTextView labels. Swapping two of them in the call from
   * bind would still compile but would wire the wrong widget to a field, so the argument order
   * there must track this parameter list exactly.
   */
  private AccountContactEditViewBinding(@NonNull ScrollView rootView,
      @NonNull AvatarImageGroupView accountAvatarView, @NonNull ODCompoundButton btnCarrier1,
      @NonNull ODCompoundButton btnCarrier2, @NonNull ODEditText customFieldEditText,
      @NonNull ODTextView customFieldLabel, @NonNull ODTextView lbAccountConnected,
      @NonNull ODTextView lbEmail1, @NonNull ODTextView lbEmail2, @NonNull ODTextView lbEmail3,
      @NonNull ODTextView lbSms1, @NonNull ODTextView lbSms2, @NonNull ODTextView lblAddress,
      @NonNull ODTextView lblAddress2, @NonNull ODTextView lblCity,
      @NonNull ODTextView lblFirstname, @NonNull ODTextView lblHomePhone,
      @NonNull ODTextView lblLastname, @NonNull ODTextView lblLoginEmail, @NonNull ODTextView lblNotes,
      @NonNull ODTextView lblState, @NonNull ODTextView lblZip, @NonNull ODTextView ltCarrier1,
      @NonNull LinearLayout ltCarrierGroup1, @NonNull LinearLayout ltCarrierGroup2,
      @NonNull ODVerifiedStateView ltEmail1VerifiedState,
      @NonNull ODVerifiedStateView ltEmail2VerifiedState,
      @NonNull ODVerifiedStateView ltEmail3VerifiedState,
      @NonNull ODVerifiedStateView ltLoginEmailVerifiedState,
      @NonNull LinearLayout ltSEConnectedGroup, @NonNull ODVerifiedStateView ltSMS1VerifiedState,
      @NonNull ODVerifiedStateView ltSMS2VerifiedState, @NonNull ODTextView tvAccountConnected,
      @NonNull ODEditText txtAddress, @NonNull ODEditText txtAddress2, @NonNull ODEditText txtCity,
      @NonNull ODEditText txtEmail1, @NonNull ODEditText txtEmail2, @NonNull ODEditText txtEmail3,
      @NonNull ODEditText txtFirstname, @NonNull PhoneEditText txtHomePhone,
      @NonNull ODEditText txtLastname, @NonNull ODEditText txtLoginEmail,
      @NonNull PhoneEditText txtSMS1, @NonNull PhoneEditText txtSMS2, @NonNull ODEditText txtState,
      @NonNull PhoneEditText txtWorkPhone, @NonNull ODEditText txtZip) {
    this.rootView = rootView;
    this.accountAvatarView = accountAvatarView;
    this.btnCarrier1 = btnCarrier1;
    this.btnCarrier2 = btnCarrier2;
    this.customFieldEditText = customFieldEditText;
    this.customFieldLabel = customFieldLabel;
    this.lbAccountConnected = lbAccountConnected;
    this.lbEmail1 = lbEmail1;
    this.lbEmail2 = lbEmail2;
    this.lbEmail3 = lbEmail3;
    this.lbSms1 = lbSms1;
    this.lbSms2 = lbSms2;
    this.lblAddress = lblAddress;
    this.lblAddress2 = lblAddress2;
    this.lblCity = lblCity;
    this.lblFirstname = lblFirstname;
    this.lblHomePhone = lblHomePhone;
    this.lblLastname = lblLastname;
    this.lblLoginEmail = lblLoginEmail;
    this.lblNotes = lblNotes;
    this.lblState = lblState;
    this.lblZip = lblZip;
    this.ltCarrier1 = ltCarrier1;
    this.ltCarrierGroup1 = ltCarrierGroup1;
    this.ltCarrierGroup2 = ltCarrierGroup2;
    this.ltEmail1VerifiedState = ltEmail1VerifiedState;
    this.ltEmail2VerifiedState = ltEmail2VerifiedState;
    this.ltEmail3VerifiedState = ltEmail3VerifiedState;
    this.ltLoginEmailVerifiedState = ltLoginEmailVerifiedState;
    this.ltSEConnectedGroup = ltSEConnectedGroup;
    this.ltSMS1VerifiedState = ltSMS1VerifiedState;
    this.ltSMS2VerifiedState = ltSMS2VerifiedState;
    this.tvAccountConnected = tvAccountConnected;
    this.txtAddress = txtAddress;
    this.txtAddress2 = txtAddress2;
    this.txtCity = txtCity;
    this.txtEmail1 = txtEmail1;
    this.txtEmail2 = txtEmail2;
    this.txtEmail3 = txtEmail3;
    this.txtFirstname = txtFirstname;
    this.txtHomePhone = txtHomePhone;
    this.txtLastname = txtLastname;
    this.txtLoginEmail = txtLoginEmail;
    this.txtSMS1 = txtSMS1;
    this.txtSMS2 = txtSMS2;
    this.txtState = txtState;
    this.txtWorkPhone = txtWorkPhone;
    this.txtZip = txtZip;
  }

  /**
   * Returns the same ScrollView that bind received, which is the view produced by inflate when
   * that path is used.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a parent and is not
   * attached. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static AccountContactEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers must pass a non-null parent whenever attachToParent is true, because the parent is
   * then used directly to add the root.
   */
  @NonNull
  public static AccountContactEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout root itself, not the
    // parent, and bind receives the ScrollView it casts to. Passing parent still lets the inflater
    // build layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.account_contact_edit_view, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If a required child is missing, the root stays
      // attached to parent when the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ScrollView and whose descendants carry every id below. The
   * order of the lookups decides only which id is reported. For example, if lbEmail2 and txtZip
   * were both absent, the message would name lbEmail2 because it is checked first.
   */
  @NonNull
  public static AccountContactEditViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Every lookup failure breaks out of this labeled block to the throw below it. The only way to
    // leave the block without breaking is the return, so reaching the code after it always means a
    // lookup came back null.
    missingId: {
      // Each assignment to id comes immediately before its lookup, so at any break id still holds
      // exactly the id that failed.
      id = R.id.accountAvatarView;
      // findChildViewById searches only beneath rootView, not rootView itself. The target type is
      // inferred from the local variable, so a view with this id but an incompatible class fails
      // with ClassCastException here rather than yielding null.
      AvatarImageGroupView accountAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (accountAvatarView == null) {
        break missingId;
      }

      id = R.id.btnCarrier1;
      ODCompoundButton btnCarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrier1 == null) {
        break missingId;
      }

      id = R.id.btnCarrier2;
      ODCompoundButton btnCarrier2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrier2 == null) {
        break missingId;
      }

      id = R.id.customFieldEditText;
      ODEditText customFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (customFieldEditText == null) {
        break missingId;
      }

      id = R.id.customFieldLabel;
      ODTextView customFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFieldLabel == null) {
        break missingId;
      }

      id = R.id.lbAccountConnected;
      ODTextView lbAccountConnected = ViewBindings.findChildViewById(rootView, id);
      if (lbAccountConnected == null) {
        break missingId;
      }

      id = R.id.lbEmail1;
      ODTextView lbEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (lbEmail1 == null) {
        break missingId;
      }

      id = R.id.lbEmail2;
      ODTextView lbEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (lbEmail2 == null) {
        break missingId;
      }

      id = R.id.lbEmail3;
      ODTextView lbEmail3 = ViewBindings.findChildViewById(rootView, id);
      if (lbEmail3 == null) {
        break missingId;
      }

      id = R.id.lbSms1;
      ODTextView lbSms1 = ViewBindings.findChildViewById(rootView, id);
      if (lbSms1 == null) {
        break missingId;
      }

      id = R.id.lbSms2;
      ODTextView lbSms2 = ViewBindings.findChildViewById(rootView, id);
      if (lbSms2 == null) {
        break missingId;
      }

      id = R.id.lblAddress;
      ODTextView lblAddress = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress == null) {
        break missingId;
      }

      id = R.id.lblAddress2;
      ODTextView lblAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress2 == null) {
        break missingId;
      }

      id = R.id.lblCity;
      ODTextView lblCity = ViewBindings.findChildViewById(rootView, id);
      if (lblCity == null) {
        break missingId;
      }

      id = R.id.lblFirstname;
      ODTextView lblFirstname = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstname == null) {
        break missingId;
      }

      id = R.id.lblHomePhone;
      ODTextView lblHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (lblHomePhone == null) {
        break missingId;
      }

      id = R.id.lblLastname;
      ODTextView lblLastname = ViewBindings.findChildViewById(rootView, id);
      if (lblLastname == null) {
        break missingId;
      }

      id = R.id.lblLoginEmail;
      ODTextView lblLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblLoginEmail == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblState;
      ODTextView lblState = ViewBindings.findChildViewById(rootView, id);
      if (lblState == null) {
        break missingId;
      }

      id = R.id.lblZip;
      ODTextView lblZip = ViewBindings.findChildViewById(rootView, id);
      if (lblZip == null) {
        break missingId;
      }

      id = R.id.ltCarrier1;
      ODTextView ltCarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrier1 == null) {
        break missingId;
      }

      // The container lookups follow the same null check as the widgets. A layout that drops one
      // of these groups fails binding entirely rather than leaving a field empty.
      id = R.id.ltCarrierGroup1;
      LinearLayout ltCarrierGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrierGroup1 == null) {
        break missingId;
      }

      id = R.id.ltCarrierGroup2;
      LinearLayout ltCarrierGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrierGroup2 == null) {
        break missingId;
      }

      // The verified-state views are required in the same way as the inputs. There is no optional
      // lookup anywhere in this method.
      id = R.id.ltEmail1VerifiedState;
      ODVerifiedStateView ltEmail1VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmail1VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltEmail2VerifiedState;
      ODVerifiedStateView ltEmail2VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmail2VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltEmail3VerifiedState;
      ODVerifiedStateView ltEmail3VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmail3VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltLoginEmailVerifiedState;
      ODVerifiedStateView ltLoginEmailVerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltLoginEmailVerifiedState == null) {
        break missingId;
      }

      id = R.id.ltSEConnectedGroup;
      LinearLayout ltSEConnectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSEConnectedGroup == null) {
        break missingId;
      }

      id = R.id.ltSMS1VerifiedState;
      ODVerifiedStateView ltSMS1VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltSMS1VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltSMS2VerifiedState;
      ODVerifiedStateView ltSMS2VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltSMS2VerifiedState == null) {
        break missingId;
      }

      id = R.id.tvAccountConnected;
      ODTextView tvAccountConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountConnected == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      ODEditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtAddress2;
      ODEditText txtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress2 == null) {
        break missingId;
      }

      id = R.id.txtCity;
      ODEditText txtCity = ViewBindings.findChildViewById(rootView, id);
      if (txtCity == null) {
        break missingId;
      }

      id = R.id.txtEmail1;
      ODEditText txtEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail1 == null) {
        break missingId;
      }

      id = R.id.txtEmail2;
      ODEditText txtEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail2 == null) {
        break missingId;
      }

      id = R.id.txtEmail3;
      ODEditText txtEmail3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail3 == null) {
        break missingId;
      }

      id = R.id.txtFirstname;
      ODEditText txtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname == null) {
        break missingId;
      }

      // Assigning to a PhoneEditText local makes the layout's view at this id have to be a
      // PhoneEditText or a subclass of it. A plain ODEditText there would fail with
      // ClassCastException.
      id = R.id.txtHomePhone;
      PhoneEditText txtHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtHomePhone == null) {
        break missingId;
      }

      id = R.id.txtLastname;
      ODEditText txtLastname = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname == null) {
        break missingId;
      }

      id = R.id.txtLoginEmail;
      ODEditText txtLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginEmail == null) {
        break missingId;
      }

      id = R.id.txtSMS1;
      PhoneEditText txtSMS1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS1 == null) {
        break missingId;
      }

      id = R.id.txtSMS2;
      PhoneEditText txtSMS2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS2 == null) {
        break missingId;
      }

      id = R.id.txtState;
      ODEditText txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone;
      PhoneEditText txtWorkPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkPhone == null) {
        break missingId;
      }

      // This is the final lookup. Reaching the return below means all the required children were
      // found.
      id = R.id.txtZip;
      ODEditText txtZip = ViewBindings.findChildViewById(rootView, id);
      if (txtZip == null) {
        break missingId;
      }

      // The ScrollView cast is applied only after all lookups pass. A root of another class
      // therefore fails with ClassCastException here, not with the missing-view
      // NullPointerException.
      return new AccountContactEditViewBinding((ScrollView) rootView, accountAvatarView, btnCarrier1,
          btnCarrier2, customFieldEditText, customFieldLabel, lbAccountConnected, lbEmail1, lbEmail2,
          lbEmail3, lbSms1, lbSms2, lblAddress, lblAddress2, lblCity, lblFirstname, lblHomePhone,
          lblLastname, lblLoginEmail, lblNotes, lblState, lblZip, ltCarrier1, ltCarrierGroup1,
          ltCarrierGroup2, ltEmail1VerifiedState, ltEmail2VerifiedState, ltEmail3VerifiedState,
          ltLoginEmailVerifiedState, ltSEConnectedGroup, ltSMS1VerifiedState, ltSMS2VerifiedState,
          tvAccountConnected, txtAddress, txtAddress2, txtCity, txtEmail1, txtEmail2, txtEmail3,
          txtFirstname, txtHomePhone, txtLastname, txtLoginEmail, txtSMS1, txtSMS2, txtState,
          txtWorkPhone, txtZip);
    }
    // Converts the failing numeric id into its full resource name, in Android's package:type/entry
    // form, so the message shows which layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view as a NullPointerException whose message is the fixed prefix followed
    // by that resource name. Callers that catch exceptions from bind or inflate should expect this
    // type for a missing view and ClassCastException for a wrong view class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
