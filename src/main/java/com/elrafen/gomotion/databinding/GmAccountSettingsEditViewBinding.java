/*
 * Binds the gm_account_settings_edit_view layout, whose root is a ScrollView, to twenty-five typed
 * fields: ten ODCompoundButton controls plus labels, layouts, a GMCheckBox, a GMEditText, text
 * views and an ImageView. The inflate overloads produce the view tree and pass its root to bind.
 * bind resolves each field by its resource id in declaration order and creates the instance only
 * if all twenty-five views are found. A missing view stops the lookups at once and ends in a
 * NullPointerException naming that id. The fields are final and set only by the private
 * constructor, so an instance never holds a partial set.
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

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GmAccountSettingsEditViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * First of ten ODCompoundButton fields. In bind, each is filled from the R.id entry with the
   * same spelling, for example btnAdmin from R.id.btnAdmin.
   */
  @NonNull
  public final ODCompoundButton btnAdmin;

  @NonNull
  public final ODCompoundButton btnBookingAdmin;

  @NonNull
  public final ODCompoundButton btnFinancialAdmin;

  /**
   * btnLessionAdmin keeps that spelling in both the field and R.id.btnLessionAdmin. The lookup
   * depends on the id matching the layout, not on the field name.
   */
  @NonNull
  public final ODCompoundButton btnLessionAdmin;

  @NonNull
  public final ODCompoundButton btnLessonAccountStatus;

  @NonNull
  public final ODCompoundButton btnMainsetCoach;

  @NonNull
  public final ODCompoundButton btnPointOfSaleAdmin;

  @NonNull
  public final ODCompoundButton btnPointOfSaleLocation;

  @NonNull
  public final ODCompoundButton btnTUMoneyAdmin;

  @NonNull
  public final ODCompoundButton btnTouchPad;

  @NonNull
  public final GMCheckBox checkBoxClasInstructor;

  /**
   * etInstructorBio and instructorBio are separate views, bound from R.id.etInstructorBio and
   * R.id.instructorBio; both must exist for bind to succeed.
   */
  @NonNull
  public final GMEditText etInstructorBio;

  @NonNull
  public final GMTextView instructorBio;

  @NonNull
  public final ODTextView lblCoachAdmin;

  @NonNull
  public final ODTextView lblLessonAccountAdmin;

  @NonNull
  public final ODTextView lblLessonAdmin;

  @NonNull
  public final ODTextView lblMoneyAdmin;

  @NonNull
  public final ODTextView lblTouchPad;

  /**
   * Declared as RelativeLayout, so the view with id llClassInstructor in the layout must be a
   * RelativeLayout. findChildViewById is generic and its result is cast at the assignment in bind,
   * where a type mismatch throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llClassInstructor;

  @NonNull
  public final LinearLayout ltBookingAdmin;

  @NonNull
  public final LinearLayout ltCoachTypeTitle;

  @NonNull
  public final LinearLayout ltPosContainer;

  /**
   * Filled from R.id.se_coach_description. This field and seCoachIcon are the only ones whose ids
   * use underscores, so searching the layout for the field name will not find the id.
   */
  @NonNull
  public final ODTextView seCoachDescription;

  @NonNull
  public final ImageView seCoachIcon;

  @NonNull
  public final GMTextView txtClassInstructor;

  /**
   * Private, so instances come only from bind, which has checked each of the twenty-five views for
   * null before passing them in.
   */
  private GmAccountSettingsEditViewBinding(@NonNull ScrollView rootView,
      @NonNull ODCompoundButton btnAdmin, @NonNull ODCompoundButton btnBookingAdmin,
      @NonNull ODCompoundButton btnFinancialAdmin, @NonNull ODCompoundButton btnLessionAdmin,
      @NonNull ODCompoundButton btnLessonAccountStatus,
      @NonNull ODCompoundButton btnMainsetCoach, @NonNull ODCompoundButton btnPointOfSaleAdmin,
      @NonNull ODCompoundButton btnPointOfSaleLocation, @NonNull ODCompoundButton btnTUMoneyAdmin,
      @NonNull ODCompoundButton btnTouchPad, @NonNull GMCheckBox checkBoxClasInstructor,
      @NonNull GMEditText etInstructorBio, @NonNull GMTextView instructorBio,
      @NonNull ODTextView lblCoachAdmin, @NonNull ODTextView lblLessonAccountAdmin,
      @NonNull ODTextView lblLessonAdmin, @NonNull ODTextView lblMoneyAdmin,
      @NonNull ODTextView lblTouchPad, @NonNull RelativeLayout llClassInstructor,
      @NonNull LinearLayout ltBookingAdmin, @NonNull LinearLayout ltCoachTypeTitle,
      @NonNull LinearLayout ltPosContainer, @NonNull ODTextView seCoachDescription,
      @NonNull ImageView seCoachIcon, @NonNull GMTextView txtClassInstructor) {
    this.rootView = rootView;
    this.btnAdmin = btnAdmin;
    this.btnBookingAdmin = btnBookingAdmin;
    this.btnFinancialAdmin = btnFinancialAdmin;
    this.btnLessionAdmin = btnLessionAdmin;
    this.btnLessonAccountStatus = btnLessonAccountStatus;
    this.btnMainsetCoach = btnMainsetCoach;
    this.btnPointOfSaleAdmin = btnPointOfSaleAdmin;
    this.btnPointOfSaleLocation = btnPointOfSaleLocation;
    this.btnTUMoneyAdmin = btnTUMoneyAdmin;
    this.btnTouchPad = btnTouchPad;
    this.checkBoxClasInstructor = checkBoxClasInstructor;
    this.etInstructorBio = etInstructorBio;
    this.instructorBio = instructorBio;
    this.lblCoachAdmin = lblCoachAdmin;
    this.lblLessonAccountAdmin = lblLessonAccountAdmin;
    this.lblLessonAdmin = lblLessonAdmin;
    this.lblMoneyAdmin = lblMoneyAdmin;
    this.lblTouchPad = lblTouchPad;
    this.llClassInstructor = llClassInstructor;
    this.ltBookingAdmin = ltBookingAdmin;
    this.ltCoachTypeTitle = ltCoachTypeTitle;
    this.ltPosContainer = ltPosContainer;
    this.seCoachDescription = seCoachDescription;
    this.seCoachIcon = seCoachIcon;
    this.txtClassInstructor = txtClassInstructor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, narrowing the View type that ViewBinding declares for getRoot.
    return rootView;
  }

  @NonNull
  public static GmAccountSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself. With
    // true, LayoutInflater would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.gm_account_settings_edit_view, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmAccountSettingsEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, btnAdmin first and txtClassInstructor last. If btnTouchPad
    // and lblTouchPad are both absent, id holds R.id.btnTouchPad at the break, and only that view
    // is reported.
    missingId: {
      id = R.id.btnAdmin;
      ODCompoundButton btnAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btnBookingAdmin;
      ODCompoundButton btnBookingAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnBookingAdmin == null) {
        break missingId;
      }

      id = R.id.btnFinancialAdmin;
      ODCompoundButton btnFinancialAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnFinancialAdmin == null) {
        break missingId;
      }

      id = R.id.btnLessionAdmin;
      ODCompoundButton btnLessionAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnLessionAdmin == null) {
        break missingId;
      }

      id = R.id.btnLessonAccountStatus;
      ODCompoundButton btnLessonAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.btnMainsetCoach;
      ODCompoundButton btnMainsetCoach = ViewBindings.findChildViewById(rootView, id);
      if (btnMainsetCoach == null) {
        break missingId;
      }

      id = R.id.btnPointOfSaleAdmin;
      ODCompoundButton btnPointOfSaleAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnPointOfSaleAdmin == null) {
        break missingId;
      }

      id = R.id.btnPointOfSaleLocation;
      ODCompoundButton btnPointOfSaleLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnPointOfSaleLocation == null) {
        break missingId;
      }

      id = R.id.btnTUMoneyAdmin;
      ODCompoundButton btnTUMoneyAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnTUMoneyAdmin == null) {
        break missingId;
      }

      id = R.id.btnTouchPad;
      ODCompoundButton btnTouchPad = ViewBindings.findChildViewById(rootView, id);
      if (btnTouchPad == null) {
        break missingId;
      }

      id = R.id.checkBoxClasInstructor;
      GMCheckBox checkBoxClasInstructor = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxClasInstructor == null) {
        break missingId;
      }

      id = R.id.etInstructorBio;
      GMEditText etInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (etInstructorBio == null) {
        break missingId;
      }

      id = R.id.instructorBio;
      GMTextView instructorBio = ViewBindings.findChildViewById(rootView, id);
      if (instructorBio == null) {
        break missingId;
      }

      id = R.id.lblCoachAdmin;
      ODTextView lblCoachAdmin = ViewBindings.findChildViewById(rootView, id);
      if (lblCoachAdmin == null) {
        break missingId;
      }

      id = R.id.lblLessonAccountAdmin;
      ODTextView lblLessonAccountAdmin = ViewBindings.findChildViewById(rootView, id);
      if (lblLessonAccountAdmin == null) {
        break missingId;
      }

      id = R.id.lblLessonAdmin;
      ODTextView lblLessonAdmin = ViewBindings.findChildViewById(rootView, id);
      if (lblLessonAdmin == null) {
        break missingId;
      }

      id = R.id.lblMoneyAdmin;
      ODTextView lblMoneyAdmin = ViewBindings.findChildViewById(rootView, id);
      if (lblMoneyAdmin == null) {
        break missingId;
      }

      id = R.id.lblTouchPad;
      ODTextView lblTouchPad = ViewBindings.findChildViewById(rootView, id);
      if (lblTouchPad == null) {
        break missingId;
      }

      id = R.id.llClassInstructor;
      RelativeLayout llClassInstructor = ViewBindings.findChildViewById(rootView, id);
      if (llClassInstructor == null) {
        break missingId;
      }

      id = R.id.ltBookingAdmin;
      LinearLayout ltBookingAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ltBookingAdmin == null) {
        break missingId;
      }

      id = R.id.ltCoachTypeTitle;
      LinearLayout ltCoachTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltCoachTypeTitle == null) {
        break missingId;
      }

      id = R.id.ltPosContainer;
      LinearLayout ltPosContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltPosContainer == null) {
        break missingId;
      }

      id = R.id.se_coach_description;
      ODTextView seCoachDescription = ViewBindings.findChildViewById(rootView, id);
      if (seCoachDescription == null) {
        break missingId;
      }

      id = R.id.se_coach_icon;
      ImageView seCoachIcon = ViewBindings.findChildViewById(rootView, id);
      if (seCoachIcon == null) {
        break missingId;
      }

      id = R.id.txtClassInstructor;
      GMTextView txtClassInstructor = ViewBindings.findChildViewById(rootView, id);
      if (txtClassInstructor == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups returned non-null. rootView must be a
      // ScrollView: a root of any other type fails at this cast, and a root whose children lack
      // these ids fails at the first missing id.
      return new GmAccountSettingsEditViewBinding((ScrollView) rootView, btnAdmin, btnBookingAdmin,
          btnFinancialAdmin, btnLessionAdmin, btnLessonAccountStatus, btnMainsetCoach,
          btnPointOfSaleAdmin, btnPointOfSaleLocation, btnTUMoneyAdmin, btnTouchPad,
          checkBoxClasInstructor, etInstructorBio, instructorBio, lblCoachAdmin,
          lblLessonAccountAdmin, lblLessonAdmin, lblMoneyAdmin, lblTouchPad, llClassInstructor,
          ltBookingAdmin, ltCoachTypeTitle, ltPosContainer, seCoachDescription, seCoachIcon,
          txtClassInstructor);
    }
    // getResourceName produces a name of the form "com.elrafen.gomotion:id/btnAdmin". The thrown
    // message then reads "Missing required view with ID: com.elrafen.gomotion:id/btnAdmin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
