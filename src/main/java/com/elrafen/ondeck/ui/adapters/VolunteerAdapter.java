/*
 * Shows volunteers in a list, one row per volunteer with its account name, a check-in status icon
 * and an optional user icon. The adapter keeps its own volunteer list and overrides getItem,
 * getCount and getItemId to read from it rather than from ArrayAdapter's internal storage.
 * setVolunteers swaps that list and refreshes the view. Taps on a row or on the user icon go to
 * the listener with the row's position and volunteer.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Volunteer;

import java.util.ArrayList;
import java.util.List;

public class VolunteerAdapter extends ArrayAdapter<Volunteer> {
    private VolunteerAdapterListener listener;
    private List<Volunteer> volunteers;

    public VolunteerAdapter(Context context) {
        super(context, R.layout.volunteer_item);
        // Starts with an empty list, so getCount returns 0 and getView is not asked for rows
        // before setVolunteers is called.
        this.volunteers = new ArrayList<>();
    }

    @Override
    public Volunteer getItem(int position) {
        return volunteers.get(position);
    }

    @Override
    public int getCount() {
        return volunteers.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the volunteers' own ids, not their positions.
        return volunteers.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final Volunteer item = volunteers.get(position);

        VolunteerViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.volunteer_item, null);

            viewHolder = new VolunteerViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            viewHolder.icnUser = convertView.findViewById(R.id.icnUser);
            viewHolder.icnAction = convertView.findViewById(R.id.icnAction);
            viewHolder.icnStatus = convertView.findViewById(R.id.icnStatus);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (VolunteerViewHolder) convertView.getTag();

        if (viewHolder != null) {
            viewHolder.txtName.setText(item.getAccountName());

            // A green icon marks a checked-in volunteer and a gray one marks any other; both
            // branches set a drawable, so a recycled row never keeps its old icon.
            if(item.getCheckedIn())
                viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_green);
            else
                viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_gray);

            // The user icon is only shown when the volunteer has extra info, which means
            // onOtherUserChanged can only fire for those rows.
            if(item.getExtraInfo().isEmpty())
                viewHolder.icnUser.setVisibility(View.GONE);
            else
                viewHolder.icnUser.setVisibility(View.VISIBLE);

            viewHolder.icnAction.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so the event is not
                    // stopped at this icon.
                    return false;
                }
            });
            viewHolder.icnUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onOtherUserChanged(position, item);
                }
            });
            // Listeners are set again on each bind so a recycled row reports its current position
            // and volunteer; with no listener set, taps do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClicked(position, item);
                }
            });
        }

        return convertView;
    }

    public void setListener(VolunteerAdapterListener listener) {
        this.listener = listener;
    }

    public List<Volunteer> getVolunteers() {
        return volunteers;
    }

    public void setVolunteers(List<Volunteer> volunteers) {
        // Keeps the caller's list as it is rather than copying it, so later changes to that list
        // show up after the next notifyDataSetChanged.
        this.volunteers = volunteers;
        notifyDataSetChanged();
    }

    /**
     * position is the row index within the current volunteer list at the time the row was bound.
     */
    public interface VolunteerAdapterListener {
        public void onItemClicked(int position, Volunteer item);
        public void onOtherUserChanged(int position, Volunteer item);
    }

    static class VolunteerViewHolder {
        CheckBox chkSelect;
        TextView txtName;
        ViewGroup ltTitle;
        ViewGroup ltSubItem;
        View icnUser;

        View icnAction;
        View icnStatus;
    }
}
