/*
 * Gives typed access to the views of the account_detail_fm layout. inflate loads the layout and
 * passes its root to bind, which looks up each required child by ID and builds the binding, or
 * throws naming the first child it cannot find. All fields are final and set once in the private
 * constructor, so an instance can only come from inflate or bind. The root must be a
 * RelativeLayout holding a menu button, a FinanceAccountLedgerView, a scroll view, header,
 * content, navigation and right-panel layouts, and four tab buttons.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

/**
 * Holds non-null references to the views found under one inflated root. Callers reach the root
 * itself only through getRoot.
 */
public final class AccountDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final FinanceAccountLedgerView financeView;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODTabBarButton tabContactInfo;

  @NonNull
  public final ODTabBarButton tabMembers;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabSettings;

  /**
   * Private, so every instance has passed bind's null checks for all eleven views.
   */
  private AccountDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull FinanceAccountLedgerView financeView, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltRightPanel, @NonNull ScrollView scrollView,
      @NonNull ODTabBarButton tabContactInfo, @NonNull ODTabBarButton tabMembers,
      @NonNull ODTabBarButton tabNotes, @NonNull ODTabBarButton tabSettings) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.financeView = financeView;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.scrollView = scrollView;
    this.tabContactInfo = tabContactInfo;
    this.tabMembers = tabMembers;
    this.tabNotes = tabNotes;
    this.tabSettings = tabSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Attaching is done by hand below, so bind always
    // receives the inflated root rather than the parent, while the parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.account_detail_fm, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. A null result breaks out of the labelled
    // block and skips the return, so id names the first missing view in this fixed order.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.financeView;
      FinanceAccountLedgerView financeView = ViewBindings.findChildViewById(rootView, id);
      if (financeView == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabContactInfo;
      ODTabBarButton tabContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabContactInfo == null) {
        break missingId;
      }

      id = R.id.tabMembers;
      ODTabBarButton tabMembers = ViewBindings.findChildViewById(rootView, id);
      if (tabMembers == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabSettings;
      ODTabBarButton tabSettings = ViewBindings.findChildViewById(rootView, id);
      if (tabSettings == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new AccountDetailFmBinding((RelativeLayout) rootView, btnMenu, financeView, ltContent,
          ltHeader, ltNavigation, ltRightPanel, scrollView, tabContactInfo, tabMembers, tabNotes,
          tabSettings);
    }
    // getResourceName turns the numeric ID back into its resource name, so the message says which
    // view is absent; for example, a layout without financeView reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
