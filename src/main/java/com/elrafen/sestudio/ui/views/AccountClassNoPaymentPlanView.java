/*
 * Account section that lists the account's class memberships in a table or shows an empty-state
 * message instead. inflateContentView inflates the layout into this view and attaches a
 * ClassMemberShipAdapter to the table. show then reads the account's classes, toggles which of the
 * two views is visible and passes the list to the adapter. show uses fields set in initComponents,
 * so it relies on inflateContentView having run first.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.adapters.ClassMemberShipAdapter;

public class AccountClassNoPaymentPlanView extends PersonInfoView{
    private ODTextView tvEmpty;
    private TableView tableView;
    private ClassMemberShipAdapter adapter;
    public AccountClassNoPaymentPlanView(Context context) {
        super(context);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.account_class_membership_no_payment_plan_view, this);
        initComponents(view);
        return view;
    }

    private void initComponents(View view){
        tvEmpty = view.findViewById(R.id.tvEmpty);
        tableView = view.findViewById(R.id.tableView);
        tableView.setIgnoreSelectionColors(true);
        adapter = new ClassMemberShipAdapter(getContext());
        tableView.setAdapter(adapter);
    }

    /**
     * Overridden with an empty body, so any title passed in is not shown.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {
        // Without an account, both views keep their current visibility.
        if (getAccount() == null){
            return;
        }
        // A null list and an empty list are treated alike; GONE removes the hidden table from the
        // layout.
        if (getAccount().getClasses() == null || getAccount().getClasses().isEmpty()){
            tvEmpty.setVisibility(View.VISIBLE);
            tableView.setVisibility(View.GONE);
        }else{
            tvEmpty.setVisibility(View.GONE);
            tableView.setVisibility(View.VISIBLE);
            // The adapter receives the account's class list again on each call to show.
            adapter.setListItem(getAccount().getClasses());
        }
    }
}
