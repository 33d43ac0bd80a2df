/*
 * Binds the organization finance card on the home dashboard: a horizontal bar chart of payments
 * made from the previous month to date against the current month to date, the balance, overdue and
 * last-30-day charge and payment figures, and a simulated block with next-30-day charges and
 * payments. The constructor calls initView, which looks up every widget once and wires the
 * collapsible chart and simulation sections and the billing manager link. setInfoContainer later
 * fills those widgets from a HomeDashboardOrgFinance, and chartData supplies the two bars. The bar
 * titles and the payment caption both come from the same date-range helpers, so they show the same
 * ranges.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dashboard.model.HomeDashboardOrgFinance;
import com.elrafen.dashboard.ui.widgets.charts.IChartData;
import com.elrafen.dashboard.ui.widgets.charts.KChartData;
import com.elrafen.dashboard.ui.widgets.charts.KCurrencyValueFormatter;
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarChart;
import com.elrafen.dashboard.ui.widgets.charts.KIChart;
import com.elrafen.dashboard.ui.widgets.charts.KYAxisRendrerHorizontalBarChart;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HomeDashboardOrgFinanceViewHolder extends KHomeDashboardAbstractChartViewHolder<HomeDashboardOrgFinance> {
    private ImageView chartToggle;
    private TextView tvOverdue;
    private TextView tvBalance;
    private TextView tvTotalCharges;
    private TextView tvTotalPayments;
    private TextView txtTimeSimulation;
    private TextView tvSimulatedBalance;
    private TextView tvSimulatedOverdue;
    private TextView tvSimulatedCharges;
    private TextView tvSimulatedPayments;
    private ODTextView tvPaymentTime;
    private LinearLayout ltSimulationValue;

    public HomeDashboardOrgFinanceViewHolder(Context context) {
        super(context);
        // initView reads from itemView, so it must run after the superclass constructor has
        // produced that view.
        initView();
    }

    private void initView() {
        View vBoundedView = itemView.findViewById(R.id.vBoundedView);
        // The 8 dp rounded clip on all four corners is applied only when the bounded view really
        // is an ODBoundView; any other view is left as it is.
        if (vBoundedView instanceof ODBoundView) {
            ODBoundView boundedView = (ODBoundView) vBoundedView;
            int cornerRadius = (int) UIHelper.dpToPixel(8);
            boundedView.setPath(new ODBoundView.RoundedRectanglePath(cornerRadius,cornerRadius,cornerRadius,cornerRadius));
        }

        this.setChart((KIChart) itemView.findViewById(R.id.chart));
        this.getChart().getDataSet().setMaxs(20f, 400f, 10000f, 20000f, 40000f);
        // The currency start label, bar spacing and value formatter are set only when the chart
        // widget is a KHorizontalBarChart.
        if(this.getChart() instanceof KHorizontalBarChart) {
            KHorizontalBarChart chart = (KHorizontalBarChart) this.getChart();
            chart.getDataSet().setValueLabelTopAnchor(true);

            // The currency sign is drawn as a start label on the axis, in primary black, size 15,
            // with its zero left margin set to -30.
            KYAxisRendrerHorizontalBarChart.StartLabel startLabel = new KYAxisRendrerHorizontalBarChart.StartLabel();
            startLabel.setText(ApplicationDataManager.getCurrencySign());
            startLabel.setColor(UIHelper.getResourceColor(R.color.primary_black));
            startLabel.setZeroLeftMargin(-30);
            startLabel.setTextSize(15);
            chart.getHorizontalRenderer().setStartLabel(startLabel);
            // This formatter uses the same currency sign as the start label, and truncation is
            // switched off on it.
            KCurrencyValueFormatter formatter = new KCurrencyValueFormatter(ApplicationDataManager.getCurrencySign());
            formatter.setShouldTruncated(false);
            chart.getDataSet().setBarSpace(1.1f);
            chart.getDataSet().setValueFormatter(formatter);
        }

        tvBalance = itemView.findViewById(R.id.tvBalance);
        tvOverdue = itemView.findViewById(R.id.tvOverdue);
        tvTotalCharges = itemView.findViewById(R.id.tvTotalCharges);
        tvTotalPayments = itemView.findViewById(R.id.tvTotalPayments);

        txtTimeSimulation = itemView.findViewById(R.id.txtTimeSimulation);
        tvSimulatedBalance = itemView.findViewById(R.id.tvSimulatedBalance);
        tvSimulatedOverdue = itemView.findViewById(R.id.tvSimulatedOverdue);
        tvSimulatedCharges = itemView.findViewById(R.id.tvSimulatedCharges);
        tvSimulatedPayments = itemView.findViewById(R.id.tvSimulatedPayments);
        tvPaymentTime = itemView.findViewById(R.id.tvPaymentTime);

        ltSimulationValue = itemView.findViewById(R.id.ltSimulationValue);
        View ltChartHeader = itemView.findViewById(R.id.ltChartHeader);
        chartToggle = itemView.findViewById(R.id.chartToggle);
        // Each header tap passes the inverse of the toggle's selected state, so repeated taps
        // alternate between showing and hiding the chart.
        ltChartHeader.setOnClickListener(v -> toggleView(chartToggle, !chartToggle.isSelected()));
        // The chart section starts out shown.
        toggleView(chartToggle, true);

        View ltSimulation = itemView.findViewById(R.id.ltSimulationHeader);
        final ImageView toggleSimulation = itemView.findViewById(R.id.toggleSimulation);
        // The simulation header works the same way on ltSimulationValue, and that section also
        // starts out shown.
        ltSimulation.setOnClickListener(v -> toggleView(toggleSimulation, !toggleSimulation.isSelected()));
        toggleView(toggleSimulation, true);

        LinearLayout btnViewBillingManager = itemView.findViewById(R.id.ltViewBilling);
        btnViewBillingManager.setOnClickListener(this::navigateBillingManager);
        // The link's gone state follows the negation of
        // FinanceDataManager.isBillingManagerEnabled.
        UIHelper.setGoneView(btnViewBillingManager, !FinanceDataManager.isBillingManagerEnabled());

        ImageView icon = btnViewBillingManager.findViewById(R.id.imgIcon);
        int iconResId = UIHelper.getDrawableId(R.drawable.ic_billing_manager);
        icon.setImageDrawable(UIHelper.getDrawable(iconResId));

        // The lookup is guarded because the inflated layout may not contain this label; when it
        // exists, its text is the resource string in upper case.
        if(null != itemView.findViewById(R.id.tvSimulatedChargeLabel)) {
            TextView tvSimulatedChargeLabel = itemView.findViewById(R.id.tvSimulatedChargeLabel);
            String text = UIHelper.getResourceString(R.string.label_simulated_charges).toUpperCase();
            tvSimulatedChargeLabel.setText(text);
        }
    }

    @Override
    protected int getContainerLayoutResId() {
        // isHorizonBar returns true, so the admin layout is the one inflated.
        if (isHorizonBar())
            return R.layout.home_dashboard_admin_org_finance_item;
        return R.layout.home_dashboard_org_finance_item;
    }

    @Override
    protected void setInfoContainer(View viewContainer, HomeDashboardOrgFinance data) {
        super.setInfoContainer(viewContainer, data);
        // Balance and charge figures are drawn black, while overdue amounts are drawn red.
        FinanceUIUtils.setBlackDueValue(tvBalance, data.getTotalBalanceDue());
        FinanceUIUtils.setRedDueValue(tvOverdue, data.getTotalOverDue());
        FinanceUIUtils.setBlackDueValue(tvTotalCharges, data.getTotalChargeLast30Days());
        FinanceUIUtils.setBlackDueValue(tvTotalPayments, data.getTotalPaymentLast30Days());
        // The simulated balance and overdue reuse the current totals, shown in red, and only
        // charges and payments switch to the next-30-day values.
        FinanceUIUtils.setRedDueValue(tvSimulatedBalance, data.getTotalBalanceDue());
        FinanceUIUtils.setRedDueValue(tvSimulatedOverdue, data.getTotalOverDue());
        FinanceUIUtils.setBlackDueValue(tvSimulatedCharges, data.getTotalChargeNext30Days());
        FinanceUIUtils.setBlackDueValue(tvSimulatedPayments, data.getTotalPaymentNext30Days());
        // Both captions are rebuilt on every bind, so they follow the current date and the server
        // time zone's daylight state.
        setPaymentTime();
        setSimulationTime();
    }

    @Override
    public List<IChartData> chartData(HomeDashboardOrgFinance data) {
        List<IChartData> homeDashboardOrgFinances = new ArrayList<>();
        // Two bars are returned, previous period first and then the current one, each with its own
        // color and a date-range title.
        homeDashboardOrgFinances.add(new KChartData(data.getTotalPaymentPreviousMonthToDate(), R.color.db_org_finance_previous, getLastMonthTitle(isHorizonBar())));
        homeDashboardOrgFinances.add(new KChartData(data.getTotalPaymentCurrentMonthToDate(), R.color.db_org_finance_current, getThisMonthTitle(isHorizonBar())));
        return homeDashboardOrgFinances;
    }

    /**
     * The end date is now converted to team time, and the start date is the first of the current
     * month; on 03/15 this gives "03/01 - 03/15".
     */
    private String getThisMonthTitle(boolean horizonBar) {
        if (horizonBar) {
            Calendar calendar = Calendar.getInstance();
            Date date = DateTimeUtil.absoluteTimeToTeamTime(calendar.getTime());
            String endDate = DateFormatUtils.Companion.dateToString(date, "MM/dd");
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startDate = DateFormatUtils.Companion.dateToString(calendar.getTime(), "MM/dd");
            return String.format("%s - %s", startDate, endDate);
        }
        return "Current Month";
    }

    private String getLastMonthTitle(boolean horizonBar) {
        if (horizonBar) {
            Calendar calendar = Calendar.getInstance();
            // The day number of today is kept so that the same day can be reused inside the
            // previous month.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            // The start is the first of the previous month; for today 03/15 this is 02/01, and the
            // end below becomes 02/15, giving "02/01 - 02/15".
            String startDate = DateFormatUtils.Companion.dateToString(calendar.getTime(), "MM/dd");
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Only the end date is converted to team time before formatting.
            Date date = DateTimeUtil.absoluteTimeToTeamTime(calendar.getTime());
            String endDate = DateFormatUtils.Companion.dateToString(date, "MM/dd");
            return String.format("%s - %s", startDate, endDate);
        }
        return UIHelper.getResourceString(R.string.label_date_range_last_month);
    }

    private void setSimulationTime() {
        TimeZone tz = TimeZone.getTimeZone(CoreAppService.getServerTimeZoneName());
        // The short time-zone name depends on whether the server zone is in daylight time now; for
        // a New York zone in summer the caption reads "As of 12:00 AM EDT TODAY".
        String time = tz.getDisplayName(tz.inDaylightTime(Calendar.getInstance().getTime()), TimeZone.SHORT);
        txtTimeSimulation.setText(String.format("As of 12:00 AM %s TODAY", time));
    }

    private void setPaymentTime() {
        // The ranges are requested with true directly, so this caption uses date ranges and never
        // the "Current Month" fallback text.
        tvPaymentTime.setText(String.format("Payments made %s vs. %s ", getThisMonthTitle(true), getLastMonthTitle(true)));
    }

    private void toggleView(View btnView, boolean toShow) {
        // The target is the chart when the chart toggle was tapped, and the simulation value
        // layout for any other button; the three-argument overload does the actual show or hide.
        View targetView = btnView == chartToggle ? (View) this.getChart() : ltSimulationValue;
        toggleView(btnView, targetView, toShow);
    }

    private void navigateBillingManager(View currentView) {
        Bundle bundle = new Bundle();
        // The billing manager fragment receives the logged-in account id under the "Account_Id"
        // key.
        bundle.putInt("Account_Id", CacheDataManager.getCurrentLoggedInAccountId());
        BillingManagerFragment fragment = new BillingManagerFragment();
        fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_su_billing_manager));
        dashboardNavigateTo(fragment, bundle);
    }
    private boolean isHorizonBar() {
        return true;
    }

    @Override
    protected int getVisibilityNavigation() {
        // INVISIBLE, unlike GONE, hides the navigation element but keeps its layout space.
        return View.INVISIBLE;
    }
}
