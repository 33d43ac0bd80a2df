/*
 * Binds the home_dashboard_admin_org_finance_item layout, whose root is an ODBoundView, to thirty
 * typed public fields, among them a KHorizontalBarChart and many ODTextView labels and values.
 * inflate creates the tree and may add it to a parent, then bind looks up twenty-nine descendants
 * by id in a fixed order. If one is absent, bind throws a NullPointerException naming the first
 * missing id; otherwise it casts the root and passes everything to the private constructor. The
 * root is exposed twice: privately as rootView behind getRoot, and publicly as vBoundedView, and
 * both hold the same object.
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
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarChart;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * bind returns an instance only after every lookup has succeeded, so no public field is null on a
 * live instance.
 */
public final class HomeDashboardAdminOrgFinanceItemBinding implements ViewBinding {
  @NonNull
  private final ODBoundView rootView;

  /**
   * Only the reference is held; this class never configures the chart.
   */
  @NonNull
  public final KHorizontalBarChart chart;

  @NonNull
  public final ImageView chartToggle;

  /**
   * Both dividers are typed as plain View, so they accept whatever view class the layout declares
   * under these ids.
   */
  @NonNull
  public final View dividerBalance1;

  @NonNull
  public final View dividerBalance2;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ODTextView lblBalance;

  /**
   * lblBalance and lblBalance1 have distinct ids and are checked separately. A layout that defines
   * only one of them still fails bind.
   */
  @NonNull
  public final ODTextView lblBalance1;

  @NonNull
  public final ODTextView lblOverdue1;

  @NonNull
  public final ODTextView lblOverdue2;

  @NonNull
  public final LinearLayout ltBalance1;

  @NonNull
  public final LinearLayout ltBalance2;

  @NonNull
  public final LinearLayout ltChartHeader;

  @NonNull
  public final LinearLayout ltOverdue1;

  @NonNull
  public final LinearLayout ltOverdue2;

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
   * Not found by id: bind assigns it the root itself, so it aliases rootView and view changes made
   * through it also show through getRoot.
   */
  @NonNull
  public final ODBoundView vBoundedView;

