/*
 * Binds the sw_member_profile_view layout, whose root must be a ScrollView, to one object holding
 * a typed reference to each of its 49 required child views, so callers reach them as fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource, optionally
 * attaches it to a parent, then hands the root to bind. bind looks up every child id in a fixed
 * order and calls the private constructor only when all are found. A missing id ends the lookup at
 * once with a NullPointerException naming that id, so no half-filled binding is ever returned.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;
import com.elrafen.swimmotion.R;

/**
 * Instances cannot change: every field is final and set once in the private constructor, so the
 * only ways to get one are inflate or bind.
 */
public final class SwMemberProfileViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was passed to bind,
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds the descendant view found under the id of the same name; bind
   * fills all of them or none, so none is ever null after construction.
   */
  @NonNull
  public final ConstraintLayout clUSRacingCertifiedGroup;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgSMS;

  @NonNull
  public final GMTextView lbLastClassDate;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAttachDate;

  @NonNull
  public final GMTextView lblBirthday;

  /**
   * Declared as a plain TextView while the neighbouring label fields are GMTextView, so only
   * TextView members are reachable through it without a cast.
   */
  @NonNull
  public final TextView lblDBSCheckDate;

  @NonNull
  public final GMTextView lblDtBackStartCert;

  @NonNull
  public final GMTextView lblDtBackStartNoLedgeCert;

  @NonNull
  public final GMTextView lblDtDivingCert;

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
  public final LinearLayout llUSRacingCertifiedGroup;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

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
  public final RelativeLayout rlNonUSRacingStartCertifiedGroup;

  @NonNull
  public final GMTextView tvDBSCheckDate;

  @NonNull
  public final GMTextView tvDtBackStartCert;

  @NonNull
  public final GMTextView tvDtBackStartNoLedgeCert;

  @NonNull
  public final GMTextView tvDtDivingCert;

  @NonNull
  public final GMTextView tvLastClassDate;

  @NonNull
  public final GMTextView tvNonUSRacingStart;

  @NonNull
  public final GMTextView tvRacingStart;

  @NonNull
  public final GMTextView tvUSRacingStart;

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
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vDBSCheckDate;

  /**
   * Only bind calls this, after every lookup has succeeded; the parameter order must match the
   * argument order at the single call in bind, since many neighbouring parameters share the type
   * GMTextView and a swapped pair would still type-check.
   */
  private SwMemberProfileViewBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clUSRacingCertifiedGroup, @NonNull LinearLayout container,
      @NonNull ImageView imgEmail, @NonNull ImageView imgPhone, @NonNull ImageView imgSMS,
      @NonNull GMTextView lbLastClassDate, @NonNull GMTextView lblAccount,
      @NonNull GMTextView lblAttachDate, @NonNull GMTextView lblBirthday,
      @NonNull TextView lblDBSCheckDate, @NonNull GMTextView lblDtBackStartCert,
      @NonNull GMTextView lblDtBackStartNoLedgeCert, @NonNull GMTextView lblDtDivingCert,
      @NonNull GMTextView lblEmail, @NonNull GMTextView lblInactiveDate,
      @NonNull GMTextView lblJoinDate, @NonNull GMTextView lblPhone,
      @NonNull GMTextView lblPreferredName, @NonNull GMTextView lblSMS,
      @NonNull GMTextView lblSwimmerID, @NonNull LinearLayout llUSRacingCertifiedGroup,
      @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView, @NonNull LinearLayout ltEmailGroup,
      @NonNull LinearLayout ltPhoneGroup, @NonNull LinearLayout ltSMSGroup,
      @NonNull RelativeLayout rlAttachDate, @NonNull RelativeLayout rlDBSCheckDate,
      @NonNull RelativeLayout rlLastClassDate,
      @NonNull RelativeLayout rlNonUSRacingStartCertifiedGroup,
      @NonNull GMTextView tvDBSCheckDate, @NonNull GMTextView tvDtBackStartCert,
      @NonNull GMTextView tvDtBackStartNoLedgeCert, @NonNull GMTextView tvDtDivingCert,
      @NonNull GMTextView tvLastClassDate, @NonNull GMTextView tvNonUSRacingStart,
      @NonNull GMTextView tvRacingStart, @NonNull GMTextView tvUSRacingStart,
      @NonNull GMTextView txtAccount, @NonNull GMTextView txtAttachDate,
      @NonNull GMTextView txtBirthday, @NonNull GMTextView txtEmail,
      @NonNull GMTextView txtInactiveDate, @NonNull GMTextView txtJoinDate,
      @NonNull GMTextView txtPhone, @NonNull GMTextView txtPreferredName,
      @NonNull GMTextView txtSMS, @NonNull GMTextView txtSwimmerID, @NonNull View vDBSCheckDate) {
    // Plain field copies with no checks; the @NonNull guarantees rest on bind having rejected
    // every null before this runs.
    this.rootView = rootView;
    this.clUSRacingCertifiedGroup = clUSRacingCertifiedGroup;
    this.container = container;
    this.imgEmail = imgEmail;
    this.imgPhone = imgPhone;
    this.imgSMS = imgSMS;
    this.lbLastClassDate = lbLastClassDate;
    this.lblAccount = lblAccount;
    this.lblAttachDate = lblAttachDate;
    this.lblBirthday = lblBirthday;
    this.lblDBSCheckDate = lblDBSCheckDate;
    this.lblDtBackStartCert = lblDtBackStartCert;
    this.lblDtBackStartNoLedgeCert = lblDtBackStartNoLedgeCert;
    this.lblDtDivingCert = lblDtDivingCert;
    this.lblEmail = lblEmail;
    this.lblInactiveDate = lblInactiveDate;
    this.lblJoinDate = lblJoinDate;
    this.lblPhone = lblPhone;
    this.lblPreferredName = lblPreferredName;
    this.lblSMS = lblSMS;
    this.lblSwimmerID = lblSwimmerID;
    this.llUSRacingCertifiedGroup = llUSRacingCertifiedGroup;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSMSGroup = ltSMSGroup;
    this.rlAttachDate = rlAttachDate;
    this.rlDBSCheckDate = rlDBSCheckDate;
    this.rlLastClassDate = rlLastClassDate;
    this.rlNonUSRacingStartCertifiedGroup = rlNonUSRacingStartCertifiedGroup;
    this.tvDBSCheckDate = tvDBSCheckDate;
    this.tvDtBackStartCert = tvDtBackStartCert;
    this.tvDtBackStartNoLedgeCert = tvDtBackStartNoLedgeCert;
    this.tvDtDivingCert = tvDtDivingCert;
    this.tvLastClassDate = tvLastClassDate;
    this.tvNonUSRacingStart = tvNonUSRacingStart;
    this.tvRacingStart = tvRacingStart;
    this.tvUSRacingStart = tvUSRacingStart;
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
   * Satisfies ViewBinding by returning the ScrollView given to bind, the top of the tree that all
   * the child fields live under.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; with a null parent the inflater builds
   * no layout params for the root from the layout file's layout attributes.
   */
  @NonNull
  public static SwMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is then passed to
   * parent.addView.
   */
  @NonNull
  public static SwMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // that suit the parent's type while keeping the view detached, so bind receives the inflated
    // root itself rather than the parent, which inflate returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.sw_member_profile_view, parent, false);
    // Attaching by hand after inflation keeps the returned root and the added view the same
    // object; addView reuses the layout params set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, but bind searches only below root, so the parent's other children
    // can never be matched.
    return bind(root);
  }

  /**
   * Does the real work for both inflate overloads and can also be called on a view tree inflated
   * elsewhere; the root must be a ScrollView or the cast at construction throws
   * ClassCastException, though only after every lookup has passed.
   */
  @NonNull
  public static SwMemberProfileViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the view
    // that was not found, which the error message then reports.
    int id;
    // Labelled block used as an early exit: each failed lookup breaks out of it, skipping the
    // return and falling through to the throw below; a pass with no misses leaves the block only
    // through the return.
    missingId: {
      // Lookups follow field order, so when several ids are missing only the first in this
      // sequence is reported; for example, with both imgPhone and txtSMS absent, the message names
      // imgPhone.
      id = R.id.clUSRacingCertifiedGroup;
      // The generic lookup's result is cast to the declared local type on assignment, so a view of
      // another class under this id throws ClassCastException here rather than being reported as
      // missing.
      ConstraintLayout clUSRacingCertifiedGroup = ViewBindings.findChildViewById(rootView, id);
      if (clUSRacingCertifiedGroup == null) {
        // A null here means no descendant of rootView carries this id.
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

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

      // Looked up as TextView, matching its field, so any TextView subclass under this id is
      // accepted.
      id = R.id.lblDBSCheckDate;
      TextView lblDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (lblDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.lblDtBackStartCert;
      GMTextView lblDtBackStartCert = ViewBindings.findChildViewById(rootView, id);
      if (lblDtBackStartCert == null) {
        break missingId;
      }

      id = R.id.lblDtBackStartNoLedgeCert;
      GMTextView lblDtBackStartNoLedgeCert = ViewBindings.findChildViewById(rootView, id);
      if (lblDtBackStartNoLedgeCert == null) {
        break missingId;
      }

      id = R.id.lblDtDivingCert;
      GMTextView lblDtDivingCert = ViewBindings.findChildViewById(rootView, id);
      if (lblDtDivingCert == null) {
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

      id = R.id.llUSRacingCertifiedGroup;
      LinearLayout llUSRacingCertifiedGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUSRacingCertifiedGroup == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldGroup;
      LinearLayout ltCustomFieldGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomFieldGroup == null) {
        break missingId;
      }

      // The found view must be a KeyValuePopupableView or a subclass; any other class under this
      // id fails with ClassCastException, not with the missing-view error.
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

      id = R.id.rlNonUSRacingStartCertifiedGroup;
      RelativeLayout rlNonUSRacingStartCertifiedGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlNonUSRacingStartCertifiedGroup == null) {
        break missingId;
      }

      id = R.id.tvDBSCheckDate;
      GMTextView tvDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.tvDtBackStartCert;
      GMTextView tvDtBackStartCert = ViewBindings.findChildViewById(rootView, id);
      if (tvDtBackStartCert == null) {
        break missingId;
      }

      id = R.id.tvDtBackStartNoLedgeCert;
      GMTextView tvDtBackStartNoLedgeCert = ViewBindings.findChildViewById(rootView, id);
      if (tvDtBackStartNoLedgeCert == null) {
        break missingId;
      }

      id = R.id.tvDtDivingCert;
      GMTextView tvDtDivingCert = ViewBindings.findChildViewById(rootView, id);
      if (tvDtDivingCert == null) {
        break missingId;
      }

      id = R.id.tvLastClassDate;
      GMTextView tvLastClassDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastClassDate == null) {
        break missingId;
      }

      id = R.id.tvNonUSRacingStart;
      GMTextView tvNonUSRacingStart = ViewBindings.findChildViewById(rootView, id);
      if (tvNonUSRacingStart == null) {
        break missingId;
      }

      id = R.id.tvRacingStart;
      GMTextView tvRacingStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRacingStart == null) {
        break missingId;
      }

      id = R.id.tvUSRacingStart;
      GMTextView tvUSRacingStart = ViewBindings.findChildViewById(rootView, id);
      if (tvUSRacingStart == null) {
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

      // Declared as plain View, so the layout may use any view class here; this is the last check,
      // and passing it means all 49 children were found.
      id = R.id.vDBSCheckDate;
      View vDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (vDBSCheckDate == null) {
        break missingId;
      }

      // Reached only when no break fired; the root cast happens only now, so a tree with every id
      // but a non-ScrollView root still fails, with ClassCastException.
      return new SwMemberProfileViewBinding((ScrollView) rootView, clUSRacingCertifiedGroup,
          container, imgEmail, imgPhone, imgSMS, lbLastClassDate, lblAccount, lblAttachDate,
          lblBirthday, lblDBSCheckDate, lblDtBackStartCert, lblDtBackStartNoLedgeCert,
          lblDtDivingCert, lblEmail, lblInactiveDate, lblJoinDate, lblPhone, lblPreferredName,
          lblSMS, lblSwimmerID, llUSRacingCertifiedGroup, ltCustomFieldGroup,
          ltCustomFieldPopupableView, ltEmailGroup, ltPhoneGroup, ltSMSGroup, rlAttachDate,
          rlDBSCheckDate, rlLastClassDate, rlNonUSRacingStartCertifiedGroup, tvDBSCheckDate,
          tvDtBackStartCert, tvDtBackStartNoLedgeCert, tvDtDivingCert, tvLastClassDate,
          tvNonUSRacingStart, tvRacingStart, tvUSRacingStart, txtAccount, txtAttachDate,
          txtBirthday, txtEmail, txtInactiveDate, txtJoinDate, txtPhone, txtPreferredName,
          txtSMS, txtSwimmerID, vDBSCheckDate);
    }
    // Turns the id left by the failing step into its resource name in package:type/entry form, for
    // example one ending in id/imgPhone, so the message shows which view is missing instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as this NullPointerException, so callers never receive a binding
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
