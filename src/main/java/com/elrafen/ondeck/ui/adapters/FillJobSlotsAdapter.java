/*
 * Lists accounts in two groups, each sorted by name when set. Accounts already in the event come
 * first, in green with a check icon, and the rest follow with a plus icon. getItem and getView map
 * a position below the employed count into the employed list and subtract that count for the rest.
 * Row, message-icon and plus-icon taps go to an optional listener. Neither setter refreshes the
 * list itself.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class FillJobSlotsAdapter extends ArrayAdapter<Account> {

    /**
     * Both lists start empty, so getCount is 0 until the setters run.
     */
    private List<Account> unemployedAccounts = new ArrayList<Account>();
    private List<Account> employedAccounts = new ArrayList<Account>();
    private FillJobSlotsAdapterListener listener;

    public FillJobSlotsAdapter(Context context) {
        super(context, R.layout.job_slot_item);
    }

    public static interface FillJobSlotsAdapterListener {
        public void onIconPlusClicked(Account account, boolean isInTheEvent);

        public void onIconMessageClicked(Account account);

        public void onItemClicked(Account account);
    }

    static class AccountViewHolder {
        TextView txtName;
        View icnMessage;
        View icnPlus;
    }

    @Override
    public Account getItem(int position) {
        if (employedAccounts.size() == 0) {
            return unemployedAccounts.get(position);
        }
        // With 3 employed and 4 unemployed accounts, position 2 gives employed[2] and position 5
        // gives unemployed[5 - 3] = unemployed[2].
        return position < employedAccounts.size() ? employedAccounts.get(position) : unemployedAccounts.get(position - employedAccounts.size());
    }

    @Override
    public int getCount() {
        return employedAccounts.size() + unemployedAccounts.size();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder viewHolder = null;

        final Boolean isInTheEvent;
        final Account account;
        if (employedAccounts.size() == 0) {
            account = unemployedAccounts.get(position);
            isInTheEvent = false;
        } else {
            // The membership flag is fixed per bind and captured by the click handlers below, so
            // each handler reports the state the row was drawn with.
            isInTheEvent = position < employedAccounts.size();
            account = isInTheEvent ? employedAccounts.get(position) : unemployedAccounts
                    .get(position - employedAccounts.size());
        }


        if (convertView != null) {
            viewHolder = (AccountViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(getContext(), R.layout.job_slot_item, null);

            viewHolder = new AccountViewHolder();

            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.icnMessage = convertView.findViewById(R.id.icnMessage);
            viewHolder.icnPlus = convertView.findViewById(R.id.icnPlus);
            convertView.setTag(viewHolder);
        }

        if (viewHolder != null) {
            viewHolder.txtName.setText(account.getFullNameInList());
            if (isInTheEvent) {
                viewHolder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                viewHolder.icnPlus.setBackgroundResource(R.drawable.checked_green);
            } else {
                viewHolder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                viewHolder.icnPlus.setBackgroundResource(R.drawable.plus_green);
            }

            viewHolder.icnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FillJobSlotsAdapter.this.listener != null) {
                        FillJobSlotsAdapter.this.listener.onIconPlusClicked(account, isInTheEvent);

                    }
                }
            });

            viewHolder.icnMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FillJobSlotsAdapter.this.listener != null) {
                        FillJobSlotsAdapter.this.listener.onIconMessageClicked(account);

                    }
                }
            });

            // A row tap reports onItemClicked and then onIconPlusClicked with the same membership
            // flag as the plus icon.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FillJobSlotsAdapter.this.listener != null) {
                        FillJobSlotsAdapter.this.listener.onItemClicked(account);
                        FillJobSlotsAdapter.this.listener.onIconPlusClicked(account, isInTheEvent);
                    }
                }
            });
        }

        return convertView;
    }

    public void setListener(FillJobSlotsAdapterListener listener) {
        this.listener = listener;
    }

    public void setUnemployedAccounts(List<Account> unemployedAccounts) {
        this.unemployedAccounts = unemployedAccounts;
        // The sort runs in place on the list the caller passed in.
        UserDataManager.sortAccountsByName(this.unemployedAccounts, false);
    }

    public void setEmployedAccounts(List<Account> employedAccounts) {
        this.employedAccounts = employedAccounts;
        UserDataManager.sortAccountsByName(this.employedAccounts, false);
    }

    public void clearSelection() {
        // This empties the stored employed list, which is the caller's list object. No refresh is
        // requested, and on the next bind every row shows as not in the event.
        this.employedAccounts.clear();
    }
}
