/*
 * Binds the forgot_password_screen layout, rooted at a RelativeLayout, to fifteen typed child
 * views drawn from ODButton, ODEditText, GMButton, GMTextView, ImageView, LinearLayout and
 * WaitingLayer. inflate creates the layout and passes its root to bind, which looks up each child
 * by id in a fixed order. bind stops at the first view missing and throws with its resource name.
 * When all are found, the private constructor stores them in final fields, so a binding never
 * holds a null view. Nothing here sets text, listeners or visibility.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public final class ForgotPasswordScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnSelectTeam;

  @NonNull
  public final GMButton btnSend;

  /**
   * Typed as GMButton, not GMTextView like lbSelectTeam, so callers use it as a button.
   */
  @NonNull
  public final GMButton lbBackToLoginFromInput;

  @NonNull
  public final GMTextView lbSelectTeam;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LinearLayout ltLogo;

  @NonNull
  public final LinearLayout ltMainContainer;

  @NonNull
  public final LinearLayout ltSelectTeamContainer;

  @NonNull
  public final LinearLayout ltTerms;

  @NonNull
  public final ImageView elrafenLogoImageView;

  @NonNull
  public final ODEditText txtEmail;

  @NonNull
  public final GMTextView txtPolicy;

  @NonNull
  public final GMTextView txtTerms;

  /**
   * Found under the resource id txt_year, not txtYear, so a missing-view error for it names
   * txt_year.
   */
  @NonNull
  public final GMTextView txtYear;

  /**
   * A WaitingLayer bound like any other child; bind leaves its visibility as the layout sets it.
   */
  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Private, so bind is the only place a binding is created; arguments arrive in lookup order.
   */
  private ForgotPasswordScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnSelectTeam, @NonNull GMButton btnSend,
      @NonNull GMButton lbBackToLoginFromInput, @NonNull GMTextView lbSelectTeam,
      @NonNull ImageView logoImageView, @NonNull LinearLayout ltLogo,
      @NonNull LinearLayout ltMainContainer, @NonNull LinearLayout ltSelectTeamContainer,
      @NonNull LinearLayout ltTerms, @NonNull ImageView elrafenLogoImageView,
      @NonNull ODEditText txtEmail, @NonNull GMTextView txtPolicy, @NonNull GMTextView txtTerms,
      @NonNull GMTextView txtYear, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnSelectTeam = btnSelectTeam;
    this.btnSend = btnSend;
    this.lbBackToLoginFromInput = lbBackToLoginFromInput;
    this.lbSelectTeam = lbSelectTeam;
    this.logoImageView = logoImageView;
    this.ltLogo = ltLogo;
    this.ltMainContainer = ltMainContainer;
    this.ltSelectTeamContainer = ltSelectTeamContainer;
    this.ltTerms = ltTerms;
    this.elrafenLogoImageView = elrafenLogoImageView;
    this.txtEmail = txtEmail;
    this.txtPolicy = txtPolicy;
    this.txtTerms = txtTerms;
    this.txtYear = txtYear;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout params from a container,
    // nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because with true inflate returns parent, and bind would then
    // search parent rather than this screen's root.
    View root = inflater.inflate(R.layout.forgot_password_screen, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordScreenBinding bind(@NonNull View rootView) {
    // After a break out of the block below, id is the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.btnSelectTeam;
      // findChildViewById is generic; a view with this id whose type is not ODButton throws
      // ClassCastException on assignment instead of breaking.
      ODButton btnSelectTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTeam == null) {
        break missingId;
      }

      id = R.id.btnSend;
      GMButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.lbBackToLoginFromInput;
      GMButton lbBackToLoginFromInput = ViewBindings.findChildViewById(rootView, id);
      if (lbBackToLoginFromInput == null) {
        break missingId;
      }

      id = R.id.lbSelectTeam;
      GMTextView lbSelectTeam = ViewBindings.findChildViewById(rootView, id);
      if (lbSelectTeam == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.ltLogo;
      LinearLayout ltLogo = ViewBindings.findChildViewById(rootView, id);
      if (ltLogo == null) {
        break missingId;
      }

      // For example, if ltMainContainer is absent, id is R.id.ltMainContainer at the break, the
      // eight lookups after it are skipped, and the message names that id.
      id = R.id.ltMainContainer;
      LinearLayout ltMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltMainContainer == null) {
        break missingId;
      }

      id = R.id.ltSelectTeamContainer;
      LinearLayout ltSelectTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectTeamContainer == null) {
        break missingId;
      }

      id = R.id.ltTerms;
      LinearLayout ltTerms = ViewBindings.findChildViewById(rootView, id);
      if (ltTerms == null) {
        break missingId;
      }

      id = R.id.elrafenLogoImageView;
      ImageView elrafenLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (elrafenLogoImageView == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      GMTextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      GMTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.txt_year;
      GMTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and runs only after all fifteen lookups succeed.
      return new ForgotPasswordScreenBinding((RelativeLayout) rootView, btnSelectTeam, btnSend,
          lbBackToLoginFromInput, lbSelectTeam, logoImageView, ltLogo, ltMainContainer,
          ltSelectTeamContainer, ltTerms, elrafenLogoImageView, txtEmail, txtPolicy, txtTerms,
          txtYear, waitingBackgroundView);
    }
    // getResourceName turns the int id into a package:type/entry string; only the first missing
    // view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
