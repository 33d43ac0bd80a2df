/*
 * Shows a list of canned messages, held by reference, and reports taps to a callback. A tap
 * reports the message with isEdit false. A long press by a super user marks that row as selected,
 * highlights it and reports the message with isEdit true. The add, update and delete methods
 * change the shared list, then resetPosition clears the selection and redraws.
 */
package com.elrafen.ondeck.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.CannedMessage;

import java.util.ArrayList;
import java.util.List;

public class CannedMessAdapter extends RecyclerView.Adapter<CannedMessAdapter.CannedMessViewHolder> {

    private List<CannedMessage> cannedMessageList;
    private CannedMessChooseInterface cannedMessChooseInterface;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition;

    public CannedMessAdapter(List<CannedMessage> cannedMessageList, CannedMessChooseInterface cannedMessChooseInterface) {
        this.cannedMessageList = cannedMessageList;
        this.cannedMessChooseInterface = cannedMessChooseInterface;
        selectedPosition = -1;
    }

    public void addNewCannedMessage(CannedMessage item) {
        // When the list is null, add, update and delete all do nothing.
        if (cannedMessageList != null) {
            cannedMessageList.add(item);
            resetPosition();
        }
    }

    public void updateCannedMessage(CannedMessage item) {
        if (cannedMessageList != null) {
            for (CannedMessage message : cannedMessageList) {
                // Only the first message with a matching id has its text replaced; if no id
                // matches, nothing changes and nothing is redrawn.
                if (message.getId() == item.getId()) {
                    message.setMessage(item.getMessage());
                    resetPosition();
                    break;
                }
            }
        }
    }

    public void deleteCannedMessage(ArrayList<Integer> listId) {
        if (cannedMessageList != null) {
            // For each id, the first message with that id is removed. The break right after the
            // removal is required, because continuing the for-each over a list that has just
            // changed would throw ConcurrentModificationException. Ids that are not found are
            // skipped.
            for (int i : listId) {
                for (CannedMessage message : cannedMessageList) {
                    if (message.getId() == i) {
                        cannedMessageList.remove(message);
                        break;
                    }
                }
            }
            resetPosition();
        }
    }

    /**
     * Clears the selection and redraws the whole list.
     */
    public void resetPosition() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public CannedMessAdapter.CannedMessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_canned_message, parent, false);

        CannedMessAdapter.CannedMessViewHolder vh = new CannedMessAdapter.CannedMessViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(final CannedMessViewHolder holder, final int position) {
        holder.txtMessage.setText(cannedMessageList.get(position).getMessage());
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(R.color.light_gray);
        } else {
            holder.container.setBackgroundResource(android.R.color.transparent);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cannedMessChooseInterface != null) {
                    // Uses the position captured at bind time; every list change calls
                    // notifyDataSetChanged, which rebinds rows with fresh positions.
                    cannedMessChooseInterface.messageChoose(cannedMessageList.get(position), false);
                }
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // For users who are not super users, a long press does nothing.
                if (CacheDataManager.isSuperUser()) {
                    selectedPosition = position;
                    if (cannedMessChooseInterface != null) {
                        cannedMessChooseInterface.messageChoose(cannedMessageList.get(position), true);
                    }
                    notifyDataSetChanged();
                }
                // Returning false leaves the long press unconsumed, so Android can also deliver
                // the normal click when the finger lifts, which reports the message again with
                // isEdit false.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.cannedMessageList.size();
    }

    public List<CannedMessage> getCannedMessageList() {
        return cannedMessageList;
    }

    public void setCannedMessageList(List<CannedMessage> cannedMessageList) {
        // Does not redraw; the caller must call notifyDataSetChanged or resetPosition afterwards.
        this.cannedMessageList = cannedMessageList;
    }

    public interface CannedMessChooseInterface {

        void messageChoose(CannedMessage item, boolean isEdit);

    }

    static class CannedMessViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        TextView txtMessage;

        public CannedMessViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.container);
            txtMessage = v.findViewById(R.id.txtMessage);

        }
    }
}
