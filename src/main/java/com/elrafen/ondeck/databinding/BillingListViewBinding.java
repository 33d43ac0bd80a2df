/*
 * Gives typed access to the views of the billing_list_view layout: filter, message, sort and
 * toggle buttons, a select-all checkbox, a search view, a sort popup and three LinearLayouts.
 * inflate produces the root from the layout and passes it to bind, which resolves the ten required
 * children one by one and constructs the binding once every one is found. Lookup order is fixed,
 * so the exception raised on failure always names the earliest absent view in that order, and a
 * binding never exists with a null field.
 */
package com.elrafen.ondeck.databinding;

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

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.AccountBillingsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

/**
 * All references are final and non-null, set once in the private constructor from bind's results.
 */
public final class BillingListViewBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final CheckBox chkAll;

  /**
   * lstAccounts is a plain LinearLayout, not an adapter-backed list, so rows must be added to it
   * as child views.
   */
  @NonNull
  public final LinearLayout lstAccounts;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * The sort popup is itself a child of this layout, found by ID like the other views.
   */
  @NonNull
  public final AccountBillingsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private, so callers cannot skip the null checks in bind.
   */
  private BillingListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ODActionButtonView btnMessage,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll,
      @NonNull LinearLayout lstAccounts, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltHeader, @NonNull AccountBillingsSortPopupView ltSortAction,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnMessage = btnMessage;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lstAccounts = lstAccounts;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; the optional attach happens on the next lines, so
    // bind sees the inflated root.
    View root = inflater.inflate(R.layout.billing_list_view, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true but a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id first. A null result breaks out of the labelled block and
    // skips the return, leaving id on the ID that failed.
    missingId: {
      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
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

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lstAccounts;
      LinearLayout lstAccounts = ViewBindings.findChildViewById(rootView, id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      // The lookup is generic, so the result is typed by the variable it is assigned to, here the
      // custom popup view.
      AccountBillingsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. rootView must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new BillingListViewBinding((RelativeLayout) rootView, btnFilter, btnMessage, btnSort,
          btnToggle, chkAll, lstAccounts, ltAction, ltHeader, ltSortAction, searchView);
    }
    // Turns the failing ID into its resource name, so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
