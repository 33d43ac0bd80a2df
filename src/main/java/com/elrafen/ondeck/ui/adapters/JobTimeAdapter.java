/*
 * Turns a list of jobs into one list row per distinct shift start time, with every period whose
 * team start falls in the same minute gathered into a single JobTime. setJobs and setItems rebuild
 * the rows through initData, sort them by time and then notify the list. getView reads the
 * JobTime's calculated slot and check-in counts into a recycled row, and hides or shows the row's
 * detail section according to the inherited isCollapsed and needsAnimation flags. Clicks are
 * passed to an optional listener with the row position and its JobTime. The jobTimes list is the
 * only data that getItem, getCount and getView read.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JobTimeAdapter extends ExpandableAdapter
{
    private JobTimeAdapterListener listener;
    /**
     * Refilled in place by initData and reordered by sort, so the list must be notified after
     * either change or adapter positions go stale.
     */
    private List<JobTime> jobTimes = new ArrayList<>();

    public JobTimeAdapter(Context context)
    {
        super(context);
    }

    @Override
    public JobTime getItem(int position)
    {
        return jobTimes.get(position);
    }

    @Override
    public int getCount()
    {
        return jobTimes.size();
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent)
    {
        final JobTimeViewHolder viewHolder;
        final JobTime jobTime = getItem(position);

        // Row views are inflated once and their child views cached in the tag, so recycled rows
        // skip the findViewById lookups.
        if (view == null)
        {
            view = View.inflate(getContext(), R.layout.job_time_item, null);
            viewHolder = new JobTimeViewHolder();
            viewHolder.txtName = view.findViewById(R.id.txtName);
            viewHolder.txtUnfilledSlots = view.findViewById(R.id.txtUnfilledSlots);
            viewHolder.txtUnfilledSlotsHeader = view.findViewById(R.id.txtUnfilledSlotsHeader);
            viewHolder.txtTotalSlots = view.findViewById(R.id.txtTotalSlots);
            viewHolder.txtSlotsFilled = view.findViewById(R.id.txtSlotsFilled);
            viewHolder.txtAccountsSignedUp = view.findViewById(R.id.txtAccountsSignedUp);
            viewHolder.txtSlotFilledPercentage = view.findViewById(R.id.txtSlotFilledPercentage);
            viewHolder.ltSubItem = view.findViewById(R.id.ltSubItem);
            viewHolder.ltTitle = view.findViewById(R.id.ltTitle);
            viewHolder.ltSlots = view.findViewById(R.id.ltSlots);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (JobTimeViewHolder) view.getTag();
        }

        // This is null only when a recycled view arrives without a holder in its tag, and then the
        // row is returned unbound.
        if (viewHolder != null)
        {
            viewHolder.txtName.setText(StringUtils.capitalize(DateFormatUtils.Companion.dateToString(jobTime.getTime(), "EEEE, MM/dd/yyyy hh:mm a")));
            int numberTotalSlot = jobTime.getCalculatedAvailableSlots();
            int numberOfSignedUpSlot = jobTime.getCalculatedFilledSlots();
            int numberOfUnfilledSlot = jobTime.getCalculatedEmptySlots();
            // The zero check avoids division by zero, and the integer division truncates: 3 filled
            // of 8 available gives 300 / 8 = 37.
            int percentage = numberTotalSlot == 0 ? 0 : (100 * jobTime.getCalculatedFilledSlots()) / jobTime.getCalculatedAvailableSlots();

            // The unfilled count is repeated in the header only while collapsed, because the
            // detail section that normally shows it is hidden then.
            viewHolder.txtUnfilledSlotsHeader.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
            viewHolder.txtTotalSlots.setText(String.valueOf(numberTotalSlot));
            viewHolder.txtSlotsFilled.setText(String.valueOf(numberOfSignedUpSlot));
            viewHolder.txtUnfilledSlots.setText(String.valueOf(numberOfUnfilledSlot));
            viewHolder.txtUnfilledSlotsHeader.setText(String.format("Unfilled Slots: %d", numberOfUnfilledSlot));

            // For 37 this yields "Slots Filled: 37%"; the colon sits at index 12, so both spans
            // cover 13 to 17, the space and "37%".
            String text = String.format("Slots Filled: %d", percentage) + "%";
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(
                    new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)),
                    text.indexOf(":") + 1,
                    text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    text.indexOf(":") + 1,
                    text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.txtSlotFilledPercentage.setText(spannable, TextView.BufferType.SPANNABLE);

            viewHolder.txtAccountsSignedUp.setText(String.valueOf(jobTime.getCalculatedCheckedInVolunteers()));
            // Gray means nobody has checked in yet; one or more check-ins turns it green.
            viewHolder.txtAccountsSignedUp.setTextColor(UIHelper.getResourceColor(getContext(), jobTime.getCalculatedCheckedInVolunteers() == 0 ? R.color.secondary_gray : R.color.primary_green));
            // The title stays blue while any slot is empty and turns green once no empty slots
            // remain.
            viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(jobTime.getCalculatedEmptySlots() > 0 ? R.color.primary_blue : R.color.primary_green));

            // Without animation the visibility is set directly on each bind, so a recycled row
            // never keeps the expanded state of the row it last showed.
            if (isCollapsed)
            {
                if (needsAnimation)
                    UIHelper.collapse(viewHolder.ltSubItem);
                else
                    viewHolder.ltSubItem.setVisibility(View.GONE);
            }
            else
            {
                if (needsAnimation)
                    UIHelper.expand(viewHolder.ltSubItem);
                else
                    viewHolder.ltSubItem.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on every bind so that the captured position and JobTime
            // match this row, and the null check runs at click time, so setListener may be called
            // after the rows are bound.
            view.setOnClickListener(v -> {
                if (listener != null)
                    listener.onItemClicked(position, jobTime);
            });
        }

        return view;
    }

    public void setListener(JobTimeAdapterListener listener)
    {
        this.listener = listener;
    }

    public void setJobs(List<Job> jobs, boolean isOrderDescending)
    {
        initData(jobs);
        sort(isOrderDescending);
        notifyDataSetChanged();
    }

    @Override
    public <Job> void setItems(List<Job> items, boolean isDescending) {
        initData((List<com.elrafen.ondeck.entities.Job>) items);
        sort(isDescending);
        notifyDataSetChanged();
    }

    // Groups all periods of the given jobs by their start time (to the minute)
    private void initData(List<Job> jobs)
    {
        Map<String, List<Period>> dictionary = new HashMap<>();

        for (Job job : jobs)
        {
            for (Period period : job.getPeriods())
            {
                // The key is the start time cut to the minute plus ":00.0", so a start at 14:05:37
                // and one at 14:05:02 share the key ending "14:05:00.0", which the pattern below
                // parses back.
                String shiftTime = DateFormatUtils.Companion.dateToStringWithoutRegion(period.getTeamStartDate(), "yyyy-MM-dd HH:mm") + ":00.0";

                if (dictionary.containsKey(shiftTime))
                {
                    List<Period> periods = dictionary.get(shiftTime);
                    periods.add(period);
                }
                else
                {
                    List<Period> periods = new ArrayList<>();
                    periods.add(period);
                    dictionary.put(shiftTime, periods);
                }
            }
        }

        // Rows are rebuilt from nothing on each call, and HashMap iteration gives them no order,
        // which is why callers sort afterwards.
        jobTimes.clear();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

        for (Map.Entry<String, List<Period>> entry : dictionary.entrySet())
        {
            String key = entry.getKey();

            try
            {
                Date date = dateFormat.parse(key);
                List<Period> periods = entry.getValue();
                JobTime jobTime = new JobTime(date, periods);
                jobTimes.add(jobTime);
            }
            catch (ParseException e)
            {
                // A key that fails to parse drops its whole group of periods; only the stack trace
                // records it.
                e.printStackTrace();
            }
        }
    }

    /**
     * This only reorders jobTimes and does not notify, so a direct caller must call
     * notifyDataSetChanged itself.
     */
    public void sort(final boolean isDescendingOrder)
    {
        Comparator<JobTime> comparator = new Comparator<JobTime>()
        {
            public int compare(JobTime c1, JobTime c2)
            {
                // Descending order is reached by swapping the operands rather than negating the
                // result.
                if (isDescendingOrder)
                    return c2.getTime().compareTo(c1.getTime());

                return c1.getTime().compareTo(c2.getTime());
            }
        };

        Collections.sort(jobTimes, comparator);
    }

    public interface  JobTimeAdapterListener
    {
        void onItemClicked(int position, JobTime item);
    }

    /**
     * Caches the child views of one inflated row, stored in that row's tag.
     */
    static class JobTimeViewHolder
    {
        TextView txtAccountsSignedUp;
        TextView txtName;
        TextView txtUnfilledSlots;
        TextView txtTotalSlots;
        TextView txtSlotsFilled;
        TextView txtSlotFilledPercentage;
        TextView txtUnfilledSlotsHeader;

        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        ViewGroup ltSlots;
    }
}
