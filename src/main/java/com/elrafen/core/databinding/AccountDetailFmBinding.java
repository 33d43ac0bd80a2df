/*
 * Connects the account_detail_fm layout to typed, final references for its header, navigation
 * tabs, menu button, scroll area and finance ledger view. Either inflate overload builds the view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up each required
 * view by id beneath that root and passes all of them, with the root cast to RelativeLayout, to
 * the private constructor. If any lookup fails, no binding is built and a NullPointerException
 * names the missing id.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

public final class AccountDetailFmBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns this same object, so callers attach or display it, not
   * a child.
   */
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
  public final ODTabBarButton tabGuardians;

  @NonNull
  public final ODTabBarButton tabMedical;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabSettings;

  /**
   * Private, so bind is the only way to create an instance, and every field has already passed its
   * null check there.
   */
  private AccountDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull FinanceAccountLedgerView financeView, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltRightPanel, @NonNull ScrollView scrollView,
      @NonNull ODTabBarButton tabContactInfo, @NonNull ODTabBarButton tabGuardians,
      @NonNull ODTabBarButton tabMedical, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabSettings) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.financeView = financeView;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.scrollView = scrollView;
    this.tabContactInfo = tabContactInfo;
    this.tabGuardians = tabGuardians;
    this.tabMedical = tabMedical;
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
    // With no parent and no attach request, the caller gets a detached tree and must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so the inflater hands back the
    // layout's own root rather than the parent. The parent is still passed in, and any attaching
    // is done separately by the addView call below.
    View root = inflater.inflate(R.layout.account_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups whether or not the root was attached, so a layout missing a view fails
    // here in either case.
    return bind(root);
  }

  @NonNull
  public static AccountDetailFmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends the lookup
    // and its id is reported.
    int id;
    // A break out of this labeled block skips the return and lands at the throw, with id still
    // holding the last id tried. For example, if tabMedical is absent, id is R.id.tabMedical when
    // control reaches the error message.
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

      id = R.id.tabGuardians;
      ODTabBarButton tabGuardians = ViewBindings.findChildViewById(rootView, id);
      if (tabGuardians == null) {
        break missingId;
      }

      id = R.id.tabMedical;
      ODTabBarButton tabMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMedical == null) {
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

      // The root must be a RelativeLayout; a different root type fails this cast with a
      // ClassCastException, not the missing-view error.
      return new AccountDetailFmBinding((RelativeLayout) rootView, btnMenu, financeView, ltContent,
          ltHeader, ltNavigation, ltRightPanel, scrollView, tabContactInfo, tabGuardians, tabMedical,
          tabNotes, tabSettings);
    }
    // Converts the numeric id into its resource name so the message reads as the layout's id, not
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
