/*
 * Binds the account_fm layout to typed references for its twenty required child views, held in
 * final public fields so callers skip repeated ID lookups. Either inflate overload inflates the
 * layout and hands its root to bind. bind finds each child by ID in a fixed order and stops at the
 * first one that is absent. When every child is found, bind builds the instance through the
 * private constructor. getRoot returns the RelativeLayout at the top of the layout, which the
 * caller places on screen.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCenterAlignBorderButton;
import com.elrafen.ondeck.ui.views.AccountsMembersView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabCountButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountFmBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the view it is given to
   * RelativeLayout, so binding a view of another type fails with a ClassCastException before this
   * field is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and non-null. The constructor is private and reached only
   * from bind, after that view's lookup returned a non-null result.
   */
  @NonNull
  public final AccountsMembersView accountsMembersView;

  @NonNull
  public final ODTabCountButton btnAccount;

  @NonNull
  public final GMCenterAlignBorderButton btnArchive;

  @NonNull
  public final ODTabCountButton btnMember;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODTabCountButton btnRegister;

  /**
   * Declared as plain View, so only View methods are available without a cast, and the lookup
   * accepts any view class registered under this ID.
   */
  @NonNull
  public final View btnReload;

  @NonNull
  public final View btnUSASExportEscape;

  @NonNull
  public final LinearLayout ltActionButtons;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final RelativeLayout ltMainContent;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltUSASButtons;

  @NonNull
  public final RelativeLayout ltUSASExport;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtFillForm;

  @NonNull
  public final ODTextView txtRegPackage;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so every instance comes from bind. It stores the arguments exactly as given and does
   * no checking of its own.
   */
  private AccountFmBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsMembersView accountsMembersView, @NonNull ODTabCountButton btnAccount,
      @NonNull GMCenterAlignBorderButton btnArchive, @NonNull ODTabCountButton btnMember,
      @NonNull ODIconButton btnMenu, @NonNull ODTabCountButton btnRegister, @NonNull View btnReload,
      @NonNull View btnUSASExportEscape, @NonNull LinearLayout ltActionButtons,
      @NonNull RelativeLayout ltCount, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull RelativeLayout ltHeader, @NonNull RelativeLayout ltMainContent,
      @NonNull LinearLayout ltTab, @NonNull LinearLayout ltUSASButtons,
      @NonNull RelativeLayout ltUSASExport, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtFillForm, @NonNull ODTextView txtRegPackage,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.accountsMembersView = accountsMembersView;
    this.btnAccount = btnAccount;
    this.btnArchive = btnArchive;
    this.btnMember = btnMember;
    this.btnMenu = btnMenu;
    this.btnRegister = btnRegister;
    this.btnReload = btnReload;
    this.btnUSASExportEscape = btnUSASExportEscape;
    this.ltActionButtons = ltActionButtons;
    this.ltCount = ltCount;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.ltMainContent = ltMainContent;
    this.ltTab = ltTab;
    this.ltUSASButtons = ltUSASButtons;
    this.ltUSASExport = ltUSASExport;
    this.txtCount = txtCount;
    this.txtFillForm = txtFillForm;
    this.txtRegPackage = txtRegPackage;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same root instance on every call: the view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static AccountFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build LayoutParams for the root, but always attaches
    // false. With true, inflate would return parent rather than the layout root, and bind would
    // then search the wrong tree and cast the parent.
    View root = inflater.inflate(R.layout.account_fm, parent, false);
    // Attachment is done by hand instead, so parent must be non-null whenever attachToParent is
    // true or addView throws a NullPointerException. For example, inflate(inflater, container,
    // true) adds the root as container's last child and still binds the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFmBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a check breaks out of the labelled block it
    // still names the view that was missing.
    int id;
    // Each lookup either falls through to the next one or breaks to the error path. Lookups run in
    // field order, so if several views are missing, only the first in that order (starting with
    // accountsMembersView) is reported.
    missingId: {
      id = R.id.accountsMembersView;
      // Searches rootView's descendants for the ID. The result is assigned to the declared type
      // with no check here, so a view of another class under this ID surfaces as a
      // ClassCastException at this assignment.
      AccountsMembersView accountsMembersView = ViewBindings.findChildViewById(rootView, id);
      if (accountsMembersView == null) {
        break missingId;
      }

      id = R.id.btnAccount;
      ODTabCountButton btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      GMCenterAlignBorderButton btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnMember;
      ODTabCountButton btnMember = ViewBindings.findChildViewById(rootView, id);
      if (btnMember == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      ODTabCountButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnReload;
      View btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnUSASExportEscape;
      View btnUSASExportEscape = ViewBindings.findChildViewById(rootView, id);
      if (btnUSASExportEscape == null) {
        break missingId;
      }

      id = R.id.ltActionButtons;
      LinearLayout ltActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltActionButtons == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMainContent;
      RelativeLayout ltMainContent = ViewBindings.findChildViewById(rootView, id);
      if (ltMainContent == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.ltUSASButtons;
      LinearLayout ltUSASButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltUSASButtons == null) {
        break missingId;
      }

      id = R.id.ltUSASExport;
      RelativeLayout ltUSASExport = ViewBindings.findChildViewById(rootView, id);
      if (ltUSASExport == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtFillForm;
      ODTextView txtFillForm = ViewBindings.findChildViewById(rootView, id);
      if (txtFillForm == null) {
        break missingId;
      }

      id = R.id.txtRegPackage;
      ODTextView txtRegPackage = ViewBindings.findChildViewById(rootView, id);
      if (txtRegPackage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root cast requires the layout's top
      // element to be a RelativeLayout.
      return new AccountFmBinding((RelativeLayout) rootView, accountsMembersView, btnAccount,
          btnArchive, btnMember, btnMenu, btnRegister, btnReload, btnUSASExportEscape,
          ltActionButtons, ltCount, ltDataViewToolbar, ltHeader, ltMainContent, ltTab,
          ltUSASButtons, ltUSASExport, txtCount, txtFillForm, txtRegPackage, txtTitle);
    }
    // Runs only after a break, with id still set to the failed lookup. getResourceName turns the
    // numeric ID into its package:type/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout variant lacking any one of these IDs cannot be
    // bound by this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
