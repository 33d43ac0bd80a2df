/*
 * Wraps the inflated account_settings_view layout so callers reach its rows, labels and separators
 * through typed fields instead of repeated lookups. Either inflate overload inflates the layout,
 * optionally attaches it to a parent, and hands the root to bind. bind requires the root to be a
 * ScrollView, finds each remaining child by id in a fixed order, and stops at the first one that
 * is absent. When every lookup succeeds, bind passes all views to the private constructor, so an
 * instance exists only with every field filled; otherwise it throws a NullPointerException naming
 * the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Every public field is final and set once in the constructor, so a layout change that renames or
 * removes an id shows up as a failure in bind, not as a null field later.
 */
public final class AccountSettingsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same ScrollView object as container, because bind passes the
   * root in both positions.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Unlike the other fields, this is not found by id: bind takes it by casting the root itself, so
   * no missing-id check applies to it.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final ODTextView lblMainsetCoach;

  @NonNull
  public final ODTextView lblTuMoneyAdmin;

  @NonNull
  public final RelativeLayout llTouchPad;

  @NonNull
  public final RelativeLayout ltClassAccess;

  @NonNull
  public final RelativeLayout ltInstructorBio;

  @NonNull
  public final RelativeLayout ltLesson;

  @NonNull
  public final RelativeLayout ltLessonAccount;

  @NonNull
  public final RelativeLayout ltMSCoach;

  @NonNull
  public final RelativeLayout ltTUM;

  /**
   * Separators are typed as plain View, so any widget with the matching id satisfies the lookup.
   */
  @NonNull
  public final View sepClassAccess;

  @NonNull
  public final View sepInstructorBio;

  @NonNull
  public final View sepLesson;

  @NonNull
  public final View sepLessonAccount;

  @NonNull
  public final View sepMSCoach;

  @NonNull
  public final View sepTUM;

  @NonNull
  public final ODTextView titleInstructorBio;

  @NonNull
  public final ODTextView txtAdmin;

  @NonNull
  public final ODTextView txtClassAccess;

  @NonNull
  public final ODTextView txtFinancialAdmin;

  @NonNull
  public final ODTextView txtInstructorBio;

  @NonNull
  public final ODTextView txtLesson;

  @NonNull
  public final ODTextView txtLessonAccountStatus;

  @NonNull
  public final ODTextView txtMainsetCoach;

  @NonNull
  public final ODTextView txtTUMoney;

  @NonNull
  public final ODTextView txtTouchPad;

  private AccountSettingsViewBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView container, @NonNull ODTextView lblMainsetCoach,
      @NonNull ODTextView lblTuMoneyAdmin, @NonNull RelativeLayout llTouchPad,
      @NonNull RelativeLayout ltClassAccess, @NonNull RelativeLayout ltInstructorBio,
      @NonNull RelativeLayout ltLesson, @NonNull RelativeLayout ltLessonAccount,
      @NonNull RelativeLayout ltMSCoach, @NonNull RelativeLayout ltTUM, @NonNull View sepClassAccess,
      @NonNull View sepInstructorBio, @NonNull View sepLesson, @NonNull View sepLessonAccount,
      @NonNull View sepMSCoach, @NonNull View sepTUM, @NonNull ODTextView titleInstructorBio,
      @NonNull ODTextView txtAdmin, @NonNull ODTextView txtClassAccess,
      @NonNull ODTextView txtFinancialAdmin, @NonNull ODTextView txtInstructorBio,
      @NonNull ODTextView txtLesson, @NonNull ODTextView txtLessonAccountStatus,
      @NonNull ODTextView txtMainsetCoach, @NonNull ODTextView txtTUMoney,
      @NonNull ODTextView txtTouchPad) {
    this.rootView = rootView;
    this.container = container;
    this.lblMainsetCoach = lblMainsetCoach;
    this.lblTuMoneyAdmin = lblTuMoneyAdmin;
    this.llTouchPad = llTouchPad;
    this.ltClassAccess = ltClassAccess;
    this.ltInstructorBio = ltInstructorBio;
    this.ltLesson = ltLesson;
    this.ltLessonAccount = ltLessonAccount;
    this.ltMSCoach = ltMSCoach;
    this.ltTUM = ltTUM;
    this.sepClassAccess = sepClassAccess;
    this.sepInstructorBio = sepInstructorBio;
    this.sepLesson = sepLesson;
    this.sepLessonAccount = sepLessonAccount;
    this.sepMSCoach = sepMSCoach;
    this.sepTUM = sepTUM;
    this.titleInstructorBio = titleInstructorBio;
    this.txtAdmin = txtAdmin;
    this.txtClassAccess = txtClassAccess;
    this.txtFinancialAdmin = txtFinancialAdmin;
    this.txtInstructorBio = txtInstructorBio;
    this.txtLesson = txtLesson;
    this.txtLessonAccountStatus = txtLessonAccountStatus;
    this.txtMainsetCoach = txtMainsetCoach;
    this.txtTUMoney = txtTUMoney;
    this.txtTouchPad = txtTouchPad;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no layout params from a container and is not attached,
   * leaving placement to the caller.
   */
  @NonNull
  public static AccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the parent, when given, only supplies layout
    // params for the root. Attaching is done separately below, so bind receives the inflated root
    // itself and not the parent.
    View root = inflater.inflate(R.layout.account_settings_view, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView, since the cast below runs before any lookup and
   * throws ClassCastException for any other type.
   */
  @NonNull
  public static AccountSettingsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks straight out of this labeled block. The code after the block is
    // reached only by such a break, because the success path returns from inside it.
    missingId: {
      ScrollView container = (ScrollView) rootView;

      // Lookups run in this order and the first miss ends the search, so if both lblTuMoneyAdmin
      // and txtTouchPad were absent the message would name lblTuMoneyAdmin; id keeps the value of
      // the lookup that failed.
      id = R.id.lblMainsetCoach;
      ODTextView lblMainsetCoach = ViewBindings.findChildViewById(rootView, id);
      if (lblMainsetCoach == null) {
        break missingId;
      }

      id = R.id.lblTuMoneyAdmin;
      ODTextView lblTuMoneyAdmin = ViewBindings.findChildViewById(rootView, id);
      if (lblTuMoneyAdmin == null) {
        break missingId;
      }

      id = R.id.llTouchPad;
      RelativeLayout llTouchPad = ViewBindings.findChildViewById(rootView, id);
      if (llTouchPad == null) {
        break missingId;
      }

      id = R.id.ltClassAccess;
      RelativeLayout ltClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (ltClassAccess == null) {
        break missingId;
      }

      id = R.id.ltInstructorBio;
      RelativeLayout ltInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructorBio == null) {
        break missingId;
      }

      id = R.id.ltLesson;
      RelativeLayout ltLesson = ViewBindings.findChildViewById(rootView, id);
      if (ltLesson == null) {
        break missingId;
      }

      id = R.id.ltLessonAccount;
      RelativeLayout ltLessonAccount = ViewBindings.findChildViewById(rootView, id);
      if (ltLessonAccount == null) {
        break missingId;
      }

      id = R.id.ltMSCoach;
      RelativeLayout ltMSCoach = ViewBindings.findChildViewById(rootView, id);
      if (ltMSCoach == null) {
        break missingId;
      }

      id = R.id.ltTUM;
      RelativeLayout ltTUM = ViewBindings.findChildViewById(rootView, id);
      if (ltTUM == null) {
        break missingId;
      }

      id = R.id.sepClassAccess;
      View sepClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (sepClassAccess == null) {
        break missingId;
      }

      id = R.id.sepInstructorBio;
      View sepInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (sepInstructorBio == null) {
        break missingId;
      }

      id = R.id.sepLesson;
      View sepLesson = ViewBindings.findChildViewById(rootView, id);
      if (sepLesson == null) {
        break missingId;
      }

      id = R.id.sepLessonAccount;
      View sepLessonAccount = ViewBindings.findChildViewById(rootView, id);
      if (sepLessonAccount == null) {
        break missingId;
      }

      id = R.id.sepMSCoach;
      View sepMSCoach = ViewBindings.findChildViewById(rootView, id);
      if (sepMSCoach == null) {
        break missingId;
      }

      id = R.id.sepTUM;
      View sepTUM = ViewBindings.findChildViewById(rootView, id);
      if (sepTUM == null) {
        break missingId;
      }

      id = R.id.titleInstructorBio;
      ODTextView titleInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (titleInstructorBio == null) {
        break missingId;
      }

      id = R.id.txtAdmin;
      ODTextView txtAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtAdmin == null) {
        break missingId;
      }

      id = R.id.txtClassAccess;
      ODTextView txtClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtClassAccess == null) {
        break missingId;
      }

      id = R.id.txtFinancialAdmin;
      ODTextView txtFinancialAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtFinancialAdmin == null) {
        break missingId;
      }

      id = R.id.txtInstructorBio;
      ODTextView txtInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructorBio == null) {
        break missingId;
      }

      id = R.id.txtLesson;
      ODTextView txtLesson = ViewBindings.findChildViewById(rootView, id);
      if (txtLesson == null) {
        break missingId;
      }

      id = R.id.txtLessonAccountStatus;
      ODTextView txtLessonAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.txtMainsetCoach;
      ODTextView txtMainsetCoach = ViewBindings.findChildViewById(rootView, id);
      if (txtMainsetCoach == null) {
        break missingId;
      }

      id = R.id.txtTUMoney;
      ODTextView txtTUMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtTUMoney == null) {
        break missingId;
      }

      id = R.id.txtTouchPad;
      ODTextView txtTouchPad = ViewBindings.findChildViewById(rootView, id);
      if (txtTouchPad == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so getRoot() and container return the same
      // object.
      return new AccountSettingsViewBinding((ScrollView) rootView, container, lblMainsetCoach,
          lblTuMoneyAdmin, llTouchPad, ltClassAccess, ltInstructorBio, ltLesson, ltLessonAccount,
          ltMSCoach, ltTUM, sepClassAccess, sepInstructorBio, sepLesson, sepLessonAccount, sepMSCoach,
          sepTUM, titleInstructorBio, txtAdmin, txtClassAccess, txtFinancialAdmin, txtInstructorBio,
          txtLesson, txtLessonAccountStatus, txtMainsetCoach, txtTUMoney, txtTouchPad);
    }
    // Turns the numeric id left by the failing lookup into its resource name, in Android's
    // package:type/entry form, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so callers that want to handle a missing
    // view must catch that type; nothing is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
