/*
 * Binds the views of the account_settings_edit_view layout into one object of typed fields: seven
 * ODCompoundButton toggles, a checkbox, an edit field, labels, containers and an icon. The two
 * inflate overloads build the view tree from that layout, attach it to a parent only on request,
 * and pass the root to bind. bind looks up twenty required views by ID in a fixed order, leaves
 * its labelled block at the first one missing and throws with that view's resource name. When all
 * twenty are found, it calls the private constructor with them and the root cast to ScrollView.
 * getRoot returns that ScrollView.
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
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountSettingsEditViewBinding implements ViewBinding {
  /**
   * The layout's root; the public fields below are all views found underneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ODCompoundButton btnAdmin;

  @NonNull
  public final ODCompoundButton btnFinancialAdmin;

  @NonNull
  public final ODCompoundButton btnLessionAdmin;

  @NonNull
  public final ODCompoundButton btnLessonAccountStatus;

  @NonNull
  public final ODCompoundButton btnMainsetCoach;

  @NonNull
  public final ODCompoundButton btnTUMoneyAdmin;

  @NonNull
  public final ODCompoundButton btnTouchPad;

  @NonNull
  public final ODCheckBox checkBoxClasInstructor;

  @NonNull
  public final ODEditText etInstructorBio;

  @NonNull
  public final ODTextView instructorBio;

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

  @NonNull
  public final RelativeLayout llClassInstructor;

  @NonNull
  public final LinearLayout ltCoachTypeTitle;

  /**
   * Holds the view with resource ID se_coach_description; seCoachIcon likewise holds
   * se_coach_icon, so searching the layout needs the snake-case name.
   */
  @NonNull
  public final ODTextView seCoachDescription;

  @NonNull
  public final ImageView seCoachIcon;

  @NonNull
  public final ODTextView txtClassInstructor;

  /**
   * Private, so the only route to an instance is bind, and every argument has passed its null
   * check by the time it arrives.
   */
  private AccountSettingsEditViewBinding(@NonNull ScrollView rootView,
      @NonNull ODCompoundButton btnAdmin, @NonNull ODCompoundButton btnFinancialAdmin,
      @NonNull ODCompoundButton btnLessionAdmin, @NonNull ODCompoundButton btnLessonAccountStatus,
      @NonNull ODCompoundButton btnMainsetCoach, @NonNull ODCompoundButton btnTUMoneyAdmin,
      @NonNull ODCompoundButton btnTouchPad, @NonNull ODCheckBox checkBoxClasInstructor,
      @NonNull ODEditText etInstructorBio, @NonNull ODTextView instructorBio,
      @NonNull ODTextView lblCoachAdmin, @NonNull ODTextView lblLessonAccountAdmin,
      @NonNull ODTextView lblLessonAdmin, @NonNull ODTextView lblMoneyAdmin,
      @NonNull ODTextView lblTouchPad, @NonNull RelativeLayout llClassInstructor,
      @NonNull LinearLayout ltCoachTypeTitle, @NonNull ODTextView seCoachDescription,
      @NonNull ImageView seCoachIcon, @NonNull ODTextView txtClassInstructor) {
    this.rootView = rootView;
    this.btnAdmin = btnAdmin;
    this.btnFinancialAdmin = btnFinancialAdmin;
    this.btnLessionAdmin = btnLessionAdmin;
    this.btnLessonAccountStatus = btnLessonAccountStatus;
    this.btnMainsetCoach = btnMainsetCoach;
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
    this.ltCoachTypeTitle = ltCoachTypeTitle;
    this.seCoachDescription = seCoachDescription;
    this.seCoachIcon = seCoachIcon;
    this.txtClassInstructor = txtClassInstructor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the return type of ViewBinding.getRoot to ScrollView, which is safe only because
    // bind cast the root before construction.
    return rootView;
  }

  @NonNull
  public static AccountSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToRoot stays false so that
    // inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.account_settings_edit_view, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so bind below always receives the inflated root
      // whether or not it was added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    // Twenty lookups run in a fixed order, and that order decides which ID is reported when
    // several views are absent.
    missingId: {
      id = R.id.btnAdmin;
      // The result of findChildViewById is cast implicitly to the declared type, so a view with
      // this ID of another class throws ClassCastException rather than being treated as missing.
      ODCompoundButton btnAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmin == null) {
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
      ODCheckBox checkBoxClasInstructor = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxClasInstructor == null) {
        break missingId;
      }

      id = R.id.etInstructorBio;
      ODEditText etInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (etInstructorBio == null) {
        break missingId;
      }

      id = R.id.instructorBio;
      ODTextView instructorBio = ViewBindings.findChildViewById(rootView, id);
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
      // Unlike the other containers, this one is typed RelativeLayout, so the layout must declare
      // that exact class, or a subclass, under this ID.
      RelativeLayout llClassInstructor = ViewBindings.findChildViewById(rootView, id);
      if (llClassInstructor == null) {
        break missingId;
      }

      id = R.id.ltCoachTypeTitle;
      LinearLayout ltCoachTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltCoachTypeTitle == null) {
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
      ODTextView txtClassInstructor = ViewBindings.findChildViewById(rootView, id);
      if (txtClassInstructor == null) {
        break missingId;
      }

      // Reached only after all twenty views are found; the ScrollView cast throws
      // ClassCastException if the layout's root is any other type.
      return new AccountSettingsEditViewBinding((ScrollView) rootView, btnAdmin, btnFinancialAdmin,
          btnLessionAdmin, btnLessonAccountStatus, btnMainsetCoach, btnTUMoneyAdmin, btnTouchPad,
          checkBoxClasInstructor, etInstructorBio, instructorBio, lblCoachAdmin,
          lblLessonAccountAdmin, lblLessonAdmin, lblMoneyAdmin, lblTouchPad, llClassInstructor,
          ltCoachTypeTitle, seCoachDescription, seCoachIcon, txtClassInstructor);
    }
    // getResourceName gives the full "package:type/entry" name. If, for example, only
    // se_coach_icon is absent, id equals R.id.se_coach_icon at the break and the message ends with
    // ":id/se_coach_icon". If the first two lookups fail, btnAdmin is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view with a NullPointerException, so no partly filled
    // binding ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