  /**
   * Takes thirty-one arguments, many of the same type: fifteen ODTextView, eight LinearLayout and
   * three ImageView. The order must match the call in bind, because swapping two arguments of the
   * same type compiles but points fields at the wrong views.
   */
  private HomeDashboardAdminOrgFinanceItemBinding(@NonNull ODBoundView rootView,
      @NonNull KHorizontalBarChart chart, @NonNull ImageView chartToggle,
      @NonNull View dividerBalance1, @NonNull View dividerBalance2, @NonNull ImageView imgIcon,
      @NonNull ODTextView lblBalance, @NonNull ODTextView lblBalance1,
      @NonNull ODTextView lblOverdue1, @NonNull ODTextView lblOverdue2,
      @NonNull LinearLayout ltBalance1, @NonNull LinearLayout ltBalance2,
      @NonNull LinearLayout ltChartHeader, @NonNull LinearLayout ltOverdue1,
      @NonNull LinearLayout ltOverdue2, @NonNull LinearLayout ltSimulationHeader,
      @NonNull LinearLayout ltSimulationValue, @NonNull LinearLayout ltViewBilling,
      @NonNull ImageView toggleSimulation, @NonNull ODTextView tvBalance,
      @NonNull ODTextView tvOverdue, @NonNull ODTextView tvPaymentTime,
      @NonNull ODTextView tvSimulatedBalance, @NonNull ODTextView tvSimulatedChargeLabel,
      @NonNull ODTextView tvSimulatedCharges, @NonNull ODTextView tvSimulatedOverdue,
      @NonNull ODTextView tvSimulatedPayments, @NonNull ODTextView tvTotalCharges,
      @NonNull ODTextView tvTotalPayments, @NonNull ODTextView txtTimeSimulation,
      @NonNull ODBoundView vBoundedView) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartToggle = chartToggle;
    this.dividerBalance1 = dividerBalance1;
    this.dividerBalance2 = dividerBalance2;
    this.imgIcon = imgIcon;
    this.lblBalance = lblBalance;
    this.lblBalance1 = lblBalance1;
    this.lblOverdue1 = lblOverdue1;
    this.lblOverdue2 = lblOverdue2;
    this.ltBalance1 = ltBalance1;
    this.ltBalance2 = ltBalance2;
    this.ltChartHeader = ltChartHeader;
    this.ltOverdue1 = ltOverdue1;
    this.ltOverdue2 = ltOverdue2;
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
    // Receives the same reference as rootView above, because bind passes the root for both
    // arguments.
    this.vBoundedView = vBoundedView;
  }

  @Override
  @NonNull
  public ODBoundView getRoot() {
    // Returns the root that bind received, the same view that vBoundedView holds.
    return rootView;
  }

  @NonNull
  public static HomeDashboardAdminOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false build the tree without a parent's layout params and never attach it;
    // the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardAdminOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can generate LayoutParams for the root.
    // attachToRoot is false so that inflate returns the new root instead of the parent.
    View root = inflater.inflate(R.layout.home_dashboard_admin_org_finance_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is reported only once the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static HomeDashboardAdminOrgFinanceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    // The label and the String declared below share the name missingId, which compiles because
    // Java keeps labels and local variables in separate namespaces.
    missingId: {
      id = R.id.chart;
      // The lookup order follows the constructor's parameter order. If both chart and
      // tvTotalPayments were missing, the error would name chart, since it is checked first.
      KHorizontalBarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartToggle;
      ImageView chartToggle = ViewBindings.findChildViewById(rootView, id);
      if (chartToggle == null) {
        break missingId;
      }

      id = R.id.dividerBalance1;
      View dividerBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance1 == null) {
        break missingId;
      }

      id = R.id.dividerBalance2;
      View dividerBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance2 == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      ODTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblBalance1;
      ODTextView lblBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance1 == null) {
        break missingId;
      }

      id = R.id.lblOverdue1;
      ODTextView lblOverdue1 = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue1 == null) {
        break missingId;
      }

      id = R.id.lblOverdue2;
      ODTextView lblOverdue2 = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue2 == null) {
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

      id = R.id.ltOverdue1;
      LinearLayout ltOverdue1 = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue1 == null) {
        break missingId;
      }

      id = R.id.ltOverdue2;
      LinearLayout ltOverdue2 = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue2 == null) {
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

      // txtTimeSimulation is the last id checked; the root is cast only after this check passes.
      id = R.id.txtTimeSimulation;
      ODTextView txtTimeSimulation = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeSimulation == null) {
        break missingId;
      }

      // The root is taken by a direct cast rather than an id lookup. The cast throws
      // ClassCastException if the layout's root is not an ODBoundView.
      ODBoundView vBoundedView = (ODBoundView) rootView;

      // rootView is cast again here for the first argument, so the rootView and vBoundedView
      // fields end up referring to one object.
      return new HomeDashboardAdminOrgFinanceItemBinding((ODBoundView) rootView, chart, chartToggle,
          dividerBalance1, dividerBalance2, imgIcon, lblBalance, lblBalance1, lblOverdue1,
          lblOverdue2, ltBalance1, ltBalance2, ltChartHeader, ltOverdue1, ltOverdue2,
          ltSimulationHeader, ltSimulationValue, ltViewBilling, toggleSimulation, tvBalance,
          tvOverdue, tvPaymentTime, tvSimulatedBalance, tvSimulatedChargeLabel, tvSimulatedCharges,
          tvSimulatedOverdue, tvSimulatedPayments, tvTotalCharges, tvTotalPayments, txtTimeSimulation,
          vBoundedView);
    }
    // getResourceName turns the failing int id into a name of the form package:id/entry, for
    // example one ending in id/tvOverdue, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that catch that type also catch a layout
    // missing any of the twenty-nine ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
