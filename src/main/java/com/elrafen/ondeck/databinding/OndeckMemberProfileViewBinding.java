/*
 * Connects the member profile layout to typed references for its views, so callers can use them
 * without repeated id lookups. Callers get an instance from one of the inflate methods, which
 * inflate the layout resource and hand its root to bind, or by calling bind directly on a view
 * that is already inflated. bind looks up each required child view in a fixed order, and the
 * private constructor stores them in final fields. The instance holds no other state, and every
 * field refers to a view in the tree under the ScrollView that getRoot returns.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so only bind creates instances.
 */
public final class OndeckMemberProfileViewBinding implements ViewBinding {
  /**
   * Holds the view that bind received as its argument; it is exposed only through getRoot, which
   * returns it as a ScrollView rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and set once by the constructor; bind returns only after all
   * lookups succeed, so none of them is null on a returned instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgSMS;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAttachDate;

  @NonNull
  public final GMTextView lblBirthday;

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
  public final GMTextView lblRacingStart;

  @NonNull
  public final GMTextView lblSMS;

  @NonNull
  public final GMTextView lblSwimmerID;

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
  public final GMTextView txtRacingStart;

  @NonNull
  public final GMTextView txtSMS;

  @NonNull
  public final GMTextView txtSwimmerID;

  /**
   * Many parameters share the GMTextView type, so swapping two arguments at the call in bind would
   * still compile but wire a field to the wrong view; keep the argument order matched to this
   * parameter list.
   */
  private OndeckMemberProfileViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgEmail, @NonNull ImageView imgPhone,
      @NonNull ImageView imgSMS, @NonNull GMTextView lblAccount, @NonNull GMTextView lblAttachDate,
      @NonNull GMTextView lblBirthday, @NonNull GMTextView lblEmail,
      @NonNull GMTextView lblInactiveDate, @NonNull GMTextView lblJoinDate,
      @NonNull GMTextView lblPhone, @NonNull GMTextView lblPreferredName,
      @NonNull GMTextView lblRacingStart, @NonNull GMTextView lblSMS, @NonNull GMTextView lblSwimmerID,
      @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView, @NonNull LinearLayout ltEmailGroup,
      @NonNull LinearLayout ltPhoneGroup, @NonNull LinearLayout ltSMSGroup,
      @NonNull GMTextView txtAccount, @NonNull GMTextView txtAttachDate,
      @NonNull GMTextView txtBirthday, @NonNull GMTextView txtEmail,
      @NonNull GMTextView txtInactiveDate, @NonNull GMTextView txtJoinDate,
      @NonNull GMTextView txtPhone, @NonNull GMTextView txtPreferredName,
      @NonNull GMTextView txtRacingStart, @NonNull GMTextView txtSMS,
      @NonNull GMTextView txtSwimmerID) {
    this.rootView = rootView;
    this.container = container;
    this.imgEmail = imgEmail;
    this.imgPhone = imgPhone;
    this.imgSMS = imgSMS;
    this.lblAccount = lblAccount;
    this.lblAttachDate = lblAttachDate;
    this.lblBirthday = lblBirthday;
    this.lblEmail = lblEmail;
    this.lblInactiveDate = lblInactiveDate;
    this.lblJoinDate = lblJoinDate;
    this.lblPhone = lblPhone;
    this.lblPreferredName = lblPreferredName;
    this.lblRacingStart = lblRacingStart;
    this.lblSMS = lblSMS;
    this.lblSwimmerID = lblSwimmerID;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSMSGroup = ltSMSGroup;
    this.txtAccount = txtAccount;
    this.txtAttachDate = txtAttachDate;
    this.txtBirthday = txtBirthday;
    this.txtEmail = txtEmail;
    this.txtInactiveDate = txtInactiveDate;
    this.txtJoinDate = txtJoinDate;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtRacingStart = txtRacingStart;
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind cast and stored; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static OndeckMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes from the XML are not resolved against any
    // container, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested: parent still supplies
    // layout params for the root, and LayoutInflater then returns the inflated root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.ondeck_member_profile_view, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation; when attachToParent is true, parent must be
      // non-null or this call throws a NullPointerException.
      parent.addView(root);
    }
    // A failure in bind, whether a missing child id or a root that is not a ScrollView, surfaces
    // from here as an exception, after root has already been added to parent if attachment was
    // requested.
    return bind(root);
  }

  @NonNull
  public static OndeckMemberProfileViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight past the return statement to the
    // exception code below; the normal path leaves the block only through that return.
    missingId: {
      id = R.id.container;
      // Each lookup result is assigned to a specific view type; if the view found under that id
      // has a different class, the implicit cast throws ClassCastException instead of taking the
      // missing-id path.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters, so when several views are
      // missing the exception names only the earliest one in this sequence.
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

      id = R.id.lblRacingStart;
      GMTextView lblRacingStart = ViewBindings.findChildViewById(rootView, id);
      if (lblRacingStart == null) {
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

      id = R.id.txtRacingStart;
      GMTextView txtRacingStart = ViewBindings.findChildViewById(rootView, id);
      if (txtRacingStart == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      GMTextView txtSMS = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds does control reach the constructor call below.
      id = R.id.txtSwimmerID;
      GMTextView txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; binding any other root, for
      // example a LinearLayout, throws ClassCastException here even though all children were
      // found.
      return new OndeckMemberProfileViewBinding((ScrollView) rootView, container, imgEmail,
          imgPhone, imgSMS, lblAccount, lblAttachDate, lblBirthday, lblEmail, lblInactiveDate,
          lblJoinDate, lblPhone, lblPreferredName, lblRacingStart, lblSMS, lblSwimmerID,
          ltCustomFieldGroup, ltCustomFieldPopupableView, ltEmailGroup, ltPhoneGroup, ltSMSGroup,
          txtAccount, txtAttachDate, txtBirthday, txtEmail, txtInactiveDate, txtJoinDate, txtPhone,
          txtPreferredName, txtRacingStart, txtSMS, txtSwimmerID);
    }
    // Reached only by a break, so id still holds the identifier whose lookup failed. Example: if
    // lblEmail is absent, the seven lookups from container through lblBirthday succeed, id is
    // R.id.lblEmail when the break fires, and getResourceName turns it into the package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's NonNull return contract, and callers
    // see the name of the missing id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
