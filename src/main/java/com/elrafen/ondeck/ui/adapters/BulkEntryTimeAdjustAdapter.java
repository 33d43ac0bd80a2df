/*
 * Lists TimeAdjuster entries, each with a title, a value field and add, subtract and clear
 * buttons. Add and subtract change the adjuster's timeAdjust by one, and clear sets it to zero.
 * The adapter keeps its own copy of the list and overrides getItem and getCount, so the
 * ArrayAdapter's own storage stays empty. The index of the last row touched is kept in
 * editingIndex; that row shows the active clear icon and border, and every other row shows the
 * disabled look. getTimeAdjusters returns the list holding the edited adjusters.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BulkEntryTimeAdjustAdapter extends ArrayAdapter<TimeAdjuster> {

    private List<TimeAdjuster> adjusters;

    private BulkEntryTimeAdjustAdapterListener listener;

    /**
     * -1 means no row has been touched yet, so every row is drawn with the inactive style.
     */
    private int editingIndex = -1;

    public BulkEntryTimeAdjustAdapter(Activity activity, List<TimeAdjuster> data) {
        super(activity, R.layout.bulk_entry_time_adjust_list_item);
        // Only the list is copied; the adjuster objects are the caller's own, so edits are visible
        // through the caller's references too.
        adjusters = new ArrayList<>(data);
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
        // Listeners are set again on every bind, so a recycled view's buttons always act on the
        // adjuster and index bound now.
        final TimeAdjuster adjuster = adjusters.get(i);
        TimeAdjustViewHolder viewHolder;

        /* Handle the list item data display here */
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.bulk_entry_time_adjust_list_item, null);

            viewHolder = new TimeAdjustViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.txtTime = (EditText) convertView.findViewById(R.id.txtTime);
            viewHolder.icnAdd = convertView.findViewById(R.id.icnAdd);
            viewHolder.icnSubtract = convertView.findViewById(R.id.icnSubtract);
            viewHolder.icnClear = convertView.findViewById(R.id.icnClear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeAdjustViewHolder) convertView.getTag();
        }

        final TextView txtTime = viewHolder.txtTime;
        viewHolder.txtTitle.setText(adjuster.getName());
        txtTime.setText(getTimeAdjustString(adjuster));

        viewHolder.icnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is updated right away, then notifyDataSetChanged redraws all rows so
                // the highlight moves to this row and leaves the one touched before.
                adjuster.setTimeAdjust(adjuster.getTimeAdjust() + 1);
                txtTime.setText(getTimeAdjustString(adjuster));
                editingIndex = i;
                notifyDataSetChanged();
            }
        });
        viewHolder.icnSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjuster.setTimeAdjust(adjuster.getTimeAdjust() - 1);
                txtTime.setText(getTimeAdjustString(adjuster));
                editingIndex = i;
                notifyDataSetChanged();
            }
        });
        viewHolder.icnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjuster.setTimeAdjust(0);
                txtTime.setText(getTimeAdjustString(adjuster));
                editingIndex = i;
                notifyDataSetChanged();
            }
        });
        // Only the last row touched gets the visible clear icon and the active border.
        if (editingIndex == i) {
            UIHelper.setImageBackground(viewHolder.icnClear, UIHelper.getDrawable(getContext(), R.drawable.icn_clear));
            txtTime.setBackground(UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border));
        }else {
            UIHelper.setImageBackground(viewHolder.icnClear, UIHelper.getDrawable(getContext(), R.drawable.icn_clear_gone));
            txtTime.setBackground(UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border_disabled));
        }

        return convertView;
    }

    @Override
    public TimeAdjuster getItem(int i) {
        return adjusters.get(i);
    }

    @Override
    public int getCount() {
        return adjusters.size();
    }

    /**
     * Sets the value directly, without updating any view or editingIndex.
     */
    private void updateTimeAdjuster(int index, int value) {
        TimeAdjuster adjuster = adjusters.get(index);
        adjuster.setTimeAdjust(value);
    }

    private String getTimeAdjustString(TimeAdjuster adjuster) {
        // Zero gives an empty string, so the field is blank rather than showing "0"; 3 gives "3"
        // and -2 gives "-2".
        String result = "";
        if (adjuster.getTimeAdjust() > 0) {
            result = String.valueOf(adjuster.getTimeAdjust());
        } else if (adjuster.getTimeAdjust() < 0) {
            result = String.format("-%d", Math.abs(adjuster.getTimeAdjust()));
        }
        return result;
    }


    public BulkEntryTimeAdjustAdapterListener getListener() {
        return listener;
    }

    public void setListener(BulkEntryTimeAdjustAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's internal list, not a copy.
     */
    public List<TimeAdjuster> getTimeAdjusters() {
        return adjusters;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class TimeAdjustViewHolder {
        TextView txtTitle;
        EditText txtTime;
        View icnAdd;
        View icnSubtract;
        View icnClear;
    }

    /**
     * Declares no methods.
     */
    public interface BulkEntryTimeAdjustAdapterListener {

    }
}
