/*
 * Shows the detail screen of a simulated charge by filling in the layout hooks of
 * ChargeDetailFragment. onCreate reads a Date stored under "SIMULATED DATE" in the fragment
 * arguments, and getMilestone and the header then use that date. getLayoutExtendFinance builds a
 * related-items list and keeps its views in fields, which setDataToLayoutExtend later fills, so
 * the build must come before the fill. The creation section shows the created time and the
 * creation method, and item clicks are turned off.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.finance.view.FinancialItemListView;
import com.elrafen.finance.view.SimulateFinanceHeader;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SimulatedChargeDetailFragment extends ChargeDetailFragment {
    private FinancialItemListView listView;
    private View lineTop, llTitle, lineBottom;
    private LinearLayout llListView;

    private Date simulatedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        this.simulatedDate = (Date) bundle.getSerializable("SIMULATED DATE");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected long getMilestone() {
        // Gives the simulated date as epoch milliseconds, so the date read in onCreate is needed
        // here.
        return simulatedDate.getTime();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle("SIMULATED " + title);
    }

    @Override
    protected View getLayoutHeaderFinance() {
        return new SimulateFinanceHeader(getContext());
    }

    @Override
    protected void setDataToLayoutHeader(View viewHeader) {
        final SimulateFinanceHeader simulateFinanceHeader = (SimulateFinanceHeader) viewHeader;
        // Hands the simulated date to the header, not the current time.
        simulateFinanceHeader.setInfoHeader(simulatedDate);
        simulateFinanceHeader.setBtnChangeSimulateDate(null);
        isVisibleBtnPostPayment = true;
    }

    @Override
    protected View getLayoutExtendFinance() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View vLayout = mInflater.inflate(R.layout.charge_info_view_extend, null);
        llListView = vLayout.findViewById(R.id.llListView);
        llTitle = vLayout.findViewById(R.id.llTitle);
        lineTop = vLayout.findViewById(R.id.lineTop);
        lineBottom = vLayout.findViewById(R.id.lineBottom);
        // The list is set up through overrides: its title is "RELATED ITEMS", date and financial
        // type are shown, the description is hidden, and no refunded-total map is given.
        listView = new FinancialItemListView(getContext()) {
            @Override
            protected String getTitleListItem() {
                return "RELATED ITEMS";
            }

            @Override
            protected int visibilityDateItem() {
                return View.VISIBLE;
            }

            @Override
            protected int visibilityFinancialType() {
                return View.VISIBLE;
            }

            @Override
            protected int getColorTitleItem() {
                return R.color.primary_blue;
            }

            @Override
            protected int visibilityDescription() {
                return View.GONE;
            }

            @Override
            protected Map<Long, Double> getRefundedTotalByChargeIdMap() {
                return null;
            }
        };

        // The container is cleared first so it holds only this one list.
        llListView.removeAllViews();
        llListView.addView(listView);
        return vLayout;
    }

    @Override
    protected void setDataToLayoutExtend(View viewExtend) {
        // The views used here are assigned in getLayoutExtendFinance, so that method must have run
        // before this one.
        listView.reset();
        int sizeRelatedItem = getFinanceData().getRelatedItems().getResult().size();
        listView.setItems(getFinanceData().getRelatedItems().getResult());

        // The item count sets the dividers. With 0 items the title and top line are hidden and the
        // bottom line shows. With 3 items the title and top line show and the bottom line is
        // hidden.
        llTitle.setVisibility(sizeRelatedItem > 0 ? View.VISIBLE : View.GONE);
        lineTop.setVisibility(sizeRelatedItem > 0 ? View.VISIBLE : View.GONE);
        lineBottom.setVisibility(sizeRelatedItem > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setFinanceInformation(View information) {
        super.setFinanceInformation(information);
        // Runs after the parent fills the view, so the timeDistance view stays hidden.
        information.findViewById(R.id.timeDistance).setVisibility(View.GONE);
    }

    @Override
    protected View getLayoutCreateFinance() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View vLayout = mInflater.inflate(R.layout.simulate_finance_info_view_created, null);
        TextView createdAt = vLayout.findViewById(R.id.createdAt),
                createdType = vLayout.findViewById(R.id.createdType);
        createdAt.setText(getStringCreatedAtWithTZ());
        // The creation method's text is lowercased and then capitalized, so a value such as AUTO
        // shows as "Auto".
        createdType.setText(StringUtils.capitalize(getFinanceData().getCreationMethod().toString().toLowerCase()));

        return vLayout;
    }

    @Override
    protected boolean isEnabledItemClick() {
        return false;
    }
}
