/*
 * Header bar for a simulated finance view. Every constructor inflates its layout into the view
 * itself and looks up the text and button. Callers then fill the text with setInfoHeader and
 * decide whether the change-date button appears with setBtnChangeSimulateDate.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Date;

public class SimulateFinanceHeader extends FrameLayout {

    private TextView txtHeader;
    private Button btnChangeSimulateDate;

    public SimulateFinanceHeader(Context context) {
        super(context);
        initView();
    }

    public SimulateFinanceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimulateFinanceHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.finance_detail_simulated_header, this, true);
        txtHeader = view.findViewById(R.id.txtHeader);
        btnChangeSimulateDate = view.findViewById(R.id.btnChangeSimulateDate);
    }

    public void setInfoHeader(Date simulatedDate){
        // The pattern ends in zzz, so the shown time carries the team time zone's name; it follows
        // the resource hint after a single space.
        String timeZoneName = "MM/dd/yyyy hh:mm a zzz";
        String stringDate = DateTimeUtil.getDisplayedTeamTimeZoneTime(simulatedDate, timeZoneName);
        txtHeader.setText(UIHelper.getResourceString(R.string.simulated_ledger_header_hint) + " " + stringDate);
    }

    public void setBtnChangeSimulateDate(OnClickListener onClickListener){
        // A null listener hides the button entirely instead of leaving one that does nothing; any
        // non-null listener makes it visible.
        btnChangeSimulateDate.setVisibility(onClickListener != null ? View.VISIBLE : View.GONE);
        btnChangeSimulateDate.setOnClickListener(onClickListener);
    }
}
