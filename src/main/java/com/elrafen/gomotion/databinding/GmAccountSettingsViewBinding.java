/*
 * Gives typed access to the account settings layout, whose root is a scroll view, and to nineteen
 * views inside it. A caller uses inflate to build the layout and bind it in one step, or calls
 * bind on a root it already has. bind looks up each view by id and then either builds the binding
 * or throws, naming the first id it could not find. Every field is final, so a binding keeps
 * pointing at the views of the one tree it was built from.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmAccountSettingsViewBinding implements ViewBinding {
  /**
   * This is the same object as container. It is kept separately so that getRoot can return it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the root itself, exposed under its layout id, and not a child found by lookup.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final LinearLayout llPos;

  @NonNull
  public final GMLinearContainer ltBookingAdmin;

  @NonNull
  public final GMLinearContainer ltClassAccess;

  @NonNull
  public final GMLinearContainer ltInstructorBio;

  @NonNull
  public final GMLinearContainer ltLesson;

  @NonNull
  public final GMLinearContainer ltLessonAccount;

  @NonNull
  public final GMLinearContainer ltMSCoach;

  @NonNull
  public final GMLinearContainer ltTUM;

  @NonNull
  public final GMTextView titleInstructorBio;

  @NonNull
  public final GMTextView txtAdmin;

  @NonNull
  public final GMTextView txtBookingAdmin;

  @NonNull
  public final GMTextView txtClassAccess;

  @NonNull
  public final GMTextView txtFinancialAdmin;

  @NonNull
  public final GMTextView txtLesson;

  @NonNull
  public final GMTextView txtLessonAccountStatus;

  @NonNull
  public final GMTextView txtMainsetCoach;

  @NonNull
  public final GMTextView txtPosAdmin;

  @NonNull
  public final GMTextView txtPosLocation;

  @NonNull
  public final GMTextView txtTUMoney;

  private GmAccountSettingsViewBinding(@NonNull ScrollView rootView, @NonNull ScrollView container,
      @NonNull LinearLayout llPos, @NonNull GMLinearContainer ltBookingAdmin,
      @NonNull GMLinearContainer ltClassAccess, @NonNull GMLinearContainer ltInstructorBio,
      @NonNull GMLinearContainer ltLesson, @NonNull GMLinearContainer ltLessonAccount,
      @NonNull GMLinearContainer ltMSCoach, @NonNull GMLinearContainer ltTUM,
      @NonNull GMTextView titleInstructorBio, @NonNull GMTextView txtAdmin,
      @NonNull GMTextView txtBookingAdmin, @NonNull GMTextView txtClassAccess,
      @NonNull GMTextView txtFinancialAdmin, @NonNull GMTextView txtLesson,
      @NonNull GMTextView txtLessonAccountStatus, @NonNull GMTextView txtMainsetCoach,
      @NonNull GMTextView txtPosAdmin, @NonNull GMTextView txtPosLocation,
      @NonNull GMTextView txtTUMoney) {
    this.rootView = rootView;
    this.container = container;
    this.llPos = llPos;
    this.ltBookingAdmin = ltBookingAdmin;
    this.ltClassAccess = ltClassAccess;
    this.ltInstructorBio = ltInstructorBio;
    this.ltLesson = ltLesson;
    this.ltLessonAccount = ltLessonAccount;
    this.ltMSCoach = ltMSCoach;
    this.ltTUM = ltTUM;
    this.titleInstructorBio = titleInstructorBio;
    this.txtAdmin = txtAdmin;
    this.txtBookingAdmin = txtBookingAdmin;
    this.txtClassAccess = txtClassAccess;
    this.txtFinancialAdmin = txtFinancialAdmin;
    this.txtLesson = txtLesson;
    this.txtLessonAccountStatus = txtLessonAccountStatus;
    this.txtMainsetCoach = txtMainsetCoach;
    this.txtPosAdmin = txtPosAdmin;
    this.txtPosLocation = txtPosLocation;
    this.txtTUMoney = txtTUMoney;
  }

  /**
   * The return type narrows ViewBinding's View to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so no parent is available to build layout params for
   * the root.
   */
  @NonNull
  public static GmAccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so a given parent only supplies layout params.
   * Attaching is done afterwards by addView. Passing attachToParent as true needs a non-null
   * parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static GmAccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, and the layout
    // root is what bind must receive.
    View root = inflater.inflate(R.layout.gm_account_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in the order listed, stopping at the first one absent. If txtAdmin and
   * txtTUMoney are both missing, the message names only txtAdmin. Because findChildViewById is
   * generic, a view that has the right id but a different class fails with ClassCastException at
   * its assignment.
   */
  @NonNull
  public static GmAccountSettingsViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    ScrollView container = (ScrollView) rootView;

    int id;
    // Breaking out of this labelled block skips the return and reaches the throw, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.llPos;
      // findChildViewById searches rootView's descendants, not rootView itself. It returns null
      // when the id is not found.
      LinearLayout llPos = ViewBindings.findChildViewById(rootView, id);
      if (llPos == null) {
        break missingId;
      }

      id = R.id.ltBookingAdmin;
      GMLinearContainer ltBookingAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ltBookingAdmin == null) {
        break missingId;
      }

      id = R.id.ltClassAccess;
      GMLinearContainer ltClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (ltClassAccess == null) {
        break missingId;
      }

      id = R.id.ltInstructorBio;
      GMLinearContainer ltInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructorBio == null) {
        break missingId;
      }

      id = R.id.ltLesson;
      GMLinearContainer ltLesson = ViewBindings.findChildViewById(rootView, id);
      if (ltLesson == null) {
        break missingId;
      }

      id = R.id.ltLessonAccount;
      GMLinearContainer ltLessonAccount = ViewBindings.findChildViewById(rootView, id);
      if (ltLessonAccount == null) {
        break missingId;
      }

      id = R.id.ltMSCoach;
      GMLinearContainer ltMSCoach = ViewBindings.findChildViewById(rootView, id);
      if (ltMSCoach == null) {
        break missingId;
      }

      id = R.id.ltTUM;
      GMLinearContainer ltTUM = ViewBindings.findChildViewById(rootView, id);
      if (ltTUM == null) {
        break missingId;
      }

      id = R.id.titleInstructorBio;
      GMTextView titleInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (titleInstructorBio == null) {
        break missingId;
      }

      id = R.id.txtAdmin;
      GMTextView txtAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtAdmin == null) {
        break missingId;
      }

      id = R.id.txtBookingAdmin;
      GMTextView txtBookingAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtBookingAdmin == null) {
        break missingId;
      }

      id = R.id.txtClassAccess;
      GMTextView txtClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtClassAccess == null) {
        break missingId;
      }

      id = R.id.txtFinancialAdmin;
      GMTextView txtFinancialAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtFinancialAdmin == null) {
        break missingId;
      }

      id = R.id.txtLesson;
      GMTextView txtLesson = ViewBindings.findChildViewById(rootView, id);
      if (txtLesson == null) {
        break missingId;
      }

      id = R.id.txtLessonAccountStatus;
      GMTextView txtLessonAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.txtMainsetCoach;
      GMTextView txtMainsetCoach = ViewBindings.findChildViewById(rootView, id);
      if (txtMainsetCoach == null) {
        break missingId;
      }

      id = R.id.txtPosAdmin;
      GMTextView txtPosAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtPosAdmin == null) {
        break missingId;
      }

      id = R.id.txtPosLocation;
      GMTextView txtPosLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtPosLocation == null) {
        break missingId;
      }

      id = R.id.txtTUMoney;
      GMTextView txtTUMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtTUMoney == null) {
        break missingId;
      }

      // This line is reached only when all nineteen lookups succeeded. rootView is cast again for
      // the root field, which gives the same object as container.
      return new GmAccountSettingsViewBinding((ScrollView) rootView, container, llPos,
          ltBookingAdmin, ltClassAccess, ltInstructorBio, ltLesson, ltLessonAccount, ltMSCoach,
          ltTUM, titleInstructorBio, txtAdmin, txtBookingAdmin, txtClassAccess, txtFinancialAdmin,
          txtLesson, txtLessonAccountStatus, txtMainsetCoach, txtPosAdmin, txtPosLocation,
          txtTUMoney);
    }
    // getResourceName turns the numeric id into its resource name, such as one ending in id/llPos,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view makes bind fail at once, instead of producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
