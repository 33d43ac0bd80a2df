/*
 * Holds typed references to the views of the account_medical_view layout so callers can reach them
 * without repeated lookups. An instance comes from either inflate overload, which inflates the
 * layout and passes its root to bind, or from bind directly when the view tree already exists.
 * bind finds seventeen required views by id in a fixed order and builds the instance only when
 * every one is found; otherwise it throws, naming the first id that was absent. The root must be a
 * LinearLayout, and the container field refers to that same root rather than to a separate child.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Once built, nothing changes: every field is final and is set only by the private constructor,
 * which bind alone calls.
 */
public final class AccountMedicalViewBinding implements ViewBinding {
  /**
   * The inflated root is kept private and is reached through getRoot, as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final LinearLayout container;

  /**
   * container is the same object as rootView, because bind fills it by casting the root instead of
   * looking up an id.
   */
  @NonNull
  public final ODTextView lblPhone11;

  @NonNull
  public final ODTextView lblPhone12;

  @NonNull
  public final ODTextView lblSecondaryEmergencyPhone;

  @NonNull
  public final LinearLayout llSecondaryEmergencyPhone;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltPhoneGroup11;

  @NonNull
  public final LinearLayout ltPhoneGroup12;

  @NonNull
  public final RelativeLayout rltInsuranceCarrier;

  @NonNull
  public final RelativeLayout rltInsurancePhone;

  @NonNull
  public final ODTextView tvSecondaryEmergencyContact;

  @NonNull
  public final ODTextView tvSecondaryEmergencyPhone;

  @NonNull
  public final ODTextView txtEmergencyContact;

  @NonNull
  public final ODTextView txtEmergencyContact2;

  @NonNull
  public final ODTextView txtEmergencyPhone;

  @NonNull
  public final ODTextView txtInsuranceCarrier;

  @NonNull
  public final ODTextView txtInsurancePhone;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument was found.
   */
  private AccountMedicalViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull LinearLayout container, @NonNull ODTextView lblPhone11,
      @NonNull ODTextView lblPhone12, @NonNull ODTextView lblSecondaryEmergencyPhone,
      @NonNull LinearLayout llSecondaryEmergencyPhone, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltPhoneGroup11, @NonNull LinearLayout ltPhoneGroup12,
      @NonNull RelativeLayout rltInsuranceCarrier, @NonNull RelativeLayout rltInsurancePhone,
      @NonNull ODTextView tvSecondaryEmergencyContact,
      @NonNull ODTextView tvSecondaryEmergencyPhone, @NonNull ODTextView txtEmergencyContact,
      @NonNull ODTextView txtEmergencyContact2, @NonNull ODTextView txtEmergencyPhone,
      @NonNull ODTextView txtInsuranceCarrier, @NonNull ODTextView txtInsurancePhone) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.container = container;
    this.lblPhone11 = lblPhone11;
    this.lblPhone12 = lblPhone12;
    this.lblSecondaryEmergencyPhone = lblSecondaryEmergencyPhone;
    this.llSecondaryEmergencyPhone = llSecondaryEmergencyPhone;
    this.ltContent = ltContent;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.ltPhoneGroup12 = ltPhoneGroup12;
    this.rltInsuranceCarrier = rltInsuranceCarrier;
    this.rltInsurancePhone = rltInsurancePhone;
    this.tvSecondaryEmergencyContact = tvSecondaryEmergencyContact;
    this.tvSecondaryEmergencyPhone = tvSecondaryEmergencyPhone;
    this.txtEmergencyContact = txtEmergencyContact;
    this.txtEmergencyContact2 = txtEmergencyContact2;
    this.txtEmergencyPhone = txtEmergencyPhone;
    this.txtInsuranceCarrier = txtInsuranceCarrier;
    this.txtInsurancePhone = txtInsurancePhone;
  }

  /**
   * Returns the LinearLayout root, narrowing the View return type that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AccountMedicalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent gives the root layout parameters generated by that parent, while
   * attach stays false. If attachToParent is true, parent must be non-null, because addView is
   * then called on it.
   */
  @NonNull
  public static AccountMedicalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_medical_view, parent, false);
    // Attaching after inflation, rather than asking the inflater to do it, keeps root as the
    // layout's own view; inflate with attach set to true would return the parent instead, and bind
    // would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a LinearLayout with all seventeen ids among its
   * descendants. Lookups run in field order, so if both btnCollapse and txtInsurancePhone are
   * missing, the error names btnCollapse.
   */
  @NonNull
  public static AccountMedicalViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id whose
    // lookup just returned null.
    missingId: {
      id = R.id.btnCollapse;
      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, and returns null for a root that is not a ViewGroup.
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of another type fails here with
      // ClassCastException even when later ids are also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lblPhone_1_1;
      ODTextView lblPhone11 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone11 == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_2;
      ODTextView lblPhone12 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone12 == null) {
        break missingId;
      }

      id = R.id.lblSecondaryEmergencyPhone;
      ODTextView lblSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblSecondaryEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.llSecondaryEmergencyPhone;
      LinearLayout llSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (llSecondaryEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_1;
      LinearLayout ltPhoneGroup11 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup11 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_2;
      LinearLayout ltPhoneGroup12 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup12 == null) {
        break missingId;
      }

      id = R.id.rltInsuranceCarrier;
      RelativeLayout rltInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (rltInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.rltInsurancePhone;
      RelativeLayout rltInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (rltInsurancePhone == null) {
        break missingId;
      }

      id = R.id.tvSecondaryEmergencyContact;
      ODTextView tvSecondaryEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryEmergencyContact == null) {
        break missingId;
      }

      id = R.id.tvSecondaryEmergencyPhone;
      ODTextView tvSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtEmergencyContact;
      ODTextView txtEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyContact == null) {
        break missingId;
      }

      id = R.id.txtEmergencyContact2;
      ODTextView txtEmergencyContact2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyContact2 == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhone;
      ODTextView txtEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtInsuranceCarrier;
      ODTextView txtInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.txtInsurancePhone;
      ODTextView txtInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInsurancePhone == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast again for the private
      // rootView field.
      return new AccountMedicalViewBinding((LinearLayout) rootView, btnCollapse, container,
          lblPhone11, lblPhone12, lblSecondaryEmergencyPhone, llSecondaryEmergencyPhone,
          ltContent, ltPhoneGroup11, ltPhoneGroup12, rltInsuranceCarrier, rltInsurancePhone,
          tvSecondaryEmergencyContact, tvSecondaryEmergencyPhone, txtEmergencyContact,
          txtEmergencyContact2, txtEmergencyPhone, txtInsuranceCarrier, txtInsurancePhone);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message;
    // getResourceName throws Resources.NotFoundException if the root's resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind or inflate need not declare it; its message
    // ends with the name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
