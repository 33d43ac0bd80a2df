/*
 * Binds a list of Account objects to rows showing each account's list name and its assigned-jobs
 * value, and reports row clicks to a PeopleAdapterListener. setAccounts and setItems both replace
 * the backing list and notify, so rows rebind with the new data.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends ExpandableAdapter {
    private List<Account> accounts = new ArrayList<>();
    private PeopleAdapterListener listener;

    public PeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public Account getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public int getCount() {
        // Reports zero for a null list, which setAccounts or setItems can store. getItem and
        // getView still need a non-null list.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public View getView(int index, View view, ViewGroup adapterView) {
        final Account account = accounts.get(index);
        AccountViewHolder holder;
        if (view == null) {
            view = View.inflate(getContext(), R.layout.people_item, null);
            holder = new AccountViewHolder();
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtJobs = (TextView) view.findViewById(R.id.txtJobs);
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }
        if (holder != null) {
            holder.txtName.setText(account.getFullNameInList());
            // String.valueOf makes sure the text overload of setText is used. An int passed
            // directly would be looked up as a string resource id.
            holder.txtJobs.setText(String.valueOf(account.getJobAssigned()));
            // The click listener is rebuilt on every bind so it captures the account now shown by
            // this recycled row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(account);
                    }
                }
            });
        }

        return view;
    }

    static class AccountViewHolder {
        TextView txtName;
        TextView txtJobs;
    }

    public void setListener(PeopleAdapterListener listener) {
        this.listener = listener;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    /**
     * The method's type parameter is itself named Account, which hides the entity class inside the
     * method. The cast is therefore unchecked: any list is accepted, and its elements are checked
     * only when later read as entity Accounts.
     */
    public <Account> void setItems(List<Account> items) {
        accounts = (List<com.elrafen.ondeck.entities.Account>) items;
        notifyDataSetChanged();
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public void setCollapse(boolean isCollapse, boolean needDelay) {

    }

    public interface PeopleAdapterListener {
        void onItemClicked(Account selectedAccount);
    }
}
