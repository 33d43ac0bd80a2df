/*
 * Holds typed references to the views of the account_billing_summary_fm layout, so callers reach
 * them as fields rather than through repeated id lookups. Both inflate overloads inflate the
 * layout and pass the new tree to bind. bind can also be called directly on a tree inflated
 * elsewhere. It finds each required child by id and builds the instance through the private
 * constructor. It either returns an instance with every field set or throws, and the fields never
 * change afterwards.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.finance.view.FinanceTotalView;
import com.elrafen.finance.view.FinancialListView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class AccountBillingSummaryFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final FinanceTotalView financeTotalView;

  @NonNull
  public final FinanceAccountLedgerView financeView;

  @NonNull
  public final FinancialListView financialList;

  @NonNull
  public final TextView latestFailedPayment;

  @NonNull
  public final LinearLayout llAccountInfo;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNoItem;

  @NonNull
  public final TextView txtReminder;

  /**
   * Private, so instances come only from bind after every view has been checked; the arguments are
   * stored as given with no further checks.
   */
  private AccountBillingSummaryFmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AvatarIndicatorImageGroupView avatar,
      @NonNull FinanceTotalView financeTotalView, @NonNull FinanceAccountLedgerView financeView,
      @NonNull FinancialListView financialList, @NonNull TextView latestFailedPayment,
      @NonNull LinearLayout llAccountInfo, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull CollapsingToolbarLayout mCollapsingToolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtName,
      @NonNull TextView txtNoItem, @NonNull TextView txtReminder) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.financeTotalView = financeTotalView;
    this.financeView = financeView;
    this.financialList = financialList;
    this.latestFailedPayment = latestFailedPayment;
    this.llAccountInfo = llAccountInfo;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.mCollapsingToolbar = mCollapsingToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtName = txtName;
    this.txtNoItem = txtNoItem;
    this.txtReminder = txtReminder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToParent false lets LayoutInflater build layout params
    // for that parent's type without attaching. The call then returns the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.account_billing_summary_fm, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingSummaryFmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets a failed lookup jump to the throw below while id still holds the id
    // that failed. Finishing every lookup returns from inside the block, so the throw runs only on
    // a miss.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches rootView's descendants and casts the match to the declared
      // type. Lookups run in this fixed order, so if both app_bar_layout and avatar are absent,
      // the error names app_bar_layout.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.financeTotalView;
      FinanceTotalView financeTotalView = ViewBindings.findChildViewById(rootView, id);
      if (financeTotalView == null) {
        break missingId;
      }

      id = R.id.financeView;
      FinanceAccountLedgerView financeView = ViewBindings.findChildViewById(rootView, id);
      if (financeView == null) {
        break missingId;
      }

      id = R.id.financialList;
      FinancialListView financialList = ViewBindings.findChildViewById(rootView, id);
      if (financialList == null) {
        break missingId;
      }

      id = R.id.latestFailedPayment;
      TextView latestFailedPayment = ViewBindings.findChildViewById(rootView, id);
      if (latestFailedPayment == null) {
        break missingId;
      }

      id = R.id.llAccountInfo;
      LinearLayout llAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAccountInfo == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.mCollapsingToolbar;
      CollapsingToolbarLayout mCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNoItem;
      TextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      id = R.id.txtReminder;
      TextView txtReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtReminder == null) {
        break missingId;
      }

      // The cast means a tree whose root is not a CoordinatorLayout fails here with
      // ClassCastException, even when every child was found.
      return new AccountBillingSummaryFmBinding((CoordinatorLayout) rootView, appBarLayout, avatar,
          financeTotalView, financeView, financialList, latestFailedPayment, llAccountInfo,
          ltDataViewToolbar, mCollapsingToolbar, swipeRefreshLayout, txtName, txtNoItem,
          txtReminder);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
