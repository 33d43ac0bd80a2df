/*
 * Shows the detail screen of a simulated payment by overriding hooks of PaymentDetailFragment. The
 * Date under "SIMULATED DATE" in the arguments is read before the parent's onCreate and is shown
 * in a SimulateFinanceHeader. The creation section shows the created time and the capitalized
 * creation method, and item clicks are turned off.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.finance.view.SimulateFinanceHeader;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class SimulatedPaymentDetailFragment extends PaymentDetailFragment {
    private Date simulatedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // The arguments must hold a Date under this key.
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
        simulateFinanceHeader.setInfoHeader(simulatedDate);
        simulateFinanceHeader.setBtnChangeSimulateDate(null);
    }

    @Override
    protected View getLayoutCreateFinance() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View vLayout = mInflater.inflate(R.layout.simulate_finance_info_view_created, null);
        TextView createdAt = vLayout.findViewById(R.id.createdAt),
                createdType = vLayout.findViewById(R.id.createdType);

        createdAt.setText(getStringCreatedAtWithTZ());
        // The enum text is lowercased and then capitalized, so AUTO shows as "Auto".
        createdType.setText(StringUtils.capitalize(getFinanceData().getCreationMethod().toString().toLowerCase()));

        return vLayout;
    }

    @Override
    protected boolean isEnabledItemClick() {
        return false;
    }
}
