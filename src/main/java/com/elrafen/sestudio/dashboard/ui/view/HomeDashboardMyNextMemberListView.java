/*
 * Lists members, each with an avatar-and-name header and a nested list of that member's upcoming
 * items. bindData fetches those items from the GMDashboardManager singleton. The dashboard data
 * must therefore be present and be a GMDashboardData before rows bind. Tapping an item opens the
 * calendar at that item's date, and view-all opens it at the current date. Tapping the avatar or
 * name opens the member's profile tab.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.dashboard.business.DashboardNavRouter;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.HomedashboardMyNextMemberItemBinding;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext;
import com.elrafen.sestudio.dashboard.model.GMDashboardData;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeDashboardMyNextMemberListView extends ModernListView<Member> {
    public HomeDashboardMyNextMemberListView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public HomeDashboardMyNextMemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public HomeDashboardMyNextMemberListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // One row layout, inflated with no parent, so viewType is not used.
        HomedashboardMyNextMemberItemBinding binding = HomedashboardMyNextMemberItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
        return new HomeDashboardMyNextMemberHolder(binding);
    }

    /**
     * Only the first row gets the rounded-top header. Setting both cases also resets recycled
     * holders.
     */
    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, Member data) {
        ((HomeDashboardMyNextMemberHolder) holder).bindData(data);
        ((HomeDashboardMyNextMemberHolder) holder).updateBackground(position == 0);
    }

    private class HomeDashboardMyNextMemberHolder extends RecyclerView.ViewHolder {
        private HomedashboardMyNextMemberItemBinding itemBinding;

        public HomeDashboardMyNextMemberHolder(HomedashboardMyNextMemberItemBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
            // The divider and both calendar listeners are set once per holder, since they need no
            // member data and only pass a date.
            itemBinding.list.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
            itemBinding.list.setListViewListener(this::showClassCalendar);
            // new Date() is taken at click time, so view-all opens the calendar at the moment of
            // the tap.
            itemBinding.llViewAll.setOnClickListener(view -> showClassCalendar(new Date()));
        }

        private void showClassCalendar(Date date) {
            DashboardNavRouter.Companion.openCalendarView(getContext(), date);
        }

        public void bindData(Member data) {
            itemBinding.tvName.setText(data.getFullNameInDetail());
            // Name and avatar listeners are replaced on every bind so a recycled row opens its
            // current member.
            itemBinding.tvName.setOnClickListener(view -> showMemberDetail(data));
            // The avatar size in pixels comes from a dimension resource and goes into the image
            // URL, together with a background colour and the birth date.
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size);
            itemBinding.ivAvatar.setData(Member.getImageUrl(data.getId(), size),
                    R.color.teamfeed_list_media_bg,
                    data.getDateOfBirth());
            itemBinding.ivAvatar.setOnClickListener(view -> showMemberDetail(data));
            // The int id is widened to long for the lookup. The cast throws ClassCastException if
            // the manager holds another data type.
            List<DashboardMemberMyNext> list = ((GMDashboardData) GMDashboardManager.getInstance().getDashboardData()).getMemberMyNextByMemberId((long) data.getId());
            // Example: a list holding only the empty class and practice placeholders counts 0, so
            // view-all is GONE while the placeholders still show.
            itemBinding.llViewAll.setVisibility(getSizeOfListWithoutEmpty(list) == 0 ? View.GONE : View.VISIBLE);
            itemBinding.list.setItems(list);
        }

        private int getSizeOfListWithoutEmpty(List<DashboardMemberMyNext> list) {
            // Counts items whose isEmpty() is false. An empty list gives 0.
            return (int) list.stream().filter(item -> !item.isEmpty()).count();
        }

        private void showMemberDetail(Member data) {
            List<Member> members = new ArrayList<>();
            members.add(data);
            CoreAppService.getInstance().getTUViewHelper()
                    .getViewNavigation()
                    .showMemberDetailView(getContext(),
                            data,
                            members,
                            Constants.ACCOUNT_TABS.MEMBER_PROFILE);
        }

        public void updateBackground(boolean isFirst) {
            if (isFirst) {
                itemBinding.llHeader.setBackgroundResource(R.drawable.home_dashboard_header_top_radius);
            } else {
                itemBinding.llHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_pale));
            }
        }
    }
}
