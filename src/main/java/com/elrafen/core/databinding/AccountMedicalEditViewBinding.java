/*
 * Binds the account_medical_edit_view layout, whose root is a ScrollView, to eight typed child
 * views. These are two ODTextView fields, three ODEditText fields and three PhoneEditText fields.
 * inflate builds the tree and passes its root to bind, which looks each view up by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * All fields are final and assigned once in the private constructor, so callers get instances only
 * from bind or inflate.
 */
public final class AccountMedicalEditViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The tv fields are ODTextView lookups, while the txt fields of the same name suffix are
   * editable ODEditText or PhoneEditText views, so they are separate views with separate ids.
   */
  @NonNull
  public final ODTextView tvInsuranceCarrier;

  @NonNull
  public final ODTextView tvInsurancePhone;

  @NonNull
  public final ODEditText txtEmergencyContact;

  /**
   * Each of the three phone fields is looked up as PhoneEditText, so the matching view in the
   * layout must be that class.
   */
  @NonNull
  public final PhoneEditText txtEmergencyPhone;

  @NonNull
  public final ODEditText txtInsuranceCarrier;

  @NonNull
  public final PhoneEditText txtInsurancePhone;

  @NonNull
  public final ODEditText txtSecondaryEmergencyContact;

  @NonNull
  public final PhoneEditText txtSecondaryEmergencyPhone;

  private AccountMedicalEditViewBinding(@NonNull ScrollView rootView,
      @NonNull ODTextView tvInsuranceCarrier, @NonNull ODTextView tvInsurancePhone,
      @NonNull ODEditText txtEmergencyContact, @NonNull PhoneEditText txtEmergencyPhone,
      @NonNull ODEditText txtInsuranceCarrier, @NonNull PhoneEditText txtInsurancePhone,
      @NonNull ODEditText txtSecondaryEmergencyContact,
      @NonNull PhoneEditText txtSecondaryEmergencyPhone) {
    this.rootView = rootView;
    this.tvInsuranceCarrier = tvInsuranceCarrier;
    this.tvInsurancePhone = tvInsurancePhone;
    this.txtEmergencyContact = txtEmergencyContact;
    this.txtEmergencyPhone = txtEmergencyPhone;
    this.txtInsuranceCarrier = txtInsuranceCarrier;
    this.txtInsurancePhone = txtInsurancePhone;
    this.txtSecondaryEmergencyContact = txtSecondaryEmergencyContact;
    this.txtSecondaryEmergencyPhone = txtSecondaryEmergencyPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's LayoutParams; if attachToParent is true, the root is
    // added afterwards so it, not parent, becomes the binding's root.
    View root = inflater.inflate(R.layout.account_medical_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ScrollView at the top of this layout, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static AccountMedicalEditViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order. For example, if only txtInsurancePhone is missing, the first
    // five succeed, the sixth breaks out with id set to R.id.txtInsurancePhone, and that name
    // appears in the message.
    missingId: {
      id = R.id.tvInsuranceCarrier;
      ODTextView tvInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.tvInsurancePhone;
      ODTextView tvInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurancePhone == null) {
        break missingId;
      }

      id = R.id.txtEmergencyContact;
      ODEditText txtEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyContact == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhone;
      PhoneEditText txtEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtInsuranceCarrier;
      ODEditText txtInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.txtInsurancePhone;
      PhoneEditText txtInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInsurancePhone == null) {
        break missingId;
      }

      id = R.id.txtSecondaryEmergencyContact;
      ODEditText txtSecondaryEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondaryEmergencyContact == null) {
        break missingId;
      }

      id = R.id.txtSecondaryEmergencyPhone;
      PhoneEditText txtSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondaryEmergencyPhone == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the arguments follow the constructor order,
      // where three pairs share a type and a swap would still compile.
      return new AccountMedicalEditViewBinding((ScrollView) rootView, tvInsuranceCarrier,
          tvInsurancePhone, txtEmergencyContact, txtEmergencyPhone, txtInsuranceCarrier,
          txtInsurancePhone, txtSecondaryEmergencyContact, txtSecondaryEmergencyPhone);
    }
    // id still holds the value set just before the failed lookup, so the resource name identifies
    // exactly which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
