/*
 * Shows the detail screen of a simulated credit by overriding hooks of CreditDetailFragment. It
 * reads a Date under "SIMULATED DATE" from the arguments before the parent's onCreate runs. It
 * shows that date in a SimulateFinanceHeader and fills a creation section with the created time,
 * the creator's account name and a reason title. It hides the percent view and turns off item
 * clicks.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.view.SimulateFinanceHeader;

import java.util.Date;

public class SimulatedCreditDetailFragment extends CreditDetailFragment {
    private Date simulatedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // The arguments must hold a Date under this key, because it is read before super.onCreate.
        this.simulatedDate = (Date) bundle.getSerializable("SIMULATED DATE");

        super.onCreate(savedInstanceState);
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
        // The header shows the simulated date, not the current one.
        simulateFinanceHeader.setInfoHeader(simulatedDate);
        simulateFinanceHeader.setBtnChangeSimulateDate(null);
    }

    @Override
    protected View getLayoutCreateFinance() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View vLayout = mInflater.inflate(R.layout.credit_info_view_created, null);
        TextView createdAt = vLayout.findViewById(R.id.createdAt),
                createdBy = vLayout.findViewById(R.id.createdBy),
                reason = vLayout.findViewById(R.id.reason);
        createdAt.setText(getStringCreatedAtWithTZ());
        createdBy.setText(getFinanceData().getCreatedByAccountName());
        // The reason title is looked up in the client module's motivation types using this
        // credit's motivation value.
        reason.setText(FinanceDataManager.getClientModuleData()
                .getMotivationTypes().get(getFinanceData().getMotivation()).getTitle());

        return vLayout;
    }

    @Override
    protected void setFinanceInformation(View information) {
        super.setFinanceInformation(information);
        // Runs after the parent fills the view, so percent stays hidden.
        information.findViewById(R.id.percent).setVisibility(View.GONE);
    }

    @Override
    protected boolean isEnabledItemClick() {
        return false;
    }
}
