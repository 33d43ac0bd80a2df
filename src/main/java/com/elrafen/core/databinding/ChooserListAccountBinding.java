/*
 * Binds the views of the chooser_list_account layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each required child by ID below that root, then passes them, with the root cast to
 * RelativeLayout, to the private constructor. A binding exists only when every lookup succeeded.
 * The first absent ID ends the work with a NullPointerException naming that ID, so no partly
 * filled binding is ever returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.integrate.ui.AccountsMembersListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTabCountButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances cannot change once built: every field is final and set once by the constructor, and
 * bind is the only way to create one.
 */
public final class ChooserListAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view passed to bind, not a child
   * found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a concrete list view class; if the layout's view under this ID is of another class,
   * the typed assignment in bind fails with a ClassCastException instead of yielding null.
   */
  @NonNull
  public final AccountsMembersListView accountsMembersListView;

  @NonNull
  public final ODTabCountButton btnAccount;

  /**
   * Held as a plain View, unlike most of the buttons, so bind accepts any view class under this ID
   * and callers must cast for anything beyond View methods.
   */
  @NonNull
  public final View btnAdd;

  @NonNull
  public final ODCompoundButton btnArchive;

  @NonNull
  public final ODCompoundButton btnDisplaySettings;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODTabCountButton btnMember;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODTabCountButton btnRegister;

  /**
   * Also a plain View, like btnAdd, so its concrete class is not checked when binding.
   */
  @NonNull
  public final View btnReload;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * A plain View as well, so bind does no type check on it.
   */
  @NonNull
  public final View btnUSASExportEscape;

  @NonNull
  public final ODCompoundButton btnUSASFilter;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final LinearLayout ltActionButtons;

  @NonNull
  public final LinearLayout ltCheckAll;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final RelativeLayout ltMainContent;

  @NonNull
  public final LinearLayout ltSearch;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout ltUSASButtons;

  @NonNull
  public final RelativeLayout ltUSASExport;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtFillForm;

  @NonNull
  public final ODTextView txtRegPackage;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private so that bindings come only from bind, which has already rejected every null; the
   * constructor stores the references without checking them again.
   */
  private ChooserListAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountsMembersListView accountsMembersListView, @NonNull ODTabCountButton btnAccount,
      @NonNull View btnAdd, @NonNull ODCompoundButton btnArchive,
      @NonNull ODCompoundButton btnDisplaySettings, @NonNull ODCompoundButton btnFilter,
      @NonNull ODTabCountButton btnMember, @NonNull ODIconButton btnMenu,
      @NonNull ODTabCountButton btnRegister, @NonNull View btnReload, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull View btnUSASExportEscape,
      @NonNull ODCompoundButton btnUSASFilter, @NonNull CheckBox chkAll,
      @NonNull LinearLayout ltActionButtons, @NonNull LinearLayout ltCheckAll,
      @NonNull RelativeLayout ltCount, @NonNull RelativeLayout ltHeader,
      @NonNull RelativeLayout ltMainContent, @NonNull LinearLayout ltSearch,
      @NonNull LinearLayout ltTab, @NonNull LinearLayout ltUSASButtons,
      @NonNull RelativeLayout ltUSASExport, @NonNull ODSearchView searchView,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtFillForm, @NonNull ODTextView txtRegPackage,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.accountsMembersListView = accountsMembersListView;
    this.btnAccount = btnAccount;
    this.btnAdd = btnAdd;
    this.btnArchive = btnArchive;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnFilter = btnFilter;
    this.btnMember = btnMember;
    this.btnMenu = btnMenu;
    this.btnRegister = btnRegister;
    this.btnReload = btnReload;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnUSASExportEscape = btnUSASExportEscape;
    this.btnUSASFilter = btnUSASFilter;
    this.chkAll = chkAll;
    this.ltActionButtons = ltActionButtons;
    this.ltCheckAll = ltCheckAll;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltMainContent = ltMainContent;
    this.ltSearch = ltSearch;
    this.ltTab = ltTab;
    this.ltUSASButtons = ltUSASButtons;
    this.ltUSASExport = ltUSASExport;
    this.searchView = searchView;
    this.txtCount = txtCount;
    this.txtFillForm = txtFillForm;
    this.txtRegPackage = txtRegPackage;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, narrowing the View return type of
   * ViewBinding.getRoot, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; because no parent is given, the inflater cannot
   * build LayoutParams for the root, so this call does not apply the layout_ attributes on the
   * layout's root.
   */
  @NonNull
  public static ChooserListAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can generate LayoutParams for the root;
   * attachToRoot is passed as false and attaching is done separately with addView, so bind always
   * receives the inflated root itself rather than the parent the inflater would otherwise return.
   */
  @NonNull
  public static ChooserListAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chooser_list_account, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced here;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the root of this layout and a RelativeLayout, or the cast before
   * the constructor call fails; its children are looked up in a fixed order.
   */
  @NonNull
  public static ChooserListAccountBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed and the error message can name it.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so the code after the
    // block runs only on failure. For example, if btnMenu is absent, id ends as R.id.btnMenu and
    // no later IDs are tried.
    missingId: {
      id = R.id.accountsMembersListView;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the ID.
      AccountsMembersListView accountsMembersListView = ViewBindings.findChildViewById(rootView, id);
      if (accountsMembersListView == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields; the order matters only for which ID is
      // reported when several are missing.
      id = R.id.btnAccount;
      ODTabCountButton btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      View btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      ODCompoundButton btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnDisplaySettings;
      ODCompoundButton btnDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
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

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUSASExportEscape;
      View btnUSASExportEscape = ViewBindings.findChildViewById(rootView, id);
      if (btnUSASExportEscape == null) {
        break missingId;
      }

      id = R.id.btnUSASFilter;
      ODCompoundButton btnUSASFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnUSASFilter == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.ltActionButtons;
      LinearLayout ltActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltActionButtons == null) {
        break missingId;
      }

      id = R.id.ltCheckAll;
      LinearLayout ltCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ltCheckAll == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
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

      id = R.id.ltSearch;
      LinearLayout ltSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltSearch == null) {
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

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter order, since neighbours such as btnArchive, btnDisplaySettings and btnFilter
      // share a type and a swap would still compile.
      return new ChooserListAccountBinding((RelativeLayout) rootView, accountsMembersListView,
          btnAccount, btnAdd, btnArchive, btnDisplaySettings, btnFilter, btnMember, btnMenu,
          btnRegister, btnReload, btnSort, btnToggle, btnUSASExportEscape, btnUSASFilter, chkAll,
          ltActionButtons, ltCheckAll, ltCount, ltHeader, ltMainContent, ltSearch, ltTab,
          ltUSASButtons, ltUSASExport, searchView, txtCount, txtFillForm, txtRegPackage, txtTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows the layout's ID name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the missing ID's name; nothing is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
