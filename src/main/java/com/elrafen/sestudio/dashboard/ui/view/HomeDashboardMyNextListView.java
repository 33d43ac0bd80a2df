/*
 * Lists a member's upcoming classes and practices, with a separate row layout for empty
 * placeholders. getItemViewTypeByDataType sends empty items to the placeholder type, and
 * getListItemHolder inflates the matching layout. setupListItem casts by the same isEmpty() test,
 * so the two checks must agree. Real rows show title, relative time and a kind icon, and report
 * taps with the item's date. Placeholders show a message that depends on kind and, for classes, on
 * whether registration is possible.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.HomedashboardIconTextEmptyItemBinding;
import com.elrafen.gomotion.databinding.HomedashboardMyNextListviewItemBinding;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext;
import com.elrafen.sestudio.dashboard.model.DashboardMyNextClass;
import com.elrafen.sestudio.dashboard.model.DashboardMyNextPractice;
import com.vn.daltenor.widget.ModernListView;

import java.util.Date;

public class HomeDashboardMyNextListView extends ModernListView<DashboardMemberMyNext> {
    /**
     * Type 0 is a real item and type 1 an empty placeholder. The values only need to differ.
     */
    private static final int DEFAULT_TYPE = 0;
    private static final int NO_EMPTY_VIEW_TYPE = 1;
    /**
     * Must be set before a real row is tapped, since the row's click calls it without a null
     * check.
     */
    private HomeDashboardClassListViewListener listViewListener;

    public HomeDashboardMyNextListView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public HomeDashboardMyNextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public HomeDashboardMyNextListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected int getItemViewTypeByDataType(DashboardMemberMyNext object) {
        return object.isEmpty() ? NO_EMPTY_VIEW_TYPE : DEFAULT_TYPE;
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        if (viewType == NO_EMPTY_VIEW_TYPE) {
            HomedashboardIconTextEmptyItemBinding binding = HomedashboardIconTextEmptyItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
            return new HomeDashboardMyNextEmptyHolder(binding);
        }

        HomedashboardMyNextListviewItemBinding binding = HomedashboardMyNextListviewItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
        return new HomeDashboardMyNextItemHolder(binding);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, DashboardMemberMyNext data) {
        // Uses the same isEmpty() test as the view type, so each cast matches the holder made for
        // that type.
        if (data.isEmpty()) {
            ((HomeDashboardMyNextEmptyHolder) holder).bindData(data);
        } else {
            ((HomeDashboardMyNextItemHolder) holder).bindData(data);
        }
    }

    public void setListViewListener(HomeDashboardClassListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    private class HomeDashboardMyNextItemHolder extends RecyclerView.ViewHolder {
        private HomedashboardMyNextListviewItemBinding itemBinding;

        public HomeDashboardMyNextItemHolder(HomedashboardMyNextListviewItemBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
        }

        public void bindData(DashboardMemberMyNext data) {
            itemBinding.tvName.setText(data.getTitle());
            // The click listener is replaced on every bind so a recycled row reports its current
            // item's date.
            itemBinding.getRoot().setOnClickListener(view -> {
                listViewListener.onClassClicked(data.getDate());
            });
            itemBinding.tvDate.setText(Utils.getTextRelatedTime(data.getDate()));

            // Subtypes other than class and practice set no icon, so a recycled row keeps the icon
            // it had.
            if (data instanceof DashboardMyNextClass) {
                itemBinding.ivIcon.setBackgroundResource(R.drawable.ic_class);
            } else if (data instanceof DashboardMyNextPractice) {
                itemBinding.ivIcon.setBackgroundResource(R.drawable.ic_practice);
            }
        }
    }

    private class HomeDashboardMyNextEmptyHolder extends RecyclerView.ViewHolder {
        private HomedashboardIconTextEmptyItemBinding itemBinding;

        public HomeDashboardMyNextEmptyHolder(HomedashboardIconTextEmptyItemBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
        }

        public void bindData(DashboardMemberMyNext data) {
            // A subtype that is neither class nor practice ends with an empty message and icon id
            // 0.
            String message = "";
            int iconId = 0;
            if (data instanceof DashboardMyNextClass) {
                // A class placeholder picks one of two messages by whether the class is
                // registrable.
                message = ((DashboardMyNextClass) data).isRegistrable() ? UIHelper.getResourceString(R.string.dashboard_msg_next_no_class)
                        : UIHelper.getResourceString(R.string.dashboard_msg_next_no_class_unregistrable);
                iconId = R.drawable.ic_class;
            } else if (data instanceof DashboardMyNextPractice) {
                message = UIHelper.getResourceString(R.string.dashboard_msg_next_no_practice);
                iconId = R.drawable.ic_practice;
            }
            itemBinding.tvText.setText(message);
            itemBinding.ivIcon.setBackgroundResource(iconId);
        }
    }

    public interface HomeDashboardClassListViewListener {
        /**
         * Receives the date of the tapped item.
         */
        void onClassClicked(Date date);
    }
}
