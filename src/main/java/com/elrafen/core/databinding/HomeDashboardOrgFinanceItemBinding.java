/*
 * Builds a typed handle over the inflated home_dashboard_org_finance_item layout so callers can
 * reach its chart, toggles, labels, rows and simulation fields without their own lookups. Each
 * inflate overload creates the view tree and passes its root to bind, which looks up every
 * required child by id, in declaration order, and hands all of them to the private constructor. If
 * any lookup comes back null, bind stops at that view and throws with the view's resource name.
 * The binding only stores references; callers fill and show the views through its public fields
 * and getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.widgets.OrgFinanceBarChart;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds one final reference per bound child plus the root, all set once in the constructor and
 * never reassigned, so a binding stays tied to the single view tree it was built from.
 */
public final class HomeDashboardOrgFinanceItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as ODBoundView because bind casts the root to that type;
   * getRoot returns it.
   */
  @NonNull
  private final ODBoundView rootView;

  @NonNull
  public final OrgFinanceBarChart chart;

  @NonNull
  public final ImageView chartToggle;

  @NonNull
  public final View dividerBalance;

  @NonNull
  public final View dividerBalance1;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ODTextView lblBalance1;

  @NonNull
  public final ODTextView lblBalance2;

  @NonNull
  public final ODTextView lblOverdue;

  @NonNull
  public final ODTextView lblOverdue1;

  @NonNull
  public final LinearLayout ltBalance1;

  @NonNull
  public final LinearLayout ltBalance2;

  @NonNull
  public final LinearLayout ltChartHeader;

  @NonNull
  public final LinearLayout ltOverdue;

  @NonNull
  public final LinearLayout ltOverdue1;

  @NonNull
  public final LinearLayout ltSimulationHeader;

  @NonNull
  public final LinearLayout ltSimulationValue;

  @NonNull
  public final LinearLayout ltViewBilling;

  @NonNull
  public final ImageView toggleSimulation;

  @NonNull
  public final ODTextView tvBalance;

  @NonNull
  public final ODTextView tvOverdue;

  @NonNull
  public final ODTextView tvPaymentTime;

  @NonNull
  public final ODTextView tvSimulatedBalance;

  @NonNull
  public final ODTextView tvSimulatedChargeLabel;

  @NonNull
  public final ODTextView tvSimulatedCharges;

  @NonNull
  public final ODTextView tvSimulatedOverdue;

  @NonNull
  public final ODTextView tvSimulatedPayments;

  @NonNull
  public final ODTextView tvTotalCharges;

  @NonNull
  public final ODTextView tvTotalPayments;

  @NonNull
  public final ODTextView txtTimeSimulation;

  /**
   * Refers to the same object as rootView, since bind passes the root cast as ODBoundView for both
   * arguments.
   */
  @NonNull
  public final ODBoundView vBoundedView;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private HomeDashboardOrgFinanceItemBinding(@NonNull ODBoundView rootView,
      @NonNull OrgFinanceBarChart chart, @NonNull ImageView chartToggle,
      @NonNull View dividerBalance, @NonNull View dividerBalance1, @NonNull ImageView imgIcon,
      @NonNull ODTextView lblBalance1, @NonNull ODTextView lblBalance2, @NonNull ODTextView lblOverdue,
      @NonNull ODTextView lblOverdue1, @NonNull LinearLayout ltBalance1,
      @NonNull LinearLayout ltBalance2, @NonNull LinearLayout ltChartHeader,
      @NonNull LinearLayout ltOverdue, @NonNull LinearLayout ltOverdue1,
      @NonNull LinearLayout ltSimulationHeader, @NonNull LinearLayout ltSimulationValue,
      @NonNull LinearLayout ltViewBilling, @NonNull ImageView toggleSimulation,
      @NonNull ODTextView tvBalance, @NonNull ODTextView tvOverdue,
      @NonNull ODTextView tvPaymentTime, @NonNull ODTextView tvSimulatedBalance,
      @NonNull ODTextView tvSimulatedChargeLabel, @NonNull ODTextView tvSimulatedCharges,
      @NonNull ODTextView tvSimulatedOverdue, @NonNull ODTextView tvSimulatedPayments,
      @NonNull ODTextView tvTotalCharges, @NonNull ODTextView tvTotalPayments,
      @NonNull ODTextView txtTimeSimulation, @NonNull ODBoundView vBoundedView) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartToggle = chartToggle;
    this.dividerBalance = dividerBalance;
    this.dividerBalance1 = dividerBalance1;
    this.imgIcon = imgIcon;
    this.lblBalance1 = lblBalance1;
    this.lblBalance2 = lblBalance2;
    this.lblOverdue = lblOverdue;
    this.lblOverdue1 = lblOverdue1;
    this.ltBalance1 = ltBalance1;
    this.ltBalance2 = ltBalance2;
    this.ltChartHeader = ltChartHeader;
    this.ltOverdue = ltOverdue;
    this.ltOverdue1 = ltOverdue1;
    this.ltSimulationHeader = ltSimulationHeader;
    this.ltSimulationValue = ltSimulationValue;
    this.ltViewBilling = ltViewBilling;
    this.toggleSimulation = toggleSimulation;
    this.tvBalance = tvBalance;
    this.tvOverdue = tvOverdue;
    this.tvPaymentTime = tvPaymentTime;
    this.tvSimulatedBalance = tvSimulatedBalance;
    this.tvSimulatedChargeLabel = tvSimulatedChargeLabel;
    this.tvSimulatedCharges = tvSimulatedCharges;
    this.tvSimulatedOverdue = tvSimulatedOverdue;
    this.tvSimulatedPayments = tvSimulatedPayments;
    this.tvTotalCharges = tvTotalCharges;
    this.tvTotalPayments = tvTotalPayments;
    this.txtTimeSimulation = txtTimeSimulation;
    this.vBoundedView = vBoundedView;
  }

  /**
   * Returns the root itself, so a caller that adds it to a parent moves the whole bound tree along
   * with it.
   */
  @Override
  @NonNull
  public ODBoundView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until some
   * caller adds it to one.
   */
  @NonNull
  public static HomeDashboardOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass true for attachToParent must also pass a non-null parent, because the code
   * then calls parent.addView directly.
   */
  @NonNull
  public static HomeDashboardOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the root is returned by inflate rather than the parent,
    // while the parent, if given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.home_dashboard_org_finance_item, parent, false);
    // Attaching is done by hand after inflation, so with attachToParent set the root ends up as
    // the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so an inflated layout that lacks a required view fails here instead
    // of later, at first use.
    return bind(root);
  }

  /**
   * Looks up 26 child views, each checked for null before the next lookup, and then casts the root
   * itself. The first view that is missing ends the search, so later views are never looked up and
   * only that one is reported.
   */
  @NonNull
  public static HomeDashboardOrgFinanceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The label lets a failed lookup skip construction and reach the throw at the end, with no
    // flag variable needed.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed; for
      // example, a missing ltOverdue leaves id equal to R.id.ltOverdue and the message names that
      // view.
      id = R.id.chart;
      OrgFinanceBarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartToggle;
      ImageView chartToggle = ViewBindings.findChildViewById(rootView, id);
      if (chartToggle == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.dividerBalance1;
      View dividerBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance1 == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lblBalance1;
      ODTextView lblBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance1 == null) {
        break missingId;
      }

      id = R.id.lblBalance2;
      ODTextView lblBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance2 == null) {
        break missingId;
      }

      id = R.id.lblOverdue;
      ODTextView lblOverdue = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue == null) {
        break missingId;
      }

      id = R.id.lblOverdue1;
      ODTextView lblOverdue1 = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue1 == null) {
        break missingId;
      }

      id = R.id.ltBalance1;
      LinearLayout ltBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance1 == null) {
        break missingId;
      }

      id = R.id.ltBalance2;
      LinearLayout ltBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance2 == null) {
        break missingId;
      }

      id = R.id.ltChartHeader;
      LinearLayout ltChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltChartHeader == null) {
        break missingId;
      }

      id = R.id.ltOverdue;
      LinearLayout ltOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue == null) {
        break missingId;
      }

      id = R.id.ltOverdue1;
      LinearLayout ltOverdue1 = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue1 == null) {
        break missingId;
      }

      id = R.id.ltSimulationHeader;
      LinearLayout ltSimulationHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltSimulationHeader == null) {
        break missingId;
      }

      id = R.id.ltSimulationValue;
      LinearLayout ltSimulationValue = ViewBindings.findChildViewById(rootView, id);
      if (ltSimulationValue == null) {
        break missingId;
      }

      id = R.id.ltViewBilling;
      LinearLayout ltViewBilling = ViewBindings.findChildViewById(rootView, id);
      if (ltViewBilling == null) {
        break missingId;
      }

      id = R.id.toggleSimulation;
      ImageView toggleSimulation = ViewBindings.findChildViewById(rootView, id);
      if (toggleSimulation == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      ODTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      ODTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvPaymentTime;
      ODTextView tvPaymentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTime == null) {
        break missingId;
      }

      id = R.id.tvSimulatedBalance;
      ODTextView tvSimulatedBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedBalance == null) {
        break missingId;
      }

      id = R.id.tvSimulatedChargeLabel;
      ODTextView tvSimulatedChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedChargeLabel == null) {
        break missingId;
      }

      id = R.id.tvSimulatedCharges;
      ODTextView tvSimulatedCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedCharges == null) {
        break missingId;
      }

      id = R.id.tvSimulatedOverdue;
      ODTextView tvSimulatedOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedOverdue == null) {
        break missingId;
      }

      id = R.id.tvSimulatedPayments;
      ODTextView tvSimulatedPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedPayments == null) {
        break missingId;
      }

      id = R.id.tvTotalCharges;
      ODTextView tvTotalCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCharges == null) {
        break missingId;
      }

      id = R.id.tvTotalPayments;
      ODTextView tvTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayments == null) {
        break missingId;
      }

      id = R.id.txtTimeSimulation;
      ODTextView txtTimeSimulation = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeSimulation == null) {
        break missingId;
      }

      // The root is not searched for by id; it is cast directly, so a root that is not an
      // ODBoundView throws ClassCastException here even though all child lookups succeeded.
      ODBoundView vBoundedView = (ODBoundView) rootView;

      // Reached only when all 26 lookups found a view, so every constructor argument is non-null,
      // as its annotations require.
      return new HomeDashboardOrgFinanceItemBinding((ODBoundView) rootView, chart, chartToggle,
          dividerBalance, dividerBalance1, imgIcon, lblBalance1, lblBalance2, lblOverdue,
          lblOverdue1, ltBalance1, ltBalance2, ltChartHeader, ltOverdue, ltOverdue1,
          ltSimulationHeader, ltSimulationValue, ltViewBilling, toggleSimulation, tvBalance,
          tvOverdue, tvPaymentTime, tvSimulatedBalance, tvSimulatedChargeLabel, tvSimulatedCharges,
          tvSimulatedOverdue, tvSimulatedPayments, tvTotalCharges, tvTotalPayments,
          txtTimeSimulation, vBoundedView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the error names
    // the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so handlers for a missing binding view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
