/*
 * Gives typed, non-null access to every view in the gm_member_profile_view layout, whose root must
 * be a ScrollView. Callers can inflate the layout through inflate, which hands the new root to
 * bind, or they can pass an already inflated root straight to bind. bind looks up each required
 * descendant by its R.id in a fixed sequence. It builds the object only once every lookup has
 * returned a view; the first id that comes back empty becomes a NullPointerException naming that
 * resource. After construction the fields never change, and all of them point into the one view
 * tree returned by getRoot.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

/**
 * Holds view references only: nothing here sets text, visibility or listeners, so filling these
 * views and wiring their clicks is done by whoever owns the binding.
 */
public final class GmMemberProfileViewBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ScrollView; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below is final and non-null for the life of the binding, because bind
   * creates an instance only after all lookups succeed. Each field references a descendant of
   * rootView, never the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgSMS;

  /**
   * Spelled lbLastClassDate, unlike the lbl prefix of its neighbours; bind looks it up as
   * R.id.lbLastClassDate, so a rename of the layout id has to be followed both there and here.
   */
  @NonNull
  public final GMTextView lbLastClassDate;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAttachDate;

  @NonNull
  public final GMTextView lblBirthday;

  @NonNull
  public final GMTextView lblDBSCheckDate;

  @NonNull
  public final GMTextView lblEmail;

  @NonNull
  public final GMTextView lblInactiveDate;

  @NonNull
  public final GMTextView lblJoinDate;

  @NonNull
  public final GMTextView lblPhone;

  @NonNull
  public final GMTextView lblPreferredName;

  @NonNull
  public final GMTextView lblSMS;

  @NonNull
  public final GMTextView lblSwimmerID;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  /**
   * The element under this id must be a KeyValuePopupableView or a subclass, otherwise the generic
   * lookup in bind throws ClassCastException when its result is assigned.
   */
  @NonNull
  public final KeyValuePopupableView ltCustomFieldPopupableView;

  @NonNull
  public final LinearLayout ltEmailGroup;

  @NonNull
  public final LinearLayout ltPhoneGroup;

  @NonNull
  public final LinearLayout ltSMSGroup;

  @NonNull
  public final RelativeLayout rlAttachDate;

  @NonNull
  public final RelativeLayout rlDBSCheckDate;

  @NonNull
  public final RelativeLayout rlLastClassDate;

  @NonNull
  public final GMTextView tvDBSCheckDate;

  @NonNull
  public final GMTextView tvLastClassDate;

  @NonNull
  public final GMTextView txtAccount;

  @NonNull
  public final GMTextView txtAttachDate;

  @NonNull
  public final GMTextView txtBirthday;

  @NonNull
  public final GMTextView txtEmail;

  @NonNull
  public final GMTextView txtInactiveDate;

  @NonNull
  public final GMTextView txtJoinDate;

  @NonNull
  public final GMTextView txtPhone;

  @NonNull
  public final GMTextView txtPreferredName;

  @NonNull
  public final GMTextView txtSMS;

  @NonNull
  public final GMTextView txtSwimmerID;

  /**
   * Declared as plain View, so any widget type under this id satisfies the lookup, and only View
   * methods are available through the field.
   */
  @NonNull
  public final View vDBSCheckDate;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Several parameters share a type, so swapping two of them would still compile but would bind
   * the wrong views; the order must match the field list.
   */
  private GmMemberProfileViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgEmail, @NonNull ImageView imgPhone, @NonNull ImageView imgSMS,
      @NonNull GMTextView lbLastClassDate, @NonNull GMTextView lblAccount,
      @NonNull GMTextView lblAttachDate, @NonNull GMTextView lblBirthday,
      @NonNull GMTextView lblDBSCheckDate, @NonNull GMTextView lblEmail,
      @NonNull GMTextView lblInactiveDate, @NonNull GMTextView lblJoinDate,
      @NonNull GMTextView lblPhone, @NonNull GMTextView lblPreferredName,
      @NonNull GMTextView lblSMS, @NonNull GMTextView lblSwimmerID,
      @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailGroup, @NonNull LinearLayout ltPhoneGroup,
      @NonNull LinearLayout ltSMSGroup, @NonNull RelativeLayout rlAttachDate,
      @NonNull RelativeLayout rlDBSCheckDate, @NonNull RelativeLayout rlLastClassDate,
      @NonNull GMTextView tvDBSCheckDate, @NonNull GMTextView tvLastClassDate,
      @NonNull GMTextView txtAccount, @NonNull GMTextView txtAttachDate,
      @NonNull GMTextView txtBirthday, @NonNull GMTextView txtEmail,
      @NonNull GMTextView txtInactiveDate, @NonNull GMTextView txtJoinDate,
      @NonNull GMTextView txtPhone, @NonNull GMTextView txtPreferredName,
      @NonNull GMTextView txtSMS, @NonNull GMTextView txtSwimmerID, @NonNull View vDBSCheckDate) {
    this.rootView = rootView;
    this.container = container;
    this.imgEmail = imgEmail;
    this.imgPhone = imgPhone;
    this.imgSMS = imgSMS;
    this.lbLastClassDate = lbLastClassDate;
    this.lblAccount = lblAccount;
    this.lblAttachDate = lblAttachDate;
    this.lblBirthday = lblBirthday;
    this.lblDBSCheckDate = lblDBSCheckDate;
    this.lblEmail = lblEmail;
    this.lblInactiveDate = lblInactiveDate;
    this.lblJoinDate = lblJoinDate;
    this.lblPhone = lblPhone;
    this.lblPreferredName = lblPreferredName;
    this.lblSMS = lblSMS;
    this.lblSwimmerID = lblSwimmerID;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSMSGroup = ltSMSGroup;
    this.rlAttachDate = rlAttachDate;
    this.rlDBSCheckDate = rlDBSCheckDate;
    this.rlLastClassDate = rlLastClassDate;
    this.tvDBSCheckDate = tvDBSCheckDate;
    this.tvLastClassDate = tvLastClassDate;
    this.txtAccount = txtAccount;
    this.txtAttachDate = txtAttachDate;
    this.txtBirthday = txtBirthday;
    this.txtEmail = txtEmail;
    this.txtInactiveDate = txtInactiveDate;
    this.txtJoinDate = txtJoinDate;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
    this.vDBSCheckDate = vDBSCheckDate;
  }

  /**
   * The narrowed return type lets callers use ScrollView methods on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static GmMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so it can build matching layout params for the root;
   * attaching is done separately with addView. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static GmMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_member_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a layout lacking any required
    // id fails here with the exception from bind.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere from the same layout. The root must be a ScrollView,
   * otherwise the cast at construction throws ClassCastException, and that happens only after all
   * lookups have passed.
   */
  @NonNull
  public static GmMemberProfileViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a check fails and control leaves the labelled
    // block, this is the id the exception reports.
    int id;
    // Each failed check breaks out of this labelled block, skipping the constructor and falling
    // through to the throw. Reaching the return means all 37 lookups found a view.
    missingId: {
      id = R.id.container;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      // Example: if the layout lacks imgPhone, the lookups for container and imgEmail succeed, id
      // becomes R.id.imgPhone, this lookup returns null, and the exception message ends with that
      // resource's name.
      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgSMS;
      ImageView imgSMS = ViewBindings.findChildViewById(rootView, id);
      if (imgSMS == null) {
        break missingId;
      }

      id = R.id.lbLastClassDate;
      GMTextView lbLastClassDate = ViewBindings.findChildViewById(rootView, id);
      if (lbLastClassDate == null) {
        break missingId;
      }

      id = R.id.lblAccount;
      GMTextView lblAccount = ViewBindings.findChildViewById(rootView, id);
      if (lblAccount == null) {
        break missingId;
      }

      id = R.id.lblAttachDate;
      GMTextView lblAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (lblAttachDate == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      GMTextView lblBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lblBirthday == null) {
        break missingId;
      }

      id = R.id.lblDBSCheckDate;
      GMTextView lblDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (lblDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      GMTextView lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblInactiveDate;
      GMTextView lblInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (lblInactiveDate == null) {
        break missingId;
      }

      id = R.id.lblJoinDate;
      GMTextView lblJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (lblJoinDate == null) {
        break missingId;
      }

      id = R.id.lblPhone;
      GMTextView lblPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.lblPreferredName;
      GMTextView lblPreferredName = ViewBindings.findChildViewById(rootView, id);
      if (lblPreferredName == null) {
        break missingId;
      }

      id = R.id.lblSMS;
      GMTextView lblSMS = ViewBindings.findChildViewById(rootView, id);
      if (lblSMS == null) {
        break missingId;
      }

      id = R.id.lblSwimmerID;
      GMTextView lblSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerID == null) {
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

      id = R.id.ltEmailGroup;
      LinearLayout ltEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailGroup == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup;
      LinearLayout ltPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup == null) {
        break missingId;
      }

      id = R.id.ltSMSGroup;
      LinearLayout ltSMSGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSGroup == null) {
        break missingId;
      }

      id = R.id.rlAttachDate;
      RelativeLayout rlAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (rlAttachDate == null) {
        break missingId;
      }

      id = R.id.rlDBSCheckDate;
      RelativeLayout rlDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.rlLastClassDate;
      RelativeLayout rlLastClassDate = ViewBindings.findChildViewById(rootView, id);
      if (rlLastClassDate == null) {
        break missingId;
      }

      id = R.id.tvDBSCheckDate;
      GMTextView tvDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.tvLastClassDate;
      GMTextView tvLastClassDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastClassDate == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      GMTextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAttachDate;
      GMTextView txtAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAttachDate == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      GMTextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      GMTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtInactiveDate;
      GMTextView txtInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (txtInactiveDate == null) {
        break missingId;
      }

      id = R.id.txtJoinDate;
      GMTextView txtJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinDate == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      GMTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPreferredName;
      GMTextView txtPreferredName = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferredName == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      GMTextView txtSMS = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS == null) {
        break missingId;
      }

      id = R.id.txtSwimmerID;
      GMTextView txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // Last lookup; because the field is only a View, this check fails solely when the id is
      // absent.
      id = R.id.vDBSCheckDate;
      View vDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (vDBSCheckDate == null) {
        break missingId;
      }

      // The arguments follow the field order exactly; the cast of rootView is the one step here
      // that is not checked beforehand.
      return new GmMemberProfileViewBinding((ScrollView) rootView, container, imgEmail, imgPhone,
          imgSMS, lbLastClassDate, lblAccount, lblAttachDate, lblBirthday, lblDBSCheckDate,
          lblEmail, lblInactiveDate, lblJoinDate, lblPhone, lblPreferredName, lblSMS, lblSwimmerID,
          ltCustomFieldGroup, ltCustomFieldPopupableView, ltEmailGroup, ltPhoneGroup, ltSMSGroup,
          rlAttachDate, rlDBSCheckDate, rlLastClassDate, tvDBSCheckDate, tvLastClassDate,
          txtAccount, txtAttachDate, txtBirthday, txtEmail, txtInactiveDate, txtJoinDate, txtPhone,
          txtPreferredName, txtSMS, txtSwimmerID, vDBSCheckDate);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind, and therefore of both
    // inflate methods, true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
