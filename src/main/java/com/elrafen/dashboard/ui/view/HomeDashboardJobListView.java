/*
 * Renders a compact job list in which each row shows a job's name, its date span, its slot counts
 * and its fill percentage. `getListItemHolder` inflates one row layout per holder, and
 * `setupListItem` hands each job and its position to that holder's `bindData`, which fills every
 * view again on each bind. The year, month and day of the start and end dates are compared
 * separately, so each field collapses to one value or shows a range on its own. Slot counts are
 * built as spannable strings, so the text after each colon can be colored and bolded.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ModernListView;

import java.util.Calendar;
import java.util.Date;

public class HomeDashboardJobListView extends ModernListView<Job> {

    public HomeDashboardJobListView(Context context) {
        super(context);
    }

    public HomeDashboardJobListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDashboardJobListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Inflating with a null parent and no attach hands the holder a detached row, so the
        // layout's root layout params are not resolved against this list.
        return new HomeDashboardJobHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_dashboard_job_sub_item, null, false));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, Job job) {
        ((HomeDashboardJobHolder) holder).bindData(job, position);
    }

    /**
     * Looks up its views once when created, and `bindData` overwrites each of them on every bind
     * so a recycled row keeps nothing from its previous job.
     */
    private class HomeDashboardJobHolder extends RecyclerView.ViewHolder {
        private View calendarView;
        private TextView txtName;
        private TextView txtDateRange;
        private TextView txtMonthRange;
        private TextView txtYear;
        private TextView txtUnfilledSlots;
        private TextView txtTotalSlots;
        private TextView txtSlotsFilled;
        private View divider;

        public HomeDashboardJobHolder(@NonNull View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.divider);
            txtName = itemView.findViewById(R.id.txtName);
            txtDateRange = itemView.findViewById(R.id.txtDateRange);
            txtMonthRange = itemView.findViewById(R.id.txtMonthRange);
            txtYear = itemView.findViewById(R.id.txtYear);
            txtUnfilledSlots = itemView.findViewById(R.id.txtUnfilledSlots);
            txtTotalSlots = itemView.findViewById(R.id.txtTotalSlots);
            txtSlotsFilled = itemView.findViewById(R.id.txtSlotsFilled);
            calendarView = itemView.findViewById(R.id.calendar);
        }

        public void bindData(final Job job, int position) {
            // Hides the divider above the first row only, so lines appear between rows but not
            // above the list.
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            txtName.setText(job.getName());

            Date start = job.getStartDate();
            Date end = job.getEndDate();

            // Year, month and day are each compared separately, so a job from Jan 31 to Feb 2
            // shows months "Jan - Feb" and days "31 - 2", while Mar 5 to Apr 5 shows the single
            // day "5".
            int startYear = UIHelper.getDateFieldValue(start, Calendar.YEAR);
            int endYear = UIHelper.getDateFieldValue(end, Calendar.YEAR);

            if (startYear == endYear) {
                txtYear.setText(String.valueOf(startYear));
            } else {
                txtYear.setText(String.format("%d - %d", startYear, endYear));
            }

            // `Calendar.MONTH` counts from zero, and that raw value is what gets passed to
            // `getMonthInShortString`.
            int startMonth = UIHelper.getDateFieldValue(start, Calendar.MONTH);
            int endMonth = UIHelper.getDateFieldValue(end, Calendar.MONTH);

            if (startMonth == endMonth) {
                txtMonthRange.setText(UIHelper.getMonthInShortString(getContext(), startMonth));
            } else {
                txtMonthRange.setText(String.format("%s - %s", UIHelper.getMonthInShortString(getContext(), startMonth), UIHelper.getMonthInShortString(getContext(), endMonth)));
            }

            int startDay = UIHelper.getDateFieldValue(start, Calendar.DAY_OF_MONTH);
            int endDay = UIHelper.getDateFieldValue(end, Calendar.DAY_OF_MONTH);

            if (startDay == endDay) {
                txtDateRange.setText(String.valueOf(startDay));
            } else {
                txtDateRange.setText(String.format("%d - %d", startDay, endDay));
            }
            // The calendar block is shown only for jobs whose id is above zero.
            calendarView.setVisibility(job.getId() > 0 ? View.VISIBLE : View.GONE);

            // Unfilled slots are derived as available minus filled; for 8 available and 3 filled
            // the text is "Unfilled Slots: 5".
            String unfilledSlots = String.format("Unfilled Slots: %d", (job.getAvailableSlots() - job.getSlotsFilled()));
            SpannableString unfilledTxt = new SpannableString(unfilledSlots);
            // The span starts one past the colon and runs to the end, so in "Unfilled Slots: 5"
            // the colon sits at index 14 and characters 15 to 17 (" 5") become red and bold.
            unfilledTxt.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), unfilledSlots.indexOf(":") + 1,unfilledSlots.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            unfilledTxt.setSpan(new StyleSpan(Typeface.BOLD), unfilledSlots.indexOf(":") + 1, unfilledSlots.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtUnfilledSlots.setText(unfilledTxt, TextView.BufferType.SPANNABLE);

            String txtTotal = String.format("Total Slots: %d", job.getAvailableSlots());
            SpannableString spannableStringTotal = new SpannableString(txtTotal);
            spannableStringTotal.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), txtTotal.indexOf(":") + 1, txtTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringTotal.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), txtTotal.indexOf(":") + 1, txtTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The percentage is computed in double and truncated by the int cast, so 3 filled of 8
            // available gives 37.5 and shows "Slots Filled: 3 | 37%".
            String txtSlotFilled = String.format("Slots Filled: %d | %d", job.getSlotsFilled(), (int) ((double) job.getSlotsFilled() * 100 / (double) job.getAvailableSlots())) + "%";
            SpannableString spannableStringSlotFill = new SpannableString(txtSlotFilled);
            spannableStringSlotFill.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), txtSlotFilled.indexOf(":") + 1, txtSlotFilled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringSlotFill.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), txtSlotFilled.indexOf(":") + 1, txtSlotFilled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Adds a gray color span and a normal-style span over the single "|" character, on top
            // of the blue bold span that already covers it.
            spannableStringSlotFill.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.secondary_light_gray)), txtSlotFilled.indexOf("|"), txtSlotFilled.indexOf("|")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringSlotFill.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), txtSlotFilled.indexOf("|"), txtSlotFilled.indexOf("|")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Total and fill texts are joined with two spaces into one view, and the spans of both
            // parts are kept.
            txtTotalSlots.setText(TextUtils.concat(spannableStringTotal, "  ", spannableStringSlotFill), TextView.BufferType.SPANNABLE);
        }
    }
}
