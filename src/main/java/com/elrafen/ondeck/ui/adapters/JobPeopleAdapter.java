/*
 * Regroups a list of jobs into one expandable row per volunteer account, with each row's periods
 * in a nested list that supports swipe-to-delete with undo. setJobs or setItems rebuild jobPeoples
 * from the jobs, copy it into filteredJobPeoples and sort that copy by name. filter rebuilds the
 * copy from jobPeoples by a name substring and sorts it again. getView binds a row, wraps a
 * JobPeopleSubAdapter in an ODSwipeUndoAdapter for the row's periods, and sizes the nested
 * ListView to its full content. It then restores the expanded and selected state that
 * ExpandableAdapter keeps per account id, and user actions go to the JobPeopleAdapterListener when
 * one is set.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.EventBaseObject;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are keyed by account id for both the expansion and the selection state inherited from
 * ExpandableAdapter.
 */
public class JobPeopleAdapter extends ExpandableAdapter {
    /**
     * Caches a row's child views on the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class JobPeopleViewHolder {
        TextView txtName;
        TextView txtFilledSlots;
        ListView lstSubItem;
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        View icnArrow;
        CheckBox chkSelect;
    }

    /**
     * Callbacks for row clicks, selection changes and the per-period actions from the nested list;
     * each call carries either the account id or the Period together with the matching Volunteer.
     */
    public interface JobPeopleAdapterListener {
        void onItemClicked(int accountId);

        void onCheckChanged(int accountId, List<Period> periods, boolean checked);

        void onDeleteJobSignUp(Period period, Volunteer v);

        void onOtherUserChanged(Period period, Volunteer v, boolean checked);

        void onCheckedInStatusChanged(Period period, Volunteer v, boolean checked);
    }

    /**
     * Rows currently shown: a filtered and sorted copy of jobPeoples, assigned only by initData
     * and filter.
     */
    private List<JobPeople> filteredJobPeoples;
    private JobPeopleAdapterListener listener;
    /**
     * Every account row built by the last initData call; filter always rebuilds the shown list
     * from this full list.
     */
    private List<JobPeople> jobPeoples = new ArrayList<>();
    private float itemHeight;

    public JobPeopleAdapter(Context context) {
        super(context);
        // New adapters start with the global collapsed flag set, so every row binds closed.
        this.isCollapsed = true;
        this.itemHeight = (int) context.getResources().getDimension(R.dimen.list_item_2_lines_height);
    }

    @Override
    public JobPeople getItem(int position) {
        return this.filteredJobPeoples.get(position);
    }

    @Override
    public int getCount() {
        return this.filteredJobPeoples.size();
    }

    public View getView(final int position, View view, final ViewGroup parent) {
        final JobPeopleAdapter.JobPeople item = this.filteredJobPeoples.get(position);
        JobPeopleViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(this.getContext(), R.layout.job_people_item, null);
            viewHolder = new JobPeopleViewHolder();
            viewHolder.txtName = view.findViewById(R.id.txtName);
            viewHolder.txtFilledSlots = view.findViewById(R.id.txtFilledSlots);
            viewHolder.lstSubItem = view.findViewById(R.id.lstSubItem);
            viewHolder.ltSubItem = view.findViewById(R.id.ltSubItem);
            viewHolder.ltTitle = view.findViewById(R.id.ltTitle);
            viewHolder.icnArrow = view.findViewById(R.id.icnArrow);
            viewHolder.chkSelect = view.findViewById(R.id.chkSelect);
            view.setTag(viewHolder);
        } else {
            viewHolder = (JobPeopleViewHolder) view.getTag();
        }
        // A recycled view whose tag is null is returned as it is, without binding.
        if (null == viewHolder) return view;


