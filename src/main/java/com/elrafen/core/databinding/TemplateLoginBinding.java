/*
 * Binds the views of the template_login layout to typed, final fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind resolves every required child by id, wraps the toolbar view in its own ToolbarBinding, and
 * builds the object through the private constructor. No field is reassigned after construction, so
 * the references stay tied to that one inflated tree. If any required id is absent, bind throws
 * rather than returning a partly filled object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TemplateLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CoordinatorLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout loginAppBar;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout loginFooter;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final MsTextView loginPrivacyPolicy;

  @NonNull
  public final LinearLayout loginServerInfo;

  @NonNull
  public final MsTextView loginServerName;

  @NonNull
  public final MsTextView loginTermCondition;

  /**
   * Unlike the other fields this holds a nested binding rather than a view, so the toolbar's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final ToolbarBinding loginToolbar;

  @NonNull
  public final ImageView loginTuLogo;

  private TemplateLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout loginAppBar, @NonNull LinearLayout loginContainer,
      @NonNull LinearLayout loginFooter, @NonNull ImageView loginLogo,
      @NonNull MsTextView loginPrivacyPolicy, @NonNull LinearLayout loginServerInfo,
      @NonNull MsTextView loginServerName, @NonNull MsTextView loginTermCondition,
      @NonNull ToolbarBinding loginToolbar, @NonNull ImageView loginTuLogo) {
    this.rootView = rootView;
    this.loginAppBar = loginAppBar;
    this.loginContainer = loginContainer;
    this.loginFooter = loginFooter;
    this.loginLogo = loginLogo;
    this.loginPrivacyPolicy = loginPrivacyPolicy;
    this.loginServerInfo = loginServerInfo;
    this.loginServerName = loginServerName;
    this.loginTermCondition = loginTermCondition;
    this.loginToolbar = loginToolbar;
    this.loginTuLogo = loginTuLogo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be generated from it, but attachment is always
    // false here and is done by hand below; both paths then end in bind.
    View root = inflater.inflate(R.layout.template_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A labeled block: each failed lookup breaks out to the lines after it, while success returns
    // from inside, so those lines run only on failure. If login_container and login_logo are both
    // absent, id still holds login_container at the break, so only that view is named.
    missingId: {
      id = R.id.login_appBar;
      AppBarLayout loginAppBar = ViewBindings.findChildViewById(rootView, id);
      if (loginAppBar == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_footer;
      LinearLayout loginFooter = ViewBindings.findChildViewById(rootView, id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_privacy_policy;
      MsTextView loginPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.login_server_info;
      LinearLayout loginServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginServerInfo == null) {
        break missingId;
      }

      id = R.id.login_server_name;
      MsTextView loginServerName = ViewBindings.findChildViewById(rootView, id);
      if (loginServerName == null) {
        break missingId;
      }

      id = R.id.login_termCondition;
      MsTextView loginTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (loginTermCondition == null) {
        break missingId;
      }

      id = R.id.login_toolbar;
      View loginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding before the remaining lookups continue;
      // anything that call throws is not caught here.
      ToolbarBinding binding_loginToolbar = ToolbarBinding.bind(loginToolbar);

      id = R.id.login_tu_logo;
      ImageView loginTuLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginTuLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type fails
      // with a ClassCastException even after every lookup succeeded.
      return new TemplateLoginBinding((CoordinatorLayout) rootView, loginAppBar, loginContainer,
          loginFooter, loginLogo, loginPrivacyPolicy, loginServerInfo, loginServerName,
          loginTermCondition, binding_loginToolbar, loginTuLogo);
    }
    // Converts the numeric id into its full resource name, so the message names the view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
