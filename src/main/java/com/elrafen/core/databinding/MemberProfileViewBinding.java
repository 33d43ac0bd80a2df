/*
 * Binds the member_profile_view layout to typed references. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up each of the 29 child views by R.id in field
 * order and passes them to the private constructor. The root must be a ScrollView and every child
 * must be present; otherwise bind throws before any binding exists. Afterwards the binding holds
 * only final references, so callers read the public fields instead of calling findViewById again.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

/**
 * Implements ViewBinding with getRoot narrowed to ScrollView, so callers get the scroll container
 * without a cast; every field is final and set exactly once by the constructor.
 */
public final class MemberProfileViewBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot; it is the same object that
   * was passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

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
  public final GMTextView txtSMS;

  @NonNull
  public final GMTextView txtSwimmerID;

  /**
   * Private, so the only way to obtain an instance is through bind, directly or via inflate, which
   * has already rejected any null view before calling it; the constructor only stores references
   * and does no lookup of its own.
   */
  private MemberProfileViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgEmail, @NonNull ImageView imgPhone, @NonNull ImageView imgSMS,
      @NonNull GMTextView lblAccount, @NonNull GMTextView lblAttachDate,
      @NonNull GMTextView lblBirthday, @NonNull GMTextView lblEmail,
      @NonNull GMTextView lblInactiveDate, @NonNull GMTextView lblJoinDate,
      @NonNull GMTextView lblPhone, @NonNull GMTextView lblPreferredName, @NonNull GMTextView lblSMS,
      @NonNull GMTextView lblSwimmerID, @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailGroup, @NonNull LinearLayout ltPhoneGroup,
      @NonNull LinearLayout ltSMSGroup, @NonNull GMTextView txtAccount,
      @NonNull GMTextView txtAttachDate, @NonNull GMTextView txtBirthday,
      @NonNull GMTextView txtEmail, @NonNull GMTextView txtInactiveDate,
      @NonNull GMTextView txtJoinDate, @NonNull GMTextView txtPhone,
      @NonNull GMTextView txtPreferredName, @NonNull GMTextView txtSMS,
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
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
  }

  /**
   * Returns the same ScrollView on every call; nothing is inflated or looked up again here.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout_ attributes on the layout's root element get no parent to
   * interpret them until the view is later added to one.
   */
  @NonNull
  public static MemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies LayoutParams and the
    // returned View is the layout root itself rather than parent, which is what bind must receive;
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.member_profile_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one produced by inflate; nothing is cached, so
   * each call searches the tree again and returns a new binding.
   */
  @NonNull
  public static MemberProfileViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below with id still
    // holding the missing view's id; if both imgPhone and txtSMS are absent, imgPhone is checked
    // first, so only imgPhone is named.
    missingId: {
      id = R.id.container;
      // findChildViewById returns null when no view carries the id; a view found under the id but
      // of a different class than the declared variable makes the assignment throw
      // ClassCastException instead of reaching the null check.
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

      // Reached only when all 29 lookups succeeded; the cast requires the layout root to be a
      // ScrollView and throws ClassCastException otherwise.
      return new MemberProfileViewBinding((ScrollView) rootView, container, imgEmail, imgPhone,
          imgSMS, lblAccount, lblAttachDate, lblBirthday, lblEmail, lblInactiveDate, lblJoinDate,
          lblPhone, lblPreferredName, lblSMS, lblSwimmerID, ltCustomFieldGroup,
          ltCustomFieldPopupableView, ltEmailGroup, ltPhoneGroup, ltSMSGroup, txtAccount,
          txtAttachDate, txtBirthday, txtEmail, txtInactiveDate, txtJoinDate, txtPhone,
          txtPreferredName, txtSMS, txtSwimmerID);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by its layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException, not a checked exception, so callers that want to
    // handle a bad layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
