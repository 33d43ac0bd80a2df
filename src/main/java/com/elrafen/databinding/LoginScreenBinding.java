/*
 * Binds the login_screen layout to typed fields: one for the root RelativeLayout and one for each
 * of 28 required child views. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up every child by resource id in a fixed order and calls the private constructor only
 * when all of them are found. If any lookup comes back empty, bind throws a NullPointerException
 * naming the first missing id, so a binding never holds a null view.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class LoginScreenBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed as RelativeLayout because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names are camel-case forms of the layout ids. For example, email_group becomes
   * emailGroup and txt_year becomes txtYear.
   */
  @NonNull
  public final ODButton btnLogIn;

  @NonNull
  public final AppCompatCheckBox chkEnableTouchID;

  @NonNull
  public final AppCompatCheckBox chkRemember;

  @NonNull
  public final RelativeLayout emailGroup;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgRegionSpinner;

  @NonNull
  public final ODTextView lblInstruction;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltFragmentContainer;

  @NonNull
  public final LinearLayout ltInput;

  @NonNull
  public final LinearLayout ltLogo;

  @NonNull
  public final LinearLayout ltRegionLoad;

  @NonNull
  public final LinearLayout ltRegionSelector;

  @NonNull
  public final LinearLayout ltTerms;

  @NonNull
  public final RelativeLayout ltTouchID;

  @NonNull
  public final ODButton needHelpBtn;

  @NonNull
  public final ImageView elrafenLogoImageView;

  @NonNull
  public final ODTextView tvAppVersion;

  @NonNull
  public final ODTextView tvEnvironment;

  /**
   * The binding only holds references to the input fields. Reading or checking their text is left
   * to callers.
   */
  @NonNull
  public final ODEditText txtEmail;

  @NonNull
  public final ODTextView txtForgotPassword;

  @NonNull
  public final ODEditText txtPassword;

  @NonNull
  public final ODTextView txtPolicy;

  /**
   * Declared as a plain TextView, unlike the other labels, so only standard TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView txtRegionName;

  @NonNull
  public final ODTextView txtTerms;

  @NonNull
  public final ODTextView txtYear;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Private, so instances come only from bind, after every view has been found; each argument is
   * therefore non-null.
   */
  private LoginScreenBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnLogIn,
      @NonNull AppCompatCheckBox chkEnableTouchID, @NonNull AppCompatCheckBox chkRemember,
      @NonNull RelativeLayout emailGroup, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imgRegionSpinner, @NonNull ODTextView lblInstruction,
      @NonNull ImageView logoImageView, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltFragmentContainer, @NonNull LinearLayout ltInput,
      @NonNull LinearLayout ltLogo, @NonNull LinearLayout ltRegionLoad,
      @NonNull LinearLayout ltRegionSelector, @NonNull LinearLayout ltTerms,
      @NonNull RelativeLayout ltTouchID, @NonNull ODButton needHelpBtn,
      @NonNull ImageView elrafenLogoImageView, @NonNull ODTextView tvAppVersion,
      @NonNull ODTextView tvEnvironment, @NonNull ODEditText txtEmail,
      @NonNull ODTextView txtForgotPassword, @NonNull ODEditText txtPassword,
      @NonNull ODTextView txtPolicy, @NonNull TextView txtRegionName,
      @NonNull ODTextView txtTerms, @NonNull ODTextView txtYear,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.chkEnableTouchID = chkEnableTouchID;
    this.chkRemember = chkRemember;
    this.emailGroup = emailGroup;
    this.fragmentContainer = fragmentContainer;
    this.imgRegionSpinner = imgRegionSpinner;
    this.lblInstruction = lblInstruction;
    this.logoImageView = logoImageView;
    this.ltContent = ltContent;
    this.ltFragmentContainer = ltFragmentContainer;
    this.ltInput = ltInput;
    this.ltLogo = ltLogo;
    this.ltRegionLoad = ltRegionLoad;
    this.ltRegionSelector = ltRegionSelector;
    this.ltTerms = ltTerms;
    this.ltTouchID = ltTouchID;
    this.needHelpBtn = needHelpBtn;
    this.elrafenLogoImageView = elrafenLogoImageView;
    this.tvAppVersion = tvAppVersion;
    this.tvEnvironment = tvEnvironment;
    this.txtEmail = txtEmail;
    this.txtForgotPassword = txtForgotPassword;
    this.txtPassword = txtPassword;
    this.txtPolicy = txtPolicy;
    this.txtRegionName = txtRegionName;
    this.txtTerms = txtTerms;
    this.txtYear = txtYear;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, and the result is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. If it did, inflate would return the parent instead of the
    // layout's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.login_screen, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so both paths are
    // checked the same way.
    return bind(root);
  }

  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a failed lookup it names
    // exactly the view that was missing.
    int id;
    // Labelled block: any break skips the return and falls through to the exception below. Only a
    // run in which every lookup succeeds reaches the constructor.
    missingId: {
      // Each step sets id first, then searches below rootView, and stops at the first null.
      id = R.id.btnLogIn;
      ODButton btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.chkEnableTouchID;
      AppCompatCheckBox chkEnableTouchID = ViewBindings.findChildViewById(rootView, id);
      if (chkEnableTouchID == null) {
        break missingId;
      }

      id = R.id.chkRemember;
      AppCompatCheckBox chkRemember = ViewBindings.findChildViewById(rootView, id);
      if (chkRemember == null) {
        break missingId;
      }

      id = R.id.email_group;
      RelativeLayout emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      // The lookup is generic, so the declared local type decides the view class. A view of
      // another class under this id fails with a ClassCastException instead of the missing-id
      // error.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgRegionSpinner;
      ImageView imgRegionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgRegionSpinner == null) {
        break missingId;
      }

      id = R.id.lblInstruction;
      ODTextView lblInstruction = ViewBindings.findChildViewById(rootView, id);
      if (lblInstruction == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltFragmentContainer;
      LinearLayout ltFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ltInput;
      LinearLayout ltInput = ViewBindings.findChildViewById(rootView, id);
      if (ltInput == null) {
        break missingId;
      }

      id = R.id.ltLogo;
      LinearLayout ltLogo = ViewBindings.findChildViewById(rootView, id);
      if (ltLogo == null) {
        break missingId;
      }

      id = R.id.ltRegionLoad;
      LinearLayout ltRegionLoad = ViewBindings.findChildViewById(rootView, id);
      if (ltRegionLoad == null) {
        break missingId;
      }

      id = R.id.ltRegionSelector;
      LinearLayout ltRegionSelector = ViewBindings.findChildViewById(rootView, id);
      if (ltRegionSelector == null) {
        break missingId;
      }

      id = R.id.ltTerms;
      LinearLayout ltTerms = ViewBindings.findChildViewById(rootView, id);
      if (ltTerms == null) {
        break missingId;
      }

      id = R.id.ltTouchID;
      RelativeLayout ltTouchID = ViewBindings.findChildViewById(rootView, id);
      if (ltTouchID == null) {
        break missingId;
      }

      id = R.id.needHelpBtn;
      ODButton needHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (needHelpBtn == null) {
        break missingId;
      }

      id = R.id.elrafenLogoImageView;
      ImageView elrafenLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (elrafenLogoImageView == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      ODTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvEnvironment;
      ODTextView tvEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironment == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      ODTextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      ODEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      ODTextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txtRegionName;
      TextView txtRegionName = ViewBindings.findChildViewById(rootView, id);
      if (txtRegionName == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      ODTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.txt_year;
      ODTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // This is the last required view. Getting past this check means all 28 children were found.
      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout throws a
      // ClassCastException here.
      return new LoginScreenBinding((RelativeLayout) rootView, btnLogIn, chkEnableTouchID,
          chkRemember, emailGroup, fragmentContainer, imgRegionSpinner, lblInstruction, logoImageView,
          ltContent, ltFragmentContainer, ltInput, ltLogo, ltRegionLoad, ltRegionSelector, ltTerms,
          ltTouchID, needHelpBtn, elrafenLogoImageView, tvAppVersion, tvEnvironment, txtEmail,
          txtForgotPassword, txtPassword, txtPolicy, txtRegionName, txtTerms, txtYear,
          waitingBackgroundView);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message names the
    // view as the layout defines it.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