        final ViewGroup ltSubItem = viewHolder.ltSubItem;
        final View icnArrow = viewHolder.icnArrow;
        viewHolder.txtName.setText(item.getAccountName());
        // Shows how many of the account's periods report it as signed up, counted once when the
        // JobPeople was built.
        viewHolder.txtFilledSlots.setText(String.valueOf(item.getJosbCheckedIn()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClicked(item.getAccountId());
                }
            }
        });
        viewHolder.ltTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual toggle clears the global flag, so later rebinds follow the per-account
                // state set by expand and collapse instead of forcing every row closed.
                isCollapsed = false;
                // The current visibility of the sub-layout decides the direction, and the
                // per-account state is updated together with the animation so a rebind shows the
                // same state.
                if (ltSubItem.getVisibility() == View.VISIBLE) {
                    icnArrow.setVisibility(View.GONE);
                    UIHelper.collapse(ltSubItem);
                    collapse(item.getAccountId());
                } else {
                    icnArrow.setVisibility(View.VISIBLE);
                    UIHelper.expand(ltSubItem);
                    expand(item.getAccountId());
                }
            }
        });
        // A new sub-adapter is built on every bind over this JobPeople's own period list, so the
        // nested list matches the item being bound.
        JobPeopleSubAdapter subAdapter = new JobPeopleSubAdapter(getContext(), item.getAccountId(), item.getPeriods());
        subAdapter.setListener(new JobPeopleSubAdapter.JobPeopleSubAdapterListener() {
            @Override
            public void onOtherUserChanged(Job job, Period period, Volunteer v, boolean checked) {
                // Callbacks are dropped when CacheDataManager.isNAAUser returns true.
                if(CacheDataManager.isNAAUser()) return;
                if (null != listener) {
                    listener.onOtherUserChanged(period, v, checked);
                }
            }

            @Override
            public void onCheckedInStatusChanged(Job job, Period period, Volunteer v, boolean checked) {
                if(CacheDataManager.isNAAUser()) return;
                if (null != listener) {
                    listener.onCheckedInStatusChanged(period, v, checked);
                }
            }

        });
        // A swipe-dismiss asks the listener to delete this account's sign-up. The position indexes
        // item.getPeriods(), the same list the sub-adapter shows, and only the first volunteer
        // with the row's account id is reported.
        ODSwipeUndoAdapter undoAdapter = new ODSwipeUndoAdapter(subAdapter, R.layout.undo_row, R.id.buttonUndo, new ContextualUndoAdapter.DeleteItemCallback() {
            @Override
            public void deleteItem(int position) {
                if (null != listener) {
                    Period period = item.getPeriods().get(position);
                    for (Volunteer v : period.getVolunteers()) {
                        if (v.getAccountID() == item.getAccountId()) {
                            listener.onDeleteJobSignUp(period, v);
                            return;
                        }
                    }
                }
            }
        });
        undoAdapter.setAbsListView(viewHolder.lstSubItem);
        viewHolder.lstSubItem.setAdapter(undoAdapter);
        // Gives the nested ListView the full height of its items, so all periods are laid out
        // within the row at once.
        setListViewHeightBasedOnItems(viewHolder.lstSubItem);
        // The row opens only when the global flag is cleared and this account is not marked
        // collapsed, and needsAnimation picks animated or immediate. Example: after
        // setCollapse(true, false), isCollapsed is true, so every row takes the else branch and
        // hides at once.
        if (!isCollapsed && !isCollapsed(item.getAccountId())) {
            viewHolder.icnArrow.setVisibility(View.VISIBLE);
            expand(item.getAccountId());
            if (this.needsAnimation)
                UIHelper.expand(viewHolder.ltSubItem);
            else UIHelper.expandNoAnimation(viewHolder.ltSubItem);
        } else {
            viewHolder.icnArrow.setVisibility(View.GONE);
            // Marks this account collapsed, so the row stays closed after a manual toggle later
            // clears the global flag.
            if (!isCollapsed(item.getAccountId())) {
                collapse(item.getAccountId());
            }
            if (this.needsAnimation)
                UIHelper.collapse(viewHolder.ltSubItem);
            else viewHolder.ltSubItem.setVisibility(View.GONE);
        }
        viewHolder.ltSubItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches on the sub-layout unconsumed, so they still reach
                // its children.
                return false;
            }
        });
        final int accountId = item.getAccountId();
        // This listener is attached before the setChecked call below. If restoring the stored
        // state changes a recycled checkbox, it fires and reports this row's account and its
        // current selection.
        viewHolder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectItem(accountId);
                } else {
                    deselectItem(accountId);
                }
                if (null != listener) {
                    listener.onCheckChanged(item.getAccountId(), item.getPeriods(), isChecked);
                }
            }
        });
        viewHolder.chkSelect.setChecked(isSelected(accountId));
        // Users for whom isNAAUser returns true get no checkbox.
        viewHolder.chkSelect.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        return view;
    }


    /**
     * Builds each item view fresh from the adapter, measures it and sums the heights. It adds one
     * divider height between each pair of items and writes the total into the list's layout
     * params. With no adapter it returns false and changes nothing. Example: three items of 100 px
     * with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // Zero specs mean MeasureSpec.UNSPECIFIED, so each item reports its natural
                // height.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);

            return true;
        } else {
            return false;
        }
    }

    public void setListener(JobPeopleAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilding the rows also drops any active filter, so every account is shown again before
     * sorting and refreshing.
     */
    public void setJobs(List<Job> jobs, boolean sortDescending) {
        initData(jobs);
        sort(sortDescending);

        notifyDataSetChanged();
    }

    @Override
    public <Job> void setItems(List<Job> items, boolean sortDescending) {
        initData((List<com.elrafen.ondeck.entities.Job>) items);
        sort(sortDescending);

        notifyDataSetChanged();
    }

    /**
     * Inverts jobs, periods and volunteers into a map from account id to periods. A period joins
     * the list of every volunteer on it, and each account's name comes from the first volunteer
     * seen for it. Example: job A with period P1 holding accounts 7 and 9, and job B with P2
     * holding account 7, give 7 → [P1, P2] and 9 → [P1].
     */
    private void initData(List<Job> jobs) {
        Map<Integer, List<Period>> accountJobs = new HashMap<>();
        Map<Integer, String> accountNames = new HashMap<>();
        for (Job job : jobs) {
            for (Period period : job.getPeriods()) {
                // Stamps the shared Period objects with their job's name, which the sub-list
                // shows.
                period.setJobName(job.getName());
                for (Volunteer v : period.getVolunteers()) {
                    if (accountJobs.containsKey(v.getAccountID())) {
                        accountJobs.get(v.getAccountID()).add(period);
                    } else {
                        List<Period> periods = new ArrayList<>();
                        periods.add(period);
                        accountJobs.put(v.getAccountID(), periods);
                        accountNames.put(v.getAccountID(), v.getAccountFullName());
                    }
                }
            }
        }
        // Row order here follows HashMap iteration and has no meaning until sort runs.
        this.jobPeoples.clear();
        for (Map.Entry<Integer, List<Period>> entry : accountJobs.entrySet()) {
            JobPeople jp = new JobPeople(entry.getKey(), accountNames.get(entry.getKey()), entry.getValue());
            this.jobPeoples.add(jp);
        }
        this.filteredJobPeoples = new ArrayList<>(this.jobPeoples);
    }

    /**
     * Orders the shown rows by lowercased account name, ascending or reversed. Only
     * filteredJobPeoples is reordered, and the caller must notify the view.
     */
    public void sort(boolean sortDescending) {
        final boolean isDescendingOrder = sortDescending;
        Comparator<JobPeople> c = new Comparator<JobPeople>() {
            @Override
            public int compare(JobPeople c1, JobPeople c2) {
                if (isDescendingOrder)
                    return c2.getAccountName().toLowerCase().compareTo(c1.getAccountName().toLowerCase());
                else
                    return c1.getAccountName().toLowerCase().compareTo(c2.getAccountName().toLowerCase());
            }
        };

        Collections.sort(this.filteredJobPeoples, c);
    }

    /**
     * Matches a trimmed keyword as a case-insensitive substring of the account name, and a blank
     * keyword shows every account. Example: " ann " matches "Joanne" and "ANNA".
     */
    public void filter(String keyword, boolean sortDescending) {
        if (TextUtils.isEmpty(keyword.trim())) {
            this.filteredJobPeoples = new ArrayList<>(jobPeoples);
        } else {
            this.filteredJobPeoples = new ArrayList<>();
            for (JobPeople jp : this.jobPeoples) {
                if (jp.getAccountName().toLowerCase().contains(keyword.trim().toLowerCase())) {
                    this.filteredJobPeoples.add(jp);
                }
            }
        }

        this.sort(sortDescending);
        this.notifyDataSetChanged();
    }

    /**
     * One account's row: its id, display name, the periods it appears on, and a count computed
     * once at construction. Replacing the periods later through setPeriods does not recount.
     */
    public static class JobPeople extends EventBaseObject {
        private int accountId;
        private String accountName;
        private int josbCheckedIn;
        private List<Period> periods;

        public JobPeople() {
            this.setPeriods(new ArrayList<Period>());
        }

        public JobPeople(int accountId, String accountName, List<Period> periods) {
            this.accountId = accountId;
            this.accountName = accountName;
            this.setPeriods(periods);
            this.calculate();
        }

        public List<Period> getPeriods() {
            return periods;
        }

        public void setPeriods(List<Period> periods) {
            this.periods = periods;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public int getJosbCheckedIn() {
            return josbCheckedIn;
        }

        public void setJosbCheckedIn(int josbCheckedIn) {
            this.josbCheckedIn = josbCheckedIn;
        }

        /**
         * Adds to the current count rather than resetting it, so it relies on running once from
         * the constructor.
         */
        private void calculate() {
            for (Period p : periods) {
                if (p.hasVolunteerSignedUp(this.accountId)) {
                    this.josbCheckedIn++;
                }
            }
        }
    }

    /**
     * Adds the given account ids to the existing selection without removing earlier ones; call
     * clearSelection first to replace it.
     */
    public void setSelection(List<Integer> selection) {
        for (Integer i : selection) {
            selectItem((i));
        }
        this.notifyDataSetChanged();
    }

    public void clearSelection() {
        this.deselectAll();
        this.notifyDataSetChanged();
    }

    @Override
    public void setCollapse(boolean collapse, boolean needsAnimation) {
        this.isCollapsed = collapse;
        this.needsAnimation = needsAnimation;
        expandAll();
        if (collapse) {
            for (JobPeople jp : jobPeoples) {
                collapse(jp.getAccountId());
            }
        }
        notifyDataSetChanged();
    }
}
