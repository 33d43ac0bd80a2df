/*
 * Lists members with a birthday line and two tap targets: a message button and the avatar. The
 * holder fills each row from a `DataViewMemberInfo` and picks the description text and color from
 * the day difference the code computes from the date of birth. Taps are forwarded to a single
 * `MembershipTileListener` set via `setListener`. When no listener is set, both taps do nothing.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public class HomeDashboardMemberShipListView extends ModernListView<DataViewMemberInfo> {
    public HomeDashboardMemberShipListView(Context context) {
        super(context);
    }

    public HomeDashboardMemberShipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Nested scrolling is turned off in the two- and three-argument constructors, while the
        // one-argument constructor leaves the default.
        setNestedScrollingEnabled(false);
    }

    public HomeDashboardMemberShipListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return new HomeDashboardMemberShipViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_dashboard_membership_listview_item, null, false));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, DataViewMemberInfo object) {
        ((HomeDashboardMemberShipViewHolder) holder).initData(object);
    }

    /**
     * Every binding rewrites the name, avatar, description text and color, and both click
     * listeners, so a recycled row shows only its current member.
     */
    private class HomeDashboardMemberShipViewHolder extends RecyclerView.ViewHolder {

        private AvatarIndicatorImageGroupView avatar;
        private ODTextView txtName;
        private ODTextView txtDescription;
        private ImageView btnSendMsg;

        public HomeDashboardMemberShipViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            txtName = itemView.findViewById(R.id.txtName);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            btnSendMsg = itemView.findViewById(R.id.btnSendMsg);
        }

        private void initData(DataViewMemberInfo member) {
            txtName.setText(member.getFullName());

            // The avatar URL is built from the member id and the avatar dimension in pixels.
            avatar.setData(DataViewMemberInfo.getImageUrl(member.getId(), getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size)),
                    R.color.gray,
                    member.getDateOfBirth(true));


            // A result of 0 gives red "Turns N today", 1 gives blue "Will be N tomorrow", and any
            // other value gives blue "Will be N on" with the date formatted as "MMM dd".
            int dayDiff = Utils.getDayDifferent(member.getDateOfBirth());
            if (dayDiff == 0) {
                txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
                txtDescription.setText(String.format("Turns %d today", Utils.getYearsOld(member.getDateOfBirth())));

            } else if (dayDiff == 1) {
                txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                txtDescription.setText(String.format("Will be %d tomorrow", Utils.getYearsOld(member.getDateOfBirth())));

            } else {
                txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                txtDescription.setText(String.format("Will be %d on %s", Utils.getYearsOld(member.getDateOfBirth()), DateFormatUtils.Companion.dateToString(member.getDateOfBirth(), "MMM dd")));
            }

            // The listener is read at click time, so a listener set after binding still receives
            // taps.
            btnSendMsg.setOnClickListener(v -> {
                if (listener != null) {
                    listener.openDialogSendMsg(member);

                }
            });

            avatar.setOnClickListener(v -> {
                if (listener != null) {
                    // The detail callback receives the tapped member plus the list's current
                    // items.
                    listener.openMemberDetail(member, getItems());
                }
            });

        }
    }

    /**
     * Holds at most one listener, and each call to `setListener` replaces the previous one.
     */
    private MembershipTileListener listener;

    public void setListener(MembershipTileListener listener) {
        this.listener = listener;
    }

    public interface MembershipTileListener {
        void openDialogSendMsg(DataViewMemberInfo data);

        void openMemberDetail(DataViewMemberInfo selectedItem, List<DataViewMemberInfo> list);
    }
}
