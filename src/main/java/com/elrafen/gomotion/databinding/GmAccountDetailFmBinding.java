/*
 * Gives typed, non-null references to the views of the gm_account_detail_fm layout, so callers
 * need no id lookups of their own. Both inflate overloads turn the layout resource into a view
 * tree and hand its root to bind, which looks up fifteen child views by id in a fixed order. Only
 * when every lookup succeeds does bind call the private constructor, which stores the views in
 * final fields. Otherwise bind throws NullPointerException naming the first id it could not find.
 * An instance therefore always refers to one inflated tree with all fifteen views present.
 */
package com.elrafen.gomotion.databinding;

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
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;

public final class GmAccountDetailFmBinding implements ViewBinding {
  /**
   * Top of the bound tree, cast to RelativeLayout in bind and exposed through getRoot, which
   * narrows the View type that ViewBinding declares.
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
  public final ODTabScrollView scrollTab;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODTabBarButton tabAgreements;

  @NonNull
  public final ODTabBarButton tabBooking;

  @NonNull
  public final ODTabBarButton tabClassMembers;

  @NonNull
  public final ODTabBarButton tabContactInfo;

  @NonNull
  public final ODTabBarButton tabMembers;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabSettings;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument against null.
   */
  private GmAccountDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull FinanceAccountLedgerView financeView,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltRightPanel,
      @NonNull ODTabScrollView scrollTab, @NonNull ScrollView scrollView,
      @NonNull ODTabBarButton tabAgreements, @NonNull ODTabBarButton tabBooking,
      @NonNull ODTabBarButton tabClassMembers, @NonNull ODTabBarButton tabContactInfo,
      @NonNull ODTabBarButton tabMembers, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabSettings) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.financeView = financeView;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.scrollTab = scrollTab;
    this.scrollView = scrollView;
    this.tabAgreements = tabAgreements;
    this.tabBooking = tabBooking;
    this.tabClassMembers = tabClassMembers;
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
  public static GmAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to resolve the root element's layout_
    // attributes against, so the caller must supply layout parameters when it adds the root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, which keeps the returned View as the
    // layout's own root; with true, LayoutInflater would return the parent instead. The parent,
    // when given, still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.gm_account_detail_fm, parent, false);
    // A non-null parent is required when attachToParent is true; with a null parent, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmAccountDetailFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that failed.
    // Lookups run in the order shown: if tabBooking and tabNotes are both absent, the error names
    // tabBooking. ViewBindings.findChildViewById searches the children of rootView, not rootView
    // itself.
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

      id = R.id.scrollTab;
      ODTabScrollView scrollTab = ViewBindings.findChildViewById(rootView, id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabAgreements;
      ODTabBarButton tabAgreements = ViewBindings.findChildViewById(rootView, id);
      if (tabAgreements == null) {
        break missingId;
      }

      id = R.id.tabBooking;
      ODTabBarButton tabBooking = ViewBindings.findChildViewById(rootView, id);
      if (tabBooking == null) {
        break missingId;
      }

      id = R.id.tabClassMembers;
      ODTabBarButton tabClassMembers = ViewBindings.findChildViewById(rootView, id);
      if (tabClassMembers == null) {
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

      // Reached only after all fifteen lookups returned non-null. The cast requires the layout's
      // root element to be a RelativeLayout; any other root type throws ClassCastException here
      // rather than the missing-view error.
      return new GmAccountDetailFmBinding((RelativeLayout) rootView, btnMenu, financeView,
          ltContent, ltHeader, ltNavigation, ltRightPanel, scrollTab, scrollView, tabAgreements,
          tabBooking, tabClassMembers, tabContactInfo, tabMembers, tabNotes, tabSettings);
    }
    // Turns the numeric id into its resource name, for example
    // "com.elrafen.gomotion:id/tabNotes". The error then names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
