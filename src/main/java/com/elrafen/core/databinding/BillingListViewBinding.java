/*
 * Binds the views of the billing_list_view layout to typed fields. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind looks up ten views below that root by
 * id and stops at the first one that is absent; otherwise it passes all of them, with the root, to
 * the private constructor. Callers that already hold an inflated tree can call bind directly and
 * skip inflate.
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
import com.elrafen.ondeck.ui.views.AccountBillingsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

/**
 * Instances come only from bind, which has checked every argument for null, so each public field
 * is non-null once an object exists.
 */
public final class BillingListViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so a layout whose root is another
   * view type fails there with ClassCastException.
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

  @NonNull
  public final LinearLayout lstAccounts;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final AccountBillingsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Private so that every instance is built by bind after its null checks.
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
    // Same as inflating with no parent: the root gets no layout parameters from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater uses parent only to build the root's
    // layout parameters and returns the layout root itself rather than the parent; attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.billing_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first missing
    // view's id. For example, with btnFilter present and btnMessage absent, the error names
    // btnMessage and the later views are never searched.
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
      AccountBillingsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new BillingListViewBinding((RelativeLayout) rootView, btnFilter, btnMessage, btnSort,
          btnToggle, chkAll, lstAccounts, ltAction, ltHeader, ltSortAction, searchView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
