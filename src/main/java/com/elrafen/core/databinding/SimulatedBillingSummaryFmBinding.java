/*
 * Binds the views of the simulated_billing_summary_fm layout, whose root is a CoordinatorLayout.
 * Its children include an AppBarLayout, a CollapsingToolbarLayout, filter and sort buttons, a
 * search field, a finance header, a list, a total view, and text views for balance, overdue,
 * projected and unapplied amounts with their titles. Callers inflate through either inflate
 * overload or pass an existing root to bind, so all paths converge on bind. bind looks up
 * twenty-one children in order and builds the binding only when each is found. Otherwise it throws
 * a NullPointerException that names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceTotalView;
import com.elrafen.finance.view.FinancialListView;
import com.elrafen.finance.view.SimulateFinanceHeader;
import com.elrafen.mainset.ui.widget.MsEditText;

public final class SimulatedBillingSummaryFmBinding implements ViewBinding {
  /**
   * The CoordinatorLayout returned by getRoot. It is set by casting the view handed to bind, not
   * by a lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView balanceDue;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ImageButton btnSort;

  @NonNull
  public final FinanceTotalView financeTotalView;

  @NonNull
  public final FinancialListView financialList;

  @NonNull
  public final MsEditText inputSearch;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbar;

  @NonNull
  public final TextView onSimulatedDate;

  @NonNull
  public final TextView overDue;

  @NonNull
  public final TextView projectedCharges;

  @NonNull
  public final TextView projectedPayments;

  @NonNull
  public final SimulateFinanceHeader simulateFinanceHeader;

  @NonNull
  public final TextView titleBalance;

  @NonNull
  public final TextView titleOver;

  @NonNull
  public final TextView titleProjectedCharges;

  @NonNull
  public final TextView titleProjectedPayments;

  @NonNull
  public final TextView titleUnapplied;

  @NonNull
  public final TextView txtNoItem;

  @NonNull
  public final TextView unappliedPayment;

  /**
   * Private. bind is its sole caller in this class and passes only views it has already checked
   * for null.
   */
  private SimulatedBillingSummaryFmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView balanceDue,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSort,
      @NonNull FinanceTotalView financeTotalView, @NonNull FinancialListView financialList,
      @NonNull MsEditText inputSearch, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull CollapsingToolbarLayout mCollapsingToolbar, @NonNull TextView onSimulatedDate,
      @NonNull TextView overDue, @NonNull TextView projectedCharges,
      @NonNull TextView projectedPayments, @NonNull SimulateFinanceHeader simulateFinanceHeader,
      @NonNull TextView titleBalance, @NonNull TextView titleOver,
      @NonNull TextView titleProjectedCharges, @NonNull TextView titleProjectedPayments,
      @NonNull TextView titleUnapplied, @NonNull TextView txtNoItem,
      @NonNull TextView unappliedPayment) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.balanceDue = balanceDue;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.financeTotalView = financeTotalView;
    this.financialList = financialList;
    this.inputSearch = inputSearch;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.mCollapsingToolbar = mCollapsingToolbar;
    this.onSimulatedDate = onSimulatedDate;
    this.overDue = overDue;
    this.projectedCharges = projectedCharges;
    this.projectedPayments = projectedPayments;
    this.simulateFinanceHeader = simulateFinanceHeader;
    this.titleBalance = titleBalance;
    this.titleOver = titleOver;
    this.titleProjectedCharges = titleProjectedCharges;
    this.titleProjectedPayments = titleProjectedPayments;
    this.titleUnapplied = titleUnapplied;
    this.txtNoItem = txtNoItem;
    this.unappliedPayment = unappliedPayment;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the CoordinatorLayout without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulatedBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulatedBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent while still returning the root itself. Because attaching is done afterwards with
    // addView, a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.simulated_billing_summary_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then verifies the new tree, so a layout missing any required id fails here rather than
    // at a later field access.
    return bind(root);
  }

  @NonNull
  public static SimulatedBillingSummaryFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup jumps straight to the throw with id unchanged. For example, if
    // appBarLayout and balanceDue are found but btnFilter is not, id is R.id.btnFilter, the next
    // eighteen lookups are skipped, and the message names btnFilter's resource.
    missingId: {
      // The only lookup whose id spelling differs from its field name, so the layout must declare
      // app_bar_layout for appBarLayout to resolve.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.balanceDue;
      TextView balanceDue = ViewBindings.findChildViewById(rootView, id);
      if (balanceDue == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.financeTotalView;
      FinanceTotalView financeTotalView = ViewBindings.findChildViewById(rootView, id);
      if (financeTotalView == null) {
        break missingId;
      }

      id = R.id.financialList;
      FinancialListView financialList = ViewBindings.findChildViewById(rootView, id);
      if (financialList == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      MsEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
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

      id = R.id.onSimulatedDate;
      TextView onSimulatedDate = ViewBindings.findChildViewById(rootView, id);
      if (onSimulatedDate == null) {
        break missingId;
      }

      id = R.id.overDue;
      TextView overDue = ViewBindings.findChildViewById(rootView, id);
      if (overDue == null) {
        break missingId;
      }

      id = R.id.projectedCharges;
      TextView projectedCharges = ViewBindings.findChildViewById(rootView, id);
      if (projectedCharges == null) {
        break missingId;
      }

      id = R.id.projectedPayments;
      TextView projectedPayments = ViewBindings.findChildViewById(rootView, id);
      if (projectedPayments == null) {
        break missingId;
      }

      id = R.id.simulateFinanceHeader;
      // Custom view types such as this one are matched by id and then cast on assignment. A layout
      // element of a different class throws ClassCastException here, not the missing-view error.
      SimulateFinanceHeader simulateFinanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (simulateFinanceHeader == null) {
        break missingId;
      }

      id = R.id.titleBalance;
      TextView titleBalance = ViewBindings.findChildViewById(rootView, id);
      if (titleBalance == null) {
        break missingId;
      }

      id = R.id.titleOver;
      TextView titleOver = ViewBindings.findChildViewById(rootView, id);
      if (titleOver == null) {
        break missingId;
      }

      id = R.id.titleProjectedCharges;
      TextView titleProjectedCharges = ViewBindings.findChildViewById(rootView, id);
      if (titleProjectedCharges == null) {
        break missingId;
      }

      id = R.id.titleProjectedPayments;
      TextView titleProjectedPayments = ViewBindings.findChildViewById(rootView, id);
      if (titleProjectedPayments == null) {
        break missingId;
      }

      id = R.id.titleUnapplied;
      TextView titleUnapplied = ViewBindings.findChildViewById(rootView, id);
      if (titleUnapplied == null) {
        break missingId;
      }

      id = R.id.txtNoItem;
      TextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      id = R.id.unappliedPayment;
      TextView unappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (unappliedPayment == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all lookups succeed. A different root
      // type throws ClassCastException instead of the missing-view error.
      return new SimulatedBillingSummaryFmBinding((CoordinatorLayout) rootView, appBarLayout,
          balanceDue, btnFilter, btnSort, financeTotalView, financialList, inputSearch,
          ltDataViewToolbar, mCollapsingToolbar, onSimulatedDate, overDue, projectedCharges,
          projectedPayments, simulateFinanceHeader, titleBalance, titleOver, titleProjectedCharges,
          titleProjectedPayments, titleUnapplied, txtNoItem, unappliedPayment);
    }
    // Reached only on the break path. getResourceName turns the numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
